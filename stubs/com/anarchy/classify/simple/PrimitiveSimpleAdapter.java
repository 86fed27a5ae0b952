// Stand-in for com.anarchy.classify (not served): grid adapter with folders (groups with children), a folder dialog and drag to reorder/merge.
package com.anarchy.classify.simple;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.anarchy.classify.a.c_2;
import com.anarchy.classify.adapter.BaseMainAdapter;
import com.anarchy.classify.adapter.BaseSubAdapter;

import java.util.List;

public abstract class PrimitiveSimpleAdapter<Sub, VH extends PrimitiveSimpleAdapter.ViewHolder> {
    /** Tag of the view group inside a main cell that shows a folder's first covers. */
    private static final String SUB_CONTAINER_TAG = "classify_sub_container";
    private static final int SPAN = 3;

    private final MainAdapter mainAdapter = new MainAdapter();
    private final SubAdapter subAdapter = new SubAdapter();
    private Dialog folderDialog;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    // ---- data the subclass supplies ----

    /** Number of groups (top-level cells). */
    protected abstract int e();

    /** Number of children of a group (0 for a single item). */
    protected abstract int a(int groupIndex);

    /** The folder at this group index, or null when the group is a single item. */
    protected abstract Sub b(int groupIndex);

    /** Index of a folder among the groups. */
    protected abstract int a(Sub sub);

    protected abstract VH a(ViewGroup parent, int viewType);

    /** One small view for a child of a folder cell (its cover), or null for none. */
    public abstract View a(ViewGroup parent, View convertView, int groupIndex, int childIndex);

    protected abstract void a(VH holder, int groupIndex);

    protected void a(VH holder, int groupIndex, List<Object> payloads) {
        a(holder, groupIndex);
    }

    protected abstract void a(VH holder, int groupIndex, int childIndex);

    protected void a(VH holder, int groupIndex, int childIndex, List<Object> payloads) {
        a(holder, groupIndex, childIndex);
    }

    // ---- events the subclass handles ----

    /** A cell was clicked (childIndex -1 for a group). */
    protected abstract void d(VH holder, int groupIndex, int childIndex);

    /** A cell was long pressed (childIndex -1 for a group). */
    protected abstract void b(VH holder, int groupIndex, int childIndex);

    /** A child drag inside the open folder started. */
    protected void c(VH holder, int groupIndex, int childIndex) {
    }

    /** Whether the group at from may be merged into the group at to. */
    protected abstract boolean b(int fromGroupPosition, int toGroupPosition);

    /** Whether a group accepts a dropped item (it is a folder). */
    protected abstract boolean a(int groupIndex, View targetView);

    /** A group was moved from one index to another. */
    protected abstract void f(int fromGroupPosition, int toGroupPosition);

    /** The group at from was dropped onto the group at to. */
    protected abstract void e(int fromGroupPosition, int toGroupPosition);

    /** A child was moved inside its folder. */
    protected abstract void a(Sub sub, int fromChildPosition, int toChildPosition);

    /** A child was dragged out of its folder; returns the group index it was put at. */
    protected abstract int a(int groupPosition, Sub sub, int childPosition, int dropIndex, boolean forcedToEnd);

    /** A folder's content changed through a drag inside the folder dialog. */
    protected void h() {
    }

    /** Callback run after a drag on the main list ended, or null. */
    public abstract c_2 a();

    /** Binds the folder dialog to a group; the subclass looks up its views. */
    protected void b(Dialog dialog, int groupPosition) {
    }

    /** Shows the folder dialog for a group. */
    protected void a(Dialog dialog, int groupPosition) {
        subAdapter.group = groupPosition;
        subAdapter.notifyDataSetChanged();
        b(dialog, groupPosition);
        dialog.show();
    }

