// Stand-in for indexlib (not served): the index letter of a list item, from its getName() via pinyin.
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.github.promeg.pinyinhelper.Pinyin;

import java.lang.reflect.Method;

public final class IndexTags {

    private IndexTags() {
    }

    /** "A".."Z" from the first letter (pinyin for Chinese) of the item's name, else "#". */
    public static String tagOf(Object item) {
        String name = null;
        if (item != null) {
            try {
                Method method = item.getClass().getMethod("getName");
                Object value = method.invoke(item);
                name = value == null ? null : value.toString();
            } catch (Exception e) {
                name = item.toString();
            }
        }
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        char first = name.trim().charAt(0);
        String pinyin = Pinyin.isChinese(first) ? Pinyin.toPinyin(first) : String.valueOf(first);
        char letter = Character.toUpperCase(pinyin.charAt(0));
        return letter >= 'A' && letter <= 'Z' ? String.valueOf(letter) : "#";
    }
}
