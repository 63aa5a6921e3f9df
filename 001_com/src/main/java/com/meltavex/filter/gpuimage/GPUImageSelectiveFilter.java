/*
 * Blends the first input with a second input by distance from a circle centre: near the centre the
 * first input dominates, and from the radius outward only the second shows. Radius, centre and
 * blur size get constructor defaults, their uniform locations are found in onInit, and
 * onInitialized sends them. The aspect ratio is instead computed and sent whenever the output size
 * changes.
 */
package com.meltavex.filter.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

public class GPUImageSelectiveFilter extends GPUImageTwoInputBlendFilter {
    /**
     * The mix weight is smoothstep(0, radius, distance from the centre in texture coordinates),
     * which is 0 at the centre and 1 from the radius outward. With radius 0.5 and centre (0.5,
     * 0.5), a pixel at (0.75, 0.5) is 0.25 away, so t = 0.5 and the weight is 0.25 * (3 - 1) =
     * 0.5, an even mix.
     */
    private static String fragmentShader = "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "\n" +
            "uniform mediump float excludeCircleRadius;\n" +
            "uniform lowp vec2 excludeCirclePoint;\n" +
            "uniform lowp float excludeBlurSize;\n" +
            "uniform highp float aspectRatio;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "lowp vec4 sharpImageColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "lowp vec4 blurredImageColor = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "\n" +
            "highp float distanceFromCenter = distance(excludeCirclePoint, textureCoordinate);\n" +
            "\n" +
            "gl_FragColor = mix(sharpImageColor, blurredImageColor, smoothstep(0.0, excludeCircleRadius, distanceFromCenter));\n"+
            "}\n";

    private float excludeCircleRadius;
    private int excludeCircleRadiusLocation;

    private PointF excludeCirclePoint;
    private int excludeCirclePointLocation;

    private float excludeBlurSize;
    private int excludeBlurSizeLocation;

    private float aspectRatio;
    private int aspectRatioLocation;

    public GPUImageSelectiveFilter() {
        super(fragmentShader);
        this.excludeCircleRadius = 0.5f;
        this.excludeCirclePoint = new PointF(0.5f, 0.5f);
        this.excludeBlurSize = 0.09375f;
    }

    @Override
    public final void onInit() {
        super.onInit();
        excludeCircleRadiusLocation = GLES20.glGetUniformLocation(getProgram(), "excludeCircleRadius");
        excludeCirclePointLocation = GLES20.glGetUniformLocation(getProgram(), "excludeCirclePoint");
        excludeBlurSizeLocation = GLES20.glGetUniformLocation(getProgram(), "excludeBlurSize");
        aspectRatioLocation = GLES20.glGetUniformLocation(getProgram(), "aspectRatio");
    }

    /**
     *  The radius of the circular area being excluded from the blur
     * @param excludeCircleRadius The radius of the circular area being excluded from the blur filter, with a default of 0.5.
     */
    private void setExcludeCircleRadius(float excludeCircleRadius) {
        this.excludeCircleRadius = excludeCircleRadius;
        setFloat(excludeCircleRadiusLocation, this.excludeCircleRadius);
    }
    /**
     * The field refers to the caller's PointF itself. Its coordinates are compared with texture
     * coordinates, so (0.5, 0.5) is the image centre.
     */
    public final void setExcludeCirclePoint(PointF excludeCirclePoint) {
        this.excludeCirclePoint = excludeCirclePoint;
        setPoint(excludeCirclePointLocation, this.excludeCirclePoint);
    }
    public final void setExcludeBlurSize(float excludeBlurSize) {
        this.excludeBlurSize = excludeBlurSize;
        setFloat(excludeBlurSizeLocation, this.excludeBlurSize);
    }
    public final void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        setFloat(aspectRatioLocation, this.aspectRatio);
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Read after super.onOutputSizeChanged, so outputWidth and outputHeight already hold the
        // new size.
        this.aspectRatio = outputWidth / outputHeight;
        setAspectRatio(this.aspectRatio);
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        // Pushes the stored values now that the locations from onInit are set; aspectRatio is left
        // to onOutputSizeChanged.
        this.setExcludeCircleRadius(this.excludeCircleRadius);
        this.setExcludeCirclePoint(this.excludeCirclePoint);
        this.setExcludeBlurSize(this.excludeBlurSize);
    }
}
