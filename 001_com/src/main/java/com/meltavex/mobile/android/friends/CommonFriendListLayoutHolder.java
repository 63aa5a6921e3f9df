/*
 * Collects the views of a friend list screen and wires the list adapter into them. bindViews, also
 * reached through initView, first lets findViews fill listView, letterListView and titleLayout
 * only where a screen left them null, then looks up the remaining views and hands this holder to
 * the list view, which reads titleLayout and headerLayoutParams for its pinned header.
 * bindAdapters needs bindViews to have run, as it uses gridView and listView. The height constants
 * are read from resources when the class loads, so the application context must exist by then.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;
import android.view.ViewGroup;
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
 * Holds the views of a friend list screen. bindViews finds titleLayout, listView and the letter
 * bar by their ids in the common list layout unless they were assigned before.
 */
public class CommonFriendListLayoutHolder {

  /**
   * Two pixels are added to the resource value here and in TOTAL_TITLE_HEIGHT; GROUP_TITLE_HEIGHT
   * takes its value unchanged.
   */
  public static final int TITLE_LINE_HEIGHT = (int) (RenrenApplication
      .getContext().getResources().getDimension(R.dimen.friend_list_title_line_height)) + 2;

  public static final int GROUP_TITLE_HEIGHT = (int) (RenrenApplication
      .getContext().getResources().getDimension(R.dimen.friend_list_group_title_height));

  public static final int TOTAL_TITLE_HEIGHT = (int) (RenrenApplication
      .getContext().getResources().getDimension(R.dimen.friend_list_total_title__height)) + 2;

  /** 字母栏跳到某行时，该行停在固定分组头之下的距离 */
  public static final int selectionTopOffset = TITLE_LINE_HEIGHT;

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

  /** 固定的分组头(即titleLayout)，切换列表时先收起 */
  public View headerView;
  /** 列表所在的区域(列表的父布局)，也是加载进度盖在上面的容器 */
  public View contentView;
  public ViewGroup progressContainer;

  /** 从页面根视图找出列表各部分，再bindViews */
  public void initView(View rootView) {
    bindViews(rootView);
  }

  public void bindAdapter(BaseActivity activity, CommonFriendListAdapter friendsListAdapater) {
    bindAdapters(activity, friendsListAdapater);
  }

  /** 页面没有事先指定的视图按公共列表布局里的id找 */
  private void findViews(View rootView) {
    if (listView == null) {
      listView = (CommonFriendListView) rootView.findViewById(R.id.common_friend_list_view);
    }
    if (letterListView == null) {
      letterListView = (MyLetterListView) rootView.findViewById(R.id.common_friend_letter_bar);
    }
    if (titleLayout == null) {
      titleLayout = (LinearLayout) rootView.findViewById(R.id.common_friend_child_title_layout);
    }
    // headerView is always set to titleLayout, even when that is null. progressContainer and
    // contentView are set only when listView has a ViewGroup parent; otherwise they keep their
    // earlier values.
    headerView = titleLayout;
    if (listView != null && listView.getParent() instanceof ViewGroup) {
      progressContainer = (ViewGroup) listView.getParent();
      contentView = progressContainer;
    }
  }

  public void bindAdapters(BaseActivity activity,
      CommonFriendListAdapter friendsListAdapater) {
    // A new first-name grid adapter is built on each call, wrapping the given list adapter.
    firstNameAdapter =  new CommonFirstNameAdapter(
        activity, friendsListAdapater);
    gridView.setAdapter(firstNameAdapter);
    listView.setAdapter(friendsListAdapater);
  }

  public void bindViews(View rootView) {
    findViews(rootView);
    // Unlike the three views in findViews, these are looked up every time and overwrite any value
    // assigned beforehand.
    titleRightLayout = (LinearLayout) rootView.findViewById(R.id.title_right_layout);
    openIcon = (ImageView) rootView.findViewById(R.id.friend_item_open_icon);
    gridView = (GridView) rootView.findViewById(R.id.grid);
    separatorText = (TextView)rootView.findViewById(R.id.textSeparator);
    // The cast means titleLayout must sit inside a RelativeLayout; the list view changes these
    // params' top margin to move the pinned header.
    headerLayoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
    listView.setFriendsListLayoutHolder(this);
  }

}
