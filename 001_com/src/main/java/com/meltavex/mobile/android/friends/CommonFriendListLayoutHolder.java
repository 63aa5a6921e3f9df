package com.meltavex.mobile.android.friends;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.BaseActivity;

/**
 * Holds the views of a friend list screen. titleLayout and listView must be assigned before
 * bindViews, which reads both.
 */
public class CommonFriendListLayoutHolder {

  /**
   * Read once when the class loads, from application resources; 2 pixels are added to the line and
   * total title heights but not to the group title height.
   */
  public static final int TITLE_LINE_HEIGHT = (int) (RenrenApplication
      .getContext().getResources().getDimension(R.dimen.friend_list_title_line_height)) + 2;

  public static final int GROUP_TITLE_HEIGHT = (int) (RenrenApplication
      .getContext().getResources().getDimension(R.dimen.friend_list_group_title_height));

  public static final int TOTAL_TITLE_HEIGHT = (int) (RenrenApplication
      .getContext().getResources().getDimension(R.dimen.friend_list_total_title__height)) + 2;

  public RelativeLayout.LayoutParams headerLayoutParams;

  /** 分组头部布局 * */
  public LinearLayout titleLayout;
  public GridView gridView;
  /** 分组展开图标 * */
  public ImageView openIcon;

  public TextView separatorText;
  public LinearLayout titleRightLayout;
  public CommonFirstNameAdapter firstNameAdapter;

  /** 列表布局 * */
  public CommonFriendListView listView;

  /** 字母索引布局 * */
  public MyLetterListView letterListView;
  /**搜索框**/
  public SearchEditText searchEditText;
  
  public SelectedEditText selectedEditText;

  public void bindAdapters(BaseActivity activity,
      CommonFriendListAdapter friendsListAdapater) {
    firstNameAdapter =  new CommonFirstNameAdapter(
        activity, friendsListAdapater);
    gridView.setAdapter(firstNameAdapter);
    listView.setAdapter(friendsListAdapater);
  }

  public void bindViews(View rootView) {
    titleRightLayout = (LinearLayout) rootView.findViewById(R.id.title_right_layout);
    openIcon = (ImageView) rootView.findViewById(R.id.friend_item_open_icon);
    gridView = (GridView) rootView.findViewById(R.id.grid);
    separatorText = (TextView)rootView.findViewById(R.id.textSeparator);
    // Kept so CommonFriendListView can slide the pinned title by changing its top margin.
    headerLayoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
    listView.setFriendsListLayoutHolder(this);
  }

}
