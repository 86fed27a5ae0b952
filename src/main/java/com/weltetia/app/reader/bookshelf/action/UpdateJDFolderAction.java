/*
 * Renames a folder stored in the local database and pushes the change to the server. The folder is
 * looked up by row id. If found, its name is replaced, the record is written with insertOrReplace,
 * and a type 1 SyncBookShelfEvent carrying the folder runs in the background.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.event.FolderRenameEvent;
import com.weltetia.app.reader.data.cache.repository.DataRepository;
import com.weltetia.app.reader.data.cache.FolderRepository;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.data.database.dao.book.JDFolderDao;
import com.weltetia.app.reader.router.command.SyncBookShelfEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;

/**
 * 更新JD新建本地文件夹
 */
@Route(path = "/bookshelf/UpdateJDFolderEvent")
public class UpdateJDFolderAction extends BaseDataAction<FolderRenameEvent> {

    @Override
    public void doAction(FolderRenameEvent folderEvent) {
        long folderRowId = folderEvent.getFolderId();
        String folderName = folderEvent.getFolderName();
        DataRepository<JDFolder> folderH = new FolderRepository(app);
        JDFolder folder = folderH.findFirst(JDFolderDao.Properties.Id.eq(folderRowId));
        // An unknown id (a folder already deleted) skips both the write and the sync.
        if (folder != null) {
            // The name is stored exactly as the event gives it, with no check on its content here.
            folder.setFolderName(folderName);
            folderH.insertOrReplace(folder);
            //同步服务器文件夹
            Router.executeBackground(new SyncBookShelfEvent(1,folder));
        }
    }
}
