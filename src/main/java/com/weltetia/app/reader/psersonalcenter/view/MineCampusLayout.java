/*
 * Shows the campus version of the personal center: the read-book count, a settings entry and an
 * identity-authentication entry. The layout is inflated and bound with ButterKnife in each
 * constructor. setUserInfo then fills the count and decides whether the authentication entry is
 * visible. Tapping an entry routes through PersonalCenterNavigator or through handleIdentityAuth.
 * handleIdentityAuth either opens the bind-success screen directly or starts a background
 * school-detail lookup whose callback gets this layout. showVerifyMode picks the authentication
 * screen from a verify mode and needs the hosting activity, which it looks up from the view on
 * every call.
 */
package com.weltetia.app.reader.psersonalcenter.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ComponentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltetia.app.reader.data.entity.login.CollegeVerifyModeResultEntity;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.repository.CampusLayoutView;
import com.weltetia.app.reader.psersonalcenter.repository.MineLayoutView;
import com.weltetia.app.reader.psersonalcenter.util.PersonalCenterNavigator;
import com.weltetia.app.reader.psersonalcenter.util.ViewActivityHelper;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.login.GetSchoolDetailEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

public class MineCampusLayout extends LinearLayout implements MineLayoutView, CampusLayoutView {
    @BindView(2131427738)
    RelativeLayout mPersonalcenterIdentityAuthenticationLayout;
    @BindView(2131427745)
    TextView mPersonalcenterMyBooksBooksAmountTxt;
    @BindView(2131427748)
    RelativeLayout mPersonalcenterMyBooksLayout;
    @BindView(2131427766)
    RelativeLayout mPersonalcenterMySettingsLayout;
    @BindView(2131428022)
    View mVSettingRemind;

    @Override
    public void refresh() {
    }

    public MineCampusLayout(Context context) {
        super(context);
        initView();
    }

    public MineCampusLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.mine_campus_layout, this);
        // Binding must come after inflation, because the views it looks up exist only once the
        // layout is attached.
        ButterKnife.bind(this);
    }

    /**
     * Looked up on each call rather than cached. It may return null, which showVerifyMode checks
     * for.
     */
    private ComponentActivity getActivity() {
        return ViewActivityHelper.findActivity(this);
    }

    private void setDataForLogged(PersonalCenterUserDetailInfoEntity userDetailInfoEntity) {
        // The entry stays visible unless the user is college-verified and the card id is empty.
        // The card id is read from UserManager's stored detail info, not from the argument.
        if (!userDetailInfoEntity.getHasCollegeVerify() || !StringUtils.isEmpty(UserManager.getInstance().getUserDetailInfo().getCardId())) {
            this.mPersonalcenterIdentityAuthenticationLayout.setVisibility(VISIBLE);
        } else {
            this.mPersonalcenterIdentityAuthenticationLayout.setVisibility(GONE);
        }
        // The count is followed by a fixed suffix; for example, a count of 12 shows as "12本".
        this.mPersonalcenterMyBooksBooksAmountTxt.setText(userDetailInfoEntity.getTobUserCenter().getTobReadBooksCount() + "本");
    }

    @OnClick({2131427748, 2131427766, 2131427738})
    public void onViewClicked(View view) {
        // An id that matches none of the three branches is ignored.
        int id = view.getId();
        if (id == R.id.personalcenter_my_books_layout) {
            PersonalCenterNavigator.openMyBooks(getActivity());
        } else if (id == R.id.personalcenter_my_settings_layout) {
            PersonalCenterNavigator.openSettings(getActivity());
        } else if (id == R.id.personalcenter_identity_authentication_layout) {
            handleIdentityAuth(getActivity());
        }
    }

    @Override
    public void setUserInfo(PersonalCenterUserDetailInfoEntity userDetailInfoEntity) {
        // A null entity is ignored, so the values already shown stay on screen.
        if (userDetailInfoEntity != null) {
            setDataForLogged(userDetailInfoEntity);
        }
    }

    public void handleIdentityAuth(ComponentActivity componentActivity) {
        // Already verified with a card id: the server is skipped, and the bind-success screen
        // opens with the card id under "snoKey".
        if (UserManager.getInstance().getUserDetailInfo() != null && UserManager.getInstance().getUserDetailInfo().getHasCollegeVerify() && !StringUtils.isEmpty(UserManager.getInstance().getUserDetailInfo().getCardId())) {
            Bundle bundle = new Bundle();
            bundle.putString("snoKey", UserManager.getInstance().getUserDetailInfo().getCardId());
            ActivityRouter.startActivityWithBundle(componentActivity, ActivityTag.JD_LOGIN_CAPMUS_BIND_SNO_SUCCESS, bundle);
            return;
        }
        // Otherwise the school details for the user's team id are fetched in the background. The
        // callback receives this layout and the activity to act on the result.
        RouterEvent getSchoolDetailEvent = new GetSchoolDetailEvent(UserManager.getInstance().getTeamId());
        getSchoolDetailEvent.setCallBack(new CampusVerifyCallback(this, componentActivity));
        Router.executeBackground(getSchoolDetailEvent);
    }

    /**
     * Reads data.getVerifyMode() to choose a screen. Mode 1 opens the plain authentication screen
     * with the team id. Mode 2 opens the web-view variant and also passes the session id and
     * data.getVerifyUrl(). Mode 3 shows an error toast, and any other mode does nothing. Every
     * screen started here gets "tagIdentityAuthenticationFrom" set to 1.
     */
    void showVerifyMode(CollegeVerifyModeResultEntity.CollegeVerifyModeEntity data) {
        int verifyMode = data.getVerifyMode();
        Bundle bundle = new Bundle();
        bundle.putInt("tagIdentityAuthenticationFrom", 1);
        // Without an activity no screen can be started, so an error toast is shown on the
        // application context instead.
        if (getActivity() == null) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "服务器异常,请稍后重试");
        } else if (verifyMode == 1) {
            bundle.putString("selectedCollegeIdKey", UserManager.getInstance().getTeamId());
            ActivityRouter.startActivityWithBundle(getActivity(), ActivityTag.JD_LOGIN_CAPMUS_INDETITY_AUTHENTICATION, bundle);
        } else if (verifyMode == 2) {
            bundle.putString("selectedCollegeIdKey", UserManager.getInstance().getTeamId());
            bundle.putString("signUpVerifiySessionIdKey", data.getSessionId());
            bundle.putString("selectedSchoolIdKey", data.getVerifyUrl());
            ActivityRouter.startActivityWithBundle(getActivity(), ActivityTag.JD_LOGIN_CAPMUS_INDETITY_AUTHENTICATION_WITH_WV, bundle);
        } else if (verifyMode == 3) {
            ToastUtils.showToast(getActivity().getApplication(), "服务器异常,请稍后重试");
        }
    }
}
