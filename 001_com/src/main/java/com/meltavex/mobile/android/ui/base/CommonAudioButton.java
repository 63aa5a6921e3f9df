/*
 * Image button with two looks: status 1 shows the default drawable and status 2 the first drawable
 * of the factory's AudioNormal set. Other statuses leave the image unchanged. Both drawables are
 * static, loaded once through the application context and shared by every instance.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

/**
 * 录音和正在录音的按钮组件
 * */
public class CommonAudioButton extends BaseAudioButton {
    private String label;
    
    private static Drawable defaultDrawable = RenrenApplication.context.getResources().getDrawable(
    		R.drawable.v5_0_1_voice_send);
    
    static Drawable[] audioDrawables =  AudioButtonDrawableFactory.getInstance()
			.getDrawables(AudioButtonDrawableFactory$DrawableType.AudioNormal);
    
    public CommonAudioButton(Context context) {
        super(context);
    }
    
    /**
     * Only this constructor applies status 1 at once. The single-argument one sets no image
     * itself.
     */
    public CommonAudioButton(Context context, AttributeSet attr) {
        super(context, attr);
        applyDrawable(1);
    }
    
    @Override
    protected final void refresh() {
        // Posting defers applyDrawable to the view's thread, so the status used is the one current
        // when the runnable runs.
        this.post(new Runnable() {
            @Override
            public void run() {
                applyDrawable(getStatus());
            }
        });
        
    }
    
    @Override
    protected final void applyDrawable(int status) {
        switch (status) {
        // 默认状态为空闲状态
            case 1:
            	setImageDrawable(defaultDrawable);
                break;
            
            // 可变状态为录制状态
            case 2:
                setImageDrawable(audioDrawables[0]);
                break;
            default:
                break;
        }
    }
}
