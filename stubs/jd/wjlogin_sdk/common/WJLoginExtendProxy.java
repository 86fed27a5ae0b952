// Stand-in for the sign-in SDK jd.wjlogin_sdk (not served): device data the app gives to sign-in requests.
package jd.wjlogin_sdk.common;

public interface WJLoginExtendProxy {
    String getDeviceFinger();

    String getJMAFinger();

    String getUuid();

    String getArea();
}
