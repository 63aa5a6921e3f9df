package com.meltavex.mobile.android.live.recorder.kit;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * Y坐标翻转：把输入纹理上下翻转后输出
 */
public class ImgYFlipFilter extends ImgTexFilter {

    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vec2(vTextureCoord.x, 1.0 - vTextureCoord.y));\n"
            + "}\n";

    public ImgYFlipFilter(GLRender glRender) {
        super(glRender, DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
