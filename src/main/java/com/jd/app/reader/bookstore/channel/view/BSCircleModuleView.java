/*
 * Module view for a row of five shortcut entries: binding inflates the circle layout into the
 * container once, caching each entry's layout, icon and label, then registers this object as the
 * click listener of all five layouts. Clicks are dispatched by comparing the clicked view's id;
 * the sort and ranking entries open their screens through ARouter routes. releaseImage and
 * showImage call the base class, then log the module type.
 */
package com.jd.app.reader.bookstore.channel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSChildModuleEntity;
import com.weltetia.app.reader.tools.util.LogUtils;

import com.jd.android.arouter.launcher.ARouter;

public class BSCircleModuleView extends BSBaseModuleView implements View.OnClickListener {
    /**
     * The views below are looked up only on first inflation and reused on later binds.
     */
    private LinearLayout sortLayout;
    private LinearLayout rankingLayout;
    private LinearLayout freeLayout;
    private LinearLayout specialPriceLayout;
    private LinearLayout newBookLayout;

    private ImageView sortImg;
    private ImageView rankingImg;
    private ImageView freeImg;
    private ImageView specialPriceImg;
    private ImageView newBookImg;

    private TextView sortName;
    private TextView rankingName;
    private TextView freeName;
    private TextView specialPriceName;
    private TextView newBookName;

    private Context context;
    private RelativeLayout container;

    /**
     * container must be a RelativeLayout, since the cast fails otherwise.
     */
    public BSCircleModuleView(Context context, View view) {
        super(view);
        this.context = context;
        container = (RelativeLayout) view;
    }

    private void initViews() {
        // Inflates only into an empty container; the child is added with explicit MATCH_PARENT
        // params so it fills the container, because inflating with a null root drops the layout's
        // own root params.
        if (container.getChildCount() <= 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.bookstore_channel_module_circle, null);
            container.addView(itemView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            sortLayout = itemView.findViewById(R.id.mSortLayout);
            rankingLayout = itemView.findViewById(R.id.mRankingLayout);
            freeLayout = itemView.findViewById(R.id.mFreeLayout);
            specialPriceLayout = itemView.findViewById(R.id.mSpecialPriceLayout);
            newBookLayout = itemView.findViewById(R.id.mNewBookLayout);
            sortImg = itemView.findViewById(R.id.mSortImg);
            rankingImg = itemView.findViewById(R.id.mRankingImg);
            freeImg = itemView.findViewById(R.id.mFreeImg);
            specialPriceImg = itemView.findViewById(R.id.mSpecialPriceImg);
            newBookImg = itemView.findViewById(R.id.mNewBookImg);
            sortName = itemView.findViewById(R.id.mSortName);
            rankingName = itemView.findViewById(R.id.mRankingName);
            freeName = itemView.findViewById(R.id.mFreeName);
            specialPriceName = itemView.findViewById(R.id.mSpecialPriceName);
            newBookName = itemView.findViewById(R.id.mNewBookName);
        }
        // Listeners are set on every bind, and each call replaces the previous listener, so
        // rebinding does not stack them.
        sortLayout.setOnClickListener(this);
        rankingLayout.setOnClickListener(this);
        freeLayout.setOnClickListener(this);
        specialPriceLayout.setOnClickListener(this);
        newBookLayout.setOnClickListener(this);
    }

    @Override
    public void bindModule(BSChildModuleEntity module) {
        super.bindModule(module);
        initViews();
    }

    @Override
    public void releaseImage() {
        super.releaseImage();
        LogUtils.log("devuser", "Circle view releaseImage " + moduleEntity.moduleType);
    }

    @Override
    public void showImage() {
        super.showImage();
        LogUtils.log("devuser", "Circle view showImage " + moduleEntity.moduleType);
    }

    /**
     * Matches the clicked view's id against each entry layout's id in turn; ids not listed fall
     * through with no effect.
     */
    @Override
    public void onClick(View view) {
        if (R.id.mSortLayout == view.getId()) {
            // build(path).navigation() starts whatever screen is registered under this route path.
            ARouter.getInstance().build("/bookstore/BSSortActivity").navigation();
        } else if (R.id.mRankingLayout == view.getId()) {
            ARouter.getInstance().build("/bookstore/BSRankingActivity").navigation();
        } else if (R.id.mFreeLayout == view.getId()) {

        } else if (R.id.mSpecialPriceLayout == view.getId()) {

        } else if (R.id.mNewBookLayout == view.getId()) {

        }
    }
}
