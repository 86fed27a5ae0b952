/*
 * A reusable top bar that inflates a fixed layout into itself and offers setters for the title, a
 * divider line, the background color and a left and a right slot, each showing either an image or
 * a short text. Clicks on either left view go to the listener's onLeftClick, and clicks on either
 * right view go to onRightClick. The close button sits in a view stub that is inflated at most
 * once, on first need. The closeImage field also records whether that has happened.
 */
package com.weltetia.app.reader.res.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.res.R;

public class CommonTopBarView extends RelativeLayout implements View.OnClickListener {
	private View rootView;
	private Context context = null;
	private ImageView leftImage = null;
	private ImageView rightImage = null;
	private ImageView closeImage = null;
	private TextView titleView = null;
	private TextView leftText = null;
	private TextView rightText = null;
	private RelativeLayout backgroundLayout;
	/**
	 * Null until setTopBarViewListener is called; onClick returns at once while it is null.
	 */
	private OnTopBarClickListener listener = null;

	private View headLine;

	public interface OnTopBarClickListener {
		void onLeftClick(View v);

		void onRightClick(View v);
	}

	public CommonTopBarView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public CommonTopBarView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
		initViews();
	}

	public CommonTopBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// With attachToRoot true the inflater returns this view itself, so the lookups below
		// search the children just inflated.
		rootView = LayoutInflater.from(context).inflate(R.layout.res_common_topbar, this, true);
		leftImage = (ImageView) rootView.findViewById(R.id.leftImage);
		rightImage = (ImageView) rootView.findViewById(R.id.rightImage);
		titleView = (TextView) rootView.findViewById(R.id.title);
		leftText = (TextView) rootView.findViewById(R.id.leftText);
		rightText = (TextView) rootView.findViewById(R.id.rightText);
		headLine = findViewById(R.id.mHeadLine);
		backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.mBackgroundColor);

		leftImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		leftText.setOnClickListener(this);
		rightText.setOnClickListener(this);

		// The color goes to the inner layout rather than to this view, and the overridden
		// setBackgroundColor below targets the same layout so callers can replace it.
		backgroundLayout.setBackgroundColor(Color.WHITE);
	}

	public void showTitle(String title, int color) {
		titleView.setText(title);
		titleView.setTextColor(color);
		titleView.setVisibility(View.VISIBLE);
	}

	public String getTitle() {
		return titleView.getText().toString();
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			return;
		}
		int id = v.getId();
		// Image and text in one slot share a single callback, so a listener tells them apart only
		// by the view it receives.
		if (id == R.id.leftImage || id == R.id.leftText) {
			listener.onLeftClick(v);
		} else if (id == R.id.rightImage || id == R.id.rightText) {
			listener.onRightClick(v);
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		backgroundLayout.setBackgroundColor(color);
	}

	public void setCloseImageVisible(boolean visible) {
		if (visible) {
			// A ViewStub can be inflated only once, so a null closeImage serves as the sign that
			// inflation is still pending; setTopBarCloseViewListener relies on the same check.
			if (closeImage == null) {
				((ViewStub)rootView.findViewById(R.id.closeViewStub)).inflate();
				closeImage = (ImageView) findViewById(R.id.mCloseImage);
			}
			closeImage.setVisibility(View.VISIBLE);
		} else {
			if (closeImage != null) {
				// Hiding before the stub is inflated does nothing, so no view is created just to
				// be hidden.
				closeImage.setVisibility(View.GONE);
			}
		}
	}

	public void setHeadLineColor(@ColorInt int color) {
		headLine.setBackgroundColor(color);
	}

	public void setHeadLineVisibility(int visibility) {
		headLine.setVisibility(visibility);
	}

	/**
	 * Only the left image is toggled; a left text set by setLeftText keeps its own visibility.
	 */
	public void setLeftBackVisible(boolean visibility) {
		leftImage.setVisibility(visibility ? VISIBLE : GONE);
	}

	public void setLeftImage(int res) {
		leftText.setVisibility(View.GONE);
		leftImage.setVisibility(View.VISIBLE);
		leftImage.setImageResource(res);
	}

	public void setLeftText(String message) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		// Longer text is cut to four characters, for example "Settings" becomes "Sett"; null or
		// empty text returns early and leaves the slot as it was.
		if (message.length() > 4) {
			message = message.substring(0, 4);
		}
		leftText.setVisibility(View.VISIBLE);
		leftImage.setVisibility(View.GONE);
		leftText.setText(message);
	}

	public void setRightImage(int res) {
		rightText.setVisibility(View.GONE);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setImageResource(res);
	}

	public void setRightText(String textValue) {
		rightText.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.GONE);
		rightText.setText(textValue);
	}

	public void setRightText(String textValue, @ColorInt int color) {
		setRightTextAndColor(textValue, color);
	}

	public void setRightTextAndColor(String textValue, @ColorInt int color) {
		rightText.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.GONE);
		rightText.setText(textValue);
		rightText.setTextColor(color);
	}

	public void setRightVisible(boolean visibility) {
		rightImage.setVisibility(visibility ? VISIBLE : GONE);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	public void setTopBarCloseViewListener(OnClickListener listener) {
		if (closeImage != null) {
			closeImage.setOnClickListener(listener);
		} else {
			((ViewStub) rootView.findViewById(R.id.closeViewStub)).inflate();
			// The button is inflated hidden so that attaching a listener alone does not show it; a
			// later setCloseImageVisible(true) reuses this instance instead of inflating again.
			closeImage = (ImageView) findViewById(R.id.mCloseImage);
			closeImage.setVisibility(View.GONE);
			closeImage.setOnClickListener(listener);
		}
	}

	public void setTopBarViewListener(OnTopBarClickListener listener) {
		this.listener = listener;
	}
}
