package com.meltavex.mobile.android.soundUGCPublisher;

public class UploadSoundDataTools {
    private String TAG;

    public UploadSoundDataTools() {

    }

}
