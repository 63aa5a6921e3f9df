package com.meltavex.mobile.android.privatechat.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.mobile.android.privatechat.BeautyParameters;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.DisplayUtil;

/**
 * 私聊直播的美颜调节: 磨皮、美白、亮度、饱和度、对比度五个滑杆(0 到 100)。拖动时改传入的
 * BeautyParameters, 并存到 SettingManager, 下次进来时 BeautyParameters 读到的就是这些值。
 */
public class BeautyControlPopWindow extends PopupWindow {

    private static final int SMOOTH = 0;
    private static final int WHITENING = 1;
    private static final int BRIGHTNESS = 2;
    private static final int SATURATION = 3;
    private static final int CONTRAST = 4;
    private static final String[] LABELS = {"磨皮", "美白", "亮度", "饱和度", "对比度"};

    private final SeekBar[] seekBars = new SeekBar[LABELS.length];
    private BeautyParameters beautyParameters;

    public BeautyControlPopWindow(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xcc000000);
        int padding = DisplayUtil.dpToPx(12);
        content.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < LABELS.length; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView label = new TextView(context);
            label.setTextColor(Color.WHITE);
            label.setText(LABELS[i]);
            row.addView(label, new LinearLayout.LayoutParams(DisplayUtil.dpToPx(56),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            SeekBar seekBar = new SeekBar(context);
            seekBar.setMax(100);
            final int item = i;
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    if (fromUser) {
                        apply(item, progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            seekBars[i] = seekBar;
            row.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** 滑杆按参数的当前值摆好; 之后的拖动改的就是这个对象 */
    public void setBeautyParameters(BeautyParameters parameters) {
        this.beautyParameters = parameters;
        if (parameters == null) {
            return;
        }
        seekBars[SMOOTH].setProgress(Math.round(parameters.smoothLevel * 16.666666f));
        seekBars[WHITENING].setProgress((int) Math.round(parameters.whitening * 100));
        seekBars[BRIGHTNESS].setProgress((int) Math.round(parameters.brightness * 100));
        seekBars[SATURATION].setProgress((int) Math.round(parameters.saturation * 100));
        seekBars[CONTRAST].setProgress((int) Math.round(parameters.contrast * 100));
    }

    private void apply(int item, int progress) {
        SettingManager settings = SettingManager.getInstance();
        switch (item) {
            case SMOOTH:
                settings.setBeautySmooth(progress);
                if (beautyParameters != null) {
                    beautyParameters.setSmoothLevel(Math.round(progress / 16.666666f));
                }
                break;
            case WHITENING:
                settings.setBeautyWhitening(progress);
                if (beautyParameters != null) {
                    beautyParameters.setWhitening(progress / 100.0);
                }
                break;
            case BRIGHTNESS:
                settings.setBeautyBrightness(progress);
                if (beautyParameters != null) {
                    beautyParameters.setBrightness(progress / 100.0);
                }
                break;
            case SATURATION:
                settings.setBeautySaturation(progress);
                if (beautyParameters != null) {
                    beautyParameters.setSaturation(progress / 100.0);
                }
                break;
            case CONTRAST:
                settings.setBeautyContrast(progress);
                if (beautyParameters != null) {
                    beautyParameters.setContrast(progress / 100.0);
                }
                break;
        }
    }
}
