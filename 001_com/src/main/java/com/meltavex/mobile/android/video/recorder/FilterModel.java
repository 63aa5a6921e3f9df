/*
 * Plain holder for one filter's display data: description, name, thumbnail resource, FilterType
 * and a fill color.
 */
package com.meltavex.mobile.android.video.recorder;

import android.graphics.Color;
import android.text.TextUtils;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.R;

public class FilterModel {
    private static final String TAG = FilterModel.class.getSimpleName();
    public String description;
    public String filterName;
    public int resId = R.drawable.encoshare_flter_default;
    public FilterType filterType;
    public int color = Color.parseColor("#2cd5ff");// 默认填充#2cd5ff
    private int filterId;

    /**
     * Null or empty input leaves the current color unchanged. An unparsable string makes
     * Color.parseColor throw; the exception is printed and the previous color kept.
     */
    public final void setColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                this.color = Color.parseColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prints only filterId, filterName and filterType. Description, resId and color are left out.
     */
    @Override
    public String toString() {
        return "FilterModel{"
                + "filterId=" + filterId
                + ", filterName='" + filterName + '\''
                + ", filterType=" + filterType
                + '}';
    }
}
