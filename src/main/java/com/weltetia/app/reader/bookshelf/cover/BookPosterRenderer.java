/*
 * Draws a small 90×120 dp text poster and saves it as a PNG. renderBookPoster fills the size,
 * margin, text and Paint fields and calls wrapText. wrapText measures the glyphs and builds up to
 * three lines joined by lineSeparator. drawPoster then paints a theme color, the scaled background
 * drawable and the lines. wrapText and drawPoster read only fields set during that setup, so they
 * must run after it.
 */
package com.weltetia.app.reader.bookshelf.cover;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.io.FileOutputStream;

public class BookPosterRenderer
{
    int width = 0;

    int height = 0;

    int themeIndex = 0;

    float lineHeight = 0f;

    String text = null;

    float spacing = 2f;

    String lineSeparator = null;

    Paint paint = null;

    Bitmap backgroundBitmap = null;

    /**
     * Receives the wrapped text, with lineSeparator between lines; drawPoster splits on it again.
     */
    StringBuffer wrappedText = new StringBuffer();

    int leftMargin = 0;

    int rightMargin = 0;

    int textTop = 0;

    public BookPosterRenderer() {
        // This separator both joins lines in wrapText and splits them in drawPoster, so any text
        // that already contains it is split there too.
        byte[] bytes = StringUtils.hexToBytes("c2ad");
        this.lineSeparator = new String(bytes);
    }


    protected void drawPoster(Canvas canvas) {
        // 设置背景色
        int color;
        // themeIndex values 1 to 4 pick fixed colors, with 2 and 3 sharing one; any other value,
        // negatives included, uses the default.
        switch (themeIndex) {
            case 1:
                color = -1804485;
                break;
            case 2:
            case 3:
                color = -9916236;
                break;
            case 4:
                color = -11168337;
                break;
            default:
                color = -2173501;
                break;
        }

        canvas.drawColor(color);
        // The scaled background is drawn over the fill color, so the color shows only through its
        // transparent parts.
        canvas.drawBitmap(backgroundBitmap, 0f, 0f, paint);

        float left = leftMargin;
        // drawText places text by its baseline, so the first line is one lineHeight below textTop
        // and each next line one lineHeight lower.
        float top = textTop + lineHeight;

        String wrappedTxt = wrappedText.toString();
        String[] lines = wrappedTxt.split(this.lineSeparator);

        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            canvas.drawText(line, left, top, paint);
            top += lineHeight;
        }
    }


    /**
     * Appends the text one character at a time while tracking the line width. After each character
     * it looks ahead: if the next glyph would pass width minus both margins, it appends a
     * separator and starts a new line. Once three breaks are made, it stops and replaces the
     * buffer's last character with "...". Text that fits in three lines is kept whole. Example:
     * width 270 with 29 px margins leaves 212 px per line.
     */
    private void wrapText() {
        float[] textWidths = new float[this.text.length()];
        paint.getTextWidths(text, textWidths);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ascent is negative, so this difference is the full line height.
        this.lineHeight = fontMetrics.descent - fontMetrics.ascent;

        float currentLineWidth = 0f; // 当前行宽度
        int currentLine = 0;
        for (int i = 0; i < textWidths.length; i++) {
            // 超过三行时用省略号替换最后一个字符
            if (currentLine >= 3) {
                if (this.text.length() >= i) {
                    this.wrappedText.replace(this.wrappedText.length() - 1, this.wrappedText.length(), "...");
                }
                break;
            }

            float w = textWidths[i];
            currentLineWidth += w;

            wrappedText.append(this.text.substring(i, i + 1));

            if (i + 1 < textWidths.length) {
                if (textWidths[i + 1] + currentLineWidth > this.width - this.leftMargin - this.rightMargin) {
                    currentLine++;
                    wrappedText.append(lineSeparator);
                    currentLineWidth = 0;
                }
            }
        }
    }

    /**
     * Returns saveFilePath when the PNG is written. It returns an empty string if the path is
     * empty or writing throws.
     */
    public static String renderBookPoster(String saveFilePath, String text, final @DrawableRes int backgroundRes) {
        if (TextUtils.isEmpty(saveFilePath)) {
            return "";
        }

        final BookPosterRenderer bookPosterGenerator = new BookPosterRenderer();
        // The int cast happens before % 5, so the index lies in -4..4; drawPoster sends anything
        // outside 1..4 to its default color.
        bookPosterGenerator.themeIndex = (int) System.currentTimeMillis() % 5;

        bookPosterGenerator.width = ScreenUtils.dip2px(BaseApplication.getJDApplication(), 90f);
        bookPosterGenerator.height = ScreenUtils.dip2px(BaseApplication.getJDApplication(), 120f);
        bookPosterGenerator.leftMargin = ScreenUtils.dip2px(BaseApplication.getJDApplication(), 9.5f);
        bookPosterGenerator.rightMargin = bookPosterGenerator.leftMargin;
        bookPosterGenerator.textTop = ScreenUtils.dip2px(BaseApplication.getJDApplication(), 30f);
        bookPosterGenerator.text = text;

        bookPosterGenerator.paint = new Paint();
        bookPosterGenerator.paint.setColor(Color.parseColor("#938d75"));
        bookPosterGenerator.paint.setTextAlign(Paint.Align.LEFT);
        bookPosterGenerator.paint.setTextSize(ScreenUtils.dip2px(BaseApplication.getJDApplication(), 12f));
        bookPosterGenerator.paint.setAntiAlias(true);
        bookPosterGenerator.paint.setSubpixelText(true);

        // 包装
        bookPosterGenerator.wrapText();

        String result = saveFilePath;
        Resources res = BaseApplication.getJDApplication().getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, backgroundRes);
        bookPosterGenerator.backgroundBitmap = Bitmap.createScaledBitmap(bitmap, bookPosterGenerator.width, bookPosterGenerator.height, true);
        // RGB_565 has no alpha channel, so the saved poster is fully opaque.
        Bitmap background = Bitmap.createBitmap(bookPosterGenerator.width, bookPosterGenerator.height, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(background);
        bookPosterGenerator.drawPoster(canvas);

        if (background != null) {
            try {
                FileOutputStream outputStream = new FileOutputStream(saveFilePath);
                try {
                    background.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                } finally {
                    outputStream.close();
                }
            } catch (Exception e) {
                // 存储失败
                e.printStackTrace();
                result = "";
            } finally {
                // All three bitmaps are recycled whether or not the save worked; callers get only
                // the file path.
                background.recycle();
                bookPosterGenerator.backgroundBitmap.recycle();
                bitmap.recycle();
            }
        }
        return result;
    }
}
