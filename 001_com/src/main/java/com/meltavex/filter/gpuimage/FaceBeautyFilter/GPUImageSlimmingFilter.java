/*
 * Pushes the first input's pixels along a drag from a previous point to a current one, inside a
 * square of side w centred on the previous point. The constructor turns the drag into signed
 * strengths px and py and the start point into texture coordinates. onInit finds the uniforms and
 * onInitialized writes them. In the shader, each axis looks up a displacement curve in the second
 * input. The lookup row is set by the strength and shrinks toward 0 at the square's sides. A
 * negative strength mirrors the curve around the pixel's own position.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageTwoInputFilter;

public class GPUImageSlimmingFilter extends GPUImageTwoInputFilter {

    /**
     * Example: with w=0.2 centred at (0.5, 0.5), a pixel at (0.55, 0.5) gets xy=(0.75, 0.5). mapX
     * then reads row |px|*1.0 and mapY reads row |py|*0.5. The final source coordinate is clamped
     * to 0..1, so it never leaves the image.
     */
    private static final String fragmentShader = "" +
            "precision highp float;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " uniform highp float x;\n" +
            " uniform highp float y;\n" +
            " uniform highp float px;\n" +
            " uniform highp float py;\n" +
            " uniform highp float w;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "    mediump vec4 textureColor;\n" +
            "    highp vec2 xy=vec2(x,y);\n" +
            "    xy=clamp((textureCoordinate.xy-xy)/w+0.5,0.0,1.0);\n" +
            "     \n" +
            "    if (abs(textureCoordinate.x-x)<w/2.0&&\n" +
            "    abs(textureCoordinate.y-y)<w/2.0)\n" +
            "    {\n" +
            "        mediump vec4 mapX=texture2D(inputImageTexture2,vec2(xy.x,abs(px)*(1.0-abs(xy.y-0.5)*2.0)));\n" +
            "        mediump vec4 mapY=texture2D(inputImageTexture2,vec2(xy.y,abs(py)*(1.0-abs(xy.x-0.5)*2.0)));\n" +
            "        if(px < 0.0)\n" +
            "        {\n" +
            "           mapX.r=xy.x*2.0-mapX.r;\n" +
            "        }\n" +
            "        if(py < 0.0)\n" +
            "        {\n" +
            "           mapY.r=xy.y*2.0-mapY.r;\n" +
            "         }\n" +
            "        highp vec2 loc=clamp(vec2(mapX.r*w+x-w/2.0,mapY.r*w+y-w/2.0),0.0,1.0);\n" +
            "        textureColor = texture2D(inputImageTexture,loc);\n" +
            "    }\n" +
            "    else\n" +
            "    {\n" +
            "        textureColor = texture2D(inputImageTexture,textureCoordinate);\n" +
            "    }\n" +
            "     gl_FragColor = textureColor;\n" +
            " }" +
            "";

    private int xLocation;
    private int yLocation;
    private int pxLocation;
    private int pyLocation;
    private int wLocation;

    /**
     * w is compared directly with texture coordinates, so slimWidth must already be a fraction of
     * the image size.
     */
    private float x, y, px, py, w;

    public GPUImageSlimmingFilter(int width, int height, float prevX, float prevY,
                                  float curX, float curY, float slimWidth) {
        super(fragmentShader);
        float dx = prevX - curX;
        // map the clamped offset from [0.01, 0.5] onto [0.01, 0.71]
        this.px = Math.max(0.01f, Math.min(0.5f, Math.abs(dx) / width));
        // Example: |dx|/width=0.255 gives (0.255-0.01)/0.49*0.7+0.01=0.36. A drag of zero or under
        // 1% of the width still gives 0.01, and one over half the width gives 0.71.
        this.px = (this.px - 0.01f) / 0.49f * 0.7f + 0.01f;
        float dy = prevY - curY;
        this.py = Math.max(0.01f, Math.min(0.5f, Math.abs(dy) / height));
        // The sign is restored only after clamping, which works on the magnitude. dx is negative
        // when the current point lies right of the previous one.
        if (dx < 0) this.px = -this.px;
        this.py = (this.py - 0.01f) / 0.49f * 0.7f + 0.01f;
        if (dy < 0) this.py = -this.py;
        this.w = slimWidth;
        this.x = prevX / width;
        this.y = prevY / height;
    }

    @Override
    public final void onInit() {
        super.onInit();
        xLocation = GLES20.glGetUniformLocation(this.getProgram(), "x");
        yLocation = GLES20.glGetUniformLocation(this.getProgram(), "y");
        pxLocation = GLES20.glGetUniformLocation(this.getProgram(), "px");
        pyLocation = GLES20.glGetUniformLocation(this.getProgram(), "py");
        wLocation = GLES20.glGetUniformLocation(this.getProgram(), "w");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();

        setFloat(xLocation, this.x);
        setFloat(yLocation, this.y);
        setFloat(pxLocation, this.px);
        setFloat(pyLocation, this.py);
        setFloat(wLocation, this.w);
    }
}
