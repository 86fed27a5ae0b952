// Stand-in for the device-security library com.jd.sec (not served): its native part is absent, so nothing is collected or sent.
package com.jd.sec.utils;

import android.content.Context;
import android.util.Log;

public class LoadDoor {
    private static final LoadDoor INSTANCE = new LoadDoor();

}
