package com.weltetia.app.reader.data.database.dao.util;

/**
 * Note colours and sort modes. A note stores its ARGB colour; the server and the colour filter use
 * the colour's type, its index 0-3 (red, yellow, green, blue).
 */
public class JDBookNoteTag {

    public static final int NOTE_SORT_CHAPTER_MODE = 0;
    public static final int NOTE_SORT_TIME_MODE = 1;

    public static final int[] NOTE_COLORS = {0xFFFF5C5C, 0xFFFFB829, 0xFF4CC76C, 0xFF4C9DF5};
    public static final int[] NOTE_NIGHT_COLORS = {0xFF8C3A3A, 0xFF8C6A26, 0xFF336E44, 0xFF335A8A};

    /** The day colour of a type; a type outside 0-3 gives the first colour. */
    public static int getColor(int colorType) {
        if (colorType < 0 || colorType >= NOTE_COLORS.length) {
            return NOTE_COLORS[0];
        }
        return NOTE_COLORS[colorType];
    }

    /** The type of a day or night colour; an unknown colour gives type 0. */
    public static int getColorType(int color) {
        for (int i = 0; i < NOTE_COLORS.length; i++) {
            if (NOTE_COLORS[i] == color || NOTE_NIGHT_COLORS[i] == color) {
                return i;
            }
        }
        return 0;
    }
}
