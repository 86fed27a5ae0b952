/*
 * Draws a row of vertical bars with random heights, bottom-aligned on a shared baseline. onLayout
 * rebuilds the bars and works out the baseline and spacing from the view size, and onDraw paints
 * the bars from left to right. The two attribute constructors read color, count, width and
 * interval from XML, while the one-argument constructor leaves count and width at 0. IconHandler
 * holds the view weakly and invalidates it on each message.
 */
package com.weltetia.app.reader.res.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jd.app.reader.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VoisePlayingIcon extends View {
	private Paint paint;
	//条形的颜色
	private int barColor = Color.RED;
	//条形的数量
	private int barCount;
	//条形的宽度
	private float barWidth;
	//条形的间距
	private float barSpacing;
	//条形是从左向右画的，画笔也是从左移动到右
	//条形基准线的y坐标
	private float baseY;
	//第i个条的左边x坐标
	private float barX;
	//动画间隔
	private int animDuration;
	/**
	 * 存放所有的Bar对象
	 */
	private List<Bar> bars;
	/**
	 * 定时器
	 */
	private Handler handler;
	/**
	 * 定时器运行标记
	 */
	private boolean running = false;

	public VoisePlayingIcon(Context context) {
		super(context);
		handler = new IconHandler(this);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		//设置抗锯齿
		paint.setAntiAlias(true);
		//设置画笔的颜色
		paint.setColor(barColor);
		// The list is created here, so onLayout and onDraw can rely on it not being null.
		bars = new ArrayList<>();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//每次绘制前重置x的位置，当前条形的x的位置=paddingLeft+0
		barX = getPaddingLeft() + 0;
		//绘制条形
		for (int i = 0; i < bars.size(); i++) {
			// Each bar rises from baseY by its own height. x then moves by width plus spacing, so
			// with padding 4, width 10 and spacing 6 the bars start at 4, 20 and 36.
			canvas.drawRect(barX, //左
					baseY - bars.get(i).getHeight(), //上
					barX + barWidth,       //右
					baseY,             //下
					paint);
			//更新x的位置
			barX += barWidth + barSpacing;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		//定基线
		baseY = getHeight() - getPaddingBottom();
		// A new Random on each layout means every layout pass produces new heights.
		Random random = new Random();
		//准备数据，注意生成的height不能超过可用高度
		if (null != bars) bars.clear();
		// The spacing set just after this loop splits the width left over after all bars into
		// barCount - 1 gaps. A width of 100 with no padding and four bars of 10 leaves 60, which
		// gives gaps of 20. With one bar the divisor is 0, but no gap follows the only bar.
		for (int i = 0; i < barCount; i++) {
			// nextInt(10)+1 ranges from 1 to 10, so each height is 10% to 100% of the height
			// inside the paddings; an inner height of 100 px gives 10 to 100 px.
			bars.add(new Bar((float) (0.1 * (random.nextInt(10) + 1) * (getHeight() - getPaddingBottom() - getPaddingTop()))));
		}
		//计算条形间距
		barSpacing = (getWidth() - getPaddingLeft() - getPaddingRight() - barWidth * barCount) / (barCount - 1);
	}

	public VoisePlayingIcon(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		handler = new IconHandler(this);
		// Defaults: count 4, animation interval 40 and bar width 5 dp.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.voisePlayingIconAttr);
		barColor = array.getColor(R.styleable.voisePlayingIconAttr_vpi_bar_color, Color.RED);
		barCount = array.getInt(R.styleable.voisePlayingIconAttr_vpi_bar_count, 4);
		// The width attribute is read as a float in dp and converted to pixels, with 5 dp as the
		// default.
		barWidth = DimensionUtil.dpToPx(getContext(), array.getFloat(R.styleable.voisePlayingIconAttr_vpi_width, 5));
		animDuration = array.getInt(R.styleable.voisePlayingIconAttr_vpi_duration, 40);
		// The TypedArray is recycled once every attribute is read and must not be used after this.
		array.recycle();
		initPaint();
	}

	public VoisePlayingIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		handler = new IconHandler(this);
		// Reads the same attributes as the two-argument constructor; defStyleAttr is passed only
		// to the superclass.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.voisePlayingIconAttr);
		barColor = array.getColor(R.styleable.voisePlayingIconAttr_vpi_bar_color, Color.RED);
		barCount = array.getInt(R.styleable.voisePlayingIconAttr_vpi_bar_count, 4);
		barWidth = DimensionUtil.dpToPx(getContext(), array.getFloat(R.styleable.voisePlayingIconAttr_vpi_width, 5));
		animDuration = array.getInt(R.styleable.voisePlayingIconAttr_vpi_duration, 40);
		array.recycle();
		initPaint();
	}

	/**
	 * 条形类，保存每个条形的高度。
	 */
	public class Bar {
		/**
		 * Holds one bar's height in pixels, fixed when the bar is created; heights change only
		 * when onLayout builds new bars.
		 */
		public Bar(float height) {
			this.height = height;
		}

		private float height;

		public float getHeight() {
			return height;
		}
	}

	private static class IconHandler extends Handler {
		/**
		 * The weak reference lets the view be garbage-collected while messages are still queued,
		 * and a cleared reference makes handleMessage do nothing.
		 */
		private WeakReference<VoisePlayingIcon> viewRef;

		public IconHandler(VoisePlayingIcon iconView) {
			viewRef = new WeakReference<>(iconView);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			VoisePlayingIcon iconView = viewRef.get();
			if (null != iconView) iconView.invalidate();
		}
	}
}
