/*
 * Maps view classes to the skin attribute classes that can restyle them. A static default builder,
 * filled once in the static block, covers common widgets; each AttrRegistry instance wraps an
 * optional Builder for extra mappings. SkinManager reads both maps and matches a view against
 * every key that is its class or a superclass, so one view can collect attributes from several
 * keys.
 */
package com.weltetia.app.reader.res.skin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.weltetia.app.reader.res.skin.attr.BackgroundAttr;
import com.weltetia.app.reader.res.skin.attr.BaseAttr;
import com.weltetia.app.reader.res.skin.attr.CheckBoxAttr;
import com.weltetia.app.reader.res.skin.attr.ListViewDividerAttr;
import com.weltetia.app.reader.res.skin.attr.ProgressAttr;
import com.weltetia.app.reader.res.skin.attr.SeekBarAttr;
import com.weltetia.app.reader.res.skin.attr.SrcAttr;
import com.weltetia.app.reader.res.skin.attr.SwitchThumbAttr;
import com.weltetia.app.reader.res.skin.attr.SwitchTrackAttr;
import com.weltetia.app.reader.res.skin.attr.TextColorAttr;
import com.weltetia.app.reader.res.skin.attr.TextDrawableBottomAttr;
import com.weltetia.app.reader.res.skin.attr.TextDrawableLeftAttr;
import com.weltetia.app.reader.res.skin.attr.TextDrawableRightAttr;
import com.weltetia.app.reader.res.skin.attr.TextDrawableTopAttr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttrRegistry {
    /**
     * Shared by all callers; getDefaultAttrs hands out its map itself, so changes made through it
     * reach every SkinManager.
     */
    private static Builder defaultBuilder = new Builder();

    static {
        // Keyed by View, so BackgroundAttr is tried on every found view; TextView gets four
        // entries kept in insertion order.
        defaultBuilder.add(View.class, BackgroundAttr.class);//背景
        defaultBuilder.add(ImageView.class, SrcAttr.class);//src
        defaultBuilder.add(CheckBox.class, CheckBoxAttr.class);//checkbox
        defaultBuilder.add(ListView.class, ListViewDividerAttr.class);
        defaultBuilder.add(ProgressBar.class, ProgressAttr.class);//进度条
        defaultBuilder.add(SeekBar.class, SeekBarAttr.class);//进度条
        defaultBuilder.add(TextView.class, TextColorAttr.class);//字体颜色
        defaultBuilder.add(TextView.class, TextDrawableTopAttr.class);//drawabletop
        defaultBuilder.add(TextView.class, TextDrawableLeftAttr.class);//drawableleft
        defaultBuilder.add(TextView.class, TextDrawableRightAttr.class);//drawableright
        defaultBuilder.add(TextView.class, TextDrawableBottomAttr.class);//drawablebottom
        defaultBuilder.add(Switch.class, SwitchThumbAttr.class);//switch thumb
        defaultBuilder.add(Switch.class, SwitchTrackAttr.class);//switch track
    }

    /**
     * Optional source of extra mappings; may be null.
     */
    private Builder builder;

    public AttrRegistry(Builder builder) {
        this.builder = builder;
    }

    /**
     * Returns the live default map, not a copy.
     */
    public static synchronized Map<Class<? extends View>, List<Class<? extends BaseAttr>>> getDefaultAttrs() {
        return defaultBuilder.getAttrs();
    }

    /**
     * Creates the list on the first attribute for a view class; the same pair added twice appears
     * twice.
     */
    private static void addAttr(Map<Class<? extends View>, List<Class<? extends BaseAttr>>> attrs,
                               Class<? extends View> viewClass, Class<? extends BaseAttr> attrClass) {
        List<Class<? extends BaseAttr>> list = attrs.get(viewClass);
        if (list == null) {
            list = new ArrayList<>();
            attrs.put(viewClass, list);
        }
        list.add(attrClass);
    }

    /**
     * Returns null when built with a null builder, as SkinManager's three-argument constructor
     * does.
     */
    public synchronized Map<Class<? extends View>, List<Class<? extends BaseAttr>>> getAttrs() {
        return builder == null ? null : builder.getAttrs();
    }

    public static class Builder {
        private Map<Class<? extends View>, List<Class<? extends BaseAttr>>> attrs;

        public Builder() {
            attrs = new HashMap<>();
        }

        /**
         * Returns the builder so calls can be chained.
         */
        public synchronized Builder add(Class<? extends View> viewClass,
                                        Class<? extends BaseAttr> attrClass) {
            addAttr(attrs, viewClass, attrClass);
            return this;
        }

        /**
         * Private, so only AttrRegistry reads the collected map.
         */
        private Map<Class<? extends View>, List<Class<? extends BaseAttr>>> getAttrs() {
            return attrs;
        }
    }
}
