/*
 * Draws a second texture into a rectangle of the frame, given in normalized texture coordinates,
 * always flipping the overlay vertically and with no rotation setting. The rectangle and an on/off
 * switch are cached in fields and uploaded as uniforms. onInitialized re-uploads them once the
 * uniform locations are known.
 */
package com.meltavex.library.ksyfilter;

import android.opengl.GLES20;

import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYImageAddHatFilter extends KSYImageTwoInputFilter {
	
	/**
	 * Inside the rectangle the fragment maps to po = ((x - rectX) / rectW, (y - rectY) / rectH)
	 * and samples the overlay at (po.x, 1 - po.y). For rect (0.2, 0.2, 0.4, 0.4), fragment (0.3,
	 * 0.4) gives po (0.25, 0.5). The output is the overlay plus frame color times frame alpha
	 * times (1 - overlay alpha). Outside the rectangle, or when isOpen is 0, the frame passes
	 * through.
	 */
	private static String addHatFragmentShader = 
							"precision mediump float;\n"+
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
				            "       highp vec2 po=max(vec2((vTextureCoord.x-midX)/midW,(vTextureCoord.y-midY)/midH),0.0);\n"+
				            "       lowp vec4 background;\n"+
				            "       background = texture2D(inputImageTexture2, vec2(po.x,1.0-po.y));\n"+
				            "       \n"+
				            "       lowp vec4 outputColor;\n"+
				            "       \n"+
				            "       outputColor.r = background.r + base.r * base.a * (1.0 - background.a);\n"+
				            "       \n"+
				            "       outputColor.g = background.g + base.g * base.a * (1.0 - background.a);\n"+
				            "       \n"+
				            "       outputColor.b = background.b + base.b * base.a * (1.0 - background.a);\n"+
				            "       \n"+
				            "       outputColor.a = background.a + base.a * (1.0 - background.a);\n"+
				            "       gl_FragColor = outputColor;\n"+
				            "     }\n"+
				            "     else\n"+
				            "     {\n"+
				            "        gl_FragColor = base;\n"+
				            "     }\n" +
				            "      if(isOpen==0)  " +
				            "      gl_FragColor = base; " +
				            "    }\n";

    private int outputWidth;
    private int outputHeight;
    /**
     * All zeros means zero width and height, so no fragment passes the strict inside test until
     * setHatRect is called.
     */
    private float[] hatRect = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
    private int hatRectLocation;

    private int openLocation;
    /**
     * 0 keeps the overlay off; setOpen with any other value turns it on.
     */
    private int isOpen = 0;
    
    public KSYImageAddHatFilter(GLRender glRender) {
        super(glRender, addHatFragmentShader);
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
	 * Only stores the size for the getters after the base class handles it; the shader does not
	 * use it.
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
    
    public final void setHatRect(float[] rect) {
    	this.hatRect = rect;
    	setVec4Uniform(hatRectLocation, this.hatRect);
	}

	public final void setOpen(int open) {
		this.isOpen = open;
		setIntUniform(openLocation, this.isOpen);
	}

    /**
     * Fetches uniform locations from the built program before re-applying the cached rectangle and
     * switch, because the setters upload to those locations.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        hatRectLocation = GLES20.glGetUniformLocation(getProgramId(), "hatRect");
		openLocation = GLES20.glGetUniformLocation(getProgramId(), "isOpen");
        setHatRect(this.hatRect);
		setOpen(this.isOpen);
    }
}
