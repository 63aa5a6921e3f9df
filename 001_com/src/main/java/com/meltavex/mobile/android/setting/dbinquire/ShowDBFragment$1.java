/*
 * Click handler for the "详情" title button. It reads the TabView's current selection and, if that
 * is not empty, opens DBDataDetailsFragment with it under "data".
 */
package com.meltavex.mobile.android.setting.dbinquire;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

class ShowDBFragment$1 implements View.OnClickListener {
          private ShowDBFragment fragment;
            ShowDBFragment$1(ShowDBFragment fragment){
                this.fragment = fragment;
            }

            @Override
            public void onClick(final View v) {
                String selectData = this.fragment.tabView.getSelectionDiff();
                // A null or empty selection does nothing.
                if (!TextUtils.isEmpty(selectData)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", selectData);
                    this.fragment.getActivity().pushFragment(DBDataDetailsFragment.class, bundle, null);
                }
            }
        }
