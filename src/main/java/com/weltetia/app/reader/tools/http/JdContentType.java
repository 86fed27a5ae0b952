package com.weltetia.app.reader.tools.http;

/**
 * The kind of file a download expects; FileCallback checks that the answer's Content-Type
 * contains getType().
 */
public enum JdContentType {
    Application("application"),
    Audio("audio");

    private final String type;

    JdContentType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
