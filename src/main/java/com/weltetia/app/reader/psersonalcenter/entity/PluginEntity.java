package com.weltetia.app.reader.psersonalcenter.entity;

/**
 * One row of the plugin list.
 */
public class PluginEntity {
    private String plugeinName;

    public String getPlugeinName() {
        return plugeinName;
    }

    public void setPlugeinName(String plugeinName) {
        this.plugeinName = plugeinName;
    }
}
