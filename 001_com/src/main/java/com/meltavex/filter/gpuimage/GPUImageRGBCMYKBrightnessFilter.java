/*
 * Adjusts pixel brightness by hue band (red, yellow, green, cyan, blue, magenta) and across the
 * whole image, all on the GPU. The constructor scales and stores the amounts. onInit looks up the
 * uniform handles in the linked program, and onInitialized pushes each stored amount to its
 * uniform through the private setters. The fragment shader computes each pixel's hue and picks its
 * band. It then moves the color toward its own max or min component, applies the whole-image lift,
 * clamps to 0–1 and writes alpha 1.0.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * 全图和RGBCMYK的亮度
 * 输入数据
 * redBrightness:          红
 * greenBrightness:        绿
 * blueBrightness:         蓝
 *
 * cyanBrightness:         青
 * magentaBrightness:      品
 * yellowBrightness:       黄
 *
 * allImgBrightness:       全图亮度
 */
public class GPUImageRGBCMYKBrightnessFilter extends GPUImageFilterNewBlend {
    
    /**
     * Uniform handles filled by onInit from the linked program; until then they hold Java's
     * default 0, and glGetUniformLocation yields -1 for any name the shader does not declare as an
     * active uniform.
     */
    private int redBrightnessLocation, greenBrightnessLocation,blueBrightnessLocation, cyanBrightnessLocation, magentaBrightnessLocation, yellowBrightnessLocation;
    /**
     * Amounts are fractions. A positive value v moves each channel toward the pixel's largest
     * component by fraction v, so 0.4 with max 0.8 and v=0.5 becomes 0.6. A negative v pulls each
     * channel toward the smallest component, so 0.8 with min 0.2 and v=-0.5 becomes 0.5.
     * Magnitudes above 1 push past that component and are held in range only by the final clamp to
     * 0–1.
     */
    private float redBrightness,greenBrightness, blueBrightness,cyanBrightness,magentaBrightness,yellowBrightness,allImgBrightness;
    /**
     * Handle for allImgBrightness, which the shader applies after the band step as c + (1 - c) *
     * v, so 0.5 lifts 0.4 to 0.7 and a negative value darkens instead.
     */
    private int allImgBrightnessLocation;

    /**
     * With all amounts zero, every band branch and the whole-image step leave the color as
     * sampled, so the output differs from the input only by the clamp and the forced alpha of 1.0.
     */
    public GPUImageRGBCMYKBrightnessFilter() {
        this(0f,0f,0f,0f,0f,0f,0f);
    }

    // 只使用绿、蓝、黄三个参数（按百分比换算），其余通道置 0
    public GPUImageRGBCMYKBrightnessFilter(float allImgBrightness, float redBrightness, float greenBrightness, float blueBrightness,float cyanBrightness,float magentaBrightness,float yellowBrightness) {
        // The vertex shader passes position and texture coordinate straight through, and
        // FRAGMENT_SHADER does the work. It derives hue in degrees from the max and min channel:
        // r=1, g=0.5, b=0 gives 60*0.5/1 = 30. Hue splits into 30-degree bands. Pure bands centred
        // on 0, 60, 120, 180, 240 and 300 use one amount, and the bands between them blend their
        // two neighbours linearly. At hue 30 the weight is 1-(30-15)/30 = 0.5, so the amount is
        // half red plus half yellow. A grey pixel gets hue 0, but since its max equals its min,
        // band amounts leave it unchanged.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", FRAGMENT_SHADER);
        
        this.redBrightness = 0f;
        // Inputs are percentages: 50 becomes 0.5 and -100 becomes -1, the fraction form the shader
        // expects.
        this.greenBrightness = greenBrightness / 100;
        this.blueBrightness = blueBrightness / 100;
        this.cyanBrightness = 0f;
        this.magentaBrightness = 0f;
        // Same percent-to-fraction scaling as green and blue; yellow drives hues 45–75 fully and
        // shares 15–45 with red and 75–105 with green.
        this.yellowBrightness = yellowBrightness/100;
        this.allImgBrightness = 0f;
    }

    /**
     * 设置红色通道
     */
    private void setRedBrightness(float redBrightness) {
        // Stores the fraction and hands it to setFloat with the handle from onInit; red acts fully
        // on hues 345–15 and is blended into 15–45 with yellow and 315–345 with magenta. Being
        // private, it is called here only from onInitialized.
        this.redBrightness = redBrightness;
        setFloat(redBrightnessLocation, this.redBrightness);
    }

    /**
     * 设置绿色通道
     */
    private void setGreenBrightness(float greenBrightness) {
        // Green acts fully on hues 105–135 and is blended into 75–105 with yellow and 135–165 with
        // cyan.
        this.greenBrightness = greenBrightness;
        setFloat(greenBrightnessLocation, this.greenBrightness);
    }

    /**
     * 设置蓝色通道
     */
    private void setBlueBrightness(float blueBrightness) {
        // Blue acts fully on hues 225–255 and is blended into 195–225 with cyan and 255–285 with
        // magenta.
        this.blueBrightness = blueBrightness;
        setFloat(blueBrightnessLocation, this.blueBrightness);
    }
    
