/*
 * Holds precompiled regular expressions for text: mentions, book links in anchor tags with and
 * without a ".json" suffix, colons, repeated newlines, and leading or trailing whitespace. They
 * are compiled once as static finals and shared. toJpegBytes encodes a Bitmap as JPEG bytes.
 */
package com.weltetia.app.reader.psersonalcenter.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.regex.Pattern;

public class TextPatterns {
    /**
     * 用于匹配@符号后跟字母、数字、下划线、连字符或汉字的Pattern
     */
    public static final Pattern MENTION_PATTERN = Pattern.compile("@[-a-zA-Z0-9_\u4e00-\u9fa5]+");


    /**
     * 包含类似"<a href='/books/more/1725711.json'>《爆裂无声》</a>"的链接
     */
    public static final Pattern BOOK_MORE_JSON_LINK_PATTERN = Pattern.compile("<a href='/books/more/[0-9.json]+'>《[^》]+》</a>");
    /**
     * 包含类似"<a href='/books/more/1725711'>《爆裂无声》</a>"的链接
     */
    public static final Pattern BOOK_MORE_LINK_PATTERN = Pattern.compile("<a href='/books/more/[0-9]+'>《[^》]+》</a>");

    /**
     * 匹配不在http/https/rtsp之后的冒号(含全角冒号),或汉字之后的位置
     */
    private static final Pattern COLON_PATTERN = Pattern.compile("((?<!(http|https|Http|Https|rtsp|Rtsp)) *[:：])|(?<=([\u4e00-\u9fa5]))");
    /**
     * 连续重复的换行符,中间可夹空白字符
     */
    private static final Pattern NEWLINE_PATTERN = Pattern.compile("(\r\n|\n)[\\s\t ]*(\\1)+");
    /**
     * 用于匹配文字头部的空白字符
     */
    private static final Pattern LEADING_WHITESPACE_PATTERN = Pattern.compile("^[\\s\n]*(\\S)");
    /**
     * 用于匹配文字尾部的空白字符
     */
    private static final Pattern TRAILING_NEWLINE_PATTERN = Pattern.compile("(\\S)(\r\n|\n)[\\s\t ]*$");


    /**
     * Compresses at quality 100 into an in-memory stream and returns the whole JPEG as one array.
     */
    public static byte[] toJpegBytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
}
