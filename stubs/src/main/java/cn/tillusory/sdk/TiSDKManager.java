// Stand-in for the Tillusory beauty SDK (cn.tillusory.sdk): its face tracking and filters are native code that does not load under Robolectric.
// Keeps each beauty and face-trim level, the one-key beauty, face shape and filter chosen, and the
// camera facing; no picture is processed here.
package cn.tillusory.sdk;

import cn.tillusory.sdk.bean.TiFaceShapeEnum;
import cn.tillusory.sdk.bean.TiOnekeyBeautyEnum;

import java.util.HashMap;
import java.util.Map;

public class TiSDKManager {
    private static final TiSDKManager INSTANCE = new TiSDKManager();

    private final Map<String, Integer> values = new HashMap<String, Integer>();
    private boolean beautyEnable = true;
    private boolean faceTrimEnable = true;
    private TiOnekeyBeautyEnum onekeyBeauty;
    private TiFaceShapeEnum faceShape;
    private String beautyFilter;
    private boolean frontCamera = true;

    public static TiSDKManager getInstance() {
        return INSTANCE;
    }

    private synchronized void setValue(String key, int value) {
        values.put(key, Math.max(-100, Math.min(100, value)));
    }

    /** The level last set for a key (the setter's name without "set", first letter lower case), or 0. */
    public synchronized int getValue(String key) {
        Integer v = values.get(key);
        return v == null ? 0 : v;
    }

    public void setSkinBlemishRemoval(int value) {
        setValue("skinBlemishRemoval", value);
    }

    public void setSkinWhitening(int value) {
        setValue("skinWhitening", value);
    }

    public void setSkinTenderness(int value) {
        setValue("skinTenderness", value);
    }

    public void setSkinSharpness(int value) {
        setValue("skinSharpness", value);
    }

    public void setSkinBrightness(int value) {
        setValue("skinBrightness", value);
    }

    public void setSkinPreciseBeauty(int value) {
        setValue("skinPreciseBeauty", value);
    }

    public void setPreciseTenderness(int value) {
        setValue("preciseTenderness", value);
    }

    public void setHighlight(int value) {
        setValue("highlight", value);
    }

    public void setDarkCircle(int value) {
        setValue("darkCircle", value);
    }

    public void setCrowsFeet(int value) {
        setValue("crowsFeet", value);
    }

    public void setNasolabialFold(int value) {
        setValue("nasolabialFold", value);
    }

    public void setEyeMagnifying(int value) {
        setValue("eyeMagnifying", value);
    }

    public void setChinSlimming(int value) {
        setValue("chinSlimming", value);
    }

    public void setFaceNarrowing(int value) {
        setValue("faceNarrowing", value);
    }

    public void setJawTransforming(int value) {
        setValue("jawTransforming", value);
    }

    public void setForeheadTransforming(int value) {
        setValue("foreheadTransforming", value);
    }

    public void setCheekboneSlimming(int value) {
        setValue("cheekboneSlimming", value);
    }

    public void setJawboneSlimming(int value) {
        setValue("jawboneSlimming", value);
    }

    public void setJawSlimming(int value) {
        setValue("jawSlimming", value);
    }

    public void setMouthTransforming(int value) {
        setValue("mouthTransforming", value);
    }

    public void setMouthHeight(int value) {
        setValue("mouthHeight", value);
    }

    public void setMouthLipSize(int value) {
        setValue("mouthLipSize", value);
    }

    public void setMouthSmiling(int value) {
        setValue("mouthSmiling", value);
    }

    public void setNoseMinifying(int value) {
        setValue("noseMinifying", value);
    }

    public void setNoseElongating(int value) {
        setValue("noseElongating", value);
    }

    public void setEyeSpacing(int value) {
        setValue("eyeSpacing", value);
    }

    public void setEyeCorners(int value) {
        setValue("eyeCorners", value);
    }

    public void setEyeInnerCorners(int value) {
        setValue("eyeInnerCorners", value);
    }

    public void setEyeOuterCorners(int value) {
        setValue("eyeOuterCorners", value);
    }

    public void setBrowHeight(int value) {
        setValue("browHeight", value);
    }

    public void setBrowLength(int value) {
        setValue("browLength", value);
    }

    public void setBrowSpace(int value) {
        setValue("browSpace", value);
    }

    public void setBrowSize(int value) {
        setValue("browSize", value);
    }

    public void setBrowCorner(int value) {
        setValue("browCorner", value);
    }

    public synchronized void setOnekeyBeauty(TiOnekeyBeautyEnum beauty, int value) {
        onekeyBeauty = beauty;
        setValue("onekey." + beauty.name(), value);
    }

    public synchronized void setFaceShape(TiFaceShapeEnum shape, int value) {
        faceShape = shape;
        setValue("faceShape." + shape.name(), value);
    }

    public synchronized void setBeautyFilter(String filterName, int value) {
        beautyFilter = filterName;
        setValue("filter." + filterName, value);
    }

    public synchronized void setBeautyEnable(boolean enable) {
        beautyEnable = enable;
    }

    public synchronized boolean isBeautyEnable() {
        return beautyEnable;
    }

    public synchronized void setFaceTrimEnable(boolean enable) {
        faceTrimEnable = enable;
    }

    public synchronized boolean isFaceTrimEnable() {
        return faceTrimEnable;
    }

    public synchronized void switchCamera() {
        frontCamera = !frontCamera;
    }

    public synchronized boolean isFrontCamera() {
        return frontCamera;
    }
}
