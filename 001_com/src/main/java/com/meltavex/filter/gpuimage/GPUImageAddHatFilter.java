/*
 * A two-input filter that overlays the second texture inside a rectangle of the first and leaves
 * the rest of the first texture unchanged. The rectangle, rotation, flip and on/off switch are
 * shader uniforms. Each field caches one of them, a setter updates the field and uploads it, and
 * onInitialized pushes all four once the uniform locations have been found.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageAddHatFilter extends GPUImageTwoInputFilter
{
    /**
     * The shader logic is the same as GPUImageAddBottomFilter's. Inside hatRect (x, y, width,
     * height), po rescales the pixel into the range 0 to 1 over the rectangle. Rotation 90 with
     * flip 1 samples (1 − po.y, 1 − po.x), and rotation 270 with flip 1 swaps the axes. The colour
     * is the overlay plus the base scaled by its own alpha and by one minus the overlay alpha, so
     * a fully opaque overlay pixel hides the base completely. For example, the rectangle {0.4,
     * 0.1, 0.2, 0.2} at (0.5, 0.2) gives po = (0.5, 0.5), the centre of the overlay, for every
     * orientation.
     */
    private static String fragmentShader = "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 textureCoordinate2;\n"
            + "     uniform sampler2D inputImageTexture;\n"
            + "     uniform sampler2D inputImageTexture2;\n"
            + "     uniform highp vec4 hatRect;\n"
            + "     uniform int rotation;\n"
            + "     uniform int isFlipVertical;\n"
            + "     uniform int isOpen;\n"
            + "     void main()\n"
            + "     {\n"
            + "      highp float midX=hatRect.r;\n"
            + "      highp float midY=hatRect.g;\n"
            + "      highp float midW=hatRect.b;\n"
            + "      highp float midH=hatRect.a;\n"
            + "     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "     if (textureCoordinate.x>midX&&textureCoordinate.x<midX+midW&&textureCoordinate.y>midY&&textureCoordinate.y<midY+midH)\n"
            + "     {\n"
            + "     highp vec2 po=max(vec2((textureCoordinate.x-midX)/midW,(textureCoordinate.y-midY)/midH),0.0);\n"
            + "     lowp vec4 background" + ";\n"
            + "     if(rotation == 90&&isFlipVertical==1)"
            + "           background"+ " = texture2D(inputImageTexture2, vec2(1.0-po.y,1.0-po.x));\n"
            + "     if(rotation == 0)"
            + "           background"+ " = texture2D(inputImageTexture2, po);\n"
            + "     if(rotation == 90&&isFlipVertical==0) "
            + "           background"+ " = texture2D(inputImageTexture2, vec2(1.0-po.y,po.x));\n"
            + "     if(rotation == 270&&isFlipVertical==1) "
            + "           background"+ " = texture2D(inputImageTexture2, vec2(po.y,po.x));\n"
            + "     \n"
            + "     lowp vec4 outputColor;\n"
            + "     \n"
            + "     outputColor.r = background" + ".r + base.r * base.a * (1.0 - background" + ".a);\n"
            + "\n"
            + "     outputColor.g = background" + ".g + base.g * base.a * (1.0 - background" + ".a);\n"
            + "     \n"
            + "     outputColor.b = background" + ".b + base.b * base.a * (1.0 - background" + ".a);\n"
            + "     \n"
            + "     outputColor.a = background" + ".a + base.a * (1.0 - background" + ".a);\n"
            + "     gl_FragColor = outputColor;\n"
            + "     }\n"
            + "     else\n"
            + "     {\n"
            + "        gl_FragColor = base;\n"
            + "     }\n"
            + "      if(isOpen==0)"
            + "           gl_FragColor = base;"
            + "     }\n";


    /**
     * Each handle is valid only after onInitLocations has run against the linked program.
     */
    private int hatRectLocation;
    private int rotationLocation;
    private int flipVerticalLocation;
    private int openLocation;
    /**
     * These defaults apply until a setter is called. An all-zero rectangle matches no pixel, the
     * flip starts at 1, and the overlay starts switched on.
     */
    private float hatRect[]={0.0f,0.0f,0.0f,0.0f};
    private int rotation=0;
    private int isFlipVertical=1;
    private int isOpen=1;

    public GPUImageAddHatFilter()
    {
        super(fragmentShader);

    }


    /**
     * The superclass step runs first so that its own uniforms are resolved and getProgram is
     * ready. The four overlay uniforms are then looked up by the names used in the shader.
     */
    @Override
    public final void onInitLocations()
    {
        super.onInitLocations();
        hatRectLocation = GLES20.glGetUniformLocation(getProgram(), "hatRect");
        rotationLocation= GLES20.glGetUniformLocation(getProgram(), "rotation");
        flipVerticalLocation= GLES20.glGetUniformLocation(getProgram(),"isFlipVertical");
        openLocation= GLES20.glGetUniformLocation(getProgram(),"isOpen");
    }


    /**
     * The array is stored by reference, not copied. It must contain four floats in the order x, y,
     * width, height.
     */
    public final void setHatRect(float[] hatRect)
    {
        this.hatRect=hatRect;
        setFloatVec4(hatRectLocation,this.hatRect);
    }


    /**
     * Only 0, 90 and 270 have branches in the shader, and 270 only applies when the flip value is
     * 1.
     */
    public final void setRotation(int rotation)
    {
        this.rotation=rotation;
        setInteger(rotationLocation,rotation);
    }



    public final void setIsFlipVertical(int isFlipVertical) {
        this.isFlipVertical=isFlipVertical;
        setInteger(flipVerticalLocation,this.isFlipVertical);
    }


    /**
     * Passing 0 makes the shader output the base texture everywhere, which turns the overlay off
     * without removing the second input.
     */
    public final void setIsOpen(int isOpen) {
        this.isOpen=isOpen;
        setInteger(openLocation,this.isOpen);
    }


    /**
     * All four values are re-sent in this order once the program is initialised. Values set before
     * the locations existed are applied here.
     */
    @Override
    public final void onInitialized()
    {
        super.onInitialized();

        setHatRect(hatRect);
        setRotation(rotation);
        setIsFlipVertical(isFlipVertical);
        setIsOpen(isOpen);
    }


}
