/*
 * Compound view that shows a book's editor recommendation and introduction, each led by a prefix
 * string and a coloured span, collapsed to three lines or expanded by a tap. setContent fills the
 * texts and registers a LineCountLayoutListener, which after layout stores the real line counts,
 * picks a TYPE_RI value and calls applyTypeVisibility. A tap flips flag: expanding goes through
 * applyTypeLayout to restore the full line counts, and collapsing resets both views to three lines
 * and calls setContent again, which classifies anew after the next layout. The views, line counts
 * and type constants are package-visible so the listener can use them.
 */
package com.weltetia.app.reader.res.views.customview;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.StringUtils;

/**
 * 书籍的推荐语(编辑推荐)和图书说明公用的View
 */
public class MyIntrouceLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Package-visible so LineCountLayoutListener can read the views and remove itself from this
     * container's observer.
     */
    RelativeLayout recommendAndIntroLayout;
    //推荐语
    TextView recommendedTv;
    //图书介绍
    TextView introductionInfoTv;
    //更多内容
    private ImageView recommendMoreIv;

    /**
     * 当前推荐语textview的行数
     */
    int recommendedLines;
    /**
     * 当前图书介绍textview的行数
     */
    int introductionLines;
    /**
     * True while expanded; the view starts collapsed and every handled tap flips it.
     */
    private boolean flag = false;

    /**
     * 编辑推荐语的具体对象
     */
    private String editorRecommend;
    /**
     * 图书介绍的具体对象
     */
    private String introduction;

    /**
     * 编辑推荐语的html内容对象 包括其他修饰的标签
     */
    private String editorRecommendHtml;
    /**
     * 图书介绍的html内容对象 包括其他修饰的标签
     */
    private String introductionHtml;
    /**
     * One span instance for both texts, always set over characters 0 to 4, so setSpan throws if
     * the trimmed text is shorter than four characters.
     */
    ForegroundColorSpan colorSpan;

    public TextView getBookdetailIntroductionInfoTv() {
        return this.introductionInfoTv;
    }

    public TextView getBookdetailRecommendedTv() {
        return this.recommendedTv;
    }

    /**
     * 获取实际的产品图书界面的图书介绍控件的真实行数
     */
    public int getIntroductionTextRealLines() {
        return this.introductionLines;
    }

    /**
     * 获取实际的产品图书界面的推荐语控件的真实行数
     */
    public int getRecommendedTextRealLines() {
        // Both counts stay 0 until the layout listener has run once.
        return this.recommendedLines;
    }

    public int getTYPE_RI() {
        return TYPE_RI;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All four clickable views do the same thing, so a tap anywhere in the block toggles
        // between expanded and collapsed.
        if (id == R.id.bookdetail_recommend_and_introduction_layout) {
            flag = !flag;
            updateMoreIcon();
        } else if (id == R.id.recommend_more_iv) {
            flag = !flag;
            updateMoreIcon();
        } else if (id == R.id.bookdetail_recommended_tv) {
            flag = !flag;
            updateMoreIcon();
        } else if (id == R.id.bookdetail_introduction_info_tv) {
            flag = !flag;
            updateMoreIcon();
        }
    }

    public void setTYPE_RI(int TYPE_RI) {
        this.TYPE_RI = TYPE_RI;
    }

    /**
     * 设置是否显示编辑推荐语或者图书介绍
     */
    //每个都不显示
    final int TYPE_NONE_RI = 10000;
    //编辑推荐和图书介绍都显示
    final int TYPE_BOTH_SHOW_RI = 10001;
    //仅显示编辑推荐语 且行数不超过3行
    final int TYPE_ONLY_SHOW_RECOMMENDED = 10002;
    //仅显示编辑推荐语 且行数超过3行
    final int TYPE_NORMAL_SHOW_RECOMMENDED_ONLY = 10003;
    //仅显示图书介绍 且行数不超过3行
    final int TYPE_ONLY_SHOW_INTRODUCTION = 10004;
    //仅显示图书介绍 且行数超过3行
    final int TYPE_NORMAL_SHOW_INTRODUCTION_ONLY = 10005;

    /**
     * Defaults to 0, which matches no switch case, so expanding before the first classification
     * only hides the divider and swaps the arrow.
     */
    private int TYPE_RI;

    public MyIntrouceLayout(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public MyIntrouceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);

    }

    public MyIntrouceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);

    }

    /**
     * 根据type隐藏不需要显示的控件
     */
    final void applyTypeVisibility(int typeRi) {
        // Only hides views, apart from pinning a short recommendation's line count, and never
        // makes one visible again; views hidden here stay gone across later setContent calls
        // unless applyTypeLayout shows them.
        switch (typeRi) {
            case TYPE_NONE_RI:
                setViewVisibility(getBookdetailRecommendedTv(), GONE);
                setViewVisibility(getBookdetailIntroductionInfoTv(), GONE);
                setViewVisibility(recommendMoreIv, GONE);
                break;
            case TYPE_BOTH_SHOW_RI:
                // Both texts present: the introduction starts hidden and the arrow stays. A
                // recommendation of three lines or fewer is fixed to its exact count, so 2 lines
                // gives setLines(2).
                if (getRecommendedTextRealLines() <= 3) {
                    getBookdetailRecommendedTv().setLines(getRecommendedTextRealLines());
                }
                setViewVisibility(getBookdetailIntroductionInfoTv(), GONE);
                break;
            case TYPE_ONLY_SHOW_RECOMMENDED:
                setViewVisibility(getBookdetailIntroductionInfoTv(), GONE);
                setViewVisibility(recommendMoreIv, GONE);
                break;
            case TYPE_NORMAL_SHOW_RECOMMENDED_ONLY:
                setViewVisibility(getBookdetailIntroductionInfoTv(), GONE);
                break;
            case TYPE_ONLY_SHOW_INTRODUCTION:
                setViewVisibility(getBookdetailRecommendedTv(), GONE);
                setViewVisibility(recommendMoreIv, GONE);
                // Only this type, a short introduction alone, gets the extra padding.
                applyPadding();
                break;
            case TYPE_NORMAL_SHOW_INTRODUCTION_ONLY:
                setViewVisibility(getBookdetailRecommendedTv(), GONE);
                break;
        }
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflated without a parent and then added, so the layout root's own layout_ attributes
        // from XML are not applied; the lookups below search this view's subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.my_introuce_layout, null);
        addView(view);
        recommendAndIntroLayout = (RelativeLayout) findViewById(R.id.bookdetail_recommend_and_introduction_layout);
        recommendedTv = (TextView) findViewById(R.id.bookdetail_recommended_tv);
        introductionInfoTv = (TextView) findViewById(R.id.bookdetail_introduction_info_tv);
        recommendMoreIv = (ImageView) findViewById(R.id.recommend_more_iv);
        recommendAndIntroLayout.setOnClickListener(this);
        introductionInfoTv.setOnClickListener(this);
        recommendedTv.setOnClickListener(this);
        recommendMoreIv.setOnClickListener(this);
        //编辑推荐语以及图书介绍的前缀使用颜色值
        colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_text_color));


    }

    /**
     * Results appear only after the next layout pass, because each call registers a new one-shot
     * listener. When both texts are empty, only the container is hidden and no listener is added,
     * so the line counts and type from an earlier call remain.
     */
    public void setContent(String eitorRecommend, String introduction) {
        this.editorRecommend = eitorRecommend;
        this.introduction = introduction;
        boolean isHideEditorRecommend = TextUtils.isEmpty(eitorRecommend);
        boolean isHideIntroduction = TextUtils.isEmpty(introduction);
        if (isHideEditorRecommend && isHideIntroduction) {
            recommendAndIntroLayout.setVisibility(GONE);
        } else {
            //两者不都为空 则显示
            recommendAndIntroLayout.setVisibility(VISIBLE);
            introductionInfoTv = (TextView) findViewById(R.id.bookdetail_introduction_info_tv);
            recommendMoreIv = (ImageView) findViewById(R.id.recommend_more_iv);
            // An empty text maps to an empty string, which the check below and setIntroductionText
            // treat as nothing to show; otherwise the prefix and raw text are joined and later
            // parsed as HTML.
            editorRecommendHtml = isHideEditorRecommend ? "" : getResources().getString(R.string.bookdetail_editor_recommend_prefix) + editorRecommend;
            introductionHtml = isHideIntroduction ? "" : getResources().getString(R.string.bookdetail_book_introduction_prefix) + introduction;
            // sp is reused: the recommendation is set from it first, then setIntroductionText
            // clears and refills it, so the listener receives the introduction text whenever there
            // is one.
            final SpannableStringBuilder sp = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(editorRecommendHtml)) {
                sp.append(toSpanned(editorRecommendHtml.trim()));
                sp.setSpan(colorSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                recommendedTv.setText(sp);
            }
            setIntroductionText(sp, introductionHtml);

            //宽高放置在控件初始化之后, 获取实际的控件真实行数
            recommendAndIntroLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LineCountLayoutListener(this, isHideEditorRecommend, isHideIntroduction, sp));

        }
    }

    /**
     * 设置推荐语和图书介绍区域的内边距
     */
    private void applyPadding() {
        try {
            // Dimensions come from the application's resources rather than this view's context;
            // any failure is printed and the padding stays unchanged.
            Resources resources = BaseApplication.getInstance().getResources();
            findViewById(R.id.bookdetail_recommend_and_introduction_layout).setPadding(resources.getDimensionPixelSize(R.dimen.default_margin20dp), resources.getDimensionPixelSize(R.dimen.dp_15), resources.getDimensionPixelSize(R.dimen.default_margin20dp), resources.getDimensionPixelSize(R.dimen.dp_15));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更多箭头切换
     */
    private void updateMoreIcon() {
        if (flag) {
            //不隐藏
            recommendMoreIv.setImageResource(R.mipmap.icon_more_content_up);
            // Expanding restores the real line counts for the type chosen by the last
            // classification.
            applyTypeLayout(TYPE_RI);

        } else {
            //隐藏
            //隐藏下划线
            findViewById(R.id.divider_layout).setVisibility(GONE);
            recommendMoreIv.setImageResource(R.mipmap.icon_more_content);
            // Both views are pinned back to three lines before the text is rebuilt and classified
            // again.
            introductionInfoTv.setLines(3);
            recommendedTv.setLines(3);
            // Rebuilds with both stored texts so the layout is classified the same way again.
            setContent(editorRecommend,introduction);
        }
    }

    /**
     * 针对不同的type展示不同的模式
     */
    private void applyTypeLayout(int typeRi) {
        // The divider is hidden for every type first; only TYPE_BOTH_SHOW_RI shows it again.
        findViewById(R.id.divider_layout).setVisibility(GONE);

        switch (typeRi) {
            case TYPE_NONE_RI:
                break;
            case TYPE_BOTH_SHOW_RI:
                getBookdetailRecommendedTv().setLines(getRecommendedTextRealLines());
                getBookdetailIntroductionInfoTv().setLines(getIntroductionTextRealLines());
                setViewVisibility(getBookdetailIntroductionInfoTv(), VISIBLE);
                findViewById(R.id.divider_layout).setVisibility(VISIBLE);
                break;
            // A short lone text is already shown in full, so nothing changes.
            case TYPE_ONLY_SHOW_RECOMMENDED:
                break;
            case TYPE_NORMAL_SHOW_RECOMMENDED_ONLY:
                getBookdetailRecommendedTv().setLines(getRecommendedTextRealLines());
                break;
            case TYPE_ONLY_SHOW_INTRODUCTION:
                break;
            case TYPE_NORMAL_SHOW_INTRODUCTION_ONLY:
                // The listener cut this text to three lines plus an ellipsis, so the full text is
                // rebuilt from introductionHtml in a fresh builder.
                getBookdetailIntroductionInfoTv().setLines(getIntroductionTextRealLines());
                setIntroductionText(new SpannableStringBuilder(), introductionHtml);
                break;
        }
    }

    /**
     * 由于介绍语需要显示 三行以上时修改介绍语的最后一行内容的方法提成出来
     */
    void setIntroductionText(SpannableStringBuilder sp, String introductionHtml) {
        // Empty introductionHtml leaves sp and the view untouched, so sp keeps the recommendation
        // text.
        if (!TextUtils.isEmpty(introductionHtml)) {
            sp.clear();
            sp.append(toSpanned(introductionHtml.trim()));
            sp.setSpan(colorSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            introductionInfoTv.setText(sp);
        }
    }

    private CharSequence toSpanned(String string) {
        if (StringUtils.isEmpty(string)) {
            return "";
        } else {
            // Legacy-mode parsing on API 24 and later, the single-argument form below that; both
            // turn the tags into styling spans.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(string);
        }
    }

    public void setViewVisibility(View view, int visible) {
        if (view != null) {
            view.setVisibility(visible);
        }
    }
}
