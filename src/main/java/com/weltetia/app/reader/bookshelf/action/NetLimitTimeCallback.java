/*
 * Refreshes a book's limited-free window from a book info reply and broadcasts the outcome on
 * EventBus as a NetLimitFreeEvent for bookId.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.weltetia.app.reader.data.entity.bookstore.LiteBookInfo;
import com.weltetia.app.reader.data.entity.reader.NetNovelLimitFreeMap;
import com.weltetia.app.reader.router.command.reader.NetLimitFreeEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

class NetLimitTimeCallback extends ParamCallback {
    final long bookId;
    final GetNetLimitTimeAction action;

    NetLimitTimeCallback(GetNetLimitTimeAction action, long bookId)
    {
        this.action = action;
        this.bookId = bookId;
    }

    @Override
    public void onSuccess(int i, Headers headers, String response) {
        LiteBookInfo bookInfo = JsonUtils.parseJson(response, LiteBookInfo.class);
        // A failed parse, a nonzero code or missing data posts nothing, and transport failures are
        // ignored too, so listeners hear only about usable replies.
        if (null != bookInfo && bookInfo.getResultCode() == 0 && bookInfo.getData() != null) {
            // setNetLimitFreeTime stores the window and returns an array. A three-element array is
            // read as start, end and duration, in that order.
            long[] limitFreeTimes = NetNovelLimitFreeMap.setNetLimitFreeTime(action.app, "" + bookId, bookInfo.getData().isLimitFree(), bookInfo.getData().getLimitFreeStartTime(), bookInfo.getData().getLimitFreeEndTime());
            if (limitFreeTimes != null && limitFreeTimes.length == 3)
            {
                NetLimitFreeEvent event = new NetLimitFreeEvent("" + bookId, true);

                event.setStartTime(limitFreeTimes[0]);
                event.setEndTime(limitFreeTimes[1]);
                event.setDuration(limitFreeTimes[2]);

                EventBus.getDefault().post(event);
            }
            else
            {
                // Any other returned value, including null, posts an event with the flag false and
                // no times.
                EventBus.getDefault().post(new NetLimitFreeEvent("" + bookId, false));
            }
        }
    }

    @Override
    public void onFailure(int i, Headers headers, Throwable throwable) {
    }
}
