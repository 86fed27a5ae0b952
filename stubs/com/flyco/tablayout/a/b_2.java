// Stand-in for FlycoTabLayout (not served; the code names its tab-select listener b_2): a(position) on select, b(position) on reselect.
package com.flyco.tablayout.a;

public interface b_2 {
    void a(int position);

    void b(int position);
}
