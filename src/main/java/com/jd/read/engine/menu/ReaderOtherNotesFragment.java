/*
 * Shows a floating list of other readers' notes, with avatar, nickname, level, date and text,
 * anchored to a point on the page. The host must be an EngineReaderActivity, and the fragment must
 * carry arguments. onCreateView runs initViews, which reads pageParaIndex, bookmarkIds, pointY and
 * noteType from those arguments and loads notes through the activity's reader engine. The position
 * of pointY decides the layout: a point in the top half lists notes downward below it, and one in
 * the bottom half lists them in reverse. onViewCreated then reads the night mode flag, which both
 * the panel skin and each bound item use.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.app.reader.tools.util.StringUtils;

import com.jd.app.reader.R;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.entity.OtherNote;
import com.jd.read.engine.ui.PaddingItemDecoration;
import com.weltetia.app.reader.res.adapter.JdBaseRecyclerAdapter;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.TimeUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.List;

public class ReaderOtherNotesFragment extends BaseFragment {
    private NoteAdapter notesAdapter;
    private RecyclerView notesRecyclerView;
    /**
     * Y of the anchor point in pixels; noteAtTop compares it with half the screen height.
     */
    private int pointY;
    /**
     * Ids passed to the engine lookup; refreshNotes reuses them unchanged.
     */
    private int[] bookmarkIds;

    protected EngineReaderActivity readerActivity;
    protected boolean nightMode;
    protected SkinManager skinManager;
    private ImageView writeButton;
    private ImageView cancelButton;
    /**
     * Set once in initViews, so every bound item, recycled ones included, gets the same top or
     * bottom styling.
     */
    private boolean noteAtTop;
    /**
     * Set to -1 when the arguments lack it. For any noteType other than 0 it is replaced by the
     * current bookmark's paragraph.
     */
    int pageParaIndex;
    /**
     * A value of 0 looks notes up with findNotesByIds. Any other value uses findStoredNotes and
     * places the panel near the screen bottom.
     */
    int noteType;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EngineReaderActivity) {
            readerActivity = (EngineReaderActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.reader_other_notes_layout, container, false);
        // The skin manager must exist before onViewCreated applies the day or night skin to this
        // view.
        skinManager = new SkinManager(inflater.getContext(), R.layout.reader_other_notes_layout, view);
        initViews(view);
        bindClickListeners();
        return view;
    }

    private void bindClickListeners() {
        writeButton.setOnClickListener(new OtherNoteWriteClickListener(this));
        cancelButton.setOnClickListener(new OtherNotesCancelClickListener(this));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Night mode defaults to off when the preference is unset.
        nightMode = SpUtils.getBoolean(view.getContext(), SpKey.APP_NIGHT_MODE, false);
        SkinManager.Skin skin = nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        skinManager.apply(skin);
    }

    private void initViews(View view) {
        // 接收传递的参数
        Bundle args = getArguments();
        // getArguments() is used without a check, so the fragment must be created with an
        // arguments bundle. A missing noteType reads as 0.
        pageParaIndex = args.getInt("pageParaIndex",-1);
        bookmarkIds = args.getIntArray("bookmarkIds");
        pointY = args.getInt("pointY", 0);
        noteType = args.getInt("noteType");
        // 获取笔记列表
        List<OtherNote> notes;
        if(noteType == 0) {
            notes = readerActivity.getReadViewManager().findNotesByIds(bookmarkIds);
        } else {
            // For stored notes the anchor comes from the engine rather than the arguments: the
            // current bookmark's paragraph, and a point 90dp above the screen bottom. If 90dp is
            // 270px on a 2000px screen, pointY = 1730, which is past the halfway mark of 1000, so
            // the list is laid out from the bottom.
            pageParaIndex = readerActivity.getReadViewManager().currentBookmark().getIparagraph();
            notes = readerActivity.getReadViewManager().findStoredNotes(bookmarkIds);
            pointY = ScreenUtils.getScreenHeight(getActivity().getApplication()) - ScreenUtils.dp2px(getActivity().getApplication(),90f);
        }

        // An empty result only shows a toast; the buttons, layout manager, decoration and adapter
        // are still set up below.
        if (notes.size() == 0) {
            showEmptyView();
        }
        writeButton = view.findViewById(R.id.other_notes_write);
        cancelButton = view.findViewById(R.id.other_notes_cancel);
        notesRecyclerView = view.findViewById(R.id.other_notes_list);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int dp20 = ScreenUtils.dp2px(context, 20f);
        // On a 2000px screen, a pointY of 400 is below 1000, so noteAtTop is true; a pointY of
        // 1730 gives false.
        noteAtTop = pointY < screenHeight / 2.0;
        LinearLayoutManager layoutManager;
        PaddingItemDecoration paddingItemDecoration;
        if (noteAtTop) {
            layoutManager = new LinearLayoutManager(readerActivity);
            // Top case: normal order, with offsets pointY + 20dp and -15dp. With pointY 400 and
            // 20dp = 60px, the first value is 460.
            paddingItemDecoration = new PaddingItemDecoration(readerActivity, pointY + dp20, -ScreenUtils.dp2px(context, 15f));
        } else {
            layoutManager = new LinearLayoutManager(readerActivity, LinearLayoutManager.VERTICAL, true);
            // Bottom case: reverseLayout fills from the bottom. pointY - screenHeight is the
            // negative distance to the screen bottom, for example 1730 - 2000 = -270, and it is
            // paired with +15dp.
            paddingItemDecoration = new PaddingItemDecoration(readerActivity, pointY - screenHeight, ScreenUtils.dp2px(context, 15f));
        }
        notesRecyclerView.setLayoutManager(layoutManager);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(readerActivity, R.color.transparent));
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The rectangle is transparent and 15dp tall, so the decoration's drawable has that height
        // but shows no color.
        drawable.setSize(0, ScreenUtils.dp2px(context, 15f));
        paddingItemDecoration.setDrawable(drawable);
        notesRecyclerView.addItemDecoration(paddingItemDecoration);

        // The click listener holds this same notes list, so its positions match the adapter's
        // data.
        OtherNoteItemClickListener otherNoteItemClickListener = new OtherNoteItemClickListener(this, notes);
        notesAdapter = new NoteAdapter(readerActivity, otherNoteItemClickListener);
        notesRecyclerView.setAdapter(notesAdapter);
        notesAdapter.setData(notes);
        setupRecyclerScroll(readerActivity);
    }

    /**
     * Loads the panel's notes again, as initViews loads them, with the ids and type it was opened
     * with.
     */
    public void refreshNotes() {
        // Only the notes are reloaded. pageParaIndex, pointY, the layout manager and the
        // decoration keep their values from initViews, and notesRecyclerView must already exist.
        List<OtherNote> notes;
        if (noteType == 0) {
            notes = readerActivity.getReadViewManager().findNotesByIds(bookmarkIds);
        } else {
            notes = readerActivity.getReadViewManager().findStoredNotes(bookmarkIds);
        }
        if (notes.size() == 0) {
            showEmptyView();
        }
        // A new listener is built with the reloaded list because the old one still holds the
        // previous list. The adapter is replaced along with it.
        notesAdapter = new NoteAdapter(readerActivity, new OtherNoteItemClickListener(this, notes));
        notesRecyclerView.setAdapter(notesAdapter);
        notesAdapter.setData(notes);
    }

    /**
     * No note to list: the panel stays open for writing one, and a toast says so.
     */
    private void showEmptyView() {
        ToastUtils.showToast(context, "暂无笔记");
    }

    private void setupRecyclerScroll(Activity activity) {
        ScreenUtils.applyScrollMode(activity, notesRecyclerView, true, true);
    }

    /**
     * Paints the text with a horizontal two-color gradient from x = 0 to the view's measured
     * width, repeating beyond it; night and day modes each use their own color pair. The width is
     * read at call time, so a view that has not been measured yet gets a zero-width gradient.
     */
    public void applyGradientText(TextView textView) {
        int startColor;
        int endColor;
        if (nightMode) {
            startColor = Color.parseColor("#76360B");
            endColor = Color.parseColor("#7D4418");
        } else {
            startColor = Color.parseColor("#ED6c17");
            endColor = Color.parseColor("#FA8A32");
        }
        LinearGradient gradient = new LinearGradient(
                0, 0, textView.getMeasuredWidth(), 0,
                new int[]{startColor, endColor}, null, Shader.TileMode.REPEAT);
        textView.getPaint().setShader(gradient);
        textView.invalidate();
    }

    /**
     * Binds each OtherNote into reader_other_notes_item, applying the day or night skin and the
     * panel's top or bottom styling.
     */
    class NoteAdapter extends JdBaseRecyclerAdapter<OtherNote> {
        public NoteAdapter(Context context, OnItemClickListener itemClickListener) {
            super(context, R.layout.reader_other_notes_item, itemClickListener);
        }

        @Override
        public void bindItem(JdRecyclerViewHolder holder, int position, OtherNote note) {
            // A skin manager is created for each bind on the item view, so recycled holders take
            // the current nightMode.
            SkinManager skinManager = new SkinManager(readerActivity, layoutId, holder.itemView);
            skinManager.apply(nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);

            ImageView avatar = (ImageView) holder.getView(R.id.other_notes_item_avatar);
            View info = holder.getView(R.id.other_notes_item_info_layout);
            // Bottom-anchored panels use the bottom-shaped content background and pin the avatar
            // to the item's bottom edge. Top-anchored items keep the layout's defaults.
            if (!noteAtTop) {
                if (nightMode)
                    info.setBackgroundResource(R.drawable.bg_other_note_content_bottom_shape_night);
                else
                    info.setBackgroundResource(R.drawable.bg_other_note_content_bottom_shape);
                ((RelativeLayout.LayoutParams) avatar.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            TextView username = (TextView) holder.getView(R.id.other_notes_item_username);
            TextView vipLevel = (TextView) holder.getView(R.id.other_notes_item_vip_level);
            TextView time = (TextView) holder.getView(R.id.other_notes_item_time);
            TextView content = (TextView) holder.getView(R.id.other_notes_item_content);

            ImageLoader.load(avatar, note.getUser_image_url(), DefaultImageConfigs.getDefaultHeadConfig(), null);
            username.setText(note.getNick_name());
            // A level of 5 shows as "LV5".
            vipLevel.setText("LV" + note.getExp_level());
            applyGradientText(vipLevel);
            // A written time of 0 or less gives no date, and the time view is left as it was.
            String writtenDate = note.getWritten_at() > 0 ? TimeUtils.formatTime(note.getWritten_at()) : null;
            if (!StringUtils.isEmpty(writtenDate)) {
                // Keeps at most the first 10 characters of the formatted time: a 16-character
                // string is cut to 10, and a shorter one is shown whole.
                time.setText(writtenDate.substring(0, Math.min(writtenDate.length(), 10)));
            }
            content.setText(note.getContent());
        }
    }
}
