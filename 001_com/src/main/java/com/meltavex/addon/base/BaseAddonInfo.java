package com.meltavex.addon.base;

/**
 * Describes an add-on that DexLoadActivity loads: the apk it comes from.
 */
public interface BaseAddonInfo {
    String getApkName();
}
