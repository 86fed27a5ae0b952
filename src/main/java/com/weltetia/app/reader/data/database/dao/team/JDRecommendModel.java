package com.weltetia.app.reader.data.database.dao.team;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A book recommended by a team member to the user.
 */
@Entity(nameInDb = "JDRecommendModel")
public class JDRecommendModel {

    @Id(autoincrement = true)
    private Long id;
    private long bookId;
    private String sendName;
    private String sendMsg;
    private String sendSign;
    private String userId;
    private String teamId = "";

    public JDRecommendModel(Long id, long bookId, String sendName, String sendMsg, String sendSign, String userId, String teamId) {
        this.id = id;
        this.bookId = bookId;
        this.sendName = sendName;
        this.sendMsg = sendMsg;
        this.sendSign = sendSign;
        this.userId = userId;
        this.teamId = teamId;
    }

    public JDRecommendModel() {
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

    public String getSendName() {
        return this.sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendMsg() {
        return this.sendMsg;
    }

    public void setSendMsg(String sendMsg) {
        this.sendMsg = sendMsg;
    }

    public String getSendSign() {
        return this.sendSign;
    }

    public void setSendSign(String sendSign) {
        this.sendSign = sendSign;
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
