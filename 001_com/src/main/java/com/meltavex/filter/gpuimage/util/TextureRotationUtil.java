package com.meltavex.filter.gpuimage.util;

import com.meltavex.filter.gpuimage.Rotation;

/**
 * Texture coordinates for the four corners of a quad (bottom-left, bottom-right, top-left,
 * top-right), turned and flipped as asked.
 */
public class TextureRotationUtil {

    public static final float TEXTURE_NO_ROTATION[] = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    public static final float TEXTURE_ROTATED_90[] = {
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            0.0f, 0.0f,
    };

    public static final float TEXTURE_ROTATED_180[] = {
            1.0f, 0.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
    };

    public static final float TEXTURE_ROTATED_270[] = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

    private TextureRotationUtil() {
    }

    public static float[] getRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        float[] rotated;
        switch (rotation) {
            case ROTATION_90:
                rotated = TEXTURE_ROTATED_90;
                break;
            case ROTATION_180:
                rotated = TEXTURE_ROTATED_180;
                break;
            case ROTATION_270:
                rotated = TEXTURE_ROTATED_270;
                break;
            default:
                rotated = TEXTURE_NO_ROTATION;
                break;
        }
        float[] result = new float[rotated.length];
        for (int i = 0; i < rotated.length; i += 2) {
            result[i] = flipHorizontal ? flip(rotated[i]) : rotated[i];
            result[i + 1] = flipVertical ? flip(rotated[i + 1]) : rotated[i + 1];
        }
        return result;
    }

    private static float flip(final float i) {
        return i == 0.0f ? 1.0f : 0.0f;
    }
}
