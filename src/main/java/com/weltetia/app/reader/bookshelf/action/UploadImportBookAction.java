/*
 * Uploads a user-imported document's file to cloud storage in several asynchronous steps joined by
 * callbacks. doAction skips team users, and books that are not found or whose from value is not 1.
 * A book without a positive document id is first synced through SyncDocumentEvent, with
 * ImportBookIdCallback attached. Otherwise fetchBookInfo posts the id to the cloud-check URL, with
 * CloudCheckCallback handling the reply. uploadBookFile starts an S3 transfer keyed by the book id
 * with an UploadTransferListener attached. uploadBookMeta posts the file's metadata to the
 * cloud-sync URL, and markBookAsLocal sets from to 2 and syncs the book.
 */
package com.weltetia.app.reader.bookshelf.action;

import android.text.TextUtils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.repository.DataRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.input.s3upload.S3TransferManager;
import com.weltetia.app.reader.router.command.SyncBookShelfEvent;
import com.weltetia.app.reader.router.command.UploadImportBookEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.read.SyncDocumentEvent;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步上传用户添加导入书
 */
@Route(path = "/bookshelf/UploadImportBookEvent")
public class UploadImportBookAction extends BaseDataAction<UploadImportBookEvent> {

    /**
     * Returns silently when the book, its path or its file is missing.
     */
    final void uploadBookFile(JDBook book) {
        if (book == null || TextUtils.isEmpty(book.getBookPath())) {
            return;
        }
        File uploadFile = new File(book.getBookPath());
        if (!uploadFile.exists()) {
            return;
        }
        // Files over 314572800 bytes (300 MiB) show a toast and are not uploaded.
        if (uploadFile.length() > 314572800L) {
            ToastUtils.showToast(app, "\u6587\u4ef6\u8fc7\u5927\uff0c\u6682\u4e0d\u652f\u6301\u4e0a\u4f20");
            return;
        }
        UploadTransferListener transferListener = new UploadTransferListener(this,book);
        //同一个key已有上传任务时先暂停
        TransferObserver observer = S3TransferManager.getInstance(app).findByKey(String.valueOf(book.getBookId()));
        if (observer != null) {
            S3TransferManager.getInstance(app).pause(observer.getId());
        }
        // The object key is the book id as a decimal string, for example 12345 gives the key
        // "12345"; uploadBookMeta sends the same id as key_name.
        S3TransferManager.getInstance(app).upload(String.valueOf(book.getBookId()), uploadFile, transferListener);
    }

    @Override
    public void doAction(UploadImportBookEvent routerData) {
        //团体不执行上传
        if(UserManager.getInstance().isTeamUser()){
            return;
        }
        long ebookId = routerData.getEbookId();
        DataRepository<JDBook> repository = new BookRepository(app);
        // The event's ebook id is used as the local row id, not as the server book id.
        JDBook book = repository.findFirst(JDBookDao.Properties.Id.eq(ebookId));
        if (book == null) {
            return;
        }
        // Only books with from 1 are uploaded; markBookAsLocal changes from to 2, so a book marked
        // that way is skipped on later calls.
        if (book.getFrom() != 1) {
            return;
        }
        long documentId = book.getBookId();
        // For imported books the book id field holds the document id; zero or negative means none
        // has been assigned yet.
        if (documentId<=0) {
            //未分配documentId时，先同步图书以分配documentId
            RouterEvent syncDocumentEvent = new SyncDocumentEvent(book.getId());
            syncDocumentEvent.setCallBack(new ImportBookIdCallback(this,app,book,routerData));
            Router.executeBackground(syncDocumentEvent);
        } else {
            fetchBookInfo(book,routerData);
        }
    }

    void fetchBookInfo(JDBook book,UploadImportBookEvent routerData){
        JSONArray syncArray = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            // The cloud-check body is a JSON array with one object holding only the id, for
            // example [{"id":12345}].
            json.put("id", book.getBookId());
            syncArray.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestOptions request = new RequestOptions();
        request.url = ApiUrls.documentCloudCheckUrl;
        request.encoding = syncArray.toString();
        RequestHelper.postWithParams(request, new CloudCheckCallback(this,book));
    }

    /**
     * Re-reads the book by row id so that the write uses the stored record rather than the passed
     * copy; if the row is gone, nothing is written or synced.
     */
    final void markBookAsLocal(JDBook book){
        DataRepository<JDBook> mBookH = new BookRepository(app);
        JDBook jdBook = mBookH.findFirst(JDBookDao.Properties.Id.eq(book.getId()));
        if (jdBook != null) {
            jdBook.setFrom(2);
            mBookH.update(jdBook);
            SyncBookShelfEvent syncBookShelfEvent = new SyncBookShelfEvent();
            syncBookShelfEvent.setBooks(0,jdBook);
            Router.executeBackground(syncBookShelfEvent);
        }
    }

    /**
     * id, document_id and key_name all carry the book id, and size and media_type come from the
     * record re-read by row id; transferId is not in the body and goes only to
     * UploadResponseCallback.
     */
    void uploadBookMeta(JDBook book,int transferId){
        DataRepository<JDBook> bookH = new BookRepository(app);
        JDBook jdBook = bookH.findFirst(JDBookDao.Properties.Id.eq(book.getId()));
        if(jdBook==null){
            return;
        }
        JSONArray syncArray = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("id", jdBook.getBookId());
            json.put("sign", jdBook.getSign());
            json.put("document_id", jdBook.getBookId());
            json.put("key_name", jdBook.getBookId());
            json.put("size", jdBook.getSize());
            json.put("media_type", jdBook.getFormat());
            syncArray.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestOptions request = new RequestOptions();
        request.url = ApiUrls.documentCloudSyncUrl;
        request.encoding = syncArray.toString();
        RequestHelper.postWithParams(request, new UploadResponseCallback(this,book,transferId));
    }

}
