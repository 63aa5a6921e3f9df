/*
 * Shows a tip with a count on the activity's tipTextView. The text is the number followed by two
 * string resources, so 5 gives "5" plus both strings.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.utils.Variables;

class PhotoNew$25
  implements Runnable
{
  private PhotoNew photoNew;
  private int count;

  PhotoNew$25(PhotoNew photoNew, int count)
  {
    this.photoNew = photoNew;
    this.count = count;
  }

  @Override
  public void run()
  {
    // A count of zero leaves the tip's text and visibility as they were.
    if (this.count != 0)
    {
      this.photoNew.tipTextView.setText(this.count + Variables.context.getResources().getString(2131100636) + Variables.context.getResources().getString(2131100635));
      this.photoNew.tipTextView.setVisibility(0);
    }
  }
}
