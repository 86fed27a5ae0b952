/*
 * Base for the text-to-speech control panel. It inflates the controller layout and binds the exit
 * text, play-state icon, previous and next sentence controls, settings icon, the surrounding panel
 * and an empty view, then skins them for day or night. onCreateView creates the SkinManager and
 * calls initViews. onViewCreated and each ThemeChangeEvent store the night-mode preference in
 * nightMode and apply the matching skin.
 */
package com.jd.app.reader.menu.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jd.app.reader.menu.R;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.ThemeChangeEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuBaseTTSControllerFragment extends BaseFragment {
    protected View splitView;
    protected TextView exitText;
    public ImageView playStateIcon;
    protected ConstraintLayout playController;
    protected TextView preSentenceText;
    protected TextView nextSentenceText;
    protected ImageView settingIcon;

    protected ConstraintLayout controllerPanel;
    protected View emptyView;

    /**
     * Night-mode flag as of the last skin application. It is updated in onViewCreated and on every
     * theme change.
     */
    protected boolean nightMode;

    protected SkinManager skinManager;

    /**
     * Protected, so subclasses can override it to bind extra views. An override should still call
     * this version, because the panel fields are set only here.
     */
    protected void initViews(@NonNull View view) {
        splitView = view.findViewById(R.id.split_view);
        exitText = view.findViewById(R.id.tv_exit_tts);
        playStateIcon = view.findViewById(R.id.iv_play_states_icon);
        playController = view.findViewById(R.id.fl_play_controller);// 播放控制面板
        preSentenceText = view.findViewById(R.id.tv_pre_sentence);
        nextSentenceText = view.findViewById(R.id.tv_next_sentence);
        settingIcon = view.findViewById(R.id.iv_setting);

        controllerPanel = view.findViewById(R.id.controller_panel);// tts 信息 + 控制面板
        emptyView = view.findViewById(R.id.v_empty);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.menu_base_tts_controller_fragment, container, false);

        // Created before initViews. An overriding initViews can therefore already use skinManager.
        skinManager = new SkinManager(inflater.getContext(), R.layout.menu_base_tts_controller_fragment, layout);

        initViews(layout);

        return layout;
    }

    /**
     * Repeats the onViewCreated steps each time a theme change is posted, so nightMode tracks the
     * current preference, which defaults to day.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThemeChangeEvent changeEvent) {
        //调节白天和夜间模式
        nightMode = SpUtils.getBoolean(getContext(), SpKey.APP_NIGHT_MODE, false);
        SkinManager.Skin skin = nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        skinManager.apply(skin);
    }

    /**
     * CallSuper obliges overriding subclasses to call this method. Skipping it would leave
     * nightMode unset and the initial skin unapplied.
     */
    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //调节白天和夜间模式
        nightMode = SpUtils.getBoolean(view.getContext(), SpKey.APP_NIGHT_MODE, false);
        SkinManager.Skin skin = nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        skinManager.apply(skin);
    }
}
