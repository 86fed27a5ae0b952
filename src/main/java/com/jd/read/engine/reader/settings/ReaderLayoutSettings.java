/*
 * Pushes the reader's fonts, page margins, spacing, colours and page-turn settings into the native
 * DocView and Engine. Saved choices come from SpUtils preferences, and limits and presets come
 * from ReaderStyleConfig. The constructor only loads flags and caches colours; applySavedSettings
 * then replays all saved settings in one pass. Setters apply a value to the DocView first and then
 * remember it for the getters. Background colour, text colour and texture id are static, so the
 * static getters show whichever instance wrote them last.
 */
package com.jd.read.engine.reader.settings;

import com.weltetia.app.reader.tools.util.FontUtil;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.DrawableRes;

import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.entity.BackgroundMode;
import com.jd.read.engine.entity.LayoutSettingMode;
import com.jd.read.engine.jni.DocView;
import com.jd.read.engine.jni.Engine;
import com.jd.read.engine.jni.NoteColor;
import com.jd.read.engine.jni.PageMargins;
import com.jd.read.engine.reader.animation.PageAnimMode;
import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReaderLayoutSettings {
    private DocView docView;
    private Engine engine;
    private ReaderStyleConfig layoutConfig;
    /**
     * These cache the last values the setters accepted and stay 0 until a setter runs; the getters
     * return them instead of reading the DocView.
     */
    private int horizontalMargin;
    private int verticalMargin;
    private int paragraphSpacing;
    private int rowSpacing;
    private static int textColor;
    private int statusColor;
    private int selectionColor;
    private int batteryColor;
    private static int backgroundColor;
    private int bookmarkCommentColor;
    private int bookmarkCorrectionColor;
    // -1 while a plain colour background is used
    private static int backgroundTextureResId;
    EngineReaderActivity activity;

    private boolean showDoubleScreen = false;
    private boolean volumeTurnPage = false;
    private int fontSizeUnused = 2;
    private String fontGamma = "0.9";

    /**
     * Makes no DocView call, so nothing is drawn with these settings until applySavedSettings or a
     * setter runs.
     */
    public ReaderLayoutSettings(EngineReaderActivity activity, Engine engine, DocView docView, ReaderStyleConfig readerStyleConfig) {
        this.activity = activity;
        this.engine = engine;
        this.docView = docView;
        this.layoutConfig = readerStyleConfig;
        loadShowDoubleScreen();
        loadVolumeTurnPage();
        BackgroundMode background = this.layoutConfig.getCurrentBackground(activity);
        backgroundColor = background.getBgColor();
        textColor = background.getTextColor();
    }

    public static int getBackgroundColor() {
        return backgroundColor;
    }

    public static int getBackgroundTextureResId() {
        return backgroundTextureResId;
    }

    public static int getTextColor() {
        return textColor;
    }

    /**
     * The key is "default", "system" or a font file path. Each font name comes from
     * resolveFontName, which registers a font file on first use and yields null for a missing
     * file. That null sends each branch to the system or built-in font.
     */
    public void applyFontFace(String fontFaceKey) {
        String szyPath = getFontFilePath("FONT_FZXSS");
        String lxhPath = getFontFilePath("FONT_FZLTXH");
        String sytPath = getFontFilePath("FONT_SYST");
        String syhtPath = getFontFilePath("FONT_SYHT");
        // On ink screens the FZLTXH file replaces FZXSS as the default body font.
        String szyName = resolveFontName(DeviceInfoUtils.isInkScreen() ? lxhPath : szyPath);
        String sysName = resolveFontName(sytPath);
        String syhName = resolveFontName(syhtPath);

        if ("default".equals(fontFaceKey)) {
            if (TextUtils.isEmpty(sysName)) {
                engine.setFallbackFontFace(Engine.fontSystem.getName());
            } else {
                engine.setFallbackFontFace(sysName);
            }
            if (!TextUtils.isEmpty(szyName)) {
                docView.setDefaultFontFace(szyName);
                docView.setStatusFontFace(szyName);
            } else {
                // With no font in the fonts directory, ink screens try the LTXH path from
                // StoragePaths. The font is registered only if it is not mapped yet, and on
                // success the method returns early with the same setFontFace("Default") as the
                // normal path.
                if (DeviceInfoUtils.isInkScreen()) {
                    String ttLxhPath = StoragePaths.getLTXHFontPath();
                    if (new File(ttLxhPath).isFile()) {
                        if (TextUtils.isEmpty(engine.getFontPathKeyNameMap().get(ttLxhPath))) {
                            engine.registerSingleFont(ttLxhPath);
                        }
                        String lxhFont = engine.getFontPathKeyNameMap().get(ttLxhPath);
                        if (!TextUtils.isEmpty(lxhFont)) {
                            docView.setDefaultFontFace(lxhFont);
                            docView.setStatusFontFace(lxhFont);
                            docView.setFontFace("Default");
                            return;
                        }
                    }
                }
                docView.setDefaultFontFace(Engine.fontBuilt.getName());
                docView.setStatusFontFace(Engine.fontBuilt.getName());
            }
            docView.setFontFace("Default");
            return;
        }

        // The system font is used for page and status text. SYST, or the built-in font when that
        // file is absent, becomes the fallback.
        if ("system".equals(fontFaceKey)) {
            if (TextUtils.isEmpty(sysName)) {
                engine.setFallbackFontFace(Engine.fontBuilt.getName());
            } else {
                engine.setFallbackFontFace(sysName);
            }
            docView.setDefaultFontFace(Engine.fontSystem.getName());
            docView.setStatusFontFace(Engine.fontSystem.getName());
            docView.setFontFace(Engine.fontSystem.getName());
            return;
        }

        // Any other key is taken as a font file path; a missing or unregistrable file leaves the
        // built-in font on all three faces.
        String selectedName = resolveFontName(fontFaceKey);
        if (TextUtils.isEmpty(selectedName)) {
            docView.setDefaultFontFace(Engine.fontBuilt.getName());
            docView.setStatusFontFace(Engine.fontBuilt.getName());
            docView.setFontFace(Engine.fontBuilt.getName());
        } else {
            docView.setDefaultFontFace(selectedName);
            docView.setStatusFontFace(selectedName);
            docView.setFontFace(selectedName);
        }

        // The check is a case-sensitive test for "H" anywhere in the key. Keys without it fall
        // back to SYST, and keys with it fall back to SYHT. When that fallback resolves to the
        // same name as the selected face, or its file is missing, the built-in font is used
        // instead.
        boolean isHeading = !fontFaceKey.contains("H");
        if (isHeading) {
            if (!TextUtils.isEmpty(sysName)) {
                if (sysName.equals(selectedName)) {
                    engine.setFallbackFontFace(Engine.fontBuilt.getName());
                } else {
                    engine.setFallbackFontFace(sysName);
                }
            } else {
                engine.setFallbackFontFace(Engine.fontBuilt.getName());
            }
        } else {
            if (!TextUtils.isEmpty(syhName)) {
                if (syhName.equals(selectedName)) {
                    engine.setFallbackFontFace(Engine.fontBuilt.getName());
                } else {
                    engine.setFallbackFontFace(syhName);
                }
            } else {
                engine.setFallbackFontFace(Engine.fontBuilt.getName());
            }
        }
    }

    public void setHorizontalMargin(int margin) {
        docView.setPagesMarginsRightLeft(margin, margin);
        horizontalMargin = margin;
    }

    /**
     * Only an index past the end is reset; with three modes, index 5 applies mode 0. The mode is
     * returned so callers can read its spacing defaults.
     */
    public LayoutSettingMode applyLayoutMode(int index) {
        if (index > layoutConfig.getLayoutSettingModes().size() - 1) {
            index = 0;
        }
        LayoutSettingMode mode = layoutConfig.getLayoutSettingModes().get(index);
        setHorizontalMargin(mode.getMarginHorizontal());
        setVerticalMargin(mode.getMarginVertical());
        return mode;
    }

    /**
     * Accepts spacing only within getCoverScale()..getMaxPageHeight() inclusive. Outside that
     * range it shows a minimum or maximum toast and returns false, leaving the DocView and the
     * cached value unchanged.
     */
    public boolean setParagraphSpacing(int spacing) {
        if (spacing < layoutConfig.getCoverScale()) {
            ToastUtils.showToast(activity.getApplication(), "段间距已为最小");
        } else if (spacing > layoutConfig.getMaxPageHeight()) {
            ToastUtils.showToast(activity.getApplication(), "段间距已为最大");
        } else {
            docView.setParagraphSpacing(spacing);
            paragraphSpacing = spacing;
            return true;
        }
        return false;
    }

    /**
     * Bounds are getHeaderHeight()..getMaxImageHeight() inclusive, with the same toast-and-false
     * behaviour as paragraph spacing.
     */
    public boolean setRowSpacing(int spacing) {
        if (spacing < layoutConfig.getHeaderHeight()) {
            ToastUtils.showToast(activity.getApplication(), "行间距已为最小");
        } else if (spacing > layoutConfig.getMaxImageHeight()) {
            ToastUtils.showToast(activity.getApplication(), "行间距已为最大");
        } else {
            docView.setRowSpacing(spacing);
            rowSpacing = spacing;
            return true;
        }
        return false;
    }

    /**
     * A non-negative mode applies one preset completely. A negative mode rebuilds the layout from
     * individually saved values. In both cases a spacing value outside the config bounds is
     * rejected, and the previous spacing stays.
     */
    public void applyLayoutSetting(int mode) {
        if (mode > -1) {
            if (mode > layoutConfig.getLayoutSettingModes().size() - 1) {
                // This falls back to preset 1, not 0 as in applyLayoutMode; with three presets,
                // mode 7 becomes 1.
                mode = 1;
            }
            LayoutSettingMode layoutSettingMode = layoutConfig.getLayoutSettingModes().get(mode);
            setHorizontalMargin(layoutSettingMode.getMarginHorizontal());
            setVerticalMargin(layoutSettingMode.getMarginVertical());
            setRowSpacing(layoutSettingMode.getLineHeight());
            setParagraphSpacing(layoutSettingMode.getParagraphSpace());
            docView.setStatusFontSize(layoutConfig.getDipUnit());
            return;
        }

        // The saved margin preset, 1 by default, sets the margins first and supplies the default
        // for each value missing from preferences. The margins are then set again from the saved
        // values.
        LayoutSettingMode marginMode = applyLayoutMode(SpUtils.getInt(activity, SpKey.READER_LAYOUT_MARGIN_INDEX, 1));
        int paragraph = SpUtils.getInt(activity, SpKey.READER_LAYOUT_PARAGRAPH, marginMode.getParagraphSpace());
        int line = SpUtils.getInt(activity, SpKey.READER_LAYOUT_LINE, marginMode.getLineHeight());
        int horizontal = SpUtils.getInt(activity, SpKey.READER_LAYOUT_MARGIN_HORIZONTAL, marginMode.getMarginHorizontal());
        // The vertical default comes from getBottomMarginVertical, not the getMarginVertical that
        // presets use.
        int vertical = SpUtils.getInt(activity, SpKey.READER_LAYOUT_MARGIN_VERTICAL, marginMode.getBottomMarginVertical());
        setHorizontalMargin(horizontal);
        setVerticalMargin(vertical);
        setRowSpacing(line);
        setParagraphSpacing(paragraph);
        docView.setStatusFontSize(layoutConfig.getDipUnit());
    }

    public void setVerticalMargin(int margin) {
        docView.setPagesMarginsTopBottom(margin, margin);
        verticalMargin = margin;
    }

    public int getRowSpacing() {
        return rowSpacing;
    }

    public ReaderStyleConfig getLayoutConfig() {
        return layoutConfig;
    }

    public void applySavedSettings() {
        applyFontFace(SpUtils.getString(activity, SpKey.READER_FONT_STYLE_PATH, "default"));
        BackgroundMode background = layoutConfig.getCurrentBackground(activity);
        // Passing false skips note and highlight recolouring and the menu skin refresh. The next
        // two lines apply the note and highlight colours directly.
        applyBackground(background, false);
        applyNoteColors(background.isNight());
        applyHighlightColor(background);
        setSelectionColor(-927276);
        docView.setHighlightCommentBookmarks(2);
        docView.setFontGamma("0.9");
        // A saved negative index selects the individually saved layout; the default of 1 selects a
        // preset.
        applyLayoutSetting(SpUtils.getInt(activity, SpKey.READER_LAYOUT_SPACE_INDEX, 1));
        int fontSize = loadFontSize();
        // setFontSize ignores values above the count, so a larger stored value is read as a real
        // size. findFontSizeIndex turns it into a 1-based index, which is written back so later
        // loads read an index.
        if (fontSize > layoutConfig.getFontSizeCount()) {
            fontSize = layoutConfig.findFontSizeIndex(fontSize);
            SpUtils.putInt(activity, SpKey.READER_FONT_SIZE, fontSize);
        }
        setFontSize(fontSize);
        boolean traditional = SpUtils.getBoolean(activity, SpKey.READER_FONT_TRADITIONAL, false);
        // Conversion is applied only when both the saved flag and the reader permission allow it;
        // otherwise no conversion call is made.
        if (traditional && activity.getReaderPermission().isCanTraditional()) {
            setConversion(1);
        }
        applyPageAnimation();
        applyTouchRatio();
        applyLabelSizes(7);
    }

    public boolean isShowDoubleScreen() {
        return showDoubleScreen;
    }

    public boolean isVolumeTurnPage() {
        return volumeTurnPage;
    }

    /**
     * The ratios are fixed at 0.3; only the mode switches, to 1 when the one-screen-touch
     * preference is on and to 0 otherwise.
     */
    public void applyTouchRatio() {
        boolean value = SpUtils.getBoolean(activity.getAppContext(), SpKey.READER_SETTING_ONE_SCREEN_TOUCH, false);
        int turnPageResponseRatioMode = 0;
        if (value) {
            turnPageResponseRatioMode = 1;
        }
        docView.SetPageChangeRespondRatio(0.3f, 0.3f, turnPageResponseRatioMode);
    }

    /**
     * The flip type is a PageAnimMode ordinal: scroll when the vertical preference is set, normal
     * on ink screens, and otherwise the saved value, cover by default. Saved values are ordinals,
     * so reordering PageAnimMode changes what they mean.
     */
    public void applyPageAnimation() {
        int animMode;
        boolean value = SpUtils.getBoolean(activity, SpKey.READER_SETTING_ANIM_VERTICAL, false);
        if (value) {
            animMode = PageAnimMode.PAGE_MODE_SCROLL.ordinal();
        } else {
            if (DeviceInfoUtils.isInkScreen()) {
                animMode = PageAnimMode.PAGE_MODE_NORMAL.ordinal();
            } else {
                animMode = SpUtils.getInt(activity, SpKey.READER_SETTING_ANIM,
                        PageAnimMode.PAGE_MODE_COVER.ordinal());
            }
        }
        docView.setFlipType(animMode);
    }

    public void loadShowDoubleScreen() {
        showDoubleScreen = SpUtils.getBoolean(activity, SpKey.READER_SETTING_SHOW_DOUBLE_SCREEN, false);
    }

    /**
     * Defaults to true, unlike the double-screen flag.
     */
    public void loadVolumeTurnPage() {
        volumeTurnPage = SpUtils.getBoolean(activity, SpKey.READER_SETTING_VOLUME_PAGE, true);
    }

    /**
     * The file may not exist; resolveFontName checks that before registering the font.
     */
    private String getFontFilePath(String fontName) {
        return StoragePaths.getFontsDir() + File.separator + FontUtil.FONT_FILE_PREFIX + fontName + ".TTF";
    }

    // Encodes a 2x2 PNG filled with the given colour, used when no texture can be loaded
    private byte[] createColorBitmapBytes(int color) {
        // RGB_565 has no alpha channel, so a translucent colour is drawn opaque.
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.RGB_565);
        bitmap.eraseColor(color);
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            return outputStream.toByteArray();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Takes a 1-based index into the size table and silently ignores values below 1 or above
     * getFontSizeCount. For example, index 1 applies getFontSize(0).
     */
    public void setFontSize(int index) {
        if (index > layoutConfig.getFontSizeCount() || index < 1) {
            return;
        }
        int size = layoutConfig.getFontSize(index - 1);
        docView.setFontSize(size);
    }

    public void setBackgroundColor(int color) {
        // The texture is cleared only when one is recorded. The id is then set to -1, so the next
        // colour call skips clearing.
        if (ReaderLayoutSettings.backgroundTextureResId != -1) {
            docView.clearBackgroundTexture();
        }
        ReaderLayoutSettings.backgroundColor = color;
        ReaderLayoutSettings.backgroundTextureResId = -1;
        docView.setPageBackgroundColor(color);
    }

    /**
     * One colour drives selection, comment-bookmark and correction-bookmark colours, both in the
     * fields and in the DocView.
     */
    public void setSelectionColor(int selectionColor) {
        this.selectionColor = selectionColor;
        this.bookmarkCommentColor = selectionColor;
        this.bookmarkCorrectionColor = selectionColor;
        docView.setSelectionColor(selectionColor);
        docView.setBookmarksCommentColor(selectionColor);
        docView.setBookmarkCorrectionColor(selectionColor);
    }

    /**
     * Fixed sizes of 14sp for label text, 45dip for top-mark height and 80dip for the top-mark
     * background are converted to pixels for the current display.
     */
    public void applyLabelSizes(int values) {
        docView.setAnimatTypes(values);
        docView.setLabelFontSize(ScreenUtils.spToPx(activity, 14.0f));
        docView.setTopMarkMaxHeight(ScreenUtils.dipToPx(activity, 45.0f));
        docView.setTopMarkBgHeight(ScreenUtils.dipToPx(activity, 80.0f));
    }

    /** The 1-based index in the size table of the engine's size, the unit setFontSize takes. */
    public int getFontSize() {
        return layoutConfig.findFontSizeIndex(docView.getFontSize());
    }

    public int getParagraphSpacing() {
        return paragraphSpacing;
    }

    /**
     * Registers a file that exists but has no name yet. The result can be null for a missing file,
     * or null or empty if registration adds no mapping, so callers test it with TextUtils.isEmpty.
     */
    private String resolveFontName(String path) {
        if (new File(path).exists()) {
            String name = engine.getFontPathKeyNameMap().get(path);
            if (TextUtils.isEmpty(name)) {
                engine.registerSingleFont(path);
                name = engine.getFontPathKeyNameMap().get(path);
            }
            return name;
        }
        return null;
    }

    /**
     * Defaults to 2 on tablets and 5 otherwise. The stored value may exceed the size count, and
     * applySavedSettings converts it.
     */
    public int loadFontSize() {
        int defaultSize = DeviceFeatureUtils.isTablet() ? 2 : 5;
        return SpUtils.getInt(activity, SpKey.READER_FONT_SIZE, defaultSize);
    }

    /**
     * Ink screens use one fixed colour set and night backgrounds another. Day backgrounds choose
     * by index 1 to 3, and any other index gets the same set as night.
     */
    private void applyHighlightColor(BackgroundMode background) {
        if (DeviceInfoUtils.isInkScreen()) {
            docView.setHighlightColor(-1090519040, -1090519040, "huakuai_1_black.png", -1090519040, -1090519040);
            return;
        }
        if (background.isNight()) {
            docView.setHighlightColor(-1088390917, -1088390917, "huakuaiyuan_1.png", -1088390917, -1088390917);
            return;
        }

        switch (background.getIndex()) {
            case 1:
                docView.setHighlightColor(-1082651127, -1082651127, "huakuaiyuan_2.png", -1082651127, -1082651127);
                break;
            case 2:
                docView.setHighlightColor(-1080208127, -1080208127, "huakuaiyuan_3.png", -1080208127, -1080208127);
                break;
            case 3:
                docView.setHighlightColor(-1090490109, -1090490109, "huakuaiyuan_4.png", -1090490109, -1090490109);
                break;
            default:
                docView.setHighlightColor(-1088390917, -1088390917, "huakuaiyuan_1.png", -1088390917, -1088390917);
                break;
        }
    }

    public int getHorizontalMargin() {
        return horizontalMargin;
    }

    public int getVerticalMargin() {
        return verticalMargin;
    }

    public PageMargins getPageMargins() {
        return docView.getPageMargins();
    }

    /**
     * With resetType true, note colours, highlight colours and the menu skin follow the new
     * background. The background is then persisted.
     */
    public void saveBackground(BackgroundMode background) {
        applyBackground(background, true);
        SpUtils.putInt(activity, SpKey.READER_SETTING_BACKGROUND_INDEX, background.getIndex());
        SpUtils.putString(activity, SpKey.READER_SETTING_BACKGROUND_TITLE, background.getTitle());
        SpUtils.putInt(activity, SpKey.READER_SETTING_BACKGROUND_COLOR, background.getBgColor());
        SpUtils.putInt(activity, SpKey.READER_SETTING_TEXT_COLOR, background.getTextColor());
    }

    /**
     * resetType also reaches applyTextColors as isNewBackground, which decides whether the menu
     * skin is reapplied.
     */
    public void applyBackground(BackgroundMode background, boolean resetType) {
        if (resetType) {
            applyNoteColors(background.isNight());
            applyHighlightColor(background);
        }
        if (background.isTexture()) {
            setBackgroundTexture(background.getResId(), background.getBgColor());
        } else {
            setBackgroundColor(background.getBgColor());
        }
        applyTextColors(background.getTextColor(), background.getStatusColor(), background.isNight(),
                background.isInBookColor(), resetType);
    }

    /**
     * The fallback colour and resId are recorded even when the resource fails to load. In that
     * case a 2x2 PNG of the fallback colour is set as the texture, so texture mode stays
     * consistent with the recorded id.
     */
    public void setBackgroundTexture(@DrawableRes int resId, int fallbackColor) {
        ReaderLayoutSettings.backgroundColor = fallbackColor;
        byte[] bytes = engine.loadResourceBytes(resId);
        ReaderLayoutSettings.backgroundTextureResId = resId;
        if (bytes != null) {
            docView.setPageBackgroundTexture(bytes, 0);
        } else {
            byte[] colorBytes = createColorBitmapBytes(fallbackColor);
            docView.setPageBackgroundTexture(colorBytes, 0);
        }
    }

    /**
     * Battery icons share the status colour. DocView night mode is switched off on every call, so
     * any night look comes from the colours alone.
     */
    private void applyTextColors(int textColor, int statusColor, boolean nightMode, boolean useBookColor, boolean isNewBackground) {
        this.statusColor = statusColor;
        this.batteryColor = statusColor;
        ReaderLayoutSettings.textColor = textColor;
        docView.setPageTextColor(false, useBookColor, textColor);
        docView.setPageStatusColor(statusColor);
        docView.setBatteryIconsColor(statusColor);
        docView.setNightMode(false);
        // The startup path passes false, so the skin is refreshed only on background changes.
        if (isNewBackground) {
            activity.getReaderMenu().applySkin();
        }
    }

    public void setConversion(int isToSimple) {
        docView.conversion(isToSimple);
    }

    /**
     * Runs only on API 28 and later. In portrait, when a cutout reaches down from the top, it sets
     * the top padding; in landscape, when there is a left cutout, it pads by that cutout's left
     * edge. Without a cutout in that direction the padding is not touched.
     */
    public void updatePadding() {
        if (Build.VERSION.SDK_INT >= 28) {
            Rect boundingRectTop = ScreenUtils.getDisplayCutoutRect(activity);
            PageMargins pageMargins = getPageMargins();
            Log.e("faceChanged SDManager", boundingRectTop.toString() + ",margins=" + pageMargins.top + "," + pageMargins.left);
            Configuration configuration = activity.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                if (boundingRectTop.top > 0) {
                    boolean showStatusBar = SpUtils.getBoolean(activity.getAppContext(), SpKey.READER_SETTING_SETTING_STATUS, false);
                    if (showStatusBar) {
                        docView.setPagePadding(0, 0, 0, 0);
                    } else {
                        // Division happens before subtraction. A cutout top of 90 with a top
                        // margin of 40 gives 90 - 20 = 70, and odd margins halve downward.
                        docView.setPagePadding(0, boundingRectTop.top - pageMargins.top / 2, 0, 0);
                    }
                }
                return;
            }
            //横屏
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (boundingRectTop.left > 0) {
                    docView.setPagePadding(boundingRectTop.left, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Builds four note styles, each pairing a colour with a marker image and a handle image. Ink
     * screens get four identical black entries, and night or day use entries 0 to 3 of the
     * matching JDBookNoteTag colour array in order.
     */
    public void applyNoteColors(boolean nightMode) {
        List<NoteColor> noteColors = new ArrayList<NoteColor>();
        if (DeviceInfoUtils.isInkScreen()) {
            noteColors.add(new NoteColor(0xff000000, "biaozhu_5.png", "huakuai_1_black.png"));
            noteColors.add(new NoteColor(0xff000000, "biaozhu_5.png", "huakuai_1_black.png"));
            noteColors.add(new NoteColor(0xff000000, "biaozhu_5.png", "huakuai_1_black.png"));
            noteColors.add(new NoteColor(0xff000000, "biaozhu_5.png", "huakuai_1_black.png"));
        } else if (nightMode) {
            noteColors.add(new NoteColor(JDBookNoteTag.NOTE_NIGHT_COLORS[0], "yejianpizhu_1.png", "yhuakuai_1_red.png"));
            noteColors.add(new NoteColor(JDBookNoteTag.NOTE_NIGHT_COLORS[1], "yejianbiaozhu_2.png", "yhuakuai_1_orange.png"));
            noteColors.add(new NoteColor(JDBookNoteTag.NOTE_NIGHT_COLORS[2], "yejianbiaozhu_3.png", "yhuakuai_1_green.png"));
            noteColors.add(new NoteColor(JDBookNoteTag.NOTE_NIGHT_COLORS[3], "yejianbiaozhu_4.png", "yhuakuai_1_blue.png"));
        } else {
            noteColors.add(new NoteColor(JDBookNoteTag.NOTE_COLORS[0], "biaozhu_red.png", "huakuai_1_red.png"));
            noteColors.add(new NoteColor(JDBookNoteTag.NOTE_COLORS[1], "biaozhu_2.png", "huakuai_1_orange.png"));
            noteColors.add(new NoteColor(JDBookNoteTag.NOTE_COLORS[2], "biaozhu_3.png", "huakuai_1_green.png"));
            noteColors.add(new NoteColor(JDBookNoteTag.NOTE_COLORS[3], "biaozhu_4.png", "huakuai_1.png"));
        }
        docView.setNoteLineColor(noteColors);
    }

}
