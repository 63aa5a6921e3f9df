/*
 * Marks a long-pressed photo as the adapter's selected position and redraws the strip. The
 * trailing add-more slot is ignored, and true is returned in both cases, so the long press is
 * consumed and no click follows it.
 */
package com.meltavex.mobile.android.publisher.photo;
import android.view.View;

import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.AdapterView.OnItemLongClickListener;

class PhotoEditActivity$4 implements AdapterView.OnItemLongClickListener
{
    private PhotoEditActivity activity;

    PhotoEditActivity$4(PhotoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int postion, long id)
    {
        new StringBuilder("mPhotoThumbListView onItemClick mCurIndex = ").append(activity.currentIndex).append(" position = ").append(postion);
        if (postion >= activity.photoList.size())
        {
            return true;
        }
        activity.thumbAdapter.setSelectedPosition(postion);
        activity.thumbAdapter.notifyDataSetChanged();

        return true;
    }


}
