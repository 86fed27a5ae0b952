package com.weltetia.app.reader.psersonalcenter.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.router.ui.FragmentRouter;
import com.weltetia.app.reader.router.ui.FragmentTag;
import com.weltetia.app.reader.tools.base.BaseActivity;

/**
 * The personal centre on its own screen: the main screen's "mine" fragment in a container.
 */
@Route(path = "/personalcenter/PersonalCenterActivity")
public class PersonalCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookstore_activity_main);
        if (getSupportFragmentManager().findFragmentByTag("personalcenter") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.mRootLayout, FragmentRouter.getFragment(FragmentTag.JD_PERSONAL_CENTER_FRAGMENT), "personalcenter");
            transaction.commitAllowingStateLoss();
        }
    }
}
