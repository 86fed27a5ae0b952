package com.weltetia.app.reader.tools.network;

/**
 * Base of callbacks that take the answer as text (onSuccess / onFailure of ParamCallback).
 */
public abstract class StringResponseHandler extends ParamCallback {
}
