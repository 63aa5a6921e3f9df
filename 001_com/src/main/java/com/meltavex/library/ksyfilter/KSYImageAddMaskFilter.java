/*
 * Draws a second texture into a rectangle rotated by theta around the point nostPts, so the
 * overlay can follow a tilted region of the frame. The shader enlarges the rectangle by 10% of its
 * size on each side and rotates its corners. It keeps fragments lying between both pairs of
 * opposite edges, then rotates those fragments back to sample the overlay. Rotation happens in
 * pixel units, using the output width and height uploaded as texelWidthOffset and
 * texelHeightOffset. Each setter caches and uploads its value, and onInitialized re-uploads all of
 * them.
 */
package com.meltavex.library.ksyfilter;

import android.opengl.GLES20;

import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYImageAddMaskFilter extends KSYImageTwoInputFilter {
	
	/**
	 * getLine is zero on the line through pt1 and pt2 and changes sign across it. So f1*f2 < 0 and
	 * f3*f4 < 0 select fragments between opposite edges of the enlarged rectangle, which spans x -
	 * 0.1w to x + 1.1w and likewise in y. getCoord2 rotates a point by -theta around nostPts after
	 * scaling the offset to pixels. With a 720x1280 output, nostPts (0.5, 0.5) and theta pi/2, the
	 * point (0.6, 0.5) becomes offset (72, 0), rotates to (0, -72) and maps back to (0.5,
	 * 0.44375).
	 */
	private static String addMaskFragmentShader = 
							" precision mediump float;\n"+
					        "varying highp vec2 vTextureCoord;\n"+       
							"     uniform sampler2D inputImageTexture2;\n"+
							"     uniform highp vec4 hatRect;\n"+
							"     uniform int isOpen;\n"+
							"     uniform highp float theta;\n"+
							"     uniform highp float texelWidthOffset;\n"+
							"     uniform highp float texelHeightOffset;\n"+
							"     uniform highp vec2 nostPts;\n"+
							"     highp float getLine(highp vec2 pt1,highp vec2 pt2)\n"+
							"     {\n"+
							"         return (vTextureCoord.x - pt1.x)/(pt2.x-pt1.x) - (vTextureCoord.y- pt1.y)/(pt2.y-pt1.y);\n"+
							"     }\n"+
							"     highp vec2 getCoord2(highp vec2 cord)\n"+
							"     {\n"+
							"     highp vec2 rotCoord;\n"+
							"     highp vec2 fPts=(cord-nostPts);\n"+
							"     fPts.x = fPts.x*texelWidthOffset;\n"+
							"     fPts.y = fPts.y*texelHeightOffset;\n"+
							"     rotCoord.x = cos(-theta)*(fPts.x)-sin(-theta)*(fPts.y);\n"+
							"     rotCoord.y = sin(-theta)*(fPts.x)+cos(-theta)*(fPts.y);\n"+
							"     fPts.x = rotCoord.x/(texelWidthOffset);\n"+
							"     fPts.y = rotCoord.y/(texelHeightOffset);\n"+
							"     return (fPts+nostPts);\n"+
							"}\n"+
							"     highp vec2 getCoord3(highp vec2 cord)\n"+
							"     {\n"+
							"     highp vec2 rotCoord;\n"+
							"     highp vec2 fPts=(cord-nostPts);\n"+
							"     fPts.x = fPts.x*texelWidthOffset;\n"+
							"     fPts.y = fPts.y*texelHeightOffset;\n"+
							"     rotCoord.x = cos(theta)*(fPts.x)-sin(theta)*(fPts.y);\n"+
							"     rotCoord.y = sin(theta)*(fPts.x)+cos(theta)*(fPts.y);\n"+
							"     fPts.x = rotCoord.x/(texelWidthOffset);\n"+
							"     fPts.y = rotCoord.y/(texelHeightOffset);\n"+
							"     return (fPts+nostPts);\n"+
							"}\n"+
							"     void main()\n"+
				            "     {\n"+
							"      highp float midX=hatRect.r;\n" + 
				            "      highp float midY=hatRect.g;\n" + 
				            "      highp float midW=hatRect.b;\n" + 
				            "      highp float midH=hatRect.a;\n" + 
							"      highp vec2 rectPt1 = getCoord2(vec2(midX-0.1*midW,midY-0.1*midH));\n"+    
							"      highp vec2 rectPt2 = getCoord2(vec2(midX-0.1*midW,midY-0.1*midH+midH*1.2));\n"+    
							"      highp vec2 rectPt3 = getCoord2(vec2(midX-0.1*midW+midW*1.2,midY-0.1*midH));\n"+    
							"      highp vec2 rectPt4 = getCoord2(vec2(midX-0.1*midW+midW*1.2,midY-0.1*midH+midH*1.2));\n"+       
				            "      lowp vec4 base = texture2D(sTexture, vTextureCoord);\n" +
							"      highp float f1 = getLine(rectPt1,rectPt2);\n" +
							"      highp float f2 = getLine(rectPt3,rectPt4);\n" +
							"      highp float f3 = getLine(rectPt1,rectPt3);\n" +
							"      highp float f4 = getLine(rectPt2,rectPt4);\n" +
				            "     if (f1*f2<0.0&&f3*f4<0.0)\n" +
				            "     {\n" +
				            "     highp vec2 po = getCoord3(vTextureCoord);\n" +
				            "     po=max(vec2((po.x-midX)/midW,(po.y-midY)/midH),0.0);\n"+
				            "     lowp vec4 background;\n"+
				            "     background = texture2D(inputImageTexture2, vec2(po.x, 1.0-po.y));\n"+
				            "     \n"+
				            "     lowp vec4 outputColor;\n"+
				            "     \n"+
				            "     outputColor.r = background.r + base.r * base.a * (1.0 - background.a);\n"+
				            "\n"+
				            "     outputColor.g = background.g + base.g * base.a * (1.0 - background.a);\n"+
				            "     \n"+
				            "     outputColor.b = background.b + base.b * base.a * (1.0 - background.a);\n"+
				            "     \n"+
				            "     outputColor.a = background.a + base.a * (1.0 - background.a);\n"+
				            "     gl_FragColor = outputColor;\n"+
							"       if(hatRect==vec4(0.0))\n" + 
							"           gl_FragColor = base;\n" + 
				            "     }\n"+
				            "     else\n"+
				            "     {\n"+
				            "        gl_FragColor =base;\n"+
				            "     }\n" +
				            "      if(isOpen==0)  " +
				            "      gl_FragColor = base; " +
				            "    }\n";

    /**
     * Floats because they are uploaded directly as the pixel scale the shader multiplies
     * normalized offsets by before rotating; the getters truncate them to int.
     */
    private float outputWidth;
    private float outputHeight;
    /**
     * All zeros makes the shader return the unchanged frame even for fragments passing the edge
     * test.
     */
    private float[] hatRect = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
    private int hatRectLocation;
	private int texelWidthOffsetLocation;
	private int texelHeightOffsetLocation;

    private int openLocation;
    private int isOpen = 0;
	private int thetaLocation;
	/**
	 * Radians, as used by the shader's cos and sin. Corners are rotated by -theta and inside
	 * fragments by +theta, which maps them back into the unrotated rectangle. There they are
	 * normalized, clamped below at 0 and sampled with y flipped.
	 */
	private float theta;
	/**
	 * Rotation centre in normalized texture coordinates, defaulting to the middle of the frame.
	 */
	private float[] nostPts = new float[]{0.5f, 0.5f};
	private int nostPtsLocation;

    public KSYImageAddMaskFilter(GLRender glRender) {
        super(glRender, addMaskFragmentShader);
    }

	private void setOutputWidth(float outputWidth) {
		this.outputWidth = outputWidth;
		setFloat(texelWidthOffsetLocation, outputWidth);
	}
	
	private void setOutputHeight(float outputHeight) {
		this.outputHeight = outputHeight;
		setFloat(texelHeightOffsetLocation, outputHeight);
	}
	
	public final int getOutputWidth() {
		return (int)this.outputWidth;
	}

	public final int getOutputHeight() {
		return (int)this.outputHeight;
	}
	public final void setTheta(float theta) {
		this.theta = theta;
		setFloat(thetaLocation, theta);
	}

	/**
	 * Forwards the new size to the shader as the rotation's pixel scale, so the rotated rectangle
	 * keeps its shape on non-square outputs.
	 */
	@Override
    public final void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onOutputSizeChanged width = ");
        stringBuilder.append(width);
        stringBuilder.append(" height = ");
        stringBuilder.append(height);
        setOutputWidth((float)width);
        setOutputHeight((float) height);
    }
    
    public final void setHatRect(float[] rect) {
    	this.hatRect = rect;
    	setVec4Uniform(hatRectLocation, this.hatRect);
	}

	public final void setOpen(int open) {
		this.isOpen = open;
		setIntUniform(openLocation, this.isOpen);
	}

	/**
	 * Expects two floats, the rotation centre x and y; the array reference is kept, not copied.
	 */
	public final void setNostPts(float[] pts) {
		this.nostPts = pts;
		setVec2Uniform(nostPtsLocation, this.nostPts);
	}

    /**
     * Locations must be fetched before the setters run, since each setter uploads to its location.
     * Every cached value, including an output size set earlier, is then pushed again.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        hatRectLocation = GLES20.glGetUniformLocation(getProgramId(), "hatRect");
		openLocation = GLES20.glGetUniformLocation(getProgramId(), "isOpen");
		thetaLocation = GLES20.glGetUniformLocation(getProgramId(), "theta");
		texelWidthOffsetLocation = GLES20.glGetUniformLocation(getProgramId(), "texelWidthOffset");
		texelHeightOffsetLocation = GLES20.glGetUniformLocation(getProgramId(), "texelHeightOffset");
		nostPtsLocation = GLES20.glGetUniformLocation(getProgramId(), "nostPts");
        setHatRect(this.hatRect);
		setOpen(this.isOpen);
		setOutputHeight(outputHeight);
		setOutputWidth(outputWidth);
		setTheta(theta);
		setNostPts(nostPts);
    }
}
