package com.weltetia.app.reader.router.outsidetask;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Reads an outside request: the query parameters of the intent's URI (and its extras) as a bundle,
 * with the request type taken from the "type" parameter.
 */
public class RouterIntentParser {
    private final int type;
    private final Bundle bundle;

    private RouterIntentParser(int type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }

    /** A null intent, or one without a numeric type, gives type 0. */
    public static RouterIntentParser parse(Intent intent) {
        Bundle bundle = new Bundle();
        if (intent == null) {
            return new RouterIntentParser(0, bundle);
        }
        if (intent.getExtras() != null) {
            bundle.putAll(intent.getExtras());
        }
        Uri uri = intent.getData();
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                bundle.putString(name, uri.getQueryParameter(name));
            }
        }
        int type = 0;
        Object value = bundle.get("type");
        if (value instanceof Integer) {
            type = (Integer) value;
        } else if (value instanceof String && TextUtils.isDigitsOnly((String) value) && !((String) value).isEmpty()) {
            type = Integer.parseInt((String) value);
        }
        return new RouterIntentParser(type, bundle);
    }

    public int getType() {
        return type;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Bundle toBundle() {
        return new Bundle(bundle);
    }
}
