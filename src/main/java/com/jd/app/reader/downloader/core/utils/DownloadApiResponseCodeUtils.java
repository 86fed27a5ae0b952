/*
 * Turns a download API response code into a short Chinese prompt for the user. Only codes 3, 8,
 * 101, 102 and 103 have text.
 */
package com.jd.app.reader.downloader.core.utils;

public class DownloadApiResponseCodeUtils {
    public static String todoGetPromptForResponseCode(int code) {
        StringBuilder stringBuilder = new StringBuilder();
        switch (code) {
            case 3:
                stringBuilder.append("请登录后下载");
                break;
            case 8:
                stringBuilder.append("请您稍候重试");
                break;
            case 101:
                stringBuilder.append("请购买后再下载");
                break;
            case 102:
                stringBuilder.append("书籍异常，请联系客服");
                break;
            case 103:
                stringBuilder.append("此书已下架");
                break;
            // Any other code yields an empty string, not null.
            default:
                break;
        }

        return stringBuilder.toString();
    }
}
