/*
 * Shows a date header split into day, month and year text views, caching the holder in the view's
 * tag. The adapter binds it both for group headers inside rows and for the floating pinned header.
 */
package com.meltavex.mobile.android.world.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

class HeaderRowHolder
{
  private TextView monthText;
  private TextView yearText;
  private TextView dayText;

  private HeaderRowHolder(View view){
    dayText = (TextView) view.findViewById(R.id.day);
    monthText = (TextView) view.findViewById(R.id.month);
    yearText = (TextView) view.findViewById(R.id.year);
  }
  
  public static void bindHeader(View view, String dateStr){
    HeaderRowHolder holder = (HeaderRowHolder)view.getTag();
    if(holder == null){
      holder = new HeaderRowHolder(view);
      view.setTag(holder);
    }
    // Needs at least three space-separated parts, in the order month, day, year. Otherwise the
    // views keep what they showed before, which matters because header views are recycled.
    if(!TextUtils.isEmpty(dateStr)){
      String dates[] = dateStr.split(" ");
      if(dates != null && dates.length > 2){
        // One leading zero is dropped from day and month, so "07" shows as 7.
        String day = dates[1].startsWith("0") ? dates[1].substring(1) : dates[1];
        String month = dates[0].startsWith("0") ? dates[0].substring(1) : dates[0];
        holder.monthText.setText(month + "月");
        holder.dayText.setText(day);
        holder.dayText.setTextColor(MessageItemViewHolder.activity.getResources().getColor(R.color.black));
        
        holder.yearText.setText(dates[2]);
        holder.monthText.setTextColor(MessageItemViewHolder.activity.getResources().getColor(R.color.gray));
        holder.yearText.setTextColor(MessageItemViewHolder.activity.getResources().getColor(R.color.gray));
      }
    }
  }

  

}
