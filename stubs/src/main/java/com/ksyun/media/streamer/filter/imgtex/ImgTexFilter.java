// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// A texture filter built from a vertex and a fragment shader; the shaders are kept, no program is
// linked here.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgTexFilter extends ImgTexFilterBase {
    public static final String DEFAULT_VERTEX_SHADER = "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";

    protected final String mVertexShader;
    protected final String mFragmentShader;

    public ImgTexFilter(GLRender glRender) {
        this(glRender, DEFAULT_VERTEX_SHADER, null);
    }

    public ImgTexFilter(GLRender glRender, String vertexShader, String fragmentShader) {
        super(glRender);
        mVertexShader = vertexShader != null ? vertexShader : DEFAULT_VERTEX_SHADER;
        mFragmentShader = fragmentShader;
    }
}
