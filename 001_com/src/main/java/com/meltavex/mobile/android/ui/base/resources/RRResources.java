package com.meltavex.mobile.android.ui.base.resources;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * 当前主题的资源：换肤时换成皮肤包的Resources，默认是应用自己的
 */
public class RRResources {

    private final Resources resources;

    public RRResources(Resources resources) {
        this.resources = resources;
    }

    public Resources getResources() {
        return resources;
    }

    public int getColor(int id) {
        return resources.getColor(id);
    }

    public ColorStateList getColorStateList(int id) {
        return resources.getColorStateList(id);
    }

    public Drawable getDrawable(int id) {
        return resources.getDrawable(id);
    }

    public String getString(int id) {
        return resources.getString(id);
    }

    public float getDimension(int id) {
        return resources.getDimension(id);
    }

    public int getDimensionPixelSize(int id) {
        return resources.getDimensionPixelSize(id);
    }
}
