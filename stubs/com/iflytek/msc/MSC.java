// Stand-in for the iFlytek speech SDK com.iflytek.msc (not served): holder of the native library's switches; there is no native library.
package com.iflytek.msc;

public class MSC {
    private static boolean DEBUG_LOG = false;

}
