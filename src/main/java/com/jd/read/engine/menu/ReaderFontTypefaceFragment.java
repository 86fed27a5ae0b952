/*
 * Shows the reader's font list, lets the user pick a font or download one, and keeps each row's
 * download state in step with download events. onViewCreated reads the current font path from
 * preferences and builds the list. It then asks the router in the background for the fonts, and
 * FontTypefaceLoadCallback receives the result. FontDownloadEvent arrives on the main thread and
 * is written into each JDFontTypeface's status and the adapter's progress map, after which that
 * row is redrawn. Status codes follow the event handler: 1 downloading, -1 cancelled, -2 failed
 * and 2 downloaded, while bindItem shows 0 as not yet downloaded.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;
import com.jd.app.reader.menu.support.SystemUiHelper;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypeface;
import com.weltetia.app.reader.res.adapter.JdBaseRecyclerAdapter;
import com.weltetia.app.reader.res.base.BaseTopBarFragment;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.weltetia.app.reader.router.event.read.DelLocalFontFaceEvent;
import com.weltetia.app.reader.router.event.read.DownLoadFontFaceEvent;
import com.weltetia.app.reader.tools.event.FontDownloadEvent;
import com.weltetia.app.reader.router.event.read.GetFontFaceEvent;
import com.weltetia.app.reader.tools.event.NavBarEvent;

/**
 * @ClassName ReaderFontTypefaceFragment
 * @Description 阅读界面-字体样式
 */
public class ReaderFontTypefaceFragment extends BaseTopBarFragment {

    /**
     * Set only when the host is an EngineReaderActivity. onViewCreated and the NavBarEvent handler
     * dereference it without a check, so this fragment relies on that host.
     */
    protected EngineReaderActivity readerActivity;

    private LinearLayout addTypefaceLayout;
    private ImageView addTypefaceImg;
    private TextView addTypefaceText;
    RecyclerView fontRecyclerView;
    TypefaceAdapter typefaceAdapter;
    /**
     * Both are filled in by initViews: sidePadding is 45dp, and contentWidth is the screen width
     * minus sidePadding on each side.
     */
    int sidePadding, contentWidth;
    /**
     * Path of the font in use, read from preferences, or "default" when none is saved. bindItem
     * compares it with each enabled font's file path to mark the selected row.
     */
    String currentFontPath;
    /**
     * Taken from the activity and attached in onViewCreated; onDestroy detaches it.
     */
    private SystemUiHelper menuController;

