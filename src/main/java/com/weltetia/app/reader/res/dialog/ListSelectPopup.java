/*
 * A full-width PopupWindow showing a title, a RecyclerView of string rows and a cancel view, with
 * at most one row marked as selected. Helper classes in the package use its package-private
 * fields: ItemClickListener updates selectedIndex, refreshes the adapter, calls the listener, then
 * posts dismissTask on the main-looper handler, while PopupCancelClickListener dismisses at once.
 * showInWindow and dismiss work as a pair, setting and later clearing FLAG_FULLSCREEN on the host
 * activity's window when dimming is off.
 */
package com.weltetia.app.reader.res.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.res.adapter.JdBaseRecyclerAdapter;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.Arrays;

public class ListSelectPopup extends PopupWindow {


    private TextView titleView;
    private RecyclerView recyclerView;
    private TextView cancelView;
    /**
     * -1 marks no row, since bindItem compares it with zero-based positions.
     */
    int selectedIndex = -1;
    SelectAdapter adapter;
    private boolean dimEnabled = false;
    OnItemSelectListener listener;
    protected Activity activity;
    private int screenWidth;
    private int screenHeight;


    private String title;
    private String[] items;
    Handler handler;
    /**
     * Kept as one shared instance so ItemClickListener can remove a pending post before posting it
     * again.
     */
    public Runnable dismissTask = new DismissRunnable(this);

    public ListSelectPopup(@NonNull Activity context, String title, String[] items) {
        super(context);
        activity = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        this.title = title;
        this.items = items;
        // Inflated without a parent, so the popup's size comes from setWidth and setHeight below.
        View view = LayoutInflater.from(context).inflate(R.layout.res_list_select_layout, null);
        bindViews(view);
        bindCancelButton(view);
        screenWidth = ScreenUtils.getScreenWidth(activity);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        setWidth(screenWidth);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A background drawable lets this focusable, outside-touchable popup close on touches
        // outside its content; a transparent one keeps it invisible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setContentView(view);
        // Lets the popup extend past the screen insets instead of being clamped inside them.
        setClippingEnabled(false);
        // Uses the main looper so the delayed dismissTask runs on the UI thread whatever thread
        // posts it.
        handler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void dismiss() {
        // Cleared on every dismiss, whether or not dimming was on, and alpha is reset to fully
        // opaque below.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Restore the non-fullscreen state set while showing
        if (!dimEnabled) {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        // The activity window is restored before the popup itself closes.
        super.dismiss();
    }

    public void setListSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    private void bindCancelButton(View view) {
        cancelView.setOnClickListener(new PopupCancelClickListener(this));
    }

    /**
     * Read by both showInWindow and dismiss, so change it only while the popup is hidden, or the
     * fullscreen flag set on show may not be cleared.
     */
    public void setDimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
    }


    public void showInWindow(ViewGroup root) {
        // The guard keeps a second call from showing again or re-applying the window flags.
        if (!isShowing()) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            if (!dimEnabled) {
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            activity.getWindow().setAttributes(lp);
            showAtLocation(root, Gravity.CENTER, 0, 0);
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(int index);
    }

    /**
     * Only stores the index; the mark moves when rows are next bound, so call this before
     * showInWindow.
     */
    public void setSelectedIndex(int selectedIndex){
        this.selectedIndex = selectedIndex;
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.res_list_select_title);
        recyclerView = view.findViewById(R.id.res_list_select_recycler_view);
        cancelView = view.findViewById(R.id.res_list_select_cancel);
        titleView.setText(title);
        if (items != null) {
            // Sizes the list at 48 dp per row, e.g. 4 items give 192 dp converted to pixels. With
            // null items the layout's own height stays.
            int height = items.length * ScreenUtils.dpToPx(activity, 48.0F);
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SelectAdapter(activity, R.layout.res_list_select_item, new ItemClickListener(this));
        // A null array becomes an empty list, so the adapter still gets data.
        adapter.setData(Arrays.asList(items != null ? items : new String[0]));
        recyclerView.setAdapter(adapter);
    }


    class SelectAdapter extends JdBaseRecyclerAdapter<String> {

        SelectAdapter(Context context, int layoutId, JdBaseRecyclerAdapter.OnItemClickListener listener) {
            super(context, layoutId, listener);
        }

        @Override
        public void bindItem(JdRecyclerViewHolder vh, int position, String itemData) {

            ImageView img = vh.getView(R.id.res_list_select_img);
            TextView name = vh.getView(R.id.res_list_select_name);
            // The selected state drives the row image, e.g. selectedIndex 2 selects only the third
            // row's image.
            img.setSelected(position == selectedIndex);
            name.setText(itemData);
        }
    }
}
