/*
 * Base screen built from menu_epub_tts_layout: it binds the mode, timbre, speed and timing groups
 * into fields that subclasses use (and outside code, for the four timing rows), and keeps the skin
 * in step with the theme. The code relies on Android calling onAttach, onCreateView, onViewCreated
 * and onResume in that order. The skin manager built in onCreateView is used in onViewCreated, and
 * the activity stored in onAttach is used in onResume. On ink screens the ink skin is applied
 * once, and theme events are then ignored.
 */
package com.jd.app.reader.menu.ui;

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

import com.jd.app.reader.menu.R;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.ThemeChangeEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuBaseTTSFragment extends BaseFragment {

	/**
	 * touchLayout is adapted to the status-bar inset with the four section layouts; lineView and
	 * closeView are only bound here, with no listener set in this class.
	 */
	protected View touchLayout;
	protected View lineView;
	protected View closeView;

	// mode
	protected LinearLayout modeLayout;
	protected TextView modeGeneral;
	protected View     modeLine;
	protected LinearLayout modeLaboratoryLayout;
	protected ImageView    modeLaboratoryImg;
	protected TextView     modeLaboratoryText;

	// timbre
	protected LinearLayout     timbreLayout;
	protected TextView         timbreTip;
	protected TextView         timbreFemale;
	protected TextView         timbreMale;
	protected LinearLayout     timbreOtherLayout;
	protected TextView         timbreOtherText;
	protected ImageView        timbreOtherImg;

	// speed
	protected LinearLayout     speedLayout;
	protected TextView         speedTip;
	protected TextView         speedSlower;
	protected TextView         speedSlow;
	protected TextView         speedNormal;
	protected TextView         speedFast;
	protected TextView         speedFaster;

	// timing
	protected LinearLayout timingLayout;
	protected TextView     timingTip;
	/**
	 * The timing row layouts are public, unlike the other views, so code outside the class chain
	 * can reach them; each row pairs a time label with a countdown label.
	 */
	public LinearLayout    timing15Layout;
	protected TextView     timing15Time;
	protected TextView     timing15Countdown;
	public LinearLayout    timing30Layout;
	protected TextView     timing30Time;
	protected TextView     timing30Countdown;
	public LinearLayout    timing60Layout;
	protected TextView     timing60Time;
	protected TextView     timing60Countdown;
	public LinearLayout    timing90Layout;
	protected TextView     timing90Time;
	protected TextView     timing90Countdown;
	protected View divideView;

	/**
	 * Captured in onAttach so onResume can pass it to applyStatusBarInset, which takes a non-null
	 * activity.
	 */
	private Activity activity;
	/**
	 * Last night-mode preference read, refreshed in onViewCreated and on each theme event on
	 * non-ink screens.
	 */
	protected boolean nightMode;
	/**
	 * Built in onCreateView over the inflated tree; it must exist before onViewCreated or a theme
	 * event applies a skin.
	 */
	protected SkinManager skinManager;

	/**
	 * Each top-level section goes through ScreenUtils.adaptView; being protected and called from
	 * onResume, it can be overridden to adapt more views.
	 */
	protected void applyStatusBarInset(@NonNull Activity activity) {
		ScreenUtils.adaptView(activity, modeLayout);
		ScreenUtils.adaptView(activity, speedLayout);
		ScreenUtils.adaptView(activity, timbreLayout);
		ScreenUtils.adaptView(activity, timingLayout);
		ScreenUtils.adaptView(activity, touchLayout);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Not attached to the container here (false); the fragment manager adds the returned view
		// itself.
		View view = inflater.inflate(R.layout.menu_epub_tts_layout , container, false);
		// The skin manager is given the same layout id as the inflate call, so the two must change
		// together.
		skinManager = new SkinManager(inflater.getContext(), R.layout.menu_epub_tts_layout, view);
		bindViews(view);
		return view;
	}

	/**
	 * Handles theme changes on the main thread. Ink screens keep the ink skin from onViewCreated;
	 * any other device re-reads the night-mode preference (false by default) and switches between
	 * the night and day skins.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ThemeChangeEvent event) {
		if (DeviceInfoUtils.isInkScreen()) {
			return;
		}

		nightMode = SpUtils.getBoolean(getContext(), SpKey.APP_NIGHT_MODE, false);
		SkinManager.Skin skin = nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
		skinManager.apply(skin);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the inset is applied again each time the fragment comes back,
		// not only on first display.
		applyStatusBarInset(activity);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// nightMode is stored even on ink screens, where it has no effect on the skin.
		nightMode = SpUtils.getBoolean(view.getContext(), SpKey.APP_NIGHT_MODE, false);
		// Ink screens get the ink skin whatever the night-mode preference says.
		if (DeviceInfoUtils.isInkScreen()) {
			skinManager.apply(SkinManager.Skin.INK);
		} else {
			SkinManager.Skin skin = nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
			skinManager.apply(skin);
		}
	}

	/**
	 * Each lookup casts to the view type the layout is expected to hold. A changed widget type in
	 * the layout throws ClassCastException here, and a missing id leaves the field null.
	 */
	private void bindViews(View view) {
		touchLayout = view.findViewById(R.id.menu_epub_tts_touch_layout);
		lineView = view.findViewById(R.id.menu_epub_tts_line);
		this.closeView = view.findViewById(R.id.iv_close);

		this.modeLayout = (LinearLayout) view.findViewById(R.id.menu_epub_tts_mode_layout);
		this.modeGeneral = (TextView) view.findViewById(R.id.menu_epub_tts_mode_general);
		this.modeLine = view.findViewById(R.id.menu_epub_tts_mode_line);
		this.modeLaboratoryLayout = (LinearLayout) view.findViewById(R.id.menu_epub_tts_mode_laboratory);
		this.modeLaboratoryImg = (ImageView) view.findViewById(R.id.menu_epub_tts_mode_laboratory_img);
		this.modeLaboratoryText = (TextView) view.findViewById(R.id.menu_epub_tts_mode_laboratory_text);

		this.timbreLayout = (LinearLayout) view.findViewById(R.id.menu_epub_tts_timbre_layout);
		this.timbreTip = (TextView) view.findViewById(R.id.menu_epub_tts_timbre_tip);
		this.timbreFemale = (TextView) view.findViewById(R.id.menu_epub_tts_timbre_female);
		this.timbreMale = (TextView) view.findViewById(R.id.menu_epub_tts_timbre_male);
		this.timbreOtherLayout = (LinearLayout) view.findViewById(R.id.menu_epub_tts_timbre_other);
		this.timbreOtherText = (TextView) view.findViewById(R.id.menu_epub_tts_timbre_other_text);
		this.timbreOtherImg = (ImageView) view.findViewById(R.id.menu_epub_tts_timbre_other_img);

		this.speedLayout = (LinearLayout) view.findViewById(R.id.menu_epub_tts_speed_layout);
		this.speedTip = (TextView) view.findViewById(R.id.menu_epub_tts_speed_tip);
		this.speedSlower = (TextView) view.findViewById(R.id.menu_epub_tts_speed_slower);
		this.speedSlow = (TextView) view.findViewById(R.id.menu_epub_tts_speed_slow);
		this.speedNormal = (TextView) view.findViewById(R.id.menu_epub_tts_speed_normal);
		this.speedFast = (TextView) view.findViewById(R.id.menu_epub_tts_speed_fast);
		this.speedFaster = (TextView) view.findViewById(R.id.menu_epub_tts_speed_faster);

		this.timingLayout = (LinearLayout) view.findViewById(R.id.menu_epub_tts_timing_layout);
		this.timingTip = (TextView) view.findViewById(R.id.menu_epub_tts_timing_tip);
		this.timing15Layout = (LinearLayout) view.findViewById(R.id.menu_epub_tts_timing_15);
		this.timing15Time = (TextView) view.findViewById(R.id.menu_epub_tts_timing_15_time);
		this.timing15Countdown = (TextView) view.findViewById(R.id.menu_epub_tts_timing_15_countdown);
		this.timing30Layout = (LinearLayout) view.findViewById(R.id.menu_epub_tts_timing_30);
		this.timing30Time = (TextView) view.findViewById(R.id.menu_epub_tts_timing_30_time);
		this.timing30Countdown = (TextView) view.findViewById(R.id.menu_epub_tts_timing_30_countdown);
		this.timing60Layout = (LinearLayout) view.findViewById(R.id.menu_epub_tts_timing_60);
		this.timing60Time = (TextView) view.findViewById(R.id.menu_epub_tts_timing_60_time);
		this.timing60Countdown = (TextView) view.findViewById(R.id.menu_epub_tts_timing_60_countdown);
		this.timing90Layout = (LinearLayout) view.findViewById(R.id.menu_epub_tts_timing_90);
		this.timing90Time = (TextView) view.findViewById(R.id.menu_epub_tts_timing_90_time);
		this.timing90Countdown = (TextView) view.findViewById(R.id.menu_epub_tts_timing_90_countdown);

		this.divideView = view.findViewById(R.id.menu_epub_tts_divide);
	}
}
