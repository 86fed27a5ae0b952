/*
 * Shows the business-team version of the personal center: the read-book count plus books,
 * notebook, settings and team-change entries. Each constructor inflates mine_tob_layout into this
 * LinearLayout and binds it with ButterKnife. setUserInfo fills the count and shows the
 * team-change entry only when a team collection is present. Taps go through onViewClicked to
 * PersonalCenterNavigator, using the hosting activity looked up from the view.
 */
package com.weltetia.app.reader.psersonalcenter.view;

import android.content.Context;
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
import com.weltetia.app.reader.tools.util.CollectionUtils;

public class MineToBLayout extends LinearLayout implements MineLayoutView {
    @BindView(2131427745)
    TextView mPersonalcenterMyBooksBooksAmountTxt;
    @BindView(2131427748)
    RelativeLayout mPersonalcenterMyBooksLayout;
    @BindView(2131427754)
    TextView mPersonalcenterMyNotebookAmountTxt;
    @BindView(2131427757)
    RelativeLayout mPersonalcenterMyNotebookLayout;
    @BindView(2131427766)
    RelativeLayout mPersonalcenterMySettingsLayout;
    @BindView(2131427798)
    RelativeLayout mPersonalcenterTeamChangeLayout;

    public MineToBLayout(Context context) {
        super(context);
        initView();
    }

    public MineToBLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mine_tob_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * Resolved on every call rather than cached, so it follows the view's current context.
     */
    private ComponentActivity getActivity() {
        return ViewActivityHelper.findActivity(this);
    }

    private void setDataForLogged(PersonalCenterUserDetailInfoEntity userDetailInfoEntity) {
        // For example, a read-book count of 3 shows as "3本".
        this.mPersonalcenterMyBooksBooksAmountTxt.setText(userDetailInfoEntity.getTobUserCenter().getTobReadBooksCount() + "本");
        // The team-change entry is hidden whenever CollectionUtils.isNull reports the team
        // collection as null. Otherwise it is shown.
        if (!CollectionUtils.isNull(userDetailInfoEntity.getTobTeam())) {
            this.mPersonalcenterTeamChangeLayout.setVisibility(VISIBLE);
        } else {
            this.mPersonalcenterTeamChangeLayout.setVisibility(GONE);
        }
    }

    @OnClick({2131427748, 2131427757, 2131427766, 2131427798})
    public void onViewClicked(View view) {
        // A view whose id matches none of the four branches does nothing.
        int id = view.getId();
        if (id == R.id.personalcenter_my_books_layout) {
            PersonalCenterNavigator.openMyBooks(getActivity());
        } else if (id == R.id.personalcenter_my_notebook_layout) {
            PersonalCenterNavigator.openNotesList(getActivity());
        } else if (id == R.id.personalcenter_my_settings_layout) {
            PersonalCenterNavigator.openSettings(getActivity());
        } else if (id == R.id.personalcenter_team_change_layout) {
            PersonalCenterNavigator.showCompanyDialog(getActivity());
        }
    }

    @Override
    public void setUserInfo(PersonalCenterUserDetailInfoEntity userDetailInfoEntity) {
        // A null entity leaves the previous text and visibility unchanged.
        if (userDetailInfoEntity != null) {
            setDataForLogged(userDetailInfoEntity);
        }
    }
}
