/*
 * Asks DnsIpResolver to resolve addresses, using the Application held by the base action.
 */
package com.jd.app.reader.downloader.core.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.event.GetReallyIpByServerEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.transferip.DnsIpResolver;

@Route(path = "/ebookDownload/getReallyIpByServerEvent")
public class GetReallyIpByServerAction extends BaseDataAction<GetReallyIpByServerEvent> {

    @Override
    public void doAction(GetReallyIpByServerEvent getReallyIpByServerEvent) {
        // Without an Application the event is dropped. No router callback is called on either
        // path.
        if(app != null){
            new DnsIpResolver().requestResolution(app);
        }
    }
}
