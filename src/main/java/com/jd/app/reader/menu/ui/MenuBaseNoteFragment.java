/*
 * Base note-list screen. It inflates the note layout, binds the header, list, colour picker,
 * bottom action bar, edit and empty-state views into fields that subclasses and other classes
 * reach, and skins them for day or night. onCreateView builds the SkinManager and binds the views.
 * Then onViewCreated and each ThemeChangeEvent read the night-mode preference into nightMode,
 * apply the matching skin, and restyle the list's fast-scroll thumb, whose drawable depends on
 * that stored flag. The SkinManager and listView must therefore exist before either of those later
 * steps runs.
 */
package com.jd.app.reader.menu.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.app.reader.menu.R;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.ThemeChangeEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuBaseNoteFragment extends BaseFragment {

    protected SkinManager skinManager;

    protected RelativeLayout headerLayout;
    public TextView headerNum;
    public TextView headerOrder;
    public TextView headerSelect;
    protected View headerLine;

    public ListView listView;
    protected View noteLine;
    public FrameLayout colorSelectLayout;
    protected RelativeLayout bottomLayout;
    protected TextView deleteText;
    protected TextView exportText;
    protected ImageView selectedImage;
    public TextView selectedText;
    protected TextView editText;
    protected LinearLayout editLayout;
    public LinearLayout nullLayout;

    /**
     * Night-mode flag last read from preferences. styleFastScroll picks the day or night thumb
     * drawable from it, so it has to be updated before that call.
     */
    protected boolean nightMode;

    /**
     * Binds every view field from the inflated layout. A field stays null if the layout lacks its
     * id. On ink-screen devices the header select control is hidden, and nothing in this class
     * shows it again.
     */
    private void findViews(View view) {
        headerLayout = view.findViewById(R.id.menu_book_note_header_layout);
        headerNum = view.findViewById(R.id.menu_book_note_header_num);
        headerOrder = view.findViewById(R.id.menu_book_note_header_order);
        headerSelect = view.findViewById(R.id.menu_book_note_header_select);
        headerLine = view.findViewById(R.id.menu_book_note_header_line);

        listView = view.findViewById(R.id.menu_book_note_list_view);
        noteLine = view.findViewById(R.id.menu_book_note_line);
        colorSelectLayout = view.findViewById(R.id.menu_note_color_select_layout);
        bottomLayout = view.findViewById(R.id.menu_book_note_bottom_layout);
        deleteText = view.findViewById(R.id.menu_book_note_delete);
        exportText = view.findViewById(R.id.menu_book_note_export);
        selectedImage = view.findViewById(R.id.menu_book_note_selected_img);
        selectedText = view.findViewById(R.id.menu_book_note_selected_text);
        editText = view.findViewById(R.id.menu_book_note_edit);
        editLayout = view.findViewById(R.id.menu_book_note_edit_layout);
        nullLayout = view.findViewById(R.id.menu_book_note_null_layout);

        if (DeviceInfoUtils.isInkScreen()) {
            headerSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Reaches through reflection into the list's private fast-scroll object. The thumb gets the
     * drawable chosen by nightMode, and the track is set to a transparent colour. The two try
     * blocks are separate, so a failure while styling the thumb still lets the track attempt run.
     * Any failure, such as a field absent on this platform build or a null scroller object, is
     * caught and only printed, leaving the default look.
     */
    private void styleFastScroll() {
        //设置样式
        try {
            Field f = AbsListView.class.getDeclaredField("mFastScroll");
            f.setAccessible(true);
            Object o = f.get(listView);
            // The inner field is looked up on the runtime class of the scroller object, since its
            // type is only known once it has been fetched.
            f = o.getClass().getDeclaredField("mThumbImage");
            f.setAccessible(true);
            ImageView imageView = (ImageView) f.get(o);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageDrawable(getResources().getDrawable(nightMode ? R.mipmap.menu_list_view_fast_bar_night : R.mipmap.menu_list_view_fast_bar));
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            Field f = AbsListView.class.getDeclaredField("mFastScroll");
            f.setAccessible(true);
            Object o = f.get(listView);
            f = o.getClass().getDeclaredField("mTrackImage");
            f.setAccessible(true);
            ImageView imageView = (ImageView) f.get(o);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.color.transparent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // framework attaches the view itself.
        View view = inflater.inflate(R.layout.menu_book_note_layout, container, false);

        // The SkinManager is tied to this layout id and root view. onViewCreated and the theme
        // handler both call it, so it must be built here first.
        skinManager = new SkinManager(inflater.getContext(), R.layout.menu_book_note_layout, view);
        findViews(view);

        return view;
    }

    /**
     * Reruns the same steps as onViewCreated each time a theme change arrives on the main thread.
     * The preference defaults to day when unset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThemeChangeEvent changeEvent) {
        //调节白天和夜间模式
        nightMode = SpUtils.getBoolean(getContext(), SpKey.APP_NIGHT_MODE, false);
        SkinManager.Skin skin = nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        skinManager.apply(skin);
        //ListView Fastbar
        styleFastScroll();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //调节白天和夜间模式
        nightMode = SpUtils.getBoolean(getContext(), SpKey.APP_NIGHT_MODE, false);
        SkinManager.Skin skin = nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        skinManager.apply(skin);
        //ListView Fastbar
        styleFastScroll();
    }
}
