package com.jd.app.reader.bookstore.channel;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.bookstore.channel.view.BSBannerModuleView;
import com.jd.app.reader.bookstore.channel.view.BSBaseModuleView;
import com.jd.app.reader.bookstore.channel.view.BSBookListModuleView;
import com.jd.app.reader.bookstore.channel.view.BSCircleModuleView;
import com.jd.app.reader.bookstore.channel.view.BSFourBannerModuleView;
import com.jd.app.reader.bookstore.channel.view.BSRecommendModuleView;
import com.jd.app.reader.bookstore.channel.view.BSSpecialPriceModuleView;
import com.jd.app.reader.bookstore.entity.BSChildModuleEntity;

import java.util.List;

/**
 * The module rows of a native channel page; the module type picks the row view (1 banner, 2
 * circle, 3 four banners, 4 recommend, 5 special price, other types a book list). Each row gets
 * an empty container that the module view fills on bind.
 */
class BSChannelPageAdapter extends RecyclerView.Adapter<BSBaseModuleView> {
    private final Context context;
    private final List<BSChildModuleEntity> modules;

    BSChannelPageAdapter(Context context, List<BSChildModuleEntity> modules) {
        this.context = context;
        this.modules = modules;
    }

    @Override
    public int getItemViewType(int position) {
        return modules.get(position).moduleType;
    }

    @Override
    public BSBaseModuleView onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout container = new RelativeLayout(context);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        switch (viewType) {
            case 1:
                return new BSBannerModuleView(context, container);
            case 2:
                return new BSCircleModuleView(context, container);
            case 3:
                return new BSFourBannerModuleView(context, container);
            case 4:
                return new BSRecommendModuleView(context, container);
            case 5:
                return new BSSpecialPriceModuleView(context, container);
            default:
                return new BSBookListModuleView(context, container);
        }
    }

    @Override
    public void onBindViewHolder(BSBaseModuleView holder, int position) {
        holder.bindEntity(modules.get(position));
    }

    @Override
    public int getItemCount() {
        return modules == null ? 0 : modules.size();
    }
}
