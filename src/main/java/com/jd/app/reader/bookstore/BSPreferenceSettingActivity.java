/*
 * Lets the user pick reading-preference channels from a fixed two-column grid of ten image tiles,
 * then submits the chosen channel ids. onCreate reads the "fromSetting" flag, and buildEntities
 * creates ten unselected entities and hands them to setupRecyclerView, which binds ItemAdapter and
 * restyles the OK button. fetchChannelList then issues a background channel-list request with a
 * PreferenceChannelCallback, but only when the network is connected. OK uploads the selected ids
 * before calling submitSelection, while the skip button calls submitSelection directly. The
 * entities list is the shared state read by the adapter, the click handling and the button
 * styling.
 */
package com.jd.app.reader.bookstore;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSPreferenceSettingEntity;
import com.jd.app.reader.bookstore.events.UploadPreferenceSettingEvent;
import com.weltetia.app.reader.router.command.main.BuiltInBookEvent;
import com.weltetia.app.reader.router.command.bookstore.ChannelListEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.router.ui.FragmentVisibilityListener;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for its own OK and skip buttons through onClick; the grid's item clicks go to a
 * separate listener attached in setupRecyclerView.
 */
@Route(path="/bookstore/BSPreferenceSettingActivity")
public class BSPreferenceSettingActivity extends BaseActivity implements FragmentVisibilityListener, View.OnClickListener {

    private TextView okButton;
    private TextView jumpButton;
    private RecyclerView recyclerView;

    ItemAdapter adapter;
    /**
     * Built once in buildEntities and passed to each new ItemAdapter, so selection flags set on
     * these objects are what getSelectedChannelIds later reads.
     */
    List<BSPreferenceSettingEntity> entities;
    /**
     * Set from the launching extras; when true an empty selection may still be submitted, the skip
     * button is relabelled, and submitSelection only finishes without starting the main screen.
     */
    private boolean fromSetting = false;

    /**
     * With two columns, even layout positions are the left column, so left cells get no left
     * offset. Example with spacing 10px: a left cell gets left 0 and right 5, a right cell gets 5
     * on both sides.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            //左列（偶数位置）的格子不设左边距
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
            }
        }
    }

    /**
     * Binds each entity's image and checked state and sizes every cell from the screen width on
     * each bind.
     */
    public class ItemAdapter extends BaseQuickAdapter<BSPreferenceSettingEntity, BaseViewHolder> {

        private Context mContext;

        public ItemAdapter(Context context, @Nullable List<BSPreferenceSettingEntity> data) {
            super(R.layout.bookstore_activity_preference_setting_item, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BSPreferenceSettingEntity item) {
            RelativeLayout relativeLayout = helper.getView(R.id.mMainLayout);
            ImageView image = helper.getView(R.id.mImage);

            int space = ScreenUtils.dip2px(BSPreferenceSettingActivity.this, 10f);
            // Cell width is half of the screen width less 60dp. Example on a 1080px screen where
            // 10dp is 30px: width (1080-180)/2 = 450, imgWidth 420, imageHeight (int)(420*0.49) =
            // 205, itemHeight (int)(450*0.49) = 220.
            int width =(ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 60)) / 2;
            int imgWidth = width - space;
            int imageHeight = (int) (imgWidth * 0.49);
            int itemHeight = (int) (width * 0.49);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imageHeight);

