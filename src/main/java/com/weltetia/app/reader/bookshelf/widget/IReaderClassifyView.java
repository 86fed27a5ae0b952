package com.weltetia.app.reader.bookshelf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anarchy.classify.a.d;
import com.anarchy.classify.simple.PrimitiveSimpleAdapter;

/**
 * The shelf grid: a three-column list of the adapter's groups (books and folders). Folders open
 * in the adapter's dialog; drags are driven by the adapter. The edit actions (delete, move,
 * share, detail) keep their listener and enabled state here for the hosting screen.
 */
public class IReaderClassifyView extends FrameLayout {
    private static final int SPAN = 3;
    private final RecyclerView mainList;
    private PrimitiveSimpleAdapter<?, ?> adapter;
    private ViewGroup rootViewGroup;
    private d scrollCallback;
    private boolean debugAble;
    private boolean barVisible = true;
    private boolean navigationBarVisible = true;
    private View.OnClickListener deleteListener;
    private View.OnClickListener moveListener;
    private View.OnClickListener shareListener;
    private View.OnClickListener detailListener;
    private boolean deleteEnabled;
    private boolean moveEnabled;
    private boolean shareEnabled;
    private boolean detailEnabled;

    public IReaderClassifyView(Context context) {
        this(context, null);
    }

    public IReaderClassifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainList = new RecyclerView(context);
        mainList.setLayoutManager(new GridLayoutManager(context, SPAN));
        mainList.setClipToPadding(false);
        mainList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (scrollCallback != null) {
                    scrollCallback.a(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (scrollCallback != null) {
                    scrollCallback.a(!recyclerView.canScrollVertically(-1));
                }
            }
        });
        addView(mainList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PrimitiveSimpleAdapter<?, ?> adapter) {
        this.adapter = adapter;
        mainList.setAdapter(adapter == null ? null : adapter.c());
    }

    /** Redraws every cell, e.g. after books were deleted. */
    public void c() {
        if (adapter != null) {
            adapter.g();
        }
    }

    /** Redraws the grid after folders changed. */
    public void d() {
        c();
    }

    /** Scrolls the grid to a group position. */
    public void a(int position) {
        mainList.scrollToPosition(position);
    }

    public void setRootViewGroup(ViewGroup rootViewGroup) {
        this.rootViewGroup = rootViewGroup;
    }

    public void setOnScrollCallback(d callback) {
        this.scrollCallback = callback;
    }

    public void setDebugAble(boolean debugAble) {
        this.debugAble = debugAble;
    }

    /** The app's tab bar under the grid is shown (true) or hidden in edit mode (false). */
    public void setBarVisibility(boolean visible) {
        barVisible = visible;
        updateBottomPadding();
    }

    public void setNavigationBarVisible(boolean visible) {
        navigationBarVisible = visible;
        updateBottomPadding();
    }

    private void updateBottomPadding() {
        float density = getResources().getDisplayMetrics().density;
        int bottom = 0;
        if (barVisible) {
            bottom += (int) (50 * density);
        }
        if (navigationBarVisible) {
            bottom += (int) (10 * density);
        }
        mainList.setPadding(mainList.getPaddingLeft(), mainList.getPaddingTop(), mainList.getPaddingRight(), bottom);
    }

    public void setDeleteListener(View.OnClickListener listener) {
        deleteListener = listener;
    }

    public void setMoveListener(View.OnClickListener listener) {
        moveListener = listener;
    }

    public void setShareListener(View.OnClickListener listener) {
        shareListener = listener;
    }

    public void setDetailListener(View.OnClickListener listener) {
        detailListener = listener;
    }

    public void setDeleteEnabled(boolean enabled) {
        deleteEnabled = enabled;
    }

    public void setMoveEnabled(boolean enabled) {
        moveEnabled = enabled;
    }

    public void setShareEnabled(boolean enabled) {
        shareEnabled = enabled;
    }

    public void setDetailEnabled(boolean enabled) {
        detailEnabled = enabled;
    }
}
