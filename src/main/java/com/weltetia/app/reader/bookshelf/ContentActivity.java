/*
 * Hosts the bookshelf screen under its route path. onCreate registers the ARouter route tables,
 * then inflates the layout. On a fresh start only, it adds the fragment that fragmentIndex picks
 * from fragmentClasses into R.id.container. Back presses go first to that fragment when it is a
 * BaseFragment, and the activity handles them only if the fragment does not. The status bar colour
 * depends on the API level.
 */
package com.weltetia.app.reader.bookshelf;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.android.arouter.routes.ARouter_Group_arouter;
import com.jd.android.arouter.routes.ARouter_Group_bookshelf;
import com.jd.android.arouter.routes.ARouter_Group_input;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderBookshelf;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderInput;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderRouterApi;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderBookshelf;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderInput;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderRouterApi;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.statusbar.StatusBarUtils;

import java.util.HashSet;
import java.util.Set;

@Route(path = "/bookshelf/bookshelfActivity")
public class ContentActivity extends BaseActivity {

    /**
     * Holds one class, so fragmentIndex 0 always picks BookShelfFragment.
     */
    private Class<? extends Fragment>[] fragmentClasses = new Class[]{BookShelfFragment.class};
    private int fragmentIndex = 0;
    /**
     * 注册ARouter。
     */
    private void registerRouters() {
        // Log and debug modes are switched on each time the routes are registered.
        com.jd.android.arouter.launcher.ARouter.openLog();
        com.jd.android.arouter.launcher.ARouter.openDebug();

        //将注册的ARouter路由信息配置合并
        Set set = new HashSet<>();
        //基础库路由
        set.add(ARouter_Group_arouter.class);
        set.add(ARouter_Providers_jdreaderRouterApi.class);
        set.add(ARouter_Root_jdreaderRouterApi.class);



        //添加模块路由
        //module-bookshelf
        set.add(ARouter_Group_bookshelf.class);
        set.add(ARouter_Providers_jdreaderBookshelf.class);
        set.add(ARouter_Root_jdreaderBookshelf.class);

        //module-input
        set.add(ARouter_Group_input.class);
        set.add(ARouter_Providers_jdreaderInput.class);
        set.add(ARouter_Root_jdreaderInput.class);



        // Initialised with the application object rather than this activity.
        com.jd.android.arouter.launcher.ARouter.init(BaseApplication.getJDApplication(), set);
    }

    @Override
    protected void applyStatusBarColor() {
        // API 23 and above use default_bg; older versions use colorPrimaryDark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.default_bg));
        } else {
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorPrimaryDark));
        }
    }



    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if( fragment instanceof BaseFragment){
            // True from the fragment means it consumed the press, so the activity does not finish
            // or pop.
            if( ((BaseFragment) fragment).onBackPressed() ){
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes are registered before the fragment is added, so they exist when the fragment
        // first navigates.
        registerRouters();
        setContentView(R.layout.content_main);
        try {
            // After recreation the fragment manager restores the existing fragment, so adding one
            // here again would duplicate it.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragmentClasses[fragmentIndex].newInstance()).commit();
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
