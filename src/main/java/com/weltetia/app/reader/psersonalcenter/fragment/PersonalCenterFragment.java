/*
 * Shows the personal-center screen: the header, reading time, note and comment counts, and a
 * settings section chosen by user kind. onCreateView binds the views, creates the presenter and
 * the UserRepository, and draws the current user detail at once. Reloads go through the presenter,
 * and results come back through PersonalCenterCallback into updateUserInfo. Event-bus events
 * reload data, rebuild the settings section, or show or clear the red point. While the red point
 * is visible, the share icon swings through an ObjectAnimator driven by RotationEvaluator.
 */
package com.weltetia.app.reader.psersonalcenter.fragment;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.presenter.PersonalCenterPresenter;
import com.weltetia.app.reader.psersonalcenter.presenter.UserInfoPresenterImpl;
import com.weltetia.app.reader.psersonalcenter.repository.CampusLayoutView;
import com.weltetia.app.reader.psersonalcenter.repository.MineLayoutView;
import com.weltetia.app.reader.psersonalcenter.repository.UserDataSource;
import com.weltetia.app.reader.psersonalcenter.repository.UserRepository;
import com.weltetia.app.reader.psersonalcenter.view.MineCampusLayout;
import com.weltetia.app.reader.psersonalcenter.view.MineToBLayout;
import com.weltetia.app.reader.psersonalcenter.view.MineTocLayout;
import com.weltetia.app.reader.psersonalcenter.view.ProfileUpdateListener;
import com.weltetia.app.reader.router.event.personalcenter.PersonalMessageCountEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.LoginStateEvent;
import com.weltetia.app.reader.tools.event.RechargeSuccessEvent;
import com.weltetia.app.reader.tools.event.ReloadEventP;
import com.weltetia.app.reader.tools.event.ReloadEventU;
import com.weltetia.app.reader.tools.event.VersionRefreshEvent;
import com.weltetia.app.reader.tools.event.LogoutEvent;
import com.weltetia.app.reader.tools.event.RedPointEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.event.MainRestartEvent;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ARouter annotation registers this fragment under the given path, so other modules can look
 * it up by that string.
 */
@Route(path = "/personalcenter/PersonalCenterFragment")
public class PersonalCenterFragment extends BaseFragment {

    private ImageView vipMarkImage;
    private RelativeLayout headLayout;
    private ImageView scanCodeIcon;
    private LinearLayout myNotesLayout;
    private LinearLayout myReadLayout;
    private TextView notesAmountText;
    private TextView commentsAmountText;
    private LinearLayout commentsLayout;
    private TextView commentsMarkText;
    private TextView usernameText;
    private TextView clickToLoginText;
    private RelativeLayout settingsListLayout;
    /**
     * Set only when updateMineLayout takes the logged-in, non-team branch; onStart refreshes it
     * when non-null.
     */
    private CampusLayoutView campusLayout;
    private MineLayoutView mineLayout;
    /**
     * Package-private, like the fields below it, so the helper classes in this package can reach
     * these views, the provider and the animator.
     */
    View redPointView;
    ImageView shareIcon;
    RoundedImageView headPhoto;
    private TextView vipLevelText;
    private TextView myReadNumText;
    private TextView myReadTipText;
    private TextView myBooksText;
    private PersonalCenterPresenter presenter;
    /**
     * Created in initPresenters, so code that reads it, such as onHiddenChanged or a click
     * handler, needs onCreateView to have run first.
     */
    UserDataSource userInfoProvider;

    private View rootView;

