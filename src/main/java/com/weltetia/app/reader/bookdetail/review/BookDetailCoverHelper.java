/*
 * Fills the book cover's category and source texts with clickable text and decides what each tap
 * does. showCategory turns the first entries of the second- and third-level category lists into up
 * to two labels, which share one handler that reaches the bookstore sort screen through
 * openCategory. showSource builds a joined contributor string. With exactly one contributor, a tap
 * opens that contributor's link. Otherwise it creates the bottom sheet kept in the dialog field
 * and fills it with a grouped list. The listener and runnable classes of this package share that
 * field to show, dismiss and overlay the dialog.
 */
package com.weltetia.app.reader.bookdetail.review;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltetia.app.reader.bookdetail.ItemDecoration.SeparatorItemDecoration;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.adapter.AuthorAdapter;
import com.weltetia.app.reader.bookdetail.base.BaseCoverView;
import com.weltetia.app.reader.bookdetail.entity.BookDetailAuthorContentEntity;
import com.weltetia.app.reader.bookdetail.entity.BookDetailAuthorEntity;
import com.weltetia.app.reader.bookdetail.entity.BookDetailAuthorTitleEntity;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity.CatagoryInfoBean;
import com.weltetia.app.reader.res.views.customview.MyBottomSheetDialog;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BookDetailCoverHelper {
    /**
     * The author selection bottom sheet. It is assigned only when buildAuthorText counts other
     * than one contributor and stays null until then. AuthorLinkClickListener reads it to show the
     * sheet, and AuthorItemClickListener reads it to dismiss it.
     */
    Dialog dialog;

    /**
     * Hides the category text when the book has no positive first-level id or no second-level
     * entries. Otherwise it shows up to two names, taken from the first entry of each level. For
     * example, a named second category and an empty third list give one label; if both first
     * entries have empty names, the text is hidden.
     */
    public void showCategory(final CoreActivity coreActivity, BaseCoverView baseCoverView, final BookDetailInfoEntity bookDetailInfoEntity) {
        TextView detailCoverClassifyText = baseCoverView.getDetailCoverClassifyText();
        if (bookDetailInfoEntity.getFirstCatid() <= 0) {
            detailCoverClassifyText.setVisibility(View.GONE);
            return;
        }
        List<CatagoryInfoBean> secondCatid = bookDetailInfoEntity.getSecondCatid();
        if (CollectionUtils.isEmptyCollection(secondCatid)) {
            detailCoverClassifyText.setVisibility(View.GONE);
            return;
        }
        final List<String> names = new ArrayList<>();
        final List<View.OnClickListener> listeners = new ArrayList<>();
        // Only the first second-level entry is used; later entries are neither shown nor passed to
        // the click handler.
        CatagoryInfoBean secondCategory = secondCatid.get(0);
        if (!TextUtils.isEmpty(secondCategory.getName())) {
            names.add(secondCategory.getName());
        }
        List<CatagoryInfoBean> thirdCatid = bookDetailInfoEntity.getThirdCatid();
        CatagoryInfoBean thirdCategory = null;
        if (!CollectionUtils.isEmptyCollection(thirdCatid)) {
            // The third level is optional; when its list is empty, thirdCategory stays null and
            // the click handler later sends 0 for that level.
            thirdCategory = thirdCatid.get(0);
            if (!TextUtils.isEmpty(thirdCategory.getName())) {
                names.add(thirdCategory.getName());
            }
        }
        // One listener is built even when two names are collected; it carries both category
        // entries, so one tap can reach the deepest level present.
        listeners.add(new CategoryClickListener(this, secondCategory, thirdCategory, coreActivity, bookDetailInfoEntity));
        if (names.isEmpty()) {
            // The text is hidden when both first entries had empty names, even though a listener
            // was already built.
            detailCoverClassifyText.setVisibility(View.GONE);
        } else {
            baseCoverView.setClickableTexts(detailCoverClassifyText, names, listeners);
        }
    }

    /**
     * Packs the three ids into one int array under one bundle key, in first, second, third order,
     * and starts the sort screen. A level that is absent arrives as 0, for example 5, 12, 0 when
     * the book has no third-level category.
     */
    void openCategory(Activity activity, int firstCategoryId, int secondCategoryId, int thirdCategoryId) {
        int[] categoryIds = {firstCategoryId, secondCategoryId, thirdCategoryId};
        Bundle bundle = new Bundle();
        bundle.putIntArray("BOOKDETAIL_BOOK_CATEGORY_INFO_KEY", categoryIds);
        ActivityRouter.startActivity(activity, ActivityTag.JD_BOOKSTORE_SORT_SECOND_ACTIVITY, bundle);
    }

    /**
     * Fills fresh name and listener lists and hands them to the cover's source text. When more
     * than one contributor, or none, is found, buildAuthorText also creates and fills the dialog
     * during this call.
     */
    public void showSource(CoreActivity coreActivity, BaseCoverView baseCoverView, BookDetailInfoEntity bookDetailInfoEntity) {
        List<String> names = new ArrayList<>();
        List<View.OnClickListener> listeners = new ArrayList<>();
        buildAuthorText(coreActivity, bookDetailInfoEntity, names, listeners);
        baseCoverView.setClickableTexts(baseCoverView.getDetailCoverSourceText(), names, listeners);
    }

    /**
     * Joins every contributor with a bracketed role tag in the order anchors, drawers, authors,
     * editors, translators, counting them together with a publisher that has both a name and a
     * link. The count decides the tap behaviour: exactly one means a direct link, and any other
     * value means the dialog. It appends one joined name with one listener, then the publisher
     * name as a further entry.
     */
    private void buildAuthorText(CoreActivity coreActivity, BookDetailInfoEntity bookDetailInfoEntity, List<String> names, List<android.view.View.OnClickListener> listeners) {
        String url = null;
        List<BookDetailAuthorEntity> authors = bookDetailInfoEntity.getAuthors();
        List<BookDetailAuthorEntity> editors = bookDetailInfoEntity.getEditors();
        List<BookDetailAuthorEntity> translators = bookDetailInfoEntity.getTranslators();
        List<BookDetailAuthorEntity> drawers = bookDetailInfoEntity.getDrawers();
        List<BookDetailAuthorEntity> anchors = bookDetailInfoEntity.getAnchors();
        // Holds at most one entry built from the book's publisher fields, so the publisher can
        // share the link lookup and the dialog rows with the real contributors.
        List<BookDetailAuthorEntity> publishers = new ArrayList<>();
        int contributorCount = 0;
        String publisher = bookDetailInfoEntity.getPublisher();
        String publisherUrl = bookDetailInfoEntity.getPublisherUrl();
        if (!TextUtils.isEmpty(publisher) && !TextUtils.isEmpty(publisherUrl)) {
            BookDetailAuthorEntity bookDetailAuthorEntity = new BookDetailAuthorEntity();
            bookDetailAuthorEntity.setName(publisher);
            bookDetailAuthorEntity.setUrl(publisherUrl);
            publishers.add(bookDetailAuthorEntity);
            // The publisher is counted before any role. A book with only a publisher and its link
            // therefore gets a direct link, while a publisher plus one author reaches a count of 2
            // and goes to the dialog.
            contributorCount = 0 + 1;
        }
        // Each entry is appended with a trailing separator, so two authors give "A[tag]、B[tag]、"
        // before the final separator is removed below.
        StringBuffer stringBuffer = new StringBuffer();
        if (!CollectionUtils.isEmptyCollection(anchors)) {
            for (BookDetailAuthorEntity anchor : anchors) {
                StringBuilder sb = new StringBuilder();
                sb.append(anchor.getName());
                sb.append("[\u64ad]");
                sb.append("、");
                stringBuffer.append(sb.toString());
                contributorCount++;
            }
        }
        if (!CollectionUtils.isEmptyCollection(drawers)) {
            for (BookDetailAuthorEntity drawer : drawers) {
                StringBuilder sb = new StringBuilder();
                sb.append(drawer.getName());
                sb.append("[\u7ed8]");
                sb.append("、");
                stringBuffer.append(sb.toString());
                contributorCount++;
            }
        }
        if (!CollectionUtils.isEmptyCollection(authors)) {
            for (BookDetailAuthorEntity author : authors) {
                StringBuilder sb = new StringBuilder();
                // Only author names are trimmed; names for the other roles are appended as
                // returned.
                sb.append(author.getName().trim());
                sb.append("[\u8457]");
                sb.append("、");
                stringBuffer.append(sb.toString());
                contributorCount++;
            }
        }
        if (!CollectionUtils.isEmptyCollection(editors)) {
            for (BookDetailAuthorEntity editor : editors) {
                StringBuilder sb = new StringBuilder();
                sb.append(editor.getName());
                sb.append("[\u7f16]");
                sb.append("、");
                stringBuffer.append(sb.toString());
                contributorCount++;
            }
        }
        if (!CollectionUtils.isEmptyCollection(translators)) {
            for (BookDetailAuthorEntity translator : translators) {
                StringBuilder sb = new StringBuilder();
                sb.append(translator.getName());
                sb.append("[\u8bd1]");
                sb.append("、");
                stringBuffer.append(sb.toString());
                contributorCount++;
            }
        }
        // Drop the trailing separator
        if (stringBuffer.length() > 0) {
            // The separator is a single character, so deleting the last character strips exactly
            // the final one: "A[tag]、" becomes "A[tag]". With no contributors the buffer stays
            // empty and nothing is removed.
            stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
        }
        // The URL lookup order is authors, editors, translators, drawers, anchors, then publishers.
        if (contributorCount == 1) {
            // The count equals the publisher entry plus the sizes of the five role lists, so a
            // count of one means exactly one list holds a single entry, and the first non-empty
            // list in this chain is that contributor.
            if (authors != null && authors.size() > 0) {
                url = authors.get(0).getUrl();
            } else if (editors != null && editors.size() > 0) {
                url = editors.get(0).getUrl();
            } else if (translators != null && translators.size() > 0) {
                url = translators.get(0).getUrl();
            } else if (drawers != null && drawers.size() > 0) {
                url = drawers.get(0).getUrl();
            } else if (anchors != null && anchors.size() > 0) {
                url = anchors.get(0).getUrl();
            } else if (publishers.size() > 0) {
                url = publishers.get(0).getUrl();
            }
        } else {
            // A count of zero or of two and more creates a new bottom sheet, replacing any earlier
            // one, before the list is built, because showAuthorDialog sets its content through
            // this field. A count of zero gives a dialog with only the empty list.
            this.dialog = new MyBottomSheetDialog(coreActivity);
            showAuthorDialog(coreActivity, authors, editors, translators, drawers, anchors, publishers);
        }
        // The joined text is always added, even when empty, paired with one link listener whose
        // url stays null on the dialog path.
        names.add(stringBuffer.toString());
        listeners.add(new AuthorLinkClickListener(this, url, coreActivity));
        if (publishers.size() > 0) {
            // The publisher name is added only when it was counted above, that is, when it had
            // both a name and a link; no separate listener is added for it.
            names.add(publisher);
        }
    }

    /**
     * Builds the dialog's rows and sets them as the content of the dialog field, which must
     * already be assigned. There is one titled group for each non-empty role, in the order
     * anchors, drawers, authors, editors, translators, publishers. It also installs the row click
     * handler and posts the sizing of the night-mode overlay.
     */
    private void showAuthorDialog(CoreActivity coreActivity, List<BookDetailAuthorEntity> authors, List<BookDetailAuthorEntity> editors, List<BookDetailAuthorEntity> translators, List<BookDetailAuthorEntity> drawers, List<BookDetailAuthorEntity> anchors, List<BookDetailAuthorEntity> publishers) {
        View inflate = coreActivity.getLayoutInflater().inflate(R.layout.dialog_bookdetail_author_layout, null);
        // This view is the overlay that NightModeLayoutRunnable sizes to the list and shows only
        // in night mode.
        TextView textView = (TextView) inflate.findViewById(R.id.gray_night);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerview_author_selection);
        List<MultiItemEntity> items = new ArrayList<>();
        if (anchors != null && anchors.size() > 0) {
            // Each group is a title row followed by one content row per contributor with name and
            // link, so two drawers add three rows.
            items.add(new BookDetailAuthorTitleEntity("\u64ad\u8005"));
            for (int i = 0; i < anchors.size(); i++) {
                items.add(new BookDetailAuthorContentEntity(anchors.get(i).getName(), anchors.get(i).getUrl()));
            }
        }
        if (drawers != null && drawers.size() > 0) {
            items.add(new BookDetailAuthorTitleEntity("\u7ed8\u8005"));
            for (int i = 0; i < drawers.size(); i++) {
                items.add(new BookDetailAuthorContentEntity(drawers.get(i).getName(), drawers.get(i).getUrl()));
            }
        }
        if (authors != null && authors.size() > 0) {
            items.add(new BookDetailAuthorTitleEntity("\u8457\u8005"));
            for (int i = 0; i < authors.size(); i++) {
                items.add(new BookDetailAuthorContentEntity(authors.get(i).getName(), authors.get(i).getUrl()));
            }
        }
        if (editors != null && editors.size() > 0) {
            items.add(new BookDetailAuthorTitleEntity("\u7f16\u8005"));
            for (int i = 0; i < editors.size(); i++) {
                items.add(new BookDetailAuthorContentEntity(editors.get(i).getName(), editors.get(i).getUrl()));
            }
        }
        if (translators != null && translators.size() > 0) {
            items.add(new BookDetailAuthorTitleEntity("\u8bd1\u8005"));
            for (int i = 0; i < translators.size(); i++) {
                items.add(new BookDetailAuthorContentEntity(translators.get(i).getName(), translators.get(i).getUrl()));
            }
        }
        if (publishers != null && publishers.size() > 0) {
            items.add(new BookDetailAuthorTitleEntity("\u51fa\u7248\u793e"));
            for (int i = 0; i < publishers.size(); i++) {
                items.add(new BookDetailAuthorContentEntity(publishers.get(i).getName(), publishers.get(i).getUrl()));
            }
        }
        // The same manager instance is set on the list and read by the height loop below to find
        // the child views.
        VerticalLinearLayoutManager verticalLinearLayoutManager = new VerticalLinearLayoutManager(this, coreActivity);
        AuthorAdapter authorAdapter = new AuthorAdapter(items);
        // The decoration is created after every row has been added, so it receives the full row
        // count.
        recyclerView.addItemDecoration(new SeparatorItemDecoration(items.size(), true, 0, 0));
        recyclerView.setLayoutManager(verticalLinearLayoutManager);
        authorAdapter.openLoadAnimation();
        recyclerView.setAdapter(authorAdapter);
        recyclerView.setFocusable(false);
        // Short lists get a fixed height summed from the measured children
        if (items.size() <= 8) {
            // Rows that are not yet attached make getChildAt return null and add nothing. If no
            // child is found, the sum stays 0 and the list keeps its original layout params.
            int totalHeight = 0;
            for (int i = 0; i < items.size(); i++) {
                View childAt = verticalLinearLayoutManager.getChildAt(i);
                if (childAt != null) {
                    totalHeight += childAt.getMeasuredHeight();
                }
            }
            if (totalHeight > 0) {
                // The width matches the parent, so only the height is fixed.
                recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, totalHeight));
            }
        }
        // Content is set once the list is configured; the sheet is shown only later, by
        // AuthorLinkClickListener.
        this.dialog.setContentView(inflate);
        authorAdapter.setOnItemClickListener(new AuthorItemClickListener(this, coreActivity));
        // Posting defers the overlay sizing to a later pass of the message loop, so the list's
        // width and height are read after this setup has finished.
        recyclerView.post(new NightModeLayoutRunnable(this, recyclerView, textView));
    }
}
