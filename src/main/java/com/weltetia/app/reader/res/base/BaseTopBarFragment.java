/*
 * Fragment base that wraps the layout from getLayoutId under a CommonTopBarView, inside the
 * root_layout of base_top_bar_layout. onCreateView inflates this shell, shows or hides
 * night_mode_view according to the app's night mode, inflates the subclass layout and passes it to
 * wrapContent. wrapContent creates the bar on first use and inserts it at index 0. Subclasses can
 * override isTopBarDark to get other bar colors, which are applied only when the bar is first
 * created.
 */
package com.weltetia.app.reader.res.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.util.ViewUtils;

public abstract class BaseTopBarFragment extends BaseFragment implements CommonTopBarView.OnTopBarClickListener {

    protected CommonTopBarView topBarView;

    /**
     * Set in onCreateView, and null until the view has been created.
     */
    public LinearLayout rootLayout;

    public void wrapContent(LinearLayout parent, View contentView) {
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setBackgroundColor(0xFFFFFFFF);
        initTopBar();
        // The bar instance outlives view recreation, so it is first detached from any earlier
        // parent; addView throws if the view already has a parent.
        if (topBarView.getParent() instanceof ViewGroup) {
            ((ViewGroup) topBarView.getParent()).removeView(topBarView);
        }
        int height = (int) (getResources().getDimension(R.dimen.res_common_topbar_height));
        parent.addView(topBarView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0F;
        parent.addView(contentView);
    }

    public CommonTopBarView getTopBar() {
        return topBarView;
    }

    public void initTopBar() {
        if (topBarView == null) {
            topBarView = new CommonTopBarView(getContext());
            // Read only once, at creation: changing what isTopBarDark returns later does not
            // recolor an existing bar.
            if (isTopBarDark()) {
                topBarView.setTitleColor(0xFF878787);
                topBarView.setBackgroundColor(0xFF181818);
                topBarView.setHeadLineColor(0xFF2C2C2C);
            }
            int height = (int) (getResources().getDimension(R.dimen.res_common_topbar_height));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            topBarView.setLayoutParams(params);
            topBarView.setTopBarViewListener(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.base_top_bar_layout, container, false);
        rootLayout = root.findViewById(R.id.root_layout);
        View maskView = root.findViewById(R.id.night_mode_view);
        ViewUtils.setVisible(maskView, BaseApplication.getAppNightMode());
        // Inflated with rootLayout as parent but not attached, so its layout attributes still
        // apply and wrapContent controls the insertion order.
        View child = inflater.inflate(getLayoutId(), rootLayout, false);
        wrapContent(rootLayout, child);
        return root;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public boolean isTopBarDark() {
        return false;
    }
}
