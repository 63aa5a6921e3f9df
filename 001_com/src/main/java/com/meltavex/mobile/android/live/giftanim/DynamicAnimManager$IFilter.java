/*
 * Supplies the face filter that DynamicAnimManager creates on first use.
 */
package com.meltavex.mobile.android.live.giftanim;

import com.meltavex.mobile.android.live.recorder.kit.ImgFaceunityFilter;

public interface DynamicAnimManager$IFilter {
    ImgFaceunityFilter createFaceFilter();
}
