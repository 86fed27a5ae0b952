package com.jd.app.reader.webview.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The config a web page hands over through the bridge ("config" and "openShareDialog"): share
 * texts per target, the tool bar buttons and the statistics of the page's resource.
 */
public class WebConfigEntity {
    @SerializedName(value = "shareWxMessage", alternate = {"share_wx_message"})
    private ShareInfoEntity shareWxMessage;
    @SerializedName(value = "shareTimeline", alternate = {"share_timeline"})
    private ShareInfoEntity shareTimeline;
    @SerializedName(value = "shareWeibo", alternate = {"share_weibo"})
    private ShareInfoEntity shareWeibo;
    /** Mask of the top bar's right buttons (see TopBarCartHelper). */
    @SerializedName(value = "toolBarState", alternate = {"tool_bar_state"})
    private int toolBarState;
    /** Whether pull-to-refresh is on for the page. */
    private boolean refresh;
    private int from;
    @SerializedName("res_type")
    private int res_type;
    @SerializedName("res_id")
    private int res_id;
    @SerializedName("res_name")
    private String res_name;

    public ShareInfoEntity getShareWxMessage() {
        return shareWxMessage;
    }

    public ShareInfoEntity getShareTimeline() {
        return shareTimeline;
    }

    public ShareInfoEntity getShareWeibo() {
        return shareWeibo;
    }

    public int getToolBarState() {
        return toolBarState;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public int getFrom() {
        return from;
    }

    public int getRes_type() {
        return res_type;
    }

    public int getRes_id() {
        return res_id;
    }

    public String getRes_name() {
        return res_name;
    }
}
