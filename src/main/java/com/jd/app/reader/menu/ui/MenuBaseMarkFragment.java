/*
 * Builds the bookmark list menu: a header with count and order controls, a list, an edit and
 * delete bar and an empty-state layout, bound from the bookmark layout into fields for subclasses.
 * The skin follows the stored night-mode preference when the view is created and on every
 * ThemeChangeEvent; there is no ink-screen case here. After each skin switch, the list's
 * fast-scroll thumb and track images are restyled through reflection on framework fields. The
 * restyle uses the nightMode field that the caller has just set.
 */
package com.jd.app.reader.menu.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.app.reader.menu.R;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.ThemeChangeEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuBaseMarkFragment extends BaseFragment {
    protected RelativeLayout headerLayout;
    public TextView headerNumView;
    public TextView headerOrderView;
    protected View headerLine;

    protected ListView listView;

    protected View lineView;

    protected RelativeLayout bottomLayout;
    protected TextView editView;
    protected ImageView selectedImage;
    public TextView selectedText;
    protected TextView deleteView;

    public LinearLayout nullLayout;
    protected SkinManager skinManager;

    /**
     * Written by onViewCreated and the theme handler just before fixFastScrollThumbs reads it to
     * choose the thumb drawable.
     */
    protected boolean nightMode;

    public MenuBaseMarkFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_book_mark_layout, container, false);

        // No attribute registry is passed here, unlike the light and main menus.
        skinManager = new SkinManager(inflater.getContext(), R.layout.menu_book_mark_layout, view);

        bindViews(view);
        return view;
    }

    private void bindViews(View contentView) {
        headerLayout = (RelativeLayout) contentView.findViewById(R.id.menu_book_mark_header_layout);
        headerNumView = (TextView) contentView.findViewById(R.id.menu_book_mark_header_num);
        headerOrderView = (TextView) contentView.findViewById(R.id.menu_book_mark_header_order);
        headerLine = contentView.findViewById(R.id.menu_book_mark_header_line);

        listView = (ListView) contentView.findViewById(R.id.menu_book_mark_list_view);


        lineView = contentView.findViewById(R.id.menu_book_mark_line);

        bottomLayout = (RelativeLayout) contentView.findViewById(R.id.menu_book_mark_bottom_layout);
        editView = (TextView) contentView.findViewById(R.id.menu_book_mark_edit);
        selectedImage = (ImageView) contentView.findViewById(R.id.menu_book_mark_selected_img);
        selectedText = (TextView) contentView.findViewById(R.id.menu_book_mark_selected_text);
        deleteView = (TextView) contentView.findViewById(R.id.menu_book_mark_delete);
        nullLayout = (LinearLayout) contentView.findViewById(R.id.menu_book_mark_null_layout);
    }

    /**
     * Gets the list's private FastScroller through AbsListView's mFastScroll field and replaces
     * its thumb and track images. Each part has its own try block that catches Throwable. A
     * missing field, a null scroller or a failed cast only prints a stack trace. The track is
     * still tried if the thumb fails, and neither failure reaches the caller.
     */
    private void fixFastScrollThumbs() {
        //fast scroll thumb
        try {
            Field fastScrollField = AbsListView.class.getDeclaredField("mFastScroll");
            fastScrollField.setAccessible(true);
            Object fastScroller = fastScrollField.get(listView);
            Field thumbImageField = fastScroller.getClass().getDeclaredField("mThumbImage");
            thumbImageField.setAccessible(true);
            ImageView thumbImage = (ImageView) thumbImageField.get(fastScroller);
            thumbImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // nightMode chooses between the night and the day thumb bitmap, so the field must be
            // updated before this method runs.
            thumbImage.setImageDrawable(getResources().getDrawable(nightMode ? R.mipmap.menu_list_view_fast_bar_night : R.mipmap.menu_list_view_fast_bar));

        } catch (Throwable t) {
            t.printStackTrace();
        }


        //fast scroll track
        try {
            Field fastScrollField = AbsListView.class.getDeclaredField("mFastScroll");
            fastScrollField.setAccessible(true);
            Object fastScroller = fastScrollField.get(listView);
            // Reads the track image this time; setting a transparent colour resource hides the
            // track so only the thumb shows.
            Field thumbImageField = fastScroller.getClass().getDeclaredField("mTrackImage");
            thumbImageField.setAccessible(true);
            ImageView thumbImage = (ImageView) thumbImageField.get(fastScroller);
            thumbImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            thumbImage.setImageResource(R.color.transparent);


        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThemeChangeEvent event){
        // Unlike the light and main menus, this handler has no ink-screen check, and it updates
        // the nightMode field for the thumb restyle below.
        nightMode = SpUtils.getBooleanData(getContext(), SpKey.APP_NIGHT_MODE, false);
        SkinManager.Skin skin = nightMode ?  SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        skinManager.apply(skin);
        // Called after apply, so the thumb for the new mode is set after the skin switch.
        fixFastScrollThumbs();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same order as the theme handler: read the preference (false when missing, giving DAY),
        // apply the skin, then restyle the fast-scroll images.
        nightMode = SpUtils.getBooleanData(getContext(), SpKey.APP_NIGHT_MODE, false);
        SkinManager.Skin skin = nightMode ?  SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        skinManager.apply(skin);
        fixFastScrollThumbs();
    }
}
