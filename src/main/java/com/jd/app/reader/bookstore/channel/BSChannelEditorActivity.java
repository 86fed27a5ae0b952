/*
 * Lets the user manage the store's channels. readIntent turns the selected and unselected channels
 * of the BSChannelEntity from the intent into editor entries, which appear in a four-column grid
 * with drag support over a blurred background. The close button, a root tap, the back key and an
 * outside touch all exit through finishWithResult. It uploads the selection if it changed and
 * returns any clicked channel id to the caller. postChannelChange posts the current order of both
 * lists over EventBus.
 */
package com.jd.app.reader.bookstore.channel;

import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.channel.helper.ItemDragHelperCallback;
import com.jd.app.reader.bookstore.entity.BSChannelEditorInfoEntity;
import com.jd.app.reader.bookstore.events.BookStoreTypeEvent;
import com.jd.app.reader.bookstore.utils.ImageBytesDecoder;
import com.weltetia.app.reader.data.entity.bookstore.BSChannelEntity;
import com.weltetia.app.reader.data.entity.bookstore.BSChannelInfoEntity;
import com.weltetia.app.reader.res.views.blur.BlurringView;
import com.weltetia.app.reader.router.command.bookstore.UpSelectedChannelRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 频道管理
 */
@Route(path = "/bookstore/BSChannelEditorActivity")
public class BSChannelEditorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The store type from the intent; -1 means the extra was missing and the activity finishes.
     */
    private int storeType;
    private RecyclerView channelRecycler;
    private ItemTouchHelper itemTouchHelper;
    ChannelEditorAdapter editorAdapter;

    /**
     * Filled by readIntent; the adapter, the spacing counts and both exit paths read these lists.
     */
    private List<BSChannelEditorInfoEntity> selectedEntities = new ArrayList<>();
    private List<BSChannelEditorInfoEntity> unselectedEntities = new ArrayList<>();
    private BlurringView blurringView;
    /**
     * The channel data as received, kept so the user's selection can be compared with it on exit.
     */
    private BSChannelEntity channelEntity;
    /**
     * Built by initSpacing; its group counts must be refreshed whenever entries change lists.
     */
    private GridSpacingItemDecoration spacingDecoration;
    /**
     * Stays null when readIntent returns early; onStop clears the field.
     */
    private Vibrator vibrator;
    private Bitmap backgroundBitmap;

    @Override
    public void onClick(View view) {
        // Both the close button and the background exit without a clicked channel.
        if (R.id.mCloseBtn == view.getId()) {
            finishWithResult(-1);
        } else if (R.id.mRootLayout == view.getId()) {
            finishWithResult(-1);
        }
    }

    /**
     * Every exit goes through here. Without channelEntity data from the intent nothing is
     * uploaded, and -1 means no channel was clicked.
     */
    final void finishWithResult(int clickChannelId) {
        List<Integer> oldSelectedChannelIds = channelEntity == null || channelEntity.getData() == null
                ? null : channelEntity.getData().getUserChannel();
        List<Integer> selectedChannelIds = getSelectedChannelIds();
        // List.equals also compares order, so reordering alone triggers an upload: old [3, 7] and
        // new [7, 3] are not equal.
        if (oldSelectedChannelIds != null && !oldSelectedChannelIds.equals(selectedChannelIds)) {//上报选中改变数据到服务器
            Router.executeBackground(new UpSelectedChannelRequest(storeType, toIntArray(selectedChannelIds)));
        }
        if (-1 != clickChannelId) { // 在关闭之前告诉父类被点击的频道
            Intent intent = new Intent();
            intent.putExtra("channelId", clickChannelId);
            setResult(RESULT_OK, intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_top_out_no_move, R.anim.slide_bottom_out);
    }

    private List<Integer> getSelectedChannelIds() {
        // Only entries whose selected flag is set are collected, kept in list order.
        List<Integer> selectChannelIds = new ArrayList<>();
        for (int i = 0; i < selectedEntities.size(); i++) {
            BSChannelEditorInfoEntity selectedChannel = selectedEntities.get(i);
            if (selectedChannel.isSelected()) {
                selectChannelIds.add(selectedChannel.getChannelId());
            }
        }
        return selectChannelIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the exit transition played in finishWithResult.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_top_out_no_move);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookstore_channel_editor);
        applyNightTheme();
        // Must run before initViews and initAdapter, because the spacing counts and the adapter
        // use the lists and vibrator it fills.
        readIntent();
        initViews();
        initAdapter();
    }

    private void readIntent() {
        Intent intent = getIntent();
        storeType = intent.getIntExtra("extra_store_type", -1);
        // finish() does not stop onCreate, so initViews and initAdapter still run, with empty
        // lists.
        if(storeType == -1){
            finish();
            return;
        }
        channelEntity = (BSChannelEntity) intent.getSerializableExtra("channelData");

        // Each early return below leaves both lists empty and also skips the background bitmap and
        // vibrator setup at the end.
        if (channelEntity == null) {
            return;
        }
        if (channelEntity.getData() == null) {
            return;
        }
        List<Integer> userChannel = channelEntity.getData().getUserChannel();
        if (userChannel == null || userChannel.size() == 0) {
            return;
        }
        List<Integer> unselectedChannel = channelEntity.getData().getUnselectedChannel();
        Map<Integer, BSChannelInfoEntity> channelMap = channelEntity.getData().getChannelMap();
        if (channelMap == null || channelMap.size() == 0) {
            return;
        }
        for (int i = 0; i < userChannel.size(); i++) {
            Integer channelId = userChannel.get(i);
            BSChannelInfoEntity channelInfo = channelMap.get(channelId);
            // Ids missing from channelMap are dropped, so the editor can show fewer channels than
            // userChannel lists.
            if(channelInfo != null) {
                BSChannelEditorInfoEntity channelEditorInfoEntity = new BSChannelEditorInfoEntity();
                channelEditorInfoEntity.setChannelName(channelInfo.getName());
                channelEditorInfoEntity.setSelected(true);
                channelEditorInfoEntity.setIsTitle(false);
                channelEditorInfoEntity.setChannelId(channelId);
                // The drag flag takes the channel's isFix value as is; the adapter hides the icons
                // of rows where it is true.
                channelEditorInfoEntity.setAllowDrag(channelInfo.isFix());
                selectedEntities.add(channelEditorInfoEntity);
            }
        }
        // A null unselected list leaves unselectedEntities empty instead of failing.
        for (int i = 0; unselectedChannel != null && i < unselectedChannel.size(); i++) {
            Integer channelId = unselectedChannel.get(i);
            BSChannelInfoEntity channelInfo = channelMap.get(channelId);
            if(channelInfo != null) {
                BSChannelEditorInfoEntity channelEditorInfoEntity = new BSChannelEditorInfoEntity();
                channelEditorInfoEntity.setChannelName(channelInfo.getName());
                channelEditorInfoEntity.setSelected(false);
                channelEditorInfoEntity.setIsTitle(false);
                channelEditorInfoEntity.setChannelId(channelId);
                channelEditorInfoEntity.setAllowDrag(channelInfo.isFix());
                unselectedEntities.add(channelEditorInfoEntity);
            }
        }

        byte[] channelBgBytes = getIntent().getByteArrayExtra("channelBG");
        if (channelBgBytes != null) {
            backgroundBitmap = ImageBytesDecoder.decode(channelBgBytes);
        }
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult(-1);
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (spacingDecoration == null) {
            initSpacing();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        vibrator = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // A touch outside the window closes the editor the same way the close button does.
        if (MotionEvent.ACTION_OUTSIDE == action) {
            finishWithResult(-1);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void scrollToSelectedChannel(int position, int selectedAdapterPosition) {
        // The spacing counts are updated first, so the next layout uses the new group sizes;
        // ChannelEditorRunnable then runs 100 ms later.
        refreshSpacing();
        channelRecycler.postDelayed(new ChannelEditorRunnable(this), 100L);
    }

    private void initViews() {
        channelRecycler = findViewById(R.id.selected_channels_rv);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // All item animations last 300 ms.
        itemAnimator.setChangeDuration(300L);
        itemAnimator.setMoveDuration(300L);
        itemAnimator.setRemoveDuration(300L);
        itemAnimator.setSupportsChangeAnimations(true);
        channelRecycler.setItemAnimator(itemAnimator);

        blurringView = (BlurringView) findViewById(R.id.blurring_view);
        // Four columns; the span lookup decides how many columns each item covers.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        channelRecycler.setLayoutManager(gridLayoutManager);
        if (spacingDecoration == null) {
            initSpacing();
        }
        channelRecycler.addItemDecoration(spacingDecoration);
        gridLayoutManager.setSpanSizeLookup(new ChannelSpanSizeLookup(this));

        // The blurred background is used only when a bitmap was decoded and the API level is above
        // Jelly Bean; otherwise the background is plain white.
        if (backgroundBitmap != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            blurringView.setBackgroudBitmap(backgroundBitmap);
        } else {
            blurringView.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    private void initSpacing() {
        Resources resources = getResources();
        int dp15 = resources.getDimensionPixelSize(R.dimen.dp_15);
        int dp14 = resources.getDimensionPixelSize(R.dimen.dp_14);
        // The counts are snapshots of the list sizes taken now, so refreshSpacing must update them
        // after entries move between lists.
        spacingDecoration = new GridSpacingItemDecoration(4, dp15, dp14, false);
        spacingDecoration.setGrouped(true);
        spacingDecoration.setSelectedOffset(2);
        spacingDecoration.setSelectedCount(selectedEntities.size());
        spacingDecoration.setUnselectedOffset(1);
        spacingDecoration.setUnselectedCount(unselectedEntities.size());
    }

    private void initAdapter() {
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        itemTouchHelper = new ChannelTouchHelper(this, callback);
        // The touch helper is attached before the adapter is created, because the adapter receives
        // it too.
        itemTouchHelper.attachToRecyclerView(channelRecycler);

        // The adapter receives the same two lists that finishWithResult and postChannelChange read
        // back later.
        editorAdapter = new ChannelEditorAdapter(
                getBaseContext(),
                itemTouchHelper,
                selectedEntities,
                unselectedEntities,
                new CloseClickListener(this),
                vibrator);
        channelRecycler.setAdapter(editorAdapter);
        bindItemClick();
    }

    private void bindItemClick() {
        editorAdapter.setOnMyChannelItemClickListener(
                new ChannelMoveForwarder(this));
    }

    private void refreshSpacing() {
        if (spacingDecoration == null) {
            initSpacing();
        }
        spacingDecoration.setSelectedCount(selectedEntities.size());
        spacingDecoration.setUnselectedCount(unselectedEntities.size());
    }

    final void postChannelChange() {//切换频道事件通知更新
        // Unlike getSelectedChannelIds, this takes every entry in both lists, whatever its
        // selected flag, in the current display order.
        List<Integer> selectedChannels = new ArrayList<>();
        List<Integer> unselectedChannels = new ArrayList<>();
        for (int channelIndex = 0, total = selectedEntities.size(); channelIndex < total; channelIndex++) {
            selectedChannels.add(selectedEntities.get(channelIndex).getChannelId());
        }
        for (int channelIndex = 0, total = unselectedEntities.size(); channelIndex < total; channelIndex++) {
            unselectedChannels.add(unselectedEntities.get(channelIndex).getChannelId());
        }
        BookStoreTypeEvent changeEvent = new BookStoreTypeEvent(storeType, selectedChannels, unselectedChannels);
        EventBus.getDefault().post(changeEvent);
    }

    private int[] toIntArray(List<Integer> data) {
        int[] selectChannelIds = new int[data.size()];
        for (int channelIndex = 0; channelIndex < data.size(); channelIndex++) {
            // Each id is unboxed here, so a null element would throw NullPointerException.
            selectChannelIds[channelIndex] = data.get(channelIndex);
        }
        return selectChannelIds;
    }
    public void ScaleOutAnimation(final View view)
    {
        // Grows the view to 110% around its centre in 100 ms with acceleration; fillAfter keeps it
        // enlarged after the animation ends.
        ScaleAnimation scale=new ScaleAnimation(1f, 1.1f,1f,1.1f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        AccelerateInterpolator ai=new AccelerateInterpolator();
        scale.setInterpolator(ai);
        scale.setFillAfter(true);
        scale.setDuration(100);
        view.startAnimation(scale);
    }
}
