/*
 * Works out the button status shown for one item of the user's book list and returns the same item
 * through the callback. It reads the local book record and the whole-book download record. The
 * book is matched by ebook id, current team and pin, and the download record by ebook id and pin.
 * Any exception during this, or a null item, is reported as a failure with code -1 and message
 * "error". When no local book exists, the item is returned unchanged.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.UpdatePublishBookItemEvent;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;

/**
 * 更新PublishBookItem的状态
 */
@Route(path = "/bookshelf/UpdatePublishBookItemEvent")
public class UpdatePublishBookItemAction extends BaseDataAction<UpdatePublishBookItemEvent> {
    @Override
    public void doAction(UpdatePublishBookItemEvent updatePublishBookItemEvent) {
        MyBooksEntity.DataBean.ItemsBean mItemsBean = updatePublishBookItemEvent.getBean();
        if (mItemsBean != null) {
            try {
                updateButtonStatus(mItemsBean);
                onRouterSuccess(updatePublishBookItemEvent.getCallBack(), mItemsBean);
            } catch (Exception e) {
                e.printStackTrace();
                onRouterFail(updatePublishBookItemEvent.getCallBack(), -1, "error");
            }
        } else {
            onRouterFail(updatePublishBookItemEvent.getCallBack(), -1, "error");
        }
    }

    private void updateButtonStatus(MyBooksEntity.DataBean.ItemsBean mItemsBean) throws Exception {
        BookRepository mBookRepository = new BookRepository(this.app);
        JDBook book = mBookRepository.findFirstWhere(
                JDBookDao.Properties.BookId.eq(mItemsBean.getEbookId()),
                JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()),
                JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));

        // The download record is fetched even when no local book is found; it is read only inside
        // the book branch.
        JDTheWholeBookStoreModel model = JDTheWholeBookStoreData.getImpl(app).getJDTheWholeBookStoreModel(mItemsBean.getEbookId(), UserManager.getInstance().getPin());

        if (book != null) {
            // The download mode is copied before the status rules run, so it is set even when no
            // rule below changes the status.
            mItemsBean.setDownloadMode(book.getDownloadMode());

            // The mp3 format always gets status 1, whatever the download mode or file state.
            if (book.getFormat().equals("mp3")) {
                mItemsBean.setButtonStatus(1);
            } else if (1 == book.getDownloadMode()) {
                if (book.getFileState() == 2) {
                    mItemsBean.setButtonStatus(1);
                } else {
                    mItemsBean.setButtonStatus(2);
                }
            } else if (book.getDownloadMode() == 0 || 830 == book.getDownloadMode()) {
                if (book.getFileState() != 2) {
                    // The download record is used only if its ebook id and user id match the local
                    // book, so a record for another book is ignored.
                    if (model != null&&model.getEbookId()==book.getBookId()&&model.getUserId().equals(book.getUserId())) {
                        mItemsBean.setDownloadModel(model);
                        //按下载状态设置按钮状态
                        switch (model.getFileDownloadState()) {
                            case FileDownloadStatus.pending:
                                if(mItemsBean!=null&&mItemsBean.getDownloadModel()!=null) {
                                    mItemsBean.setButtonStatus(5);
                                }
                                break;
                            case FileDownloadStatus.started:
                            case FileDownloadStatus.progress:
                                if(mItemsBean!=null&&mItemsBean.getDownloadModel()!=null) {
                                    mItemsBean.setButtonStatus(4);
                                }
                                break;
                            case FileDownloadStatus.completed:
                                mItemsBean.setButtonStatus(1);
                                break;
                            case FileDownloadStatus.error:
                                mItemsBean.setButtonStatus(6);
                                break;
                            case FileDownloadStatus.paused:
                                mItemsBean.setButtonStatus(3);
                                break;
                            default:
                                mItemsBean.setButtonStatus(3);
                                break;
                        }
                    }

                    if (mItemsBean == null) {
                        mItemsBean.setButtonStatus(2);
                    } else {
                        // A file state of -1 with download id -1 in mode 0 or 830 overrides
                        // whatever the download record set, giving status 2.
                        if (book.getFileState() == -1
                                && (book.getDownloadMode() == 0 || 830 == book.getDownloadMode())
                                && book.getDownLoadId() == -1) {
                            mItemsBean.setButtonStatus(2);
                        }
                    }
                } else {
                    // A file state of 2 in mode 0 or 830 gives status 1 without consulting the
                    // download record.
                    mItemsBean.setButtonStatus(1);
                }
            }

        }
    }

}
