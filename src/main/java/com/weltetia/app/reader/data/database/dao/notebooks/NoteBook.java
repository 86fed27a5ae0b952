package com.weltetia.app.reader.data.database.dao.notebooks;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A notebook entry of a user; clientId is made locally, serverId by the server.
 */
@Entity(nameInDb = "NoteBook")
public class NoteBook {

    @Id(autoincrement = true)
    private Long id;
    private Long serverId;
    private String clientId;
    private String title;
    private String content;
    private Long createTime;
    private Long updateTime;
    private Integer action;
    private Integer status;
    private String userId;
    private String teamId;
    @Transient
    private Boolean success;

    public NoteBook(Long id, Long serverId, String clientId, String title, String content, Long createTime, Long updateTime, Integer action, Integer status, String userId, String teamId) {
        this.id = id;
        this.serverId = serverId;
        this.clientId = clientId;
        this.title = title;
        this.content = content;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.action = action;
        this.status = status;
        this.userId = userId;
        this.teamId = teamId;
    }

    public NoteBook() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getServerId() {
        return this.serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public String getClientId() {
        return this.clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getAction() {
        return this.action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    public Boolean getSuccess() {
        return this.success;
    }

}
