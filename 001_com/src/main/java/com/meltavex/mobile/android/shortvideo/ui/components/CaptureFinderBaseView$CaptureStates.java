package com.meltavex.mobile.android.shortvideo.ui.components;

/**
 * Capture phases read by markCaptureOk and onDraw. The _OK values are reached only through
 * markCaptureOk or setState.
 */
public enum CaptureFinderBaseView$CaptureStates
{
    Default,//默认状态
    
    Capturing,//捕获
    
    Capturing_OK,//捕获完毕
    
    Pause,//中止
    
    Pause_OK//中止完毕
}
