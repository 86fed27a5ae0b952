/*
 * A Runnable that writes a word explanation into the WordLookup reached through the listener, then
 * asks it to show results. It does nothing when lookupRef yields null, and any exception is
 * printed and swallowed.
 */
package com.jd.read.engine.reader.note;

class DictionaryUpdateTask implements Runnable {
    final WordLookup.ResultListener holder;
    final String word;

    DictionaryUpdateTask(WordLookup.ResultListener holder, String word) {
        this.holder = holder;
        this.word = word;
    }

    @Override
    public void run() {
        try {
            WordLookup lookup = holder.lookupRef.get();
            if (lookup != null) {
                lookup.wordExplanation = word;
                lookup.showResultIfReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
