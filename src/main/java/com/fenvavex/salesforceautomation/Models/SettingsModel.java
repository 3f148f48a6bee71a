/*
 * Holds one setting as three strings: an id, what the setting is for, and its name.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class SettingsModel implements Serializable {
    public String id;
    public String settingFor;
    public String settingName;

    /**
     * All three fields start as empty strings, not null.
     */
    public SettingsModel() {
        this.id = "";
        this.settingFor = "";
        this.settingName = "";
    }

    public SettingsModel(String id, String settingFor, String settingName) {
        this.id = id;
        this.settingFor = settingFor;
        this.settingName = settingName;
    }
}
