// Stand-in for MagicIndicator (not served; the code names its UI util b_2): dp to pixels.
package net.lucode.hackware.magicindicator.b;

import android.content.Context;

public final class b_2 {

    private b_2() {
    }

    public static int a(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
