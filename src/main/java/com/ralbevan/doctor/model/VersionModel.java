/*
 * Read-only holder for the update-check reply. All four values are strings, so force is text such
 * as "1" rather than a boolean, and nothing here compares version with the installed app.
 */
package com.ralbevan.doctor.model;

/**
 * Latest release information. force is "1" for a forced update and "0" for an optional one;
 * version is the dotted version name and download the absolute URL of the APK.
 */
public class VersionModel {
    private String force;
    private String info;
    private String version;
    private String download;

    public String getForce() {
        return force;
    }

    public String getInfo() {
        return info;
    }

    public String getVersion() {
        return version;
    }

    public String getDownload() {
        return download;
    }
}
