/*
 * Declares an empty interface with no constants or methods.
 */
package com.jd.read.engine.jni;

public interface LVEventType {
}
