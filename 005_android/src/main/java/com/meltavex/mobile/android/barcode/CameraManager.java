package com.meltavex.mobile.android.barcode;

import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.meltavex.mobile.android.base.RenrenApplication;

/**
 * 扫码相机的取景框：屏幕中央的正方形，边长为屏幕短边的 3/4，第一次取用时按屏幕尺寸算出
 */
public final class CameraManager {

    private static CameraManager instance;

    private Rect framingRect;

    private CameraManager() {
    }

    public static synchronized CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    /** 取景框在屏幕上的位置，拿不到屏幕尺寸时为 null */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            if (RenrenApplication.getContext() == null) {
                return null;
            }
            DisplayMetrics metrics = RenrenApplication.getContext().getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            int side = Math.min(width, height) * 3 / 4;
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