            layoutParams.setMargins(0, space, space, 0);       //这里设置图片距离上边和右边的距离
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);           //相对于父窗口，这里表明对齐父窗口最左边
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);         //相对于父窗口，这里表明对齐父窗口下边
            image.setLayoutParams(layoutParams);

            // Despite its name these params size the whole cell layout, and the bottom margin
            // separates grid rows.
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width, itemHeight);
            imageParams.setMargins(0, 0, 0, space);

            relativeLayout.setLayoutParams(imageParams);
            image.setBackgroundResource(item.getSortImgId());

            // Set on every bind so a recycled view never shows the previous item's checked state.
            helper.setChecked(R.id.mCheckBox, item.isSelected());
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.mOkBtn == v.getId()) {
            int[] channelIds = getSelectedChannelIds();
            // During first start an empty selection makes OK do nothing; from settings an empty id
            // array is still uploaded.
            if (channelIds.length <= 0 && !fromSetting) {
                return;
            }
            UploadPreferenceSettingEvent settingEvent = new UploadPreferenceSettingEvent(channelIds);
            Router.executeBackground(settingEvent);

            // The upload is only queued in the background, so the screen can close right after.
            submitSelection();
        } else if (R.id.mJumpTxt == v.getId()) {
            submitSelection();
        }
    }

    /**
     * Outside the settings flow this also forwards the current selection as built-in books and
     * opens the main activity with firstStartUp true; finish runs in both flows.
     */
    private void submitSelection() {
        if (!fromSetting) {
            // On skip this is whatever is selected at that moment, possibly an empty array.
            BuiltInBookEvent builtInBookEvent = new BuiltInBookEvent(this.getSelectedChannelIds());
            Router.executeBackground(builtInBookEvent);

            Bundle bundle = new Bundle();
            bundle.putBoolean("firstStartUp", true);
            ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_MAIN_ACTIVITY, bundle);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookstore_activity_preference_setting);

        okButton = findViewById(R.id.mOkBtn);
        jumpButton = findViewById(R.id.mJumpTxt);
        recyclerView = findViewById(R.id.mRecyclerView);

        okButton.setOnClickListener(this);
        jumpButton.setOnClickListener(this);

       // Extras can be null when launched without a bundle; fromSetting then stays false.
       Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            fromSetting = bundle.getBoolean("fromSetting", false);
            if (fromSetting) {
                jumpButton.setText("关闭");
            }
        }

        // The entities and the grid are set up before the channel request is issued, so the list
        // exists first.
        buildEntities();
        fetchChannelList();
    }

    private void fetchChannelList() {
        boolean networkAvailable = NetWorkUtils.isNetworkConnected(this);
        // Offline, no request is made and the grid keeps the ten built-in tiles.
        if (!networkAvailable) {
            return;
        }

        RouterEvent channelListEvent = new ChannelListEvent(2);
        channelListEvent.setCallBack(new PreferenceChannelCallback(this, this));
        Router.executeBackground(channelListEvent);
    }

    private int[] toIntArray(List<Integer> integers) {
        int[] result = new int[integers.size()];
        for (int i = 0; i < integers.size(); i++) {
            result[i] = integers.get(i);
        }
        return result;
    }

    /**
     * Keeps entity order and returns an empty array when nothing is selected. Example: only
     * entities 0 and 2 selected gives {5278, 10846}.
     */
    private int[] getSelectedChannelIds() {
        List<Integer> selectedChannelIds = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).isSelected()) {
                selectedChannelIds.add(entities.get(i).getChannelId());
            }
        }
        return toIntArray(selectedChannelIds);
    }

    /**
     * Each call installs a new layout manager, a new adapter and a new item-click listener. The
     * decoration is added only once so repeated calls do not stack spacing, and the OK button
     * style is refreshed to match the selection.
     */
    final void setupRecyclerView() {
        int col = 2;
        GridLayoutManager manager = new GridLayoutManager(this, col);
        recyclerView.setLayoutManager(manager);
        adapter = new ItemAdapter(this, entities);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dip2px(this, 5f)));
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PreferenceItemClickListener(this));
        refreshOkButton();
    }

    /**
     * Uses the same condition as onClick, so the dimmed style appears exactly when a tap on OK
     * would be ignored.
     */
    final void refreshOkButton(){
        if(getSelectedChannelIds().length <= 0 && !fromSetting){
            okButton.setTextColor(getResources().getColor(R.color.color_dedbd6));
            okButton.setBackgroundResource(R.drawable.bookstore_preference_btn_bg_nor);
        }else{
            okButton.setTextColor(getResources().getColor(R.color.tomato));
            okButton.setBackgroundResource(R.drawable.bookstore_preference_btn_bg_sel);
        }
    }

    /**
     * The grid is rebuilt after deselecting so every checkbox rebinds to false.
     */
    final void clearSelection() {
        for (int i = 0; i < entities.size(); i++) {
            entities.get(i).setSelected(false);
        }
        setupRecyclerView();
    }

    /**
     * Tile images and channel ids are paired by array index, so reordering one array without the
     * other mismatches tiles and ids.
     */
    private void buildEntities() {
        entities = new ArrayList<>();
        int [] sortImgIds = {R.mipmap.bookstore_preference_xiaoshuo, R.mipmap.bookstore_preference_wenxue, R.mipmap.bookstore_preference_jingguan, R.mipmap.bookstore_preference_sheke,
        R.mipmap.bookstore_preference_lizhi, R.mipmap.bookstore_preference_zhichang, R.mipmap.bookstore_preference_lishi, R.mipmap.bookstore_preference_zhuanji,
                R.mipmap.bookstore_preference_nanshengwangwen, R.mipmap.bookstore_preference_nvshengwangwen};

        // 根据指定的频道id显示频道信息
        int[] channelIds = {5278, 5279, 10846, 5301, 5287, 16969, 5293, 5281, 10941, 14155};
        // The bound of 10 must equal the length of both arrays, or the loop throws an
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 10; i++) {
            BSPreferenceSettingEntity entity = new BSPreferenceSettingEntity();
            entity.setChannelId(channelIds[i]);
            entity.setSortImgId(sortImgIds[i]);
            entity.setSelected(false);
            entities.add(entity);
        }

        setupRecyclerView();
    }
}
