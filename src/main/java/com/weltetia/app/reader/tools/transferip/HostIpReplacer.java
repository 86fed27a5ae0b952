/*
 * Holds the resolved addresses for five hosts in static fields set by DnsResolveCallback, and
 * rewrites URLs in both directions. replaceHosts swaps a host name for its address, while
 * getMappedUrl maps a URL containing an address back to the bare host name. getIpForHost supplies
 * each address and returns the host itself when none is stored, so with no addresses replaceHosts
 * leaves most URLs as they were.
 */
package com.weltetia.app.reader.tools.transferip;

import android.text.TextUtils;

import com.weltetia.app.reader.tools.util.StringUtils;

public class HostIpReplacer {

    public static Boolean enabled = true;
    public static String storage360buyimgIp = null;
    public static String s360buyimgIp = null;
    public static String storageJdIp = null;
    public static String jdreadApiIp = null;
    public static String jssJdIp = null;

    private static String storage360buyimgHost = "storage.360buyimg.com";
    private static String s360buyimgHost = "s.360buyimg.com";
    private static String storageJdHost = "storage.jd.com";
    private static String jdreadApiHost = "jdread-api.jd.com";
    private static String jssJdHost = "jss.jd.com";

    /**
     * replaceHosts sets these to true whenever the original URL contained the host, even when no
     * address was known. Nothing in this class sets them back to false.
     */
    public static boolean storage360buyimgReplaced = false;
    public static boolean s360buyimgReplaced = false;
    public static boolean storageJdReplaced = false;
    public static boolean jdreadApiReplaced = false;
    public static boolean jssJdReplaced = false;

    // 若地址中包含已解析的 IP，返回对应的域名，否则原样返回
    public static String getMappedUrl(String url) {
        // The result is only the host name, not the URL with the address swapped back. For
        // example, with storageJdIp set to a.b.c.d, any URL containing a.b.c.d returns
        // storageJdHost. The first matching field in the order below wins, so if two hosts share
        // an address, the earlier one is returned.
        String mapUrl;
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (!StringUtils.isEmpty(HostIpReplacer.storageJdIp) && url.contains(HostIpReplacer.storageJdIp)) {
            mapUrl = HostIpReplacer.storageJdHost;
        } else if (!StringUtils.isEmpty(HostIpReplacer.storage360buyimgIp) && url.contains(HostIpReplacer.storage360buyimgIp)) {
            mapUrl = HostIpReplacer.storage360buyimgHost;
        } else if (!StringUtils.isEmpty(HostIpReplacer.s360buyimgIp) && url.contains(HostIpReplacer.s360buyimgIp)) {
            mapUrl = HostIpReplacer.s360buyimgHost;
        } else if (!StringUtils.isEmpty(HostIpReplacer.jdreadApiIp) && url.contains(HostIpReplacer.jdreadApiIp)) {
            mapUrl = HostIpReplacer.jdreadApiHost;
        } else if (!StringUtils.isEmpty(HostIpReplacer.jssJdIp) && url.contains(HostIpReplacer.jssJdIp)) {
            mapUrl = HostIpReplacer.jssJdHost;
        } else {
            mapUrl = url;
        }
        return mapUrl;
    }

    // 将地址中的域名替换为已解析的 IP；判断始终基于原始地址
    public static String replaceHosts(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String result = url;

        // Each test looks at the original url while the edits build on result, so an address
        // written by an earlier step cannot trigger a later step.
        if (url.contains(HostIpReplacer.storage360buyimgHost)) {
            String ip = getIpForHost(storage360buyimgHost);
            // 解析结果不是 IP 时改用 storage.jd.com 的解析结果
            if (TextUtils.isEmpty(ip) || !ip.matches("[0-9.]+")) {
                ip = getIpForHost(storageJdHost);
            }
            result = url.replace(storage360buyimgHost, ip);
            HostIpReplacer.storage360buyimgReplaced = true;
        }

        if (url.contains(HostIpReplacer.s360buyimgHost)) {
            String ip = getIpForHost(s360buyimgHost);
            if (TextUtils.isEmpty(ip) || !ip.matches("[0-9.]+")) {
                ip = getIpForHost(storageJdHost);
            }
            result = result.replace(s360buyimgHost, ip);
            HostIpReplacer.s360buyimgReplaced = true;
        }

        if (url.contains(HostIpReplacer.storageJdHost)) {
            result = result.replace(storageJdHost, getIpForHost(storageJdHost));
            HostIpReplacer.storageJdReplaced = true;
        }

        if (url.contains(HostIpReplacer.jdreadApiHost)) {
            result = result.replace(jdreadApiHost, getIpForHost(jdreadApiHost));
            HostIpReplacer.jdreadApiReplaced = true;
        }

        if (url.contains(HostIpReplacer.jssJdHost)) {
            result = result.replace(jssJdHost, getIpForHost(jssJdHost));
            HostIpReplacer.jssJdReplaced = true;
        }

        return result;
    }

    /**
     * Returns the stored IP, or the host itself when the field is null or empty. Unknown hosts
     * come back unchanged.
     */
    private static String getIpForHost(String host) {
        if (host.equals(storage360buyimgHost)) {
            return !TextUtils.isEmpty(storage360buyimgIp) ? HostIpReplacer.storage360buyimgIp : host;
        } else if (host.equals(s360buyimgHost)) {
            return !TextUtils.isEmpty(s360buyimgIp) ? HostIpReplacer.s360buyimgIp : host;
        } else if (host.equals(storageJdHost)) {
            return !TextUtils.isEmpty(storageJdIp) ? HostIpReplacer.storageJdIp : host;
        } else if (host.equals(jdreadApiHost)) {
            return !TextUtils.isEmpty(jdreadApiIp) ? HostIpReplacer.jdreadApiIp : host;
        } else if (host.equals(jssJdHost)) {
            return !TextUtils.isEmpty(jssJdIp) ? HostIpReplacer.jssJdIp : host;
        } else {
            return host;
        }
    }
}
