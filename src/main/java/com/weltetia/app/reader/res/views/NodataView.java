/*
 * A simple empty-state view that inflates a fixed icon-and-text layout into itself.
 * setImageResource and setTextContent replace the icon and the text only for a positive resource
 * id or non-empty text; otherwise the defaults from the layout stay.
 */
package com.weltetia.app.reader.res.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.tools.util.StringUtils;

/**
 * 弱网络、 无收藏数据、服务器连接不上
 */
public class NodataView extends RelativeLayout {
	private Context context;
	View contentView;
	private LinearLayout defaultLayout;
	private ImageView defaultIcon;
	private TextView defaultText;

	public NodataView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		contentView = View.inflate(this.context, R.layout.common_nodata_layout, this);

		defaultLayout = (LinearLayout) contentView.findViewById(R.id.mDefaultLayout);
		defaultIcon = (ImageView) contentView.findViewById(R.id.mDefaultIcon);
		defaultText = (TextView) contentView.findViewById(R.id.mDefaultText);
	}
	public void setImageResource(int value){
		// Ids of 0 or below are ignored, so the layout's icon stays.
		if(value > 0 ){
			defaultIcon.setBackgroundResource(value);
		}
	}
	public void setTextContent(String value){
		// Text that StringUtils.isEmpty reports as empty is ignored rather than clearing the
		// label.
		if(!StringUtils.isEmpty(value)){
			defaultText.setText(value);
		}
	}
	public NodataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public NodataView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
}
