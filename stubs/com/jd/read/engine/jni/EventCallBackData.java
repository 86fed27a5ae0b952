// Stand-in for the native reading engine (not served): what the engine reports after an event (m_eCallBackType is a bit set).
package com.jd.read.engine.jni;

public class EventCallBackData {
    public int m_eCallBackType;
    public int m_iType;
    public int m_uData;
    public int m_uDataTwo;
    public int m_iSrcPosX;
    public int m_iSrcPosY;
    public int m_iDstPosX;
    public int m_iDstPosY;
    public int m_iRelPosX;
    public int m_iRelPosY;
    public String m_strMessage;
    public String m_strContent;
}
