/*
 * Base screen built from menu_epub_tts_list_layout: a header, a tip line and a list view, bound
 * into fields for subclasses. It follows the lifecycle of MenuBaseTTSFragment: the skin manager is
 * created in onCreateView, the day or night skin is applied in onViewCreated and on each theme
 * event, and views are adapted to the status-bar inset on every resume. Unlike that class it has
 * no ink-screen case.
 */
package com.jd.app.reader.menu.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.app.reader.menu.R;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.ThemeChangeEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuBaseTTSListFragment extends BaseFragment {

	protected LinearLayout listLayout;
	/**
	 * Private, used only for the inset and the top margin. Its parent must be a LinearLayout,
	 * because bindViews casts its layout params to LinearLayout.LayoutParams.
	 */
	private   View         headerLayout;
	protected TextView     tipText;
	protected ListView     listView;

	// night switch
	private Activity activity;
	protected boolean nightMode;
	protected SkinManager skinManager;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_epub_tts_list_layout , container, false);
		skinManager = new SkinManager(inflater.getContext(), R.layout.menu_epub_tts_list_layout, view);
		bindViews(view);
		return view;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ThemeChangeEvent event) {
		// No ink-screen check here, so every theme event switches between night and day skins.
		nightMode = SpUtils.getBoolean(getContext(), SpKey.APP_NIGHT_MODE, false);
		SkinManager.Skin skin = nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
		skinManager.apply(skin);
	}

	@Override
	public void onResume() {
		super.onResume();
		applyStatusBarInset(activity);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		nightMode = SpUtils.getBoolean(view.getContext(), SpKey.APP_NIGHT_MODE, false);
		SkinManager.Skin skin = nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
		skinManager.apply(skin);
	}

	/**
	 * The header goes through adaptHeaderView, while the tip and list go through adaptView.
	 */
	protected void applyStatusBarInset(@NonNull Activity activity) {
		ScreenUtils.adaptHeaderView(activity, headerLayout);
		ScreenUtils.adaptView(activity, tipText);
		ScreenUtils.adaptView(activity, listView);
	}

	private void bindViews(View view) {
		headerLayout = view.findViewById(R.id.menu_epub_tts_list_header_layout);
		this.listLayout = (LinearLayout) view.findViewById(R.id.menu_epub_tts_list_layout);
		this.tipText = (TextView) view.findViewById(R.id.menu_epub_tts_list_tip);
		this.listView = (ListView) view.findViewById(R.id.menu_epub_tts_list_view);

		// header gets a 24dp top margin unless the reader setting status flag is set
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
		// Read once when the views are bound, so a later change to the setting shows only when the
		// view is next created.
		boolean show = SpUtils.getBoolean(hostActivity, SpKey.READER_SETTING_SETTING_STATUS, false);
		if (show) {
			params.setMargins(0, 0, 0, 0);
		} else {
			params.setMargins(0, ScreenUtils.dip2px(hostActivity, 24f), 0, 0);
		}
		headerLayout.setLayoutParams(params);
	}
}
