/*
 * Deletes the stored font typeface whose key is the event's font id and reports success with a
 * null payload, whether or not such a row existed.
 */
package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.event.read.DelLocalFontFaceEvent;
import com.weltetia.app.reader.data.cache.FontTypefaceRepository;
import com.weltetia.app.reader.router.data.BaseDataAction;

@Route(path = "/main/DelLocalFontFaceEvent")
public class DelLocalFontFaceAction extends BaseDataAction<DelLocalFontFaceEvent> {
    @Override
    public void doAction(DelLocalFontFaceEvent event) {
        long fontId = event.getFontId();
        new FontTypefaceRepository(app).deleteByKey(fontId);
        onRouterSuccess(event.getCallBack(), null);
    }
}
