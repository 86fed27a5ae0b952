/*
 * Activity base that places a CommonTopBarView above every content view. Both setContentView
 * overloads build a vertical LinearLayout, insert the lazily created top bar at index 0 with the
 * res_common_topbar_height height, append the content and pass the container to the framework. The
 * activity itself receives the top bar's clicks as its listener.
 */
package com.weltetia.app.reader.res.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.tools.base.BaseActivity;

public abstract class BaseTopBarActivity extends BaseActivity implements CommonTopBarView.OnTopBarClickListener {

    protected CommonTopBarView topBarView;

    /**
     * Calls initTopBar first so that topBarView exists before it is added; the bar always goes to
     * index 0, ahead of the child.
     */
    public void wrapContent(LinearLayout parent, View child) {
        parent.setOrientation(LinearLayout.VERTICAL);
        initTopBar();
        int height = (int) (getResources().getDimension(R.dimen.res_common_topbar_height));
        parent.addView(topBarView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0F;
        parent.addView(child);
    }

    public CommonTopBarView getTopBar() {
        return topBarView;
    }

    public void initTopBar() {
        // Creates the bar only once; later calls keep the existing instance and its listener.
        if (topBarView == null) {
            topBarView = new CommonTopBarView(this);
            int height = (int) (getResources().getDimension(R.dimen.res_common_topbar_height));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            topBarView.setLayoutParams(params);
            topBarView.setTopBarViewListener(this);
        }
    }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        LinearLayout container = new LinearLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        LayoutInflater inflate = getLayoutInflater();
        // Inflating against the container without attaching turns the XML layout attributes into
        // LinearLayout parameters, while wrapContent decides where the view is added.
        View child = inflate.inflate(layoutResID, container, false);
        wrapContent(container, child);
        super.setContentView(container);
    }

    @Override
    public void setContentView(View view) {
        LinearLayout container = new LinearLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        wrapContent(container, view);
        super.setContentView(container);
    }
}
