/*
 * Static device checks: ROM and manufacturer detection from build strings, detection of enabled
 * accessibility services that can perform gestures or match a package string, and pass-throughs to
 * NotificationUtils for notification status and settings. No method depends on earlier calls;
 * setToastTag only stores a tag in a static field.
 */
package com.weltetia.app.reader.tools.device;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

public class DeviceUtils {
    public static boolean isFlyme(){
        String displayInfo = Build.DISPLAY;
        // Null or empty DISPLAY gives false; the match is a case-insensitive substring, so any
        // build string containing the word counts.
        return TextUtils.isEmpty(displayInfo) ? false : displayInfo.toLowerCase().contains("flyme");
    }

    public static boolean isXiaomi() {
        String manufacturer = Build.MANUFACTURER;
        // Same rule as isFlyme, applied to the manufacturer string.
        return TextUtils.isEmpty(manufacturer) ? false : manufacturer.toLowerCase().contains("xiaomi");
    }

    /**
     * Returns true only when accessibility is on and either an enabled service (API 18+) has the
     * gesture capability, or the first entry of the enabled-services setting contains the package
     * string. Any exception, such as a null manager, gives false.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        try {
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
            if (accessibilityManager.isEnabled()) {
                // Read before the API branch, so older releases still reach the setting-string
                // check below.
                String services = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
               if(Build.VERSION.SDK_INT>=18){
                   // Only services reported for feedback type 2 are inspected.
                   for (AccessibilityServiceInfo accessibilityServiceInfo : accessibilityManager.getEnabledAccessibilityServiceList(2)) {
                       int capabilities = accessibilityServiceInfo.getCapabilities();
                       boolean canPerformGestures = false;
                       // Takes one set bit per pass, lowest first, and clears it, stopping after
                       // ten bits or when none remain; e.g. capabilities 33 gives 1, then 32.
                       for (int i = 0; i < 10 && capabilities != 0; i++) {
                           int capability = 1 << Integer.numberOfTrailingZeros(capabilities);
                           int clearMask = ~capability;
                           String capabilityToString = AccessibilityServiceInfo.capabilityToString(capability);
                           capabilities &= clearMask;
                           // A bit can set the flag either by its value or by its name below.
                           if (capability == 32) {
                               canPerformGestures = true;
                           }
                           String str = "CAPABILITY_CAN_PERFORM_GESTURES";
                           if (str.equalsIgnoreCase(capabilityToString)) {
                               canPerformGestures = true;
                           }
                       }
                       // an enabled service can perform gestures
                       if (canPerformGestures) return true;
                   }
               }

                if (services != null) {
                    // The setting holds component names separated by colons.
                    TextUtils.SimpleStringSplitter stringColonSplitter = new TextUtils.SimpleStringSplitter(':');
                    stringColonSplitter.setString(services);
                    // only the first enabled service is checked
                    if (stringColonSplitter.hasNext()) {
                        String componentNameString = stringColonSplitter.next();
                        if (componentNameString != null && componentNameString.contains("org.autojs.autojs")) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String toastTag = "";

    /** The notification prompt can be shown (the enabled check needs API 19+). */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationUtils.isNotificationEnabled(context);
    }

    public static void openNotificationSettings(Context context) {
        NotificationUtils.openNotificationSettings(context);
    }

    /** Tag of the notification prompt the user put off ("" for none). */
    public static void setToastTag(String tag) {
        // Null is stored as the empty string.
        toastTag = tag == null ? "" : tag;
    }
}
