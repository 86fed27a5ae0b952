/*
 * Lists font files found on the device and lets the user tick some and import them. initViews
 * starts a background search for ttf and otf files, whose result FontFileFilterCallback handles.
 * It also starts a font list query, whose result ExcludedFontPathsCallback handles. The adapter
 * shows a tip instead of a checkbox for paths in its excluded set. Selection lives inside the
 * adapter, keyed by list position, and the adapter rewrites the select-all and count labels
 * whenever the selection changes. importFontFiles hands the chosen files to the router, and
 * FontInstallCallback receives the outcome.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.weltetia.app.reader.res.adapter.JdBaseRecyclerAdapter;
import com.weltetia.app.reader.res.base.BaseTopBarFragment;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.input.FileSearchRequest;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.weltetia.app.reader.router.event.read.GetFontFaceEvent;
import com.weltetia.app.reader.router.event.read.AddLocalFontFaceEvent;
import com.weltetia.app.reader.tools.event.NavBarEvent;

/**
 * @ClassName ReaderInputFontFaceFragment
 * @Description 阅读界面-字体样式-导入字体
 */
public class ReaderInputFontFaceFragment extends BaseTopBarFragment {
    /**
     * Set only when the host is an EngineReaderActivity; onViewCreated and the NavBarEvent handler
     * use it without a null check.
     */
    EngineReaderActivity readerActivity;

    private RecyclerView fileRecyclerView;
    private LinearLayout bottomMenu;
    private View divideLine;
    private LinearLayout bottomMenuInner;
    private TextView allSelectedText;
    private TextView bookSelectedNum;
    private TextView booksAddToShelf;
    InputFontFaceSmartAdapter smartAdapter;

    public static class InputFontFaceSmartAdapter extends JdBaseRecyclerAdapter<File> {
        /**
         * Keyed by adapter position, so these keys mean nothing once the list changes; setData
         * clears the map for that reason.
         */
        private HashMap<Integer, File> selectedFiles;
        /**
         * Replaced as a whole by setExcludedPaths rather than merged.
         */
        private Set<String> excludedPaths;

        /**
         * Holds the number of listed files whose path is in excludedPaths, as computed by
         * countSelected.
         */
        private int selectedCount = 0;
        private Drawable typeIcon;
        private TextView selectAllText;
        private TextView selectedNumText;

        public InputFontFaceSmartAdapter(Context context, OnItemClickListener listener) {
            super(context, R.layout.menu_input_font_item, listener);
            typeIcon = context.getResources().getDrawable(R.mipmap.input_file_type_ttf);
            selectedFiles = new HashMap<>();
            excludedPaths = new HashSet<>();
        }

        /**
         * Recounts from scratch on each call. It must run after the items or excludedPaths change,
         * or isAllSelected compares against a stale count.
         */
        private int countSelected() {
            selectedCount = 0;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (excludedPaths.contains(items.get(i).getAbsolutePath()))
                    selectedCount++;
            }
            return selectedCount;
        }

        private void updateSelectionLabels() {
            if (selectedNumText != null) {
                // The count label shows how many files are ticked, which never includes excluded
                // rows.
                selectedNumText.setText("" + selectedFiles.size());
            }
            if (selectAllText != null) {
                selectAllText.setText(isAllSelected() ? "取消全选" : "全选");
            }
        }

        public boolean isAllSelected() {
            // True when every non-excluded row is ticked. For example, 5 files with 2 excluded and
            // 3 ticked gives 5 - 2 == 3.
            return this.getItemCount() - selectedCount == selectedFiles.size();
        }

