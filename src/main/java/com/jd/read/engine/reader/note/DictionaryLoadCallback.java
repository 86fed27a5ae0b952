/*
 * Receives the result of an asynchronous dictionary query for a WordLookup, bound to the given
 * lifecycle owner through the base class. Both outcomes call showResultIfReady, but only success
 * stores the list, so a failure leaves dictionaryResults as it was.
 */
package com.jd.read.engine.reader.note;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.dict.JDDictionary;
import com.weltetia.app.reader.router.event.dictionary.query.QueryCallback;

import java.util.List;

class DictionaryLoadCallback extends QueryCallback<List<JDDictionary>> {
    final WordLookup wordLookup;

    DictionaryLoadCallback(WordLookup helper, LifecycleOwner owner) {
        super(owner);
        this.wordLookup = helper;
    }

    @Override
    public void onSuccess(List<JDDictionary> list) {
        this.wordLookup.dictionaryResults = list;
        wordLookup.showResultIfReady();
    }

    @Override
    public void onFail(int code, String msg) {
        wordLookup.showResultIfReady();
    }
}
