/*
 * Mutable holder for two strings; both public fields are set by the constructor and can be
 * reassigned at any time.
 */
package com.weltetia.app.reader.router.event.personalcenter;

public class StringPair {
    public String first, second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
