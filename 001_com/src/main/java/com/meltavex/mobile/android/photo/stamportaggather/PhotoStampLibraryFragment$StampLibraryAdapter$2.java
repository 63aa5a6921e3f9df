/*
 * Click listener for the centre slot of a grid row. At click time it reads the row at the stored
 * position from the fragment's contentItems. It then opens PhotoStampOrTagGatherFragment with that
 * row's middle stamp id and name and the value 2.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import android.view.View;

class PhotoStampLibraryFragment$StampLibraryAdapter$2 implements View.OnClickListener
{
        PhotoStampLibraryFragment$StampLibraryAdapter$2(
                PhotoStampLibraryFragment.StampLibraryAdapter adapter, int position)
        {
            this.adapter = adapter;
            // Stores the row index given at bind time; the stamp itself is looked up again when
            // the click happens.
            this.position = position;
        }
        
        @Override
        public void onClick(View v)
        {
            PhotoStampOrTagGatherFragment.start(adapter.fragment.getActivity(), Integer
                    .valueOf(adapter.fragment.contentItems.get(position).middle.id), adapter.fragment.contentItems.get(position).middle.name, 2);
            
        }

        private PhotoStampLibraryFragment.StampLibraryAdapter adapter;
        private int position;

}
