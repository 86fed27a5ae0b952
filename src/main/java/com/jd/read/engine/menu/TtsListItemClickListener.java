/*
 * Selects an offline voice from the list: the tapped position indexes
 * SpeechKeyMap.offlineVoiceNames, so the adapter's rows must follow that list's order.
 */
package com.jd.read.engine.menu;

import android.view.View;
import android.widget.AdapterView;

import com.jd.read.engine.reader.tts.factory.SpeechKeyMap;

class TtsListItemClickListener implements AdapterView.OnItemClickListener {

    final EpubMenuTTSListFragment fragment;

    TtsListItemClickListener(EpubMenuTTSListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String language = SpeechKeyMap.offlineVoiceNames.get(position);
        fragment.ttsFragment.switchToBaiduVoice(false, language);
        fragment.adapter.setLanguage(language);
        // The adapter records the chosen voice and redraws, so the selected row updates after the
        // TTS fragment switches.
        fragment.adapter.notifyDataSetChanged();
    }
}
