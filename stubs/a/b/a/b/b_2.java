// Stand-in for an unnamed obfuscated start-up SDK (not served): its early start hook; nothing to start here.
package a.b.a.b;

import android.util.Log;

public class b_2 {

    public static void b() {
        Log.d("a.b.a.b", "start hook (stand-in, nothing to do)");
    }
}
