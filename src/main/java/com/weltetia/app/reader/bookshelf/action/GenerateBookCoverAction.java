/*
 * Generates a cover file through BookCoverUtil from the event's path, its id turned into a string
 * and its name, and hands that file to the caller's callback.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.event.GenerateCoverEvent;
import com.weltetia.app.reader.bookshelf.cover.BookCoverUtil;
import com.weltetia.app.reader.router.data.BaseDataAction;

import java.io.File;

@Route(path = "/bookshelf/GenerateBookCoverEvent")
public class GenerateBookCoverAction extends BaseDataAction<GenerateCoverEvent> {
    @Override
    public void doAction(GenerateCoverEvent event) {
        File file = BookCoverUtil.generateCover(event.getPath(), String.valueOf(event.getId()), event.getName());
        onRouterSuccess(event.getCallBack(), file);
    }
}
