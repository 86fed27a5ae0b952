/*
 * Asks the shared login helper to refresh A2, discarding the result.
 */
package com.jd.app.reader.login.utils;

public class A2Refresher {
    public static void refresh() {
        LoginHelperHolder.getLoginHelper().refreshA2(new EmptyLoginCallback());
    }
}
