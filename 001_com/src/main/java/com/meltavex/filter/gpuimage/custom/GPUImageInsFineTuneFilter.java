/*
 * Runs a one-pass photo adjustment on the GPU. A single fragment shader applies fade, shadow tint,
 * highlight tint, saturation, contrast, temperature, brightness and a final power curve to each
 * texel, in that fixed order, and skips any step whose control is within 0.01 of zero. The Java
 * side keeps each control in a field, looks up the matching uniform locations in onInit, and
 * writes values through setFloat and setFloatVec3. Each setter stores its value before writing it,
 * so onInitialized can replay every stored value through the location fields that onInit fills.
 */
package com.meltavex.filter.gpuimage.custom;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * Every control defaults to zero, which the shader treats as off, so a fresh instance leaves
 * colours essentially unchanged apart from clamping them to [0, 1].
 */
public class GPUImageInsFineTuneFilter extends GPUImageFilterNewBlend {

    /**
     * The uniform names declared here must match the strings passed to glGetUniformLocation in
     * onInit. Steps that use pow first clamp the texel to [0, 1], because GLSL pow is undefined
     * for a negative base and earlier YUV steps can push channels out of range. rgb_to_hsv adds
     * 1.0e-10 to its divisors so that grey pixels (zero chroma) and black pixels do not divide by
     * zero. The HSV round trip runs on every pixel, and only the scaling of S depends on
     * saturation.
     */
    private static String fragmentShaderSource =
            "precision mediump float;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " varying vec2 textureCoordinate;\n" +
            " const float splines_shadows_offset = 0.250000;\n" +
            " const float splines_shadowsNeg_offset = 0.750000;\n" +
            " uniform float brightness;\n" +
            " uniform float contrast;\n" +
            " uniform float saturation;\n" +
            " uniform float temperature;\n" +
            " uniform float vignette;\n" +
            " uniform float fade;\n" +
            " uniform float tintShadowsIntensity;\n" +
            " uniform float tintHighlightsIntensity;\n" +
            " uniform vec3 tintShadowsColor;\n" +
            " uniform vec3 tintHighlightsColor;\n" +
            "\n" +
            " // magnitude can be around the range ~ -1.0 -> 1.0\n" +
            " vec3 bowRgbChannels(vec3 inVal, float mag) {\n" +
            "\n" +
            "     vec3 outVal;\n" +
            "     float power = 1.0 + abs(mag);\n" +
            "\n" +
            "     if (mag < 0.0) {\n" +
            "         power = 1.0 / power;\n" +
            "     }\n" +
            "\n" +
            "     outVal.r = 1.0 - pow((1.0 - inVal.r), power);\n" +
            "     outVal.g = 1.0 - pow((1.0 - inVal.g), power);\n" +
            "     outVal.b = 1.0 - pow((1.0 - inVal.b), power);\n" +
            "\n" +
            "     return outVal;\n" +
            "\n" +
            " }\n" +
            "\n" +
            " float powerBow(float inVal, float mag) {\n" +
            "     float outVal;\n" +
            "     float power = 1.0 + abs(mag);\n" +
            "\n" +
            "     if (mag > 0.0) {\n" +
            "         power = 1.0 / power;\n" +
            "     }\n" +
            "     inVal = 1.0 - inVal;\n" +
            "     outVal = pow((1.0 - inVal), power);\n" +
            "\n" +
            "     return outVal;\n" +
            " }\n" +
            "\n" +
            " vec3 rgb_to_hsv(vec3 c) {\n" +
            "     vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n" +
            "     vec4 p = c.g < c.b ? vec4(c.bg, K.wz) : vec4(c.gb, K.xy);\n" +
            "     vec4 q = c.r < p.x ? vec4(p.xyw, c.r) : vec4(c.r, p.yzx);\n" +
            "\n" +
            "     float d = q.x - min(q.w, q.y);\n" +
            "     float e = 1.0e-10;\n" +
            "     return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)), d / (q.x + e), q.x);\n" +
            " }\n" +
            "\n" +
            " vec3 hsv_to_rgb(vec3 c) {\n" +
            "     vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n" +
            "     vec3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);\n" +
            "     return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);\n" +
            " }\n" +
            "\n" +
            " float getLuma(vec3 rgbP) {\n" +
            "     return  (0.299 * rgbP.r) +\n" +
            "     (0.587 * rgbP.g) +\n" +
            "     (0.114 * rgbP.b);\n" +
            " }\n" +
            "\n" +
            " vec3 rgbToYuv(vec3 inP) {\n" +
            "     vec3 outP;\n" +
            "     outP.r = getLuma(inP);\n" +
            "     outP.g = (1.0/1.772)*(inP.b - outP.r);\n" +
            "     outP.b = (1.0/1.402)*(inP.r - outP.r);\n" +
            "     return outP;\n" +
            " }\n" +
            "\n" +
            "\n" +
            " vec3 yuvToRgb(vec3 inP) {\n" +
            "     float y = inP.r;\n" +
            "     float u = inP.g;\n" +
            "     float v = inP.b;\n" +
            "     vec3 outP;\n" +
            "     outP.r = 1.402 * v + y;\n" +
            "     outP.g = (y - (0.299 * 1.402 / 0.587) * v -\n" +
            "               (0.114 * 1.772 / 0.587) * u);\n" +
            "     outP.b = 1.772 * u + y;\n" +
            "     return outP;\n" +
            " }\n" +
            "\n" +
            "\n" +
            " vec3 adjustTemperature(float tempDelta, vec3 inRgb) {\n" +
            "     vec3 yuvVec;\n" +
            "\n" +
            "     if (tempDelta > 0.0 ) {\n" +
            "         yuvVec =  vec3(0.1765, -0.1255, 0.0902);\n" +
            "     } else {\n" +
            "         yuvVec = -vec3(0.0588,  0.1569, -0.1255);\n" +
            "     }\n" +
            "     vec3 yuvColor = rgbToYuv(inRgb);\n" +
            "\n" +
            "     float luma = yuvColor.r;\n" +
            "\n" +
            "     float curveScale = sin(luma * 3.14159); // a hump\n" +
            "\n" +
            "     yuvColor += 0.375 * tempDelta * curveScale * yuvVec;\n" +
            "     inRgb = yuvToRgb(yuvColor);\n" +
            "     return inRgb;\n" +
            " }\n" +
            "\n" +
            " float linearRamp(float minVal, float maxVal, float value) {\n" +
            "     return clamp((value - minVal)/(maxVal - minVal), 0.0, 1.0);\n" +
            " }\n" +
            "\n" +
            " float easeInOutSigmoid(float value, float strength) {\n" +
            "     float t = 1.0 / (1.0 - strength);\n" +
            "     if (value > 0.5) {\n" +
            "         return 1.0 - pow(2.0 - 2.0 * value, t) * 0.5;\n" +
            "     } else {\n" +
            "         return pow(2.0 * value, t) * 0.5;\n" +
            "     }\n" +
            " }\n" +
            "\n" +
            " vec3 softOverlayBlend(vec3 a, float mag) {\n" +
            "     return pow(a, vec3(1.0 / (1.0 - mag)));\n" +
            " }\n" +
            "\n" +
            "\n" +
            "\n" +
            " vec3 fadeRaisedSFunction(vec3 color) {\n" +
            "     vec3 co1 = vec3(-0.9772);\n" +
            "     vec3 co2 = vec3(1.708);\n" +
            "     vec3 co3 = vec3(-0.1603);\n" +
            "     vec3 co4 = vec3(0.2878);\n" +
            "\n" +
            "     vec3 comp1 = co1 * pow(vec3(color), vec3(3.0));\n" +
            "     vec3 comp2 = co2 * pow(vec3(color), vec3(2.0));\n" +
            "     vec3 comp3 = co3 * vec3(color);\n" +
            "     vec3 comp4 = co4;\n" +
            "\n" +
            "     vec3 finalComponent = comp1 + comp2 + comp3 + comp4;\n" +
            "     vec3 difference = finalComponent - color;\n" +
            "     vec3 scalingValue = vec3(0.9);\n" +
            "\n" +
            "     return color + (difference * scalingValue);\n" +
            " }\n" +
            "\n" +
            " vec3 tintRaiseShadowsCurve(vec3 color) {\n" +
            "     vec3 co1 = vec3(-0.003671);\n" +
            "     vec3 co2 = vec3(0.3842);\n" +
            "     vec3 co3 = vec3(0.3764);\n" +
            "     vec3 co4 = vec3(0.2515);\n" +
            "\n" +
            "     vec3 comp1 = co1 * pow(color, vec3(3.0));\n" +
            "     vec3 comp2 = co2 * pow(color, vec3(2.0));\n" +
            "     vec3 comp3 = co3 * color;\n" +
            "     vec3 comp4 = co4;\n" +
            "\n" +
            "     return comp1 + comp2 + comp3 + comp4;\n" +
            " }\n" +
            "\n" +
            " vec3 fadeAdjust(vec3 texel, float fadeVal) {\n" +
            "     vec3 faded = fadeRaisedSFunction(texel);\n" +
            "     return (texel * (1.0 - fadeVal)) + (faded * fadeVal);\n" +
            " }\n" +
            "\n" +
            " vec3 tintShadows(vec3 texel, vec3 tintColor, float tintAmount) {\n" +
            "     vec3 raisedShadows = tintRaiseShadowsCurve(texel);\n" +
            "\n" +
            "     vec3 tintedShadows = mix(texel, raisedShadows, tintColor);\n" +
            "     vec3 tintedShadowsWithAmount = mix(texel, tintedShadows, tintAmount);\n" +
            "\n" +
            "     return clamp(tintedShadowsWithAmount, 0.0, 1.0);\n" +
            " }\n" +
            "\n" +
            " vec3 tintHighlights(vec3 texel, vec3 tintColor, float tintAmount) {\n" +
            "     vec3 loweredHighlights = vec3(1.0) - tintRaiseShadowsCurve(vec3(1.0) - texel);\n" +
            "\n" +
            "     vec3 tintedHighlights = mix(texel, loweredHighlights, (vec3(1.0) - tintColor));\n" +
            "     vec3 tintedHighlightsWithAmount = mix(texel, tintedHighlights, tintAmount);\n" +
            "\n" +
            "     return clamp(tintedHighlightsWithAmount, 0.0, 1.0);\n" +
            " }\n" +
            " void main() {\n" +
            "     vec4 texel = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     vec4 inputTexel = texel;\n" +
            "     const float TOOL_ON_EPSILON = 0.01;\n" +
            "\n" +
            "\n" +
            "     if (abs(fade) > TOOL_ON_EPSILON ) {\n" +
            "         texel =clamp(texel,0.0,1.0);\n" +
            "         texel.rgb = fadeAdjust(texel.rgb, fade);\n" +
            "     }\n" +
            "\n" +
            "     if (abs(tintShadowsIntensity) > TOOL_ON_EPSILON) {\n" +
            "         texel.rgb = tintShadows(texel.rgb, tintShadowsColor, tintShadowsIntensity * 2.0);\n" +
            "     }\n" +
            "\n" +
            "     if (abs(tintHighlightsIntensity) > TOOL_ON_EPSILON) {\n" +
            "         texel.rgb = tintHighlights(texel.rgb, tintHighlightsColor, tintHighlightsIntensity * 2.0);\n" +
            "     }\n" +
            "\n" +
            "     vec3 hsv = rgb_to_hsv(texel.rgb);\n" +
            "\n" +
            "     if (abs(saturation) > TOOL_ON_EPSILON) {\n" +
            "         float saturationFactor = 1.0 + saturation;\n" +
            "         hsv.y = hsv.y * saturationFactor;\n" +
            "         hsv.y = clamp(hsv.y, 0.0, 1.0);\n" +
            "     }\n" +
            "\n" +
            "     texel.rgb = hsv_to_rgb(hsv);\n" +
            "\n" +
            "     if (abs(contrast) > TOOL_ON_EPSILON) {\n" +
            "         float strength = contrast * 0.5; // adjust range to useful values\n" +
            "\n" +
            "         texel =clamp(texel,0.0,1.0);\n" +
            "         vec3 yuv = rgbToYuv(texel.rgb);\n" +
            "         yuv.x = easeInOutSigmoid(yuv.x, strength);\n" +
            "         yuv.y = easeInOutSigmoid(yuv.y + 0.5, strength * 0.65) - 0.5;\n" +
            "         yuv.z = easeInOutSigmoid(yuv.z + 0.5, strength * 0.65) - 0.5;\n" +
            "         texel.rgb = yuvToRgb(yuv);\n" +
            "     }\n" +
            "     \n" +
            "     if (abs(temperature)>TOOL_ON_EPSILON)\n" +
            "     {\n" +
            "         texel.rgb=adjustTemperature(temperature,texel.rgb);\n" +
            "     }\n" +
            "     \n" +
            "     if (abs(brightness)>TOOL_ON_EPSILON)\n" +
            "     {\n" +
            "         texel =clamp(texel,0.0,1.0);\n" +
            "         texel.rgb=bowRgbChannels(texel.rgb,brightness);\n" +
            "     }\n" +
            "     \n" +
            "     if (abs(vignette)>TOOL_ON_EPSILON)\n" +
            "     {\n" +
            "         texel =clamp(texel,0.0,1.0);\n" +
            "         texel.rgb=softOverlayBlend(texel.rgb,vignette);\n" +
            "     }\n" +
            "     gl_FragColor=clamp(texel,0.0,1.0);\n" +
            "    }";

