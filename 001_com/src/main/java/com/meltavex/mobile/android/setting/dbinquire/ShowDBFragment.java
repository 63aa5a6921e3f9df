/*
 * Shows one table's contents in a TabView. The arguments give the table name ("data") and the
 * database index ("id"). The TabView is found in onViewCreated, and the query starts only once the
 * enter animation ends, through DBOperation.loadTable. The title button opens the current
 * selection in DBDataDetailsFragment.
 */
package com.meltavex.mobile.android.setting.dbinquire;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;

public class ShowDBFragment extends BaseFragment {
  private String tableName;
  private int mPosition;
  TabView tabView;
  @Override
  public View getRightView(final Context context, final ViewGroup container) {
    View view = TitleBarUtils.getRightTextView(context, "详情");
    view.setOnClickListener(new ShowDBFragment$1(this));
    return view;
  }
  @Override
  protected View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    // Read in onCreateView so onViewCreated can already use tableName as the title.
    tableName = (String) args.get("data");
    mPosition = (Integer) args.get("id");
    return inflater.inflate(R.layout.dialog_info, null);
  }
  @Override
  public void onEnterAnimationEnd(final Animation animation) {
    super.onEnterAnimationEnd(animation);
    // tabView must be assigned by now, which relies on onViewCreated having run before the
    // animation ends.
    DBOperation.loadTable(tabView, tableName, getActivity(), mPosition);
  }
  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setTitle(tableName);
    // The dialog_info layout is shared with DBDataDetailsFragment; here its text view is hidden
    // and the table container is used instead.
    view.findViewById(R.id.dialog_detail_info).setVisibility(View.GONE);
    tabView = (TabView) view.findViewById(R.id.tab_list_container);
  }
}
