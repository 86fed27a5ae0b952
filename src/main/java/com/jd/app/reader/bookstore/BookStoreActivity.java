/*
 * Hosts the routed bookstore fragment inside a plain activity registered at
 * /bookstore/BookStoreActivity.
 */
package com.jd.app.reader.bookstore;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.weltetia.app.reader.router.ui.FragmentRouter;
import com.weltetia.app.reader.router.ui.FragmentTag;
import com.weltetia.app.reader.tools.base.BaseActivity;

@Route(path = "/bookstore/BookStoreActivity")
public class BookStoreActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookstore_activity_main);
        // Adds the bookstore fragment into mRootLayout under the tag "bookstore" unless one was restored.
        if (getSupportFragmentManager().findFragmentByTag("bookstore") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment instance comes from FragmentRouter by tag, so this activity does not
            // depend on its concrete class.
            Fragment fragment = FragmentRouter.getFragment(FragmentTag.JD_BOOTSTORE_FRAGMENT);
            transaction.add(R.id.mRootLayout, fragment, "bookstore");
            // commitAllowingStateLoss lets the add go through even after the state has been saved,
            // at the cost of the transaction being lost if the activity is later restored.
            transaction.commitAllowingStateLoss();
        }
    }
    /**
     * Only delegates to the superclass; no resources are held here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
