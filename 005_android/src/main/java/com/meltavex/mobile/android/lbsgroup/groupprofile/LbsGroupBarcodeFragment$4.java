/*
 * Handles the option menu of the group QR code screen. Positions follow the order of the labels in
 * showOptionsMenu, so reordering those labels changes which action runs.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.barcode.DIYBarCodeFragmentProxy;

class LbsGroupBarcodeFragment$4 implements AdapterView.OnItemClickListener {
    private LbsGroupBarcodeFragment fragment;

    LbsGroupBarcodeFragment$4(LbsGroupBarcodeFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 0:
                // Type 4 matches the group barcode type used by the fragment.
                DIYBarCodeFragmentProxy.openDIYBarCode(this.fragment.getHostActivity(), this.fragment.groupId, 4, this.fragment.barCodeUrl);
                return;
            case 1:
                // Requests a replacement code, with force set, through the fragment's static
                // helper.
                LbsGroupBarcodeFragment.requestBarcodeOf(this.fragment, this.fragment.groupId, 0, 4, true);
                return;
            default:
                return;
        }
    }
}
