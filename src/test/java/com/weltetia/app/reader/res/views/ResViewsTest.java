package com.weltetia.app.reader.res.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.app.reader.stubserver.StubServer;
import com.weltetia.app.reader.main.MainJobsTest;
import com.weltetia.app.reader.psersonalcenter.setting.SettingActivity;
import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.res.dialog.LoadingDialog;
import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.HasMoreListener;
import com.weltetia.app.reader.res.views.flowlayout.TagAdapter;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;
import com.weltetia.app.reader.res.views.loadmore.BookLoadMoreView;
import com.weltetia.app.reader.res.views.loadmore.LoadMoreView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The shared views the store's filters and every paged list rest on. */
@RunWith(RobolectricTestRunner.class)
public class ResViewsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    /** No work a test started (the settings screen's update check) runs on into the next test or its tear-down. */
    @After
    public void appWorkEnds() throws Exception {
        MainJobsTest.settle();
    }

    /** A flow of n tags, each 40 x 20 px. */
    private static TagFlowLayout tags(int n, List<Integer> clicks) {
        final Application app = RuntimeEnvironment.getApplication();
        TagFlowLayout layout = new TagFlowLayout(app);
        layout.setAdapter(new TagAdapter<String>(Collections.nCopies(n, "tag")) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View v = new View(app);
                v.setLayoutParams(new ViewGroup.MarginLayoutParams(40, 20));
                return v;
            }
        });
        layout.setOnTagClickListener((view, position, parent) -> clicks.add(position));
        return layout;
    }

    /** A tap moves the single selection to that tag and reports it; a disabled tag ignores taps. */
    @Test
    public void tagFlowSelection() {
        List<Integer> clicks = new ArrayList<>();
        TagFlowLayout layout = tags(4, clicks);
        layout.getAdapter().setSelectedList(1);
        assertTrue(layout.getChildAt(1).isSelected());

        layout.getChildAt(2).performClick();
        assertTrue(layout.getChildAt(2).isSelected());
        assertFalse(layout.getChildAt(1).isSelected());
        assertEquals(Collections.singleton(2), layout.getAdapter().getPreCheckedList());

        layout.setUnableView(3);
        layout.getChildAt(3).performClick();
        assertFalse(layout.getChildAt(3).isSelected());
        assertEquals(Collections.singletonList(2), clicks);
    }

    /** Folded to 2 rows the flow is 2 rows high and reports more; unfolded it shows all rows. */
    @Test
    public void tagFlowFoldsToMaxLines() {
        TagFlowLayout layout = tags(10, new ArrayList<>());
        List<Boolean> hasMore = new ArrayList<>();
        List<Boolean> showMore = new ArrayList<>();
        layout.setHasMoreListener(new HasMoreListener() {
            @Override
            public void onHasMore(boolean more) {
                hasMore.add(more);
            }
        });
        layout.setOnShowMoreListenter(showMore::add);
        int width = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        layout.setMaxLines(2);
        layout.measure(width, height);
        layout.layout(0, 0, 100, layout.getMeasuredHeight());
        assertEquals(40, layout.getMeasuredHeight());
        assertEquals(Collections.singletonList(true), hasMore);

        layout.setMaxLines(Integer.MAX_VALUE);
        layout.measure(width, height);
        assertEquals(100, layout.getMeasuredHeight());
        assertEquals(true, showMore.get(showMore.size() - 1));
    }

    /** The app's list footers: each load-more state shows its own view only. */
    @Test
    public void loadMoreFooterStates() {
        int[] ids = {R.id.load_more_loading_view, R.id.load_more_load_fail_view, R.id.load_more_load_end_view};
        int[] states = {LoadMoreView.STATUS_LOADING, LoadMoreView.STATUS_FAIL, LoadMoreView.STATUS_END};
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (com.chad.library.adapter.base.loadmore.LoadMoreView footer
                : new com.chad.library.adapter.base.loadmore.LoadMoreView[]{new LoadMoreView(), new BookLoadMoreView()}) {
            BaseViewHolder holder = new BaseViewHolder(footer.createView(parent));
            for (int s = 0; s < states.length; s++) {
                footer.setLoadMoreStatus(states[s]);
                footer.convert(holder);
                for (int i = 0; i < ids.length; i++) {
                    assertEquals(i == s ? View.VISIBLE : View.GONE, holder.itemView.findViewById(ids[i]).getVisibility());
                }
            }
        }
    }

    /** Settings' night switch re-skins the reader's loading dialog on its next show, and back. */
    @Test
    public void nightModeSkinsLoadingDialog() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View nightRow = settings.findViewById(settings.getResources().getIdentifier("mNightModeLayout", "id", settings.getPackageName()));
        LoadingDialog dialog = new LoadingDialog(settings);
        dialog.setSkinEnabled(true);
        int[] colors = {R.color.res_loading_text_night, R.color.res_loading_text};
        for (int color : colors) {
            nightRow.performClick();
            dialog.showLoading();
            TextView text = dialog.findViewById(R.id.res_loading_text);
            assertEquals(settings.getResources().getColor(color), text.getCurrentTextColor());
            dialog.dismiss();
        }
    }

    /** A tag wider than the flow (a long search word) still takes the first row, so one row shows it. */
    @Test
    public void flowPlacesTooWideFirstTag() {
        Application app = RuntimeEnvironment.getApplication();
        FlowLayout layout = new FlowLayout(app);
        View wide = new View(app);
        layout.addView(wide, new ViewGroup.MarginLayoutParams(150, 20));
        layout.setMaxLines(1);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());
        assertEquals(20, wide.getHeight());
    }

    /** A long press that a parent takes over (cancel) ends the press; the repeats stop. */
    @Test
    public void longPressEndsOnCancel() {
        View view = new View(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        new LongPressIncreaseHelper<>(view).setOnLongPressIncreaseListener(new LongPressIncreaseHelper.LongPressIncreaseListener() {
            @Override
            public void onRepeat() {
                calls.add("repeat");
            }

            @Override
            public void onPressStart() {
                calls.add("start");
            }

            @Override
            public void onPressEnd() {
                calls.add("end");
            }
        });
        view.performLongClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("start", "repeat", "end"), calls);
    }
}
