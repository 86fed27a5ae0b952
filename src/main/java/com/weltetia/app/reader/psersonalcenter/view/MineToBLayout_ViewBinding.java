/*
 * Connects MineToBLayout's fields to its inflated views and gives each of the four tappable
 * layouts a click listener. The constructor finds each view by R.id through ButterKnife's Utils.
 * Required lookups name the field and onViewClicked in their descriptions. The two text views are
 * only cast, while the layouts are also kept in this object. unbind uses those kept references to
 * detach every listener and null the target's fields. Running it a second time throws.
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

public class MineToBLayout_ViewBinding implements Unbinder {
    private MineToBLayout target;
    /**
     * The four stored views are the ones given listeners below, held so unbind can detach them.
     */
    private View viewMyBooks;
    private View viewMyNotebook;
    private View viewMySettings;
    private View viewTeamChange;

    @UiThread
    public MineToBLayout_ViewBinding(MineToBLayout target, View source) {
        this.target = target;
        target.mPersonalcenterMyBooksBooksAmountTxt = Utils.findRequiredViewAsType(source, R.id.personalcenter_my_books_books_amount_txt, "field 'mPersonalcenterMyBooksBooksAmountTxt'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.personalcenter_my_books_layout, "field 'mPersonalcenterMyBooksLayout' and method 'onViewClicked'");
        target.mPersonalcenterMyBooksLayout = Utils.castView(view, R.id.personalcenter_my_books_layout, "field 'mPersonalcenterMyBooksLayout'", RelativeLayout.class);
        this.viewMyBooks = view;
        view.setOnClickListener(new TobMyBooksClickListener(this, target));
        // The notebook amount text gets a field only; it has no listener and is not kept here.
        target.mPersonalcenterMyNotebookAmountTxt = Utils.findRequiredViewAsType(source, R.id.personalcenter_my_notebook_amount_txt, "field 'mPersonalcenterMyNotebookAmountTxt'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.personalcenter_my_notebook_layout, "field 'mPersonalcenterMyNotebookLayout' and method 'onViewClicked'");
        target.mPersonalcenterMyNotebookLayout = Utils.castView(view2, R.id.personalcenter_my_notebook_layout, "field 'mPersonalcenterMyNotebookLayout'", RelativeLayout.class);
        this.viewMyNotebook = view2;
        view2.setOnClickListener(new TobNotebookClickListener(this, target));
        View view3 = Utils.findRequiredView(source, R.id.personalcenter_my_settings_layout, "field 'mPersonalcenterMySettingsLayout' and method 'onViewClicked'");
        target.mPersonalcenterMySettingsLayout = Utils.castView(view3, R.id.personalcenter_my_settings_layout, "field 'mPersonalcenterMySettingsLayout'", RelativeLayout.class);
        this.viewMySettings = view3;
        view3.setOnClickListener(new TobSettingsClickListener(this, target));
        View view4 = Utils.findRequiredView(source, R.id.personalcenter_team_change_layout, "field 'mPersonalcenterTeamChangeLayout' and method 'onViewClicked'");
        target.mPersonalcenterTeamChangeLayout = Utils.castView(view4, R.id.personalcenter_team_change_layout, "field 'mPersonalcenterTeamChangeLayout'", RelativeLayout.class);
        this.viewTeamChange = view4;
        view4.setOnClickListener(new TobTeamChangeClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        MineToBLayout target = this.target;
        if (target != null) {
            // target is nulled first, so any later unbind call falls through to the exception.
            this.target = null;
            target.mPersonalcenterMyBooksBooksAmountTxt = null;
            target.mPersonalcenterMyBooksLayout = null;
            target.mPersonalcenterMyNotebookAmountTxt = null;
            target.mPersonalcenterMyNotebookLayout = null;
            target.mPersonalcenterMySettingsLayout = null;
            target.mPersonalcenterTeamChangeLayout = null;
            // Each listener is cleared before its reference is dropped, so a stale click cannot
            // reach the layout after unbinding.
            this.viewMyBooks.setOnClickListener(null);
            this.viewMyBooks = null;
            this.viewMyNotebook.setOnClickListener(null);
            this.viewMyNotebook = null;
            this.viewMySettings.setOnClickListener(null);
            this.viewMySettings = null;
            this.viewTeamChange.setOnClickListener(null);
            this.viewTeamChange = null;
            return;
        }
        // Reached only on a repeated unbind, after target has been nulled.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
