package com.weltetia.app.reader.plugin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModel;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.plugin.R;
import com.weltetia.app.reader.res.adapter.JdBaseRecyclerAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The plugin list: name, size and the state of each plugin (download, update, downloading with
 * its progress, installed, failed).
 */
public class PluginMainAdapter extends JdBaseRecyclerAdapter<JDPluginModel> {
    /** Download progress (0-100) per plugin server id, while a download runs. */
    private final Map<Long, Integer> progressMap = new HashMap<>();

    public PluginMainAdapter(Context context, OnItemClickListener clickListener) {
        super(context, R.layout.plugin_main_item_layout, clickListener);
    }

    public int getPositionByServerId(long serverId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getServerId() == serverId) {
                return i;
            }
        }
        return -1;
    }

    /** The progress of the plugin's running download, -1 when none runs. */
    public int getProgress(long serverId) {
        Integer progress = progressMap.get(serverId);
        return progress == null ? -1 : progress;
    }

    public void setProgress(long serverId, int progress) {
        progressMap.put(serverId, progress);
        int pos = getPositionByServerId(serverId);
        if (pos != -1) {
            items.get(pos).setStatus(1L);
            notifyItemChanged(pos);
        }
    }

    @Override
    public void bindItem(JdRecyclerViewHolder holder, int position, JDPluginModel model) {
        TextView nameView = holder.getView(R.id.plugin_item_name);
        TextView sizeView = holder.getView(R.id.plugin_item_size);
        TextView stateView = holder.getView(R.id.plugin_item_state);
        ProgressBar progressBar = holder.getView(R.id.plugin_item_progress);
        nameView.setText(model.getName());
        sizeView.setText(String.format(Locale.getDefault(), "%.1fM", model.getSize() / 1024f / 1024f));

        long status = model.getStatus();
        if (status != 1L) {
            progressMap.remove(model.getServerId());
        }
        int progress = getProgress(model.getServerId());
        if (progress >= 0 && status == 1L) {
            progressBar.setVisibility(android.view.View.VISIBLE);
            progressBar.setProgress(progress);
            stateView.setText(progress + "%");
            return;
        }
        progressBar.setVisibility(android.view.View.GONE);
        if (model.getNeedUpgrade()) {
            stateView.setText(R.string.plugin_state_update);
        } else if (model.getIsInstall() && (model.getServerId() == JDPluginTag.plugin_TTS_Type
                || (!TextUtils.isEmpty(model.getPath()) && new File(model.getPath()).exists()))) {
            stateView.setText(R.string.plugin_state_installed);
        } else if (status == -2L) {
            stateView.setText(R.string.plugin_state_failed);
        } else {
            stateView.setText(R.string.plugin_state_download);
        }
    }
}
