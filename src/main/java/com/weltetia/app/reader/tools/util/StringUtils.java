/*
 * String helpers for null and blank checks, price text formatting, hex decoding, and password and
 * emoji checks.
 */
package com.weltetia.app.reader.tools.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
  public static boolean isNullString(CharSequence sequence) {
    // Also true for the text "null", but only when the sequence is a String; a StringBuilder
    // holding that text is not equal to the literal.
    if(sequence == null || sequence.length() == 0 || sequence.equals("null")) {
      return true;
    }

    return false;
  }

  public static String formatPrice(String s) {
    return StringUtils.formatPriceText(s, true);
  }

  /**
   * Replaces each run of digits followed by the suffix in the pattern with a ¥ price, dividing by
   * 100 and rounding half up (mode 4) to two places. For example, 1250 becomes ¥12.5 with
   * removeZeroStr and ¥12.50 without it. Unmatched text is kept as it is, and on any error the
   * input is returned unchanged.
   */
  public static String formatPriceText(String text, boolean removeZeroStr) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String beansText = "";
        try {
            StringBuffer sb = new StringBuffer(text.length());
            Pattern p = Pattern.compile("(\\d+)阅豆");
            Matcher m = p.matcher(text);
            while(m.find()) {
                beansText = m.group(1);
                long beans = Long.parseLong(beansText);
                BigDecimal bg = new BigDecimal(beans / 100.0f).setScale(2, 4);
                if (removeZeroStr) {
                    m.appendReplacement(sb, "¥" + bg.stripTrailingZeros().toPlainString());
                } else {
                    m.appendReplacement(sb, "¥" + bg.toPlainString());
                }
            }
            m.appendTail(sb);
            return sb.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return text;
        }
    }

  /**
   * Each pair of characters becomes one byte, high nibble first, so "1f" gives 31; an odd trailing
   * character is ignored, and null or empty input gives null.
   */
  public static byte[] hexToBytes(String str) {
    if(str == null || str.equals("")) {
      return null;
    }

    // Uppercasing lets lowercase digits match hexCharValue's uppercase table.
    str = str.toUpperCase();
    int length = str.length() / 2;
    char[] chars = str.toCharArray();
    byte[] bytes = new byte[length];
    int i;
    for(i = 0; i < length; ++i) {
      bytes[i] = ((byte)(StringUtils.hexCharValue(chars[i * 2]) << 4 | StringUtils.hexCharValue(chars[i * 2 + 1])));
    }

    return bytes;
  }
    /**判空
     * Check the string is blank or not
     *
     * @param text target text
     * @return true return empty,false otherwise
     */
    public static boolean isBlank(String text){
        return text==null || text.trim().length()==0;
    }

    /**检查emoji表情
     * Check if it contains Emoji,true contains,false otherwise
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        String reg = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
        // Any match anywhere returns true; a null source makes matcher throw NullPointerException.
        Pattern emoji = Pattern.compile (reg,Pattern.UNICODE_CASE |Pattern.CASE_INSENSITIVE);
        Matcher emojiMatcher = emoji.matcher(source);
        if ( emojiMatcher .find()) {
            return true;
        }
        return false;
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

  /**
   * 检查是否为合法的密码
   * @param pwd
   * @return
   */
  public static boolean isValidPassword(String pwd){
    if(TextUtils.isEmpty(pwd)){
      return false;
    }
    // find plus the start and end check amounts to a whole-string match of 6 to 20 characters,
    // each a letter, digit or listed symbol. A 21-character password fails because the greedy
    // match stops after 20 characters.
    String pattern = "([0-9]|[a-z]|[A-Z]|[!@#$%^&*()_+{}\\[\\]:;\"'<,>\\.?/~`\\\\=|-]){6,20}";
    Pattern r = Pattern.compile(pattern);
    Matcher matcher = r.matcher(pwd);
    if(matcher.find()){
      int start = matcher.start();
      int end = matcher.end();
      return start == 0 && end == pwd.length();
    }
    return false;
  }

  public static byte hexCharValue(char ch) {
    // Returns 0 to 15 for an uppercase hex digit and -1 for any other character.
    return ((byte)"0123456789ABCDEF".indexOf(ch));
  }
  public static boolean isEqualOrBothEmpty(String str1, String str2) {
    // Null and empty count as equal here, so (null, "") returns true.
    if (isEmpty(str1) && isEmpty(str2)) {
      return true;
    }
    return str1 != null && str2 != null && str1.equals(str2);
  }
}
