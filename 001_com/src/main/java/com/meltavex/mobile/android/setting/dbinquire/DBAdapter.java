/*
 * Adapter that shows each string in a list as a white, vertically centred text row at least 35 dp
 * tall. The database list and the table list both use it.
 */
package com.meltavex.mobile.android.setting.dbinquire;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.view.ImageCenterSelectorTextView;

import java.util.ArrayList;
import java.util.List;

public class DBAdapter extends BaseAdapter {

  /**
   * The constructor copies the caller's list into this one, so later changes to the caller's list
   * are not seen.
   */
  private List<String> items = new ArrayList<String>();
  private Activity mActivity;
  public DBAdapter(Activity activity, List<String> data){
    this.mActivity = activity;
    items.clear();
    items.addAll(data);
  }
  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id equals the position, and the click handlers in this package read the id as the index
    // into their name lists.
    return position;
  }
  @Override
  public View getView(final int position, final View convertView,
      final ViewGroup parent) {
    // convertView is ignored, so a new row view is built on every call.
    ImageCenterSelectorTextView view = new ImageCenterSelectorTextView(mActivity);
    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
        AbsListView.LayoutParams.WRAP_CONTENT);
    view.setTextColor(Color.WHITE);
    // getItem returns the string at that position, so toString returns the name itself.
    view.setText(getItem(position).toString());
    view.setMinHeight(DisplayUtil.dip2px(35));
    view.setGravity(Gravity.CENTER_VERTICAL);
    view.setLayoutParams(lp);
    view.setTag(false);
    return view;
  }

}
