package com.weltetia.app.reader.data.database.dao.util;

import android.content.Context;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

/**
 * Plugin types (the server's plug_ins_type, stored as JDPluginModel.serverId) and the installed
 * version of each engine library, kept in the preferences; -1 means not installed.
 */
public class JDPluginTag {

    public static final long plugin_EPUB_Type = 1;
    public static final long plugin_PDF_Type = 2;
    public static final long plugin_TTS_Type = 3;
    public static final long plugin_Dictionary_Type = 4;
    public static final long plugin_Office_Type = 5;

    public static int getEpubSoVersion(Context context) {
        return SpUtils.getInt(context, SpKey.READER_SO_VERSION, -1);
    }

    public static void setEpubSoVersion(Context context, long version) {
        SpUtils.putInt(context, SpKey.READER_SO_VERSION, (int) version);
    }

    public static int getPdfSoVersion(Context context) {
        return SpUtils.getInt(context, SpKey.PDF_SO_VERSION, -1);
    }

    public static void setPdfSoVersion(Context context, long version) {
        SpUtils.putInt(context, SpKey.PDF_SO_VERSION, (int) version);
    }

    public static int getTTSSoVersion(Context context) {
        return SpUtils.getInt(context, SpKey.TTS_SO_VERSION, -1);
    }

    public static void setTTSSoVersion(Context context, long version) {
        SpUtils.putInt(context, SpKey.TTS_SO_VERSION, (int) version);
    }

    public static int getDictVersion(Context context) {
        return SpUtils.getInt(context, SpKey.DICT_VERSION, -1);
    }

    public static void setDictVersion(Context context, long version) {
        SpUtils.putInt(context, SpKey.DICT_VERSION, (int) version);
    }
}
