/*
 * Shows a paged friend search for the current keyword. onCreateContentView inflates the layout,
 * wires the ScrollOverListView to a GetFriendsAdapter and reads the device contacts. When the
 * network is available, onViewCreated shows the progress bar and requests the first page. Each
 * reply reaches GetFriendsFragment$3$1 on the UI thread, which appends items to friends (the list
 * shared with the adapter) and toggles the footer. onMore asks for the next page. Contacts are
 * sent only with the first request, and clear releases the adapter, list view, contacts and
 * keyword.
 */
package com.meltavex.mobile.android.search;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.contact.Contact;
import com.meltavex.mobile.android.contact.ContactManager;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.loginfree.LoginFreeFactory;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

@BackTop(method = "returnTopScroll")
public class GetFriendsFragment extends BaseSecondFragment implements ScrollOverListView.OnPullDownListener {

  Resources resources;
  ScrollOverListView listView;
  TextView emptyText;
  private ContactManager contactManager;
  private Activity activity;
  GetFriendsAdapter adapter;
  FrameLayout rootView;
  private Contact[] contacts;
  /**
   * Page size sent with each request; the reply handler's footer check uses the same 10 as a
   * literal.
   */
  private static int pageSize = 10;
  private static int startPage = 1;
  // 当前页数
  private int pageNumber = 1;

  // 联系人是否已经随请求发送过
  private boolean contactsSent = false;
  //搜索关键词
  private String keyword = Variables.searchKeyword == null ? "" : Variables.searchKeyword;
  // 是否为刷新请求（而非加载下一页）
  boolean refreshing;
  
  
  private void scrollToTop() {
    if(listView != null) {
        listView.setSelection(0);
    }
  }

  private void setListView(ScrollOverListView view) {
    this.listView = view;
  }

  /**
   * 请求数据
   */
  private void requestFriends() {
    // A new callback is created for each request, and all of them route to this fragment.
    GetFriendsFragment$3 netResponse = new GetFriendsFragment$3(this);

    // Contacts are sent only once. The flag is set as soon as the first call is issued, so later
    // pages send null.
    if (this.contactsSent) {
      ServiceProvider.searchFriends(null, this.pageNumber, pageSize, startPage, keyword, 0, netResponse, 10100);
    } else {
      // 第一次请求时附带联系人
      ServiceProvider.searchFriends(contacts, this.pageNumber, pageSize, startPage, keyword, 0, netResponse, 10100);
      this.contactsSent = true;
    }
  }

  /**
   * Holds the parsed items of every loaded page, in order. The adapter is given this same list,
   * and the reply handler reads its size for the footer and empty-result checks.
   */
  protected ArrayList friends = new ArrayList();

  public static void showInActivity(BaseActivity activity) {
    // Host activities of any other type open nothing.
    if (activity instanceof DesktopActivity) {
      ((DesktopActivity) activity).openFragment(GetFriendsFragment.class, null,
          null);
    } else if (activity instanceof TerminalIAcitvity) {
      ((TerminalIAcitvity) activity).pushFragment(
          GetFriendsFragment.class, null, null);
    }
  }


  @SuppressWarnings("unchecked")
  void appendFriends(final JsonArray objArray) {
    if (objArray != null) {
      JsonObject[] jArray = new JsonObject[objArray.size()];
      objArray.copyInto(jArray);
      // Elements for which createFromJson returns null are skipped. The rest are appended, so the
      // adapter sees all pages loaded so far.
      for (JsonObject jsonCircle : jArray) {
        if (LoginFreeFactory.createFromJson(jsonCircle) != null) {
          friends.add(LoginFreeFactory.createFromJson(jsonCircle));
        }
      }
      adapter.setItems(friends);
    }
  }

  /**
   * Called on a refresh reply before the new page is appended; the adapter is updated with the now
   * empty list.
   */
  void clearFriends() {
    if(friends != null) {
      friends.clear();
    }
    if(friends != null && adapter != null) {
      adapter.setItems(friends);
    }
  }


  @Override
  public void onDestroyFragment() {
    // Releases the list and adapter before the base class tears down.
    clear();
    super.onDestroyFragment();
  }

  @Override
  public final void clear() {
    setFooterShown(false);
    if (friends != null) {
      friends.clear();
    }
    if (this.adapter != null) {
      this.adapter.release();
    }
    if (this.listView != null) {
      this.listView.setAdapter(null);
      // Drops the tags on the current rows so they hold no references after release.
      for (int i = 0; i < this.listView.getChildCount(); ++i) {
        this.listView.getChildAt(i).setTag(null);
      }
      this.listView = null;
    }

    this.contacts = null;
    this.keyword = null;
  }


  public ListView getListView() {
    return listView;
  }


  @Override
  public void onViewCreated(final View rootView, Bundle savedInstanceState) {
    // Without a network, no request is made, and the network error is shown only if nothing has
    // been loaded yet.
    if(Methods.isNetworkAvailable(activity, false)) {
      // Marks the first load as a refresh, so its reply clears friends before appending.
      this.refreshing = true;

      runOnUiThread(new GetFriendsFragment$1(this));

      this.requestFriends();
    }else {
      if (null != friends && friends.size() == 0) {
        emptyText.setVisibility(View.GONE);
        ErrorMessageUtils.showNetworkError(true);
      }
    }
  }

  @Override
  protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.activity = this.getHostActivity();
    this.resources = getResources();
    this.contactManager = ContactManager.getInstance(activity);
    // Read once here and kept until the first request sends them.
    this.contacts = this.contactManager.getAllContacts();

    rootView = (FrameLayout)inflater.inflate(R.layout.getfriendsfragment_layout, container, false);
    emptyText = (TextView) rootView.findViewById(R.id.description_text);
    setListView((ScrollOverListView) rootView.findViewById(R.id.lv_getfriends));
    // The pull-down header is hidden, and onRefresh below does nothing.
    listView.setHideHeader();
    listView.setOnPullDownListener(this);
    listView.setVerticalFadingEdgeEnabled(false);
    listView.setItemsCanFocus(true);
    listView.setFooterDividersEnabled(false);
    this.adapter = new GetFriendsAdapter(activity, this);
    listView.setAdapter(adapter);

    // Must run before onViewCreated posts GetFriendsFragment$1, which checks isInitProgressBar.
    initProgressBar(rootView);
    ErrorMessageUtils.init(activity,rootView,listView);
    return rootView;
  }

  @Override
  public final BaseFlipperHead$Mode createFlipperHeadMode() {
    return new BaseFlipperHead$ModeBuilder()
        .setType(1)
        .setTitle(resources.getString(R.string.getfriendfragment_title))
        .setLeftVisible(false)
        .build();
  }

  /**
   * This runs on the UI thread, so it can be called from the response handler and from
   * clear.
   */
  protected void setFooterShown(final boolean visable) {
    runOnUiThread(new GetFriendsFragment$2(this, visable));
  }

  @Override
  public void onRefresh() {
  }

  @Override
  public void onMore() {
    // Moves to the next page. Setting refreshing to false makes the reply append to friends
    // instead of replacing them.
    this.pageNumber++;
    this.refreshing = false;
    requestFriends();
  }

  @ProguardKeep
  public void returnTopScroll(){
       if(listView != null){
          listView.smoothScrollToTop(9, 200,50);
        }
     }

}