        public void selectAll() {
            // Cleared first so that no position outside the fresh selection survives.
            selectedFiles.clear();
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (!excludedPaths.contains(items.get(i).getAbsolutePath())) {
                    selectedFiles.put(i, getItem(i));
                }
            }
            updateSelectionLabels();
            notifyDataSetChanged();
        }

        public void clearSelection() {
            selectedFiles.clear();
            updateSelectionLabels();
            notifyDataSetChanged();
        }

        public void toggleSelectAll() {
            if (isAllSelected()) {
                clearSelection();
            } else {
                selectAll();
            }
        }

        /**
         * Does not notify the adapter, because the checkbox that triggered this already shows the
         * new state; only the labels are refreshed.
         */
        final void selectItem(int position) {
            selectedFiles.put(position, getItem(position));
            updateSelectionLabels();
        }

        public Collection<File> getSelectedFiles() {
            // Returns the map's live values view, so later selection changes show through it.
            return selectedFiles.values();
        }

        @Override
        public void setData(List<File> list) {
            // Old positions would point at the wrong files in the new list, so the selection is
            // dropped before the data is replaced.
            selectedFiles.clear();
            super.setData(list);
            countSelected();
            updateSelectionLabels();
        }

        /**
         * Recounts the excluded rows and rebinds every row so that the tip and checkbox visibility
         * switch over.
         */
        public void setExcludedPaths(Set<String> excludedPaths) {
            this.excludedPaths = excludedPaths;
            countSelected();
            notifyDataSetChanged();
        }

        final void deselectItem(int position) {
            selectedFiles.remove(position);
            updateSelectionLabels();
        }

        public void setSelectionViews(TextView allSelect, TextView selectNum) {
            selectAllText = allSelect;
            selectedNumText = selectNum;
        }

        @Override
        public void bindItem(JdRecyclerViewHolder holder, int position, File item) {
            TextView name_font = holder.getView(R.id.menu_font_input_smart_text);
            ImageView file_img = holder.getView(R.id.menu_font_input_smart_img);
            TextView file_info = holder.getView(R.id.menu_font_input_smart_info);
            CheckBox checkBox = holder.getView(R.id.menu_font_input_smart_check);
            TextView tag_in_font = holder.getView(R.id.menu_font_input_smart_tip);

            name_font.setText(item.getName());
            file_info.setText(FileUtils.getFileType(item.getAbsolutePath()) + " | " + FileUtils.formatFileSize(item.length()));
            file_img.setImageDrawable(typeIcon);

            // The tag carries the row's current position for code that reads it back from the
            // checkbox.
            checkBox.setTag(position);
            if (excludedPaths.contains(item.getAbsolutePath())) {
                ViewUtils.setVisible(tag_in_font, true);
                ViewUtils.setVisible(checkBox, false);
            } else {
                ViewUtils.setVisible(tag_in_font, false);
                ViewUtils.setVisible(checkBox, true);
                // The checked state is restored from the map on every bind because row views are
                // recycled.
                checkBox.setChecked(selectedFiles.containsKey(position));
            }
            // A new listener tied to this position replaces the one left from the row's previous
            // binding.
            checkBox.setOnCheckedChangeListener(new FontFaceCheckListener(this, position, checkBox));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.menu_input_font_layout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EngineReaderActivity) {
            this.readerActivity = (EngineReaderActivity) activity;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NavBarEvent event) {
        // Same padding rule as the font list screen: the bar size goes to the right in landscape
        // and to the bottom in portrait, only while the layout extends under the navigation bar.
        if ((readerActivity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0) {
            if (event.isLandscape()) {
                getView().setPadding(0, getView().getPaddingTop(), event.getTotalSize() - event.getContentSize(), 0);
            } else {
                getView().setPadding(0, getView().getPaddingTop(), 0, event.getTotalSize() - event.getContentSize());
            }
        }
    }

    @Override
    public void onLeftClick(View v) {
        closeFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getTopBar().setTitle("字体导入");
        // Views must exist before bindListeners attaches click handlers to them.
        initViews(view);
        bindListeners();
        readerActivity.setFragmentPadding(view);
    }

    private void bindListeners() {
        allSelectedText.setOnClickListener(new FontFaceResetClickListener(this));
        booksAddToShelf.setOnClickListener(new FontFaceDeleteClickListener(this));
    }


    @Override
    public void onRightClick(View v) {
    }

    @Override
    public boolean isTopBarDark() {
        return SpUtils.getBoolean(context, SpKey.APP_NIGHT_MODE, false);
    }

    private void initViews(View view) {
        fileRecyclerView = (RecyclerView) view.findViewById(R.id.menu_font__input_smart_recycler_view);
        bottomMenu = (LinearLayout) view.findViewById(R.id.menu_font_input_bottom_menu);
        divideLine = view.findViewById(R.id.menu_font_input_divide_line);
        bottomMenuInner = (LinearLayout) view.findViewById(R.id.menu_font_input_bottom_menu_inner);
        allSelectedText = (TextView) view.findViewById(R.id.menu_font_input_all_selected_text);
        bookSelectedNum = (TextView) view.findViewById(R.id.menu_font_input_book_selected_num);
        booksAddToShelf = (TextView) view.findViewById(R.id.menu_font_input_books_add_to_shelf);
        fileRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        smartAdapter = new InputFontFaceSmartAdapter(context, new FontFileSelectListener(this));
        smartAdapter.setSelectionViews(allSelectedText, bookSelectedNum);
        fileRecyclerView.setAdapter(smartAdapter);
        // Searches for files with these two extensions; FontFileFilterCallback receives the list.
        RouterEvent event = new FileSearchRequest("ttf", "otf");
        event.setCallBack(new FontFileFilterCallback(this, this));
        Router.executeBackground(event);
        // Queries the known fonts so the callback can fill the adapter's excluded paths.
        refreshFontList();
        adjustTopPadding(readerActivity);
    }

    private void adjustTopPadding(Activity activity) {
        ScreenUtils.adjustStatusBarPadding(activity, fileRecyclerView, true, false);
    }

    /**
     * Sends every given file in one request; FontInstallCallback handles the result.
     */
    void importFontFiles(File... files) {
        AddLocalFontFaceEvent request = new AddLocalFontFaceEvent(files);
        request.setCallBack(new FontInstallCallback(this, this));
        Router.executeBackground(request);
    }

    /**
     * Re-reads the font list in the background; ExcludedFontPathsCallback receives it.
     */
    public void refreshFontList() {
        RouterEvent event = new GetFontFaceEvent();
        event.setCallBack(new ExcludedFontPathsCallback(this, this));
        Router.executeBackground(event);
    }
}
