/*
 * Callback contract: onCheck receives a ResultCallback and a needSelect flag.
 */
package com.jd.app.reader.login.callback;

public interface CheckCallback {
    void onCheck(ResultCallback callback, boolean needSelect);
}
