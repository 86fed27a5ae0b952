/*
 * Receives the review list for the book detail screen, stores it on the activity and passes it to
 * whichever detail fragment is present. Fragments are looked up by class name in a fixed order:
 * ebook, then audio, then comics. Only the first one found gets the comments. Failures are
 * ignored, so the screen keeps whatever it showed before.
 */
package com.weltetia.app.reader.bookdetail;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.audio.AudioDetailFragment;
import com.weltetia.app.reader.bookdetail.comics.BookComicsDetailFragment;
import com.weltetia.app.reader.bookdetail.ebook.BookDetailFragment;
import com.weltetia.app.reader.bookdetail.entity.EbookCommentResult;
import com.weltetia.app.reader.bookdetail.event.BookReviewListRequest;

class BookDetailCommentCallback extends BookReviewListRequest.BookReviewListCallback {
    final BookDetailActivity activity;

    BookDetailCommentCallback(BookDetailActivity bookDetailActivity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = bookDetailActivity;
    }

    @Override // com.weltetia.app.reader.bookdetail.event.BookReviewListRequest.BookReviewListCallback
    public void onFail(int i, String str) {
    }

    @Override // com.weltetia.app.reader.bookdetail.event.BookReviewListRequest.BookReviewListCallback
    public void onSuccess(EbookCommentResult ebookCommentResult) {
        // A null result leaves the activity's stored commentResult unchanged and updates no
        // fragment.
        if (ebookCommentResult == null) {
            return;
        }
        // The result is stored before any lookup, so it is kept even when no fragment is found.
        this.activity.commentResult = ebookCommentResult;
        Fragment ebookFragment = this.activity.findFragment(BookDetailFragment.class.getName());
        // The instanceof check also covers a missing fragment, since null is never an instance.
        if (ebookFragment instanceof BookDetailFragment) {
            ((BookDetailFragment) ebookFragment).showComments(this.activity.commentResult);
            // Returning here means a found ebook fragment ends the search before the audio and
            // comics lookups.
            return;
        }
        Fragment audioFragment = this.activity.findFragment(AudioDetailFragment.class.getName());
        if (audioFragment instanceof AudioDetailFragment) {
            ((AudioDetailFragment) audioFragment).showComments(this.activity.commentResult);
            return;
        }
        Fragment comicsFragment = this.activity.findFragment(BookComicsDetailFragment.class.getName());
        if (comicsFragment instanceof BookComicsDetailFragment) {
            ((BookComicsDetailFragment) comicsFragment).showComments(this.activity.commentResult);
        }
    }
}
