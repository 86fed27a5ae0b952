/*
 * Screen listing reader plugins with a download button on each row. initView binds the top bar,
 * builds the plugin list in memory, and attaches an adapter plus a click listener that receives
 * this activity. The list comes from a fixed array of four names, and each row's button status is
 * chosen by its row position rather than read from the entity. Tapping the left top-bar button
 * closes the screen.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.entity.PluginEntity;
import com.weltetia.app.reader.psersonalcenter.view.ProgressButton;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.tools.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PluginManageActivity extends BaseActivity implements CommonTopBarView.OnTopBarClickListener
{

	private CommonTopBarView topBarView;
	private RecyclerView recyclerView;

	private ListAdapter adapter;

	private List<PluginEntity> plugins;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plugin_manage_layout);

		initView();
	}

	private void initView() {
		findViews();
		topBarView.setTitle(getString(R.string.personalcenter_plugin_manage));
		topBarView.setTopBarViewListener(this);
		topBarView.setHeadLineVisibility(View.GONE);

		// The list must exist before the adapter is created, because the adapter is handed this
		// list instance.
		loadPlugins();

		recyclerView.setLayoutManager(new LinearLayoutManager(PluginManageActivity.this));

		adapter = new ListAdapter(PluginManageActivity.this, plugins);
		adapter.openLoadAnimation(1);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new PluginItemClickListener(this));

		onPluginsLoaded();
	}

	/**
	 * Builds a fresh list with one PluginEntity per name, in array order, so the list always holds
	 * exactly four entries that only carry a name.
	 */
	private void loadPlugins(){
		plugins = new ArrayList<>();

		String[] pluginNames = new String[]{"PDF格式支持", "PDF字体", "EPUB字体", "词典（金山词霸提供支持）"};
		for(int i = 0; i < pluginNames.length; i ++){
			PluginEntity plugeinEntity = new PluginEntity();
			plugeinEntity.setPlugeinName(pluginNames[i]);
			plugins.add(plugeinEntity);
		}
	}

	private void onPluginsLoaded(){

	}

	private void findViews(){
		topBarView = (CommonTopBarView) findViewById(R.id.mTopBarView);
		recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
	}

	@Override
	public void onLeftClick(View v) {
		finish();
	}

	@Override
	public void onRightClick(View v) {

	}

	/**
	 * The adapter keeps its own mContext field, separate from the one inherited from
	 * BaseQuickAdapter.
	 */
	public class ListAdapter extends BaseQuickAdapter<PluginEntity, BaseViewHolder> {

		private Context mContext;

		public ListAdapter(Context context, @Nullable List<PluginEntity> datas) {
			super(R.layout.item_plugin_list_layout, datas);
			mContext = context;
		}

		@Override
		protected void convert(BaseViewHolder helper, PluginEntity item) {
			helper.setText(R.id.mPluginName, item.getPlugeinName());

			ProgressButton classificationDownloadButton = (ProgressButton) helper.getView(R.id.mProgressButton);

			// Status depends only on the layout position: row 0 is finished at 100, row 1 not
			// downloaded at 0, row 2 paused at 50 and row 3 loading at 50. With the four-entry
			// list from loadPlugins, every row matches one of these branches.
			int position = helper.getLayoutPosition();
			if (position == 0) {
				classificationDownloadButton.setStatus(ProgressButton.Status.FINISH, 100);

			} else if (1 == position) {
				classificationDownloadButton.setStatus(ProgressButton.Status.NO_DOWNLOAD, 0);

			} else if (2 == position) {
				classificationDownloadButton.setStatus(ProgressButton.Status.PAUSH, 50);
			} else if (3 == position) {
				classificationDownloadButton.setStatus(ProgressButton.Status.LOADING, 50);
			}
		}
	}
}
