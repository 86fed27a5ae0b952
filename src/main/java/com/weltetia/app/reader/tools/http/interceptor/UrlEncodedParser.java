/*
 * Decodes form or query data into a raw Map whose values are String arrays. parseString turns text
 * into bytes and hands them to parseBytes, which decodes '+' and percent escapes in place and
 * splits pairs on '&' and '='. addValue appends each value to its key's array.
 */
package com.weltetia.app.reader.tools.http.interceptor;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Parses a URL-encoded byte array or string into a Map of String arrays; repeated keys collect all their values.
 */
public final class UrlEncodedParser {
    public static void parseString(Map map, String str, String charset) throws UnsupportedEncodingException {
        if (str != null && str.length() > 0) {
            byte[] bytes = null;
            try {
                // An unsupported charset is caught here and leaves bytes null, so parseBytes adds
                // nothing.
                bytes = charset == null ? str.getBytes() : str.getBytes(charset);
            } catch (UnsupportedEncodingException e) {

            }
            parseBytes(map, bytes, charset == null ? Charset.defaultCharset().name() : charset);
        }
    }

    /**
     * Copies into an array one longer, so values keep their arrival order; e.g. a=1&a=2 gives
     * ["1","2"].
     */
    private static void addValue(Map map, String key, String value) {
        String[] mapValue = (String[]) map.get(key);
        if (mapValue == null) {
            mapValue = new String[]{value};
        } else {
            String[] newValue = new String[mapValue.length + 1];
            System.arraycopy(mapValue, 0, newValue, 0, mapValue.length);
            newValue[mapValue.length] = value;
            mapValue = newValue;
        }

        map.put(key, mapValue);
    }

    /**
     * Decodes into the same array it reads: idx (write) never passes ix (read), so the caller's
     * bytes are overwritten. The final pair, which has no trailing '&', is added after the loop.
     */
    public static void parseBytes(Map map, byte[] byteStream, String charset) throws UnsupportedEncodingException {
        if (byteStream != null && byteStream.length > 0) {
            String pendingKey = null;
            int idx = 0;
            int ix = 0;
            while (ix < byteStream.length) {
                byte ch = byteStream[ix++];

                switch ((char) ch) {
                    case '&':
                        String value = new String(byteStream, 0, idx, charset);

                        // A segment with no '=' has no key and is discarded.
                        if (pendingKey != null) {
                            addValue(map, pendingKey, value);
                            pendingKey = null;
                        }
                        idx = 0;
                        break;
                    case '+':
                        byteStream[idx++] = (byte) ' ';
                        break;
                    case '%':
                        // Needs two bytes after '%'; e.g. %2B gives (2<<4)+11 = 43, a '+'. A '%'
                        // too near the end is kept literally.
                        if (ix + 1 < byteStream.length) {
                            byteStream[idx++] = (byte) ((hexDigitValue(byteStream[ix++]) << 4) + hexDigitValue(byteStream[ix++]));
                        } else {
                            byteStream[idx++] = ch;
                        }
                        break;
                    case '=':
                        // Only the first '=' in a pair splits key from value.
                        if (pendingKey == null) {
                            pendingKey = new String(byteStream, 0, idx, charset);
                            idx = 0;
                            break;
                        } else {
                            // allow = in values
                            byteStream[idx++] = ch;
                            break;
                        }
                    default:
                        byteStream[idx++] = ch;
                }
            }
            // "k=" at the end yields an empty-string value.
            if (pendingKey != null) {
                addValue(map, pendingKey, new String(byteStream, 0, idx, charset));
            }
        }
    }


    /**
     * Non-hex bytes count as 0, so %zz decodes to a zero byte.
     */
    private static byte hexDigitValue(byte b) {
        if (b >= '0' && b <= '9') {
            return (byte) ((b - '0'));
        } else if (b >= 'a' && b <= 'f') {
            return (byte) ((b - 'a') + 10);
        } else if (b >= 'A' && b <= 'F') {
            return (byte) ((b - 'A') + 10);
        }
        return 0;
    }
}
