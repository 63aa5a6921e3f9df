/*
 * Mutable width and height pair holding measured text extents.
 */
package com.meltavex.mobile.android.live.game;

class GameItemView$TextSize {
    public int height;
    public int width;

    private GameItemView$TextSize() {
    }

    GameItemView$TextSize(byte b) {
        this();
    }
}
