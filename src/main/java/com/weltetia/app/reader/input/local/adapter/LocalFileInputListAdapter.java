/*
 * Shows directory and file rows for manual import and tracks which files the user ticks. Selection
 * lives in selectedFiles, keyed by row position, and importedPaths holds paths already in the
 * library, whose rows show a tip instead of a checkbox. setData and setImportedPaths recount the
 * rows. Every selection change calls updateHeader, which drops imported entries from the selection
 * and refreshes the bound count and select-all views.
 */
package com.weltetia.app.reader.input.local.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.app.reader.input.R;
import com.weltetia.app.reader.res.adapter.JdBaseRecyclerAdapter;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalFileInputListAdapter extends JdBaseRecyclerAdapter<File> {
    private TextView selectAllView;
    private TextView selectCountView;

    private String storageLabel;
    private String sdcardLabel;
    /**
     * bindItem compares these with each directory's absolute path, and a match shows the storage
     * or SD card label instead of the folder name; while they are null nothing matches.
     */
    String internalPath;
    String sdcardPath;
    private Drawable epubIcon;
    private Drawable pdfIcon;
    private Drawable txtIcon;

    /**
     * fileCount counts file rows and skips directories; checkedFileCount counts the file rows
     * whose path is already imported and that therefore cannot be selected.
     */
    private int fileCount;
    private int checkedFileCount = 0;
    /**
     * Keys are row positions, so the map only fits the current items, and setData clears it.
     */
    private HashMap<Integer, File> selectedFiles;
    private Set<String> importedPaths;

    public LocalFileInputListAdapter(Context context, OnItemClickListener listener) {
        super(context, R.layout.local_file_input_list_item, listener);
        storageLabel = context.getResources().getString(R.string.str_import_storage);
        sdcardLabel = context.getResources().getString(R.string.str_import_sdcard);
        epubIcon = context.getResources().getDrawable(R.mipmap.input_file_type_epub);
        pdfIcon = context.getResources().getDrawable(R.mipmap.input_file_type_pdf);
        txtIcon = context.getResources().getDrawable(R.mipmap.input_file_type_txt);
        selectedFiles = new HashMap<>();
        importedPaths = new HashSet<>();
    }

    /**
     * Keys are collected first and removed afterwards, because removing from a HashMap while
     * iterating its entry set would throw ConcurrentModificationException. Example: three selected
     * files, one of which is now imported, leaves a size of 2.
     */
    private int removeImportedEntries() {
        List<Integer> toRemove = new ArrayList<>();
        for (Map.Entry<Integer, File> entry : selectedFiles.entrySet()) {
            if (importedPaths.contains(entry.getValue().getAbsolutePath())) {
                toRemove.add(entry.getKey());
            }
        }
        for (Integer key : toRemove) {
            selectedFiles.remove(key);
        }
        return selectedFiles.size();
    }

    private void updateHeader() {
        if (selectCountView != null) {
            // The count comes from removeImportedEntries, so pruning of the selection happens only
            // here and is skipped while no count view is bound.
            selectCountView.setText("" + removeImportedEntries());
        }
        if (selectAllView != null) {
            // Shows the deselect-all label when every selectable file is ticked, otherwise the
            // select-all label.
            selectAllView.setText(isAllSelected() ? "取消全选" : "全选");
        }
    }

    /**
     * Must run after items change or importedPaths is replaced, because isAllSelected depends on
     * both counters.
     */
    private void countFiles() {
        checkedFileCount = 0;
        fileCount = 0;
        int size = items.size();
        File f;

        for(int i=0;i<size; ++i){
            f = items.get(i);
            if (f.isFile()) {
                if (importedPaths.contains(f.getAbsolutePath())) checkedFileCount++;
                fileCount++;
            }
        }
    }

    /**
     * Example: 5 files, 2 of them imported, and 3 selected gives 5 - 2 == 3, so true. Zero files
     * or an empty selection gives false.
     */
    public boolean isAllSelected() {
        return fileCount != 0
                && selectedFiles.size() != 0
                && fileCount - checkedFileCount == selectedFiles.size();
    }

    /**
     * Selects only file rows that are not imported, then rebinds every row so the checkboxes
     * match.
     */
    public void selectAll() {
        selectedFiles.clear();
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).isFile()
                    && !importedPaths.contains(items.get(i).getAbsolutePath())) {
                selectedFiles.put(i, getItem(i));
            }
        }
        updateHeader();
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedFiles.clear();
        updateHeader();
        notifyDataSetChanged();
    }

    public void toggleSelectAll() {
        // With no file rows there is nothing to select, so the toggle does nothing.
        if (fileCount <= 0) return;
        if (isAllSelected()) clearSelection();
        else selectAll();
    }

    /**
     * Returns the map's live values view, so later selection changes show through it.
     */
    public Collection<File> getSelectedFiles() {
        return selectedFiles.values();
    }

    final void selectItem(int position) {
        // Reached from ListCheckChangedListener; only file rows install that listener, so
        // directories never get here.
        selectedFiles.put(position, getItem(position));
        updateHeader();
    }
    @Override
    public void setData(List<File> data) {
        // Cleared before the new items arrive, because its keys are positions in the old list.
        selectedFiles.clear();
        super.setData(data);
        countFiles();
        updateHeader();
    }
    public void setSdcardPath(String sdcardPath) {
        this.sdcardPath = sdcardPath;
    }

    public void setImportedPaths(Set<String> importedPaths) {
        this.importedPaths = importedPaths;
        countFiles();
        updateHeader();
        notifyDataSetChanged();
    }

    final void deselectItem(int position) {
        selectedFiles.remove(position);
        updateHeader();
    }

    public void bindCountViews(TextView selectAllView, TextView selectCountView) {
        this.selectAllView = selectAllView;
        this.selectCountView = selectCountView;
    }

    public void setInternalPath(String internalPath) {
        this.internalPath = internalPath;
    }

    @Override
    public void bindItem(JdRecyclerViewHolder holder, final int position, File item) {
        RelativeLayout dirLayout = (RelativeLayout) holder.getView(R.id.local_file_input_dir_layout);
        ImageView dirImg = (ImageView) holder.getView(R.id.local_file_input_dir_img);
        TextView dirName = (TextView) holder.getView(R.id.local_file_input_dir_name);
        ImageView dirArrow = (ImageView) holder.getView(R.id.local_file_input_dir_arrow);

        RelativeLayout fileLayout = (RelativeLayout) holder.getView(R.id.local_file_input_file_layout);
        TextView fileName = (TextView) holder.getView(R.id.local_file_input_smart_text);
        ImageView fileImg= (ImageView) holder.getView(R.id.local_file_input_smart_img);
        TextView fileInfo = (TextView) holder.getView(R.id.local_file_input_smart_info);
        CheckBox fileCheck = (CheckBox) holder.getView(R.id.local_file_input_smart_check);
        TextView fileTip = (TextView) holder.getView(R.id.local_file_input_smart_tip);

        String filePath = item.getAbsolutePath();
        if (item.isDirectory()) {
            ViewUtils.setVisible(dirLayout, true);
            ViewUtils.setVisible(fileLayout, false);
            dirName.setText(
                    filePath.equals(internalPath)
                            ? storageLabel
                            : filePath.equals(sdcardPath)
                            ? sdcardLabel
                            : item.getName()
            );
        } else {
            ViewUtils.setVisible(dirLayout, false);
            ViewUtils.setVisible(fileLayout, true);
            fileName.setText(item.getName());
            String fileType = FileUtils.getFileType(item.getAbsolutePath());
            fileInfo.setText(fileType + " | " + FileUtils.formatFileSize(item.length()));
            if ("EPUB".equals(fileType)) fileImg.setImageDrawable(epubIcon);
            else if ("PDF".equals(fileType)) fileImg.setImageDrawable(pdfIcon);
            else if ("TXT".equals(fileType)) fileImg.setImageDrawable(txtIcon);
            else fileImg.setImageDrawable(epubIcon);
            fileCheck.setTag(position);
            // Imported files show the tip in place of the checkbox; only selectable rows get their
            // checked state restored from selectedFiles.
            if (importedPaths.contains(item.getAbsolutePath())) {
                ViewUtils.setVisible(fileTip, true);
                ViewUtils.setVisible(fileCheck, false);
            } else {
                ViewUtils.setVisible(fileTip, false);
                ViewUtils.setVisible(fileCheck, true);
                fileCheck.setChecked(selectedFiles.containsKey(position));
            }
            // Installed after setChecked, so that call fires the recycled view's previous
            // listener, whose tag check ignores it, and not this one.
            fileCheck.setOnCheckedChangeListener(new ListCheckChangedListener(this, position, fileCheck));
        }
    }
}
