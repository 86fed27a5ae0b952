/*
 * Supplies a custom word-to-pinyin dictionary for the pinyin helper library. It fixes the readings
 * of place names whose first character has more than one pronunciation.
 */
package com.jd.app.reader.login.campus;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.HashMap;
import java.util.Map;

class LoginCampusPinyinDict extends PinyinMapDict{
    final LoginCampusActivity activity;

    LoginCampusPinyinDict(LoginCampusActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map<String, String[]> mapping() {
        // A new map is built on every call. Each key is a two-character word, and its value holds
        // one uppercase syllable per character; for example, 重庆 gives CHONG, QING.
        HashMap<String, String[]> map = new HashMap<String, String[]>();
        map.put("重庆", new String[]{"CHONG", "QING"});
        map.put("长沙", new String[]{"CHANG", "SHA"});
        map.put("长安", new String[]{"CHANG", "AN"});
        map.put("长春", new String[]{"CHANG", "CHUN"});
        map.put("长江", new String[]{"CHANG", "JIANG"});
        return map;
    }
}
