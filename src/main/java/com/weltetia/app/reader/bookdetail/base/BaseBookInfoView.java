/*
 * Builds the white basic-information panel of a book detail screen by inflating one layout into
 * this frame and caching its title, table and per-field text views in protected fields. Both
 * constructors run the same setup right after the superclass constructor, so every field is
 * assigned before any subclass code reads it. Subclasses then fill the cached views.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.weltetia.app.reader.bookdetail.R;

public abstract class BaseBookInfoView extends FrameLayout
{
    protected TextView titleText;
    protected LinearLayout tableLayout;
    protected TextView fileSizeText;
    protected TextView wordAmountText;
    protected TextView formatText;
    protected TableRow categoryRow;
    protected TextView categoryText;
    protected TextView isbnText;
    protected TextView dateText;
    protected TextView editionTimesText;

    public BaseBookInfoView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(context.getResources().getColor(R.color.white));
        // Passing this as the parent attaches the inflated layout to this frame, so the returned
        // view is the frame itself and each lookup below searches its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.detail_base_book_info_layout, this);
        // A lookup returns null when the layout has no view with that id, and the field then stays
        // null.
        this.titleText = view.findViewById(R.id.detail_book_base_info_title);
        this.tableLayout = view.findViewById(R.id.detail_book_base_info_table_layout);
        this.fileSizeText = view.findViewById(R.id.detail_file_size_text);
        this.wordAmountText = view.findViewById(R.id.detail_word_amount_text);
        this.formatText = view.findViewById(R.id.detail_book_format_text);
        this.categoryRow = view.findViewById(R.id.detail_book_category_row);
        this.categoryText = view.findViewById(R.id.detail_book_category_text);
        this.isbnText = view.findViewById(R.id.detail_book_isbn_text);
        this.dateText = view.findViewById(R.id.detail_book_date_text);
        this.editionTimesText = view.findViewById(R.id.detail_book_edition_times_text);
    }

    public BaseBookInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
}
