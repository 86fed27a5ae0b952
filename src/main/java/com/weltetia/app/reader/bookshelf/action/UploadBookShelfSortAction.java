/*
 * Builds the bookshelf order as a list of up to 100 book references and sends it to the server as
 * a background BookShelfSortEvent. Nothing is sent when the list is null or empty, there is no
 * network, the user has no valid token, or the bookshelf sync setting is off (it defaults to on).
 * Shelf items are walked in order. A book item adds one entry, and a folder adds entries for at
 * most its first 6 books. Each entry carries the book id as an ebook id when from is 0, and as a
 * document id otherwise.
 */
package com.weltetia.app.reader.bookshelf.action;

import android.content.Context;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.entity.BookSortItem;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.BookShelfSortEvent;
import com.weltetia.app.reader.bookshelf.event.UploadSortEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架书籍归类
 */
@Route(path= "/bookshelf/UploadBookShelfSortEvent")
public class UploadBookShelfSortAction extends BaseDataAction<UploadSortEvent> {

    @Override
    public void doAction(UploadSortEvent uploadSortEvent) {
        List<ShelfItem> items = uploadSortEvent.getShelfItems();
        if(items==null||items.isEmpty()){
            return ;
        }
        Context context = this.app;
        boolean network = NetWorkUtils.isNetworkConnected(context);
        if (!network) {
            //没有网络，网络未连接，不做操作，退出
            return;
        }
        boolean isLogin = UserManager.getInstance().hasValidToken();
        if (!isLogin) {
            //未登录
            return;
        }
        //开关关闭了，退出，不做网络请求
        boolean toggleValue = SpUtils.getBoolean(context, SpKey.SYNC_BOOKSHELF,true);
        if(!toggleValue){
            return;
        }

        BookShelfSortEvent bookShelfSortEvent = new BookShelfSortEvent(1);
        ArrayList<BookSortItem> sortItems = new ArrayList<>();
        // Caps how many books from each folder are reported.
        int maxIndex= 6;
        for(int i=0;i<items.size();i++){
            ShelfItem item = items.get(i);
            if(!item.isFolder()){
                ShelfItem.ShelfItemBook itemBook = item.getShelfItemBook();
                if(itemBook==null){
                    continue;
                }
                JDBook jdBook = itemBook.getJdBook();
                if(jdBook==null){
                    continue;
                }
                BookSortItem bookSortItem = new BookSortItem();
                // from 0 sets the ebook id; any other value, such as 1 or 2, sets the document id.
                if(jdBook.getFrom()==0){
                    bookSortItem.setEbookId(jdBook.getBookId());
                }else{
                    bookSortItem.setDocumentId(jdBook.getBookId());
                }
                sortItems.add(bookSortItem);
                // Reaching 100 breaks the outer loop and falls through to the single send at the
                // end.
                if(sortItems.size()==100){
                    break;
                }
            }else{
                //文件夹取前6本
                ShelfItem.ShelfItemFolder itemFolder = item.getShelfItemFolder();
                if(itemFolder==null){
                    continue;
                }
                List<ShelfItem.ShelfItemBook> itemBookList = itemFolder.getShelfItemBookList();
                if(itemBookList==null||itemBookList.isEmpty()){
                    continue;
                }
                // For example, a folder with 10 books contributes 6, and one with 3 books
                // contributes 3.
                int foldSize = Math.min(maxIndex, itemBookList.size());
                for(int j=0;j<foldSize;j++){
                    ShelfItem.ShelfItemBook itemBook = itemBookList.get(j);
                    JDBook jdBook = itemBook.getJdBook();
                    // A null book inside a folder is skipped but still counts toward the folder's
                    // limit of 6, since j advances anyway.
                    if(jdBook==null){
                        continue;
                    }
                    BookSortItem bookSortItem = new BookSortItem();
                    if(jdBook.getFrom()==0){
                        bookSortItem.setEbookId(jdBook.getBookId());
                    }else{
                        bookSortItem.setDocumentId(jdBook.getBookId());
                    }
                    sortItems.add(bookSortItem);
                    // Reaching 100 inside a folder sends at once and returns, so the event is sent
                    // exactly once on either path.
                    if(sortItems.size()==100){
                        bookShelfSortEvent.setItems(sortItems);
                        Router.executeBackground(bookShelfSortEvent);
                        return ;
                    }
                }
            }
        }
        // If every item was skipped, an empty list is still sent.
        bookShelfSortEvent.setItems(sortItems);
        Router.executeBackground(bookShelfSortEvent);
    }

}
