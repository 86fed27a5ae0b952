/*
 * Fills the book card on the review-writing screen from a book detail info response. It sets the
 * share checkbox, cover, audio badge, title and a single creator name. It then copies the ebook
 * id, cover URL, title and that name into the activity's shareEntity. A failed request hides the
 * whole card instead.
 */
package com.weltetia.app.reader.bookdetail;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.event.BookDetailInfoRequest;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;

class ReviewBookInfoCallback extends BookDetailInfoRequest.BookDetailInfoCallback {
    final BookReviewToWriteActivity activity;
    final long ebookId;

    ReviewBookInfoCallback(BookReviewToWriteActivity bookReviewToWriteActivity, LifecycleOwner lifecycleOwner, long ebookId) {
        super(lifecycleOwner);
        this.activity = bookReviewToWriteActivity;
        this.ebookId = ebookId;
    }

    @Override
    public void onSuccess(BookDetailInfoEntity bookDetailInfoEntity) {
        activity.bookStatus = bookDetailInfoEntity.getStatus();
        // A book with status 2 starts with sharing unchecked; ShareTouchListener also blocks
        // sharing for this status.
        if (activity.bookStatus == 2) {
            activity.shareCheckBox.setChecked(false);
        }
        activity.bookLayout.setVisibility(View.VISIBLE);
        String imageUrl = bookDetailInfoEntity.getImageUrl();
        ImageLoader.load(activity.bookCoverView, imageUrl, DefaultImageConfigs.getDefaultCoverConfig(), null);
        // The format is compared without regard to case, so both "MP3" and "mp3" show the type
        // badge.
        if ("mp3".equalsIgnoreCase(bookDetailInfoEntity.getFormat())) {
            activity.bookTypeView.setVisibility(View.VISIBLE);
        } else {
            activity.bookTypeView.setVisibility(View.GONE);
        }
        activity.bookNameView.setText(bookDetailInfoEntity.getName());
        String name = "";
        // The creator is the first drawer for comics, the first anchor for mp3 and otherwise the
        // first author. A comic with no drawers falls through to its authors, and a book with none
        // of these keeps the empty string.
        if ("comic".equalsIgnoreCase(bookDetailInfoEntity.getFormat()) && bookDetailInfoEntity.getDrawers() != null && bookDetailInfoEntity.getDrawers().size() > 0) {
            name = bookDetailInfoEntity.getDrawers().get(0).getName();
        } else if ("mp3".equalsIgnoreCase(bookDetailInfoEntity.getFormat()) && bookDetailInfoEntity.getAnchors() != null && bookDetailInfoEntity.getAnchors().size() > 0) {
            name = bookDetailInfoEntity.getAnchors().get(0).getName();
        } else if (bookDetailInfoEntity.getAuthors() != null && bookDetailInfoEntity.getAuthors().size() > 0) {
            name = bookDetailInfoEntity.getAuthors().get(0).getName();
        }
        activity.authorView.setText(name);
        // shareEntity gets the same imageUrl and name shown on screen.
        activity.shareEntity.setEbookId(this.ebookId);
        activity.shareEntity.setBookCover(imageUrl);
        activity.shareEntity.setBookName(bookDetailInfoEntity.getName());
        activity.shareEntity.setAuthor(name);
    }

    @Override
    public void onFail(int i, String str) {
        // Only the card is hidden; the rest of the review form stays usable.
        activity.bookLayout.setVisibility(View.GONE);
    }
}
