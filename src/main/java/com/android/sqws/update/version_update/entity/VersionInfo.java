/*
 * Serializable holder for one version record returned by the server version query and read by
 * UpdateChecker; every accessor is a plain getter or setter with no checks.
 */
package com.android.sqws.update.version_update.entity;

import java.io.Serializable;

public class VersionInfo implements Serializable {
    private String ffileName;
    /**
     * The SMARTHEALTH branch of UpdateChecker parses this as a decimal and scales it by 100, so it
     * must hold a number such as "1.25".
     */
    private String fversionName;
    private String fapp;
    private String fmessage;
    private Integer fid;
    /**
     * Boxed Integer that UpdateChecker unboxes into an int, so it must be non-null whenever the
     * entity is present.
     */
    private Integer fversionCode;
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public String getFversionName() {
        return fversionName;
    }

    public void setFversionName(String fversionName) {
        this.fversionName = fversionName;
    }

    public Integer getFversionCode() {
        return fversionCode;
    }

    public void setFversionCode(Integer fversionCode) {
        this.fversionCode = fversionCode;
    }

    public String getFfileName() {
        return ffileName;
    }

    public void setFfileName(String ffileName) {
        this.ffileName = ffileName;
    }

    public String getFapp() {
        return fapp;
    }

    public void setFapp(String fapp) {
        this.fapp = fapp;
    }

    public String getFmessage() {
        return fmessage;
    }

    public void setFmessage(String fmessage) {
        this.fmessage = fmessage;
    }
}
