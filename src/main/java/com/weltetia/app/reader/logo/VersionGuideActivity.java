/*
 * Shows a swipeable four-image guide and decides where the user goes when it ends. onCreate sets
 * up a full-screen window, builds the pager and its circle indicator, and hands the page-change,
 * start and skip listeners this activity. It then runs checkFirstLaunch, which settles firstRun
 * from a marker file and cached store settings. finishGuide reads firstRun to open either the
 * preference-setting screen or the main screen before finishing.
 */
package com.weltetia.app.reader.logo;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.logo.widget.VersionGuideIndicator;
import com.weltetia.app.reader.router.action.common.UploadLocalChannelEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import java.io.File;
import java.io.IOException;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.json.JSONArray;
import org.json.JSONException;

@Route(path = "/logo/VersionGuideActivity")
public class VersionGuideActivity extends BaseActivity {

    /**
     * Page order of the guide; its length drives both the adapter count and the number of
     * indicator circles.
     */
    int[] guideImages = new int[]{
            R.mipmap.guid_01,
            R.mipmap.guid_02,
            R.mipmap.guid_03,
            R.mipmap.guid_04,
    };
    private ViewPager guidePager;
    View startView;
    MagicIndicator pageIndicator;
    TextView skipText;
    /**
     * Starts true and is cleared by checkFirstLaunch when any sign of earlier use is found;
     * finishGuide reads it.
     */
    boolean firstRun = true;

    /**
     * The marker lives in an ups directory under the storage root, created if missing, and its
     * file name is the decimal hash code of the string first.
     */
    private void checkFirstLaunch() {
        String appDirPath = StoragePaths.getRootDir() + File.separator + "ups";
        File appDir = new File(appDirPath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File firstRunFile = new File(appDirPath + File.separator + "first".hashCode());
        // A read error is swallowed and leaves firstRun true.
        if (firstRunFile.exists()) {
            try {
                // 标识文件内容不为空时，不再认为是第一次启动应用
                if (!TextUtils.isEmpty(FileUtils.readString(firstRunFile))) {
                    firstRun = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // On an apparent first run the marker is written before the other checks, so the next
        // launch is not a first run even if this one is ruled out below.
        if (firstRun) {
            try {
                FileUtils.writeString(firstRunFile, "true");
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // A cached store preference that parses to a non-empty JSON array also counts as
                // earlier use; malformed JSON is swallowed and leaves firstRun unchanged.
                String cachedPreferences = CacheHelper.getString("bookstore_preference_setting");
                if (!TextUtils.isEmpty(cachedPreferences) && new JSONArray(cachedPreferences).length() > 0) {
                    firstRun = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A non-empty cached store channel counts as earlier use as well.
            if (firstRun && !TextUtils.isEmpty(CacheHelper.getString("bookstore_channel"))) {
                firstRun = false;
            }
            // Only a run that passes every check and is online queues UploadLocalChannelEvent(2),
            // with FeatureChannelCallback receiving its result.
            if (firstRun && NetWorkUtils.isConnected(this)) {
                RouterEvent uploadLocalChannelEvent = new UploadLocalChannelEvent(2);
                uploadLocalChannelEvent.setCallBack(new FeatureChannelCallback(this, this));
                Router.executeBackground(uploadLocalChannelEvent);
            }
        }
    }

    /**
     * Must run after setContentView. The indicator's circle count comes from the adapter: 4 for
     * the current image list, or 0 if no adapter were set.
     */
    private void initViews() {
        guidePager = findViewById(R.id.guidePages);
        guidePager.setAdapter(new GuidePagerAdapter());
        pageIndicator = findViewById(R.id.indicator);
        VersionGuideIndicator indicator = new VersionGuideIndicator(VersionGuideActivity.this);
        indicator.setCircleCount(guidePager.getAdapter() == null ? 0 : guidePager.getAdapter().getCount());
        pageIndicator.setNavigator(indicator);
        startView = findViewById(R.id.start_view);
        skipText = findViewById(R.id.skip_tv);
        guidePager.addOnPageChangeListener(new GuidePageChangeListener(VersionGuideActivity.this));
        startView.setOnClickListener(new GuideEnterClickListener(VersionGuideActivity.this));
        skipText.setOnClickListener(new GuideSkipClickListener(VersionGuideActivity.this));
        ScreenUtils.adjustForStatusBar(this, skipText);
    }

    /**
     * Both branches start the next screen before this one finishes, and the main-screen branch
     * passes firstStartUp true, as JdLogoActivity does. FinishGuideRunnable is posted 200 ms
     * later.
     */
    final void finishGuide() {
        if (firstRun) {
            // 第一次启动应用
            ActivityRouter.startActivity(VersionGuideActivity.this, ActivityTag.JD_PREFERENCE_SETTING_ACTIVITY);
        } else {
            // 当前不是第一次启动应用，说明是版本更新后的第一次打开应用
            Bundle bundle = new Bundle();
            bundle.putBoolean("firstStartUp", true);
            ActivityRouter.startActivity(VersionGuideActivity.this, ActivityTag.JD_MAIN_ACTIVITY, bundle);
        }
        postDelayed(new FinishGuideRunnable(this), 200L);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The cutout mode is set on the window attributes before super.onCreate, so that on Android 9
     * and later content can use the short-edge cutout area.
     */
    @Override
    public void onCreate(Bundle bundle) {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        super.onCreate(bundle);
        // requestWindowFeature has to come before setContentView, which is the order kept here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_version_guid);

        // 沉浸式状态栏设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Hides the status bar on top of the fullscreen layout flag set just above.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Views come first; checkFirstLaunch runs after them but still within onCreate, so
        // firstRun is settled before any click can be handled.
        initViews();

        // 判断是否是第一次启动应用
        checkFirstLaunch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each page is a new FIT_XY ImageView added to the container and returned as its own key,
     * which isViewFromObject matches by identity and destroyItem removes.
     */
    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // Defers to PagerAdapter, which reports positions as unchanged, so existing pages are
            // not rebuilt on notifyDataSetChanged.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(guideImages[position]);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void startUpdate(View view) {

        }
    }

}
