/*
 * Click listener that hides the soft keyboard for the fragment's view field. Tapping this view
 * dismisses input and changes nothing else.
 */
package com.meltavex.mobile.android.lbsgroup.create;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

    class LbsGroupCreateFragment$7 implements View.OnClickListener {
        private LbsGroupCreateFragment fragment;

        @Override
        public void onClick(View view) {
            Methods.hideInputMethod(this.fragment.view);
        }

        LbsGroupCreateFragment$7(LbsGroupCreateFragment fragment) {
            this.fragment = fragment;
        }
    }
