package com.weltetia.app.reader.data.database.dao.plugin;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A downloadable plugin (engine library, TTS, dictionary) and its install state.
 */
@Entity(nameInDb = "JDPluginModel")
public class JDPluginModel {

    @Id(autoincrement = true)
    private Long id;
    private long serverId;
    private String name;
    private long version;
    /** -1 until installed: PluginModelCallback takes any other value as an installed version. */
    private long localVersion = -1;
    private long upgradeType;
    private boolean needUpgrade;
    private String url;
    private String md5;
    private long size;
    private String path;
    private long status;
    private boolean isInstall;
    private boolean isActive;
    private int percent;

    public JDPluginModel(Long id, long serverId, String name, long version, long localVersion, long upgradeType, boolean needUpgrade, String url, String md5, long size, String path, long status, boolean isInstall, boolean isActive, int percent) {
        this.id = id;
        this.serverId = serverId;
        this.name = name;
        this.version = version;
        this.localVersion = localVersion;
        this.upgradeType = upgradeType;
        this.needUpgrade = needUpgrade;
        this.url = url;
        this.md5 = md5;
        this.size = size;
        this.path = path;
        this.status = status;
        this.isInstall = isInstall;
        this.isActive = isActive;
        this.percent = percent;
    }

    public JDPluginModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getServerId() {
        return this.serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getVersion() {
        return this.version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getLocalVersion() {
        return this.localVersion;
    }

    public void setLocalVersion(long localVersion) {
        this.localVersion = localVersion;
    }

    public long getUpgradeType() {
        return this.upgradeType;
    }

    public void setUpgradeType(long upgradeType) {
        this.upgradeType = upgradeType;
    }

    public boolean getNeedUpgrade() {
        return this.needUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return this.md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getStatus() {
        return this.status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public boolean getIsInstall() {
        return this.isInstall;
    }

    public void setIsInstall(boolean isInstall) {
        this.isInstall = isInstall;
    }

    public boolean getIsActive() {
        return this.isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public int getPercent() {
        return this.percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
