// Stand-in for an unnamed obfuscated start-up SDK (not served): keeps the application context handed to it; does nothing else.
package a.b.a.b;

import android.content.Context;

public class c_2 {
    private static Context appContext;

    public static void a(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
