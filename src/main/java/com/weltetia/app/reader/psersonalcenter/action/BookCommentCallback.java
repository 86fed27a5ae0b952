/*
 * Parses the reply to a personal-center book comment request and passes its payload to the
 * action's router callback. A transport failure goes to onRouterFail with the status code and the
 * exception message. A parse failure, a non-zero result code or missing data all arrive as success
 * with null.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.data.entity.personalcenter.PersonCenterBookCommentEntity;
import com.weltetia.app.reader.router.event.personalcenter.BookCommentEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class BookCommentCallback extends ParamCallback {
    final PersonalCenterBookcommentAction action;
    final BookCommentEvent request;

    BookCommentCallback(final PersonalCenterBookcommentAction action, final BookCommentEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(final int statusCode, final Headers headers, final Throwable throwable) {
        action.onRouterFail(request.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(final int statusCode, final Headers headers, final String responseString) {
        PersonCenterBookCommentEntity bookCommentEntity = JsonUtils.fromJson(responseString, PersonCenterBookCommentEntity.class);
        // All three checks must pass, and the caller receives the data object rather than the
        // wrapper entity.
        if (bookCommentEntity != null && bookCommentEntity.getResultCode() == 0 && bookCommentEntity.getData() != null) {
            action.onRouterSuccess(request.getCallBack(), bookCommentEntity.getData());
        } else {
            action.onRouterSuccess(request.getCallBack(), null);
        }
    }
}
