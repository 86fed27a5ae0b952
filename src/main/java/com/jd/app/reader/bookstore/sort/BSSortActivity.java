/*
 * Hosts the category screen: a top bar whose left button finishes the activity, and one routed
 * sort fragment that receives the launch extras plus hideSearchBar set to true.
 */
package com.jd.app.reader.bookstore.sort;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.router.ui.FragmentRouter;
import com.weltetia.app.reader.router.ui.FragmentTag;
import com.weltetia.app.reader.router.ui.RouterAwareCallback;
import com.weltetia.app.reader.tools.base.BaseActivity;

/**
 * 书城分类页
 */
@Route(path = "/bookstore/BSSortActivity")
public class BSSortActivity extends BaseActivity implements CommonTopBarView.OnTopBarClickListener, RouterAwareCallback {

    private CommonTopBarView topBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookstore_activity_sort);
        topBarView = findViewById(R.id.mTopBarView);
        topBarView.setTitle(getString(R.string.bookstore_sort));
        topBarView.setTopBarViewListener(this);
        topBarView.setHeadLineVisibility(View.GONE);
        // Activities started without extras still need a bundle to carry the hideSearchBar flag.
        Bundle bundle = getIntent().getExtras();
        if(null == bundle){
            bundle = new Bundle();
        }
        bundle.putBoolean("hideSearchBar",true);
        FragmentManager manager = getSupportFragmentManager();
        // After recreation the fragment manager restores the tagged fragment itself, so adding
        // again would stack a second copy.
        if (manager.findFragmentByTag("booksort") == null) {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(R.id.mRootLayout, FragmentRouter.getFragmentWithBundle(FragmentTag.JD_SORT_FRAGMENT,bundle),"booksort");
            // Allowing state loss keeps the commit from throwing if state was already saved, at
            // the price of the add possibly not being restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }

}
