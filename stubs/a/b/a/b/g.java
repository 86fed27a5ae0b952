// Stand-in for an unnamed obfuscated start-up SDK (not served): its end-of-start hook on the application; nothing to do here.
package a.b.a.b;

import android.app.Application;
import android.util.Log;

public class g {

    public static void a(Application application) {
        Log.d("a.b.a.b", "application hook (stand-in, nothing to do)");
    }
}
