/*
 * Presents the comics reader's page-turn panel. It inflates its own layout, skins it from the
 * stored night-mode flag, marks which of the vertical and horizontal modes is active, and shows an
 * auto-purchase switch when that applies. Page mode is held in the settings object returned by the
 * host activity's getScreenLightHelper; setPageMode writes a new mode there first and then to the
 * activity. The host must be a JdBookComicsActivity, because initViews reads through it.
 */
package com.jd.read.comics.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.read.comics.R;
import com.jd.read.comics.reader.PageMode;
import com.jd.read.comics.manager2.ComicsPageSettings;
import com.jd.read.comics.ui.JdBookComicsActivity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.util.Set;

public class ComicsMenuAnimFragment extends BaseFragment {

    protected View touchView;
    protected View lineView;
    protected TextView upDownText;
    protected TextView leftRightText;
    protected LinearLayout animLayout;
    protected LinearLayout autoPayLayout;
    protected TextView autoPayName;
    protected ImageView autoPaySwitch;
    protected JdBookComicsActivity activity;

    private SkinManager skinManager;
    private boolean nightMode;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof JdBookComicsActivity) {
            this.activity = (JdBookComicsActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comics_menu_anim_layout, container, false);
        // Created here but applied in onViewCreated, which relies on onCreateView having run
        // first.
        skinManager = new SkinManager(context, R.layout.comics_menu_anim_layout, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nightMode = SpUtils.getBoolean(view.getContext(), SpKey.APP_NIGHT_MODE, false);
        skinManager.apply(nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);

        initViews(view);
        bindListeners(view);
    }

    private void initViews(View view) {
        touchView = view.findViewById(R.id.comics_menu_anim_touch);
        lineView = view.findViewById(R.id.comics_menu_anim_line);
        animLayout = view.findViewById(R.id.comics_menu_anim_layout);
        upDownText = view.findViewById(R.id.comics_menu_anim_up_down);
        leftRightText = view.findViewById(R.id.comics_menu_anim_left_right);
        autoPayLayout = view.findViewById(R.id.comics_menu_auto_pay_layout);
        autoPayName = view.findViewById(R.id.comics_menu_auto_pay_name);
        autoPaySwitch = view.findViewById(R.id.comics_menu_auto_pay_switch);

        // At most one of the two labels is selected; a resolved mode that is neither leaves both
        // unselected.
        PageMode mode = activity.getScreenLightHelper().resolvePageMode();
        upDownText.setSelected(mode == PageMode.PAGE_MODE_UP_DOWN);
        leftRightText.setSelected(mode == PageMode.PAGE_MODE_LEFT_RIGHT);


        // Auto-purchase is hidden for books the activity flags as paid and for users without a
        // valid login token.
        if (activity.isPayBookFlag() || !UserManager.getInstance().hasValidToken()) {
            autoPayLayout.setVisibility(View.GONE);
        } else {
            autoPayLayout.setVisibility(View.VISIBLE);
            // The switch is on only when the stored set of auto-buy book IDs contains this book's
            // server ID; a missing set counts as off.
            Set<String> buyBookList = SpUtils.getStringSet(activity, SpKey.AUTO_BUY_BOOK_LIST, (Set<String>) null);
            boolean selected = buyBookList != null && buyBookList.contains(activity.getBookServerId());
            autoPaySwitch.setSelected(selected);
        }
    }

    private void bindListeners(View view) {
        view.setOnTouchListener(new ConsumeTouchListener(this));
        touchView.setOnClickListener(new MenuAnimClickListener(this));
        upDownText.setOnClickListener(new VerticalPageModeClickListener(this));
        leftRightText.setOnClickListener(new HorizontalPageModeClickListener(this));
        autoPaySwitch.setOnClickListener(new AutoBuyToggleClickListener(this));

    }

    void setPageMode(PageMode pageMode) {
        ComicsPageSettings settings = activity.getScreenLightHelper();
        PageMode currentMode = settings.resolvePageMode();
        // Picking the mode that is already active returns without touching settings, activity or
        // labels.
        if (pageMode == currentMode) return;

        // Settings are written before the activity is told, and then the labels are updated to
        // match.
        settings.setPageMode(pageMode);
        activity.setPageMode(pageMode);
        upDownText.setSelected(pageMode == PageMode.PAGE_MODE_UP_DOWN);
        leftRightText.setSelected(pageMode == PageMode.PAGE_MODE_LEFT_RIGHT);

    }


}
