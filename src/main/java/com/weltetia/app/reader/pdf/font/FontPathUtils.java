package com.weltetia.app.reader.pdf.font;

import android.app.Application;

import com.weltetia.app.reader.pdf.PDFDeviceInfo;
import com.weltetia.app.reader.tools.http.JdContentType;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;

import java.io.File;
import java.util.Set;

/**
 * Where the non-standard PDF fonts live, and their download.
 */
public class FontPathUtils {

    // Font archives are served next to the reader API.
    private static final String FONT_URL = "https://books-gateway.shopmall.example/fonts/pdf/";

    public static String getFontPath(String fontName) {
        return PDFDeviceInfo.NonStandardFontsPath + File.separator + fontName;
    }

    // Downloads each missing font's archive; FontDownloadCallback unpacks it into the font folder.
    public static void handleFontPaths(Application application, Set<String> fontNames) {
        if (fontNames == null || PDFDeviceInfo.NonStandardFontsPath == null) {
            return;
        }
        HttpDownloadManager manager = HttpDownloadManager.getInstance(application);
        for (String fontName : fontNames) {
            String zipPath = getFontPath(fontName) + ".zip";
            manager.download(ApiUrls.pointHost(FONT_URL + fontName + ".zip"), zipPath,
                new FontDownloadCallback(zipPath, JdContentType.Application, application));
        }
    }
}
