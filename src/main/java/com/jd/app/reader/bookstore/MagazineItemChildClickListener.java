/*
 * Handles taps on the shelf button of each magazine row and picks an action from the item's button
 * status. Status 0 joins the item to the shelf. Status 1 opens the file, or re-adds the item when
 * the file is gone. Statuses 2, 3, 5 and 6 start a download, and status 4 calls downloadBook with
 * its flag set. The callbacks it creates move the status on: a join sets it to 2, and a
 * download-state update sets it to 1.
 */
package com.jd.app.reader.bookstore;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.jd.app.reader.bookstore.utils.BookConverter;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.JoinLocalBookToShelfEvent;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;

class MagazineItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final InnerMagazineListActivity activity;

    MagazineItemChildClickListener(InnerMagazineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {

        // Taps are ignored while the activity's loader reports that it cannot accept clicks.
        if (!activity.loader.canClick()) {
            return;
        }

        // Only the shelf button is handled; taps on any other child view do nothing.
        if(v.getId() == R.id.add_bookshelf_textview){
            InnerMagazineResultEntity.DataBean.ItemBean bean = activity.adapter.getData().get(position);
            if(bean == null){
                return;
            }

            // A status outside 0 to 6 matches no branch, so the tap is ignored.
            int status = bean.getButtonStatus();

            //收藏
            if(0 == status){
                // The item is converted to a book record and joined to the shelf in the background
                // under the current user's pin. The callback updates the row on success.
                JDBook book = BookConverter.convert(bean);
                String pin = UserManager.getInstance().getPin();
                RouterEvent event = new JoinLocalBookToShelfEvent(book,pin);
                event.setCallBack(new MagazineAddShelfCallback(this,activity, bean));
                Router.executeBackground(event);
            }

            //打开
            else if(1 == status){

                // A status 1 item whose file is missing is not opened; it is handed to
                // addBookToShelf instead.
                if (FileUtils.exists(bean.getFilePath())) {
                    RouterEvent event = new EbookInfoRequest(String.valueOf(bean.getEbookId()));
                    event.setCallBack(new MagazineOpenBookCallback(this, activity));
                    Router.executeBackground(event);
                } else {
                    //对应的文件不存在
                    activity.addBookToShelf(bean);
                }
            }

            else if(2 == status || 3 == status || 6 == status || 5 == status){
                // When checkNetwork returns false, the tap ends without any download.
                if (!activity.checkNetwork()) {
                    return;
                }
                // Only status 2 prepares the download first; statuses 3, 5 and 6 go straight to
                // the download step.
                if (2 == status) {
                    activity.prepareDownload(bean);
                }
                // The prompt appears only on a mobile connection, with a file size above 3.0 and
                // the prompt flag still on. For example, size 5.0 on mobile shows it, while size
                // 2.0, or the same item on a non-mobile connection, downloads at once.
                if (NetWorkUtils.isMobileConnected(BaseApplication.getJDApplication()) && bean.getFileSize() > 3.0 && BaseApplication.isIsShowDownLoadPrompt()) {
                    //是否还提示
                    View contentView = activity.getLayoutInflater().inflate(R.layout.common_whether_go_download_when_mobile_network_layout, null);
                    TextView confirmTxt = (TextView) contentView.findViewById(R.id.common_connitune_confirm_txt);
                    TextView cancelTxt = (TextView) contentView.findViewById(R.id.common_cancel_txt);
                    if (BaseApplication.getAppNightMode()) {
                        contentView.findViewById(R.id.gray_night).setVisibility(View.VISIBLE);
                    } else {
                        contentView.findViewById(R.id.gray_night).setVisibility(View.GONE);
                    }
                    confirmTxt.setOnClickListener(new MagazineDownloadPromptConfirmListener(this, bean));
                    cancelTxt.setOnClickListener(new MagazineDownloadPromptCancelListener(this));
                    activity.bottomSheetDialog.setCanceledOnTouchOutside(true);
                    activity.bottomSheetDialog.setContentView(contentView);
                    activity.bottomSheetDialog.show();
                } else {
                    activity.downloadBook(bean, false);
                }

            }
            else if(4 == status){
                if (!activity.checkNetwork()) {
                    return;
                }
               // Status 4 also needs network, and it passes true where the other download branches
               // pass false.
               activity.downloadBook(bean, true);
            }

        }
    }
}
