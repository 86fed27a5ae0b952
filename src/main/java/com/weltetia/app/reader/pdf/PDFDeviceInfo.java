package com.weltetia.app.reader.pdf;

import com.weltetia.app.reader.tools.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared state handed to the PDF engine: the book keys and the non-standard fonts a document needs.
 */
public class PDFDeviceInfo {

    public static byte[] KeyBook;
    public static byte[] KeyUUID;
    public static byte[] KeyRand;

    // Folder for downloaded non-standard fonts.
    public static String NonStandardFontsPath;
    // Fonts the open document names that are not built in.
    public static List<String> NonStandardFontsName = new ArrayList<>();
    // Fonts still being downloaded.
    public static int NonStandardFontsNumb;

    public static void resetInfo() {
        KeyBook = null;
        KeyUUID = null;
        KeyRand = null;
        NonStandardFontsName = new ArrayList<>();
        NonStandardFontsNumb = 0;
    }

    public static void creatPath() {
        String fontsDir = StoragePaths.getFontsDir();
        if (fontsDir != null) {
            NonStandardFontsPath = fontsDir + File.separator + "pdf";
        }
    }
}