    /**
     * Uniform locations filled in onInit. GL returns -1 for a name that is absent from the linked
     * program, and GL ignores writes to location -1, so a misspelled name silently disables that
     * control.
     */
    private int brightnessLocation;
    private int contrastLocation;
    private int saturationLocation;
    private int temperatureLocation;
    private int vignetteLocation;
    private int fadeLocation;
    private int tintShadowsIntensityLocation;
    private int tintHighlightsIntensityLocation;
    private int tintShadowsColorLocation;
    private int tintHighlightsColorLocation;


    /**
     * Current control values, kept so onInitialized can resend them. Zero keeps a tool below the
     * shader's 0.01 threshold, so that tool stays off.
     */
    private float brightness = 0.0f;
    private float contrast = 0.0f;
    private float saturation = 0.0f;
    private float temperature = 0.0f;
    private float vignette = 0.0f;
    private float fade = 0.0f;
    private float tintShadowsIntensity = 0.0f;
    private float tintHighlightsIntensity = 0.0f;
    /**
     * RGB triples for the vec3 tint uniforms, so three elements are expected. The setters store
     * the caller's array itself, not a copy.
     */
    private float[] tintShadowsColor = new float[]{0.0f, 0.0f, 0.0f};
    private float[] tintHighlightsColor = new float[]{0.0f, 0.0f, 0.0f};


