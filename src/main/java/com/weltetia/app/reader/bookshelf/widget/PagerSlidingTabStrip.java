/*
 * Horizontally scrolling tab strip that builds one tab per ViewPager page and draws a sliding
 * indicator bar plus dividers under them. setViewPager installs an internal page listener that
 * records the current position and offset, scrolls the strip and redraws, then forwards every
 * event to an optional external listener. The tab kind comes from the adapter: icon tabs if it
 * implements IconResourceProvider, otherwise title tabs with a badge if it implements
 * BadgeCountProvider, otherwise plain text tabs. Style fields are read from XML in the constructor
 * and re-applied to all tabs by updateTabStyles whenever a setter or selection changes them.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.Locale;

public class PagerSlidingTabStrip extends HorizontalScrollView {

	public interface IconResourceProvider {
		int getIconResource(int index);
	}

	public interface BadgeCountProvider {
		int getBadgeCount(int index);
	}

	/**
	 * Parcelable state that carries the current tab position across save and restore on top of the
	 * superclass state.
	 */
	static class SavedState extends BaseSavedState {
		int scrollPosition;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Reads fields in the same order writeToParcel writes them: superclass state first, then
		 * the position int.
		 */
		SavedState(Parcel in) {
			super(in);
			this.scrollPosition = in.readInt();
		}

		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(this.scrollPosition);
		}

		public static final Creator<SavedState> CREATOR = new SavedStateCreator();
	}

	/**
	 * Keeps the strip in step with the pager and always passes each callback on to
	 * pageChangeListener after its own handling.
	 */
	private class InternalPageListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int state) {
			// Once scrolling stops, snaps the strip to the pager's current item with zero offset,
			// so a partial offset from the last scroll callback does not remain.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToTab(viewPager.getCurrentItem(), 0);
			}

			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			PagerSlidingTabStrip.this.positionOffset = positionOffset;
			// The scroll offset is the fraction of the current tab's width already passed; e.g.
			// offset 0.5 on a 200px tab scrolls 100px past that tab's left edge.
			scrollToTab(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			invalidate();

			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		public void onPageSelected(int position) {
			// Only the selected position decides which tab gets selectedTextColor and which badge
			// is hidden, so styles are re-applied on every selection.
			selectedPosition = position;
			updateTabStyles();

			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(position);
			}
		}
	}

	private static final int[] TEXT_ATTRS = { android.R.attr.textSize, android.R.attr.textColor };
	private Context context;
	private final InternalPageListener internalPageListener = new InternalPageListener();
	/**
	 * Position of the page at the left of the current scroll, used by onDraw for the indicator and
	 * saved across instance state.
	 */
	int currentPosition = 0;
	private int selectedPosition = 0;

	private float positionOffset = 0.0F;

	private Paint rectPaint;

	private Paint dividerPaint;

	private int indicatorColor = -10066330;

	private int underlineColor = 436207616;

	private int dividerColor = 436207616;

	private boolean shouldExpand = false;

	private boolean allCaps = true;

	private int scrollOffset = 52;

	private int indicatorHeight = 8;

	private int underlineHeight = 2;

	private int dividerPadding = 12;

	private int tabPaddingLeftRight = 2;

	private LinearLayout tabsContainer;

	ViewPager viewPager;

	private int tabCount;

	private int dividerWidth = 1;

	private int textSize = 14;

	private int selectedTextColor = -14211290;

	private int textColor = -7106420;

	private Typeface typeface = null;

	private int typefaceStyle = 0;

	private int lastScrollX = 0;

	private int tabBackgroundRes = R.drawable.pager_tab_background;

	private Locale locale;

	private LinearLayout.LayoutParams defaultTabParams;

	private LinearLayout.LayoutParams expandedTabParams;

	private RelativeLayout.LayoutParams relativeTabParams;

	public ViewPager.OnPageChangeListener pageChangeListener;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet fromXml, int defStyle) {
		super(context, fromXml, defStyle);
		this.context = context;
		setFillViewport(true);
		setWillNotDraw(false);

		this.tabsContainer = new LinearLayout(context);
		this.tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
		this.tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		addView(this.tabsContainer);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Defaults are converted from dp or sp to pixels first so that XML values, which are read
		// as pixels, can replace them directly.
		this.scrollOffset = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.scrollOffset, dm));
		this.indicatorHeight = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.indicatorHeight, dm));
		this.underlineHeight = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.underlineHeight, dm));
		this.dividerPadding = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.dividerPadding, dm));
		this.tabPaddingLeftRight = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.tabPaddingLeftRight, dm));
		this.dividerWidth = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.dividerWidth, dm));
		this.textSize = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.textSize, dm));

		TypedArray mTypedArray = context.obtainStyledAttributes(fromXml, TEXT_ATTRS);
		this.textSize = mTypedArray.getDimensionPixelSize(0, this.textSize);
		this.textColor = mTypedArray.getColor(1, this.textColor);
		mTypedArray.recycle();

		// attribute indexes within the PagerSlidingTabStrip styleable
		mTypedArray = context.obtainStyledAttributes(fromXml, com.jd.app.reader.R.styleable.PagerSlidingTabStrip);
		this.indicatorColor = mTypedArray.getColor(3, this.indicatorColor);
		// With no selected-text-color attribute in XML, the selected tab text takes the indicator
		// color, not the old default.
		this.selectedTextColor = mTypedArray.getColor(13, this.indicatorColor);
		this.underlineColor = mTypedArray.getColor(11, this.underlineColor);
		this.dividerColor = mTypedArray.getColor(1, this.dividerColor);
		this.indicatorHeight = mTypedArray.getDimensionPixelSize(4, this.indicatorHeight);
		this.underlineHeight = mTypedArray.getDimensionPixelSize(12, this.underlineHeight);
		this.dividerPadding = mTypedArray.getDimensionPixelSize(2, this.dividerPadding);
		this.tabPaddingLeftRight = mTypedArray.getDimensionPixelSize(8, this.tabPaddingLeftRight);
		this.tabBackgroundRes = mTypedArray.getResourceId(7, this.tabBackgroundRes);
		this.shouldExpand = mTypedArray.getBoolean(6, this.shouldExpand);
		this.scrollOffset = mTypedArray.getDimensionPixelSize(5, this.scrollOffset);
		this.allCaps = mTypedArray.getBoolean(10, this.allCaps);
		this.textSize = mTypedArray.getDimensionPixelSize(9, this.textSize);
		this.dividerWidth = mTypedArray.getDimensionPixelOffset(0, this.dividerWidth);
		mTypedArray.recycle();

		this.rectPaint = new Paint();
		this.rectPaint.setAntiAlias(true);
		this.rectPaint.setStyle(Paint.Style.FILL);

		this.dividerPaint = new Paint();
		this.dividerPaint.setAntiAlias(true);
		this.dividerPaint.setStrokeWidth(this.dividerWidth);

		this.defaultTabParams = new LinearLayout.LayoutParams(-2, -1);

		// Bottom margin of underlineHeight keeps tab views off the strip's bottom band where the
		// indicator is drawn.
		this.defaultTabParams.setMargins(this.dividerWidth / 2, 0, this.dividerWidth / 2, this.underlineHeight);
		this.expandedTabParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
		this.expandedTabParams.setMargins(this.dividerWidth / 2, 0, this.dividerWidth / 2, 0);

		this.relativeTabParams = new RelativeLayout.LayoutParams(-2, getHeight() - this.underlineHeight);

		if (this.locale == null) {
			this.locale = getResources().getConfiguration().locale;
		}
	}

	public int getDividerColor() {
		return this.dividerColor;
	}

	public int getDividerPadding() {
		return this.dividerPadding;
	}

	public int getIndicatorColor() {
		return this.indicatorColor;
	}

	public int getIndicatorHeight() {
		return this.indicatorHeight;
	}

	public int getScrollOffset() {
		return this.scrollOffset;
	}

	public int getSelectedTextColor() {
		return this.selectedTextColor;
	}

	public boolean getShouldExpand() {
		return this.shouldExpand;
	}

	public int getTabBackground() {
		return this.tabBackgroundRes;
	}

	public int getTabPaddingLeftRight() {
		return this.tabPaddingLeftRight;
	}

	public int getTextColor() {
		return this.textColor;
	}

	public int getTextSize() {
		return this.textSize;
	}

	public int getUnderlineColor() {
		return this.underlineColor;
	}

	public int getUnderlineHeight() {
		return this.underlineHeight;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || this.tabCount == 0) {
			return;
		}
		int height = getHeight();

		this.rectPaint.setColor(this.indicatorColor);
		// Assumes the tab at currentPosition exists; onDraw returns early only when there are no
		// tabs at all.
		View currentTab = this.tabsContainer.getChildAt(this.currentPosition);

		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();

		// With no offset, or on the last tab, the bar stays on the current tab's bounds.
		if ((this.positionOffset <= 0.0F) || (this.currentPosition >= this.tabCount - 1)) {
		} else {
			View nextTab = this.tabsContainer.getChildAt(this.currentPosition + 1);
			float nextTabLeft = nextTab.getLeft();
			float nextTabRight = nextTab.getRight();

			// Linear blend between current and next tab; e.g. current 0..100, next 100..200,
			// offset 0.25 gives left 25 and right 125.
			lineLeft = nextTabLeft * this.positionOffset + lineLeft * (1.0F - this.positionOffset);
			lineRight = nextTabRight * this.positionOffset + lineRight * (1.0F - this.positionOffset);

		}

		float barWidth = lineRight - lineLeft;

		// Trimming barWidth / 2.5 from each side leaves the middle 20% of the span; for a 100px
		// span the bar runs from 40px to 60px, from height - indicatorHeight to the bottom.
		canvas.drawRect(lineLeft + barWidth / 2.5F + getPaddingLeft(), height - this.indicatorHeight, lineRight - barWidth / 2.5F + getPaddingLeft(), height, this.rectPaint);

		this.dividerPaint.setColor(this.dividerColor);
		// Draws tabCount - 1 dividers, one at the right edge of each tab but the last, inset by
		// dividerPadding at top and bottom.
		for (int i = 0; i < this.tabCount - 1; ++i) {
			View tab = this.tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight() - this.dividerWidth / 2, this.dividerPadding, tab.getRight() - this.dividerWidth / 2,
					height - this.dividerPadding, this.dividerPaint);
		}
	}

	public void onRestoreInstanceState(Parcelable state) {
		// Casts without checking, so the state passed in must be the SavedState this view
		// produced.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		this.currentPosition = savedState.scrollPosition;
		requestLayout();
	}

	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.scrollPosition = this.currentPosition;
		return savedState;
	}

	/**
	 * Only stored here; it takes effect the next time updateTabStyles runs.
	 */
	public void setAllCaps(boolean allCaps) {
		this.allCaps = allCaps;
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setDividerColorResource(int resId) {
		this.dividerColor = getResources().getColor(resId);
		invalidate();
	}

	public void setDividerPadding(int dividerPadding) {
		this.dividerPadding = dividerPadding;
		invalidate();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		this.indicatorColor = getResources().getColor(resId);
		invalidate();
	}

	public void setIndicatorHeight(int indicatorHeight) {
		this.indicatorHeight = indicatorHeight;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	/**
	 * The new offset is used by the next scrollToTab call, not by drawing.
	 */
	public void setScrollOffset(int scrollOffset) {
		this.scrollOffset = scrollOffset;
		invalidate();
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		updateTabStyles();
	}

	public void setSelectedTextColorResource(int resId) {
		this.selectedTextColor = getResources().getColor(resId);
		updateTabStyles();
	}

	/**
	 * populateTabs reads viewPager, so this must be called after setViewPager.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		populateTabs();
	}

	public void setTabBackground(int tabBackgroundRes) {
		this.tabBackgroundRes = tabBackgroundRes;
		updateTabStyles();
	}

	public void setTabPaddingLeftRight(int tabPaddingLeftRight) {
		this.tabPaddingLeftRight = tabPaddingLeftRight;
		updateTabStyles();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		updateTabStyles();
	}

	public void setTextColorResource(int resId) {
		this.textColor = getResources().getColor(resId);
		updateTabStyles();
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
		updateTabStyles();
	}

	public void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
		invalidate();
	}

	public void setUnderlineColorResource(int resId) {
		this.underlineColor = getResources().getColor(resId);
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeight) {
		this.underlineHeight = underlineHeight;
		invalidate();
	}

	public void setViewPager(ViewPager pager) {
		this.viewPager = pager;
		// The adapter must be set on the pager before this call, since the tab count and titles
		// come from it.
		if (pager.getAdapter() == null)
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		// Replaces any listener already set on the pager; callers who need page events should
		// register through setOnPageChangeListener instead.
		pager.setOnPageChangeListener(this.internalPageListener);
		populateTabs();
	}

	/**
	 * Applies background, text style, selection color and badge visibility to every tab.
	 */
	private void updateTabStyles() {
		for (int index = 0; index < this.tabCount; ++index) {

			View tabView = tabsContainer.getChildAt(index);
			tabView.setBackgroundResource(tabBackgroundRes);

			if (tabView instanceof TextView) {
				TextView textView = (TextView) tabView;
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
				textView.setTypeface(this.typeface, this.typefaceStyle);
				textView.setTextColor(this.textColor);
				// Text tabs get fresh params each pass with full width and weight 1, whatever
				// shouldExpand says, and a height of 40dp minus twice underlineHeight.
				LinearLayout.LayoutParams tmpTabParams = new LinearLayout.LayoutParams(-1, -1, 1.0F);
				tmpTabParams.height = ScreenUtils.dpToPx(context, 40.0F);
				tmpTabParams.height -= 2 * this.underlineHeight;
				tmpTabParams.setMargins(this.dividerWidth / 2, 0, this.dividerWidth / 2, this.underlineHeight);
				textView.setLayoutParams(tmpTabParams);
				if (this.allCaps) {
					// setAllCaps exists from Ice Cream Sandwich on; older releases get the text
					// itself upper-cased with the stored locale.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						textView.setAllCaps(true);
					} else {
						textView.setText(textView.getText().toString().toUpperCase(this.locale));
					}
				}

				// Applied after the base text color so the selected tab's color wins.
				if (index == selectedPosition) {
					textView.setTextColor(selectedTextColor);
				}
			}
			// RelativeLayout tabs are the inflated badge tabs, which hold a title and a count view
			// looked up by id.
			if (tabView instanceof RelativeLayout) {
				tabView.setLayoutParams(this.shouldExpand ? this.expandedTabParams : this.defaultTabParams);
				LinearLayout.LayoutParams tmpLayoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
				tmpLayoutParams.height = ScreenUtils.dpToPx(context, 40.0F);
				tmpLayoutParams.height -= 2 * this.underlineHeight;
				tabView.setLayoutParams(tmpLayoutParams);
				((RelativeLayout) tabView).setGravity(Gravity.CENTER);
				TextView textView = (TextView) tabView.findViewById(R.id.title);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
				textView.setTypeface(this.typeface, this.typefaceStyle);
				textView.setTextColor(this.textColor);
				if (shouldExpand) {
					RelativeLayout.LayoutParams tmpParams  = new RelativeLayout.LayoutParams(-2, -1);
					tmpParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					textView.setLayoutParams(tmpParams);
				}

				if (this.allCaps) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						textView.setAllCaps(true);
					} else {
						textView.setText(textView.getText().toString().toUpperCase(this.locale));
					}
				}

				if (index == selectedPosition) {
					textView.setTextColor(selectedTextColor);
				}

				TextView numView = (TextView) tabView.findViewById(R.id.title_num);
				
				if (index == selectedPosition)
					numView.setVisibility(View.GONE);
				else {
					// The adapter is cast without checking here, so RelativeLayout tabs require an
					// adapter that implements BadgeCountProvider; the badge shows only on
					// unselected tabs with a positive count.
					if(((BadgeCountProvider) viewPager.getAdapter()).getBadgeCount(index) > 0) {
						numView.setVisibility(View.VISIBLE);
					}
					else
						numView.setVisibility(View.GONE);
				}

			}

		}
	}

	public void populateTabs() {
		// Clearing first lets this be called again after adapter or setting changes without
		// duplicating tabs.
		this.tabsContainer.removeAllViews();
		this.tabCount = this.viewPager.getAdapter().getCount();
		for (int i = 0; i < this.tabCount; i++) {
			// IconResourceProvider takes precedence, so an adapter implementing both interfaces
			// gets icon tabs without badges.
			if (viewPager.getAdapter() instanceof IconResourceProvider) {
				int iconResource = ((IconResourceProvider) viewPager.getAdapter()).getIconResource(i);
				addIconTab(i, iconResource);
			} else {
				if (viewPager.getAdapter() instanceof BadgeCountProvider) {
					addTabWithBadge(i, viewPager.getAdapter().getPageTitle(i).toString(), ((BadgeCountProvider) viewPager.getAdapter()).getBadgeCount(i));
				} else {
					addTextTab(i, this.viewPager.getAdapter().getPageTitle(i).toString());
				}
			}
		}
		updateTabStyles();

		// A new layout listener is added on every call.
		getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
	}

	private void addTabWithBadge(int position, final String title, int count) {
		View tabView = View.inflate(getContext(), R.layout.viewpager_title_tab, null);
		TextView titleView = (TextView) tabView.findViewById(R.id.title);

		TextView numView = (TextView) tabView.findViewById(R.id.title_num);

		titleView.setText(title);

		if (count > 0) {
			// Counts above 99 get the max bubble background and no text; smaller counts show the
			// number.
			if (count > 99)
				numView.setBackgroundResource(R.mipmap.bubble_max_bg);
			else {
				numView.setText(count + "");
				numView.setBackgroundResource(R.mipmap.bubble_bg);
			}
			// The badge is made visible only when this tab is not the pager's current item.
			if (viewPager.getCurrentItem() != position)
				numView.setVisibility(View.VISIBLE);
		}

		// The count is read again from the adapter, and a zero count hides the badge whatever the
		// earlier branch did.
		if (((BadgeCountProvider) viewPager.getAdapter()).getBadgeCount(position) == 0)
			numView.setVisibility(View.GONE);

		addTabView(position, tabView);

	}

	private void addTextTab(final int position, String title) {
		final TextView textView = new TextView(getContext());
		textView.setText(title);
		textView.setGravity(Gravity.CENTER);
		textView.setSingleLine();

		addTabView(position, textView);
	}

	private void addIconTab(final int position, int resId) {
		ImageButton imageButton = new ImageButton(getContext());
		imageButton.setImageResource(resId);
		addTabView(position, imageButton);
	}

	private void addTabView(int position, View tabView) {
		tabView.setFocusable(true);
		tabView.setOnClickListener(new TabClickListener(this, position));
		tabView.setPadding(this.tabPaddingLeftRight, 0, this.tabPaddingLeftRight, 0);
		// Inserted at index position, so tab order follows adapter order as long as tabs are added
		// in ascending position.
		tabsContainer.addView(tabView, position, this.shouldExpand ? this.expandedTabParams : this.defaultTabParams);
	}

	final void scrollToTab(int position, int offset) {
		if (this.tabCount == 0) {
			return;
		}

		// Targets the tab's left edge plus the in-page offset, then shifts back by scrollOffset so
		// the tab is not flush with the left edge; e.g. left 300, offset 0, scrollOffset 52 gives
		// 248.
		int newScrollX = this.tabsContainer.getChildAt(position).getLeft() + offset;
		// The first tab at rest is not shifted, so the strip can sit at scroll 0.
		if ((position > 0) || (offset > 0)) {
			newScrollX -= this.scrollOffset;
		}

		// Skips scrollTo when the target has not changed, which happens often during repeated
		// scroll callbacks.
		if (newScrollX != this.lastScrollX) {
			this.lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}
}
