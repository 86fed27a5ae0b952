/*
 * Adds a request-parameter map to the encrypted response callback; putParam merges entries into
 * it, ignores null and overwrites duplicate keys.
 */
package com.weltetia.app.reader.tools.network;

import java.util.HashMap;
import java.util.Map;

public abstract class ParamCallback extends EncryptedResponseCallback {


    private Map<String, String> requestParam = new HashMap();

    public Map<String, String> getRequestParam() {
        return requestParam;
    }

    public void putParam(Map<String, String> map){
        if (null != map){
            requestParam.putAll(map);
        }
    }

}
