/*
 * Handles the result of the audio channel request for BookAudioFragment. On success it rebuilds
 * channelList in the order of the user's channel ids, taking each channel from the channel map. It
 * then picks the current channel: the saved id if it is loaded, otherwise the first loaded
 * channel. It saves that choice for users who are not team users and builds the channel pages. On
 * failure it shows the no-network state only when no channel data was loaded before.
 */
package com.jd.app.reader.bookstore.audio;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.bookstore.BSChannelEntity;
import com.weltetia.app.reader.data.entity.bookstore.BSChannelInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.event.audio.GetAudioChannelRequest;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.util.List;
import java.util.Map;

class ChannelLoadCallback extends GetAudioChannelRequest.ResultCallback {

    final BookAudioFragment fragment;

    ChannelLoadCallback(BookAudioFragment fragment, LifecycleOwner lifecycle) {
        super(lifecycle);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final BSChannelEntity channelEntity) {
        // Data that the fragment reports as the same as what it already shows ends here, and the
        // UI is left untouched.
        if (fragment.isSameChannelData(channelEntity)) return;
        fragment.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        fragment.channelEntity = channelEntity;
        fragment.channelList.clear();
        List<Integer> channelIds = channelEntity.getData().getUserChannel();
        // These returns come after the clear, so missing ids or a missing map leave an empty
        // channelList and skip page setup.
        if (channelIds == null || channelIds.size() == 0) return;
        Map<Integer, BSChannelInfoEntity> channels = channelEntity.getData().getChannelMap();
        if (channels == null || channels.size() == 0) return;
        // Returns -1 when no channel id has been saved yet.
        int cachedChannelId = SpUtils.getInt(fragment.context, SpKey.STORE_AUDIO_CHANNEL_ID, -1);
        for (int i = 0; i < channelIds.size(); i++) {
            // Ids that have no entry in the map are skipped, so channelList can be shorter than
            // channelIds.
            BSChannelInfoEntity channel = channels.get(channelIds.get(i));
            if (channel != null) {
                fragment.channelList.add(channel);
                if (channel.getCid() == cachedChannelId) {
                    fragment.currentChannelId = cachedChannelId;
                }
            }
        }
        // An id that is not among the loaded channels is replaced with the first loaded channel's
        // id; for example, ids [5, 9] give 5.
        boolean listed = false;
        for (BSChannelInfoEntity c : fragment.channelList) {
            if (c.getCid() == fragment.currentChannelId) listed = true;
        }
        if (!listed && !fragment.channelList.isEmpty()) {
            fragment.currentChannelId = fragment.channelList.get(0).getCid();
        }
        // A team user's choice is never saved.
        if (!UserManager.getInstance().isTeamUser()) {
            SpUtils.putInt(fragment.context, SpKey.STORE_AUDIO_CHANNEL_ID, fragment.currentChannelId);
        }
        fragment.setupChannelPages();
    }

    @Override
    public void onFail(int errorId, String errorMessage) {
        // If channels were loaded earlier, a failed refresh keeps them on screen instead of
        // showing the error state.
        if (fragment.channelEntity == null) {
            fragment.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        } else {
            fragment.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        }
    }
}
