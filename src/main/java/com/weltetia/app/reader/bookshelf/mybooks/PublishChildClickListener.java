/*
 * Handles taps on the add-to-shelf button inside a row of the published-books list, choosing an
 * action from the row's button status. Status 0 joins the ebook to the bookshelf in the
 * background. Status 1 opens the book through an ebook info request if its file exists, and
 * otherwise sends the row to redownload. Statuses 2, 3, 5 and 6 start a download, possibly after a
 * bottom-sheet prompt on mobile data. Status 4 starts the download with the pending flag set.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.LogUtils;

class PublishChildClickListener extends OnItemChildClickListener {
    final PublishFragment fragment;

    PublishChildClickListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tap is ignored while the loader refuses clicks. Taps on other child views pass
        // through this method with no action.
        if(!fragment.loader.canClick()) {
            return;
        }

        LogUtils.log(PublishFragment.class.getSimpleName(), "onItemChildClick:***********************[" + fragment.bookListAdapter.getData().get(position).getName());
        if (view.getId() == R.id.add_bookshelf_textview) {
            MyBooksEntity.DataBean.ItemsBean bean = fragment.bookListAdapter.getData().get(position);
            // A null row ends handling. Any status other than 0 to 6 also falls through with no
            // action.
            if (bean == null) {
                return;
            }
            int buttonStatus = bean.getButtonStatus();
            if (buttonStatus == 0) {
                JoinEBookToBookShelfEvent joinEBookToBookShelfEvent = new JoinEBookToBookShelfEvent(bean.getEbookId());
                joinEBookToBookShelfEvent.setCallBack(new AddToShelfCallback(this, fragment, bean));
                Router.executeBackground(joinEBookToBookShelfEvent);
            } else if (1 == buttonStatus) {
                // If the recorded file path doesn't exist, openBookDetail fetches the book record
                // and restarts the download from a cleared state. If the file exists, the ebook
                // info result goes to BookOpenCallback.
                if (!FileUtils.isFileExist(bean.getFilePath())) {
                    fragment.openBookDetail(bean);
                } else {
                    EbookInfoRequest request = new EbookInfoRequest(String.valueOf(bean.getEbookId()));
                    request.setCallBack(new BookOpenCallback(this, fragment, bean));
                    Router.executeBackground(request);
                }
            } else if (2 == buttonStatus || 3 == buttonStatus || 6 == buttonStatus || 5 == buttonStatus) {
                if (!fragment.loader.canClick()) {
                    return;
                }
                // A tap on a download button always clears the fragment's autoDownload flag.
                fragment.autoDownload = false;
                // The prompt appears only when all three hold: mobile data is connected, the row's
                // file size is above 3, and the app's download prompt setting is on. Otherwise the
                // download starts immediately with pending false.
                if (NetWorkUtils.isMobileConnected(BaseApplication.getJDApplication()) && bean.getFileSize() > 3D && BaseApplication.isIsShowDownLoadPrompt()) {
                    View v = fragment.getActivity().getLayoutInflater().inflate(R.layout.common_whether_go_download_when_mobile_network_layout, null);
                    TextView btnContinue = (TextView) v.findViewById(R.id.common_connitune_confirm_txt);
                    TextView btnCancel = (TextView) v.findViewById(R.id.common_cancel_txt);
                    // The night overlay view is shown or hidden to match the app's night mode.
                    if (BaseApplication.getAppNightMode()) {
                        v.findViewById(R.id.gray_night).setVisibility(View.VISIBLE);
                    } else {
                        v.findViewById(R.id.gray_night).setVisibility(View.GONE);
                    }
                    // Continue starts the download through DownloadPromptClickListener; cancel
                    // goes to ActionDialogCancelListener.
                    btnContinue.setOnClickListener(new DownloadPromptClickListener(this, bean));
                    btnCancel.setOnClickListener(new ActionDialogCancelListener(this));
                    fragment.actionDialog.setCanceledOnTouchOutside(true);
                    fragment.actionDialog.setContentView(v);
                    // The behavior comes from the dialog's design_bottom_sheet view, so the
                    // sheet's state changes reach SheetStateCallback.
                    BottomSheetBehavior mBehavior = BottomSheetBehavior.from(fragment.actionDialog.getDelegate().findViewById(R.id.design_bottom_sheet));
                    mBehavior.setBottomSheetCallback(new SheetStateCallback(this, mBehavior));
                    fragment.actionDialog.show();

                } else {
                    fragment.startDownload(bean, false);
                }
            } else if (4 == buttonStatus) {
                if (!fragment.loader.canClick()) {
                    return;
                }
                // Passing isPending true makes DownloadResponseListener set status 3 for modes 0
                // and 830 and skip the mode 1 update.
                fragment.startDownload(bean, true);
            }
        }
    }
}
