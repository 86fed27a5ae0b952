/*
 * Handles the reply to DnsIpResolver's lookup and records, for each of the five hosts, the address
 * to use under a "dn_" preference key. When the reply parses and retCode is 0, each listed host's
 * item goes both into the matching static field of HostIpReplacer and into preferences. A failed
 * request, a nonzero retCode or unparsable JSON instead stores each host's own name as its value
 * and leaves HostIpReplacer's fields untouched. A status other than 200, a null body or a body
 * without "retCode" changes nothing.
 */
package com.weltetia.app.reader.tools.transferip;

import android.content.Context;

import com.weltetia.app.reader.tools.prefs.PrefsHelper;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

class DnsResolveCallback extends ParamCallback {

    final DnsIpResolver resolver;
    final Context context;

    DnsResolveCallback(DnsIpResolver dnsIpResolver, Context context) {
        this.resolver = dnsIpResolver;
        this.context = context;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable responseString) {
        // These preference keys must match the ones in onSuccess exactly. Two of them replace the
        // dots with underscores, and three keep the dotted host name after "dn_".
        PrefsHelper.getInstance().putString(this.context, "dn_storage_360buyimg_com", "storage.360buyimg.com");
        PrefsHelper.getInstance().putString(this.context, "dn_s_360buyimg_com", "s.360buyimg.com");
        PrefsHelper.getInstance().putString(this.context, "dn_storage.jd.com", "storage.jd.com");
        PrefsHelper.getInstance().putString(this.context, "dn_jdread-api.jd.com", "jdread-api.jd.com");
        PrefsHelper.getInstance().putString(this.context, "dn_jss.jd.com", "jss.jd.com");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        // Only status 200 is handled. Any other code returns without writing anything, so earlier
        // stored values stay.
        if (statusCode == 200) {
            if (responseString == null) {
                return;
            }

            // The substring test is a quick filter before parsing, and a body lacking "retCode" is
            // skipped entirely.
            if (responseString != null && responseString.contains("retCode")) {
                try {
                    JSONObject responseJson = new JSONObject(responseString);
                    // getInt throws JSONException when retCode is missing or is not a number, and
                    // that case lands in the catch below.
                    if (responseJson.getInt("retCode") == 0) {
                        DNSRequestResultBean result = JsonUtils.parseJson(responseString, DNSRequestResultBean.class);
                        for (DNSResolutionIPsBean ipBean : result.getData()) {
                            // Only the five known names are handled, and an unknown dn falls
                            // through the switch. A host absent from the reply keeps whatever
                            // value it had before; for example, a reply listing only one host
                            // updates just one field and one key.
                            switch (ipBean.getDn()) {
                                case "storage.360buyimg.com":
                                    HostIpReplacer.storage360buyimgIp = ipBean.getItem();
                                    PrefsHelper.getInstance().putString(this.context, "dn_storage_360buyimg_com", ipBean.getItem());
                                    break;
                                case "s.360buyimg.com":
                                    HostIpReplacer.s360buyimgIp = ipBean.getItem();
                                    PrefsHelper.getInstance().putString(this.context, "dn_s_360buyimg_com", ipBean.getItem());
                                    break;
                                case "storage.jd.com":
                                    HostIpReplacer.storageJdIp = ipBean.getItem();
                                    PrefsHelper.getInstance().putString(this.context, "dn_storage.jd.com", ipBean.getItem());
                                    break;
                                case "jdread-api.jd.com":
                                    HostIpReplacer.jdreadApiIp = ipBean.getItem();
                                    PrefsHelper.getInstance().putString(this.context, "dn_jdread-api.jd.com", ipBean.getItem());
                                    break;
                                case "jss.jd.com":
                                    HostIpReplacer.jssJdIp = ipBean.getItem();
                                    PrefsHelper.getInstance().putString(this.context, "dn_jss.jd.com", ipBean.getItem());
                                    break;
                            }
                        }
                    } else {
                        // Only preferences are reset to the host names here. HostIpReplacer's
                        // static fields keep any address that was set earlier in the process.
                        PrefsHelper.getInstance().putString(this.context, "dn_storage_360buyimg_com", "storage.360buyimg.com");
                        PrefsHelper.getInstance().putString(this.context, "dn_s_360buyimg_com", "s.360buyimg.com");
                        PrefsHelper.getInstance().putString(this.context, "dn_storage.jd.com", "storage.jd.com");
                        PrefsHelper.getInstance().putString(this.context, "dn_jdread-api.jd.com", "jdread-api.jd.com");
                        PrefsHelper.getInstance().putString(this.context, "dn_jss.jd.com", "jss.jd.com");
                    }
                } catch (JSONException e) {
                    PrefsHelper.getInstance().putString(this.context, "dn_storage_360buyimg_com", "storage.360buyimg.com");
                    PrefsHelper.getInstance().putString(this.context, "dn_s_360buyimg_com", "s.360buyimg.com");
                    PrefsHelper.getInstance().putString(this.context, "dn_storage.jd.com", "storage.jd.com");
                    PrefsHelper.getInstance().putString(this.context, "dn_jdread-api.jd.com", "jdread-api.jd.com");
                    PrefsHelper.getInstance().putString(this.context, "dn_jss.jd.com", "jss.jd.com");
                    e.printStackTrace();
                }
            }

        }
    }
}
