/*
 * Click handler that shows a dialog titled with the agreement tip string. Its OK button runs $3$2,
 * which accepts the agreement and loads data, and its cancel button runs $3$1, which does nothing.
 * A new dialog is built on each click.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class NearbyUsersFragment$3 implements View.OnClickListener {

    final NearbyUsersFragment fragment;

    NearbyUsersFragment$3(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        new RenrenConceptDialog.Builder(this.fragment.getActivity()).setTitle(R.string.lbs_do_twitteragreementtip_content).setPositiveButton(R.string.ok, new NearbyUsersFragment$3$2(this)).setNegativeButton(R.string.cancel, new NearbyUsersFragment$3$1(this)).create().show();
    }
}
