/*
 * Builds the PDF reader's more-menu popup and wires its items. The constructor shows the about and
 * share items only when the activity's getFrom() is 0, and it always hides search. It shows the
 * recommend item only for a logged-in user whose team recommends. It also starts a background
 * lookup of the current page's bookmark, which sets the mark button. Click listeners route taps
 * into deleteBookMark, addBookMark and shareBook; each sends a background router event whose
 * callback handles the result.
 */
package com.weltetia.app.reader.pdf.ui;

import android.view.View;

import com.jd.app.reader.menu.ui.MoreMenuPopup;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.action.book.BookShareRequest;
import com.weltetia.app.reader.router.command.note.DeleteBookMarkEventParams;
import com.weltetia.app.reader.router.event.main.EngineMarkEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.util.ViewUtils;

public class ReaderMenuPopup extends MoreMenuPopup
{

    /**
     * Set by PageBookMarkCallback to the first bookmark on the current page; it stays null until
     * that result arrives.
     */
    JDBookMark selectedBookMark;
    PDFActivity activity;

    public ReaderMenuPopup(PDFActivity pdfactivity)
    {
        super(pdfactivity);
        selectedBookMark = null;
        activity = pdfactivity;
        refreshVisibility(contentView);
        bindListeners();
    }

    private void refreshVisibility(View view)
    {
        ViewUtils.setVisible(aboutText, activity.getFrom() == 0);
        ViewUtils.setVisible(shareText, activity.getFrom() == 0);
        ViewUtils.setVisible(searchText, false);
        ViewUtils.setVisible(recommendText, isRecommended());
        loadPageBookMark();
    }

    private void loadPageBookMark()
    {
        // The page is read once, when the popup is built, and passed to the event through setPage
        // along with the book row id.
        int page = activity.getCurrentPage();
        EngineMarkEvent enginemarkevent = new EngineMarkEvent(activity.getBookRowId(), 1);
        enginemarkevent.setPage(page);
        enginemarkevent.setCallBack(new PageBookMarkCallback(this, activity));
        Router.executeBackground(enginemarkevent);
    }

    final void deleteBookMark()
    {
        // Precondition: selectedBookMark must be non-null; BookMarkToggleListener calls this only
        // after checking that.
        DeleteBookMarkEventParams deletebookmarkeventparams = new DeleteBookMarkEventParams(selectedBookMark.getId());
        deletebookmarkeventparams.setCallBack(new DeleteBookMarkCallback(this, activity));
        Router.executeBackground(deletebookmarkeventparams);
    }

    /**
     * Returns true only when a user is logged in, a team bean exists and that bean reports
     * isRecommend; a logged-out user or a null bean gives false.
     */
    private boolean isRecommended()
    {
        boolean flag = UserManager.getInstance().isLoggedIn();
        boolean flag1 = false;
        PersonalCenterUserDetailInfoEntity.TeamBean teambean;
        if(flag)
        {
            teambean = UserManager.getInstance().getTeamBean();
            flag = flag1;
            if(teambean != null)
            {
                flag = flag1;
                if(teambean.isRecommend())
                    flag = true;
            }
        } else
        {
            flag = false;
        }
        return flag;
    }

    final void addBookMark()
    {
        activity.createBookMark(1, new AddBookMarkCallback(this, activity));
    }

    private void bindListeners()
    {
        setOnDismissListener(new PopupDismissListener(this));
        searchText.setOnClickListener(new DismissClickListener(this));
        shareText.setOnClickListener(new ShareButtonListener(this));
        aboutText.setOnClickListener(new BookDetailClickListener(this));
        markText.setOnClickListener(new BookMarkToggleListener(this));
        recommendText.setOnClickListener(new TeamRecommendClickListener(this));
    }

    final void shareBook()
    {
        // The server id string must be numeric here, since Long.valueOf throws
        // NumberFormatException on anything else.
        RouterEvent routerevent = new BookShareRequest(Long.valueOf(activity.getBookServerId()));
        routerevent.setCallBack(new ShareEntityCallback(this, activity));
        Router.executeBackground(routerevent);
    }
}
