/*
 * Click handler for the database list. It passes the tapped row's id to DBDataInquireFragment as
 * "id". Ids equal positions, so tapping row 2 (the renren db) sends 2 and selects renrenTables.
 */
package com.meltavex.mobile.android.setting.dbinquire;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class DBFragment$1 implements AdapterView.OnItemClickListener {
      private DBFragment fragment;
    DBFragment$1(DBFragment fragment){
        this.fragment = fragment;
      }
      @Override
      public void onItemClick(final AdapterView<?> parent, final View view, final int position,
          final long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", (int)id);
        this.fragment.getActivity().pushFragment(
            DBDataInquireFragment.class, bundle, null);
      }
    }
