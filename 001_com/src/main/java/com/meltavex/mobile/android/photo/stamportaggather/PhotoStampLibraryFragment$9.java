/*
 * Click listener that closes the current screen by having the fragment's hosting activity pop the
 * top fragment.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import android.view.View;

class PhotoStampLibraryFragment$9 implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        fragment.getActivity().popFragment();
    }
    
    PhotoStampLibraryFragment$9(PhotoStampLibraryFragment fragment)
    {
        this.fragment = fragment;
    }

    private PhotoStampLibraryFragment fragment;

}
