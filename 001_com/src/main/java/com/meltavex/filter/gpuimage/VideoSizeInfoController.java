/*
 * Process-wide singleton that turns a chosen aspect mode and the screen size into record, resized
 * and destination video dimensions, and crops camera preview sizes to that mode. A lazily loaded
 * holder class creates the single instance on the first getInstance call, and its constructor runs
 * updateSizes under NOCOVER. setScreenSizeState and setScreenSize each store their input and rerun
 * updateSizes, which fills sizePair, aligns it down to multiples of four and copies it into the
 * size fields. computeFittedSize and computeCoveredSize read only the current mode and return new
 * arrays.
 */
package com.meltavex.filter.gpuimage;

public class VideoSizeInfoController {
    public static enum ScreenSizeState {
        ONE2ONE, FOUR2THREE, THREE2FOUR, SIXTEEN2NINE, NOCOVER;
    }

    private static final String TAG = "VideoSizeInfoController";
    /**
     * Mode read by updateSizes and both compute methods; a null mode throws NullPointerException
     * at their switch.
     */
    private ScreenSizeState screenSizeState = ScreenSizeState.NOCOVER;
    /**
     * Default screen size used until setScreenSize is called.
     */
    private int screenWidth = 1280;
    private int screenHeight = 720;
    /**
     * The initial 432 values are replaced when the constructor runs updateSizes: with the 1280x720
     * defaults, NOCOVER gives record 432x768 and resized 768x432.
     */
    public int recordWidth = 432;
    public int recordHeight = 432;
    public int resizedWidth = 432;
    public int resizedHeight = 432;
    private int destVideoWidth = 432;
    private int destVideoHeight = 432;

    /**
     * Half sizes start from the initial 432 (giving 216), which relies on the textual field order,
     * and are recomputed by the size setters.
     */
    public int recordHalfWidth = (recordWidth >> 1);
    public int recordHalfHeight = (recordHeight >> 1);
    public int resizedHalfWidth = (resizedWidth >> 1);
    public int resizedHalfHeight = (resizedHeight >> 1);

    /**
     * Scratch pair written by updateSizes: index 0 is checked against screenHeight and index 1
     * against screenWidth.
     */
    private int[] sizePair = new int[2];

    private VideoSizeInfoController() {
        sizePair[1] = 432;
        sizePair[0] = 432;
        updateSizes();
    }

    public static VideoSizeInfoController getInstance() {
        return InstanceContol.instance;
    }

    /**
     * The JVM initialises this holder, and so creates the instance, on the first getInstance call,
     * and class-initialisation locking yields a single instance.
     */
    private static class InstanceContol {
        static VideoSizeInfoController instance = new VideoSizeInfoController();
    }

    private boolean isChange = false;
    private int frameWidth;
    private int frameHeight;

