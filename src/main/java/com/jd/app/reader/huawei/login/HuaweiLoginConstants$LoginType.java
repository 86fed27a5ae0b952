package com.jd.app.reader.huawei.login;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 登陆类型：1 请求idToken，2 请求accessToken，3 静默登陆
 */
@Retention(RetentionPolicy.CLASS)
@interface HuaweiLoginConstants$LoginType {
}
