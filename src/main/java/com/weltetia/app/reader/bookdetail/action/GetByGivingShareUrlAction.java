package com.weltetia.app.reader.bookdetail.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.event.GivingShareUrlRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONObject;

@Route(path = "/bookdetail/GetByGivingShareUrlEvent")
public class GetByGivingShareUrlAction extends BaseDataAction<GivingShareUrlRequest> {
    @Override
    public void doAction(GivingShareUrlRequest event) {
        String ebookId = event.getEbookId();
        String sendWord = event.getShareUrl();

        RequestOptions options = new RequestOptions();
        options.url = ApiUrls.sendAndGetJoinUrl;
        options.useCache = false;
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json drops a key whose value is null, so a null ebook id or send word is left
            // out of the payload.
            jsonObject.put("ebook_id", ebookId);
            jsonObject.put("send_word", sendWord);
            // join_type is always 1 here, giving e.g.
            // {"ebook_id":"123","send_word":"hi","join_type":1}.
            jsonObject.put("join_type", 1);
            options.encoding = jsonObject.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            onRouterFail(event.getCallBack(), -1, e.getMessage());
        }

        RequestHelper.postWithParams(options, new ShareUrlHandler(this, event));
    }
}
