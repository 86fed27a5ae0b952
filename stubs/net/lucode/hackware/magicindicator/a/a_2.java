// Stand-in for MagicIndicator (not served; the code names its navigator interface a_2): pager callbacks plus a() refresh, b() attach, c() detach.
package net.lucode.hackware.magicindicator.a;

public interface a_2 {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Rebuilds from the current data. */
    void a();

    /** Attached to a MagicIndicator. */
    void b();

    /** Detached from a MagicIndicator. */
    void c();
}
