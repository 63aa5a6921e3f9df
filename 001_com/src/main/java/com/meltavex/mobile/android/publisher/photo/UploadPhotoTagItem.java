/*
 * Search item for a photo tag; showArrow tells TagPagerAdapter to draw an arrow to the right of
 * the tag's text.
 */
package com.meltavex.mobile.android.publisher.photo;

import com.meltavex.mobile.android.ui.base.BaseSearchItem;
import com.meltavex.mobile.utils.PinyinUtils;

public class UploadPhotoTagItem extends BaseSearchItem {

    public String uid;

    public long createTime;

    public int type;

    public String url;

    public boolean showArrow;

    @Override
    public final void resetSearchState() {
        // Makes one match flag per character of the name's pinyin form and clears the match
        // result.
        this.pinyinMatchFlags = new boolean[PinyinUtils.toPinyin(this.name).length()];
        this.matched = false;
    }
}
