// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// The SDK's skin-smoothing filter: keeps its levels; the frame passes through.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgBeautySoftExtFilter extends ImgTexFilter {
    protected float grindRatio = 0.3f;
    protected float whitenRatio = 0.3f;
    protected float ruddyRatio = 0.3f;

    public ImgBeautySoftExtFilter(GLRender glRender) {
        super(glRender);
    }

    public void setGrindRatio(float ratio) {
        grindRatio = ratio;
    }

    public void setWhitenRatio(float ratio) {
        whitenRatio = ratio;
    }

    public void setRuddyRatio(float ratio) {
        ruddyRatio = ratio;
    }
}
