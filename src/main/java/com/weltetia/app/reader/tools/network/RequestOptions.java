/*
 * Plain holder for a request's URL, headers, parameters, encoding, body text and cache flag.
 */
package com.weltetia.app.reader.tools.network;

import java.util.Map;

public class RequestOptions {

    public String url;

    public Map<String, String> headers;

    public Map<String, String> params;
    public String encoding = "";
    public String body;

    public boolean useCache;

}
