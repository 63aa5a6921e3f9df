/*
 * Binds the activity's audio entries to list rows and turns a row tap into a selection. Row count
 * and data are read straight from the activity's itemCount and audioItems fields, so the adapter
 * keeps no copy and shows whatever the background loader last stored there. Each row's text views
 * are cached in a holder on the view's tag. A tap is checked against size and duration limits
 * before the activity is asked to finish with that position.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.Methods;

public class ChooseMusicActivity$AudioAdapter extends BaseAdapter {
     private Context mContext;
     private LayoutInflater mInflater;
     private boolean selectable;
	private final ChooseMusicActivity activity;

      public ChooseMusicActivity$AudioAdapter(ChooseMusicActivity activity,Context context) {
      	this.activity=activity;
          this.mContext = context;
          this.mInflater = (LayoutInflater)this.mContext.getSystemService("layout_inflater");
      }

      /**
       * Reports the count the loader sets after a full scan, not the list's live size.
       */
      public final int getCount() {
          return activity.itemCount;
      }

      public final Object getItem(int position) {
          return activity.audioItems.get(position);
      }

      public final long getItemId(int position) {
          return (long)position;
      }

      public final View getView(final int position, View convertView, ViewGroup parent) {
          ChooseMusicActivity$AudioViewHolder holder;
          // A row is inflated only when no recycled view is offered; its four text views are
          // looked up once and kept in a holder on the tag, so reuse skips the lookups.
          if(convertView == null) {
              holder = new ChooseMusicActivity$AudioViewHolder(activity, (byte) 0);
              convertView = this.mInflater.inflate(2131427490, (ViewGroup)null);
              holder.titleView = (TextView)convertView.findViewById(2131296499);
              holder.dateView = (TextView)convertView.findViewById(2131296497);
              holder.sizeView = (TextView)convertView.findViewById(2131296500);
              holder.durationView = (TextView)convertView.findViewById(2131296498);
              convertView.setTag(holder);
          } else {
              holder = (ChooseMusicActivity$AudioViewHolder)convertView.getTag();
          }

          ChooseMusicActivity$AudioItem item = activity.audioItems.get(position);
          // Each field is written only when present; a null title or empty date, size or duration
          // text leaves the view's current text as it is.
          if(item.title != null) {
              holder.titleView.setText(item.title);
          }

          if(!TextUtils.isEmpty(item.dateText)) {
              holder.dateView.setText(item.dateText);
          }

          if(!TextUtils.isEmpty(item.sizeText)) {
              holder.sizeView.setText(item.sizeText);
          }

          if(!TextUtils.isEmpty(item.durationText)) {
              holder.durationView.setText(item.durationText);
          }

          // A new listener is attached on every bind, so a recycled view reports the position it
          // was last bound to.
          convertView.setOnClickListener(new OnClickListener() {
              public void onClick(View view) {
                  // The position is checked again at tap time because the loader may have cleared
                  // or refilled the list since the row was bound.
                  if(ChooseMusicActivity$AudioAdapter.this.isValidPosition(position)) {
                      ChooseMusicActivity$AudioItem selectedItem = activity.audioItems.get(position);

                      // Files of 4 MB or more, or of 10 minutes or longer, are rejected
                      if(selectedItem.fileSize < 4194304L) {
                          // 4194304 bytes is 4 × 1048576; a track of 599 seconds passes, while one
                          // of 600 seconds gets a toast instead.
                          if(selectedItem.durationSeconds < 600) {
                              activity.finishWithResult(position);
                              return;
                          }

                          Methods.showToast("请选择小于10分钟的文件", true);
                          return;
                      }

                      Methods.showToast("请选择小于4M的文件", true);
                  }

              }
          });
          return convertView;
      }

      /**
       * False for a null or empty list, otherwise true only when 0 <= position < size.
       */
      private boolean isValidPosition(int position) {
          if ((activity.audioItems != null) && !(activity.audioItems.size() == 0)) {
          	if(position >= 0 && position < activity.audioItems.size()){
          	return true;
          	}
          } 
          return false;
      }

      public final void setSelectable(boolean selectable) {
      }
  }
