package com.meltavex.library.ksyfilter;

import android.opengl.GLES20;

import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * Unsharp mask on the four direct neighbours. 0 leaves the image unchanged; -4 to 4 is the range.
 * The texel size follows the frame size.
 */
public class KSYImageSharpenFilter extends RRKSYImageFilter {

    private static String vertexSource = "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "\n"
            + "uniform float imageWidthFactor;\n"
            + "uniform float imageHeightFactor;\n"
            + "uniform float sharpness;\n"
            + "\n"
            + "varying vec2 vTextureCoord;\n"
            + "varying vec2 leftTextureCoordinate;\n"
            + "varying vec2 rightTextureCoordinate;\n"
            + "varying vec2 topTextureCoordinate;\n"
            + "varying vec2 bottomTextureCoordinate;\n"
            + "\n"
            + "varying float centerMultiplier;\n"
            + "varying float edgeMultiplier;\n"
            + "\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = aPosition;\n"
            + "    vec2 coord = (uTexMatrix * aTextureCoord).xy;\n"
            + "    mediump vec2 widthStep = vec2(imageWidthFactor, 0.0);\n"
            + "    mediump vec2 heightStep = vec2(0.0, imageHeightFactor);\n"
            + "    vTextureCoord = coord;\n"
            + "    leftTextureCoordinate = coord - widthStep;\n"
            + "    rightTextureCoordinate = coord + widthStep;\n"
            + "    topTextureCoordinate = coord + heightStep;\n"
            + "    bottomTextureCoordinate = coord - heightStep;\n"
            + "    centerMultiplier = 1.0 + 4.0 * sharpness;\n"
            + "    edgeMultiplier = sharpness;\n"
            + "}";

    private static String shaderSource = " precision highp float;\n"
            + " varying highp vec2 vTextureCoord;\n"
            + " varying highp vec2 leftTextureCoordinate;\n"
            + " varying highp vec2 rightTextureCoordinate;\n"
            + " varying highp vec2 topTextureCoordinate;\n"
            + " varying highp vec2 bottomTextureCoordinate;\n"
            + "\n"
            + " varying highp float centerMultiplier;\n"
            + " varying highp float edgeMultiplier;\n"
            + "\n"
            + " void main()\n"
            + " {\n"
            + "     mediump vec4 textureColor = texture2D(sTexture, vTextureCoord);\n"
            + "     mediump vec3 leftTextureColor = texture2D(sTexture, leftTextureCoordinate).rgb;\n"
            + "     mediump vec3 rightTextureColor = texture2D(sTexture, rightTextureCoordinate).rgb;\n"
            + "     mediump vec3 topTextureColor = texture2D(sTexture, topTextureCoordinate).rgb;\n"
            + "     mediump vec3 bottomTextureColor = texture2D(sTexture, bottomTextureCoordinate).rgb;\n"
            + "     gl_FragColor = vec4((textureColor.rgb * centerMultiplier - (leftTextureColor * edgeMultiplier + rightTextureColor * edgeMultiplier + topTextureColor * edgeMultiplier + bottomTextureColor * edgeMultiplier)), textureColor.w);\n"
            + " }";

    private float sharpness;
    private int sharpnessLocation;
    private int imageWidthFactorLocation;
    private int imageHeightFactorLocation;
    private int frameWidth;
    private int frameHeight;

    public KSYImageSharpenFilter(GLRender glRender, float sharpness) {
        super(glRender, vertexSource, shaderSource);
        this.sharpness = sharpness;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        sharpnessLocation = GLES20.glGetUniformLocation(getProgramId(), "sharpness");
        imageWidthFactorLocation = GLES20.glGetUniformLocation(getProgramId(), "imageWidthFactor");
        imageHeightFactorLocation = GLES20.glGetUniformLocation(getProgramId(), "imageHeightFactor");
        setSharpness(sharpness);
        setTexelSize();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        frameWidth = width;
        frameHeight = height;
        setTexelSize();
    }

    private void setTexelSize() {
        if (frameWidth > 0 && frameHeight > 0) {
            setFloat(imageWidthFactorLocation, 1.0f / frameWidth);
            setFloat(imageHeightFactorLocation, 1.0f / frameHeight);
        }
    }

    public final void setSharpness(float sharpness) {
        this.sharpness = sharpness;
        setFloat(sharpnessLocation, this.sharpness);
    }
}
