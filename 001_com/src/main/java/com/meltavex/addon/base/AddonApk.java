package com.meltavex.addon.base;

/**
 * An add-on apk as loaded: its name and where the file lies.
 */
public class AddonApk {
    private final String apkName;
    private final String apkPath;

    public AddonApk(String apkName, String apkPath) {
        this.apkName = apkName;
        this.apkPath = apkPath;
    }

    public String getApkName() {
        return apkName;
    }

    public String getApkPath() {
        return apkPath;
    }
}
