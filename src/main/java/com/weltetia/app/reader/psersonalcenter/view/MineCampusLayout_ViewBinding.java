/*
 * Connects MineCampusLayout's fields to views in its inflated layout and attaches a click listener
 * to each of the three tappable layouts. The constructor resolves each view by its R.id through
 * ButterKnife's Utils. Lookups labeled as required name the field and onViewClicked in their
 * descriptions. It keeps each clickable view so unbind can detach its listener later. unbind
 * clears the target's fields and listeners exactly once. A second call finds target already null
 * and throws.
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

public class MineCampusLayout_ViewBinding implements Unbinder {
    private MineCampusLayout target;
    /**
     * These three references exist only so unbind can remove the listeners set here.
     */
    private View viewMyBooks;
    private View viewMySettings;
    private View viewIdentityAuthentication;

    @UiThread
    public MineCampusLayout_ViewBinding(MineCampusLayout target, View source) {
        this.target = target;
        target.mPersonalcenterMyBooksBooksAmountTxt = Utils.findRequiredViewAsType(source, R.id.personalcenter_my_books_books_amount_txt, "field 'mPersonalcenterMyBooksBooksAmountTxt'", TextView.class);
        // Each clickable view is found once, then cast for the field and kept for its listener.
        // The same View object serves both.
        View view = Utils.findRequiredView(source, R.id.personalcenter_my_books_layout, "field 'mPersonalcenterMyBooksLayout' and method 'onViewClicked'");
        target.mPersonalcenterMyBooksLayout = Utils.castView(view, R.id.personalcenter_my_books_layout, "field 'mPersonalcenterMyBooksLayout'", RelativeLayout.class);
        this.viewMyBooks = view;
        view.setOnClickListener(new CampusMyBooksClickListener(this, target));
        View view2 = Utils.findRequiredView(source, R.id.personalcenter_my_settings_layout, "field 'mPersonalcenterMySettingsLayout' and method 'onViewClicked'");
        target.mPersonalcenterMySettingsLayout = Utils.castView(view2, R.id.personalcenter_my_settings_layout, "field 'mPersonalcenterMySettingsLayout'", RelativeLayout.class);
        this.viewMySettings = view2;
        view2.setOnClickListener(new CampusSettingsClickListener(this, target));
        View view3 = Utils.findRequiredView(source, R.id.personalcenter_identity_authentication_layout, "field 'mPersonalcenterIdentityAuthenticationLayout' and method 'onViewClicked'");
        target.mPersonalcenterIdentityAuthenticationLayout = Utils.castView(view3, R.id.personalcenter_identity_authentication_layout, "field 'mPersonalcenterIdentityAuthenticationLayout'", RelativeLayout.class);
        this.viewIdentityAuthentication = view3;
        view3.setOnClickListener(new CampusIdentityAuthClickListener(this, target));
        // This view is stored as a plain View with no cast and no listener, so unbind only has to
        // null the field.
        target.mVSettingRemind = Utils.findRequiredView(source, R.id.v_settingRemind, "field 'mVSettingRemind'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MineCampusLayout target = this.target;
        if (target != null) {
            // target is cleared before anything else, so a later unbind call takes the throwing
            // path.
            this.target = null;
            target.mPersonalcenterMyBooksBooksAmountTxt = null;
            target.mPersonalcenterMyBooksLayout = null;
            target.mPersonalcenterMySettingsLayout = null;
            target.mPersonalcenterIdentityAuthenticationLayout = null;
            target.mVSettingRemind = null;
            // Listeners are removed before the references are dropped, so the views stop calling
            // into the layout.
            this.viewMyBooks.setOnClickListener(null);
            this.viewMyBooks = null;
            this.viewMySettings.setOnClickListener(null);
            this.viewMySettings = null;
            this.viewIdentityAuthentication.setOnClickListener(null);
            this.viewIdentityAuthentication = null;
            return;
        }
        // Reached only when unbind runs after a successful unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
