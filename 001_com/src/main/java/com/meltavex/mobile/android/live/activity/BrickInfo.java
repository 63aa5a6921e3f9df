/*
 * Shared constants for the brick feature, plus the current row and column and the previous row and
 * column.
 */
package com.meltavex.mobile.android.live.activity;

import com.meltavex.mobile.android.utils.Methods;

public class BrickInfo {

    public static final int MAX_BRICKS = 30;
    public static final int COLUMN_COUNT = 5;
    public static final int ROW_COUNT = 6;
    public static final long DELAY_MS = 1000;

    /**
     * 状态码
     */
    public static final int INVALID = -2;
    public static final int NO_VALUE = -1;
    public static final int ACTIVE = 1;

    public static final int BRICK_WIDTH_DP = 165;
    public static final int BRICK_HEIGHT_DP = 45;
    public static final int BRICK_SPACING = 120;
    public static final int BRICK_TYPES = 6;
    public static final int MIN_BRICKS = 5;


    /**
     * These pixel sizes are computed once, when the class is first initialised, and are then
     * reused as fixed values.
     */
    public static final int PADDING_SMALL = Methods.dpToPx(16);
    public static final int TEXT_SIZE = Methods.dpToPx(14);
    public static final int MARGIN_LARGE = Methods.dpToPx(30);
    public static final int MARGIN_SMALL = Methods.dpToPx(4);

    public int rowIndex = 0;
    public int colIndex = 0;

    /**
     * The previous row and column start at -1, while the current row and column start at 0.
     */
    public int prevRow = -1;
    public int prevCol = -1;
}
