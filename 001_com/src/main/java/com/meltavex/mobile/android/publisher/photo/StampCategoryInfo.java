/*
 * Holds one stamp category's id and display name, and lets Android pass it between components as a
 * Parcelable. The name constants are read from the application's string resources when the class
 * is first loaded, so the application context must already be available by then.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

public class StampCategoryInfo implements Parcelable
{
  public static final int CATEGORY_ID_ALL = -99;
  public static final int CATEGORY_ID_NONE = -1;
  public static final int CATEGORY_ID_RECENT = -2;
  public static final int CATEGORY_ID_DEFAULT = 0;

  /**
   * Resolved once during class initialization through RenrenApplication.getContext(); changing the
   * locale later does not update these values.
   */
  public static final String MY_CATEGORY_NAME = RenrenApplication.getContext().getString(R.string.category_name_my);
  public static final String THEME_CATEGORY_NAME = RenrenApplication.getContext().getString(R.string.category_name_theme);
  public static final String OFTEN_USED_NAME = RenrenApplication.getContext().getString(R.string.category_name_often_used);
  
  public long     categoryId;
  public String   categoryName;
  
  public StampCategoryInfo(long categoryId, String categoryName) 
  {
    this.categoryId = categoryId;
    this.categoryName = categoryName;
  }
  
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeLong(this.categoryId);
    out.writeString(this.categoryName);
    }
  
  public static final Parcelable.Creator<StampCategoryInfo> CREATOR = new
      Parcelable.Creator<StampCategoryInfo>() {
    public StampCategoryInfo createFromParcel(Parcel in) {
      return new StampCategoryInfo(in);
    }
 
    public StampCategoryInfo[] newArray(int size) {
      return new StampCategoryInfo[size];
    }
  };
  
  /**
   * Reads the fields in the order writeToParcel wrote them; reordering either side would corrupt
   * the values.
   */
  protected StampCategoryInfo(Parcel in) {
    this.categoryId = in.readLong();
    this.categoryName = in.readString();
    
  }
}
