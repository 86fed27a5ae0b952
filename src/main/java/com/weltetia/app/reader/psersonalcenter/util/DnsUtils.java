/*
 * Collects the device's DNS server addresses from three sources that getDnsServers tries in order:
 * link properties of networks that share the active network's type, the net.dns1 to net.dns4
 * system properties read by reflection, and the parsed output of the getprop command. Each source
 * returns an empty array rather than null when it finds nothing, so the next one is tried only
 * when the previous came back empty. Values from the two property sources pass through
 * InetAddress.getByName and are kept as textual host addresses. getPrimaryDnsServer takes the
 * first result, or an empty string.
 */
package com.weltetia.app.reader.psersonalcenter.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.LinkedList;
import java.util.List;

public class DnsUtils {

    /**
     * Reflective access to android.os.SystemProperties; initReflection looks up the methods once,
     * and getProperty falls back to the default whenever the lookup failed or the call throws.
     */
    private static class SystemPropertyReader {

        private static boolean initialized;
        private static Method getMethod;
        private static Method setMethod;

        public static void initReflection() {
            if (!initialized) {
                // Set before the lookup, so a failed lookup is not retried and getMethod stays
                // null.
                initialized = true;
                try {
                    Class<?> clazz = Class.forName("android.os.SystemProperties");
                    setMethod = clazz.getDeclaredMethod("set", String.class, String.class);
                    setMethod.setAccessible(true);
                    getMethod = clazz.getDeclaredMethod("get", String.class, String.class);
                    getMethod.setAccessible(true);
                } catch (Throwable e) {
                }
            }
        }

        public static String getProperty(String key, String defaultVal) {
            try {
                return getMethod != null ? (String) getMethod.invoke(null, key, defaultVal) : defaultVal;
            } catch (Throwable e) {
                return defaultVal;
            }
        }
    }

    /**
     * Property names read in order by readSystemPropertyDnsServers.
     */
    private static final String[] DNS_PROPERTY_KEYS = {"net.dns1", "net.dns2", "net.dns3", "net.dns4"};

    /**
     * Each getprop line has the form "[key]: [value]"; lines without the "]: [" separator are
     * skipped.
     */
    public static String[] readGetpropDnsServers() {
        List<String> hostList = new LinkedList<String>();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop");
            InputStream inputStream = process.getInputStream();
            LineNumberReader lineReader = new LineNumberReader(new InputStreamReader(inputStream));
            String lineString = null;
            while ((lineString = lineReader.readLine()) != null) {
                int indextmpStringArray = lineString.indexOf("]: [");
                if (indextmpStringArray == -1) {
                    continue;
                }
                String propKeydns = lineString.substring(1, indextmpStringArray);
                String propHostdns = lineString.substring(indextmpStringArray + 4, lineString.length() - 1);
                // Keeps any key ending in ".dns" or ".dns1" to ".dns4", whatever its prefix.
                if (!(propKeydns.endsWith(".dns") || propKeydns.endsWith(".dns1")
                        || propKeydns.endsWith(".dns2") || propKeydns.endsWith(".dns3")
                        || propKeydns.endsWith(".dns4"))) {
                    continue;
                }
                // getByName throws UnknownHostException, an IOException, for an unresolvable
                // value; that ends the loop, and the addresses found so far are still returned.
                InetAddress tmpdnsAddress = InetAddress.getByName(propHostdns);
                if (tmpdnsAddress == null) {
                    continue;
                }
                String tmpHostAddress = tmpdnsAddress.getHostAddress();
                if (tmpHostAddress == null || tmpHostAddress.length() == 0) {
                    continue;
                }
                hostList.add(tmpHostAddress);
            }
        } catch (IOException e) {
        } finally {
            // Runs on success and failure alike, closing the output stream and ending the process.
            if (process != null) {
                try {
                    process.getInputStream().close();
                } catch (IOException e) {
                }
                process.destroy();
            }
        }
        if (hostList.isEmpty()) {
            return new String[0];
        }
        return hostList.toArray(new String[hostList.size()]);
    }

    /**
     * Errors are caught per key, so one bad value does not stop the remaining keys; with no hits
     * the result is an empty array.
     */
    public static String[] readSystemPropertyDnsServers() {
        SystemPropertyReader.initReflection();
        List<String> hostList = new LinkedList<String>();
        for (String key : DNS_PROPERTY_KEYS) {
            String host = SystemPropertyReader.getProperty(key, "");
            if (host == null || host.isEmpty()) {
                continue;
            }
            try {
                InetAddress tmpdnsAddress = InetAddress.getByName(host);
                if (tmpdnsAddress == null) {
                    continue;
                }
                String tmpHostAddress = tmpdnsAddress.getHostAddress();
                if (tmpHostAddress == null) {
                    continue;
                }
                if (tmpHostAddress.isEmpty()) {
                    continue;
                }
                hostList.add(tmpHostAddress);
            }  catch (Throwable e) {
            }
        }
        return hostList.toArray(new String[hostList.size()]);
    }

    public static String[] readActiveNetworkDnsServers(Context context) {
        List<String> hostList = new LinkedList<String>();
        // Requires API 21 and a context; otherwise the result is empty and getDnsServers falls
        // through to the property sources.
        if (Build.VERSION.SDK_INT >= 21 && context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                for (Network network : cm.getAllNetworks()) {
                    NetworkInfo currentNetworkInfo = cm.getNetworkInfo(network);
                    // Networks are matched by type, not identity, so every network of the active
                    // type contributes and the same server may appear more than once.
                    if (activeNetwork != null && currentNetworkInfo != null
                            && currentNetworkInfo.getType() == activeNetwork.getType()) {
                        LinkProperties properties = cm.getLinkProperties(network);
                        if (properties == null) {
                            continue;
                        }
                        List<InetAddress> dnsServers = properties.getDnsServers();
                        for (InetAddress address : dnsServers) {
                            hostList.add(address.getHostAddress());
                        }
                    }
                }
            }
        }
        if (hostList.isEmpty()) {
            return new String[0];
        }
        return hostList.toArray(new String[hostList.size()]);
    }

    public static String getPrimaryDnsServer(Context context) {
        String[] servers = getDnsServers(context);
        if (servers != null && servers.length > 0) {
            return servers[0];
        }
        return "";
    }

    /**
     * Example: if the active network has no link DNS entries and no net.dnsN property is set, the
     * getprop result is returned; if all three are empty, an empty array is returned.
     */
    public static String[] getDnsServers(Context context) {
        String[] dnsServers = readActiveNetworkDnsServers(context);
        if (dnsServers == null || dnsServers.length == 0) {
            dnsServers = readSystemPropertyDnsServers();
            if (dnsServers == null || dnsServers.length == 0) {
                dnsServers = readGetpropDnsServers();
            }
        }
        return dnsServers == null ? new String[0] : dnsServers;
    }

}
