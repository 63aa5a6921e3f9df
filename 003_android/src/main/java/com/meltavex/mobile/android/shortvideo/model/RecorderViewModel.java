/*
 * Exposes the preview size stored in the inherited bundle, falling back to 640 by 480 when the
 * keys are absent.
 */
package com.meltavex.mobile.android.shortvideo.model;

import android.os.Bundle;

import com.meltavex.mobile.android.shortvideo.ModInterface;

public class RecorderViewModel extends BaseViewModel{
    public RecorderViewModel(Bundle bundle, ModInterface.Trigger trigger){
        super(bundle, trigger);
    }

    public final int getPreviewWidth(){
        return bundle.getInt("PreviewWidth", 640);
    }
    public final int getPreviewHeight(){
        return bundle.getInt("PreviewHeight", 480);
    }
}
