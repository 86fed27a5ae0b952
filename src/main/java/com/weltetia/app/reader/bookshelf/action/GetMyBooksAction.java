/*
 * Queries the user's purchased or owned books page by page from the server and works out what
 * action button each item shows. doAction builds the GET parameters and hands the response to
 * MyBooksCallback. updateButtonStatus then sets each item's button code from the local book record
 * and any whole-book download record.
 */
package com.weltetia.app.reader.bookshelf.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.MyBooksEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/bookshelf/GetMyBooksEvent")
public class GetMyBooksAction extends BaseDataAction<MyBooksEvent> {

    @Override
    public void doAction(MyBooksEvent event) {
        int searchType = event.getSearchType();
        String searchKey = event.getSearchKey();
        int page = event.getPage();
        int size = event.getSize();
        int index = event.getIndex();
        String pin = UserManager.getInstance().getPin();
        RequestBundle bundle = new RequestBundle();
        bundle.url = ApiUrls.myEbooksQueryUrl;
        Map<String, String> params = new HashMap<>();
        params.put("search_type", String.valueOf(searchType));
        // search_key is only sent when it has text, so a plain listing request carries no empty
        // key.
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("search_key", String.valueOf(searchKey));
        }
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        params.put("index", String.valueOf(index));
        bundle.params = params;
        RequestHelper.getWithParams(bundle, new MyBooksCallback(this, searchKey, searchType, pin, event));
    }

    /**
     * Both maps are keyed by book id. The code starts at 0 and is only changed when a local book
     * exists. comic and mp3 books get 1 whatever their file state. txt books with From 0, and
     * books in download mode 1, get 1 when the file state is 2 and 2 otherwise. Modes 0 and 830
     * use the download record. Any other mode keeps 0.
     */
    final void updateButtonStatus(MyBooksEntity.DataBean.ItemsBean dataBean, Map<Long, JDBook> booksMap, Map<Long, JDTheWholeBookStoreModel> modelMap) {
        if (dataBean == null) {
            return;
        }
        // The ebook id is used when it is non-zero; otherwise the document id is the key.
        long bookId = dataBean.getEbookId() != 0 ? dataBean.getEbookId() : dataBean.getDocumentId();
        JDBook jdBook = booksMap.get(bookId);
        dataBean.setButtonStatus(0); //目前本地没有相关书籍
        if (jdBook != null) {
            dataBean.setDownloadMode(jdBook.getDownloadMode());
            dataBean.setFilePath(jdBook.getBookPath());
            if ("comic".equals(jdBook.getFormat())) {
                //已下载成功，可以阅读
                dataBean.setButtonStatus(1);
            } else if ("mp3".equals(jdBook.getFormat())) {
                //已下载成功，可以阅读
                dataBean.setButtonStatus(1);
            } else if ("txt".equals(jdBook.getFormat()) && jdBook.getFrom() == 0) {
                //如果是txt格式，并且不是本地文件，则根据文件状态判断
                if (2 == jdBook.getFileState()) {
                    dataBean.setButtonStatus(1);
                } else {
                    dataBean.setButtonStatus(2);
                }
            } else if (1 == jdBook.getDownloadMode()) {
                if (2 == jdBook.getFileState()) {
                    dataBean.setButtonStatus(1);
                } else {
                    dataBean.setButtonStatus(2);
                }
            } else if (jdBook.getDownloadMode() == 0 || 830 == jdBook.getDownloadMode()) {
                // With no download record the code stays 0, unless the last check below sets it to
                // 2.
                if (2 != jdBook.getFileState()) {
                    //如果是非成功状态，将判断全本下载数据中有没有相关数据
                    JDTheWholeBookStoreModel bookStoreModel = modelMap.get(bookId);
                    if (bookStoreModel != null) {
                        dataBean.setDownloadModel(bookStoreModel);
                        int fileDownloadState = bookStoreModel.getFileDownloadState();
                        if (fileDownloadState == FileDownloadStatus.pending) {
                            if (dataBean.getDownloadModel() != null) {
                                //正在下载
                                dataBean.setButtonStatus(5);
                            }
                        } else if (fileDownloadState == FileDownloadStatus.started || fileDownloadState == FileDownloadStatus.progress) {
                            if (dataBean.getDownloadModel() != null) {
                                //排队中...
                                dataBean.setButtonStatus(4);
                            }
                        } else if (fileDownloadState == FileDownloadStatus.completed) {
                            //已下载成功，可以阅读
                            dataBean.setButtonStatus(1);
                        } else if (fileDownloadState == FileDownloadStatus.error) {
                            //下载异常，请重新下载
                            dataBean.setButtonStatus(6);
                        } else if (fileDownloadState == FileDownloadStatus.paused) {
                            //下载异常，请重新下载
                            dataBean.setButtonStatus(3);
                        } else {
                            //下载异常，请重新下载
                            dataBean.setButtonStatus(3);
                        }
                    }
                    // This check runs after the download record, so it can override it. For
                    // example, mode 830 with file state -1, download id -1 and a completed record
                    // is first set to 1 and then to 2.
                    if (jdBook.getFileState() == -1 && (jdBook.getDownloadMode() == 0
                            || 830 == jdBook.getDownloadMode()) && jdBook.getDownLoadId() == -1) {
                        dataBean.setButtonStatus(2);
                    }
                } else {
                    dataBean.setButtonStatus(1);
                }
            }
        } else {
            dataBean.setButtonStatus(0);
        }
    }
}
