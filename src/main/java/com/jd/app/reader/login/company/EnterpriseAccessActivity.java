/*
 * Full-screen prompt for a logged-in user who belongs to at least one enterprise team, letting
 * them enter the enterprise version or stay in the personal one. onCreate picks the last team,
 * shows its title and logo, and loads this user's saved UserVersionInfo from the cache. Each
 * button goes through showTeamChoice. An enterprise pick with several teams hands off to a team
 * dialog, and a pick matching the current version saves and closes at once. Any other pick
 * snapshots the screen and plays TeamChangeAnimator, whose EnterpriseChoiceCallback finishes the
 * switch using this activity's team, userVersionInfo and noLongerShow fields.
 */
package com.jd.app.reader.login.company;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.entity.user.UserVersionInfo;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.company.TeamChangeAnimator;
import com.weltetia.app.reader.res.company.TeamDialog;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.event.UserVersionChangeEvent;
import com.weltetia.app.reader.tools.imageloader.ImageLoadConfig;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ActivityStack;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/login/EnterpriseAccessActivity")
public class EnterpriseAccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-private, like noLongerShow and userVersionInfo, because EnterpriseChoiceCallback
     * reads them after the animation.
     */
    PersonalCenterUserDetailInfoEntity.TeamBean team;
    private ImageView logoImageView;
    private TextView welcomeTextView;
    private TextView detailTextView;
    private TextView enterEnterpriseButton;
    private TextView enterPersonButton;
    private ImageView noLongerShowCheckbox;
    private LinearLayout checkLayout;

    /**
     * Toggled by check_layout; only the personal paths read it, since the enterprise paths always
     * set the no-longer-show flag.
     */
    boolean noLongerShow = false;
    UserVersionInfo userVersionInfo;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_textview:
                Bundle bundle = new Bundle();
                // Opens the team detail page in the in-app web view, passing the URL under "url".
                bundle.putString("url", team.getDetailUrl());
                ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
                break;
            case R.id.enter_enterprise_button:
                showTeamChoice(1);
                break;
            case R.id.enter_person_button:
                showTeamChoice(2);
                break;
            case R.id.check_layout:
                // The checkbox is an ImageView, so its checked look is swapped by hand to match
                // the flag.
                noLongerShow = !noLongerShow;
                if (noLongerShow) {
                    noLongerShowCheckbox.setImageResource(R.mipmap.teamicon_checkbox_sel);
                } else {
                    noLongerShowCheckbox.setImageResource(R.mipmap.teamicon_checkbox_nor);
                }
                break;
        }
    }

    /**
     * choice is 1 for enterprise and 2 for personal; every pick first clears the saved new-team
     * reminder id.
     */
    private void showTeamChoice(final int choice) {
        SpUtils.remove(this, SpKey.NEW_TEAM_REMIND_TEAM_ID);
        if (1 == choice) {
            List<PersonalCenterUserDetailInfoEntity.TeamBean> tobTeam = UserManager.getInstance().getUserDetailInfo().getTobTeam();
            // With more than one team the user must pick one, so this prompt closes and a
            // TeamDialog opens on the top activity.
            if (tobTeam != null && tobTeam.size() > 1) {
                //转跳多团队选择
                finish();
                overridePendingTransition(0, R.anim.fade_out);
                new TeamDialog(ActivityStack.getInstance().getTopActivity(), 1).show();
                return;
            }

        }
        if (2 == choice) {
            // Already personal: no animation is needed, so the state is stored as 0 and the prompt
            // closes; here the no-longer-show flag is only ever set, never cleared.
            if (!UserManager.getInstance().isTeamVersion()) {
                //个人
                EventBus.getDefault().post(new UserVersionChangeEvent());
                userVersionInfo.setUserVersionState(0);
                if (noLongerShow) {
                    userVersionInfo.setNolongerShowTeamDialog(true);
                }
                String teamInfoJson = JsonUtils.toJson(userVersionInfo);
                // The cache key is the user id's hash followed by "_teamInfoEntity", the same key
                // onCreate reads and EnterpriseChoiceCallback writes.
                CacheHelper.putString(UserManager.getInstance().getUserId().hashCode() + "_teamInfoEntity", teamInfoJson);
                finish();
                overridePendingTransition(0, R.anim.fade_out);
                return;
            }
        } else {
            // Reached for choice 1 with at most one team. If already in the team version, the main
            // screen opens on tab index 1 and this team is stored as the last one used.
            if (UserManager.getInstance().isTeamVersion()) {
                //企业
                Bundle bundle = new Bundle();
                bundle.putInt("tableIndex", 1);
                ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_MAIN_ACTIVITY, bundle);
                userVersionInfo.setUserVersionState(1);
                userVersionInfo.setLastTeamInfoEntity(team);
                userVersionInfo.setNolongerShowTeamDialog(true);
                String teamInfoJson = JsonUtils.toJson(userVersionInfo);
                CacheHelper.putString(UserManager.getInstance().getUserId().hashCode() + "_teamInfoEntity", teamInfoJson);
                UserManager.getInstance().notifyTeamVersionChanged();

                finish();
                overridePendingTransition(0, R.anim.fade_out);
                return;
            }
        }

        // Only a real version change gets here; the screen image feeds the switch animation.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        Bitmap bitmap = null;

        if (activity != null) {
            // Snapshot of the current screen without the status bar, used for the switch animation
            int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
            View v = activity.getWindow().getDecorView();
            // ARGB_4444 uses two bytes per pixel, half of ARGB_8888, for this full-window copy.
            Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bmp);
            v.draw(canvas);

            // Crops the status bar off the top: a 1080x2340 window with a 72 px status bar gives a
            // 1080x2268 image starting at y 72, after which the full bitmap is recycled.
            bitmap = Bitmap.createBitmap(bmp, 0, statusBarHeight, bmp.getWidth(), bmp.getHeight() - statusBarHeight);
            bmp.recycle();
        }

        // bitmap stays null when no top activity is known; the callback performs the actual switch
        // once the animation ends.
        new TeamChangeAnimator(this, bitmap, choice, new EnterpriseChoiceCallback(this, choice));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_enterprise_access);

        UserManager manager = UserManager.getInstance();
        // Each guard below closes the screen when there is nothing to offer: not logged in, no
        // detail info, no teams, or a null last team.
        if (!manager.isLogin()) {
            finish();
            return;
        }

        PersonalCenterUserDetailInfoEntity detailInfo = manager.getUserDetailInfo();
        if (detailInfo == null) {
            finish();
            return;
        }

        List<PersonalCenterUserDetailInfoEntity.TeamBean> teamBeanList = detailInfo.getTobTeam();
        if(CollectionUtils.isEmptyCollection(teamBeanList)){
            finish();
            return;
        }

        // Use the last team in the list
        team = teamBeanList.get(teamBeanList.size() -1);

        if (team == null) {
            finish();
            return;
        }

        // Taps outside the window do not close it, so the prompt ends only through a choice.
        setFinishOnTouchOutside(false);

        logoImageView = (ImageView) findViewById(R.id.enterprise_logo_imageview);
        welcomeTextView = (TextView) findViewById(R.id.enterprise_welcome_textview);
        detailTextView = (TextView) findViewById(R.id.detail_textview);
        enterEnterpriseButton = (TextView) findViewById(R.id.enter_enterprise_button);
        enterPersonButton = (TextView) findViewById(R.id.enter_person_button);
        noLongerShowCheckbox = (ImageView) findViewById(R.id.nolonger_show_checkbox);
        checkLayout = (LinearLayout) findViewById(R.id.check_layout);

        noLongerShowCheckbox.setImageResource(R.mipmap.teamicon_checkbox_nor);

        welcomeTextView.setText(team.getTitle());

        ImageLoadConfig.Builder builder = new ImageLoadConfig.Builder();
        builder.setScaleType(0);
        builder.setBitmapEnabled(true);
        // The default team logo covers both loading and failure.
        builder.setPlaceholderId(R.mipmap.team_default_logo);
        builder.setErrorId(R.mipmap.team_default_logo);
        builder.setDiskCache(ImageLoadConfig.DiskCache.SOURCE);
        builder.setLoadPriority(ImageLoadConfig.LoadPriority.HIGH);

        ImageLoadConfig config = builder.build();
        ImageLoader.load(logoImageView, team.getLogoSquare(), config, null);

        detailTextView.setOnClickListener(this);
        enterEnterpriseButton.setOnClickListener(this);
        enterPersonButton.setOnClickListener(this);
        checkLayout.setOnClickListener(this);

        // An empty entry, or one that JsonUtils turns into null, falls through to a fresh
        // personal-state record for this user. The click handlers rely on userVersionInfo being
        // set, and clicks arrive only after onCreate returns.
        String versionInfo = CacheHelper.getString(manager.getUserId().hashCode() + "_teamInfoEntity");
        if (!TextUtils.isEmpty(versionInfo)) {
            userVersionInfo = JsonUtils.fromJson(versionInfo, UserVersionInfo.class);
        }
        if (userVersionInfo == null) {
            userVersionInfo = new UserVersionInfo();
            userVersionInfo.setUserId(manager.getUserId());
            userVersionInfo.setUserVersionState(0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled; the user has to pick a version
    }
}
