/*
 * Backs the channel editor grid. A single position space holds, in order: the title row, a
 * selected-channels header, the selected channels, an unselected-channels header and the
 * unselected channels. Positions map onto the two lists given to the constructor, and the adapter
 * edits those lists in place when a channel is dragged, tapped into the selected area or sent
 * back. List changes happen first. A snapshot image can slide over the grid while the real cell is
 * hidden, and follow-up runnables are posted 350 ms later, the same length as the translate
 * animation. ChannelMoveListener reports adds and drag reorders to the owner.
 */
package com.jd.app.reader.bookstore.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.channel.helper.ItemTouchAdapter;
import com.jd.app.reader.bookstore.channel.helper.ItemTouchViewHolder;
import com.jd.app.reader.bookstore.entity.BSChannelEditorInfoEntity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.DefaultLoader;
import com.weltetia.app.reader.tools.util.Loader;

import java.util.List;

/**
 * 频道编辑Adapter。
 */
public class ChannelEditorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {
    //回调
    ChannelMoveListener listener;
    //已选择的频道列表
    List<BSChannelEditorInfoEntity> selectedChannels;
    //未选择的频道列表
    List<BSChannelEditorInfoEntity> unselectedChannels;
    //drag实现
    ItemTouchHelper touchHelper;
    /**
     * Gaps in pixels, read from the dp_14 and dp_15 dimensions.
     */
    int verticalSpacing;
    int horizontalSpacing;
    protected Loader itemHelper = new DefaultLoader();

    private LayoutInflater inflater;
    private View.OnClickListener headerClickListener;
    private Vibrator vibrator;
    /**
     * Bound to the looper of the thread that creates the adapter; used to delay the move
     * runnables.
     */
    private Handler handler = new Handler();

    /**
     * 构造实例
     *
     * @param context             上下文
     * @param selectedChannels    已选择的频道列表
     * @param unselectedChannels  未选择的频道列表
     * @param headerClickListener 标题关闭点击事件
     * @param vibrator            选择震动
     */
    public ChannelEditorAdapter(Context context,
                                ItemTouchHelper touchHelper,
                                List<BSChannelEditorInfoEntity> selectedChannels,
                                List<BSChannelEditorInfoEntity> unselectedChannels,
                                View.OnClickListener headerClickListener,
                                Vibrator vibrator) {
        this.horizontalSpacing = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
        this.verticalSpacing = context.getResources().getDimensionPixelSize(R.dimen.dp_14);
        this.inflater = LayoutInflater.from(context);
        this.touchHelper = touchHelper;
        this.selectedChannels = selectedChannels;
        this.unselectedChannels = unselectedChannels;
        this.headerClickListener = headerClickListener;
        this.vibrator = vibrator;
    }

    @Override
    public int getItemCount() {
        return 3 //header & two headers divided by channels
                + selectedChannels.size()
                + unselectedChannels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 selected channels: 0 title, 1 selected header, 2 to 4 selected channels,
        // 5 unselected header, 6 onward unselected channels.
        if (position == 0) {//标题
            return 0;
        } else if (position == 1) {// statement title 已选择
            return 1;
        } else if (position == 2 + selectedChannels.size()) {// statement title 未选择
            return 3;
        } else if (position > 1 && position < selectedChannels.size() + 2) {// selected channels
            return 2;
        }
        return 4;// unselected channels
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The selected index is position minus 2. The unselected index is position minus the
        // selected count minus 3, so with 3 selected, position 6 binds unselectedChannels[0].
        if (holder instanceof SelectedChannelViewHolder) {// selected channels
            SelectedChannelViewHolder viewHolder = (SelectedChannelViewHolder) holder;
            viewHolder.nameView.setText(selectedChannels.get(position - 2).getChannelName());
            // Only the first selected cell, at position 2, gets a transparent background instead
            // of the editor cell background.
            if (position == 2) {
                viewHolder.nameView.setBackgroundColor(viewHolder.nameView.getContext().getResources().getColor(R.color.transparent));
            } else {
                viewHolder.nameView.setBackgroundResource(R.drawable.item_channel_editor_view_bg);
            }
        } else if (holder instanceof UnselectedChannelViewHolder) {// unselected channels
            ((UnselectedChannelViewHolder) holder).nameView.setText(unselectedChannels.get(position - selectedChannels.size() - 3).getChannelName());
        }
        // startItemAnimation hides the real cell while its snapshot moves; rebinding makes it
        // visible again so a recycled view does not stay hidden.
        if (holder.itemView.getVisibility() == View.INVISIBLE) {
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {// title
                // Inflated without a parent, so the XML root layout params are dropped;
                // setItemHeight supplies params for channel cells.
                View header = inflater.inflate(R.layout.bookstore_channel_editor_title, null);
                CloseViewHolder holder = new CloseViewHolder(header);
                if (headerClickListener != null) {
                    holder.closeButton.setOnClickListener(headerClickListener);
                }
                return holder;
            }
            case 1: {// 已选择
                View selectedTitle = inflater.inflate(R.layout.bookstore_channel_editor_selected_title, null);
                return new AdapterViewHolder(this, selectedTitle);
            }
            case 3: {// 未选择
                View unselectedTitle = inflater.inflate(R.layout.bookstore_channel_editor_unselected_title, null);
                return new EditorViewHolder(this, unselectedTitle);
            }
            case 2: {// selected channels
                View view = inflater.inflate(R.layout.item_channels_editor, null);
                SelectedChannelViewHolder holder = new SelectedChannelViewHolder(view);
                // Selected cells get both tap and long-press handling; only the tap listener
                // receives the RecyclerView parent.
                holder.nameView.setOnClickListener(new ChannelItemClickListener(this, holder, parent));
                holder.nameView.setOnLongClickListener(new ChannelItemLongClickListener(this, holder));
                return holder;
            }
            case 4: {// unselected channels
                View view = inflater.inflate(R.layout.item_channels_editor, null);
                UnselectedChannelViewHolder holder = new UnselectedChannelViewHolder(view);
                // Unselected cells handle only taps, with the RecyclerView passed along for the
                // move.
                holder.nameView.setOnClickListener(new ChannelMoveClickListener(this, parent, holder));
                return holder;
            }
        }
        // Any view type other than 0 to 4 yields no holder.
        return null;
    }

