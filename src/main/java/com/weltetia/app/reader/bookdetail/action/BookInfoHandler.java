/*
 * Turns the HTTP reply for a book-detail info request into a call on the owning action's router
 * success or failure path, always passing the request's callback. onFailure forwards the transport
 * error. onSuccess accepts only status 200, parses the body into a result entity and branches on
 * its result code, with zero meaning success. On success, for a book flagged both as a net book
 * and as limit-free, the free window is then stored in NetNovelLimitFreeMap, keyed by the ebook id
 * as a string.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.weltetia.app.reader.bookdetail.event.BookDetailInfoRequest;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoResultEntity;
import com.weltetia.app.reader.data.entity.reader.NetNovelLimitFreeMap;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class BookInfoHandler extends ParamCallback{

    final BookDetailGetInfoAction action;
    final BookDetailInfoRequest request;

    BookInfoHandler(BookDetailGetInfoAction action, BookDetailInfoRequest request){
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int i, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(), i, throwable.getMessage());
    }

    @Override
    public void onSuccess(int i, Headers headers, String s) {
        // Any other status, including other 2xx codes, is a failure carrying that status.
        if(i == 200) {
            BookDetailInfoResultEntity result = JsonUtils.fromJson(s, BookDetailInfoResultEntity.class);
            if(result != null) {
                if (result.getResultCode() == 0) {
                    BookDetailInfoEntity data = result.getData();
                    action.onRouterSuccess(request.getCallBack(), data);

                    if(data.isNetBook() && data.isLimitFree()){ //如果是网络限免书
                        NetNovelLimitFreeMap.setNetLimitFreeTime(action.app, String.valueOf(data.getEbookId()), data.isLimitFree(), data.getLimitFreeStartTime(), data.getLimitFreeEndTime());
                    }
                }
                else
                    action.onRouterFail(request.getCallBack(), result.getResultCode(), result.getMessage());
            }else{
                action.onRouterFail(request.getCallBack(), -1, "获取失败，请稍后再试！");
            }
        }else{
            action.onRouterFail(request.getCallBack(), i, "获取失败，请稍后再试！");
        }
    }

}
