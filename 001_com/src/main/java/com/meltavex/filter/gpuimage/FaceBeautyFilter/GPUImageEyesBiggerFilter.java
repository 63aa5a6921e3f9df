/*
 * Enlarges the area around two eye points by resampling the first input through lookup curves held
 * in the second and third inputs. The constructor turns pixel eye positions into texture
 * coordinates and fixes a radius. onInit finds the shader uniforms and onInitialized writes the
 * stored values into them. Inside a circle of that radius around either eye, each axis is remapped
 * on its own: the half below the centre uses the third input and the half above uses the second,
 * with the lookup row chosen by value. Pixels outside both circles keep their own colour.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageThreeInputFilter;

public class GPUImageEyesBiggerFilter extends GPUImageThreeInputFilter {

    /**
     * Example for a pixel right of an eye with x=0.3, r=0.1 and coordinate 0.35: tmpx is 0.5, and
     * if the second input's red there is 0.4, xdst becomes 0.4*0.1+0.3=0.34, so the pixel shows
     * the image from nearer the centre. When a pixel lies in both circles, the first eye wins.
     * Alpha is always forced to 1.0.
     */
    private static final String fragmentShader = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " varying highp vec2 textureCoordinate3;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " uniform sampler2D inputImageTexture3;\n" +
            " uniform highp float x1;\n" +
            " uniform highp float x2;\n" +
            " uniform highp float y1;\n" +
            " uniform highp float y2;\n" +
            " uniform highp float value;\n" +
            " uniform highp float r;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     highp vec4 textureColor;\n" +
            "     highp float lin1;\n" +
            "     highp float lin2;\n" +
            "     lin1=distance(textureCoordinate,vec2(x1,y1));\n" +
            "     lin2=distance(textureCoordinate,vec2(x2,y2));\n" +
            "     highp float x;\n" +
            "     highp float y;\n" +
            "     highp float xdst;\n" +
            "     highp float ydst;\n" +
            "\n" +
            "     if (lin1<r||lin2<r)\n" +
            "     {\n" +
            "         if (lin1<r)\n" +
            "         {\n" +
            "             x=x1;\n" +
            "             y=y1;\n" +
            "         }\n" +
            "         else if(lin2<r)\n" +
            "         {\n" +
            "             x=x2;\n" +
            "             y=y2;\n" +
            "         }\n" +
            "         \n" +
            "         highp vec4 textureColorx;\n" +
            "         if(textureCoordinate.x<x)\n" +
            "         {\n" +
            "             highp float tmpx=(textureCoordinate.x - x+r)/r;\n" +
            "             textureColorx = texture2D(inputImageTexture3, vec2(tmpx,value));\n" +
            "             xdst=textureColorx.r*r+x-r;\n" +
            "         }\n" +
            "         else\n" +
            "         {\n" +
            "             highp float tmpx=(textureCoordinate.x - x)/r;\n" +
            "             textureColorx = texture2D(inputImageTexture2, vec2(tmpx,value));\n" +
            "             xdst=textureColorx.r*r+x;\n" +
            "         }\n" +
            "         \n" +
            "         highp vec4 textureColory;\n" +
            "         if(textureCoordinate.y<y)\n" +
            "         {\n" +
            "             highp float tmpy=(textureCoordinate.y - y+r)/r;\n" +
            "             textureColory = texture2D(inputImageTexture3, vec2(tmpy,value));\n" +
            "             ydst=textureColory.r*r+y-r;\n" +
            "         }\n" +
            "         else\n" +
            "         {\n" +
            "             highp float tmpy=(textureCoordinate.y - y)/r;\n" +
            "             textureColory = texture2D(inputImageTexture2, vec2(tmpy,value));\n" +
            "             ydst=textureColory.r*r+y;\n" +
            "         }\n" +
            "         textureColor=texture2D(inputImageTexture, vec2(xdst,ydst));\n" +
            "     }\n" +
            "     else\n" +
            "     {\n" +
            "         textureColor=texture2D(inputImageTexture, textureCoordinate);\n" +
            "     }\n" +
            "     \n" +
            "     gl_FragColor = vec4(textureColor.rgb,1.0);\n" +
            " }";

    private int x1Location;
    private int x2Location;
    private int y1Location;
    private int y2Location;
    private int valueLocation;
    private int rLocation;

    /**
     * Positions and radius are in texture coordinates (0 to 1 on each axis). They are written only
     * by the constructors, so a filter keeps its eye geometry for its whole life.
     */
    private float radius, x1Normalized, x2Normalized, y1Normalized, y2Normalized, value;

    public GPUImageEyesBiggerFilter(
            float width, float height,
            float x1, float y1, float x2, float y2, float value) {
        super(fragmentShader);
        // Example: eyes at (300, 400) and (500, 400) in a 1000 x 800 image become (0.3, 0.5) and
        // (0.5, 0.5), a distance of 0.2 and so a radius of 0.1. Because x and y are divided by
        // different sizes, the circle is round in texture space but only round in pixels when
        // width equals height.
        this.x1Normalized = x1 / width;
        this.y1Normalized = y1 / height;
        this.x2Normalized = x2 / width;
        this.y2Normalized = y2 / height;
        this.value = value;
        // radius is half the distance between the two eyes
        this.radius = (float) (Math.sqrt(
                (this.x1Normalized - this.x2Normalized) * (this.x1Normalized - this.x2Normalized) +
                        (this.y1Normalized - this.y2Normalized) * (this.y1Normalized - this.y2Normalized)) * 0.5);
    }

    public GPUImageEyesBiggerFilter(
            float width, float height,
            float x1, float y1, float x2, float y2, float value, float r) {
        super(fragmentShader);
        this.x1Normalized = x1 / width;
        this.y1Normalized = y1 / height;
        this.x2Normalized = x2 / width;
        this.y2Normalized = y2 / height;
        this.value = value;
        // r is taken as is, in texture units, with no check. The shader divides by r, so r must be
        // non-zero.
        this.radius = r;
    }

    @Override
    public final void onInit() {
        super.onInit();
        // Each name must match a uniform declared in the shader above; glGetUniformLocation
        // returns -1 for a name it cannot find.
        x1Location = GLES20.glGetUniformLocation(getProgram(), "x1");
        x2Location = GLES20.glGetUniformLocation(getProgram(), "x2");
        y1Location = GLES20.glGetUniformLocation(getProgram(), "y1");
        y2Location = GLES20.glGetUniformLocation(getProgram(), "y2");
        valueLocation = GLES20.glGetUniformLocation(getProgram(), "value");
        rLocation = GLES20.glGetUniformLocation(getProgram(), "r");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();

        // Uses the locations found in onInit, so it relies on onInit having run first for this
        // program.
        setFloat(x1Location, this.x1Normalized);
        setFloat(x2Location, this.x2Normalized);
        setFloat(y1Location, this.y1Normalized);
        setFloat(y2Location, this.y2Normalized);
        setFloat(valueLocation, this.value);
        setFloat(rLocation, this.radius);
    }

    /**
     * The second and third inputs, uploaded at the next draw.
     */
    public final void setMapBitmaps(Bitmap map1, Bitmap map2) {
        setBitmaps(map1, map2);
    }
}
