/*
 * Record for one MP3 entry, filled by the activity's loader and read by the adapter and
 * finishWithResult; the byte constructor delegates to the private one.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

class ChooseMusicActivity$AudioItem {
     String dateText;
     String durationText;
     int durationSeconds;
     String filePath;
     long fileSize;
     String sizeText;
     String title;

     private ChooseMusicActivity$AudioItem(ChooseMusicActivity activity) {
     }

     ChooseMusicActivity$AudioItem(ChooseMusicActivity activity, byte unused) {
         this(activity);
     }
 }
