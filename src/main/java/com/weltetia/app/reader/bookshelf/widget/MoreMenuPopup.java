/*
 * Builds the bookshelf's overflow popup with two entries, team books and notebooks. The
 * constructor inflates the menu, sets this popup as the click listener of both entries and then
 * configures the window. That order is needed because bindListeners uses the views that initViews
 * looks up. A click dismisses the popup and then opens the matching screen.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.mybooks.team.MyTeamBooksActivity;
import com.weltetia.app.reader.data.entity.notebook.NoteBookListFromEnum;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

public class MoreMenuPopup extends PopupWindow implements View.OnClickListener {

    private TextView teamBooksTv;

    private TextView notebookTv;

    private Activity activity;

    public MoreMenuPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        initViews();
        bindListeners();
        setupPopup();
    }

    private void bindListeners() {

        teamBooksTv.setOnClickListener(this);
        notebookTv.setOnClickListener(this);
    }

    private void initViews() {

        // The menu is inflated without a parent, so the popup's own width and height settings
        // decide its size.
        View rootView = LayoutInflater.from(activity).inflate(
                R.layout.bookshelf_menu_more_popup, null);

        this.teamBooksTv = (TextView) rootView.findViewById(R.id.bookshelf_menu_my_team_books_tv);
        this.notebookTv = (TextView) rootView.findViewById(R.id.bookshelf_menu_my_notebook_tv);

        this.setContentView(rootView);
    }


    public void setupPopup() {
        this.setTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside the popup, or the back key,
        // close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 0xffffff has a zero alpha byte, so this background draws nothing while still giving the
        // popup a background drawable.
        this.setBackgroundDrawable(new ColorDrawable(0xffffff));


    }

    @Override
    public void onClick(View v) {
        // Without an activity no screen can be started, so the click is ignored and the popup
        // stays open.
        if (null == activity) {
            return;
        }

        int id = v.getId();

        // The popup is dismissed before navigating, so it is gone when the new screen appears.
        dismiss();

        if (id == R.id.bookshelf_menu_my_team_books_tv) {
            //团队书籍
            Intent intent = new Intent(activity, MyTeamBooksActivity.class);
            activity.startActivity(intent);

        } else if (id == R.id.bookshelf_menu_my_notebook_tv) {
            //笔记
            Bundle bundle = new Bundle();
            // This bundle entry tells the notebook list that it was opened from the bookshelf.
            bundle.putInt("KYE_NOTEBOOK_LIST_FROM", NoteBookListFromEnum.FROM_BOOK_SHELF.getFrom());
            ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_NOTEBOOK_LIST_ACTIVITY, bundle);
        }
    }
}
