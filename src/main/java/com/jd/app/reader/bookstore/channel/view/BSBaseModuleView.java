package com.jd.app.reader.bookstore.channel.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.bookstore.entity.BSChildModuleEntity;

/**
 * A module row of a native channel page. It keeps its module, and loads its pictures while the
 * page is shown and lets them go while it is hidden.
 */
public abstract class BSBaseModuleView extends RecyclerView.ViewHolder {
    protected BSChildModuleEntity moduleEntity;

    public BSBaseModuleView(View itemView) {
        super(itemView);
    }

    public void bindModule(BSChildModuleEntity module) {
        this.moduleEntity = module;
    }

    public void bindEntity(BSChildModuleEntity entity) {
        bindModule(entity);
    }

    public void showImage() {
    }

    public void releaseImage() {
    }

    public void onModuleVisible() {
        if (moduleEntity != null) {
            showImage();
        }
    }

    public void onModuleHidden() {
        if (moduleEntity != null) {
            releaseImage();
        }
    }
}