    /**
     * Hands the shader source to the superclass, whose program the uniform locations are later
     * read from.
     */
    public GPUImageInsFineTuneFilter() {
        super(fragmentShaderSource);
    }

    @Override
    public final void onInit() {
        super.onInit();
        // Each string here must equal a uniform name in fragmentShaderSource exactly, character
        // for character.
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
        contrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
        saturationLocation = GLES20.glGetUniformLocation(getProgram(), "saturation");
        temperatureLocation = GLES20.glGetUniformLocation(getProgram(), "temperature");
        vignetteLocation = GLES20.glGetUniformLocation(getProgram(), "vignette");
        fadeLocation = GLES20.glGetUniformLocation(getProgram(), "fade");
        tintShadowsIntensityLocation = GLES20.glGetUniformLocation(getProgram(), "tintShadowsIntensity");
        tintHighlightsIntensityLocation = GLES20.glGetUniformLocation(getProgram(), "tintHighlightsIntensity");
        tintShadowsColorLocation = GLES20.glGetUniformLocation(getProgram(), "tintShadowsColor");
        tintHighlightsColorLocation = GLES20.glGetUniformLocation(getProgram(), "tintHighlightsColor");
    }

    // Pushes the stored values into the uniforms once the program is ready
    @Override
    public final void onInitialized() {
        super.onInitialized();
        // Replays every stored field through its own setter so the shader uniforms match the Java
        // state. Each setter reassigns the same value, so repeating this replay changes nothing.
        setBrightness(brightness);
        setContrast(contrast);
        setSaturation(saturation);
        setTemperature(temperature);
        setVignette(vignette);
        setFade(fade);
        setTintShadowsIntensity(tintShadowsIntensity);
        setTintHighlightsIntensity(tintHighlightsIntensity);
        setTintShadowsColor(tintShadowsColor);
        setTintHighlightsColor(tintHighlightsColor);
    }

