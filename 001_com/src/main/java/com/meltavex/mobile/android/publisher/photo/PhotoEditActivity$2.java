package com.meltavex.mobile.android.publisher.photo;

import com.meltavex.mobile.android.publisher.PubSimpleTitleBar$SimpelTitleBarListener;

class PhotoEditActivity$2 implements PubSimpleTitleBar$SimpelTitleBarListener
{
    private PhotoEditActivity activity;

    PhotoEditActivity$2(PhotoEditActivity paramPhotoEditActivity)
    {
        this.activity = paramPhotoEditActivity;
    }

    @Override
    public final void onBackClick()
    {
        activity.finishWithResult();
        activity.refreshThumbs();
    }

    @Override
    public final void onNextClick()
    {
        activity.uploadPhotos();
    }

}
