/*
 * Turns the status code of an HMS call into a Chinese message for display, using literal codes
 * rather than the constants of the implemented interface. A null status gives an empty string.
 */
package com.jd.app.reader.huawei;

import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.core.CommonCode;

public class HuaweiErrorMessages implements CommonCode.ErrorCode {
    public static String getErrorMessage(Status status) {
        if (status == null) return "";
        int code = status.getStatusCode();
        // Codes 907135003 and 60055 also return an empty string, so callers get no text for them.
        if (code == 907135003) {
            return "";
        } else if (code == 907135005) {
            return "当前区域不支持此业务";
        } else if (code == 907135006) {
            return "HMS SDK内部错误，AIDL连接Session无效";
        } else if (code == 907135001) {
            return "HMS SDK内部错误，请稍后再试";
        } else if (code == 60054) {
            return "用户帐号服务地暂不支持IAP";
        } else if (code == 60005) {
            return "网络连接异常";
        } else if (code == 60051) {
            return "由于已经拥有该商品，购买失败";
        } else if (code == 60052) {
            return "由于未拥有该商品，消耗失败";
        } else if (code == 60053) {
            return "商品已经消耗，不能再次消耗";
        } else if (code == 60055) {
            return "";
        } else if (code == -1) {
            return "支付流程失败，请稍后重试";
        } else if (code == 60001) {
            return "支付数据异常，请稍后再试";
        } else if (code == 2005) {
            return "网络错误，请稍后再试";
        }

        // Codes not listed fall back to the Status object's own string form, so the result is
        // never null.
        return status.toString();
    }
}
