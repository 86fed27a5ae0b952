package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.JoinLocalBookToShelfEvent;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;

/**
 * Dispatches taps on a row's add-to-shelf text by the row's button status. Status 0 joins the book
 * to the local shelf and 1 opens it. Statuses 2, 3, 5 and 6 start a download, with a mobile-data
 * prompt when needed, and 4 starts a repeat download. Other child views and other statuses are
 * ignored. Follow-up work goes to AddBookCallback, OpenBookCallback and the prompt listeners,
 * which reach the fragment through this object.
 */
class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final ImportBookFragment fragment;

    ItemChildClickListener(ImportBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every tap is gated by loader.canClick, and the check is repeated in the download and
        // redownload branches.
        if (!fragment.loader.canClick()) {
            return;
        }
        //加入书架
        if (view.getId() == R.id.add_bookshelf_textview) {
            // position indexes the adapter data, which includes the type-1 row at index 0.
            MyBooksEntity.DataBean.ItemsBean item = fragment.bookListAdapter.getData().get(position);
            if (item == null) return;
            int buttonStatus = item.getButtonStatus();

            if (0 == buttonStatus) {//加入书架
                // The row is converted to a JDBook and joined under the current user's pin.
                // AddBookCallback later reads the same book's file state to choose the new status.
                JDBook book = BookEntityConverter.toJdBook(item);
                String pin = UserManager.getInstance().getPin();
                RouterEvent event = new JoinLocalBookToShelfEvent(book, pin);
                event.setCallBack(new AddBookCallback(this, fragment, item, book));
                Router.executeBackground(event);

            } else if (1 == buttonStatus) {//打开

                // If the local file is missing, openBook re-fetches the book and downloads it
                // again. Otherwise an ebook info request resolves which screen to open.
                if (!FileUtils.exists(item.getFilePath())) {
                    fragment.openBook(item);
                } else {
                    RouterEvent event = new EbookInfoRequest(String.valueOf(item.getDocumentId()));
                    event.setCallBack(new OpenBookCallback(this, fragment));
                    Router.executeBackground(event);
                }
            } else if (2 == buttonStatus
                    || 3 == buttonStatus
                    || 6 == buttonStatus
                    || 5 == buttonStatus) { //下载

                //下载
                if (!fragment.loader.canClick()) {
                    return;
                }

                // The prompt appears only on a mobile connection, when the file size is above 3,
                // and while the global prompt flag is on. DownloadConfirmListener turns that flag
                // off.
                if (NetWorkUtils.isMobileConnected(BaseApplication.getJDApplication())
                        && item.getFileSize() > 3
                        && BaseApplication.isIsShowDownLoadPrompt()) {
                    //提醒用户
                    View promptView = fragment.getActivity().getLayoutInflater().inflate(
                            R.layout.common_whether_go_download_when_mobile_network_layout, null);
                    TextView buyConnituneTxt = promptView.findViewById(R.id.common_connitune_confirm_txt);
                    TextView buyCancelTxt = promptView.findViewById(R.id.common_cancel_txt);
                    // The night overlay in the prompt follows the app's night mode.
                    if (BaseApplication.getAppNightMode()) {
                        promptView.findViewById(R.id.gray_night).setVisibility(View.VISIBLE);
                    } else {
                        promptView.findViewById(R.id.gray_night).setVisibility(View.GONE);
                    }
                    buyConnituneTxt.setOnClickListener(new DownloadConfirmListener(this, item));
                    buyCancelTxt.setOnClickListener(new DownloadCancelListener(this));
                    // The fragment's single actionDialog is reused, and its content view is
                    // replaced each time a prompt is shown.
                    fragment.actionDialog.setCanceledOnTouchOutside(true);
                    fragment.actionDialog.setContentView(promptView);
                    fragment.actionDialog.show();
                } else {
                    fragment.downloadBook(item, false);
                }

            } else if (4 == buttonStatus) {//重新下载
                if (!fragment.loader.canClick()) {
                    return;
                }
                // Status 4 is the only path that passes isDownLoadAgain as true.
                fragment.downloadBook(item, true);
            }
        }
    }
}
