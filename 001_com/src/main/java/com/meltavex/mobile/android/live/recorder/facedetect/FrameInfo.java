package com.meltavex.mobile.android.live.recorder.facedetect;

/**
 * 人脸检测用的一帧 ARGB 像素: width x height, 每行 stride 个像素。
 */
public class FrameInfo {
    public int[] pixels;
    public int width;
    public int height;
    public int stride;

    /**
     * 转置: src 是 srcWidth x srcHeight, dst 写成 dstWidth(=srcHeight) x dstHeight(=srcWidth),
     * dst[x][y] = src[y][x]。
     */
    public static void transpose(int[] src, int srcWidth, int srcHeight, int[] dst, int dstWidth, int dstHeight) {
        for (int y = 0; y < srcHeight && y < dstWidth; y++) {
            for (int x = 0; x < srcWidth && x < dstHeight; x++) {
                dst[x * dstWidth + y] = src[y * srcWidth + x];
            }
        }
    }
}
