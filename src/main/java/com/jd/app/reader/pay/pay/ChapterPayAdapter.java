/*
 * Grid adapter for chapter purchase options, with three cells per row at a fixed width. Each cell
 * shows the chapter count and the price, and turns tomato-coloured when selected.
 */
package com.jd.app.reader.pay.pay;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.app.reader.pay.R;
import com.weltetia.app.reader.data.entity.pay.ChapterPayItemEntity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.List;

public class ChapterPayAdapter extends BaseQuickAdapter<ChapterPayItemEntity, BaseViewHolder> {

    private final int itemWidth;

    public ChapterPayAdapter(Context context, @Nullable List<ChapterPayItemEntity> data) {
        super(R.layout.netnovel_pay_grid_item, data);
        // Screen width minus 20dp of margin and three 10dp gaps, split three ways. Example: a
        // 1080px screen at density 3 gives (1080 - 60 - 90) / 3 = 310px.
        itemWidth = (ScreenUtils.getScreenWidth(context)
                - ScreenUtils.dpToPx(context, 20.0F)
                - ScreenUtils.dpToPx(context, 10.0F) * 3) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterPayItemEntity item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Each recycled cell is forced to the computed width, whatever width the layout declares.
        layoutParams.width = itemWidth;
        helper.itemView.setLayoutParams(layoutParams);

        helper.getView(R.id.root_layout).setSelected(item.isSelected());
        // A count of 1 reads "本章节". Any other count N reads "后N章节". With no list bean, neither
        // text is set.
        if (item.getListBean() != null
                && item.getListBean().getCount() == 1){

            helper.setText(R.id.chapter_count, "本章节");
        }else if (item.getListBean() != null) {
            helper.setText(R.id.chapter_count, "后"+item.getListBean().getCount() + "章节");
        }
        if (item.getListBean() != null) {
            helper.setText(R.id.yuedou, item.getListBean().getJdPrice() + "阅豆");
        }

        // Both text views share one colour: `main_text_color` normally and `tomato` when the item
        // is selected.
        int color = BaseApplication.getJDApplication().getResources().getColor(R.color.main_text_color);
        if (item.isSelected()){
            color = BaseApplication.getJDApplication().getResources().getColor(R.color.tomato);
        }
        helper.setTextColor(R.id.chapter_count, color);
        helper.setTextColor(R.id.yuedou, color);
    }


}
