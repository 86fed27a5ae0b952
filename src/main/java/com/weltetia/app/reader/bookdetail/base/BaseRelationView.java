/*
 * Shows a single related book, with its cover, name, author and an audio badge, plus a count link
 * when there are more. Two separator strips are appended below the inflated content. Both
 * constructors run initView to build the layout and bind the widgets. setRelationInfo then fills
 * them from the first entry of a list, or hides the whole view when the list is empty. Callers
 * attach click handling to the more link and the content area through the two listener setters.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.List;

public abstract class BaseRelationView extends LinearLayout {
    // 标题
    protected TextView relationTitle;
    // 封面
    protected ImageView relationCover;
    //音频
    protected ImageView audioMark;
    // 书籍名称
    protected TextView relationName;
    // 作者
    protected TextView relationSource;
    // 更多
    protected TextView relationMore;
    //点击内容
    protected RelativeLayout contentLayout;

    protected boolean relationIsAudio = true;

    public BaseRelationView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BaseRelationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Vertical orientation stacks the children in the order they are added: the inflated content,
     * then a 0.5dp border-line strip, then a 5dp default-background strip.
     */
    private void initView(Context context) {
        setBackgroundColor(context.getResources().getColor(R.color.white));
        setOrientation(VERTICAL);
        View view = inflate(context, R.layout.detail_base_relation_layout, this);
        // Although named top, this line is added after the inflated layout, so it sits under the
        // content and above the bottom strip.
        View top = new View(context);
        top.setBackgroundColor(context.getResources().getColor(R.color.border_line));
        LinearLayoutCompat.LayoutParams topParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 0.5f));

        addView(top, topParams);
        View bottom = new View(context);
        bottom.setBackgroundColor(context.getResources().getColor(R.color.default_bg));
        LinearLayoutCompat.LayoutParams bottomParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 5f));
        addView(bottom, bottomParams);
        relationTitle = view.findViewById(R.id.detail_relation_title);
        relationCover = view.findViewById(R.id.detail_relation_cover);
        audioMark = view.findViewById(R.id.detail_relation_audio_mark);
        relationName = view.findViewById(R.id.detail_relation_name);
        relationSource = view.findViewById(R.id.detail_relation_source);
        relationMore = view.findViewById(R.id.detail_relation_more);
        contentLayout = view.findViewById(R.id.detail_relation_content_layout);
    }

    public void setRelationIsAudio(boolean ebook) {
        relationIsAudio = ebook;
    }

    public void setDetailRelationTitle(String title) {
        relationTitle.setText(title);
    }

    /**
     * Only the first entry is displayed; the others only feed the count. Three entries give a
     * visible 共3本 link, and a single entry hides the link.
     */
    public void setRelationInfo(List<BookDetailInfoEntity.RelatedBean> data) {
        if (CollectionUtils.isEmptyCollection(data)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            BookDetailInfoEntity.RelatedBean relatedBean = data.get(0);
            // The cover loads through ImageLoader with the default cover configuration and no
            // callback.
            ImageLoader.load(relationCover,relatedBean.getImageUrl(), DefaultImageConfigs.getDefaultCoverConfig(), null);
            // An mp3 format shows the audio badge; any other format, including a null one, hides
            // it.
            if("mp3".equals(relatedBean.getFormat())){
                audioMark.setVisibility(VISIBLE);
            } else {
                audioMark.setVisibility(GONE);
            }
            relationName.setText(relatedBean.getName());
            relationSource.setText(relatedBean.getAuthor());
            if (data.size() > 1) {
                relationMore.setVisibility(VISIBLE);
                relationMore.setText("共" + data.size() + "本");
            } else {
                relationMore.setVisibility(GONE);
            }
        }
    }

    public void setRelationMoreOnListener(View.OnClickListener onClickListener) {
        relationMore.setOnClickListener(onClickListener);

    }
    public void setRelationOnListener(View.OnClickListener onClickListener){
        contentLayout.setOnClickListener(onClickListener);
    }
}
