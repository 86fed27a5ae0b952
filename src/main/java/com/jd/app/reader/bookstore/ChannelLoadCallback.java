/*
 * Handles the store channel request for BookStoreFragment. On failure it may open the login screen
 * and then chooses the empty-layout state. On success it rebuilds channelList from the server's
 * channel order, settles currentChannelId and calls showChannels. The chosen channel is read from
 * and, for non-team users, written back to preferences under STORE_CHANNEL_ID, the same key
 * ChannelPageChangeListener writes when the user changes page.
 */
package com.jd.app.reader.bookstore;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.bookstore.BSChannelEntity;
import com.weltetia.app.reader.data.entity.bookstore.BSChannelInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ChannelLoadCallback extends com.weltetia.app.reader.router.command.bookstore.GetStoreChannelEvent.ResultCallback {
    final BookStoreFragment fragment;

    ChannelLoadCallback(BookStoreFragment bookStoreFragment, LifecycleOwner owner) {
        super(owner);
        fragment = bookStoreFragment;
    }

    @Override
    public void onFail(int errCode, String errMessage) {
        // An error code of 3 opens the login activity, but only while the fragment still holds an
        // activity; the empty-layout update below runs in every case.
        if(errCode == 3)
            if(fragment.activity != null)
                ActivityRouter.startActivity(fragment.activity, ActivityTag.JD_LOGIN_ACTIVITY);
        // With no channel data from an earlier success, the page shows the no-network state; with
        // earlier data the old tabs stay visible and the empty layout is hidden.
        if(fragment.channelEntity == null) {
            fragment.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        } else {
            fragment.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        }
    }

    @Override
    public void onSuccess(BSChannelEntity entity) {
        int savedChannelId;
        // The list is rebuilt only on the first load, while currentChannelId is still -1, or when
        // isSameChannelData reports different data, so a repeated identical response leaves the
        // tabs untouched.
        if(fragment.currentChannelId == -1 || !fragment.isSameChannelData(entity)) {
            fragment.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
            fragment.channelEntity = entity;
            fragment.channelList.clear();
            List channelIds = entity.getData().getUserChannel();
            // When the server gives no user channel order, a fixed default order is used: a single
            // id for team users and five ids for everyone else.
            if(channelIds == null || channelIds.size() == 0) {
                channelIds = new ArrayList();
                if(UserManager.getInstance().isTeamUser()) {
                    channelIds.add(Integer.valueOf(333));
                } else {
                    channelIds.add(Integer.valueOf(100));
                    channelIds.add(Integer.valueOf(200));
                    channelIds.add(Integer.valueOf(300));
                    channelIds.add(Integer.valueOf(400));
                    channelIds.add(Integer.valueOf(500));
                }
            }
            // The fallback of -1 is returned when nothing was saved, and it matches no loaded cid.
            savedChannelId = SpUtils.getInt(fragment.context, SpKey.STORE_CHANNEL_ID, -1);
            Map channelMap = entity.getData().getChannelMap();
            // Ids are looked up in channelMap in list order, and ids missing from the map are
            // skipped, so channelList can be shorter than channelIds: ids [100, 200] with only 200
            // in the map give one tab.
            for(int k = 0; k < channelIds.size(); k++) {
                BSChannelInfoEntity channelInfo = (BSChannelInfoEntity)channelMap.get(channelIds.get(k));
                if(channelInfo != null) {
                    fragment.channelList.add(channelInfo);
                    // The saved id becomes current only if it names a loaded channel; otherwise
                    // currentChannelId keeps its previous value and is checked by the step below.
                    if(channelInfo.getCid() == savedChannelId)
                        fragment.currentChannelId = savedChannelId;
                }
            }

            // An id that is not among the loaded channels falls back to the first loaded channel.
            if(fragment.channelList.size() > 0 && fragment.channelList.get(fragment.findChannelPosition(fragment.currentChannelId)).getCid() != fragment.currentChannelId)
                fragment.currentChannelId = fragment.channelList.get(0).getCid();
            // Team users' channel is never saved, so their next load starts from the first channel
            // or the previous in-memory id.
            if(!UserManager.getInstance().isTeamUser()) {
                SpUtils.putInt(fragment.context, SpKey.STORE_CHANNEL_ID, fragment.currentChannelId);
            }
            // showChannels is reached only inside this branch, so unchanged data leaves the pager
            // as it is.
            fragment.showChannels();
        }
    }
}
