/*
 * Lists files found by smart search, each with a checkbox unless its path is already imported, and
 * keeps the user's picks in selectedFiles keyed by row position. importedCount is recomputed
 * whenever items or importedPaths change. Every selection change goes through updateHeader, which
 * drops imported entries and refreshes the count and select-all views. Unlike the list adapter, it
 * makes no directory check, so every row counts as selectable unless it is imported.
 */
package com.weltetia.app.reader.input.local.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ImageView;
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

public class LocalFileInputSmartAdapter extends JdBaseRecyclerAdapter<File> {
    private Drawable epubIcon;
    private Drawable pdfIcon;
    private Drawable txtIcon;

    private int importedCount = 0;
    private HashMap<Integer, File> selectedFiles;
    private Set<String> importedPaths;

    private TextView selectAllView;
    private TextView selectCountView;

    public LocalFileInputSmartAdapter(Context context, OnItemClickListener listener) {
        super(context, R.layout.local_file_input_smart_item, listener);
        epubIcon = context.getResources().getDrawable(R.mipmap.input_file_type_epub);
        pdfIcon = context.getResources().getDrawable(R.mipmap.input_file_type_pdf);
        txtIcon = context.getResources().getDrawable(R.mipmap.input_file_type_txt);
        selectedFiles = new HashMap<>();
        importedPaths = new HashSet<>();
    }

    /**
     * A second loop does the removal, because removing while iterating the entry set would throw
     * ConcurrentModificationException; the size it returns is what the header shows.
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

    /**
     * Stores the number of rows whose path is in importedPaths in importedCount and also returns
     * it.
     */
    private int countImported() {
        importedCount = 0;
        for (int i = 0; i < items.size(); ++i) {
            if (importedPaths.contains(items.get(i).getAbsolutePath())) {
                importedCount++;
            }
        }
        return importedCount;
    }

    private void updateHeader() {
        if (selectCountView != null) {
            // Imported entries are pruned only through this call, so pruning is skipped while no
            // count view is bound.
            selectCountView.setText("" + removeImportedEntries());
        }
        if (selectAllView != null) {
            selectAllView.setText(isAllSelected() ? "取消全选" : "全选");
        }
    }

    /**
     * Selectable rows are all rows minus imported ones. Example: 6 items, 2 of them imported, and
     * 4 selected gives 6 - 2 == 4, so true; an empty selection is always false.
     */
    public boolean isAllSelected() {
        if (selectedFiles.size() == 0) {
            return false;
        }
        return getItemCount() - importedCount == selectedFiles.size();
    }

    /**
     * Clears first, then selects every row whose path is not imported, and rebinds all rows so the
     * checkboxes reflect the new state.
     */
    public void selectAll() {
        selectedFiles.clear();
        for (int i = 0; i < items.size(); ++i) {
            if (!importedPaths.contains(items.get(i).getAbsolutePath())) {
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
        if (isAllSelected()) {
            clearSelection();
        } else {
            selectAll();
        }
    }

    /**
     * A live view of the map's values; it follows later selection changes.
     */
    public Collection<File> getSelectedFiles() {
        return selectedFiles.values();
    }

    final void selectItem(int position) {
        selectedFiles.put(position, getItem(position));
        updateHeader();
    }
    @Override
    public void setData(List<File> data) {
        // Positions from the old list would point at the wrong files, so the selection is cleared
        // before the new data is set.
        selectedFiles.clear();
        super.setData(data);
        importedCount = countImported();
        updateHeader();
    }

    /**
     * Keeps the caller's set by reference, so bindItem sees later changes to it, but importedCount
     * is refreshed only here and in setData.
     */
    public void setImportedPaths(Set<String> importedPaths) {
        this.importedPaths = importedPaths;
        importedCount = countImported();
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

    @Override
    public void bindItem(JdRecyclerViewHolder holder, final int position, File item) {
        TextView fileName = (TextView) holder.getView(R.id.local_file_input_smart_text);
        ImageView fileImg= (ImageView) holder.getView(R.id.local_file_input_smart_img);
        TextView fileInfo = (TextView) holder.getView(R.id.local_file_input_smart_info);
        CheckBox fileCheck = (CheckBox) holder.getView(R.id.local_file_input_smart_check);
        TextView fileTip = (TextView) holder.getView(R.id.local_file_input_smart_tip);

        fileName.setText(item.getName());
        String fileType = FileUtils.getFileType(item.getAbsolutePath());
        fileInfo.setText(fileType + " | " + FileUtils.formatFileSize(item.length()));
        if ("EPUB".equals(fileType)) fileImg.setImageDrawable(epubIcon);
        else if ("PDF".equals(fileType)) fileImg.setImageDrawable(pdfIcon);
        else if ("TXT".equals(fileType)) fileImg.setImageDrawable(txtIcon);
        else fileImg.setImageDrawable(epubIcon);
        fileCheck.setTag(position);

        // Imported rows swap the checkbox for a tip; selectable rows restore their checked state
        // from selectedFiles.
        if (importedPaths.contains(item.getAbsolutePath())) {
            ViewUtils.setVisible(fileTip, true);
            ViewUtils.setVisible(fileCheck, false);
        } else {
            ViewUtils.setVisible(fileTip, false);
            ViewUtils.setVisible(fileCheck, true);
            fileCheck.setChecked(selectedFiles.containsKey(position));
        }
        // Set after setChecked so that call cannot trigger this new listener; a recycled row's old
        // listener sees a different tag and does nothing.
        fileCheck.setOnCheckedChangeListener(new SmartCheckChangedListener(this, position, fileCheck));
    }
}
