/*
 * Shows the sleep-timer choices as a list over the player activity and applies the one the user
 * taps. The host BookPlayerActivity is captured in onAttach, and onCreateView reads the current
 * timer index from its player service before the list is bound, so the active row can be drawn in
 * red. A tap sets the timer through TimingItemClickListener. A tap on the close button or outside
 * the panel calls dismiss, which pops this fragment off the activity's back stack. On detach the
 * activity's mark view is hidden again.
 */
package com.jd.media.player.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.media.player.R;
import com.weltetia.app.reader.res.adapter.SimpleListAdapter;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.Arrays;
import java.util.List;

public class BookPlayerTimingFragment extends BaseFragment {
    protected SkinManager skinManager;

    /**
     * Set in onAttach and read by onCreateView and by the click listeners, so the fragment must be
     * attached before its view is created.
     */
    BookPlayerActivity activity;

    private ImageView closeButton;
    private ListView listView;

    private String[] timingOptions;

    /**
     * Index of the highlighted row in timingOptions. It is overwritten from the service in
     * onCreateView and is only used to colour rows.
     */
    private int selectedIndex = 0;

    public BookPlayerTimingFragment() {
        // The row position is what TimingItemClickListener hands to setSleepTimer, so reordering
        // these labels changes which timer each row sets. Index 0 is the "off" entry.
        timingOptions = new String[] {"不开启", "15分钟", "30分钟", "60分钟", "90分钟", "播放完当前集" };
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        this.activity = (BookPlayerActivity) activity;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.bookplayer_timing_layout, container, false);
        skinManager = new SkinManager(inflater.getContext(), R.layout.bookplayer_timing_layout, view);
        // Must run before initViews so that the first bindView pass already knows which row to
        // highlight.
        selectedIndex = activity.playerService.getSleepTimerIndex();
        initViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        activity.hideMarkView();
        super.onDetach();
    }

    private void initViews(View view) {
        View contentLayout = view.findViewById(R.id.player_timing_content_layout);
        // When a navigation bar is present, 36 dp of bottom padding keeps the list clear of it.
        if (ScreenUtils.hasNavigationBar(getActivity())) {
            contentLayout.setPadding(0, 0, 0, ScreenUtils.dip2px(getActivity(), 36.0f));
        }
        closeButton = (ImageView) view.findViewById(R.id.player_timing_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
        listView = (ListView) view.findViewById(R.id.player_timing_list);
        BookPlayerTimingFragment.TimingAdapter adapter = new BookPlayerTimingFragment.TimingAdapter(this.getContext(), R.layout.bookplayer_timing_list_item, Arrays.asList(timingOptions));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TimingItemClickListener(this));
        // A touch on the dimmed area outside the panel closes it, the same as the close button.
        view.findViewById(R.id.player_timing_outside).setOnTouchListener(new OutsideTouchListener(this));
    }

    // Closes the timer list, shown on the activity's back stack.
    void dismiss() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    class TimingAdapter extends SimpleListAdapter<String> {
        public TimingAdapter(Context context, int viewId, List<String> data) {
            super(context, viewId, data);
        }

        @Override
        public void bindView(ViewHolder2 holder, int position, String item) {
            TextView textView = (TextView) holder.getView(R.id.player_timing_item_text);
            // Reads the label from timingOptions by position rather than from item. Both give the
            // same text because the adapter was built from this array.
            textView.setText(timingOptions[position]);
            // The selected row is drawn in red and the others in grey. Both branches set a colour
            // because ListView reuses row views.
            if (position == selectedIndex) {
                textView.setTextColor(getResources().getColor(R.color.color_ef3c3c));
            } else {
                textView.setTextColor(getResources().getColor(R.color.color_92908c));
            }
        }
    }
}