    /**
     * 设置青色通道
     */
    private void setCyanBrightness(float cyanBrightness) {
        // Cyan acts fully on hues 165–195 and is blended into 135–165 with green and 195–225 with
        // blue.
        this.cyanBrightness = cyanBrightness;
        setFloat(cyanBrightnessLocation, this.cyanBrightness);
    }

    /**
     * 设置品色通道
     */
    private void setMagentaBrightness(float magentaBrightness) {
        // Magenta acts fully on hues 285–315 and is blended into 255–285 with blue and 315–345
        // with red.
        this.magentaBrightness = magentaBrightness;
        setFloat(magentaBrightnessLocation, this.magentaBrightness);
    }

    /**
     * 设置黄色通道
     */
    private void setYellowBrightness(float yellowBrightness) {
        // The value passed here is used as a fraction, unlike the constructor argument; passing a
        // percentage would scale the effect by 100.
        this.yellowBrightness = yellowBrightness;
        setFloat(yellowBrightnessLocation, this.yellowBrightness);
    }
    
    /**
     * 设置 全图 通道
     */
    private void setAllImgBrightness(float allImgBrightness) {
        // Whole-image lift, applied to every pixel after the hue step, grey ones included; the
        // shader skips it when the value is exactly 0.
        this.allImgBrightness = allImgBrightness;
        setFloat(allImgBrightnessLocation, this.allImgBrightness);
    }

