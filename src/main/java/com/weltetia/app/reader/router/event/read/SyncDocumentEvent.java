/*
 * Routes a single long document id under "/main/SyncDocumentEvent". Its ResultObserver receives a
 * Long result and can be bound either to a LifecycleOwner or to the Application.
 */
package com.weltetia.app.reader.router.event.read;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class SyncDocumentEvent extends RouterEvent {

    /**
     * Set once by the constructor, and getDocumentId and getBookRowId both return this same value.
     */
    private long documentId;

    public SyncDocumentEvent(long documentId) {

        this.documentId = documentId;

    }

    public long getDocumentId() {

        return documentId;

    }

    /**
     * The id the screens pass is the book's row id.
     */
    public long getBookRowId() {
        return documentId;
    }

    @Override
    public String getTag() {

        return "/main/SyncDocumentEvent";

    }

    public static abstract class ResultObserver extends RouterCallBack<Long> {

        public ResultObserver(LifecycleOwner lifecycleOwner) {

            super(lifecycleOwner);

        }

        /**
         * Binds the observer to the Application instead of to a LifecycleOwner.
         */
        public ResultObserver(Application application) {

            super(application);

        }

    }

}
