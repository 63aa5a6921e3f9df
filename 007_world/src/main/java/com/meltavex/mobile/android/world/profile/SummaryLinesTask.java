/*
 * Adjusts the summary's line limit after a blog or video row is bound. A title of two or more
 * lines limits the summary to one line; otherwise it may take two. The background step does no
 * work; the check itself runs in onPostExecute on the UI thread.
 */
package com.meltavex.mobile.android.world.profile;

import android.os.AsyncTask;

  class SummaryLinesTask extends AsyncTask<Integer, Void, Integer>
  {
    private BlogRowHolder holder;
    SummaryLinesTask(BlogRowHolder holder){this.holder = holder;}
    @Override
    protected Integer doInBackground(Integer params[])
    {
      return 0;
    }
    @Override
    protected void onPostExecute(Integer result)
    {
      super.onPostExecute(result);
      if(holder.titleView.getLineCount() >= 2){
        holder.summaryView.setSingleLine(true);
        holder.summaryView.setMaxLines(1);
      }else{
        holder.summaryView.setSingleLine(false);
        holder.summaryView.setMaxLines(2);
      }
  }
}
