/*
 * Fragment-shader filter that lightens luma and smooths it against neighbouring pixels in one
 * pass. The constructor hands the GLSL source to GPUImageFilterNewBlend. onInit looks up the two
 * size uniforms after the parent has built the program, and onOutputSizeChanged pushes the output
 * width and height into them. The shader needs those sizes to step exactly one texel to each
 * neighbour, so a size must be delivered before drawing for the neighbour samples to land on
 * adjacent texels.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class GPUImageBeautyDenoiseFilter extends GPUImageFilterNewBlend {
    /**
     * For each fragment the shader reads the current texel and the ones above, below, right and
     * left, offset by one over textureWidth and textureHigh. It converts each to luma/chroma and
     * remaps every luma with SkinWhitening. It then pulls the centre luma toward a vertical and
     * then a horizontal neighbour, and converts back to RGB with alpha forced to 1. Chroma passes
     * through unchanged. SkinWhitening maps y to 256*log(y*2.35+1)/log(3.35)/255, so 0 stays 0 and
     * 1 becomes about 1.004. The neighbour weight comes from set_sigma_r on the luma difference
     * quantised to 0..255, scaled by maxvalue and divided back out by 16384.
     */
    private static String denoiseShaderSource = "" +
            "precision highp float;\n" +
            "uniform float textureWidth;\n" +
            "uniform float textureHigh;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "varying mediump vec2 textureCoordinate;\n" +
            "\n" +
            "const float  gsigma_s = 50.;\n" +
            "const float  gsigma_r = 0.2;\n" +
            "const float  maxvalue  = 16384.;\n" +
            "\n" +
            "float fasterpow2 (float p)\n" +
            "{\n" +
            "  highp float clipp = (p < -126.) ? -126. : p;\n" +
            "  highp float v = clipp * clipp * 0.00005;\n" +
            "  return v;\n" +
            "}\n" +
            "\n" +
            "float fasterexp (float p)\n" +
            "{\n" +
            "  return fasterpow2 (1.44 * p);\n" +
            "}\n" +
            "\n" +
            "float set_sigma_r(int index)\n" +
            "{\n" +
            "highp float sigma_r = 0.035; \n" +
            "highp float ratio = gsigma_s / sigma_r;\n" +
            "highp float sigma_H = gsigma_s * sqrt(3.0) * 2. / sqrt(15.);\n" +
            "highp float Alpha = -sqrt(2.0) / sigma_H;\n" +
            "highp float dist = 1.0 + ratio * float(index)/256.;\n" +
            "return (fasterexp(dist*Alpha))* maxvalue;\n" +
            "}\n" +
            "\n" +
            "vec3 Yuv2Rgb(vec3 yuv )\n" +
            "{\n" +
            " highp float  r = yuv.x + 1.4075 * yuv.z;\n" +
            " highp float  g = yuv.x - 0.3455 * yuv.y - 0.7169 * yuv.z;\n" +
            " highp float  b = yuv.x + 1.7790 * yuv.y;\n" +
            " return vec3(r,g,b);\n" +
            "}\n" +
            "\n" +
            "vec3 Rgb2Yuv( vec3 rgb )\n" +
            "{\n" +
            " highp float  y = rgb.x *  .299000 + rgb.y *  .587000 + rgb.z *  .114000;\n" +
            " highp float  u = rgb.x * -.168736 + rgb.y * -.331264 + rgb.z *  .500000;\n" +
            " highp float  v = rgb.x *  .500000 + rgb.y * -.418688 + rgb.z * -.081312;\n" +
            "return vec3(y,u,v);\n" +
            "}\n" +
            "\n" +
            "float FilterY( vec3 upYuv, vec3 downYuv, vec3 curYuv )\n" +
            "{\n" +
            "highp float accumY = abs(upYuv.x - curYuv.x);\n" +
            "int n = int(accumY * 255.);\n" +
            "highp float coeffY   = set_sigma_r(n);\n" +
            "highp float Y = ((curYuv.x * 16384. ) + coeffY*(upYuv.x - curYuv.x)) / 16384.;\n" +
            "Y = ((curYuv.x * 16384. ) + coeffY*(downYuv.x - curYuv.x)) / 16384.;\n" +
            "return Y;\n" +
            "}\n" +
            "\n" +
            "float FilterX( vec3 rightYuv, vec3 leftYuv, vec3 curYuv )\n" +
            "{\n" +
            "highp float accumX = abs(rightYuv.x - curYuv.x);\n" +
            "int m = int(accumX*255.);\n" +
            "highp float coeffX   = set_sigma_r(m);\n" +
            "highp float X = ((curYuv.x * 16384. ) + coeffX*(leftYuv.x - curYuv.x)) / 16384.;\n" +
            "X  = ((curYuv.x * 16384. ) + coeffX*(rightYuv.x - curYuv.x)) / 16384.;\n" +
            "return X;\n" +
            "}\n" +
            "\n" +
            "float SkinWhitening( vec3 yuv)\n" +
            "{\n" +
            "highp float beta = 3.35;\n" +
            "highp float logbeta = log(beta);\n" +
            "highp float pixel = yuv[0];\n" +
            "highp float alpha = 256. * log(pixel*(beta-1.)+1.)/logbeta;\n" +
            "   float  ynew = alpha / 255.;\n" +
            "return ynew;\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "vec3 inc = vec3(1.0/vec2(textureWidth,textureHigh),0.0);\n" +
            "vec3 curYuv = Rgb2Yuv (texture2D(inputImageTexture, textureCoordinate).rgb);\n" +
            "vec3 upYuv = Rgb2Yuv (texture2D(inputImageTexture, textureCoordinate + inc.zy ).rgb);\n" +
            "  vec3 downYuv = Rgb2Yuv (texture2D(inputImageTexture, textureCoordinate - inc.zy).rgb);\n" +
            "  vec3 rightYuv = Rgb2Yuv (texture2D(inputImageTexture, textureCoordinate + inc.xz).rgb);\n" +
            "  vec3 leftYuv = Rgb2Yuv (texture2D(inputImageTexture, textureCoordinate - inc.xz).rgb);\n" +
            "\n" +
            "curYuv.x = SkinWhitening( curYuv);\n" +
            "upYuv.x = SkinWhitening( upYuv);\n" +
            "downYuv.x = SkinWhitening( downYuv);\n" +
            "rightYuv.x = SkinWhitening( rightYuv);\n" +
            "leftYuv.x = SkinWhitening( leftYuv);\n" +
            "\n" +
            "curYuv.x = FilterY(upYuv, downYuv,curYuv);\n" +
            "curYuv.x = FilterX(rightYuv,leftYuv,curYuv);\n" +
            "\n" +
            "  vec3 Rgbnew = Yuv2Rgb(curYuv);\n" +
            "gl_FragColor = vec4(Rgbnew,1.0);\n" +
            "}";

    /**
     * Uniform handles resolved in onInit; they belong to the program the parent built there and
     * stay 0 before that.
     */
    private int textureWidthLocation;
    private int textureHeightLocation;
    /**
     * Last size sent to the shader, in pixels, held as floats because the uniforms are floats.
     */
    private float textureWidth, textureHeight;

    /**
     * Stores and uploads the height; called before onInit it would target location 0 rather than
     * the looked-up uniform.
     */
    private void setTextureHeight(float textureHeight) {
        this.textureHeight = textureHeight;
        setFloat(this.textureHeightLocation, this.textureHeight);
    }

    private void setTextureWidth(float textureWidth) {
        this.textureWidth = textureWidth;
        setFloat(this.textureWidthLocation, this.textureWidth);
    }

    public GPUImageBeautyDenoiseFilter() {
        super(denoiseShaderSource);
    }

    @Override
    public final void onInit() {
        super.onInit();
        // These strings must match the shader's uniform declarations exactly, including
        // textureHigh for the height.
        textureWidthLocation = GLES20.glGetUniformLocation(getProgram(), "textureWidth");
        textureHeightLocation = GLES20.glGetUniformLocation(getProgram(), "textureHigh");

    }

    /**
     * Each output resize re-uploads both dimensions so the shader's one-texel offset tracks the
     * new target; for example, a width of 720 gives a horizontal step of 1/720 in texture
     * coordinates.
     */
    @Override
    public final void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        textureWidth = width;
        textureHeight = height;
        setTextureWidth(textureWidth);
        setTextureHeight(textureHeight);
    }
}
