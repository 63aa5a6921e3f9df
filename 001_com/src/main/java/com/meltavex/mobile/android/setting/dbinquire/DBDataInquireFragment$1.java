/*
 * Item click handler for the table list. It opens ShowDBFragment with the database index under
 * "id" and the tapped table name under "data".
 */
package com.meltavex.mobile.android.setting.dbinquire;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class DBDataInquireFragment$1 implements AdapterView.OnItemClickListener {
      private DBDataInquireFragment fragment;
      DBDataInquireFragment$1(DBDataInquireFragment fragment){
        this.fragment = fragment;
      }

      @Override
      public void onItemClick(final AdapterView<?> parent,
          final View view, final int position, final long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", this.fragment.mPosition);
        // The id equals the position (see DBAdapter.getItemId), so it indexes the static
        // currentNames. For example, tapping position 1 while database 1 is shown gives
        // "oplog_item".
        bundle.putString("data", DBDataInquireFragment.currentNames.get((int)id));
        this.fragment.getActivity().pushFragment(
            ShowDBFragment.class, bundle, null);
      }
    }
