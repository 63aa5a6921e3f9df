/*
 * A Runnable holding a public int level, 0 unless given, whose run does nothing.
 */
package com.meltavex.filter.gpuimage.util;

public class LevelRunnable implements Runnable {
    public int level = 0;

    public LevelRunnable() {
    }

    public LevelRunnable(int level) {

        this.level = level;
    }

    @Override
    public void run() {

    }
}
