/*
 * Entry screen of the database viewer. It lists five database names and opens the table list for
 * the one tapped.
 */
package com.meltavex.mobile.android.setting.dbinquire;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

public class DBFragment extends BaseFragment {

  @Override
  protected View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.scroll_over_list_layout, null);
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setTitle("数据库");
    ScrollOverListView listView = (ScrollOverListView) view.findViewById(R.id.simple_list);
    // The order here fixes the indexes 0 to 4 that DBDataInquireFragment and
    // DBOperation.createHelper switch on. Reordering or inserting rows shifts which tables and
    // helper each row opens.
    List<String> data = new ArrayList<String>();
    data.add("account.db");
    data.add("oplogcache.db");
    // The label is built from the user id: an id of 42 shows "renren_42.db". The database actually
    // opened is chosen by index in createHelper, not by this text.
    data.add("renren_" + Variables.user_id + ".db");
    data.add("report_info");
    data.add("talk_" + Variables.user_id + ".db");
    listView.setAdapter(new DBAdapter(getActivity(), data));
    listView.setOnItemClickListener(new DBFragment$1(this));
  }
}
