// Stand-in for MagicIndicator (not served): only the circle-click listener type (a_2) of the circle navigator is used.
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

public class CircleNavigator {

    /** Told the index of the tapped circle. */
    public interface a_2 {
        void a(int index);
    }
}
