/*
 * Binds the rows of the channel editor list. Title rows are bold headers with no icons. Channel
 * rows show a delete icon when selected and an add icon otherwise, and rows whose allow-drag flag
 * is set hide both icons. A click on a row's icon goes to channelClickListener with that row's
 * position, the position of the first title row and whether the row is selected.
 */
package com.jd.app.reader.bookstore.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSChannelEditorInfoEntity;

import java.util.List;

public class BSChannelEditorAdapter extends BaseItemDraggableAdapter<BSChannelEditorInfoEntity, BaseViewHolder> {

    /**
     * Receives icon clicks; while it is null, clicks are ignored.
     */
    private OnChannelItemClickListener channelClickListener;

    protected BSChannelEditorAdapter() {
        super(null);
    }

    /**
     * Returns the index of the first title entry, or 0 when there is none; for example, [channel,
     * title, channel] gives 1.
     */
    private int findTitlePosition() {
        List<BSChannelEditorInfoEntity> data = getData();
        for (int i = 0; i < data.size(); i++) {
            BSChannelEditorInfoEntity entity = data.get(i);
            if (entity.isTitle()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final BSChannelEditorInfoEntity channelItem) {
        TextView textView = baseViewHolder.getView(R.id.mTitleName);
        ImageView DeleteImg = baseViewHolder.getView(R.id.mDeleteImg);
        ImageView DragImg = baseViewHolder.getView(R.id.mDragImg);
        View baseLine = baseViewHolder.getView(R.id.mLineView);
        View mItemLayout = baseViewHolder.getView(R.id.bookstore_activity_channel_editor_item_layout);

        textView.setText(channelItem.getChannelName());
        if (channelItem.isTitle()) {
            // Clears any listener left over from a recycled channel row.
            DeleteImg.setOnClickListener(null);
            textView.getPaint().setFakeBoldText(true);
            DeleteImg.setVisibility(View.GONE);
            DragImg.setVisibility(View.GONE);
            baseLine.setVisibility(View.GONE);

            // A width of -1 is MATCH_PARENT; the height is the dp_50 dimension, the same as for
            // channel rows.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    -1, mItemLayout.getContext().getResources().getDimensionPixelSize(R.dimen.dp_50));
            mItemLayout.setLayoutParams(layoutParams);
        } else {
            // The position is captured when the row is bound and reported as is on click.
            DeleteImg.setOnClickListener(new ChannelDeleteClickListener(channelItem, baseViewHolder.getLayoutPosition()));
            textView.getPaint().setFakeBoldText(false);
            if (channelItem.isSelected()) {
                DeleteImg.setBackgroundResource(R.mipmap.bookstore_channeleditor_delete_icon);
            } else {
                DeleteImg.setBackgroundResource(R.mipmap.bookstore_channeleditor_add_icon);
            }
            DeleteImg.setVisibility(View.VISIBLE);
            DragImg.setVisibility(View.VISIBLE);
            baseLine.setVisibility(View.VISIBLE);

            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    -1,mItemLayout.getContext().getResources().getDimensionPixelSize(R.dimen.dp_50));
            mItemLayout.setLayoutParams(layoutParams);
        }
        // This check runs after both branches above, so it overrides their icon visibility for
        // every row.
        if (channelItem.isAllowDrag()) {
            DeleteImg.setVisibility(View.GONE);
            DragImg.setVisibility(View.GONE);
        } else {
            DeleteImg.setVisibility(View.VISIBLE);
            DragImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 条目点击事件监听
     */
    interface OnChannelItemClickListener {
        /**
         * 管理界面下条目被点击
         * @param position
         * @param isSelected 是否是选中
         */
        void onChannelItemClick(int position, int top,  boolean isSelected);
    }

    /**
     * One listener is created per bind, holding the entity and its position; the title position is
     * looked up when the click happens.
     */
    class ChannelDeleteClickListener implements View.OnClickListener{

        private int position;
        private BSChannelEditorInfoEntity entity;

        public ChannelDeleteClickListener(BSChannelEditorInfoEntity channelItem,int position){
            this.entity = channelItem;
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            if (channelClickListener != null) {
                channelClickListener.onChannelItemClick(position,findTitlePosition(),entity.isSelected());
            }
        }
    }
}