    /**
     * Picks a base pair for the mode, shrinks it to the screen while keeping the ratio, then
     * aligns and publishes it. For example, FOUR2THREE on 1280x720 starts at 768,576; since 720 <
     * 768 the pair becomes 720,540; 1280 is not below 540, and both values are already multiples
     * of four, giving record 720x540 and resized 540x720.
     */
    private void updateSizes() {
        switch (screenSizeState) {
            case ONE2ONE:
                sizePair[1] = 432;
                sizePair[0] = 432;
                // Square mode caps both sides at the smaller screen dimension, so a 400x800 screen
                // yields 400x400.
                int minScreenSize = Math.min(screenHeight, screenWidth);
                if (minScreenSize < sizePair[0]) {
                    sizePair[1] = minScreenSize;
                    sizePair[0] = minScreenSize;
                }
                break;
            case FOUR2THREE:
                sizePair[0] = 768;
                sizePair[1] = 576;
                // The height check runs before the width check, so when both apply the
                // width-derived values win.
                if (screenHeight < sizePair[0]) {
                    sizePair[0] = screenHeight;
                    sizePair[1] = (int) (sizePair[0] * 0.75);
                }
                if (screenWidth < sizePair[1]) {
                    sizePair[1] = screenWidth;
                    sizePair[0] = (int) (sizePair[1] / 0.75);
                }
                break;
            case THREE2FOUR:
                sizePair[0] = 576;
                sizePair[1] = 768;
                if (screenHeight < sizePair[0]) {
                    sizePair[0] = screenHeight;
                    // The ratio is a float widened to double, so the product carries float
                    // rounding before the int cast truncates it.
                    sizePair[1] = (int) (sizePair[0] * (double) (4.f / 3f));
                }
                if (screenWidth < sizePair[1]) {
                    sizePair[1] = screenWidth;
                    sizePair[0] = (int) (sizePair[1] / (double) (4.f / 3f));
                }
                break;
            case SIXTEEN2NINE:
                sizePair[0] = 768;
                sizePair[1] = 432;
                if (screenHeight < sizePair[0]) {
                    sizePair[0] = screenHeight;
                    sizePair[1] = (int) (sizePair[0] * 9.0 / 16.0);
                }
                if (screenWidth < sizePair[1]) {
                    sizePair[1] = screenWidth;
                    sizePair[0] = (int) (sizePair[1] / (9.0 / 16.0));
                }
                break;
            case NOCOVER:
                sizePair[0] = 432;
                sizePair[1] = 768;
                if (screenHeight < sizePair[0]) {
                    sizePair[0] = screenHeight;
                    sizePair[1] = (int) (sizePair[0] * (double) (16f / 9f));
                }
                if (screenWidth < sizePair[1]) {
                    sizePair[1] = screenWidth;
                    sizePair[0] = (int) (sizePair[1] / (double) (16f / 9f));
                }
                break;
            default:
                break;
        }

        // Alignment rounds down, so the stored sizes can be up to three pixels smaller than the
        // ratio-derived pair.
        alignToMultipleOfFour(sizePair);
        // Resized takes the pair swapped relative to record and destination, so resizedWidth
        // equals recordHeight.
        setResizedSize(sizePair[1], sizePair[0]);// 注意宽高的顺序
        setRecordSize(sizePair[0], sizePair[1]);
        setDestVideoSize(sizePair[0], sizePair[1]);

    }

    private void setRecordSize(int w, int h){
        this.recordWidth = w;
        this.recordHeight = h;
        recordHalfWidth = recordWidth >> 1;
        recordHalfHeight = recordHeight >> 1;
    }

    private void setResizedSize(int w,int h){
        this.resizedHeight = h;
        this.resizedHalfHeight = resizedHeight >> 1;
        this.resizedWidth = w;
        this.resizedHalfWidth = resizedWidth >> 1;
    }

    private void setDestVideoSize(int w,int h){
        this.destVideoHeight = h;
        this.destVideoWidth = w;
    }

    /**
     * Restores the default mode and recomputes the sizes; the stored screen size is kept.
     */
    private void resetState(){
        screenSizeState = ScreenSizeState.NOCOVER;
        updateSizes();
    }


    /**
     * 长宽规整到4的倍数
     *
     * @param pair
     */
    private static void alignToMultipleOfFour(int[] pair) {
        if (pair == null) {
            return;
        }
        int l = pair.length;
        for (int i = 0; i < l; i++) {
            // Subtracting the remainder rounds toward zero: 405 becomes 404, and for negative
            // values Java's signed remainder turns -5 into -4.
            if (pair[i] % 4 != 0) {
                pair[i] = pair[i] - (pair[i] % 4);
            }
        }
    }

    public final void setScreenSizeState(ScreenSizeState state) {
        this.screenSizeState = state;
        updateSizes();
    }

    public final void setScreenSize(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        updateSizes();
    }

