/*
 * Loads book store channel data, either from the local cache alone or from the server. The cache
 * key depends on the user and on audio versus other content. Each time data is read from the
 * cache, the user's selected channels are sent on as a background upload request. A network load
 * hands the cache key to BSGetChannelDataCallback, which handles the response.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.bookstore.utils.BookStoreActionTag;
import com.weltetia.app.reader.data.entity.bookstore.BSChannelEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.request.bookstore.BSGetChannelDataEvent;
import com.weltetia.app.reader.router.command.bookstore.UpSelectedChannelRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/main/BSGetChannelDataEvent")
public class BSGetChannelDataAction extends BaseDataAction<BSGetChannelDataEvent> implements BookStoreActionTag {

    @Override
    public void doAction(BSGetChannelDataEvent event) {

        // Keys are per user. A pin "abc" gives "bookstore_channel_" plus the pin's hash code, and
        // no pin gives "bookstore_channel".
        String cacheKey;
        String pin = UserManager.getInstance().getPin();
        if (!TextUtils.isEmpty(pin)) {
            cacheKey = "bookstore_channel_" + pin.hashCode();
        } else {
            cacheKey = "bookstore_channel";
        }
        if (event.isAudio()) {
            // Audio keys get an "audio" prefix, for example "audiobookstore_channel".
            cacheKey = "audio" + cacheKey;
        }
        // Load type 1 means cache only: a missing or unparsable entry fails with -2, and no
        // request is made.
        if (1 == event.getLoadType()) {
            String cache = CacheHelper.getString(cacheKey);
            if (!TextUtils.isEmpty(cache)) {
                BSChannelEntity channelData = JsonUtils.fromJson(cache, BSChannelEntity.class);
                if (channelData != null) {
                    notifyUserChannel(event.isAudio(), channelData);
                    onRouterSuccess(event.getCallBack(), channelData);
                } else {
                    onRouterFail(event.getCallBack(), -2, "");
                }
            } else {
                onRouterFail(event.getCallBack(), -2, "");
            }
            return;
        }
        RequestBundle options = new RequestBundle();
        // Team users get the library channel URL with no audio header; other users send a type
        // header of "audio" only for audio requests.
        if(UserManager.getInstance().isTeamUser()){
            options.url = ApiUrls.libraryChannelsUrl;
        }else{
            options.url = ApiUrls.userChannelsUrl;
            if (event.isAudio()) {
                Map<String, String> headers = new HashMap<>();
                headers.put("type", "audio");
                options.headers = headers;
            }
        }
        options.useCache = false;
        RequestHelper.getWithParams(options, new BSGetChannelDataCallback(this, event, cacheKey));
    }

    /**
     * Does nothing when the entity is null or its user channel list is null or empty. Otherwise it
     * sends the channel IDs as an int array, tagged 1 for audio and 0 for other content.
     */
    private void notifyUserChannel(boolean isAudio, BSChannelEntity data){
        if(data == null) return;
        List<Integer> userChannels = data.getData().getUserChannel();
        if(userChannels == null || userChannels.size() <= 0) return;
        int[] channels = toIntArray(userChannels);
        int type = isAudio ? 1 : 0;
        Router.executeBackground(new UpSelectedChannelRequest(type, channels));
    }

    private int[] toIntArray(List<Integer> list) {
        int[] result = new int[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            result[i] = list.get(i);
        }
        return result;
    }
}
