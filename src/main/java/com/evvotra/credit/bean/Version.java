/*
 * Holds the server's answer to a version check: whether the upgrade is forced, its notes, the
 * current version and a url.
 */
package com.evvotra.credit.bean;

import java.io.Serializable;

/**
 * Answer of checkVersion; forcedUpgrade "1" forces the upgrade.
 */
public class Version implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String forcedUpgrade;
    private String upgradeContent;
    private String currentVersion;
    private String url;

    public String getForcedUpgrade() {
        return forcedUpgrade;
    }

    public String getUpgradeContent() {
        return upgradeContent;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getUrl() {
        return url;
    }
}
