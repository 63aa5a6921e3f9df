/*
 * Opens one of two photo flows chosen by the intent action. startTakePic and startPickPic launch
 * this activity with the take or pick action. onCreate then logs a numeric action code and hands
 * off to the base class's takePhotoWithContent or pickPhotoWithContent.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

public class ChoosePicActivity extends BaseActivity {
    /**
     * These private action strings are set only by the two starters below, and onCreate compares
     * the incoming action against them.
     */
    private static final String VOICE_TAKE_PIC_ACTION = "android.intent.action.VOICE_TAKE_PIC";
    private static final String VOICE_PICKUP_PIC_ACTION = "android.intent.action.VOICE_PICKUP_PIC";
    private String picPath;

    public static void startTakePic(Context context){
        Intent intent = new Intent(context, ChoosePicActivity.class);
        intent.setAction(VOICE_TAKE_PIC_ACTION);
        context.startActivity(intent);
    }

    public static void startPickPic(Context context){
        Intent intent = new Intent(context, ChoosePicActivity.class);
        intent.setAction(VOICE_PICKUP_PIC_ACTION);
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent coming = getIntent();
        // Any other action, including a missing one, fails both equals checks and finishes the
        // activity at once, so it never shows on its own.
        if (VOICE_TAKE_PIC_ACTION.equals(coming.getAction())){
            Methods.logAction(String.valueOf(10909));
            takePhotoWithContent(102,"",true,10,"");
        }else if (VOICE_PICKUP_PIC_ACTION.equals(coming.getAction())){
            Methods.logAction(String.valueOf(10910));
            pickPhotoWithContent(101,"",true,10,"");
        }else{
            finish();
        }
    }
}
