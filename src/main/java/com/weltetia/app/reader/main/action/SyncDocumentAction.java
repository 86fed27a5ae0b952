/*
 * Uploads the metadata of a local book so the server can register it as a document. doAction loads
 * the book row and stops unless its bookId is -1. It also refuses a second request while a call
 * tagged with the row's key is still tracked. It then builds a one-element JSON array with name,
 * sign, format, a Base64 cover image, author and file size. The sign is a stored value when
 * present; otherwise it is computed from the epub's .opf entry or from the start of a pdf or txt
 * file. SyncDocumentCallback receives the response together with the sign, the row and the
 * repository.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.read.SyncDocumentEvent;
import com.weltetia.app.reader.tools.codec.Base64Encoder;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.io.StreamUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;
import com.weltetia.app.reader.tools.util.BitmapUtil;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.zip.ZipUtils;
import com.weltetia.app.reader.tools.zip.archive.ZipArchive;
import com.weltetia.app.reader.tools.zip.entry.EpubItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/SyncDocumentEvent")
public class SyncDocumentAction extends BaseDataAction<SyncDocumentEvent> {
    @Override
    public void doAction(SyncDocumentEvent data) {
        long id = data.getBookRowId();
        if (id <= 0) {
            return;
        }
        // For row 42 the key is "42SyncDocumentEvent". It serves as the key for the duplicate
        // check and is also the value put in options.body.
        String tagKey = id + "SyncDocumentEvent";
        BookRepository bookCache = new BookRepository(app);
        final JDBook dbBook = bookCache.findFirst(JDBookDao.Properties.Id.eq(id));
        if (dbBook == null) {
            return;
        }
        // Only rows whose bookId is exactly -1 are uploaded; rows with any other id are left
        // alone.
        if (dbBook.getBookId() != -1) {
            return;
        }

        int size = RequestHelper.findCallsByTag(tagKey).size();
        // A tracked call for the same row makes this event fail through its callback with code -1
        // instead of posting twice.
        if (size > 0) {
            onRouterFail(data.getCallBack(), -1, "");
            return;
        }
        String bookName = dbBook.getBookName();
        String author = dbBook.getAuthor();
        String format = dbBook.getFormat();
        long fileSize = 0;
        String customUrl = dbBook.getCustomUrl();
        String imageStr = "";
        if (!TextUtils.isEmpty(customUrl) && customUrl.startsWith("file:///")) {
            customUrl = customUrl.substring("file:///".length(), customUrl.length());
        }
        byte[] bytes = BitmapUtil.bitmapToBytes(BitmapUtil.decodeBitmap(customUrl, ScreenUtils.getScreenWidth(app),
                ScreenUtils.getScreenHeight(app)));
        // If the cover cannot be decoded, img_str is sent as an empty string.
        if (bytes != null) {
            imageStr = Base64Encoder.encode(bytes);
        }

        String signStr = dbBook.getSign();
        if (TextUtils.isEmpty(signStr)) {
            if ("epub".equals(dbBook.getFormat())) {
                signStr = readEpubSign(dbBook.getBookPath());
            } else if ("pdf".equals(dbBook.getFormat())) {
                signStr = computeFileMd5(dbBook.getBookPath());
            } else if ("txt".equals(dbBook.getFormat())) {
                signStr = computeFileMd5(dbBook.getBookPath());
            }
        }
        // Formats other than epub, pdf and txt have no sign computation, so without a stored sign
        // nothing is uploaded; the same happens when the file is missing.
        if (TextUtils.isEmpty(signStr)) {
            return;
        }

        if (!TextUtils.isEmpty(dbBook.getBookPath())) {
            File file = new File(dbBook.getBookPath());
            // A missing file leaves size at 0, which can still be sent when the sign was stored.
            if (file.exists()) {
                fileSize = file.length();
            }
        }

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", bookName);
            jsonObject.put("sign", signStr);
            jsonObject.put("entity_type", format);
            jsonObject.put("img_str", imageStr);
            jsonObject.put("author", author);
            jsonObject.put("size", fileSize);
            jsonObject.put("pdf_page", 0);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestOptions options = new RequestOptions();
        options.url = ApiUrls.documentSyncUrl;
        options.encoding = jsonArray.toString();
        options.body = tagKey;

        final String finalSignStr = signStr;
        final BookRepository finalBookCache = bookCache;
        RequestHelper.postWithParams(options, new SyncDocumentCallback(this, finalSignStr, dbBook, data, finalBookCache));
    }

    // The sign of an epub is the MD5 of its first .opf entry.
    private String readEpubSign(String file) {
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        File f = new File(file);
        if (!f.exists()) {
            return null;
        }
        String bookHash = null;
        ZipArchive zip = new ZipArchive(f);
        try {
            // Entries are scanned in archive order, and the .opf suffix test ignores case. If no
            // entry matches or reading fails, null is returned and doAction stops.
            for (EpubItem item : zip.getEntries()) {
                String name = item.getName();
                if (!name.toLowerCase().endsWith(".opf"))
                    continue;
                byte[] bytes = ZipUtils.readEntryBytes(f, name);
                bookHash = Md5Utils.md5(bytes);
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bookHash;
    }

    // Only the first 100 KB of the file are hashed.
    private String computeFileMd5(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        DigestInputStream in = null;
        String bookHash = null;
        try {
            in = new DigestInputStream(new BufferedInputStream(
                    new FileInputStream(file.getAbsolutePath())),
                    MessageDigest.getInstance("MD5"));
            int size = 100 * 1024;
            int count = 0;
            // The stream is read one byte at a time so that each read feeds the digest. The loop
            // ends at end of file or after 102400 bytes, so a 50 KB file is hashed whole.
            while (true) {
                if (in.read() == -1) {
                    break;
                }
                if ((++count) == size) {
                    break;
                }
            }
            in.close();
            byte[] digestBytes = in.getMessageDigest().digest();
            // The digest bytes are rendered as an unsigned hexadecimal number through BigInteger.
            bookHash = new BigInteger(1, digestBytes).toString(16);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs after the explicit close, so the stream is also closed when reading throws.
            StreamUtils.closeQuietly(in);
        }
        return bookHash;
    }
}
