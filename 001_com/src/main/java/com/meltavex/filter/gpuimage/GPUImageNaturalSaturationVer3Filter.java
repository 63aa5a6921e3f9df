/*
 * Adjusts each pixel's saturation, brightness and, in a narrow band, hue on the GPU, steered by a
 * signed integer ratio and by a second input texture that is read as a one-row lookup table. The
 * fragment shader converts the pixel from RGB to HSV and derives a target saturation and a
 * brightness step from table values and from bands of s, v and h. It blends these in by
 * |ratio|/100 and converts the result back to RGB with the pixel's alpha kept. The Java side
 * stores the ratio, finds its uniform after the program is built, and sends it again once the
 * filter is initialized.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * For a positive ratio, the table's red channel at v gives refine_s, weighted by 4s below s 0.25
 * and by 4(1-s)/3 above it (both equal 1 at 0.25), then limited by hue: zero for h strictly
 * between 5/36 and 30/36, scaled by 5-36h across (4/36, 5/36] and by 7.2h-6 across [30/36, 35/36).
 * Half of it is subtracted from the saturation change. Hues between 0.042 and 0.152 are also
 * raised by r times at most 1/120; h at 35/360 with ratio 100 gains exactly 1/120.
 */
public class GPUImageNaturalSaturationVer3Filter extends GPUImageTwoInputFilter {
    /**
     * The table is sampled at x = s; a positive ratio reads its blue channel and a negative one
     * its green, each as byte/100, so a texel byte of 60 gives end_s 0.6. With s 0.5 and v 0.4 the
     * gap 0.1 is scaled by 2.25-2.5*0.4 = 1.25 to 0.125, and at ratio 50 (r 0.5) s rises by 0.0625
     * before refine_s. The value step comes from v bands and is positive only for a positive
     * ratio; it is multiplied by 5s below s 0.2, kept whole from 0.2 to 0.3, and multiplied by
     * 1.428(1-s) above. Back-conversion uses sector floor(6h) mod 6, so h 0.25 gives sector 1 and
     * f 0.5.
     */
    private static String fragmentShader = "precision highp float;   \n"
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
            + "void main()\n"
            + " {\n"
            + "    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float fmax = max(textureColor.r, max(textureColor.g, textureColor.b));\n"
            + "    float fmin = min(textureColor.r, min(textureColor.g, textureColor.b));\n"
            + "    float v = fmax;\n"
            + "    float s = 0.0;\n"
            + "    float h = 0.0;\n"
            + "    if(fmax!=0.0) s = 1.0 - fmin/fmax;\n"
            + "    if(fmax == fmin) h = 0.0;\n"
            + "    else if(fmax == textureColor.r && textureColor.g >= textureColor.b)\n"
            + "       h = (textureColor.g - textureColor.b)/(fmax-fmin)/6.0;\n"
            + "    else if(fmax == textureColor.r && textureColor.g < textureColor.b)\n"
            + "       h = (textureColor.g - textureColor.b)/(fmax-fmin)/6.0 +1.0;\n"
            + "    else if(fmax == textureColor.g)\n"
            + "       h = (textureColor.b - textureColor.r)/(fmax-fmin)/6.0+1.0/3.0;\n"
            + "    else if(fmax == textureColor.b)\n"
            + "       h = (textureColor.r -textureColor.g)/(fmax-fmin)/6.0 +2.0/3.0;\n"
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
            + "       float f;\n"
            + "       float temp;\n"
            + "       float p, q, t, k;\n"
            + "       vec3 rgb;\n"
            + "       temp = mod(floor(h * 6.0),6.0);\n"
            + "       f = h * 6.0 - temp;\n"
            + "       p = min(1.0, v * (1.0 - s));\n"
            + "       q = min(1.0, v * (1.0 - f * s));\n"
            + "       t = min(1.0, v * (1.0 - (1.0 - f) * s));\n"
            + "       k = v;\n"
            + "       int tempi = int(temp); \n"
            + "       if(tempi == 0) { rgb.r = k; rgb.g = t; rgb.b = p;}\n"
            + "       else if(tempi == 1){ rgb.r = q; rgb.g = k; rgb.b = p;}\n"
            + "       else if(tempi == 2) {rgb.r = p; rgb.g = k; rgb.b = t;}\n"
            + "       else if(tempi == 3) {rgb.r = p; rgb.g = q; rgb.b = k;}\n"
            + "       else if(tempi == 4) { rgb.r = t; rgb.g = p; rgb.b = k;} \n"
            + "       else { rgb.r = k; rgb.g = p; rgb.b = q;} \n"
            + "       gl_FragColor = vec4(rgb,textureColor.a);\n"
            + "       if(ratio == 0) gl_FragColor = textureColor;\n"
            + "     \n"
            + " }";
    /**
     * Uniform handle found in onInit and passed to both setInteger calls.
     */
    private int ratioLocation;
    /**
     * Last ratio given, kept so onInitialized can send it; it starts at 0, which the final shader
     * line turns into a pass-through.
     */
    private int ratio = 0;
    public GPUImageNaturalSaturationVer3Filter() {
        super(fragmentShader);

    }
    @Override
    public final void onInit() {
        super.onInit();
        // getProgram is read only after super.onInit has run, and the program is bound before the
        // location of the ratio uniform is queried.
        GLES20.glUseProgram(getProgram());
        ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
    }
    // Stores the given ratio and uploads it to the shader.
    public final void setRatio(int ratio) {
        // The sign is kept as given: positive raises brightness in mid tones, negative lowers it.
        this.ratio = ratio;
        setInteger(ratioLocation, ratio);
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        // Sends the stored value, which may have been set before the uniform location was known.
        setInteger(ratioLocation, ratio);
    }
}
