/*
 * Overlays a second texture onto the incoming frame inside a rectangle given in normalized texture
 * coordinates, composited using the overlay's alpha. Callers set the rectangle, rotation, flip
 * flag and on/off switch. Each setter caches its value and uploads it as a shader uniform.
 * onInitialized looks up the uniform locations once the program exists and re-uploads every cached
 * value, so settings made earlier are kept. The getters report the last output size passed to
 * onOutputSizeChanged.
 */
package com.meltavex.library.ksyfilter;

import android.opengl.GLES20;

import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYImageAddBottomFilter extends KSYImageTwoInputFilter {
	
	/**
	 * hatRect is (x, y, width, height), and a fragment strictly inside it maps to rect-local po.
	 * For example, rect (0.25, 0.5, 0.5, 0.25) and fragment (0.375, 0.5625) give po (0.25, 0.25),
	 * sampled at (0.25, 0.75) when rotation is 90. Rotation 90 flips po vertically whatever
	 * isFlipVertical is, and rotation 0 samples po unflipped. The overlay color is added and the
	 * frame shows through by (1 - overlay alpha). isOpen 0 always outputs the unchanged frame.
	 */
	private static String addBottomFragmentShader = 
							" precision mediump float;\n"+
					        "varying highp vec2 vTextureCoord;\n"+       
				            "     uniform sampler2D inputImageTexture2;\n"+
							"     uniform highp vec4 hatRect;\n"+
							"     uniform int rotation;\n"+
							"     uniform int isFlipVertical;\n"+
				            "     uniform int isOpen;\n"+
				            "     void main()\n"+
				            "     {\n"+
							"      highp float midX=hatRect.r;\n" + 
				            "      highp float midY=hatRect.g;\n" + 
				            "      highp float midW=hatRect.b;\n" + 
				            "      highp float midH=hatRect.a;\n" + 
				            "     lowp vec4 base = texture2D(sTexture, vTextureCoord);\n" +
				            "     if (vTextureCoord.x>midX&&vTextureCoord.x<midX+midW&&vTextureCoord.y>midY&&vTextureCoord.y<midY+midH)\n" +
				            "     {\n" +
				            "     highp vec2 po=max(vec2((vTextureCoord.x-midX)/midW,(vTextureCoord.y-midY)/midH),0.0);\n"+
				            "     lowp vec4 background;\n"+
				            "       if(rotation == 90&&isFlipVertical==1)  " +
				            "         background = texture2D(inputImageTexture2, vec2(po.x,1.0-po.y));\n"+
				            "       if(rotation == 0)  " +
				            "         background = texture2D(inputImageTexture2, po);\n"+
				            "       if(rotation == 90&&isFlipVertical==0)  " +
				            "         background = texture2D(inputImageTexture2, vec2(po.x,1.0-po.y));\n"+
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
				            "     }\n"+
				            "     else\n"+
				            "     {\n"+
				            "        gl_FragColor = base;\n"+
				            "     }\n" +
				            "      if(isOpen==0)  " +
				            "         gl_FragColor = base; " +
				            "    }\n";

    private int outputWidth;
    private int outputHeight;
    /**
     * Defaults to an empty rectangle, so with the shader's strict comparisons no fragment counts
     * as inside until setHatRect supplies a positive width and height.
     */
    private float[] hatRect = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
    private int hatRectLocation;
    private int rotationLocation;
    private int flipVerticalLocation;
    private int rotation = 0;
    private int flipVertical = 1;
    private int openLocation;
    /**
     * Starts at 0, which makes the shader pass the frame through unchanged until setOpen is called
     * with a non-zero value.
     */
    private int isOpen = 0;

    public KSYImageAddBottomFilter(GLRender glRender) {
        super(glRender, addBottomFragmentShader);
    }

	private void setOutputWidth(int outputWidth) {
		this.outputWidth = outputWidth;
	}
	
	private void setOutputHeight(int outputHeight) {
		this.outputHeight = outputHeight;
	}
	
	public final int getOutputWidth() {
		return this.outputWidth;
	}

	public final int getOutputHeight() {
		return this.outputHeight;
	}

	/**
	 * Records the new size for getOutputWidth and getOutputHeight after the base class handles it;
	 * the size is not sent to the shader.
	 */
	@Override
    public final void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onOutputSizeChanged width = ");
        stringBuilder.append(width);
        stringBuilder.append(" height = ");
        stringBuilder.append(height);
        this.outputWidth = width;
        this.outputHeight = height;
    }
    
    /**
     * Keeps a reference to the caller's array, which holds x, y, width, height as a vec4, so
     * onInitialized can upload it again.
     */
    public final void setHatRect(float[] rect) {
    	this.hatRect = rect;
    	setVec4Uniform(hatRectLocation, this.hatRect);
	}

	public final void setRotation(int rotation) {
		this.rotation = rotation;
		setIntUniform(rotationLocation, this.rotation);
	}

	public final void setFlipVertical(int flipVertical) {
		this.flipVertical = flipVertical;
		setIntUniform(flipVerticalLocation, this.flipVertical);
	}

	public final void setOpen(int open) {
		this.isOpen = open;
		setIntUniform(openLocation, this.isOpen);
	}

    /**
     * Locations are read only after super.onInitialized, so getProgramId refers to the built
     * program. They are read before the setters below because those setters upload to these
     * locations.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        hatRectLocation = GLES20.glGetUniformLocation(getProgramId(), "hatRect");
		rotationLocation = GLES20.glGetUniformLocation(getProgramId(), "rotation");
		flipVerticalLocation = GLES20.glGetUniformLocation(getProgramId(), "isFlipVertical");
		openLocation = GLES20.glGetUniformLocation(getProgramId(), "isOpen");
        setHatRect(this.hatRect);
		setRotation(this.rotation);
		setFlipVertical(this.flipVertical);
		setOpen(this.isOpen);
    }
}
