/*
 * Plain holder of one request's URL, headers, parameters, tag and cache flag.
 */
package com.weltetia.app.reader.tools.network;

import java.util.Map;

public class RequestBundle {

    public String url;

    public Map<String, String> headers;

    public Map<String, String> params;

    public String tag;

    public boolean useCache;

}
