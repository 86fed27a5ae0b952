// Stand-in for ShareSDK cn.sharesdk (not served): app data (extInfo) carried by a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
