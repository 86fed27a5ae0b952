package com.weltetia.app.reader.data.database.dao.book;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A book on the shelf: bought, imported or downloaded; keyed by row id, found by (bookId, userId, teamId).
 */
@Entity(nameInDb = "JDBook")
public class JDBook {

    @Id(autoincrement = true)
    private Long id;
    private long bookId = -1; // an import has no document id until the cloud sync gives one
    private String bookName;
    private String author;
    private String format;
    private int from;
    private int source;
    private int typeId;
    private String bookPath;
    private long size;
    private int downloadMode;
    private int fileState;
    private long downLoadId;
    private String downLoadUrl;
    private long downloadTimeStamp;
    private String key;
    private String random;
    private String uuid;
    private String sign;
    private String bigImageUrl;
    private String smallImageUrl;
    private String customUrl;
    private String categoryName;
    private String categoryServerId;
    private long folderRowId;
    private long addTime;
    private long modTime;
    private int updateNum;
    private long buyType;
    private boolean isFullDownload;
    private long extLongA;
    private String userId;
    private String teamId = "";

    public JDBook(Long id, long bookId, String bookName, String author, String format, int from, int source, int typeId, String bookPath, long size, int downloadMode, int fileState, long downLoadId, String downLoadUrl, long downloadTimeStamp, String key, String random, String uuid, String sign, String bigImageUrl, String smallImageUrl, String customUrl, String categoryName, String categoryServerId, long folderRowId, long addTime, long modTime, int updateNum, long buyType, boolean isFullDownload, long extLongA, String userId, String teamId) {
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.author = author;
        this.format = format;
        this.from = from;
        this.source = source;
        this.typeId = typeId;
        this.bookPath = bookPath;
        this.size = size;
        this.downloadMode = downloadMode;
        this.fileState = fileState;
        this.downLoadId = downLoadId;
        this.downLoadUrl = downLoadUrl;
        this.downloadTimeStamp = downloadTimeStamp;
        this.key = key;
        this.random = random;
        this.uuid = uuid;
        this.sign = sign;
        this.bigImageUrl = bigImageUrl;
        this.smallImageUrl = smallImageUrl;
        this.customUrl = customUrl;
        this.categoryName = categoryName;
        this.categoryServerId = categoryServerId;
        this.folderRowId = folderRowId;
        this.addTime = addTime;
        this.modTime = modTime;
        this.updateNum = updateNum;
        this.buyType = buyType;
        this.isFullDownload = isFullDownload;
        this.extLongA = extLongA;
        this.userId = userId;
        this.teamId = teamId;
    }

    public JDBook() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getBookId() {
        return this.bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getFormat() {
        return this.format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getFrom() {
        return this.from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getSource() {
        return this.source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getTypeId() {
        return this.typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getBookPath() {
        return this.bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDownloadMode() {
        return this.downloadMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public int getFileState() {
        return this.fileState;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    public long getDownLoadId() {
        return this.downLoadId;
    }

    public void setDownLoadId(long downLoadId) {
        this.downLoadId = downLoadId;
    }

    public String getDownLoadUrl() {
        return this.downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public long getDownloadTimeStamp() {
        return this.downloadTimeStamp;
    }

    public void setDownloadTimeStamp(long downloadTimeStamp) {
        this.downloadTimeStamp = downloadTimeStamp;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRandom() {
        return this.random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBigImageUrl() {
        return this.bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public String getSmallImageUrl() {
        return this.smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getCustomUrl() {
        return this.customUrl;
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryServerId() {
        return this.categoryServerId;
    }

    public void setCategoryServerId(String categoryServerId) {
        this.categoryServerId = categoryServerId;
    }

    public long getFolderRowId() {
        return this.folderRowId;
    }

    public void setFolderRowId(long folderRowId) {
        this.folderRowId = folderRowId;
    }

    public long getAddTime() {
        return this.addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getModTime() {
        return this.modTime;
    }

    public void setModTime(long modTime) {
        this.modTime = modTime;
    }

    public int getUpdateNum() {
        return this.updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    public long getBuyType() {
        return this.buyType;
    }

    public void setBuyType(long buyType) {
        this.buyType = buyType;
    }

    public boolean getIsFullDownload() {
        return this.isFullDownload;
    }

    public void setIsFullDownload(boolean isFullDownload) {
        this.isFullDownload = isFullDownload;
    }

    public long getExtLongA() {
        return this.extLongA;
    }

    public void setExtLongA(long extLongA) {
        this.extLongA = extLongA;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTeamId() {
        return this.teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
