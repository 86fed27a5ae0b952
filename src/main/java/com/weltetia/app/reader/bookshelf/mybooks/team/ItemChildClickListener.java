/*
 * Handles taps on the add-bookshelf text view of each book row and dispatches on the item's button
 * status. Status 0 asks to join the bookshelf, answered by AddBookshelfCallback. Status 1 opens
 * the book through an ebook info request answered by OpenBookCallback, or fetches book info first
 * when the local file is missing. Statuses 2, 3, 5 and 6 start a download, asking first on mobile
 * data, and status 4 starts one with true as the second argument. The listener also serves as the
 * holder through which the prompt and callback classes reach the fragment.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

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
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.LogUtils;

class ItemChildClickListener extends OnItemChildClickListener {
    final MyTeamBooksFragment fragment;

    ItemChildClickListener(MyTeamBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while the loader refuses clicks; the download branches repeat this
        // check.
        if(!fragment.loader.canClick()) return;
        LogUtils.debug(MyTeamBooksFragment.class.getSimpleName(), "onItemChildClick:***********************["
                + fragment.bookListAdapter.getData().get(position).getName());

        // Only the add-bookshelf text view is handled; taps on other child views do nothing.
        if (view.getId() == R.id.add_bookshelf_textview) {
                MyBooksEntity.DataBean.ItemsBean item = fragment.bookListAdapter.getData().get(position);
                if (item == null) {
                    return;
                }

                // Example: a row at status 0 joins the bookshelf, AddBookshelfCallback moves it to
                // 2, and the next tap on the same row starts a download.
                int buttonStatus = item.getButtonStatus();
                if (buttonStatus == 0) {
                    //加书架按钮
                    RouterEvent joinEbookEvent = new JoinEBookToBookShelfEvent(item.getEbookId());
                    joinEbookEvent.setCallBack(new AddBookshelfCallback(this, fragment, item));
                    Router.executeBackground(joinEbookEvent);
                } else if (1 == buttonStatus) {
                    // A status-1 item with no file at its stored path goes to fetchBookInfo
                    // instead of trying to open it.
                    if (!FileUtils.isFileExist(item.getFilePath())) {
                        fragment.fetchBookInfo(item);
                        return;
                    }
                    RouterEvent event = new EbookInfoRequest(String.valueOf(item.getEbookId()));

                    // OpenBookCallback opens the returned route, or on error code 911 sets status
                    // 2 and starts a download.
                    event.setCallBack(new OpenBookCallback(this, fragment, item));

                    Router.executeBackground(event);
                } else if (2 == buttonStatus
                        || 3 == buttonStatus
                        || 6 == buttonStatus
                        || 5 == buttonStatus) {
                    //下载按钮
                    if (!fragment.loader.canClick()) {
                        return;
                    }
                    // A cancel left over from an earlier download must not suppress the follow-up
                    // info request for this one.
                    fragment.loadingCancelled = false;
                    // On mobile data, a file size above 3 with the prompt flag on shows a
                    // confirmation sheet; otherwise the download starts at once. Either way the
                    // method returns here.
                    if (NetWorkUtils.isMobileConnected(BaseApplication.getJDApplication())) {
                        if (item.getFileSize() > 3 && BaseApplication.isIsShowDownLoadPrompt()) {

                            // The prompt is inflated with no parent and becomes the content of the
                            // fragment's shared action dialog, replacing whatever that dialog
                            // held.
                            View promptView = fragment.getActivity().getLayoutInflater().inflate(R.layout.common_whether_go_download_when_mobile_network_layout, null);
                            TextView confirmTextView = (TextView) promptView.findViewById(R.id.common_connitune_confirm_txt);
                            TextView cancelTextView = (TextView) promptView.findViewById(R.id.common_cancel_txt);
                            // The gray overlay is visible only in night mode.
                            if (BaseApplication.getAppNightMode()) {
                                promptView.findViewById(R.id.gray_night).setVisibility(View.VISIBLE);
                            } else {
                                promptView.findViewById(R.id.gray_night).setVisibility(View.GONE);
                            }
                            // Confirm clears the prompt flag and starts the download, while cancel
                            // only dismisses the loading dialog.
                            confirmTextView.setOnClickListener(new DownloadConfirmClickListener(this, item));
                            cancelTextView.setOnClickListener(new DownloadCancelClickListener(this));
                            fragment.actionDialog.setCanceledOnTouchOutside(true);
                            fragment.actionDialog.setContentView(promptView);
                            // The behavior is taken from the dialog's design_bottom_sheet view
                            // after the content is set. Its callback dismisses the dialog when the
                            // sheet is swiped hidden and resets the sheet to collapsed.
                            BottomSheetBehavior mBehavior = BottomSheetBehavior.from(fragment.actionDialog.getDelegate().findViewById(R.id.design_bottom_sheet));
                            mBehavior.setBottomSheetCallback(new BottomSheetDismissCallback(this, mBehavior));
                            fragment.actionDialog.show();

                        } else {
                            fragment.startDownload(item, false);
                        }
                        return;
                    }

                    // This point is reached only off mobile data, where the download starts with
                    // no prompt.
                    fragment.startDownload(item, false);
                } else if (4 == buttonStatus) {
                    if (!fragment.loader.canClick()) {
                        return;
                    }
                    // Status 4 is the only case that passes true to startDownload, and it shows no
                    // mobile-network prompt.
                    fragment.startDownload(item, true);
                }
        }
    }
}