    @Override
    public void onRightClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.reader_font_layout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EngineReaderActivity) {
            this.readerActivity = (EngineReaderActivity) activity;
        }
    }

    @Override
    public void onLeftClick(View v) {
        closeFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the attach made in onViewCreated.
        menuController.detach(readerActivity, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FontDownloadEvent event) {
        // Download events can arrive before initViews has created the adapter; they are dropped
        // until then.
        if (typefaceAdapter == null) return;
        switch (event.getStatus()) {
            case PROGRESS:
                typefaceAdapter.updateProgress(event.getFontTypefaceId(), event.getProgress());
                break;
            case START:
                // indexOfFont gives -1 when the font is not in the loaded list, for example before
                // the first load finishes. The status change is then skipped.
                int fIndex = typefaceAdapter.indexOfFont(event.getFontTypefaceId());
                if (fIndex != -1) {
                    typefaceAdapter.getItem(fIndex).setFontStatus(1);
                    typefaceAdapter.notifyItemChanged(fIndex);
                }
                break;
            case CANCEL:
                int cancelIndex = typefaceAdapter.indexOfFont(event.getFontTypefaceId());
                if (cancelIndex != -1) {
                    // -1 makes bindItem show the continue label and keep the last stored percent
                    // on the bar.
                    typefaceAdapter.getItem(cancelIndex).setFontStatus(-1);
                    typefaceAdapter.notifyItemChanged(cancelIndex);
                }
                break;
            case SUCCESS:
                ToastUtils.showToast(context, "下载完成");
                int sIndex = typefaceAdapter.indexOfFont(event.getFontTypefaceId());
                if (sIndex != -1) {
                    // Marking the font downloaded and enabled makes bindItem hide the size and
                    // progress views and show the selection check instead.
                    typefaceAdapter.getItem(sIndex).setFontStatus(2);
                    typefaceAdapter.getItem(sIndex).setFontEnable(true);
                    typefaceAdapter.notifyItemChanged(sIndex);
                }
                // Reloads the whole list so the rows reflect what the data layer now stores for
                // the new font.
                loadFontList();
                break;
            case FAIL:
                ToastUtils.showToast(context, "下载失败");
                int failIndex = typefaceAdapter.indexOfFont(event.getFontTypefaceId());
                if (failIndex != -1) {
                    // -2 with the font disabled makes bindItem show the retry label with the bar
                    // reset to 0.
                    typefaceAdapter.getItem(failIndex).setFontStatus(-2);
                    typefaceAdapter.getItem(failIndex).setFontEnable(false);
                    typefaceAdapter.notifyItemChanged(failIndex);
                }
                break;
        }
    }

    /**
     * Binds JDFontTypeface rows. nightMode is read once in the constructor, so a theme change only
     * takes effect with a new adapter.
     */
    class TypefaceAdapter extends JdBaseRecyclerAdapter<JDFontTypeface> {
        private boolean nightMode;
        /**
         * Last known percent per font id. It outlives rebinding and list reloads, and entries are
         * only added or overwritten here.
         */
        private Map<String, Integer> progressMap;

        public TypefaceAdapter(Context context, OnItemClickListener listener) {
            super(context, R.layout.reader_font_typeface_item, listener);
            nightMode = isTopBarDark();
            progressMap = new HashMap<>();
        }

        /**
         * Linear scan comparing ids with BookIdParser.isEqual. Returns the first matching
         * position, or -1 when none matches.
         */
        public int indexOfFont(String fontId) {
            int count = getItemCount();
            for (int i = 0; i < count; i++) {
                if (BookIdParser.isEqual(fontId, items.get(i).getFontTypefaceId()))
                    return i;
            }
            return -1;
        }

        /**
         * Merges a batch of saved percents; a null map is ignored and existing ids are
         * overwritten.
         */
        public void putAllProgress(Map<String, Integer> map) {
            if (map != null) {
                progressMap.putAll(map);
            }
        }

        /**
         * The percent is stored even when the font is not in the list yet, so a later bind still
         * finds it. The partial notify with payload 1 avoids rebinding the whole row.
         */
        public void updateProgress(String fontTypefaceId, Integer progress) {
            progressMap.put(fontTypefaceId, progress);
            int index = indexOfFont(fontTypefaceId);
            if (index != -1) {
                getItem(index).setFontStatus(1);
                notifyItemChanged(index, 1);
            }
        }

        @Override
        protected void onBindPartial(JdRecyclerViewHolder holder, int position) {
            ImageView select = holder.getView(R.id.reader_font_typeface_select);
            TextView size = holder.getView(R.id.reader_font_typeface_size);
            RelativeLayout progressLayout = holder.getView(R.id.reader_font_typeface_progress_layout);
            ProgressBar statusProgress = holder.getView(R.id.reader_font_typeface_status_progress);
            TextView statusTxt = holder.getView(R.id.reader_font_typeface_status_download);
            ViewUtils.setVisible(size, true);
            ViewUtils.setVisible(progressLayout, true);
            ViewUtils.setVisible(select, false);
            // Only rows in status 1 get their text and bar refreshed, so other rows keep what
            // bindItem last drew.
            if (1 == getItem(position).getFontStatus()) {
                int progress = getProgress(getItem(position).getFontTypefaceId());
                statusTxt.setText(progress + "%");
                if (nightMode) statusTxt.setTextColor(0xFF878787);
                statusProgress.setProgress(progress);
            }
        }

        /**
         * Returns 0 for a font with no recorded progress.
         */
        public int getProgress(String fontTypefaceId) {
            Integer progress = progressMap.get(fontTypefaceId);
            if (progress != null) {
                return progress;
            }
            return 0;
        }

        @Override
        public void bindItem(JdRecyclerViewHolder holder, int position, final JDFontTypeface item) {
            // The skin is applied on every bind because recycled row views may carry the other
            // theme's colors.
            SkinManager skinManager = new SkinManager(ReaderFontTypefaceFragment.this.getContext(), R.layout.reader_font_typeface_item, holder.itemView);
            skinManager.apply(nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);

            boolean isSelected = false;
            RelativeLayout item_layout = holder.getView(R.id.reader_font_typeface_item_layout);
            TextView name_text = holder.getView(R.id.reader_font_typeface_name_text);
            ImageView name_img = holder.getView(R.id.reader_font_typeface_name_img);
            ImageView select = holder.getView(R.id.reader_font_typeface_select);
            TextView typefaceSize = holder.getView(R.id.reader_font_typeface_size);
            RelativeLayout progressLayout = holder.getView(R.id.reader_font_typeface_progress_layout);
            ProgressBar statusProgress = holder.getView(R.id.reader_font_typeface_status_progress);
            TextView statusTxt = holder.getView(R.id.reader_font_typeface_status_download);

            // Enabled fonts hide the download views and show a check only for the font in use;
            // disabled ones show size and download status instead.
            if (item.getFontEnable()) {
                ViewUtils.setVisible(progressLayout, false);
                ViewUtils.setVisible(typefaceSize, false);
                // currentFontPath must already be set; onViewCreated calls loadFontStylePath
                // before the list is built.
                isSelected = currentFontPath.equals(item.getFontFilePath());
                ViewUtils.setVisible(select, isSelected);
            } else {
                ViewUtils.setVisible(typefaceSize, true);
                ViewUtils.setVisible(progressLayout, true);
                ViewUtils.setVisible(select, false);
                int status = item.getFontStatus();
                // Downloading and cancelled rows use a fixed color in night mode; every other
                // status uses the menu_text_red_touch_color resource for the current theme.
                if (nightMode && (status == 1 || status == -1)) {
                    statusTxt.setTextColor(0xFF878787);
                } else {
                    statusTxt.setTextColor(nightMode ? getResources().getColor(R.color.menu_text_red_touch_color_night) : getResources().getColor(R.color.menu_text_red_touch_color));
                }
                switch (status) {
                    case 0:
                        typefaceSize.setText(FileUtils.formatFileSize(item.getFontSize()));
                        statusTxt.setText("下载");
                        statusProgress.setProgress(0);
                        break;
                    case 1:
                        typefaceSize.setText(FileUtils.formatFileSize(item.getFontSize()));
                        int progress = getProgress(item.getFontTypefaceId());
                        statusTxt.setText(progress + "%");
                        statusProgress.setProgress(progress);
                        break;
                    case -1:
                        typefaceSize.setText(FileUtils.formatFileSize(item.getFontSize()));
                        statusTxt.setText("继续");
                        statusProgress.setProgress(getProgress(item.getFontTypefaceId()));
                        break;
                    case -2:
                        typefaceSize.setText(FileUtils.formatFileSize(item.getFontSize()));
                        statusTxt.setText("重试");
                        statusProgress.setProgress(0);
                        break;
                    case 2:
                        ViewUtils.setVisible(typefaceSize, false);
                        ViewUtils.setVisible(progressLayout, false);
                        break;
                    // Any other code is drawn like a download in progress, using the stored
                    // percent.
                    default:
                        int p = getProgress(item.getFontTypefaceId());
                        statusTxt.setText(p + "%");
                        statusProgress.setProgress(p);
                        break;
                }
            }

            // getIdentifier returns 0 when no mipmap has that name. The bgImg > 0 test therefore
            // covers both a missing name (-1) and a name that is not found (0).
            int bgImg = -1;
            if (!TextUtils.isEmpty(item.getFontImageRes()))
                bgImg = getResources().getIdentifier(item.getFontImageRes(), "mipmap", ReaderFontTypefaceFragment.this.context.getPackageName());

            int menu_font_face_text_color = nightMode ? 0xFF878787 : 0xFF000000;
            int menu_font_face_text_select_color = nightMode ? 0xFFA0272B : 0xFFDD0022;
            // The image tint takes the selected color only for the font in use.
            int menu_font_face_img_color = isSelected ? menu_font_face_text_select_color : menu_font_face_text_color;
            if (bgImg > 0) {
                ViewUtils.setVisible(name_img, true);
                ViewUtils.setVisible(name_text, false);
                name_img.setImageResource(bgImg);
                name_img.setColorFilter(menu_font_face_img_color);
            } else if (!TextUtils.isEmpty(item.getFontImageUrl())) {
                ViewUtils.setVisible(name_img, true);
                ViewUtils.setVisible(name_text, false);
                ImageLoader.load(name_img, item.getFontImageUrl(), null, null);
                name_img.setColorFilter(menu_font_face_img_color);
            } else {
                ViewUtils.setVisible(name_text, true);
                ViewUtils.setVisible(name_img, false);
                name_text.setText(item.getFontName());
                name_text.setSelected(isSelected);
            }
        }
    }

    @Override
    public boolean isTopBarDark() {
        return SpUtils.getBoolean(context, SpKey.APP_NIGHT_MODE, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getTopBar().setTitle("字体");
        // Must run before the list binds, since bindItem dereferences currentFontPath.
        loadFontStylePath();
        initViews(view);
        bindListeners(view);
        // Needs readerActivity, so this fails if the host is not an EngineReaderActivity.
        menuController = readerActivity.getSystemUiHelper();
        menuController.attach(readerActivity);
        menuController.updateSystemBars(readerActivity, true, isTopBarDark());
        readerActivity.setFragmentPadding(view);
        // The navigation bar color is forced to black only on API 23 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            readerActivity.getWindow().setNavigationBarColor(0xFF000000);
        }
        loadFontList();
    }

    private void bindListeners(View view) {
        view.setOnTouchListener(new FontTypefaceTouchConsumeListener(this));
        addTypefaceLayout.setOnClickListener(new FontTypefaceAddClickListener(this));
    }

    /**
     * 读取当前使用的字体路径
     */
    private void loadFontStylePath() {
        currentFontPath = SpUtils.getString(context, SpKey.READER_FONT_STYLE_PATH, "default");
    }

    /**
     * Runs the font query in the background; FontTypefaceLoadCallback handles the result. It is
     * called again after a download succeeds.
     */
    public void loadFontList() {
        RouterEvent event = new GetFontFaceEvent();
        event.setCallBack(new FontTypefaceLoadCallback(this, this));
        Router.executeBackground(event);
    }

    private void initViews(View view) {
        SkinManager skinManager = new SkinManager(getContext(), R.layout.reader_font_layout, rootLayout);
        skinManager.apply(isTopBarDark() ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);
        fontRecyclerView = (RecyclerView) view.findViewById(R.id.reader_font_recycler_view);
        addTypefaceLayout = (LinearLayout) view.findViewById(R.id.reader_font_add_typeface_layout);
        addTypefaceImg = (ImageView) view.findViewById(R.id.reader_font_add_typeface_img);
        addTypefaceText = (TextView) view.findViewById(R.id.reader_font_add_typeface_text);

        // The cast assumes the RecyclerView's parent supplies margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fontRecyclerView.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.dpToPx(view.getContext(), 5.5f);
        fontRecyclerView.setLayoutParams(layoutParams);
        fontRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        typefaceAdapter = new TypefaceAdapter(context, new FontItemClickListener(this));
        fontRecyclerView.setAdapter(typefaceAdapter);
        sidePadding = ScreenUtils.dpToPx(context, 45f);
        // For example, a 1080 px screen at density 3 gives sidePadding 135 px and contentWidth
        // 1080 - 270 = 810 px.
        contentWidth = ScreenUtils.getScreenWidth(context) - sidePadding * 2;
        adjustTopPadding(readerActivity);
    }

    private void adjustTopPadding(Activity activity) {
        ScreenUtils.adjustStatusBarPadding(activity, fontRecyclerView, true, false);
    }

    /**
     * Asks for a download by the font's database id. Progress and the outcome come back later as
     * FontDownloadEvent.
     */
    void requestTypeface(final JDFontTypeface typeface) {
        final DownLoadFontFaceEvent request = new DownLoadFontFaceEvent(typeface.getId());
        Router.executeBackground(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NavBarEvent event) {
        // This only applies while the layout extends under the navigation bar. The view is padded
        // by the bar size on the right in landscape and at the bottom in portrait, keeping the top
        // padding; for example, total 2340 and content 2214 give 126 px.
        if ((readerActivity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0) {
            if (event.isLandscape()) {
                getView().setPadding(0, getView().getPaddingTop(), event.getTotalSize() - event.getContentSize(), 0);
            } else {
                getView().setPadding(0, getView().getPaddingTop(), 0, event.getTotalSize() - event.getContentSize());
            }
        }
    }

    /**
     * Sends a DelLocalFontFaceEvent for fontId in the background; FontDeleteCallback receives the
     * result.
     */
    void downloadFont(long fontId, int position) {
        DelLocalFontFaceEvent request = new DelLocalFontFaceEvent(fontId);
        request.setCallBack(new FontDeleteCallback(this, this));
        Router.executeBackground(request);
    }
}
