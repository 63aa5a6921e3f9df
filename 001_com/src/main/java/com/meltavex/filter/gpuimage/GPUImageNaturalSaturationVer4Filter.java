/*
 * Adjusts each pixel's saturation, brightness and, in a narrow hue band, hue on the GPU, using a
 * second input texture read as a one-row lookup table at x = s and x = v. The shader converts RGB
 * to HSV, shifts s and v by amounts taken from the table and from bands of s, v and h, scales
 * those shifts by |ratio|/100, and converts back with alpha kept. Ratio 0 returns the sampled
 * colour unchanged. The Java side negates the caller's ratio, finds its uniform in onInit and
 * sends it again in onInitialized.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Because the sign is inverted before reaching the shader, a positive argument runs the branch
 * that reads the table's green channel and lowers brightness, and a negative argument runs the
 * blue-channel branch that can raise it.
 */
public class GPUImageNaturalSaturationVer4Filter extends GPUImageTwoInputFilter {
    /**
     * rgb_to_hsv sorts channels without branches and adds 1e-10 to both divisors, so grey and
     * black give no division by zero: grey 0.5 yields d 0, hue 0, saturation 0 and value 0.5.
     * hsv_to_rgb places each channel by the distance of hue from fixed offsets; fract wraps any h
     * into one cycle, and at saturation 0 the mix returns v for every channel. Precision is
     * mediump, so thresholds such as 0.042 compare at lower precision than a highp shader would.
     */
    private static String fragmentShader = "precision mediump float;   \n"
            + "varying vec2 textureCoordinate;\n"
            + "varying vec2 textureCoordinate2;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "uniform int ratio;\n"
            + "vec4 lookTable(float location)\n"
            + "{\n"
            + "   vec4 result;\n"
            + "   result = texture2D(inputImageTexture2, vec2(location,0.5));\n"
            + "   return result;\n"
            + "}\n"
            + " vec3 rgb_to_hsv(vec3 c) {\n"
            + "     vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n"
            + "     vec4 p = c.g < c.b ? vec4(c.bg, K.wz) : vec4(c.gb, K.xy);\n"
            + "     vec4 q = c.r < p.x ? vec4(p.xyw, c.r) : vec4(c.r, p.yzx);\n"
            + "     \n"
            + "     float d = q.x - min(q.w, q.y);\n"
            + "     float e = 1.0e-10;\n"
            + "     return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)), d / (q.x + e), q.x);\n"
            + " }\n"
            + 	" vec3 hsv_to_rgb(vec3 c) {\n"
            + "     vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n"
            + "     vec3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);\n"
            + "     return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);\n"
            + " }\n"
            + "void main()\n"
            + " {\n"
            + "    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 hsv = rgb_to_hsv(textureColor.rgb);\n"
            + "    float h = hsv.r;\n"
            + "    float s = hsv.g;\n"
            + "    float v = hsv.b;\n"
            + "\n"
            + "   float end_s;\n"
            + "   float radio_abs;\n"
            + "   if(ratio<0) radio_abs = float(-ratio);\n"
            + "   else radio_abs = float(ratio);\n"
            + "   float r = radio_abs*0.01;\n"
            + "   vec4 looks = lookTable(s);\n"
            + "   if(ratio == 0) gl_FragColor = textureColor;\n"
            + "   else if(ratio > 0)   {\n"
            + "       \n"
            + "        end_s = 0.01 *255.0*looks.b;\n"
            + "   }\n"
            + "   else \n"
            + "   {\n"
            + "       end_s = 0.01 * 255.0*looks.g;\n"
            + "   }\n"
            + "   float delta_s = end_s - s;\n"
            + "   \n"
            + "   if(v<0.3) delta_s = delta_s*(1.5);\n"
            + "   else if(v<0.5) delta_s = delta_s*(2.25 - 2.5*v);\n"
            + "   \n"
            + "   float delta_v = 0.0;\n"
            + "   float refine_s = 0.0;\n"
            + "   vec4 lookv = lookTable(v);\n"
            + "   if(ratio>0)\n"
            + "   {\n"
            + "       if(v<0.1||v>=0.95) delta_v = 0.0;\n"
            + "       else if(v>= 0.3&&v<0.75) delta_v = 0.02;\n"
            + "       else delta_v = 0.01;\n"
            + "\n"
            + "       refine_s = 0.01*255.0*lookv.r;\n"
            + "\n"
            + "       if(s<0.25) refine_s = refine_s*(4.0*s);\n"
            + "       else refine_s = refine_s*(4.0*(1.0-s)/3.0);\n"
            + "\n"
            + "       if(h>5.0/36.0 && h<30.0/36.0) refine_s = 0.0;\n"
            + "       else if(h>4.0/36.0 && h<=5.0/36.0) refine_s = refine_s * (5.0-h*36.0);\n"
            + "       else if(h>=30.0/36.0 && h<35.0/36.0) refine_s = refine_s *(7.2*h -6.0);\n"
            + "       if(h<0.152&&h>0.042) h = h +r*min(1.0/120.0,1.0/60.0 -0.15*abs(h-35.0/360.0));\n"
            + "   }\n"
            + "   else\n"
            + "   {\n"
            + "           if (v < 0.06 || v >= 0.99) delta_v = 0.0;\n"
            + "           else if (v < 0.16 || v >= 0.96) delta_v = -0.01;\n"
            + "           else if (v < 0.18 || v >= 0.94) delta_v = -0.02;\n"
            + "           else if (v < 0.20 || v >= 0.92) delta_v = -0.03;\n"
            + "           else if (v < 0.22 || v >= 0.88) delta_v = -0.04;\n"
            + "           else if (v < 0.24 || v >= 0.85) delta_v = -0.05;\n"
            + "           else if (v < 0.29 || v >= 0.81) delta_v = -0.06;\n"
            + "           else if (v < 0.35 || v >= 0.74) delta_v = -0.07;\n"
            + "           else if (v < 0.44 || v >= 0.68) delta_v = -0.08;\n"
            + "           else delta_v = -0.09;\n"
            + "    }\n"
            + "       if(s<0.2) delta_v = delta_v*5.0*s;\n"
            + "       else if(s>0.3) delta_v= delta_v*1.428*(1.0-s);\n"
            + "       v =v+ delta_v * r;\n"
            + "       s =s+ (delta_s - refine_s*0.5) * r; \n"
            + "       v = clamp(v,0.0,1.0);\n"
            + "       s = clamp(s,0.0,1.0);\n"
            + "       \n"
            + "       hsv.r = h;\n"
            + "       hsv.g = s;\n"
            + "       hsv.b = v;\n"
            + "       vec3 rgb = hsv_to_rgb(hsv);\n"
            + "       gl_FragColor = vec4(rgb,textureColor.a);\n"
            + "       if(ratio == 0) gl_FragColor = textureColor;\n"
            + "     \n"
            + " }";
    /**
     * ratioLocation is set in onInit; ratio holds the already negated value that is sent to the
     * shader.
     */
    private int ratioLocation,ratio;
    public GPUImageNaturalSaturationVer4Filter() {
    	// Defaults to ratio 0, the pass-through setting.
    	this(0);
    }
    public GPUImageNaturalSaturationVer4Filter(int ratio) {
        super(fragmentShader);
        // Stored negated, so constructing with 30 keeps -30 and later sends it in onInitialized.
        this.ratio = -ratio;
    }
    @Override
    public final void onInit() {
        super.onInit();
        // The program is bound and queried only after super.onInit has run.
        GLES20.glUseProgram(getProgram());
        ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
    }
    public final void setRatio(int ratio) {
        // Negated here as well, so the field and the uniform match: setRatio(30) sends -30, which
        // the shader reads as r 0.3 in its negative branch.
        this.ratio = -ratio;
        setInteger(ratioLocation, this.ratio);
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        // Resends the stored, already negated value, covering a ratio given to the constructor
        // before the uniform location existed.
        setInteger(ratioLocation, ratio);
    }
}
