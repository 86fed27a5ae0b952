// Stand-in for the native reading engine (not served): an input event handed to the engine (1 down, 2 move, 3 up, 9 long press (select text), 10 repaint, 11 previous page, 12 layout, 13 next page, 15-19 auto page-turn).
package com.jd.read.engine.jni;

public class LVEvent {
    public int m_eType;
    public int m_iPosX;
    public int m_iPosY;
    public long m_uData;
    public long m_uData1;
    public long m_uData2;

    public LVEvent() {
    }

    public LVEvent(int type) {
        m_eType = type;
    }

    public LVEvent(int type, float x, float y) {
        m_eType = type;
        m_iPosX = (int) x;
        m_iPosY = (int) y;
    }
}
