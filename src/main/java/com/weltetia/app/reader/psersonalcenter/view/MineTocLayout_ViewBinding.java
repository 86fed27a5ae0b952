/*
 * Binds MineTocLayout's views by id from a source view and attaches a debounced click listener to
 * five entries, each forwarding to the layout's onViewClicked. The constructor fills the target's
 * fields and keeps each clickable view in this object. unbind then nulls the fields and detaches
 * those listeners. It runs once: it clears target first, and a second call throws
 * IllegalStateException.
 */
package com.weltetia.app.reader.psersonalcenter.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltetia.app.reader.psersonalcenter.R;

public class MineTocLayout_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as already cleared.
     */
    private MineTocLayout target;

    /**
     * The clickable views are held here, apart from the target's fields, because unbind nulls
     * those fields before it removes the listeners.
     */
    private View viewAccountLayout;
    private View viewVipLayout;
    private View viewActivityCenterLayout;
    private View viewSettingsLayout;
    private View viewTeamChangeLayout;

    @UiThread
    public MineTocLayout_ViewBinding(MineTocLayout target, View source) {
        this.target = target;

        View view;
        target.mPersonalcenterMyAccountBalanceTxt = Utils.findRequiredViewAsType(source, R.id.personalcenter_my_account_balance_txt, "field 'mPersonalcenterMyAccountBalanceTxt'", TextView.class);
        // For each clickable entry, the view is found once, cast for the field, stored for unbind,
        // and then given a listener. The same local is reused for the next entry.
        view = Utils.findRequiredView(source, R.id.personalcenter_my_account_layout, "field 'mPersonalcenterMyAccountLayout' and method 'onViewClicked'");
        target.mPersonalcenterMyAccountLayout = Utils.castView(view, R.id.personalcenter_my_account_layout, "field 'mPersonalcenterMyAccountLayout'", RelativeLayout.class);
        viewAccountLayout = view;
        view.setOnClickListener(new TocAccountClickListener(this, target));
        target.mPersonalcenterMyVipStatusTxt = Utils.findRequiredViewAsType(source, R.id.personalcenter_my_vip_status_txt, "field 'mPersonalcenterMyVipStatusTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.personalcenter_my_vip_layout, "field 'mPersonalcenterMyVipLayout' and method 'onViewClicked'");
        target.mPersonalcenterMyVipLayout = Utils.castView(view, R.id.personalcenter_my_vip_layout, "field 'mPersonalcenterMyVipLayout'", RelativeLayout.class);
        viewVipLayout = view;
        view.setOnClickListener(new TocVipClickListener(this, target));
        target.mPersonalcenterMyBooksBooksAmountTxt = Utils.findRequiredViewAsType(source, R.id.personalcenter_my_books_books_amount_txt, "field 'mPersonalcenterMyBooksBooksAmountTxt'", TextView.class);
        // The my-books layout is bound as a field only and gets no listener.
        target.mPersonalcenterMyBooksLayout = Utils.findRequiredViewAsType(source, R.id.personalcenter_my_books_layout, "field 'mPersonalcenterMyBooksLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_center_layout, "field 'mActivityCenterLayout' and method 'onViewClicked'");
        target.mActivityCenterLayout = Utils.castView(view, R.id.activity_center_layout, "field 'mActivityCenterLayout'", RelativeLayout.class);
        viewActivityCenterLayout = view;
        view.setOnClickListener(new TocActivityCenterClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.personalcenter_my_settings_layout, "field 'mPersonalcenterMySettingsLayout' and method 'onViewClicked'");
        target.mPersonalcenterMySettingsLayout = Utils.castView(view, R.id.personalcenter_my_settings_layout, "field 'mPersonalcenterMySettingsLayout'", RelativeLayout.class);
        viewSettingsLayout = view;
        view.setOnClickListener(new TocSettingsClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.personalcenter_team_change_layout, "field 'mPersonalcenterTeamChangeLayout' and method 'onViewClicked'");
        target.mPersonalcenterTeamChangeLayout = Utils.castView(view, R.id.personalcenter_team_change_layout, "field 'mPersonalcenterTeamChangeLayout'", RelativeLayout.class);
        viewTeamChangeLayout = view;
        view.setOnClickListener(new TocTeamChangeClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        MineTocLayout target = this.target;
        // Reading target into a local first lets the check throw on a repeat call before anything
        // else is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPersonalcenterMyAccountBalanceTxt = null;
        target.mPersonalcenterMyAccountLayout = null;
        target.mPersonalcenterMyVipStatusTxt = null;
        target.mPersonalcenterMyVipLayout = null;
        target.mPersonalcenterMyBooksBooksAmountTxt = null;
        target.mPersonalcenterMyBooksLayout = null;
        target.mActivityCenterLayout = null;
        target.mPersonalcenterMySettingsLayout = null;
        target.mPersonalcenterTeamChangeLayout = null;

        // Detaching clears the views' references to the listeners, and through them to this
        // binding and the layout. The stored views are then dropped.
        viewAccountLayout.setOnClickListener(null);
        viewAccountLayout = null;
        viewVipLayout.setOnClickListener(null);
        viewVipLayout = null;
        viewActivityCenterLayout.setOnClickListener(null);
        viewActivityCenterLayout = null;
        viewSettingsLayout.setOnClickListener(null);
        viewSettingsLayout = null;
        viewTeamChangeLayout.setOnClickListener(null);
        viewTeamChangeLayout = null;
    }
}
