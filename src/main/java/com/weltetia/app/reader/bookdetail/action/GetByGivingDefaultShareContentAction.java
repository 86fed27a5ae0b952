package com.weltetia.app.reader.bookdetail.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.event.GivingShareContentRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/bookdetail/GetByGivingShareContentEvent")
public class GetByGivingDefaultShareContentAction extends BaseDataAction<GivingShareContentRequest> {
    /**
     * Plain GET of sendAndGetInfoUrl with no parameters. The event is passed only to
     * DefaultShareContentHandler.
     */
    @Override
    public void doAction(GivingShareContentRequest event) {
        RequestBundle options = new RequestBundle();
        options.url = ApiUrls.sendAndGetInfoUrl;
        options.useCache = false;
        RequestHelper.getWithParams(options, new DefaultShareContentHandler(this, event));
    }
}
