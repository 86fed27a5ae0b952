package com.weltetia.app.reader.tools.network;

import java.util.Map;

/**
 * Holder for RequestHelper.postBody: the body goes out as it is (encrypted when useCache is set),
 * params are signed into the query, headers travel with the body.
 */
public class BodyRequest {

    public String url;

    public Map<String, String> headers;

    public Map<String, String> params;

    public String body;

    public String encoding;

    public String tag;

    public boolean useCache;

}
