/*
 * Handles the reply to the audio catalog request. A null reply or missing data switches the empty
 * layout to its no-network state. Otherwise the chapter list fills the adapter, the count label is
 * set and the empty layout is hidden. When the book on screen is the one currently playing, the
 * adapter marks the playing chapter and the list scrolls to it. A failure shows a network-error
 * toast and the no-network state, unless the activity has already finished.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.app.Application;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.weltetia.app.reader.data.entity.audio.AudioChapterJsonBean;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.command.audio.GetAudioBookCatalogEvent.Request2;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.List;

class AudioChapterCallback extends Request2 {
    final AudioBookDetailCatalogListActivity activity;

    AudioChapterCallback(AudioBookDetailCatalogListActivity activity, Application application) {
        super(application);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AudioChapterJsonBean audioCatalogJsonBean) {
        if (audioCatalogJsonBean == null || audioCatalogJsonBean.getData() == null) {
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            return;
        }
        List<AudioChapterInfo> chapterInfoList = audioCatalogJsonBean.getData().getChapterInfo();
        activity.catalogAdapter.setNewData(chapterInfoList);
        // ebookStatus 1 selects the still-running wording, "up to N episodes", and any other value
        // selects the total wording, "N episodes in all". For example, 12 chapters with status 1
        // gives 连载至12集.
        if (activity.ebookStatus == 1) {
            activity.chapterCountText.setText("连载至" + chapterInfoList.size() + "集");
        } else {
            activity.chapterCountText.setText("共" + chapterInfoList.size() + "集");
        }

        // The empty layout is hidden only after the adapter and the label hold the new data, so
        // the list never shows half-filled.
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        // Scroll to the playing chapter when this book is the one currently playing
        if (BaseApplication.getAudioInfo().getEbookId() == activity.ebookId) {
            // The playing state is refreshed before the position is read, so the scroll target
            // matches the adapter's current marking.
            activity.catalogAdapter.refreshPlayingState();
            int currentPosition = activity.catalogAdapter.getPlayingPosition();
            // -1 would mean no current position; the adapter answers 0 then.
            if (currentPosition != -1) {
                activity.recyclerView.scrollToPosition(currentPosition);
            }
        }
    }

    @Override
    public void onFail(int code, String msg) {
        // Returns before touching any view when the activity has finished, so nothing is shown for
        // a closed screen.
        if (activity.isActivityFinished()) {
            return;
        }
        ToastUtils.showToast(BaseApplication.getJDApplication(), activity.getResources().getString(R.string.network_connect_error));
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
    }
}
