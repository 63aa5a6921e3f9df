/*
 * Installed on the input frame by setTouchBlocking(false) once the photo is shown; returning false
 * leaves each touch unhandled so normal dispatch continues.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.view.MotionEvent;
import android.view.View;

class PhotoEditActivity$6 implements View.OnTouchListener
{
    private PhotoEditActivity activity;

    PhotoEditActivity$6(PhotoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return false;
    }


}
