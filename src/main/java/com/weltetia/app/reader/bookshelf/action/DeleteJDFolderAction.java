/*
 * Deletes a folder looked up by row id, then queues a background SyncBookShelfEvent with type 2
 * that carries the deleted folder object.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.event.DeleteFolderEvent;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.data.database.dao.book.JDFolderDao;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.FolderRepository;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.RouterExecutor;
import com.weltetia.app.reader.router.command.SyncBookShelfEvent;

@Route(path = "/bookshelf/DeleteJDFolderEvent")
public class DeleteJDFolderAction extends BaseDataAction<DeleteFolderEvent> {
    @Override
    public void doAction(DeleteFolderEvent event) {
        long folderId = event.getFolderId();

        BaseRepository<JDFolder> folderBaseRepository = new FolderRepository(app);
        JDFolder folder = folderBaseRepository.findFirst(JDFolderDao.Properties.Id.eq(folderId));
        // An unknown id does nothing at all: no delete, no sync and no callback. Books pointing at
        // this folder are not changed here.
        if (folder != null) {
            folderBaseRepository.delete(folder);
            RouterExecutor.executeBackground(new SyncBookShelfEvent(2, folder));
        }
    }
}
