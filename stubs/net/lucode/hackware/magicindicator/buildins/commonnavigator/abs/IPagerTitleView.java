// Stand-in for MagicIndicator (not served): a tab title; b = selected, a = deselected, and the 4-arg forms report enter/leave progress.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    /** Deselected. */
    void a(int index, int totalCount);

    /** Selected. */
    void b(int index, int totalCount);

    /** Being entered while scrolling. */
    void a(int index, int totalCount, float enterPercent, boolean leftToRight);

    /** Being left while scrolling. */
    void b(int index, int totalCount, float leavePercent, boolean leftToRight);
}