    // 获取通道的句柄
    @Override
    public final void onInit() {
        // super.onInit() runs first because the lookups below read getProgram(); each name must
        // match a uniform declared in FRAGMENT_SHADER exactly, character for character.
        super.onInit();
        allImgBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "allImgBrightness");
        redBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "redBrightness");
        greenBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "greenBrightness");
        blueBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "blueBrightness");
        cyanBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "cyanBrightness");
        magentaBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "magentaBrightness");
        yellowBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "yellowBrightness");
    }

    // 初始化
    @Override
    public final void onInitialized() {
        // Runs after onInit, so the handles are set, and sends every stored amount to its uniform,
        // including those the constructor fixed at 0. The order of these calls does not change the
        // image, because the shader reads all uniforms together and applies the whole-image step
        // after the band step.
        super.onInitialized();
        this.setAllImgBrightness(this.allImgBrightness);
        this.setRedBrightness(this.redBrightness);
        this.setGreenBrightness(this.greenBrightness);
        this.setBlueBrightness(this.blueBrightness);
        this.setCyanBrightness(this.cyanBrightness);
        this.setMagentaBrightness(this.magentaBrightness);
        this.setYellowBrightness(this.yellowBrightness);
    }

    // 片段着色器
    private static String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n\n uniform highp float allImgBrightness;\n uniform highp float redBrightness;\n uniform highp float greenBrightness;\n uniform highp float blueBrightness;\n \n uniform highp float cyanBrightness;\n uniform highp float magentaBrightness;\n uniform highp float yellowBrightness;\n \n \n void main()\n {\n     lowp vec4 textureColorsrc = texture2D(inputImageTexture, textureCoordinate);\n     \n     highp float r = textureColorsrc.r;\n     highp float g = textureColorsrc.g;\n     highp float b = textureColorsrc.b;\n     \n     highp float maxValue = max(r, max(g, b));\n     highp float minValue = min(r, min(g, b));\n     \n     highp vec3 color;     highp float hue = 0.0;\n     if (maxValue == minValue)\n     {\n         hue = 0.0;\n     }\n     else if (maxValue == r && g >= b)\n     {\n         hue = 60.0 * (g - b) / (maxValue - minValue);\n     }\n     else if (maxValue == r && g < b)\n     {\n         hue = 60.0 * (g - b) / (maxValue - minValue) + 360.0;\n     }\n     else if (maxValue == g)\n     {\n         hue = 60.0 * (b - r) / (maxValue - minValue) + 120.0;\n     }\n     else if (maxValue == b)\n     {\n         hue = 60.0 * (r - g) / (maxValue - minValue) + 240.0;\n     }\n     highp vec4 textureColor;\n     textureColor=textureColorsrc;\n     highp vec3 textureColorTmp;\n     textureColorTmp=textureColor.rgb;\n     highp vec3 textureColorTmp2;\n     textureColorTmp2=textureColor.rgb;\n     \n     highp float Bili;\n     highp float BiliRes;\n     if ((hue > 345.0 && hue <= 360.0) || (hue >= 0.0 && hue <= 15.0))\n     {\n         if(redBrightness>0.0)\n         {\n            textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*redBrightness;\n         }\n         else if(redBrightness<0.0)\n         {\n            textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*redBrightness;\n         }\n\n     }\n     else if (hue > 15.0 && hue <= 45.0)\n     {\n         Bili=1.0-(hue-15.0)/30.0;\n         \n         BiliRes=redBrightness*Bili+yellowBrightness*(1.0-Bili);\n         if(Bili>(1.0-Bili))\n         {\n             if(BiliRes>0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n             }\n             else if(BiliRes<0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n             }\n         }\n         else\n         {\n             if(BiliRes>0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n             }\n             else if(BiliRes<0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n             }\n         }\n         \n        \n         textureColor.rgb=textureColorTmp.rgb;\n     }\n     else if (hue > 45.0 && hue <= 75.0)\n     {\n         if(yellowBrightness>0.0)\n         {\n             textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*yellowBrightness;\n         }\n         else if(yellowBrightness<0.0)\n         {\n             textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*yellowBrightness;\n         }\n     }\n     else if (hue > 75.0 && hue <= 105.0)\n     {\n         Bili=1.0-(hue-75.0)/30.0;\n         BiliRes=yellowBrightness*Bili+greenBrightness*(1.0-Bili);\n         if(Bili>(1.0-Bili))\n         {\n             if(BiliRes>0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n             }\n             else if(BiliRes<0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n             }\n         }\n         else\n         {\n             if(BiliRes>0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n             }\n             else if(BiliRes<0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n             }\n         }\n         \n         textureColor.rgb=textureColorTmp.rgb;\n     }\n     else if (hue > 105.0 && hue <= 135.0)\n     {\n         if(greenBrightness>0.0)\n         {\n             textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*greenBrightness;\n         }\n         else if(greenBrightness<0.0)\n         {\n             textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*greenBrightness;\n         }\n     }\n     else if (hue > 135.0 && hue <= 165.0)\n     {\n         \n         Bili=1.0-(hue-135.0)/30.0;\n         BiliRes=greenBrightness*Bili+cyanBrightness*(1.0-Bili);\n         if(Bili>(1.0-Bili))\n         {\n             if(BiliRes>0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*BiliRes;\n             }\n             else if(BiliRes<0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*BiliRes;\n             }\n         }\n        else\n        {\n            if(BiliRes>0.0)\n            {\n                textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*BiliRes;\n            }\n            else if(BiliRes<0.0)\n            {\n                textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*BiliRes;\n            }\n        }\n         \n\n         textureColor.rgb=textureColorTmp.rgb;\n     }\n     else if((hue > 165.0 && hue <= 195.0))\n     {\n         if(cyanBrightness>0.0)\n         {\n             textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*cyanBrightness;\n         }\n         else if(cyanBrightness<0.0)\n         {\n             textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*cyanBrightness;\n         }\n     }\n     else if (hue > 195.0 && hue <= 225.0)\n     {\n         Bili=1.0-(hue-195.0)/30.0;\n         BiliRes=cyanBrightness*Bili+blueBrightness*(1.0-Bili);\n         if(Bili>(1.0-Bili))\n         {\n             if (BiliRes>0.0)\n             {\n                 textureColorTmp.rgb = textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n             }\n             else if(BiliRes<0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n             }\n         }\n         else\n         {\n             if(BiliRes>0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n             }\n             else if(BiliRes<0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n             }\n         }\n\n         textureColor.rgb=textureColorTmp.rgb;\n     }\n     else if (hue > 225.0 && hue <= 255.0)\n     {\n         if(blueBrightness>0.0)\n         {\n             textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*blueBrightness;\n         }\n         else if(blueBrightness<0.0)\n         {\n             textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*blueBrightness;\n         }\n     }\n     else if (hue > 255.0 && hue <= 285.0)\n     {\n         Bili=1.0-(hue-255.0)/30.0;\n         BiliRes=blueBrightness*Bili+magentaBrightness*(1.0-Bili);\n         if(Bili>(1.0-Bili))\n         {\n             if(BiliRes>0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n             }\n             else if(BiliRes<0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n             }\n         }\n         else\n         {\n             if(BiliRes>0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n             }\n             else if(BiliRes<0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n             }\n         }\n         \n         textureColor.rgb=textureColorTmp.rgb;\n     }\n     else if (hue > 285.0 && hue <= 315.0)\n     {\n         if(magentaBrightness>0.0)\n         {\n             textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*magentaBrightness;\n         }\n         else if(magentaBrightness<0.0)\n         {\n             textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*magentaBrightness;\n         }\n     }\n     else if (hue > 315.0 && hue <= 345.0)\n     {\n         Bili=1.0-(hue-315.0)/30.0;\n         BiliRes=magentaBrightness*Bili+redBrightness*(1.0-Bili);\n         if(Bili>(1.0-Bili))\n         {\n             if(BiliRes>0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n             }\n             else if(BiliRes<0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n             }\n         }\n         else\n         {\n             if(BiliRes>0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n             }\n             else if(BiliRes<0.0)\n             {\n                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n             }\n         }\n         \n         textureColor.rgb=textureColorTmp.rgb;\n     }\n     if (allImgBrightness!=0.0)\n     {\n         textureColor.rgb = vec3(textureColor.rgb+(vec3(1.0)-textureColor.rgb)*allImgBrightness);\n     }\n     \n     gl_FragColor = vec4(clamp( textureColor.rgb,vec3(0.0),vec3(1.0)),1.0);\n }\n";
    
    
}
