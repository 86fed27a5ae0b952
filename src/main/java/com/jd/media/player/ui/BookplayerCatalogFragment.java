/*
 * Shows the chapter catalogue of the current audiobook as a sliding panel over BookPlayerActivity.
 * The chapters come from the activity. The row of the playing chapter is highlighted, and the list
 * scrolls to it when the view is built. It scrolls again whenever an AudioInfoChangedEvent with
 * state 1, 2 or 3 arrives on the main thread through EventBus. Each row shows the title, duration,
 * creation date and a purchase badge. Row taps, the order toggle, the close button and touches
 * outside the panel are handled by separate listener classes. hideCatalog pops the panel off the
 * back stack.
 */
package com.jd.media.player.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.media.player.R;
import com.jd.media.player.storage.MediaPaths;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.weltetia.app.reader.res.adapter.SimpleListAdapter;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.res.views.AudioLineView;
import com.weltetia.app.reader.tools.base.AudioInfo;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.AudioInfoChangedEvent;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookplayerCatalogFragment extends BaseFragment {
    protected SkinManager skinManager;

    BookPlayerActivity activity;

    private TextView chapterCountText;
    private LinearLayout orderLayout;
    ImageView orderImage;
    TextView orderText;
    private ListView chapterList;

    private ImageView closeButton;

    /**
     * Chapter id of the row to scroll to. It is set in initViews from the service, and after
     * events only when the global audio info belongs to this book. Otherwise it is null.
     */
    private String playingChapterId;

    CatalogAdapter adapter;

    boolean reversed = false;

    /**
     * -1 until onAttach assigns the activity's book id. Until then it matches no
     * real book, so nothing is highlighted.
     */
    private long bookId = -1;

    /**
     * Re-attaching the adapter rebuilds every row. The order toggle is hidden for fewer than two
     * chapters: with 0 or 1 chapters, reversing changes nothing.
     */
    private void refreshList() {
        chapterList.setAdapter(adapter);
        if (adapter.getCount() < 2) {
            orderLayout.setVisibility(View.GONE);
        } else {
            orderLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = (BookPlayerActivity) activity;
        // Must come after the cast above. The id is compared with BaseApplication's audio info,
        // both in the event handler and in bindView.
        bookId = this.activity.getBookId();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.bookplayer_catalog_layout, container, false);
        skinManager = new SkinManager(inflater.getContext(), R.layout.bookplayer_catalog_layout, view);
        initViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        activity.hideMarkView();
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioInfoChangedEvent event) {
        // An event can arrive before onCreateView has built the list, or after the view has gone.
        // Both the list and the adapter would then be unusable.
        if (chapterList == null){
            return;
        }

        int state = event.getState();
        switch (state) {
            // Only states 1 to 3 refresh the list. Every other state is ignored.
            case 1:
            case 2:
            case 3: {
                AudioInfo audioInfo = BaseApplication.getAudioInfo();
                if (audioInfo != null && audioInfo.getBookId() == bookId) {
                    playingChapterId = audioInfo.getChapterId();
                } else {
                    playingChapterId = null;
                }

                adapter.notifyDataSetChanged();
                // getPlayingPosition returns -1 when no row matches, so the list keeps its scroll
                // position in that case.
                int selection = adapter.getPlayingPosition();
                if (selection != -1) {
                    chapterList.setSelection(selection);
                }
                break;
            }
        }
    }

    private void initViews(View view) {
        View contentLayout = view.findViewById(R.id.player_catalog_content_layout);
        if (ScreenUtils.hasNavigationBar(getActivity())) {
            contentLayout.setPadding(0, 0, 0, ScreenUtils.dip2px(getActivity(), 36.0f));
        }
        closeButton = (ImageView) view.findViewById(R.id.player_catalog_close);
        closeButton.setOnClickListener(new CatalogCloseListener(this));
        chapterCountText = (TextView) view.findViewById(R.id.player_chapter_count);
        // The activity's getChapters() supplies the chapter list. A null list is treated as empty, so the count
        // reads 0 and the order control is hidden.
        List<AudioChapterInfo> chapters = activity.getChapters();
        if (chapters == null) {
            chapters = Collections.emptyList();
        }
        // Uses the service's current chapter for the initial scroll. The red highlight in bindView
        // instead follows BaseApplication's audio info.
        if (activity.playerService.getCurrentChapter() != null) {
            playingChapterId = activity.playerService.getCurrentChapter().getChapterId();
        }
        // The header shows the total chapter count, for example 共12集 for twelve chapters.
        chapterCountText.setText("共" + chapters.size() + "集");
        orderLayout = (LinearLayout) view.findViewById(R.id.player_catalog_order_layout);
        orderImage = (ImageView) view.findViewById(R.id.player_catalog_order_image);
        orderText = (TextView) view.findViewById(R.id.player_catalog_order_text);
        orderLayout.setOnClickListener(new CatalogOrderClickListener(this));
        chapterList = (ListView) view.findViewById(R.id.player_catalog_chapter_list);
        adapter = new CatalogAdapter(getActivity(), R.layout.bookplayer_catalog_list_item);
        adapter.setData(chapters);
        // Must run after setData, because refreshList uses the adapter's count to decide whether
        // the order toggle is shown.
        refreshList();
        int selection = adapter.getPlayingPosition();
        if (selection != -1) {
            chapterList.setSelection(selection);
        }
        chapterList.setOnItemClickListener(new CatalogItemClickListener(this));
        view.findViewById(R.id.player_catalog_outside).setOnTouchListener(new CatalogTouchListener(this));
    }

    // Closes the catalogue, shown on the activity's back stack.
    void hideCatalog() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    class CatalogAdapter extends SimpleListAdapter<AudioChapterInfo> {
        public CatalogAdapter(Context context, int viewId) {
            super(context, viewId);
        }

        /**
         * Linear scan for the row whose chapter id equals playingChapterId. For ids [a, b, c] with
         * b playing, it returns 1. A null playingChapterId or a null list gives -1.
         */
        public int getPlayingPosition() {
            List<AudioChapterInfo> chapters = dataList;
            if (chapters != null) {
                int count = chapters.size();
                for (int i = 0; i < count; ++i) {
                    AudioChapterInfo chapterInfo = chapters.get(i);
                    if (chapterInfo.getChapterId().equals(playingChapterId)) {
                        return i;
                    }
                }
            }

            return -1;
        }

        @Override
        public void bindView(ViewHolder2 holder, int position, AudioChapterInfo item) {
            AudioChapterInfo info = item;
            AudioLineView lineView = (AudioLineView) holder.getView(R.id.player_catalog_item_play);
            TextView textView = (TextView) holder.getView(R.id.player_catalog_item_text);
            TextView created = (TextView) holder.getView(R.id.player_catalog_item_date);

            // The playing indicator is shown only when the global audio info is for this book and
            // this chapter. Both branches reset the colour, visibility and status, because
            // ListView recycles row views.
            AudioInfo as = BaseApplication.getAudioInfo();
            if (as != null && as.getBookId() == bookId &&
                    info.getChapterId().equals(as.getChapterId())) {
                lineView.setVisibility(View.VISIBLE);
                textView.setTextColor(0xffef3c3c);
                // A paused chapter keeps its highlight but shows the stopped animation.
                if (as.isPlaying()) {
                    lineView.setStatus(AudioLineView.Status.PLAYING);
                } else {
                    lineView.setStatus(AudioLineView.Status.STOP);
                }
            } else {
                lineView.setVisibility(View.GONE);
                textView.setTextColor(0xff272726);
                lineView.setStatus(AudioLineView.Status.STOP);
            }

            textView.setText(info.getChapterName());
            ((TextView) holder.getView(R.id.player_catalog_item_time)).setText(MediaPaths.formatDuration(info.getLength() * 1000));
            String createdDate = info.getCreated();
            // Rows without a creation date hide the date view instead of showing empty text.
            if (TextUtils.isEmpty(createdDate)) {
                created.setVisibility(View.GONE);
            } else {
                created.setVisibility(View.VISIBLE);
                created.setText(createdDate);
            }
            ImageView notBuy = (ImageView) holder.getView(R.id.player_catalog_item_not_buy);
            TextView buy = (TextView) holder.getView(R.id.player_catalog_item_buy);
            // Trial chapters show neither badge. Bought chapters show the buy view. All others
            // show the not-bought icon.
            if (info.isTry()) {
                notBuy.setVisibility(View.GONE);
                buy.setVisibility(View.GONE);
            } else if (info.isBuy()) {
                buy.setVisibility(View.VISIBLE);
                notBuy.setVisibility(View.GONE);
            } else {
                buy.setVisibility(View.GONE);
                notBuy.setVisibility(View.VISIBLE);
            }
        }
    }
}
