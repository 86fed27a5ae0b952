/*
 * Shows a list of offline voices beside the speech settings panel. It looks up the already-added
 * EpubMenuTTSFragment by its class-name tag and fills the list from
 * SpeechKeyMap.offlineVoiceCodes. It highlights the row whose voice name matches the saved
 * READER_TTS_BAIDU_LANGUAGE value. Item clicks go to a listener holding this fragment, through
 * which it can reach ttsFragment.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jd.app.reader.R;
import com.jd.app.reader.menu.ui.MenuBaseTTSListFragment;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.reader.tts.factory.SpeechKeyMap;
import com.weltetia.app.reader.res.adapter.SimpleListAdapter;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.List;

public class EpubMenuTTSListFragment extends MenuBaseTTSListFragment
{
    private EngineReaderActivity readerActivity;
    LanguageAdapter adapter;
    EpubMenuTTSFragment ttsFragment;

    @Override
    public void onAttach(@NonNull Activity activity)
    {
        super.onAttach(activity);
        readerActivity = (EngineReaderActivity) activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Adds bottom padding the height of the navigation bar only when the layout extends under
        // it.
        if ((readerActivity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0)
        {
            view.setPadding(0, 0, 0, ScreenUtils.getNavigationBarHeight((Context) readerActivity));
        }
        initList(view);
    }

    private void initList(View view)
    {
        Fragment fragment = readerActivity.getSupportFragmentManager().findFragmentByTag(EpubMenuTTSFragment.class.getName());
        if (fragment instanceof EpubMenuTTSFragment){
            ttsFragment = (EpubMenuTTSFragment) fragment;
        }
        // Without the settings fragment, the list gets no adapter and no click handling.
        if (ttsFragment == null)
        {
            return;
        }
        adapter = new LanguageAdapter(context, SpeechKeyMap.offlineVoiceCodes);
        String code = SpUtils.getString(readerActivity.getApplicationContext(), SpKey.READER_TTS_BAIDU_LANGUAGE, "");
        adapter.setLanguage(code);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TtsListItemClickListener(this));
    }

    /**
     * Each row shows its code from the list, but selection compares the entry at the same position
     * in offlineVoiceNames with the saved language. So the names list must have an entry for every
     * code position.
     */
    class LanguageAdapter extends SimpleListAdapter<String>
    {

        private String language;

        private LanguageAdapter(Context context, List<String> list)
        {
            super(context, R.layout.menu_epub_tts_list_item, list);
        }

        void setLanguage(String language)
        {
            this.language = language;
        }

        @Override
        public void bindItem(SimpleListAdapter.ViewHolder2 holder, int position, String item)
        {
            TextView textView = (TextView) holder.findView(R.id.menu_epub_tts_list_item_text);

            View view = holder.getItemView();
            // A new SkinManager for each bound row applies the day or night skin to that row's
            // view.
            SkinManager skinManager = new SkinManager(view.getContext(), layoutId, view);
            skinManager.apply(nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);

            textView.setText(item);
            textView.setSelected(SpeechKeyMap.offlineVoiceNames.get(position).equals(language));
        }
    }
}