    /**
     * Holds the fragment through a WeakReference, so a message that arrives after the fragment is
     * released is dropped.
     */
    private final MainThreadHandler mainHandler = new MainThreadHandler(this);
    /**
     * Both listeners are built during field initialisation, so they already exist when bindViews
     * attaches them in onCreateView.
     */
    private ProfileUpdateListener userInfoListener = new PersonalCenterCallback(this);
    private View.OnClickListener clickListener = new ClickDispatcher(this);
    ObjectAnimator rotationAnimator;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible: it restores the status bar, asks for the
        // message count, and reloads the detail for a logged-in user.
        if (!hidden) {
            setStatusBarColor(BaseApplication.getJDApplication().getResources().getColor(R.color.default_bg));
            refreshStatusBar();
            Router.executeBackground(new PersonalMessageCountEvent());

            if (userInfoProvider.isLoggedIn()) {
                loadPage(0);
            }

        }
        // Called for both states, so showing the fragment can restart the share-icon swing and
        // hiding it stops the swing.
        updateRedPointAnimation(hidden);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal_center, container, false);
        // Order matters: initPresenters must come before requestUserInfo, which reads
        // userInfoProvider.
        bindViews(rootView);
        initPresenters();
        requestUserInfo();
        return rootView;
    }

    /**
     * The message-count request goes out only with a network connection, but the current detail is
     * drawn either way; a null detail shows the logged-out header.
     */
    private void requestUserInfo() {
        if (NetWorkUtils.isNetworkConnected(getActivity())) {
            Router.executeBackground(new PersonalMessageCountEvent());
        }
        updateUserInfo(userInfoProvider.getUserDetail());
    }

    private void initPresenters() {
        presenter = new UserInfoPresenterImpl(getActivity(), userInfoListener);
        userInfoProvider = new UserRepository();
    }

    private void bindViews(View rootView) {
        setStatusBarColor(getResources().getColor(R.color.default_bg));
        refreshStatusBar();

        shareIcon = rootView.findViewById(R.id.shareToolsBar);
        scanCodeIcon = rootView.findViewById(R.id.scanCodeToolsBar);
        headLayout = rootView.findViewById(R.id.personalcenter_head_layout);
        headPhoto = rootView.findViewById(R.id.personalcenter_head_photo_img);
        vipMarkImage = rootView.findViewById(R.id.personalcenter_head_vip_mark_img);
        clickToLoginText = rootView.findViewById(R.id.personalcenter_click_to_login_txt);
        usernameText = rootView.findViewById(R.id.personalcenter_username_txt);
        LinearLayout vipLevelLayout = rootView.findViewById(R.id.personalcenter_about_vip_level_layout);
        vipLevelText = rootView.findViewById(R.id.personalcenter_about_vip_level_txt);
        myReadLayout = rootView.findViewById(R.id.personalcenter_my_read_layout);
        myReadNumText = rootView.findViewById(R.id.personalcenter_my_read_num);
        myReadTipText = rootView.findViewById(R.id.personalcenter_my_read_tip);
        myBooksText = rootView.findViewById(R.id.personalcenter_my_books_txt);
        notesAmountText = rootView.findViewById(R.id.personalcenter_my_notes_notes_amount_txt);
        myNotesLayout = rootView.findViewById(R.id.personalcenter_my_notes_layout);
        commentsMarkText = rootView.findViewById(R.id.personalcenter_my_comments_mark_tv);
        redPointView = rootView.findViewById(R.id.mRedPoint);

        usernameText.setOnClickListener(clickListener);
        headLayout.setOnClickListener(clickListener);
        myReadLayout.setOnClickListener(clickListener);
        headPhoto.setOnClickListener(clickListener);
        clickToLoginText.setOnClickListener(clickListener);
        vipLevelLayout.setOnClickListener(clickListener);
        myNotesLayout.setOnClickListener(clickListener);
        shareIcon.setOnClickListener(clickListener);
        scanCodeIcon.setOnClickListener(clickListener);
        // The VIP mark starts hidden; updateUserInfo shows it later when the detail qualifies.
        vipMarkImage.setVisibility(View.GONE);

        commentsAmountText = rootView.findViewById(R.id.personalcenter_my_comments_amount_txt);
        commentsLayout = rootView.findViewById(R.id.personalcenter_my_comments_layout);
        commentsLayout.setOnClickListener(clickListener);
        settingsListLayout = rootView.findViewById(R.id.mine_settings_list_layout);

        updateMineLayout();

        // The scan icon is hidden only for a user who is already logged in when the views are
        // bound.
        if (UserManager.getInstance().isLogin()) {
            scanCodeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the settings section with a fresh layout instance each call. Team membership is
     * checked before login, and only the logged-in branch sets campusLayout, which onStart
     * refreshes.
     */
    private void updateMineLayout() {
        if (settingsListLayout == null) {
            return;
        }

        LinearLayout layoutView;
        MineLayoutView mineLayoutView;
        if (UserManager.getInstance().isTeamUser()) {
            MineToBLayout mineToBLayout = new MineToBLayout(getActivity());
            layoutView = mineToBLayout;
            mineLayoutView = mineToBLayout;
        } else if (UserManager.getInstance().isLogin()) {
            MineCampusLayout mineCampusLayout = new MineCampusLayout(getActivity());
            layoutView = mineCampusLayout;
            mineLayoutView = mineCampusLayout;
            campusLayout = mineCampusLayout;
        } else {
            MineTocLayout mineTocLayout = new MineTocLayout(getActivity());
            layoutView = mineTocLayout;
            mineLayoutView = mineTocLayout;
        }

        // Removes the old section before adding the new one, so the container holds one settings
        // layout after each call.
        if (settingsListLayout.getChildCount() > 0) {
            settingsListLayout.removeAllViews();
        }
        settingsListLayout.addView(layoutView);
        mineLayout = mineLayoutView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainRestartEvent event) {
        // A restart event is ignored while the fragment is hidden; onHiddenChanged reloads when it
        // is shown again.
        if (isHidden()) {
            return;
        }
        refreshData();
    }

    private void refreshData() {
        reloadIfAttached();
    }

    private void reloadIfAttached() {
        if (getActivity() != null && isAdded()) {
            loadPage(0);
        }
    }

    /**
     * The argument is passed to the presenter unchanged; every caller shown here passes 0.
     */
    private void loadPage(int event) {
        presenter.loadUserDetail(event);
    }

    /**
     * A non-null detail draws the logged-in header and a null detail draws the logged-out one.
     * Both paths then go through updateVipLevel, which can override visibility set here.
     */
    void updateUserInfo(PersonalCenterUserDetailInfoEntity userInfoEntity) {

        if (userInfoEntity != null) {
            clickToLoginText.setVisibility(View.GONE);
            usernameText.setVisibility(View.VISIBLE);
            vipLevelText.setVisibility(View.VISIBLE);
            notesAmountText.setVisibility(View.VISIBLE);
            commentsLayout.setVisibility(View.VISIBLE);

            ImageLoader.loadBitmap(getActivity(), userInfoEntity.getFaceImgUrl(), new PersonalCenterImageCallback(this));

            if (!TextUtils.isEmpty(userInfoEntity.getNickname())) {
                usernameText.setText(userInfoEntity.getNickname());
            }

            // Runs after the nickname step, so a non-empty real name wins; for example, nickname
            // "a" with real name "b" shows "b".
            if (!TextUtils.isEmpty(userInfoEntity.getRealname())) {
                usernameText.setText(userInfoEntity.getRealname());
            }

            // The mark needs both a VIP flag and a non-empty expiry date; for team users,
            // updateVipLevel hides it again.
            if (userInfoEntity.getVip() && !TextUtils.isEmpty(userInfoEntity.getVipExpireDate())) {
                vipMarkImage.setVisibility(View.VISIBLE);
            } else {
                vipMarkImage.setVisibility(View.GONE);
            }

            if (UserManager.getInstance().isTeamUser()) {
                commentsMarkText.setText("动态");

                // Defaults to "0" when the detail has no team-user block, so the count never shows
                // as empty.
                String commentsCount = "0";
                PersonalCenterUserDetailInfoEntity.TobUserCenter tobUserCenter = userInfoEntity.getTobUserCenter();
                if (tobUserCenter != null) {
                    commentsCount = tobUserCenter.getTobCommentCount() + "";
                }

                commentsAmountText.setText(commentsCount);

            } else {
                commentsMarkText.setText("评论");
                commentsAmountText.setText(userInfoEntity.getCommentsCount() + "");
            }

            if (commentsAmountText.getVisibility() == View.GONE) {
                commentsAmountText.setVisibility(View.VISIBLE);
            }

            notesAmountText.setText(userInfoEntity.getNotesCount() + "");

        } else {
            usernameText.setVisibility(View.GONE);
            clickToLoginText.setVisibility(View.VISIBLE);
            vipMarkImage.setVisibility(View.GONE);
            // Clears the loaded bitmap before setting the placeholder background, so the old photo
            // does not stay on screen after logout.
            headPhoto.setImageBitmap(null);
            headPhoto.setBackgroundResource(R.mipmap.personal_center_photo_no_login);
            vipLevelText.setVisibility(View.GONE);
            commentsLayout.setVisibility(View.VISIBLE);

            if (UserManager.getInstance().isTeamUser()) {
                commentsMarkText.setText("动态");
            } else {
                commentsMarkText.setText("评论");
            }

            notesAmountText.setText("0");
            commentsAmountText.setText("0");
            // Passing 0 makes the reading counter show 0 with the plain label.
            updateReadingTime(0);
        }

        updateVipLevel(userInfoEntity);
    }

    /**
     * Team users always get the VIP mark and level text hidden, and their reading time is taken
     * from the team-user block, which is skipped if that block is null. For other users, level 0
     * hides the level text; any other level shows getExpLevel formatted with the level string
     * resource.
     */
    private void updateVipLevel(PersonalCenterUserDetailInfoEntity userInfoEntity) {
        if (UserManager.getInstance().isTeamUser()) {
            if (userInfoEntity != null) {
                vipMarkImage.setVisibility(View.GONE);
                vipLevelText.setVisibility(View.GONE);
                commentsLayout.setVisibility(View.VISIBLE);

                if (userInfoEntity.getTobUserCenter() != null) {
                    updateReadingTime(userInfoEntity.getTobUserCenter().getTobReadingTime());
                }
            }

        } else {
            if (userInfoEntity != null) {
                vipLevelText.setVisibility(View.VISIBLE);
                if (userInfoEntity.getLevel() == 0) {
                    vipLevelText.setVisibility(View.GONE);
                } else {
                    vipLevelText
                        .setText(String.format(BaseApplication.getJDApplication()
                                .getString(R.string.personal_center_level_format_str),
                            +userInfoEntity.getExpLevel()));
                }

                updateReadingTime(userInfoEntity.getReadingTime());
            }
        }

        // Runs for a null detail too, so on logout the settings section also receives null.
        bindMineLayout(userInfoEntity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent event) {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        // Rebuilds the settings section at once, then posts message 0 so the header is redrawn
        // from the provider on a later turn of the main loop.
        updateMineLayout();

        mainHandler.sendEmptyMessage(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        updateMineLayout();

        // Clears the red point and stops the swing before drawing the logged-out header.
        redPointView.setVisibility(View.GONE);
        shareIcon.clearAnimation();
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        updateUserInfo(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargeSuccessEvent event) {
        reloadIfAttached();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateEvent event) {
        reloadIfAttached();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReloadEventU event) {
        reloadIfAttached();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedPointEvent event) {
        if (event.isShow()) {
            // Starts the swing only when the point was hidden, so repeated show events do not
            // restart a running animation.
            if (redPointView.getVisibility() == View.GONE) {
                redPointView.setVisibility(View.VISIBLE);
                startRotateAnimation();
            }
        } else {
            redPointView.setVisibility(View.GONE);
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VersionRefreshEvent event) {
        // Rebuilds the settings section before reloading, so the fresh layout is in place when the
        // new detail reaches bindMineLayout.
        updateMineLayout();
        reloadIfAttached();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReloadEventP event) {
        reloadIfAttached();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (campusLayout != null) {
            campusLayout.refresh();
        }
    }

    public void updateRedPointAnimation(boolean hidden) {
        // isShown is false when the red point or any ancestor is not visible; in that case the
        // swing is cancelled whatever hidden says.
        if (shareIcon == null || !redPointView.isShown()) {
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
            }
            return;
        }

        if (!hidden) {
            startRotateAnimation();
        } else {
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
            }
        }
    }

    /**
     * Divides the stored value by 60 twice and shows the largest unit that is at least 1. For
     * example, 7500 gives 125 minutes and 2 hours, so it shows 2 with the hour label. 90 gives 1
     * minute and 0 hours, so it shows 1 with the minute label. Anything under 60 shows 0 with the
     * plain label.
     */
    private void updateReadingTime(long time) {
        long minutes = time / 60;
        long hours = minutes / 60;
        if (hours >= 1) {
            myReadNumText.setText(hours + "");
            myReadTipText.setText("阅历(时)");
        } else {
            if (minutes >= 1) {
                myReadNumText.setText(minutes + "");
                myReadTipText.setText("阅历(分)");
            } else {
                myReadNumText.setText(0 + "");
                myReadTipText.setText("阅历");
            }
        }
    }

    private void startRotateAnimation() {
        // Built once and reused. The pivot uses the icon width read at creation time, so an icon
        // that is not yet laid out gets a pivot of 0.
        if (rotationAnimator == null) {
            int halfWidth = shareIcon.getWidth() / 2;
            RotationEvaluator typeEvaluator = new RotationEvaluator();
            rotationAnimator = ObjectAnimator.ofFloat(shareIcon, "rotation", 0.0F, 30.0F);
            shareIcon.setPivotX(halfWidth);
            // A pivot at the top edge makes the icon swing from its top, like a pendulum, rather
            // than spin about its centre.
            shareIcon.setPivotY(0.0F);
            rotationAnimator.setEvaluator(typeEvaluator);
            rotationAnimator.setDuration(2000);
        }
        // Adds the listener only when none is attached, so repeated starts do not stack listeners.
        if (rotationAnimator.getListeners() == null || rotationAnimator.getListeners().size() == 0) {
            rotationAnimator.addListener(new PersonalCenterAnimListener(this));
        }
        rotationAnimator.start();
    }

    private void bindMineLayout(PersonalCenterUserDetailInfoEntity entity) {
        if (mineLayout != null) {
            mineLayout.setUserInfo(entity);
        }
    }

    private class MainThreadHandler extends Handler {

        private final WeakReference<PersonalCenterFragment> fragmentRef;

        public MainThreadHandler(PersonalCenterFragment fragmentWeakRef) {
            fragmentRef = new WeakReference<>(fragmentWeakRef);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            PersonalCenterFragment hostedFragment = fragmentRef.get();
            if (hostedFragment == null) {
                return;
            }

            // Only what 0 is handled; it redraws the header from the provider's current detail,
            // and any other message does nothing.
            switch (msg.what) {
                case 0:
                    hostedFragment.updateUserInfo(PersonalCenterFragment.this.userInfoProvider.getUserDetail());
                    break;
            }
        }
    }

    // Swing that oscillates three times while its amplitude fades out.
    class RotationEvaluator implements TypeEvaluator<Float> {
        /**
         * Ignores startValue and endValue. It returns sin(6π·fraction)·(1.1−fraction)·30: at
         * fraction 0 it is 0, at 1/12 it is about 30.5 degrees, and at 1 it is 0 again after three
         * full cycles.
         */
        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            double phase = 6.0F * fraction;
            return (float) Math.sin(phase * Math.PI) * (1.1F - fraction) * 30.0F;
        }
    }
}