    /**
     * 设置频道点击监听事件
     *
     * @param dragListener 回调
     */
    public void setOnMyChannelItemClickListener(ChannelMoveListener dragListener) {
        this.listener = dragListener;
    }

    /**
     * 将未选择的频道移往已选择区域
     *
     * @return 移动前的adapter位置，越界时返回-1
     */
    int moveToSelected(UnselectedChannelViewHolder holder) {
        // Reads the holder's current adapter position, so the holder must still be bound.
        int currentPosition = holder.getAdapterPosition();

        // Example: with 3 selected channels, a tap at position 7 gives index 7 - 2 - 3 - 1 = 1 in
        // unselectedChannels.
        int realPosition = currentPosition - 2 - selectedChannels.size() - 1;
        if (realPosition > unselectedChannels.size() - 1) {
            return -1;
        }
        BSChannelEditorInfoEntity channel = unselectedChannels.get(realPosition);
        // set channel selected
        channel.setSelected(true);
        // remove from unselected channels
        unselectedChannels.remove(realPosition);
        // add to selected channels
        selectedChannels.add(channel);
        // Returns the position the channel had before the lists changed; the channel now sits last
        // in selectedChannels.
        return currentPosition;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Both positions must lie in the selected range, so subtracting 2 gives list indexes. For
        // example, moving from 3 to 5 takes selected[1] out and reinserts it at selected[3].
        BSChannelEditorInfoEntity info = selectedChannels.get(fromPosition - 2);
        selectedChannels.remove(fromPosition - 2);
        selectedChannels.add(toPosition - 2, info);
        // Reports moveType 2 (drag sort) with the destination before announcing the move. The
        // listener must have been set through setOnMyChannelItemClickListener beforehand, as
        // selectItem also requires.
        listener.onChannelMoved(2, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    final void addToSelected(UnselectedChannelViewHolder holder) {
        int toPosition = moveToSelected(holder);
        if (toPosition == -1) {
            return;
        }
        // Same 350 ms as the animation built by createTranslateAnimation.
        handler.postDelayed(new MoveToHeadRunnable(this, toPosition), 350);
    }

    final void startItemAnimation(RecyclerView recyclerView, View view, float toXValue, float toYValue) {
        // The snapshot is added to the RecyclerView's parent so it is drawn over the grid.
        ViewGroup viewGroup = (ViewGroup) recyclerView.getParent();
        ImageView moveImageView = createDragImage(viewGroup, recyclerView, view);
        // Target coordinates become offsets from the cell's current left and top; for example,
        // target x 300 with left 120 moves the image 180 px right.
        Animation animation = createTranslateAnimation(toXValue - view.getLeft(), toYValue - view.getTop());
        // The real cell stays hidden until onBindViewHolder shows it again.
        view.setVisibility(View.INVISIBLE);
        moveImageView.startAnimation(animation);
        // The listener receives the group the snapshot was added to, together with the snapshot
        // itself.
        animation.setAnimationListener(new RemoveViewAnimationListener(this, viewGroup, moveImageView));
    }

    /**
     * Unmarks the bound selected channel and appends it to unselectedChannels, then posts
     * MoveToTailRunnable with its old adapter position after 350 ms.
     */
    void moveToUnselected(SelectedChannelViewHolder holder) {
        int currentPosition = holder.getAdapterPosition();
        int realPosition = currentPosition - 2;
        // Positions past the end of the selected list are ignored.
        if (realPosition > selectedChannels.size() - 1) {
            return;
        }
        BSChannelEditorInfoEntity item = selectedChannels.get(realPosition);
        // set value
        item.setSelected(false);
        // remove from current list
        selectedChannels.remove(realPosition);
        // add to other list
        unselectedChannels.add(item);

        handler.postDelayed(new MoveToTailRunnable(this, currentPosition), 350);
    }

    /**
     * Reports moveType 1 and moves the old position to the new last selected slot. For example,
     * with 4 selected after the add, the slot is 4 - 1 + 2 = 5; then every row is rebound.
     */
    private void selectItem(UnselectedChannelViewHolder holder) {
        int position = moveToSelected(holder);
        if (position == -1) {
            return;
        }
        listener.onChannelMoved(1, position);
        notifyItemMoved(position, selectedChannels.size() - 1 + 2);
        notifyDataSetChanged();
    }

    private ImageView createDragImage(ViewGroup viewGroup, RecyclerView recyclerView, View view) {
        // Discards any stale cache before enabling it, so getDrawingCache renders the cell as it
        // looks now.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView dragImageView = new ImageView(recyclerView.getContext());
        // A separate bitmap is built from the cache before caching is switched off again.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        dragImageView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);

        int[] itemLocation = new int[2];
        view.getLocationOnScreen(itemLocation);
        int[] recyclerLocation = new int[2];
        recyclerView.getLocationOnScreen(recyclerLocation);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        // The left margin is the cell's screen x; the top margin is the cell's screen y minus the
        // RecyclerView's screen y.
        layoutParams.setMargins(itemLocation[0], itemLocation[1] - recyclerLocation[1], 0, 0);
        viewGroup.addView(dragImageView, layoutParams);
        return dragImageView;
    }

    private TranslateAnimation createTranslateAnimation(float rightValue, float downValue) {
        // Starts at its own position and ends at the given absolute pixel offsets on each axis.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, rightValue,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, downValue);
        animation.setDuration(350);
        // Keeps the image at its final offset after the 350 ms run instead of snapping back.
        animation.setFillAfter(true);
        return animation;
    }

    class CloseViewHolder extends RecyclerView.ViewHolder {
        private ImageView closeButton;

        public CloseViewHolder(@NonNull View itemView) {
            super(itemView);
            closeButton = itemView.findViewById(R.id.mCloseBtn);
        }
    }

    class UnselectedChannelViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public UnselectedChannelViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.channelName);
            setItemHeight(nameView);
        }
    }

    private void setItemHeight(TextView nameView) {
        // Assumes the item view carries RecyclerView layout params or none at all.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) nameView.getLayoutParams();
        int height = BaseApplication.getBaseApplication().getResources().getDimensionPixelSize(R.dimen.dimen_35);
        // Missing params become MATCH_PARENT by dimen_35 and params with another height are
        // adjusted in place; params already at that height are left alone and not reapplied.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else if (layoutParams.height != height) {
            layoutParams.height = height;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else return;
        nameView.setLayoutParams(layoutParams);
    }

    /**
     * 已选择item
     */
    class SelectedChannelViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        private TextView nameView;

        public SelectedChannelViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.channelName);
            setItemHeight(nameView);
        }

        @Override
        public void onItemSelected() {
            // Picking an item up shows the pressed background and vibrates for 30 ms; onItemClear
            // restores the normal background.
            nameView.setBackgroundResource(R.drawable.item_channels_editor_pressed_bg);
            if (vibrator != null) {
                vibrator.vibrate(30);
            }
        }

        @Override
        public void onItemClear() {
            nameView.setBackgroundResource(R.drawable.item_channels_editor_bg);
        }
    }

    /**
     * 更新频道监听事件
     */
    interface ChannelMoveListener {
        /**
         * @param moveType 1：从未选择区域添加；2：已选择区域内拖动排序
         * @param position adapter位置
         */
        void onChannelMoved(int moveType, int position);
    }
}
