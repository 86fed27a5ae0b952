package com.weltetia.app.reader.router.event.personalcenter;

public class StringPair {
    /**
     * Public mutable fields; either value may be null because nothing checks them.
     */
    public String first, second;

    public StringPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }
}
