package com.jd.app.reader.downloader.core.event;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Resolves the download hosts through HTTP-DNS.
 */
public class GetReallyIpByServerEvent extends RouterEvent {

    public GetReallyIpByServerEvent() {
    }

    @Override
    public String getTag() {
        return "/ebookDownload/getReallyIpByServerEvent";
    }
}