    /** Closes the folder dialog. */
    protected void a(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // ---- access and notification ----

    public BaseMainAdapter c() {
        return mainAdapter;
    }

    public BaseSubAdapter b() {
        return subAdapter;
    }

    public void g() {
        mainAdapter.notifyDataSetChanged();
        if (folderDialog != null && folderDialog.isShowing()) {
            subAdapter.notifyDataSetChanged();
        }
    }

    public void c(int groupIndex) {
        mainAdapter.notifyItemChanged(groupIndex);
    }

    public void a(int groupIndex, Object payload) {
        mainAdapter.notifyItemChanged(groupIndex, payload);
    }

    public void d(int start, int count) {
        mainAdapter.notifyItemRangeChanged(start, count);
        if (folderDialog != null && folderDialog.isShowing()) {
            subAdapter.notifyDataSetChanged();
        }
    }

    public void a(int start, int count, Object payload) {
        mainAdapter.notifyItemRangeChanged(start, count, payload);
        if (folderDialog != null && folderDialog.isShowing()) {
            subAdapter.notifyItemRangeChanged(0, subAdapter.getItemCount(), payload);
        }
    }

    // ---- folder dialog ----

    private static int idOf(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private void openFolder(Context context, int groupIndex) {
        if (folderDialog == null || folderDialog.getContext() != context) {
            folderDialog = createFolderDialog(context);
        }
        a(folderDialog, groupIndex);
    }

    private Dialog createFolderDialog(Context context) {
        Dialog dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        LinearLayout header = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setId(idOf(context, "text_title"));
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        EditText edit = new EditText(context);
        edit.setId(idOf(context, "edit_title"));
        edit.setSingleLine(true);
        edit.setVisibility(View.GONE);
        header.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView selectAll = new TextView(context);
        selectAll.setId(idOf(context, "text_select_all"));
        header.addView(selectAll);
        content.addView(header);
        FrameLayout container = new FrameLayout(context);
        container.setId(idOf(context, "sub_container"));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, SPAN));
        list.setAdapter(subAdapter);
        new ItemTouchHelper(new SubDragCallback(dialog, list)).attachToRecyclerView(list);
        container.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(container);
        dialog.setContentView(content);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    // ---- main list ----

    private class MainAdapter extends BaseMainAdapter<VH> {
        private ItemTouchHelper touchHelper;

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), SPAN));
            }
            touchHelper = new ItemTouchHelper(new MainDragCallback());
            touchHelper.attachToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            if (touchHelper != null) {
                touchHelper.attachToRecyclerView(null);
                touchHelper = null;
            }
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            VH holder = PrimitiveSimpleAdapter.this.a(parent, viewType);
            holder.itemView.setOnClickListener(v -> {
                int group = holder.getAdapterPosition();
                if (group == RecyclerView.NO_POSITION) {
                    return;
                }
                if (PrimitiveSimpleAdapter.this.b(group) != null) {
                    openFolder(v.getContext(), group);
                } else {
                    PrimitiveSimpleAdapter.this.d(holder, group, -1);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                int group = holder.getAdapterPosition();
                if (group != RecyclerView.NO_POSITION) {
                    PrimitiveSimpleAdapter.this.b(holder, group, -1);
                }
                return false;
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            PrimitiveSimpleAdapter.this.a(holder, position);
            bindSubViews(holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                PrimitiveSimpleAdapter.this.a(holder, position, payloads);
            }
        }

        @Override
        public int getItemCount() {
            return e();
        }

        private void bindSubViews(VH holder, int group) {
            View found = holder.itemView.findViewWithTag(SUB_CONTAINER_TAG);
            if (!(found instanceof ViewGroup)) {
                return;
            }
            ViewGroup container = (ViewGroup) found;
            int count = PrimitiveSimpleAdapter.this.a(group);
            int shown = 0;
            for (int i = 0; i < count; i++) {
                View old = shown < container.getChildCount() ? container.getChildAt(shown) : null;
                View view = PrimitiveSimpleAdapter.this.a(container, old, group, i);
                if (view == null) {
                    break;
                }
                if (view != old) {
                    if (old != null) {
                        container.removeViewAt(shown);
                    }
                    if (view.getParent() == null) {
                        container.addView(view, shown);
                    }
                }
                shown++;
            }
            while (container.getChildCount() > shown) {
                container.removeViewAt(container.getChildCount() - 1);
            }
        }
    }

    /** Long press drags a cell; dropping it on the middle of another merges, elsewhere moves. */
    private class MainDragCallback extends ItemTouchHelper.Callback {
        private int dragFrom = -1;
        private int mergeTarget = -1;
        private boolean moved;

        @Override
        public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder vh, int actionState) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && vh != null) {
                dragFrom = vh.getAdapterPosition();
                mergeTarget = -1;
                moved = false;
            }
        }

        @Override
        public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh, @NonNull RecyclerView.ViewHolder target) {
            int from = vh.getAdapterPosition();
            int to = target.getAdapterPosition();
            if (from < 0 || to < 0) {
                return false;
            }
            if (overCentre(vh.itemView, target.itemView) && PrimitiveSimpleAdapter.this.b(from, to)) {
                mergeTarget = to;
                return false;
            }
            mergeTarget = -1;
            f(from, to);
            mainAdapter.notifyItemMoved(from, to);
            moved = true;
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder vh, int direction) {
        }

        @Override
        public void clearView(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh) {
            super.clearView(rv, vh);
            int from = vh.getAdapterPosition();
            if (mergeTarget >= 0 && from >= 0 && from != mergeTarget
                    && (b(mergeTarget) != null || PrimitiveSimpleAdapter.this.b(from, mergeTarget))) {
                PrimitiveSimpleAdapter.this.e(from, mergeTarget);
                mainAdapter.notifyDataSetChanged();
                moved = true;
            }
            if (moved) {
                c_2 callback = PrimitiveSimpleAdapter.this.a();
                if (callback != null) {
                    callback.a();
                }
            }
            dragFrom = -1;
            mergeTarget = -1;
            moved = false;
        }

        private boolean overCentre(View dragged, View target) {
            float cx = dragged.getX() + dragged.getTranslationX() + dragged.getWidth() / 2f;
            float cy = dragged.getY() + dragged.getTranslationY() + dragged.getHeight() / 2f;
            float left = target.getX() + target.getWidth() / 4f;
            float top = target.getY() + target.getHeight() / 4f;
            return cx >= left && cx <= left + target.getWidth() / 2f && cy >= top && cy <= top + target.getHeight() / 2f;
        }
    }

    // ---- open folder ----

    private class SubAdapter extends BaseSubAdapter<VH> {
        int group = -1;

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            VH holder = PrimitiveSimpleAdapter.this.a(parent, viewType);
            holder.itemView.setOnClickListener(v -> {
                int child = holder.getAdapterPosition();
                if (child != RecyclerView.NO_POSITION && group >= 0) {
                    PrimitiveSimpleAdapter.this.d(holder, group, child);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                int child = holder.getAdapterPosition();
                if (child != RecyclerView.NO_POSITION && group >= 0) {
                    PrimitiveSimpleAdapter.this.b(holder, group, child);
                }
                return false;
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            PrimitiveSimpleAdapter.this.a(holder, group, position);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                PrimitiveSimpleAdapter.this.a(holder, group, position, payloads);
            }
        }

        @Override
        public int getItemCount() {
            return group < 0 || group >= e() ? 0 : PrimitiveSimpleAdapter.this.a(group);
        }
    }

    /** Drags inside the open folder reorder it; a drop outside the list takes the book out. */
    private class SubDragCallback extends ItemTouchHelper.Callback {
        private final Dialog dialog;
        private final RecyclerView list;
        private boolean outside;
        private boolean moved;

        SubDragCallback(Dialog dialog, RecyclerView list) {
            this.dialog = dialog;
            this.list = list;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder vh, int actionState) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && vh != null) {
                outside = false;
                moved = false;
                PrimitiveSimpleAdapter.this.c((VH) vh, subAdapter.group, vh.getAdapterPosition());
            }
        }

        @Override
        public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh, @NonNull RecyclerView.ViewHolder target) {
            Sub sub = b(subAdapter.group);
            int from = vh.getAdapterPosition();
            int to = target.getAdapterPosition();
            if (sub == null || from < 0 || to < 0) {
                return false;
            }
            PrimitiveSimpleAdapter.this.a(sub, from, to);
            subAdapter.notifyItemMoved(from, to);
            moved = true;
            return true;
        }

        @Override
        public void onChildDraw(@NonNull android.graphics.Canvas c, @NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh,
                                float dX, float dY, int actionState, boolean active) {
            super.onChildDraw(c, rv, vh, dX, dY, actionState, active);
            Rect bounds = new Rect(0, 0, rv.getWidth(), rv.getHeight());
            float cx = vh.itemView.getLeft() + dX + vh.itemView.getWidth() / 2f;
            float cy = vh.itemView.getTop() + dY + vh.itemView.getHeight() / 2f;
            outside = active && !bounds.contains((int) cx, (int) cy);
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder vh, int direction) {
        }

        @Override
        public void clearView(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh) {
            super.clearView(rv, vh);
            int group = subAdapter.group;
            Sub sub = b(group);
            int child = vh.getAdapterPosition();
            if (outside && sub != null && child >= 0) {
                PrimitiveSimpleAdapter.this.a(group, sub, child, e(), true);
                a(dialog);
                g();
                moved = true;
            }
            if (moved) {
                h();
            }
            outside = false;
            moved = false;
        }
    }
}
