/*
 * Answers device questions from the build brand, the model string, the core count and the SDK
 * level, so callers can choose lighter video paths. A lazily built singleton holds fixed model
 * lists. The list checks match by substring, while the single-model checks need an exact match.
 * isLowEndDevice combines the core count with the first list, and the two policy methods,
 * isCanNotRecorderSV and needsReducedEffect, build on it.
 */
package com.meltavex.filter.gpuimage.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;

public class PhoneDeviceHelper {
    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that single construction happen once across threads.
     */
    private static class  InstanceGen {
        private static PhoneDeviceHelper instance = new PhoneDeviceHelper();
    }
    public static PhoneDeviceHelper getInstance(){
        return InstanceGen.instance;
    }

    public static boolean isHuawei() {
        String manufacture = Build.BRAND;
        // A null brand becomes empty and fails both checks; lowercasing lets "HUAWEI" or "Honor"
        // match as well.
        manufacture = manufacture == null ? "" :manufacture;
        return manufacture.toLowerCase().equals("huawei") || manufacture.toLowerCase().equals("honor");
    }

    ArrayList<String> containsModels;
    String nexusModel;
    String oppoModel;
    String sm9006Model;
    ArrayList<String> otherModels;

    private PhoneDeviceHelper() {
        containsModels = new ArrayList<String>();
        containsModels.add("MI 3");
        containsModels.add("PLK-CL00");
        containsModels.add("GT-I9300");
        containsModels.add("M351");
        nexusModel = "Nexus 6";
        oppoModel="OPPO R7t";
        sm9006Model="SM-N9006";
        otherModels = new ArrayList<String>();
        otherModels.add("MI 4LTE");
        otherModels.add("Che1-CL20");
    }

    public boolean isInOtherModels() {
        boolean ret = false;
        String model = Build.MODEL;
        // Stops at the first list entry found anywhere in the model, so the result is true if any
        // entry matches; for example "MI 4LTE-CU" contains "MI 4LTE".
        for (String m : otherModels) {
            ret = model.contains(m);
            if (ret) {
                break;
            }
        }
        return ret;
    }

    public boolean isInContainsModels(){
        boolean ret = false;
        String model = Build.MODEL;
        for (String m : containsModels) {
            ret = model.contains(m);
            if (ret) {
                break;
            }
        }
        return ret;
    }
    public boolean isHuaweiDevice() {
        return isHuawei();
    }

    public boolean isNexusModel() {
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            // This is an exact, case-sensitive match, unlike the list checks, so "Nexus 6P" does
            // not match "Nexus 6".
            return model.equals(nexusModel);
        }

        return false;
    }

    public boolean isOppoModel() {
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            return model.equals(oppoModel);
        }

        return false;
    }

    public boolean isSm9006Model() {
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            return model.equals(sm9006Model);
        }

        return false;
    }

    /**
     * Devices with at most two cores, and the listed models, preview and record at half size.
     */
    public boolean isLowEndDevice() {
        // Either condition is enough, so a four-core "GT-I9300" still counts as low end through
        // the list.
        return Runtime.getRuntime().availableProcessors() <= 2 || isInContainsModels();
    }

    /**
     * Screen recording of short videos needs MediaProjection (API 21); low-end devices can't keep
     * up with it either.
     */
    public boolean isCanNotRecorderSV() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || isLowEndDevice();
    }

    /**
     * Low-end devices and the other listed models get the lighter version of the heavier video
     * filters.
     */
    public static boolean needsReducedEffect() {
        PhoneDeviceHelper helper = getInstance();
        return helper.isLowEndDevice() || helper.isInOtherModels();
    }

}
