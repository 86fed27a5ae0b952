/*
 * Custom LinearLayout for the personal-center panel. It inflates its own layout, binds its child
 * views with ButterKnife, and fills the balance, VIP status and read-book texts and the
 * team-switch entry from a user-detail entity. setUserInfo is the entry point: a non-null entity
 * shows and fills the detail texts, and null hides them. Taps on five entries reach onViewClicked
 * through the binding's debounced listeners, and onViewClicked switches on the view id to pick one
 * navigator call.
 */
package com.weltetia.app.reader.psersonalcenter.view;

import android.content.Context;
import android.text.TextUtils;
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

import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.repository.MineLayoutView;
import com.weltetia.app.reader.psersonalcenter.util.PersonalCenterNavigator;
import com.weltetia.app.reader.psersonalcenter.util.ViewActivityHelper;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.CollectionUtils;

public class MineTocLayout extends LinearLayout implements MineLayoutView {
    @BindView(R.id.personalcenter_my_account_balance_txt)
    TextView mPersonalcenterMyAccountBalanceTxt;
    @BindView(R.id.personalcenter_my_account_layout)
    RelativeLayout mPersonalcenterMyAccountLayout;
    @BindView(R.id.personalcenter_my_vip_status_txt)
    TextView mPersonalcenterMyVipStatusTxt;
    @BindView(R.id.personalcenter_my_vip_layout)
    RelativeLayout mPersonalcenterMyVipLayout;
    @BindView(R.id.personalcenter_my_books_books_amount_txt)
    TextView mPersonalcenterMyBooksBooksAmountTxt;
    @BindView(R.id.personalcenter_my_books_layout)
    RelativeLayout mPersonalcenterMyBooksLayout;
    @BindView(R.id.activity_center_layout)
    RelativeLayout mActivityCenterLayout;
    @BindView(R.id.personalcenter_my_settings_layout)
    RelativeLayout mPersonalcenterMySettingsLayout;
    @BindView(R.id.personalcenter_team_change_layout)
    RelativeLayout mPersonalcenterTeamChangeLayout;

    public MineTocLayout(Context context) {
        super(context);
        initView();
    }

    public MineTocLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * Inflates with this view as the root, so the layout's children attach here. Binding has to
     * come after inflation, because the required-view lookups search those children and throw if
     * an id is absent.
     */
    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.mine_toc_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * Resolves the hosting activity through ViewActivityHelper at each click instead of caching
     * it.
     */
    private ComponentActivity getActivity() {
        return ViewActivityHelper.findActivity(this);
    }

    @Override
    public void setUserInfo(PersonalCenterUserDetailInfoEntity userDetailInfoEntity) {
        // A null entity counts as not logged in. That branch only hides views and does not read
        // the argument.
        if (userDetailInfoEntity != null) {
            setDataForLogged(userDetailInfoEntity);
        } else {
            setDataForNotLoggedIn(userDetailInfoEntity);
        }
    }

    private void setDataForLogged(PersonalCenterUserDetailInfoEntity userDetailInfoEntity) {
        // Makes the three texts visible again, so a call after setDataForNotLoggedIn restores what
        // that call hid.
        mPersonalcenterMyAccountBalanceTxt.setVisibility(VISIBLE);
        mPersonalcenterMyVipStatusTxt.setVisibility(VISIBLE);
        mPersonalcenterMyBooksBooksAmountTxt.setVisibility(VISIBLE);
        // The count is formatted with the resource's pattern. String.format throws if the
        // pattern's placeholder cannot take the value getReadingBeanCount returns.
        mPersonalcenterMyAccountBalanceTxt.setText(String.format(BaseApplication.getJDApplication().getString(R.string.personal_center_virtual_currency_balance_format_str), userDetailInfoEntity.getReadingBeanCount()));
        // A VIP with a null or empty expiry date falls to the else branch and sees the open-VIP
        // prompt, the same as a non-VIP. Otherwise the date string gets the "到期" suffix appended.
        if (userDetailInfoEntity.getVip() && !TextUtils.isEmpty(userDetailInfoEntity.getVipExpireDate())) {
            mPersonalcenterMyVipStatusTxt.setText(userDetailInfoEntity.getVipExpireDate() + "到期");
        } else {
            mPersonalcenterMyVipStatusTxt.setText(R.string.personal_center_go_to_open_vip_desc_str);
        }
        // The count is joined with the "本" suffix, so 12 becomes "12本".
        mPersonalcenterMyBooksBooksAmountTxt.setText(userDetailInfoEntity.getReadBooksCount() + "本");
        // The team-switch entry is shown only when the team collection is non-empty. Otherwise it
        // is set to GONE, which also undoes an earlier VISIBLE.
        if (!CollectionUtils.isEmptyCollection(userDetailInfoEntity.getTobTeam())) {
            mPersonalcenterTeamChangeLayout.setVisibility(VISIBLE);
        } else {
            mPersonalcenterTeamChangeLayout.setVisibility(GONE);
        }
    }

    private void setDataForNotLoggedIn(PersonalCenterUserDetailInfoEntity userDetailInfoEntity) {
        // Hides views without clearing their text, so values from an earlier logged-in state stay
        // set but are not shown.
        mPersonalcenterMyAccountBalanceTxt.setVisibility(GONE);
        mPersonalcenterMyVipStatusTxt.setVisibility(GONE);
        mPersonalcenterMyBooksBooksAmountTxt.setVisibility(GONE);
        mPersonalcenterTeamChangeLayout.setVisibility(GONE);
    }

    @OnClick({R.id.personalcenter_my_account_layout, R.id.personalcenter_my_vip_layout, R.id.activity_center_layout, R.id.personalcenter_my_settings_layout, R.id.personalcenter_team_change_layout})
    public void onViewClicked(View view) {
        // Each listed id maps to exactly one navigator call, and any other id does nothing. The
        // my-books layout is not in the OnClick list, so its taps never arrive here.
        int id = view.getId();
        if (id == R.id.personalcenter_my_account_layout) {
            PersonalCenterNavigator.openWebPage(getActivity());
        } else if (id == R.id.personalcenter_my_vip_layout) {
            PersonalCenterNavigator.openStorePage(getActivity());
        } else if (id == R.id.activity_center_layout) {
            PersonalCenterNavigator.openSignInActivity(getActivity());
        } else if (id == R.id.personalcenter_my_settings_layout) {
            PersonalCenterNavigator.openSettings(getActivity());
        } else if (id == R.id.personalcenter_team_change_layout) {
            PersonalCenterNavigator.showCompanyDialog(getActivity());
        }
    }
}
