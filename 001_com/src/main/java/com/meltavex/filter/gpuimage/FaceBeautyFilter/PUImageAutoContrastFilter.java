/*
 * Replaces each colour channel with an entry of a 256-value table, loaded from
 * RCStillImageFilter.histogram when the filter is initialized; alpha is forced to 1.0.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class PUImageAutoContrastFilter extends GPUImageFilterNewBlend {

    /**
     * int() truncates, so a channel value of 0.5 reads entry 127, and only a value of 1.0 reaches
     * entry 255.
     */
    private static final String fragmentShader =
            " precision highp float;\n" +
                    " varying highp vec2 textureCoordinate;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " uniform highp float ga_HistLight[256];\n" +
                    " \n" +
                    " void main()\n" +
                    " {\n" +
                    "     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "     \n" +
                    "     gl_FragColor = vec4(ga_HistLight[int(textureColor.r*255.0)],ga_HistLight[int(textureColor.g*255.0)],ga_HistLight[int(textureColor.b*255.0)],1.0);\n" +
                    " }\n";

    /**
     * Static, so all instances share the location last looked up by any of them.
     */
    private static int histLightLocation;

    public PUImageAutoContrastFilter() {
        super(fragmentShader);
    }

    @Override
    public final void onInit() {
        super.onInit();
        histLightLocation = GLES20.glGetUniformLocation(this.getProgram(), "ga_HistLight");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();

        setFloatArray(histLightLocation, RCStillImageFilter.histogram);
    }
}
