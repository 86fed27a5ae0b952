/*
 * Requests one page of a library channel module's magazine list and decides, for each magazine,
 * which button state to show based on the books stored on the device. doAction sends the paging
 * values as headers and hands the user pin and the event to InnerMagazineListCallback.
 * updateItemButtonStatus is package-visible and final. It takes one item together with the stored
 * books and the whole-book download records, and sets the item's status, download mode, file path
 * and download record.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.jd.app.reader.bookstore.events.InnerMagazineListEvent;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/bookstore/GetInnerMagazineListEvent")
public class GetInnerMagazineListAction extends BaseDataAction<InnerMagazineListEvent> {

    @Override
    public void doAction(InnerMagazineListEvent requestEvent) {
        // The three values are sent as request headers named page, page_size and type, and
        // getModuleId() fills the URL template. The pin is read now, so the callback sees the user
        // from the time of the request.
        int page = requestEvent.getPage();
        int pageSize = requestEvent.getPageSize();
        int type = requestEvent.getType();
        String pin = UserManager.getInstance().getPin();
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = String.format(ApiUrls.libraryChannelModuleUrl, requestEvent.getModuleId());
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        params.put("type", String.valueOf(type));
        requestBundle.headers = params;
        RequestHelper.getWithParams(requestBundle, new InnerMagazineListCallback(this,pin,requestEvent));
    }

    /**
     * Starts the item at status 2, then looks at every stored book with the same id; a later match
     * overwrites what an earlier one set. Each match copies the download mode and file path. Only
     * modes 0, 830, 420 and 410 go on to change the status, so any other mode leaves 2. Within
     * those modes, a file state of 2 gives 1. Otherwise the status comes from a download record
     * that matches both the book id and the user id, if there is one.
     */
    final void updateItemButtonStatus(InnerMagazineResultEntity.DataBean.ItemBean ebook, List<JDBook> jdBooks,
                                       List<JDTheWholeBookStoreModel> theWholeBookStoreModels) {
        // Status 2 is also the result when no stored book matches, including when jdBooks is
        // empty.
        ebook.setButtonStatus(2);
        long ebookId = ebook.getEbookId();
        for (JDBook jdBook : jdBooks){
            if (jdBook.getBookId() == ebookId){
                int downloadMode = jdBook.getDownloadMode();
                ebook.setDownloadMode(downloadMode);
                ebook.setFilePath(jdBook.getBookPath());

                if (downloadMode == 0
                        || 830 == downloadMode
                        || 420 == downloadMode
                        || 410 == downloadMode) {
                    // 非下载状态，显示下载按钮
                    if (jdBook.getFileState() != 2) {
                        // With a null record list the search is skipped, and the status stays 2.
                        if (theWholeBookStoreModels != null) {
                            for (JDTheWholeBookStoreModel bookStoreModel : theWholeBookStoreModels) {
                                if (bookStoreModel.getEbookId() == jdBook.getBookId()
                                        && bookStoreModel.getUserId().equals(jdBook.getUserId())) {
                                    ebook.setDownloadModel(bookStoreModel);
                                    // Download state mapping: pending gives 5; progress or started
                                    // gives 4; completed gives 1; error gives 6; paused and any
                                    // other state give 3.
                                    switch (bookStoreModel.getFileDownloadState()){
                                        case FileDownloadStatus.pending:
                                            if (ebook != null && ebook.getDownloadModel() != null) {
                                                ebook.setButtonStatus(5);
                                            }
                                            break;
                                        case FileDownloadStatus.started:
                                        case FileDownloadStatus.progress:
                                            if (ebook != null && ebook.getDownloadModel() != null) {
                                                ebook.setButtonStatus(4);
                                            }
                                            break;
                                        case FileDownloadStatus.completed:
                                            ebook.setButtonStatus(1);
                                            break;
                                        case FileDownloadStatus.error:
                                            ebook.setButtonStatus(6);
                                            break;
                                        case FileDownloadStatus.paused:
                                            ebook.setButtonStatus(3);
                                            break;
                                        default:
                                            ebook.setButtonStatus(3);
                                            break;
                                    }
                                }
                            }
                        }
                        if (ebook == null) {
                            ebook.setButtonStatus(2);
                        } else {
                            // This check runs after the record is applied. A book with file state
                            // -1, mode 0 or 830 and download id -1 is reset to 2, so a paused
                            // record first gives 3 and is then turned back into 2. With mode 420,
                            // the same book keeps 3.
                            if (jdBook.getFileState() == -1) {
                                if (jdBook.getDownloadMode() == 0
                                        || 830 == jdBook.getDownloadMode()) {
                                    if (jdBook.getDownLoadId() == -1) {
                                        ebook.setButtonStatus(2);
                                    }
                                }
                            }
                        }
                    } else {
                        ebook.setButtonStatus(1);
                    }
                }
            }
        }
    }
}
