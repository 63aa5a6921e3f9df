/*
 * Draws a second image over the first inside a rotatable rectangle on the GPU, through a two-input
 * filter whose fragment shader is kept as a string. The Java fields mirror the shader's uniforms:
 * each setter stores its value and uploads it to a location looked up in onInit, and onInitialized
 * replays every stored value so that values given earlier reach the shader. The location fields
 * hold real uniform locations only after onInit has run. Inside the rectangle the shader
 * composites overlay over base as out = overlay + base * base.alpha * (1 - overlay.alpha); outside
 * it the base passes through.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageAddMaskFilter extends GPUImageTwoInputFilter {
    /**
     * hatRect (x, y, width, height) is grown by a tenth per side and its corners rotated by -theta
     * about nostPts, with x and y scaled by the texel offsets while rotating. getLine's sign tells
     * which side of an edge a fragment lies on, so f1*f2<0 and f3*f4<0 mean it lies between both
     * pairs of opposite edges. Inside, the fragment is rotated back by +theta and normalised to
     * the ungrown hatRect: with hatRect (0.4, 0.3, 0.2, 0.2) and theta 0, (0.5, 0.4) samples the
     * overlay at (0.5, 0.5), while margin points such as (0.39, 0.29) clamp to (0, 0).
     */
    private static String maskShader = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "     uniform sampler2D inputImageTexture;\n" +
            "     uniform sampler2D inputImageTexture2;\n" +
            "     uniform highp vec4 hatRect;\n" +
            "     uniform int rotation;\n" +
            "     uniform int isFlipVertical;\n" +
            "     uniform int isOpen;\n" +
            "     uniform highp float theta;\n" +
            "     uniform highp float texelWidthOffset;\n" +
            "     uniform highp float texelHeightOffset;\n" +
            "     uniform highp vec2 nostPts;\n" +
            "     highp float getLine(highp vec2 pt1,highp vec2 pt2)\n" +
            "     {\n" +
            "         return (textureCoordinate.x - pt1.x)/(pt2.x-pt1.x) - (textureCoordinate.y- pt1.y)/(pt2.y-pt1.y);\n" +
            "     }\n" +
            "     highp vec2 getCoord2(highp vec2 cord)\n" +
            "     {\n" +
            "     highp vec2 rotCoord;\n" +
            "     highp vec2 fPts=(cord-nostPts);\n" +
            "     fPts.x = fPts.x*texelWidthOffset;\n" +
            "     fPts.y = fPts.y*texelHeightOffset;\n" +
            "     rotCoord.x = cos(-theta)*(fPts.x)-sin(-theta)*(fPts.y);\n" +
            "     rotCoord.y = sin(-theta)*(fPts.x)+cos(-theta)*(fPts.y);\n" +
            "     fPts.x = rotCoord.x/(texelWidthOffset);\n" +
            "     fPts.y = rotCoord.y/(texelHeightOffset);\n" +
            "     return (fPts+nostPts);\n" +
            "}\n" +
            "     highp vec2 getCoord3(highp vec2 cord)\n" +
            "     {\n" +
            "     highp vec2 rotCoord;\n" +
            "     highp vec2 fPts=(cord-nostPts);\n" +
            "     fPts.x = fPts.x*texelWidthOffset;\n" +
            "     fPts.y = fPts.y*texelHeightOffset;\n" +
            "     rotCoord.x = cos(theta)*(fPts.x)-sin(theta)*(fPts.y);\n" +
            "     rotCoord.y = sin(theta)*(fPts.x)+cos(theta)*(fPts.y);\n" +
            "     fPts.x = rotCoord.x/(texelWidthOffset);\n" +
            "     fPts.y = rotCoord.y/(texelHeightOffset);\n" +
            "     return (fPts+nostPts);\n" +
            "}\n" +
            "     void main()\n" +
            "     {\n" +
            "      highp float midX=hatRect.r;\n" +
            "      highp float midY=hatRect.g;\n" +
            "      highp float midW=hatRect.b;\n" +
            "      highp float midH=hatRect.a;\n" +
            "      highp vec2 rectPt1 = getCoord2(vec2(midX-0.1*midW,midY-0.1*midH));\n" +
            "      highp vec2 rectPt2 = getCoord2(vec2(midX-0.1*midW,midY-0.1*midH+midH*1.2));\n" +
            "      highp vec2 rectPt3 = getCoord2(vec2(midX-0.1*midW+midW*1.2,midY-0.1*midH));\n" +
            "      highp vec2 rectPt4 = getCoord2(vec2(midX-0.1*midW+midW*1.2,midY-0.1*midH+midH*1.2));\n" +
            "      lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "      highp float f1 = getLine(rectPt1,rectPt2);\n" +
            "      highp float f2 = getLine(rectPt3,rectPt4);\n" +
            "      highp float f3 = getLine(rectPt1,rectPt3);\n" +
            "      highp float f4 = getLine(rectPt2,rectPt4);\n" +
            "     if (f1*f2<0.0&&f3*f4<0.0)\n" +
            "     {\n" +
            "     highp vec2 po = getCoord3(textureCoordinate);\n" +
            "     po=max(vec2((po.x-midX)/midW,(po.y-midY)/midH),0.0);\n" +
            "     lowp vec4 background;\n" +
            "     if(rotation == 90&&isFlipVertical==1)" +
            "           background = texture2D(inputImageTexture2, vec2(1.0-po.y,1.0-po.x));\n" +
            "     if(rotation == 0)" +
            "           background = texture2D(inputImageTexture2, po);\n" +
            "     if(rotation == 90&&isFlipVertical==0)" +
            "           background = texture2D(inputImageTexture2, vec2(1.0-po.y,po.x));\n" +
            "     if(rotation == 270&&isFlipVertical==1)" +
            "           background = texture2D(inputImageTexture2, vec2(po.y,po.x));\n" +
            "     \n" +
            "     lowp vec4 outputColor;\n" +
            "     \n" +
            "     outputColor.r = background.r + base.r * base.a * (1.0 - background.a);\n\n" +
            "     outputColor.g = background.g + base.g * base.a * (1.0 - background.a);\n" +
            "     \n" +
            "     outputColor.b = background.b + base.b * base.a * (1.0 - background.a);\n" +
            "     \n" +
            "     outputColor.a = background.a + base.a * (1.0 - background.a);\n" +
            "     gl_FragColor = outputColor;\n" +
            "       if(hatRect==vec4(0.0))\n" +
            "           gl_FragColor = base;\n" +
            "     }\n" +
            "     else\n" +
            "     {\n" +
            "        gl_FragColor = base;\n" +
            "     }\n" +
            "      if(isOpen==0)" +
            "        gl_FragColor = base;" +
            "     }\n";

    /**
     * Each location pairs with a value field that holds the last value set and is replayed by
     * onInitialized.
     */
    private int hatRectLocation;
    /**
     * x, y, width, height in texture coordinates; all zeros makes the shader return the base image
     * even inside the rectangle.
     */
    private float[] hatRect = new float[]{0f, 0f, 0f, 0f};

    private int rotationLocation;
    private int rotation = 0;

    private int flipVerticalLocation;
    private int flipVertical = 1;

    private int openLocation;
    private int open = 1;

    /**
     * Radians, since the shader feeds it to cos and sin; the rectangle's corners turn by -theta
     * about nostPts.
     */
    private int thetaLocation;
    private float theta = 0;

    /**
     * The shader multiplies by these before rotating and divides by them afterwards, so only the
     * ratio of width to height offset changes where the rectangle lands.
     */
    private int texelHeightOffsetLocation;
    private float texelHeightOffset;

    private int texelWidthOffsetLocation;
    private float texelWidthOffset;

    private int nostPtsLocation;
    /**
     * Pivot of the rotation, starting at the texture centre.
     */
    private float[] nostPts = new float[]{0.5f, 0.5f};

    public GPUImageAddMaskFilter() {
        super(maskShader);
    }

    @Override
    public final void onInit() {
        // The base must build the program first, because the uniform lookups below read it through
        // getProgram.
        super.onInit();
        hatRectLocation = GLES20.glGetUniformLocation(getProgram(), "hatRect");
        rotationLocation = GLES20.glGetUniformLocation(getProgram(), "rotation");
        flipVerticalLocation = GLES20.glGetUniformLocation(getProgram(), "isFlipVertical");
        openLocation = GLES20.glGetUniformLocation(getProgram(), "isOpen");
        thetaLocation = GLES20.glGetUniformLocation(getProgram(), "theta");
        texelWidthOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
        texelHeightOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
        nostPtsLocation = GLES20.glGetUniformLocation(getProgram(), "nostPts");
    }

    /**
     * Like the other setters, it keeps the value for onInitialized to resend, then hands it to the
     * base class for upload.
     */
    public final void setTexelWidthOffset(final float texelWidthOffset) {
        this.texelWidthOffset = texelWidthOffset;
        setFloat(texelWidthOffsetLocation, this.texelWidthOffset);
    }

    public final void setTexelHeightOffset(final float texelHeightOffset) {
        this.texelHeightOffset = texelHeightOffset;
        setFloat(texelHeightOffsetLocation, this.texelHeightOffset);
    }

    /**
     * Used both to place the rotated rectangle and to rotate fragments back into overlay
     * coordinates.
     */
    public final void setTheta(final float theta) {
        this.theta = theta;
        setFloat(thetaLocation, this.theta);
    }

    /**
     * The caller's array is kept by reference, not copied, so later edits to it are what
     * onInitialized sends.
     */
    public final void setHatRect(float[] hatRect) {
        this.hatRect = hatRect;
        setFloatVec4(hatRectLocation, this.hatRect);
    }

    /**
     * The shader reads the overlay for rotation 0 with either flip, 90 with flip 0 or 1, and 270
     * with flip 1; for 90 with flip 1 it samples at (1-y, 1-x), so the overlay is transposed and
     * mirrored.
     */
    public final void setRotation(int rotation) {
        this.rotation = rotation;
        setInteger(rotationLocation, this.rotation);
    }

    /**
     * Compared with 1 and 0 in the shader, and only matters when rotation is 90 or 270.
     */
    public final void setFlipVertical(int flipVertical) {
        this.flipVertical = flipVertical;
        setInteger(flipVerticalLocation, this.flipVertical);
    }

    /**
     * Only 0 disables the overlay, making every fragment the base colour; any other value leaves
     * it on.
     */
    public final void setOpen(int open) {
        this.open = open;
        setInteger(openLocation, this.open);
    }

    /**
     * A two-element array kept by reference like hatRect.
     */
    public final void setNostPts(float[] nostPts) {
        this.nostPts = nostPts;
        setFloatVec2(nostPtsLocation, this.nostPts);
    }

    @Override
    public final void onInitialized() {
        // The base's own initialisation comes first, then every stored uniform is re-sent so
        // values set before the program existed take effect.
        super.onInitialized();
        setHatRect(hatRect);
        setRotation(rotation);
        setFlipVertical(flipVertical);
        setOpen(open);
        setTexelHeightOffset(texelHeightOffset);
        setTexelWidthOffset(texelWidthOffset);
        setTheta(theta);
        setNostPts(nostPts);
    }
}
