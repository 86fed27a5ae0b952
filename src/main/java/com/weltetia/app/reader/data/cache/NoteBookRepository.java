/*
 * Keeps NoteBook notes in NoteBook.db and tracks each note's sync state in two fields, action and
 * status, using values from NoteBookActionEnum and NoteBookStatusEnum. Notes are matched to server
 * data by serverId, and push results are matched by clientId first. saveNotes chooses between a
 * first-login save and a merge by counting this user's notes that already carry a serverId.
 * applySyncResults and applyServerUpdates then fold push and pull responses back into the local
 * rows. Everything runs through BaseRepository, so each call must be made off the main thread.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBookDao;
import com.weltetia.app.reader.data.entity.notebook.NoteBookActionEnum;
import com.weltetia.app.reader.data.entity.notebook.NoteBookStatusEnum;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

public class NoteBookRepository extends BaseRepository<NoteBook> {

    public NoteBookRepository(Application application) {
        super(application);

    }

    @Override
    protected AbstractDao<NoteBook, Long> createDao(Application application) {
        return NoteBookDatabase.getNoteBookDao(application);
    }

    /**
     * 更新NoteBook
     *
     * @param data
     */
    public void updateNote(NoteBook data) {
        update(data);
    }

    /*
     * 获取所有有效的Note数据（不包含已经被贴上action=ACTION_DELETE动作的数据）
     *
     * @return List<NoteBook>
     */
    public List<NoteBook> findActiveNotes(String userId, String teamId) {
        // Newest first by UpdateTime; user and team must both match, and notes marked
        // ACTION_DELETE are hidden.
        return queryDescending(NoteBookDao.Properties.UpdateTime, NoteBookDao.Properties.UserId.eq(userId),
                NoteBookDao.Properties.TeamId.eq(teamId), NoteBookDao.Properties.Action.notEq(NoteBookActionEnum.ACTION_DELETE.getStatus()));
    }

    /**
     * 更新笔记列表
     *
     * @param noteBookList
     */
    public void updateNotes(List<NoteBook> noteBookList) {
        updateAll(noteBookList);
    }

    /**
     * 根据服务端返回的同步结果 修改本地数据库
     *
     * @param noteBookList
     */
    public void applySyncResults(List<NoteBook> noteBookList) {
        // Null or empty input returns before any database access.
        if (noteBookList == null || noteBookList.size() == 0) {
            return;
        }
        List<NoteBook> toUpdate = new ArrayList<NoteBook>();
        List<NoteBook> toRemove = new ArrayList<NoteBook>();
        for (int i = 0, len = noteBookList.size(); i < len; i++) {
            NoteBook note = noteBookList.get(i);
            // A null success counts as failure: the server's copy is marked STATUS_NO_SYNCHRONIZE
            // and queued for update under its own primary key.
            if (note.getSuccess() == null || !note.getSuccess()) {
                note.setStatus(NoteBookStatusEnum.STATUS_NO_SYNCHRONIZE.getStatus()); // 同步失败标志
                toUpdate.add(note);
                continue;
            }
            // 1，先用ClientId找到本地的Note
            NoteBook nativeNote = findByClientId(note.getClientId());

            // 1，2，通过ClientId找不到本地的Note，再用serverId找
            if (nativeNote == null) {
                nativeNote = findByServerId(note.getServerId());
            }
            // 2，如果本地有该笔记
            if (nativeNote != null) {
                // 2，1 如果本地Note是要离线删除的，那么要真的从本地删除
                if (nativeNote.getAction().equals(NoteBookActionEnum.ACTION_DELETE.getStatus())) {
                    toRemove.add(nativeNote);
                } else { // 2，2 如果本地Note不是要离线删除的，那么
                    // Other matched notes also have their status reset to STATUS_NO_SYNCHRONIZE.
                    nativeNote.setAction(NoteBookActionEnum.ACTION_SYNCHRONIZED.getStatus()); // 2，2，1 把本地Note的Action改为已同步
                    nativeNote.setStatus(NoteBookStatusEnum.STATUS_NO_SYNCHRONIZE.getStatus());

                    // 2，2，2 本地serverId为空时，用服务器返回的serverId补上
                    if (nativeNote.getServerId() == null || nativeNote.getServerId() == 0L)
                        nativeNote.setServerId(note.getServerId());
                    toUpdate.add(nativeNote);
                }

            }
        }

        // Successful results with no local match by either id are dropped. Updates are written
        // before deletes, and each list runs in its own transaction.
        if (!toUpdate.isEmpty()) {// 2,3更新数据
            updateAll(toUpdate);
        }
        if (!toRemove.isEmpty()) {
            // 2,4，把本地标记为删除的笔记真正删除
            deleteItems(toRemove);
        }
    }

    /**
     * 根据服务端返回的拉取结果，修改本地数据库（覆盖本地的Title、Content、UpdateTime）
     *
     * @param noteBookList
     */
    public void applyServerUpdates(List<NoteBook> noteBookList) {
        if (noteBookList == null || noteBookList.size() == 0) {
            return;
        }
        List<NoteBook> toUpdate = new ArrayList<>();
        for (int i = 0, len = noteBookList.size(); i < len; i++) {
            // Entries in the pull result that match no local serverId are ignored.
            NoteBook note = noteBookList.get(i);
            // 1，先用serverId找到本地的Note, 如果本地有相同的，则更新
            NoteBook nativeNote = findByServerId(note.getServerId());
            // 2，如果本地有该笔记
            if (nativeNote != null) {
                // Title, content and update time are overwritten with the server's values, and the
                // note is marked ACTION_SYNCHRONIZED; its status is left as it was.
                nativeNote.setTitle(note.getTitle());
                nativeNote.setContent(note.getContent());
                nativeNote.setAction(NoteBookActionEnum.ACTION_SYNCHRONIZED.getStatus());
                nativeNote.setUpdateTime(note.getUpdateTime());
                toUpdate.add(nativeNote);
            }
        }

        if (!toUpdate.isEmpty()) {// 更新数据
            updateAll(toUpdate);
        }
    }

    /**
     * 把没有userId和teamId的笔记归到该用户和团队下
     *
     * @param userId
     * @param teamId
     */
    public void claimOrphanNotes(String userId, String teamId) {
        // Both ids must be non-empty; otherwise nothing is claimed.
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(teamId)) {
            return;
        }
        // The conditions are ANDed, so both columns must be null; a note missing only one of them
        // is not claimed.
        List<NoteBook> orphans = query(NoteBookDao.Properties.UserId.isNull(), NoteBookDao.Properties.TeamId.isNull());
        if (orphans != null && !orphans.isEmpty()) {
            for (int i = 0, len = orphans.size(); i < len; ++i) {
                NoteBook orphan = orphans.get(i);
                orphan.setUserId(userId);
                orphan.setTeamId(teamId);
            }
            updateAll(orphans);
        }
    }

    /**
     * 将服务器上的数据合并到本地：
     * 1. 本地已有相同serverId的笔记，服务器上已删除的从本地删除，其余更新；
     * 2. 本地没有的笔记，插入本地数据库；
     *
     * @param noteBooks 服务器返回的笔记
     * @param userId    要合并到该用户下
     * @param teamId
     */
    private void mergeServerNotes(List<NoteBook> noteBooks, String userId, String teamId) {
        final List<NoteBook> toUpdate = new ArrayList<NoteBook>();//需要更新的本地笔记
        final List<NoteBook> toInsert = new ArrayList<NoteBook>(); //新添加的笔记
        final List<NoteBook> toRemove = new ArrayList<NoteBook>(); // 服务器上已删除的笔记

        for (int i = 0, len = noteBooks.size(); i < len; ++i) {
            // 1，用serverId从数据库中找到对应的本地笔记
            NoteBook noteBook = noteBooks.get(i);
            NoteBook existingNetNote = findByServerId(noteBook.getServerId());
            // 2，如果本地有，则更新
            if (existingNetNote != null) {
                //2，1 如果该笔记被标志为“已从服务器删除”，则从本地删除
                if (noteBook.getAction().equals(NoteBookActionEnum.ACTION_DELETE_ON_SERVER.getStatus())) {
                    toRemove.add(existingNetNote);
                } else {
                    // Only title and update time are copied; the content stays local, and the row
                    // is marked ACTION_NEEDSYNC.
                    existingNetNote.setTitle(noteBook.getTitle());
                    existingNetNote.setUpdateTime(noteBook.getUpdateTime());
                    existingNetNote.setAction(NoteBookActionEnum.ACTION_NEEDSYNC.getStatus());
                    noteBook.setStatus(NoteBookStatusEnum.STATUS_NO_SYNCHRONIZE.getStatus());
                    toUpdate.add(existingNetNote);
                }
            } else { // 3，如果没有，是第一次下载到本地，新添加一条
                // A note that is unknown locally and already deleted on the server is dropped; any
                // other unknown note gets defaults filled in and is inserted as needing sync.
                if (noteBook.getAction().intValue() != NoteBookActionEnum.ACTION_DELETE_ON_SERVER.getStatus()) {
                    fillDefaults(noteBook, userId, teamId);
                    noteBook.setAction(NoteBookActionEnum.ACTION_NEEDSYNC.getStatus());
                    noteBook.setStatus(NoteBookStatusEnum.STATUS_NO_SYNCHRONIZE.getStatus());
                    toInsert.add(noteBook);
                }
            }
        }
        // 4，更新本地数据库
        if (toUpdate.size() > 0) {
            // Updates, inserts and deletes run as three separate transactions in that order, so a
            // failure in a later one leaves the earlier ones committed.
            updateAll(toUpdate);
        }
        // 5，把新笔记添加到本地数据库
        if (toInsert.size() > 0) {
            insertAll(toInsert);
        }
        // 6，把服务器上已删除的笔记从本地删除
        if (toRemove.size() > 0) {
            deleteItems(toRemove);
        }
    }

    /**
     * 将数据保存到本地数据库
     * 除服务器上已删除的笔记外，数据都设为需要同步到服务器的状态
     *
     * @param data
     * @param userId
     */
    private void saveLocalChanges(List<NoteBook> data, String userId, String teamId) {
        for (int i = 0, len = data.size(); i < len; ++i) {
            // 1，放到数据库中，并且标记为要同步的状态
            NoteBook noteBook = data.get(i);
            // 服务器上已删除的笔记不做修改
            if (noteBook.getAction() == null || noteBook.getAction() != NoteBookActionEnum.ACTION_DELETE_ON_SERVER.getStatus()) {
                // Also reached for a null action; these notes are marked ACTION_NEEDSYNC and
                // STATUS_NO_SYNCHRONIZE and get owner and clientId defaults.
                noteBook.setAction(NoteBookActionEnum.ACTION_NEEDSYNC.getStatus());
                noteBook.setStatus(NoteBookStatusEnum.STATUS_NO_SYNCHRONIZE.getStatus());
                fillDefaults(noteBook, userId, teamId);
            }
        }
        // Every note is inserted, including ACTION_DELETE_ON_SERVER ones, which are stored
        // unchanged.
        insertAll(data);
    }

    /**
     * 把一些必须的数据填上，如clientId
     *
     * @param noteBook
     * @param userId
     * @param teamId
     * @return
     */
    private NoteBook fillDefaults(NoteBook noteBook, String userId, String teamId) {
        // teamId is "" outside a team, and such notes still need their user
        if (noteBook == null || StringUtils.isEmpty(userId)) {
            // An empty userId leaves the note untouched, so no clientId or owner is filled in.
            return noteBook;
        }

        StringBuilder sb = new StringBuilder();
        if (StringUtils.isEmpty(noteBook.getClientId())) {
            // The clientId is the MD5 of updateTime, userId and teamId concatenated. For
            // updateTime 1500, userId "u7" and teamId "", the input is "1500u7", and a null
            // updateTime appends "null". Notes with equal update times for the same user and team
            // therefore get the same clientId.
            String md5 = Md5Utils.md5(sb.append(noteBook.getUpdateTime()).append(userId).append(teamId).toString());
            noteBook.setClientId(md5);
        }
        // Existing owner values are kept; only empty ones are filled.
        if (StringUtils.isEmpty(noteBook.getUserId())) {
            noteBook.setUserId(userId);
        }
        if (StringUtils.isEmpty(noteBook.getTeamId())) {
            noteBook.setTeamId(teamId);
        }
        // createTime is filled from updateTime only when createTime is missing or zero and
        // updateTime is positive.
        if ((noteBook.getCreateTime() == null || noteBook.getCreateTime() == 0) && noteBook.getUpdateTime() != null && noteBook.getUpdateTime() > 0) {
            noteBook.setCreateTime(noteBook.getUpdateTime());
        }
        return noteBook;

    }

    /**
     * 插入
     *
     * @param data
     */
    public long insertNote(NoteBook data) {
        // Returns the new row id.
        return insert(data);
    }

    /*
     * 通过用户获取笔记
     *
     * @params userId teamId
     *
     * @return List<NoteBook>
     */
    public List<NoteBook> findNotesForUser(String userId, String teamId) {
        // Filters on UserId only; teamId is not part of the query. The empty array selects the
        // varargs overload of query.
        return query(NoteBookDao.Properties.UserId.eq(userId), new WhereCondition[]{});
    }

    /**
     * 保存网络数据
     *
     * @param newData
     * @param userId
     * @param teamId
     */
    public void saveNotes(List<NoteBook> newData, String userId, String teamId) {
        // Null or empty input is ignored. Otherwise, a positive countServerLinked for this user
        // and team sends the list to mergeServerNotes, and zero sends it to saveLocalChanges.
        if (newData == null || newData.size() == 0) { // 参数错误
            return;
        }
        // 本地已有关联了服务器id的笔记，说明该用户不是第一次登陆
        if (countServerLinked(userId, teamId) > 0) {
            // 非第一次登陆的合并
            mergeServerNotes(newData, userId, teamId);
        } else {
            saveLocalChanges(newData, userId, teamId); // 第一次登陆
        }
    }

    /**
     * @param noteBook
     */
    public void deleteNote(NoteBook noteBook) {
        delete(noteBook);

    }

    /**
     * 根据服务器id来查询
     *
     * @return Note
     */
    public NoteBook findByServerId(long serverId) {
        return findFirst(NoteBookDao.Properties.ServerId.eq(serverId));
    }

    /**
     * 根据客户端独特id来查询
     *
     * @param clientId clientId
     * @return NoteBook
     */
    public NoteBook findByClientId(String clientId) {
        return findFirst(NoteBookDao.Properties.ClientId.eq(clientId));
    }

    /**
     * 检查该用户下是否有已经关联了服务器id的本地笔记。
     * 既是为了检查是否有数据，又是为了检查该用户是否第一次登陆。
     *
     * @param userId
     * @param teamId
     * @return
     */
    public long countServerLinked(String userId, String teamId) {
        // Counts this user's and team's notes whose ServerId is set; saveNotes treats zero as a
        // first login.
        return countWhere(NoteBookDao.Properties.UserId.eq(userId), NoteBookDao.Properties.TeamId.eq(teamId), NoteBookDao.Properties.ServerId.isNotNull());
    }

    /**
     * 获取所有的笔记
     *
     * @params userId
     * @return NoteBook
     */
    public List<NoteBook> findAllNotesForUser(String userId, String teamId) {
        // Same query as findNotesForUser: UserId only, with teamId unused.
        return query(NoteBookDao.Properties.UserId.eq(userId), new WhereCondition[]{});
    }

    /**
     * 根据clientId删除笔记
     *
     * @param clientId
     */
    public void deleteByClientId(String clientId) {
        NoteBook noteBook = findByClientId(clientId);
        // A missing note is a no-op; if several notes share the clientId, only the first match is
        // deleted.
        if (noteBook == null)
            return;
        deleteNote(noteBook);
    }

    /**
     * 返回action小于ACTION_DELETE的Note数据的个数
     *
     * @param userId
     * @return
     */
    public long countPending(String userId, String teamId) {
        // Action values are compared numerically: only notes whose action is below ACTION_DELETE's
        // value are counted.
        return countWhere(NoteBookDao.Properties.UserId.eq(userId), NoteBookDao.Properties.TeamId.eq(teamId),
                NoteBookDao.Properties.Action.lt(NoteBookActionEnum.ACTION_DELETE.getStatus()));
    }

    public List<NoteBook> findNotesByUserSorted(String userId, String teamId) {
        // Oldest first by UpdateTime, for this user only (teamId unused), leaving out
        // ACTION_SYNCHRONIZED and ACTION_DELETE_ON_SERVER notes.
        return queryAscending(NoteBookDao.Properties.UpdateTime, NoteBookDao.Properties.UserId.eq(userId),
                NoteBookDao.Properties.Action.notIn(NoteBookActionEnum.ACTION_SYNCHRONIZED.getStatus(), NoteBookActionEnum.ACTION_DELETE_ON_SERVER.getStatus()));
    }

    /**
     * 正在同步的笔记总数
     *
     * @param userId
     * @param teamId
     * @return
     */
    public long countSynchronizing(String userId, String teamId) {
        // Counts this user's and team's notes whose status is STATUS_SYNCHRONIZING.
        return countWhere(NoteBookDao.Properties.UserId.eq(userId), NoteBookDao.Properties.TeamId.eq(teamId),
                NoteBookDao.Properties.Status.eq(NoteBookStatusEnum.STATUS_SYNCHRONIZING.getStatus()));
    }
}
