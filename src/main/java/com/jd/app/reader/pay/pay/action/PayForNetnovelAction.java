/*
 * Asks for chapter purchase details for a book. The book id, start chapter and a list of offered
 * chapter counts are posted as JSON to the chapter pay detail endpoint, and PayForNetnovelHandler
 * takes the reply. buildChapterCountList works out the offered counts from the start chapter's
 * order and a start position.
 */
package com.jd.app.reader.pay.pay.action;

import androidx.annotation.NonNull;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.event.pay.PayForNetnovelRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/pay/PayForNetnovelEvent")
public class PayForNetnovelAction extends BaseDataAction<PayForNetnovelRequest> {
    @Override
    public void doAction(final PayForNetnovelRequest event) {
        long ebookId = event.getEbookId();
        String startChapterId = event.getStartChapterId();
        // A null start chapter or a book id of 0 ends the action with no request and no callback
        // result.
        if (startChapterId == null || ebookId == 0) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ebook_id", ebookId);
            jsonObject.put("start_chapter_id", startChapterId);
            jsonObject.put("chapter_count_list", buildChapterCountList(event.getStartChapterRealOrder(), event.getStartPosition()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestOptions options = new RequestOptions();
        options.url =  ApiUrls.chapterPayDetailUrl;
        options.encoding = jsonObject.toString();
        options.useCache = true;
        RequestHelper.postWithParams(options, new PayForNetnovelHandler(this, event));
    }

    @NonNull
    private JSONArray buildChapterCountList(int startChapterRealOrder, int startPosition) {
        JSONArray array = new JSONArray();
        array.put(1);
        //传了两个参数时，按两者相差的章节数生成购买选项，最多50章
        if (startChapterRealOrder > -1 && startPosition > startChapterRealOrder) {
            int chapterCount = startPosition - startChapterRealOrder;
            if (chapterCount > 1 && chapterCount <= 20) {
                array.put(chapterCount);
            } else if (chapterCount > 20) {
                array.put(20);
                array.put(Math.min(chapterCount, 50));
            }
            //默认购买1章、20章和50章
        } else {
            array.put(20);
            array.put(50);
        }
        return array;
    }
}
