package com.weltetia.app.reader.tools.io;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charset by name, UTF-8 when the name is unknown.
 */
public class CharsetUtils {
    public static Charset forName(String name) {
        try {
            return Charset.forName(name);
        } catch (Exception e) {
            return StandardCharsets.UTF_8;
        }
    }
}