    /**
     * The shader raises each channel's complement to the power p = 1+|b|, inverted for negative b,
     * and computes 1-(1-c)^p. For b=0.5, p=1.5 and c=0.5 gives 1-0.354=0.646, which is lighter.
     * For b=-0.5, p≈0.667 and c=0.5 gives 1-0.630=0.37, which is darker. Black and white stay
     * fixed.
     */
    public final void setBrightness(float brightness) {
        this.brightness = brightness;
        setFloat(brightnessLocation, this.brightness);
    }

    /**
     * The shader halves contrast into a strength s and applies an S-curve with exponent t=1/(1-s)
     * to luma. It applies the same curve with strength 0.65·s to U and V, shifted by +0.5 so that
     * neutral chroma stays at 0.5. Contrast 1 gives t=2, so luma 0.25 becomes 0.125 and 0.75
     * becomes 0.875. Negative contrast flattens instead, since t<1. Contrast must stay below 2,
     * because s=1 makes t divide by zero.
     */
    public final void setContrast(float contrast) {
        this.contrast = contrast;
        setFloat(contrastLocation, this.contrast);
    }

    /**
     * The shader multiplies HSV saturation by 1+saturation and then clamps it to [0, 1]. A value
     * of -1 yields grey. A value of 1 doubles S, so 0.4 becomes 0.8, while 0.7 becomes 1.0 after
     * clamping.
     */
    public final void setSaturation(float saturation) {
        this.saturation = saturation;
        setFloat(saturationLocation, this.saturation);
    }

