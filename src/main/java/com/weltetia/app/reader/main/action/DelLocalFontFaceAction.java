package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import reader.core.router.event.request.DelLocalFontFaceRequest;
import com.weltetia.app.reader.data.cache.FontTypefaceRepository;
import com.weltetia.app.reader.router.data.BaseDataAction;

/**
 * Deletes the font row by id and always reports success with null, whether or not the row existed.
 */
@Route(path = "/main/DelLocalFontFaceEvent")
public class DelLocalFontFaceAction extends BaseDataAction<DelLocalFontFaceRequest> {
    @Override
    public void doAction(DelLocalFontFaceRequest event) {
        long fontId = event.getFontId();
        new FontTypefaceRepository(app).deleteByKey(fontId);
        onRouterSuccess(event.getCallBack(), null);
    }
}
