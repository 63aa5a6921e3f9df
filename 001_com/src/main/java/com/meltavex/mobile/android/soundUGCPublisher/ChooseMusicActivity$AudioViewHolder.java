/*
 * Caches one row's four text views so the adapter can rebind a recycled row without repeating the
 * findViewById lookups.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.widget.TextView;

 class ChooseMusicActivity$AudioViewHolder {
     TextView dateView;
     TextView durationView;
     TextView sizeView;
     TextView titleView;

     private ChooseMusicActivity$AudioViewHolder(ChooseMusicActivity activity) {
     }

     ChooseMusicActivity$AudioViewHolder(ChooseMusicActivity activity, byte unused) {
         this(activity);
     }
 }
