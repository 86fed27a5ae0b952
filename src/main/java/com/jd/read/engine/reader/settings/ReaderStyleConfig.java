/*
 * Builds the reader's display settings when constructed, in a fixed order. First it picks one
 * layout bucket from the screen's densityDpi, which fills the padding, spacing and scale fields
 * and adds three LayoutSettingMode entries. Then it builds the engine Properties defaults, which
 * read the third of those modes, so the layout step must run first. Next it computes a pixel unit
 * and builds the background modes from resource arrays. getCurrentBackground combines stored
 * preferences with those backgrounds, and findFontSizeIndex maps a size onto the fixed font-size
 * table.
 */
package com.jd.read.engine.reader.settings;

import android.content.Context;

import com.jd.app.reader.R;
import com.jd.read.engine.entity.BackgroundMode;
import com.jd.read.engine.entity.LayoutSettingMode;
import com.jd.read.engine.jni.Engine;
import com.jd.read.engine.jni.HyphDict;
import com.jd.read.engine.jni.Properties;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class ReaderStyleConfig {

    /**
     * Twelve sizes in ascending order; findFontSizeIndex relies on that order to stop at the first
     * larger entry.
     */
    private static final int[] fontSizes = new int[]{
            30,
            40,
            45,
            50,
            55,
            60,
            65,
            70,
            85,
            100,
            115,
            130};

    /**
     * The selected layout method adds exactly three entries, and the constructor selects a layout
     * only once, so each instance holds three; createProperties reads index 2.
     */
    private ArrayList<LayoutSettingMode> layoutSettingModes = new ArrayList<>();
    private List<BackgroundMode> backgrounds;
    private BackgroundMode nightBackground;
    private Properties properties;
    private int paddingTop;
    private int bottomPadding;
    private int paddingBottom;
    private int paddingLeft;
    private int lineSpacing;
    private int maxWidth;
    /**
     * Twelve dp converted to pixels and truncated; at a density factor of 3.0 this is 36.
     */
    private int dipUnit;

    /**
     * Package-private fields that every layout method assigns, so they always hold the values of
     * the bucket chosen for this screen.
     */
    int scalePercent;
    int maxPageHeight;
    int maxImageHeight;
    int headerHeight;
    int coverScale;
    int defaultScale;

    /**
     * selectLayoutForDensity must come before createProperties, because createProperties reads
     * layoutSettingModes.get(2).
     */
    public ReaderStyleConfig(Context context) {
        selectLayoutForDensity(context);
        properties = createProperties(context);
        // The result is truncated, not rounded: at density 2.75 this gives 33.
        dipUnit = (int) (12 * ScreenUtils.getDisplayMetrics(context).density);
        initBackgrounds(context);
    }

    /**
     * The resource arrays are read in parallel by position. The title array sets the count, but
     * colorsRes has five entries and get(4) is read later, so the titles must number exactly five
     * and each colour array must be at least that long.
     */
    private void initBackgrounds(Context context) {
        backgrounds = new ArrayList<>();
        String[] names = context.getResources().getStringArray(R.array.reader_background_title);
        int[] colorsRes = new int[]{
                R.drawable.menu_read_background_1,
                R.drawable.menu_read_background_2,
                R.drawable.menu_read_background_3,
                R.drawable.menu_read_background_4,
                R.drawable.menu_read_background_5
        };
        int[] bgColors = context.getResources().getIntArray(R.array.reader_background_bg_colors);
        int[] textColors = context.getResources().getIntArray(R.array.reader_background_text_colors);
        int[] statusColors = context.getResources().getIntArray(R.array.reader_background_status_colors);

        // Ids run 0 to 4 for the listed backgrounds, so the night mode created below gets id 5.
        int sid = 0;
        for (int i = 0; i < names.length; i++) {
            backgrounds.add(new BackgroundMode(sid++, names[i], colorsRes[i], textColors[i], bgColors[i], statusColors[i]));
        }

        // The second background swaps its drawable for a texture and is flagged as textured.
        BackgroundMode greenBackground = backgrounds.get(1);
        greenBackground.setResId(R.mipmap.read_background_2_texture);
        greenBackground.setTexture(true);

        // The fifth background is marked as neither in-book colour nor night.
        BackgroundMode userDefinedMode = backgrounds.get(4);
        userDefinedMode.setInBookColor(false);
        userDefinedMode.setNight(false);

        // Opaque ARGB values: a black page, grey text and a darker grey status line.
        int bgColor = 0xFF000000;
        int textColor = 0xFFA0A0A0;
        int statusColor = 0xFF787878;
        // The night mode is kept out of the backgrounds list, so getBackgrounds and
        // getBackgroundMode never return it.
        nightBackground = new BackgroundMode(sid++, "黑夜", R.drawable.read_background_night, textColor, bgColor, statusColor);
        nightBackground.setInBookColor(true);
        nightBackground.setNight(true);

        // On high-contrast devices the first background is overridden to a white page with black
        // text and status.
        if(DeviceInfoUtils.isHighContrastDevice()){
            BackgroundMode colorBackground = backgrounds.get(0);
            colorBackground.setBgColor(0xFFFFFFFF);
            colorBackground.setTextColor(0xFF000000);
            colorBackground.setStatusColor(0xFF000000);
        }
    }

    /**
     * An out-of-range index falls back to the first background, so 7 or -2 both return index 0.
     */
    private BackgroundMode getBackgroundMode(int index) {
        if (index < 0 || index >= backgrounds.size()) {
            index = 0;
        }
        return backgrounds.get(index);
    }

    /**
     * Used for 481 to 640 dpi. The pixel values are four times the mdpi ones: paddingTop 48 = 4 ×
     * 12, lineSpacing 180 = 4 × 45, maxWidth 200 = 4 × 50.
     */
    private void applyLayoutXxxhdpi() {
        paddingTop = 48;
        bottomPadding = 240;
        paddingBottom = 24;
        lineSpacing = 180;
        paddingLeft = 48;
        maxWidth = 200;
        scalePercent = 100;
        headerHeight = 65;
        coverScale = 85;
        defaultScale = 100;
        maxImageHeight = 240;
        maxPageHeight = 300;
        // The three modes are appended in this order, and all three share the same last argument,
        // 78.
        layoutSettingModes.add(new LayoutSettingMode(131, 131, 0, 140, 250, 74 + 4));
        layoutSettingModes.add(new LayoutSettingMode(106, 98, 0, 120, 220, 74 + 4));
        layoutSettingModes.add(new LayoutSettingMode(71, 71, 0, 100, 190, 74 + 4));
    }

    /**
     * Three times the mdpi values (36 = 3 × 12, 135 = 3 × 45). It also serves densities above 640,
     * as the final branch of selectLayoutForDensity.
     */
    private void applyLayoutXxhdpi() {
        paddingTop = 36;
        bottomPadding = 180;
        paddingBottom = 18;
        lineSpacing = 135;
        paddingLeft = 36;
        maxWidth = 150;
        scalePercent = 100;
        headerHeight = 65;
        coverScale = 85;
        defaultScale = 100;
        maxImageHeight = 240;
        maxPageHeight = 300;
        layoutSettingModes.add(new LayoutSettingMode(100, 100, 0, 140, 190, 50 + 10));
        layoutSettingModes.add(new LayoutSettingMode(76, 66, 0, 115, 180, 50 + 10));
        layoutSettingModes.add(new LayoutSettingMode(44, 44, 0, 100, 130, 50 + 10));
    }

    /**
     * Twice the mdpi values (24, 120, 12, 90, 24, 100), with each mode's last argument fixed at
     * 40.
     */
    private void applyLayoutXhdpi() {
        paddingTop = 24;
        bottomPadding = 120;
        paddingBottom = 12;
        lineSpacing = 90;
        paddingLeft = 24;
        maxWidth = 100;
        scalePercent = 100;
        headerHeight = 65;
        coverScale = 85;
        defaultScale = 100;
        maxImageHeight = 240;
        maxPageHeight = 300;

        layoutSettingModes.add(new LayoutSettingMode(68, 68, 0, 145, 165, 40));
        layoutSettingModes.add(new LayoutSettingMode(52, 50, 0, 120, 135, 40));
        layoutSettingModes.add(new LayoutSettingMode(28, 28, 0, 100, 115, 40));
    }

    /**
     * One and a half times mdpi; lineSpacing is 68, which is 67.5 rounded up.
     */
    private void applyLayoutHdpi() {
        paddingTop = 18;
        bottomPadding = 90;
        paddingBottom = 9;
        lineSpacing = 68;
        paddingLeft = 18;
        maxWidth = 75;
        scalePercent = 100;
        headerHeight = 65;
        coverScale = 85;
        defaultScale = 100;
        maxImageHeight = 240;
        maxPageHeight = 300;
        layoutSettingModes.add(new LayoutSettingMode(50, 48, 0, 150, 140, 35 - 7));
        layoutSettingModes.add(new LayoutSettingMode(36, 32, 0, 130, 140, 35 - 7));
        layoutSettingModes.add(new LayoutSettingMode(30, 20, 0, 95, 110, 35 - 7));
    }

    /**
     * The base bucket for the scaled densities. Unlike the denser buckets, it uses headerHeight
     * 100, coverScale 100, maxImageHeight 200 and maxPageHeight 240.
     */
    private void applyLayoutMdpi() {
        paddingTop = 12;
        bottomPadding = 60;
        paddingBottom = 6;
        lineSpacing = 45;
        paddingLeft = 12;
        maxWidth = 50;
        scalePercent = 100;
        headerHeight = 100;
        coverScale = 100;
        defaultScale = 100;
        maxImageHeight = 200;
        maxPageHeight = 240;
        layoutSettingModes.add(new LayoutSettingMode(20, 20, 0, 100, 100, 25 - 7));
        layoutSettingModes.add(new LayoutSettingMode(20, 20, 0, 100, 100, 25 - 7));
        layoutSettingModes.add(new LayoutSettingMode(14, 14, 0, 100, 100, 25 - 7));
    }

    /**
     * Not a scaled version of mdpi: paddingTop 13 is above mdpi's 12, and bottomPadding 30 is half
     * of it.
     */
    private void applyLayoutLdpi() {
        paddingTop = 13;
        bottomPadding = 30;
        paddingBottom = 6;
        lineSpacing = 45;
        paddingLeft = 13;
        maxWidth = 50;
        scalePercent = 100;
        headerHeight = 100;
        coverScale = 100;
        defaultScale = 100;
        maxImageHeight = 200;
        maxPageHeight = 240;
        layoutSettingModes.add(new LayoutSettingMode(15, 15, 0, 100, 100, 20));
        layoutSettingModes.add(new LayoutSettingMode(15, 15, 0, 100, 100, 20));
        layoutSettingModes.add(new LayoutSettingMode(11, 11, 0, 100, 100, 20));
    }

    private void applyLayoutMode(Properties props, LayoutSettingMode layoutSettingMode) {

    }

    /**
     * The night flag is checked first, so night mode wins over any stored index. A stored index of
     * zero or more, including the default 0, goes through getBackgroundMode and its clamping. Only
     * a negative index builds a custom mode with id -1, whose status colour copies the text
     * colour.
     */
    public BackgroundMode getCurrentBackground(Context context) {
        boolean nightMode = SpUtils.getBoolean(context, SpKey.APP_NIGHT_MODE, false);
        if (nightMode) {
            return getNightBackground();
        }

        int index = SpUtils.getInt(context, SpKey.READER_SETTING_BACKGROUND_INDEX, 0);
        if (index >= 0) {
            return getBackgroundMode(index);
        }
        // A missing colour preference yields 0, which as an Android colour int is fully
        // transparent black.
        int bgColor = SpUtils.getInt(context, SpKey.READER_SETTING_BACKGROUND_COLOR, 0);
        int textColor = SpUtils.getInt(context, SpKey.READER_SETTING_TEXT_COLOR, 0);
        int statusColor = textColor;
        BackgroundMode background = new BackgroundMode(-1, "自定义", R.drawable.menu_read_background_1, textColor, bgColor, statusColor);
        return background;
    }

    /**
     * A constant of 1.
     */
    public int getSettingsVersion() {
        return 1;
    }

    /**
     * The densityDpi value is mapped to a bucket by upper bounds. For example, 420 dpi takes
     * xxhdpi, 560 dpi takes xxxhdpi, and anything over 640 also takes xxhdpi.
     */
    private void selectLayoutForDensity(Context context) {
        int density = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        if (density <= 120) {
            applyLayoutLdpi();
        } else if (density <= 160) {
            applyLayoutMdpi();
        } else if (density <= 240) {
            applyLayoutHdpi();
        } else if (density <= 320) {
            applyLayoutXhdpi();
        } else if (density <= 480) {
            applyLayoutXxhdpi();
        } else if (density <= 640) {
            applyLayoutXxxhdpi();
        } else {
            applyLayoutXxhdpi();
        }
    }

    /**
     * Fills a new Properties with the engine's keys. Most keys go through applyDefault and a few
     * through setProperty. The computed steps are the backlight and status-location remaps, the
     * header font size taken from the table, and the background image chosen from the night-mode
     * key after that key has been defaulted.
     */
    private Properties createProperties(Context context) {
        Properties props = new Properties();

        props.applyDefault("app.locale.name", "zh_CN");
        props.applyDefault("app.ui.theme", "LIGHT");
        props.applyDefault("app.ui.theme.day", "LIGHT");
        props.applyDefault("app.ui.theme.night", "DARK");
        props.applyDefault("font.face.weight.embolden", "0");
        props.applyDefault("font.gamma", "0.9");
        props.applyDefault("app.selection.persist", "0");
        props.applyDefault("app.screen.backlight.lock.enabled", "3");
        // a stored value of 1 is replaced by 3
        if ("1".equals(props.getProperty("app.screen.backlight.lock.enabled"))) {
            props.setProperty("app.screen.backlight.lock.enabled", "3");
        }
        props.applyDefault("app.browser.fileprops.scan.enabled", "1");
        props.applyDefault("app.key.backlight.disabled", "0");
        props.applyDefault("window.landscape.pages", "1");
        // status locations 1 and 2 fall back to 3
        int statusLocation = props.getInt("viewer.status.location", 3);
        props.setInt("viewer.status.location", statusLocation == 2 || statusLocation == 1 ? 3 : statusLocation);
        applyFontDefaults(props);
        // The smallest table entry becomes the header size, the string "30".
        props.applyDefault("crengine.page.header.font.size", fontSizes[0]+"");
        props.applyDefault("font.hinting.mode", "2");
        props.applyDefault("font.color.default", "#524118");
        props.applyDefault("font.color.day", "#456A4A");
        props.applyDefault("font.color.night", "#808080");

        props.applyDefault("background.color.default", "#FFFFFF");
        props.applyDefault("background.color.day", "#FFFFFF");
        props.applyDefault("background.color.night", "#101010");

        props.applyDefault("crengine.page.header.font.color", "#FF000000");
        props.applyDefault("crengine.page.header.font.color.day", "#FF000000");
        props.applyDefault("crengine.page.header.font.color.night", "#80000000");

        // These two keys use setProperty instead of applyDefault.
        props.setProperty("window.rotate.angle", "0");
        props.setProperty("crengine.display.inverse", "0");

        props.applyDefault("app.fullscreen", "1");

        props.applyDefault("app.view.autoscroll.speed", "1500");

        props.applyDefault("app.screen.backlight", "-1");

        props.applyDefault("window.status.battery", "1");
        props.applyDefault("window.status.bookStartPos.percent", "0");
        props.applyDefault("window.status.bookStartPos.page.number", "1");
        props.applyDefault("window.status.bookStartPos.page.count", "1");
        props.applyDefault("window.status.clock", "1");
        props.applyDefault("font.antialiasing.mode", "2");
        props.applyDefault("app.touch.gesture.page.flipping", "1");
        props.applyDefault("app.browser.coverpage.size", "1");
        props.applyDefault("app.screen.orientation", "1");
        props.applyDefault("app.controls.volume.keys.enabled", "1");

        // Passes the third layout mode, which must already exist, so the layout selection in the
        // constructor has to come first.
        applyLayoutMode(props, layoutSettingModes.get(2));
        props.applyDefault("app.tapzone.hilight", "0");
        props.applyDefault("app.selection.action", "0");
        props.applyDefault("app.multiselection.action", "0");

        // image scaling
        props.applyDefault("crengine.image.scaling.zoomout.block.mode", "1");
        props.applyDefault("crengine.image.scaling.zoomin.block.mode", "1");
        props.applyDefault("crengine.image.scaling.zoomout.inline.mode", "1");
        props.applyDefault("crengine.image.scaling.zoomin.inline.mode", "1");
        props.applyDefault("crengine.image.scaling.zoomout.block.scale", "0");
        props.applyDefault("crengine.image.scaling.zoomin.block.scale", "0");
        props.applyDefault("crengine.image.scaling.zoomout.inline.scale", "0");
        props.applyDefault("crengine.image.scaling.zoomin.inline.scale", "0");
        props.applyDefault("crengine.night.mode", "0");

        props.applyDefault("app.screen.update.interval", "10");

        // The night-mode key was defaulted to "0" a few lines above, and that value picks the
        // light image.
        if (props.getBool("crengine.night.mode", false)) {
            props.applyDefault("background.image", "tx_fabric_indigo_fibre_dark");
        } else {
            props.applyDefault("background.image", "tx_fabric_indigo_fibre");
        }
        props.applyDefault("background.image.day", "tx_fabric_indigo_fibre");
        props.applyDefault("background.image.night", "tx_fabric_indigo_fibre_dark");

        props.applyDefault("font.gamma", "0.9");
        props.setProperty("crengine.cache.filesize.min", "100000");
        props.setProperty("crengine.cache.forced.filesize.min", "32768");

        props.applyDefault("crengine.hyphenation.dictionary.code", HyphDict.ENGLISH.toString());
        props.applyDefault("app.browser.simple.mode", "0");

        // Uses the int form of applyDefault on a key that the earlier setInt call has already
        // written.
        props.applyDefault("viewer.status.location", 3);
        props.applyDefault("viewer.toolbar.location2", 0);
        props.applyDefault("viewer.toolbar.fullscreen.hide", "1");

        props.applyDefault("crengine.highlight.bookmarks", "1");
        props.applyDefault("crengine.highlight.selection.color", "#AAAAAA");
        props.applyDefault("crengine.highlight.bookmarks.color.comment", "#AAAA55");
        props.applyDefault("crengine.highlight.bookmarks.color.correction", "#C07070");
        props.applyDefault("crengine.highlight.selection.color.day", "#AAAAAA");
        props.applyDefault("crengine.highlight.bookmarks.color.comment.day", "#AAAA55");
        props.applyDefault("crengine.highlight.bookmarks.color.correction.day", "#C07070");
        props.applyDefault("crengine.highlight.selection.color.night", "#ffffff");
        props.applyDefault("crengine.highlight.bookmarks.color.comment.night", "#A09060");
        props.applyDefault("crengine.highlight.bookmarks.color.correction.night", "#906060");
        props.applyDefault("styles.def.align", "text-align:justify");
        return props;
    }

    /**
     * The page font and the header font both default to the engine's system font, and the fallback
     * face uses its built-in font.
     */
    private void applyFontDefaults(Properties props) {
        props.applyDefault("font.face.default", Engine.fontSystem.getName());
        props.applyDefault("crengine.page.header.font.face", Engine.fontSystem.getName());
        props.applyDefault("crengine.font.fallback.face", Engine.fontBuilt.getName());
    }

    public BackgroundMode getNightBackground() {
        return nightBackground;
    }

    public Properties getProperties() {
        return properties;
    }

    /**
     * Returns a subList view of the first five entries, backed by the internal list, so changes to
     * the entries show through in this config.
     */
    public List<BackgroundMode> getBackgrounds() {
        return backgrounds.subList(0, 5);
    }

    /**
     * There is no bounds check; the valid indices are 0 to 11.
     */
    public int getFontSize(int index) {
        return fontSizes[index];
    }

    public int getFontSizeCount() {
        return fontSizes.length;
    }

    // returns the 1-based position of the nearest font size
    public int findFontSizeIndex(int p) {
        int index = 5;
        for (int i = 0, size = fontSizes.length; i < size; i++) {
            if (p == fontSizes[i]) {
                index = i + 1;
                break;
            } else if (p < fontSizes[i]) {
                if (i == 0) {
                    index = 1;
                    break;
                } else {
                    // Doubling p avoids halving the sum in integer maths. Between 70 and 85, p =
                    // 77 gives 154 < 155 and picks 70, while a value exactly on the midpoint picks
                    // the larger size.
                    if (p * 2 < (fontSizes[i - 1] + fontSizes[i])) {
                        index = i;
                    } else {
                        index = i + 1;
                    }
                }
                break;
            } else if (i == size - 1) {
                index = i + 1;
            }
        }
        return index;
    }

    public int getDipUnit() {
        return dipUnit;
    }

    /**
     * Returns the field itself, so changes a caller makes to the list also change this config's
     * modes.
     */
    public ArrayList<LayoutSettingMode> getLayoutSettingModes() {
        return layoutSettingModes;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getMaxPageHeight() {
        return maxPageHeight;
    }


    /**
     * Either 65 or 100, depending on the density bucket.
     */
    public int getHeaderHeight() {
        return headerHeight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }


    public int getCoverScale() {
        return coverScale;
    }

    public int getMaxImageHeight() {
        return maxImageHeight;
    }

}
