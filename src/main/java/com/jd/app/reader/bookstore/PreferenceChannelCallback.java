/*
 * Applies the server's saved channel preferences to BSPreferenceSettingActivity. On a usable
 * response it marks each entry of activity.entities as selected when its channel id appears in the
 * features list, then calls setupRecyclerView. A null entity, null data, or null or empty features
 * calls clearSelection instead, and a failed request does nothing.
 */
package com.jd.app.reader.bookstore;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.bookstore.BSChannelEntity;

import java.util.List;

class PreferenceChannelCallback extends com.weltetia.app.reader.router.command.bookstore.GetStoreChannelEvent.ResultCallback {
    final BSPreferenceSettingActivity activity;

    @Override
    public void onFail(int errCode, String errMessage) {
    }

    @Override
    public void onSuccess(BSChannelEntity entity) {
        if(entity == null) {
        	activity.clearSelection();
        } else {
            if(entity.getData() == null) {
            	activity.clearSelection();
                return;
            }
            if(entity.getData().getFeatures() == null) {
            	activity.clearSelection();
                return;
            }
            if(entity.getData().getFeatures().size() == 0) {
            	activity.clearSelection();
                return;
            }
            // Features are cast to Integer; any exception, such as a failed cast, is printed, and
            // setupRecyclerView is then skipped.
            try {
                List features = entity.getData().getFeatures();
                if(features == null)
                    return;
                if(features.size() == 0) {
                    return;
                }
                // Each entity is first reset to unselected and then set if any feature equals its
                // channel id, so features [2, 5] select only the entities with channel id 2 or 5.
                for (int i = 0; i < activity.entities.size(); i++) {
                    int channelId = activity.entities.get(i).getChannelId();
                    activity.entities.get(i).setSelected(false);
                    for (int k = 0; k < features.size(); k++) {
                        if (channelId != ((Integer) features.get(k)).intValue())
                            continue;
                        activity.entities.get(i).setSelected(true);
                        break;
                    }

                }
                activity.setupRecyclerView();
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
        }
    }

	PreferenceChannelCallback(BSPreferenceSettingActivity preferenceActivity, LifecycleOwner owner) {
        super(owner);
        activity = preferenceActivity;
    }
}
