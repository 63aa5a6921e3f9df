/*
 * Receives upload state broadcasts for the group head image and hands them to the fragment's
 * handler. For success it first copies the four img_ URLs into mUploadedHeadImages and then sends
 * message 10001. Uploading sends 10002 and failed sends 10003. Any other state value is ignored.
 */
package com.meltavex.mobile.android.lbsgroup.create;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

    class LbsGroupCreateFragment$4 extends BroadcastReceiver {
        private LbsGroupCreateFragment fragment;

        @Override
        public void onReceive(Context context, Intent intent) {
            String uploadState = intent.getStringExtra("upload_state");
            if (uploadState.equals("success")) {
                // The map is filled before the message is sent because LbsGroupCreateFragment$5
                // reads it when it handles 10001.
                this.fragment.mUploadedHeadImages.put("img_tiny", intent.getStringExtra("img_tiny"));
                this.fragment.mUploadedHeadImages.put("img_head", intent.getStringExtra("img_head"));
                this.fragment.mUploadedHeadImages.put("img_main", intent.getStringExtra("img_main"));
                this.fragment.mUploadedHeadImages.put("img_large", intent.getStringExtra("img_large"));
                this.fragment.mHandler.sendEmptyMessage(10001);
            } else if (uploadState.equals("uploading")) {
                this.fragment.mHandler.sendEmptyMessage(10002);
            } else if (uploadState.equals("failed")) {
                this.fragment.mHandler.sendEmptyMessage(10003);
            }

        }

        LbsGroupCreateFragment$4(LbsGroupCreateFragment fragment) {
            this.fragment = fragment;
        }
    }
