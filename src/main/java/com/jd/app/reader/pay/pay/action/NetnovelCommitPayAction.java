/*
 * Commits a chapter purchase. The book id, start chapter and chapter count from
 * NetnovelCommitPayEvent are posted as JSON to the chapter pay done endpoint, and
 * NetnovelCommitPayHandler takes the reply. AutoBuyChapterBranchActionCallback posts this event
 * with a count of 1.
 */
package com.jd.app.reader.pay.pay.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.pay.pay.event.NetnovelCommitPayEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/pay/NetnovelCommitPayEvent")
public class NetnovelCommitPayAction extends BaseDataAction<NetnovelCommitPayEvent> {
    @Override
    public void doAction(final NetnovelCommitPayEvent event) {
        long ebookId = event.getEbookId();
        String startChapterId = event.getStartChapterId();
        int chapterCount = event.getChapterCount();
        // A null start chapter ends the action with no request and no callback result. The book id
        // and count are not checked, so a 0 is sent as it is.
        if (startChapterId == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("ebook_id", ebookId);
            json.put("start_chapter_id", startChapterId);
            json.put("chapter_count", chapterCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestOptions options = new RequestOptions();
        options.url =  ApiUrls.chapterPayDoneUrl;
        options.encoding = json.toString();
        options.useCache = true;
        RequestHelper.postWithParams(options, new NetnovelCommitPayHandler(this, event));
    }
}
