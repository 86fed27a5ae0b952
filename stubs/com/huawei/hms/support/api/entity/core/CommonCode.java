// Stand-in for Huawei HMS (not served): holder of the common error-code constants.
package com.huawei.hms.support.api.entity.core;

public class CommonCode {

    public interface ErrorCode {
        int INTERNAL_ERROR = -1;
        int NETWORK_ERROR = 2005;
    }
}