    /**
     * Crops the preview to the mode's ratio by first keeping the full height, then falling back to
     * the full width when the derived width would not fit. For example, SIXTEEN2NINE with 720x1600
     * derives a width of 900, which exceeds 720, so the pair becomes 720x1280. The result is
     * aligned down to multiples of four, and an unmatched mode yields 0x0.
     */
    public final int[] computeFittedSize(int previewWidth, int previewHeight) {

        int[] pair;
        switch (screenSizeState) {
            case ONE2ONE:// 正方向输出
                pair = new int[]{0, 0};
                int min = previewWidth > previewHeight ? previewHeight : previewWidth;
                pair[0] = min;
                pair[1] = min;
                break;
            case NOCOVER:
                pair = new int[]{previewWidth, previewHeight};
                break;
            case SIXTEEN2NINE:
                pair = new int[]{0, 0};
                //剪切后预览区域尺寸
                pair[0] = (int) (previewHeight * 9.0 / 16.0);
                pair[1] = previewHeight;
                //摄像头获取到的尺寸太窄，则按照宽度重新计算
                if (pair[0] > previewWidth) {
                    pair[0] = previewWidth;
                    pair[1] = (int) (previewWidth * (16.0f / 9.0f));
                }
                break;
            case FOUR2THREE:
                pair = new int[]{0, 0};
                //剪切后预览区域尺寸
                pair[0] = (int) (previewHeight * 3.0 / 4.0);
                pair[1] = previewHeight;
                //摄像头获取到的尺寸太窄，则按照宽度重新计算
                if (pair[0] > previewWidth) {
                    pair[0] = previewWidth;
                    pair[1] = (int) (previewWidth * (4.0f / 3.0f));
                }
                break;
            case THREE2FOUR:
                pair = new int[]{0, 0};
                //剪切后预览区域尺寸
                pair[0] = (int) (previewHeight * (double) (4.0f / 3.0f));
                pair[1] = previewHeight;
                //摄像头获取到的尺寸太窄，则按照宽度重新计算
                if (pair[0] > previewWidth) {
                    pair[0] = previewWidth;
                    pair[1] = (int) (previewWidth * (3f / 4f));
                }
                break;
            default:
                pair = new int[]{0, 0};
                break;
        }
        alignToMultipleOfFour(pair);
        return pair;
    }

    /**
     * Same cropping idea as computeFittedSize, but starting from the full width: the height is
     * derived from the width and recomputed from the preview height if it would not fit. For
     * example, SIXTEEN2NINE with 1280x960 gives 1280x720. This result is not aligned to multiples
     * of four.
     */
    public final int[] computeCoveredSize(int previewWidth, int previewHeight) {
        int[] pair;
        switch (screenSizeState) {
            case ONE2ONE:// 正方向输出
                pair = new int[]{0, 0};
                int min = previewWidth > previewHeight ? previewHeight : previewWidth;
                pair[0] = min;
                pair[1] = min;
                break;
            case NOCOVER://不剪切
                pair = new int[]{previewWidth, previewHeight};
                break;
            case SIXTEEN2NINE://16：9直接裁剪
                pair = new int[]{previewWidth, previewHeight};
                pair[1] = (int) (pair[0]*9.0/16.0);
                if(pair[1]>previewHeight){//摄像头获取到的尺寸太宽，，则按照高度剪切
                    pair[1] = previewHeight;
                    pair[0] = (int) (previewHeight*(16f/9f));
                }
                break;
            case FOUR2THREE:
                pair = new int[]{previewWidth, previewHeight};
                pair[1] = (int) (pair[0]*3.0/4.0);
                if(pair[1]>previewHeight){//摄像头获取到的尺寸太宽，，则按照高度剪切
                    pair[1] = previewHeight;
                    pair[0] = (int) (previewHeight*(4f/3f));
                }
                break;
            case THREE2FOUR:
                pair = new int[]{previewWidth, previewHeight};
                pair[1] = (int) (pair[0]*(double)(4f/3f));
                if(pair[1]>previewHeight){//摄像头获取到的尺寸太宽，，则按照高度剪切
                    pair[1] = previewHeight;
                    pair[0] = (int) (previewHeight*(3f/4f));
                }
                break;
            default:
                pair = new int[]{0, 0};
                break;
        }
        return pair;
    }
}
