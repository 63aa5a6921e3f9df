/*
 * Installed in state 4; a tap posts state 5, which clears poiAttached and restores the default
 * text, icon and $10 listener.
 */
package com.meltavex.mobile.android.wxapi;

import android.view.View;

    class CommonDialogForShare$9$1 implements View.OnClickListener {
        private CommonDialogForShare$9 owner;

        CommonDialogForShare$9$1(CommonDialogForShare$9 outer) {
            this.owner = outer;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            this.owner.dialog.updatePoiState(5);
        }
    }