    /**
     * In YUV, the shader adds 0.375·temperature·sin(luma·π)·v, where v is one of two fixed vectors
     * chosen by the sign of temperature. The sine term is 0 at luma 0, nearly 0 at luma 1 and
     * peaks at 1 for luma 0.5, so black and white barely move. For example, temperature 1 at mid
     * luma adds 0.375·v. The result is not clamped here; later steps clamp before pow.
     */
    public final void setTemperature(float temperature) {
        this.temperature = temperature;
        setFloat(temperatureLocation, this.temperature);
    }

    /**
     * The shader raises every channel to the power 1/(1-vignette), with no dependence on pixel
     * position. A value of 0.5 gives exponent 2, so 0.5 becomes 0.25, which is darker. A value of
     * -1 gives exponent 0.5, so 0.25 becomes 0.5, which is lighter. At 1 the exponent divides by
     * zero, and above 1 it turns negative.
     */
    public final void setVignette(float vignette) {
        this.vignette = vignette;
        setFloat(vignetteLocation, this.vignette);
    }

    /**
     * The shader blends the clamped colour toward a fixed cubic curve by the fade amount. At fade
     * 1, black lifts to 0.9·0.2878≈0.259 and white drops to about 0.8725, which flattens the tonal
     * range. Fade 0.5 goes halfway, so black becomes about 0.13.
     */
    public final void setFade(float fade) {
        this.fade = fade;
        setFloat(fadeLocation, this.fade);
    }

    /**
     * The shader doubles this intensity before use, so 0.5 applies the tint fully and larger
     * values extrapolate past it before clamping. Each channel moves toward a lifting curve that
     * maps 0 to 0.2515 and 1 to about 1.008. That move is weighted by the matching channel of
     * tintShadowsColor, so only the channels set in the colour get lifted shadows.
     */
    public final void setTintShadowsIntensity(float tintShadowsIntensity) {// 乘二
        this.tintShadowsIntensity = tintShadowsIntensity;
        setFloat(tintShadowsIntensityLocation, this.tintShadowsIntensity);
    }

    /**
     * The shader also doubles this intensity. It uses the mirrored curve 1-f(1-c), which lowers
     * white to about 0.7485, weighted per channel by 1 minus tintHighlightsColor. A colour channel
     * at 1 leaves highlights alone, and a channel at 0 pulls them down fully, so white highlights
     * take on the tint colour.
     */
    public final void setTintHighlightsIntensity(float tintHighlightsIntensity) {// 乘二
        this.tintHighlightsIntensity = tintHighlightsIntensity;
        setFloat(tintHighlightsIntensityLocation, this.tintHighlightsIntensity);
    }

    /**
     * Channel weights lie in [0, 1]. A weight of 1 gives that channel the full shadow lift, and 0
     * leaves it unchanged. The default black disables the tint even at nonzero intensity.
     */
    public final void setTintShadowsColor(float[] tintShadowsColor) {
        this.tintShadowsColor = tintShadowsColor;
        setFloatVec3(tintShadowsColorLocation, this.tintShadowsColor);
    }

    /**
     * Unlike the shadow colour, the default black here pulls every channel down once the intensity
     * is nonzero. The result is a neutral darkening of highlights rather than no effect.
     */
    public final void setTintHighlightsColor(float[] tintHighlightsColor) {
        this.tintHighlightsColor = tintHighlightsColor;
        setFloatVec3(tintHighlightsColorLocation, this.tintHighlightsColor);
    }
}
