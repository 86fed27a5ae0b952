/*
 * Builds a ShareEntity for a book and returns it through the request callback. The book is taken
 * from the request, or looked up for the current user and team when a book id is given, which then
 * takes precedence. Title and texts vary with the book format: mp3, comic or anything else. The
 * link fills a URL template with the book id and the URL-encoded display name and avatar URL of
 * the current user, and the second share text ends with that link.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.main.R;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.action.book.BookShareRequest;
import com.weltetia.app.reader.tools.network.ApiUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@Route(path = "/main/ShareBookEvent")
public class ShareBookAction extends BaseDataAction<BookShareRequest> {
    @Override
    public void doAction(BookShareRequest request) {
        Long bookId = request.bookId;
        JDBook jdBook = request.book;
        // A non-null bookId replaces any book passed in, so a failed lookup fails the request even
        // when a book was supplied.
        if (bookId != null) {
            BaseRepository<JDBook> bookRepository = new BookRepository(app);
            jdBook = bookRepository.findFirstWhere(JDBookDao.Properties.BookId.eq(bookId), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()), JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
        }

        if (jdBook == null) {
            onRouterFail(request.getCallBack(), -1, "no find JDBook");
            return;
        }
        ShareEntity shareEntity = new ShareEntity();
        //分享标题
        if (jdBook.getFormat().equals("mp3")) {
            shareEntity.setWxTitle("《" + jdBook.getBookName() + "》这本书适合你，快来听");
        } else if (jdBook.getFormat().equals("comic")) {
            shareEntity.setWxTitle("《" + jdBook.getBookName() + "》超好看，快来一起走进漫画世界吧！");
        } else {
            shareEntity.setWxTitle(jdBook.getBookName());
        }

        shareEntity.setShareType(0);
        //分享文本
        StringBuffer sbf = new StringBuffer();
        String authorName = jdBook.getAuthor();
        // StringBuffer appends a null author as the text "null".
        sbf.append(jdBook.getAuthor());
        sbf.append("\r\n");
        String description = request.getDescription();
        if (!TextUtils.isEmpty(description)) {
            // The description is capped at 140 characters; e.g. a 300-character description
            // contributes only its first 140.
            sbf.append(description.substring(0, Math.min(140, description.length())));
        }

        shareEntity.setWxContent(sbf.toString());
        //分享图标
        if (!TextUtils.isEmpty(jdBook.getBigImageUrl())) {
            shareEntity.setImageUrl(jdBook.getBigImageUrl());
        } else {

            // With no large cover URL, a bundled icon resource is shared instead.
            shareEntity.setShareResourceId(R.mipmap.share_icon);
        }
        //分享地址
        PersonalCenterUserDetailInfoEntity detailInfo = UserManager.getInstance().getUserDetailInfo();
        // Both values default to empty strings, so the URL template is still filled when no user
        // detail is available.
        String faceImgUrlEncode = "";
        String nickEncode = "";
        if (detailInfo != null) {
            try {
                String faceImgUrl = detailInfo.getFaceImgUrl();
                if (faceImgUrl != null) {
                    faceImgUrlEncode = URLEncoder.encode(faceImgUrl, "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            String nickName = UserManager.getInstance().getDisplayName();
            // An empty or null name is used as it is, and if encoding throws, the raw name stays.
            nickEncode = nickName;
            if (!TextUtils.isEmpty(nickName)) {
                try {
                    nickEncode = URLEncoder.encode(nickName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        // The template receives the book id, encoded nickname and encoded avatar URL in that
        // order, so its placeholders must follow the same order.
        String shareBookUrl = String.format(ApiUrls.bookDetailShareUrl, jdBook.getBookId(), nickEncode, faceImgUrlEncode);
        shareEntity.setLinkUrl(shareBookUrl);

        //微博平台  文本

        StringBuffer wbTextBuffer = new StringBuffer();
        if (jdBook.getFormat().equals("mp3")) {
            wbTextBuffer.append("《");
            wbTextBuffer.append(jdBook.getBookName());
            wbTextBuffer.append("》这本书适合你，快来听");
        } else if (jdBook.getFormat().equals("comic")) {
            wbTextBuffer.append("《");
            wbTextBuffer.append(jdBook.getBookName());
            wbTextBuffer.append("》超好看，快来一起走进漫画世界吧！");
        } else {
            wbTextBuffer.append("《");
            wbTextBuffer.append(jdBook.getBookName());
            wbTextBuffer.append("》——");
            wbTextBuffer.append(authorName);
        }
        wbTextBuffer.append("\n ");
        wbTextBuffer.append("简介：");
        if (!TextUtils.isEmpty(description)) {
            wbTextBuffer.append(description.substring(0, Math.min(140, description.length())));
        }
        // The link follows the description directly, with no separator.
        wbTextBuffer.append(shareBookUrl);
        shareEntity.setWbContent(wbTextBuffer.toString());
        onRouterSuccess(request.getCallBack(), shareEntity);
    }
}
