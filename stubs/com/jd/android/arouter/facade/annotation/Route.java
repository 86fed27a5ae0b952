// Stand-in for the router library com.jd.android.arouter (not served): marks a routed class with its path.
package com.jd.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Path "/group/name" of an activity, fragment or provider. The route tables in
 * com.jd.android.arouter.routes list every class that carries it.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Route {
    String path();
}
