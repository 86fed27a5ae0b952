/*
 * Lists audio chapters and marks the one now playing for this book. convert compares the global
 * AudioInfo from BaseApplication with bookId and each row's chapter id. refreshPlayingState caches
 * the playing chapter id for getPlayingPosition and then rebinds every row. setBookId must come
 * before binding; until then bookId is 0 and rows match only playback reported for book 0. Each
 * row also shows its name, formatted length, date and purchase badge.
 */
package com.weltetia.app.reader.bookdetail.adapter;

import com.weltetia.app.reader.tools.util.StringUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.weltetia.app.reader.res.views.AudioLineView;
import com.weltetia.app.reader.tools.base.AudioInfo;
import com.weltetia.app.reader.tools.base.BaseApplication;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class BookDetailAudioCatalogListAdapter extends BaseQuickAdapter<AudioChapterInfo, BaseViewHolder> {

    private long bookId;

    /**
     * Set only by refreshPlayingState and null when nothing from this book is playing; convert
     * does not read it but queries AudioInfo directly.
     */
    private String playingChapterId;

    public BookDetailAudioCatalogListAdapter(int layoutResId, @Nullable List<AudioChapterInfo> data) {
        super(layoutResId, data);
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    /**
     * Linear search for the cached id. It returns 0 when nothing plays, when data is null and when
     * the id is absent, so 0 alone does not prove the first chapter is playing.
     */
    public int getPlayingPosition() {
        if (mData == null || playingChapterId == null) {
            return 0;
        }

        int count = mData.size();
        for (int i = 0; i < count; i++) {
            if (mData.get(i).getChapterId().equals(playingChapterId)) {
                return i;
            }
        }

        return 0;
    }

    public void refreshPlayingState() {
        AudioInfo audioInfo = BaseApplication.getAudioInfo();
        if (audioInfo != null && audioInfo.getBookId() == bookId) {
            playingChapterId = audioInfo.getChapterId();
        } else {
            playingChapterId = null;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioChapterInfo item) {
        AudioLineView audioLineView = helper.getView(R.id.voise_playint_icon);
        AudioInfo audioInfo = BaseApplication.getAudioInfo();
        // A row is highlighted only when all three hold: playback info exists, it is for this
        // book, and its chapter id equals this row's.
        if (audioInfo == null || audioInfo.getBookId() != bookId || !item.getChapterId().equals(audioInfo.getChapterId())) {
            audioLineView.setVisibility(View.GONE);
            audioLineView.setStatus(AudioLineView.Status.STOP);
            helper.setTextColor(R.id.item_audio_chapter_name_tv, 0xff272726);
        } else {
            audioLineView.setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.item_audio_chapter_name_tv, 0xffef3c3c);
            // The line view stays visible while paused; only its animation status changes.
            if (audioInfo.isPlaying()) {
                audioLineView.setStatus(AudioLineView.Status.PLAYING);
            } else {
                audioLineView.setStatus(AudioLineView.Status.STOP);
            }
        }

        // When StringUtils.isEmpty is true for the name or date, that text view is cleared.
        if (!StringUtils.isEmpty(item.getChapterName())) {
            helper.setText(R.id.item_audio_chapter_name_tv, item.getChapterName());
        } else {
            helper.setText(R.id.item_audio_chapter_name_tv, "");
        }
        // The length is in seconds, so 3725 is shown as 1:02:05.
        helper.setText(R.id.item_audio_chapter_time_tv, formatDuration(item.getLength()));

        if (!StringUtils.isEmpty(item.getCreated())) {
            helper.setText(R.id.item_audio_chapter_date_tv, item.getCreated());
        } else {
            helper.setText(R.id.item_audio_chapter_date_tv, "");
        }

        ImageView isNotBuy = helper.getView(R.id.item_audio_chapter_not_buy);
        TextView isBuyTag = helper.getView(R.id.item_audio_chapter_buy);
        // Try comes before buy: a trial chapter shows neither badge even if marked bought;
        // otherwise a bought chapter shows the buy tag and every other chapter shows the
        // not-bought icon.
        if (item.isTry()) {
            isNotBuy.setVisibility(View.GONE);
            isBuyTag.setVisibility(View.GONE);
        } else if (item.isBuy()) {
            isBuyTag.setVisibility(View.VISIBLE);
            isNotBuy.setVisibility(View.GONE);
        } else {
            isBuyTag.setVisibility(View.GONE);
            isNotBuy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits the seconds into hours, minutes and seconds after casting to int. Under an hour it
     * gives MM:SS, so 125 becomes 02:05. From an hour up it gives H:MM:SS with the hour unpadded,
     * so 3725 becomes 1:02:05.
     */
    private String formatDuration(long durationS) {
        int duration = (int) durationS;
        int seconds = duration % 60;
        int minutes = (duration / 60) % 60;
        int hours = duration / 3600;

        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }

        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }
}
