/*
 * Runnable that shows the UI for one error code on the activity and records the code that comes
 * next. Codes 35002 and 35008 get a non-cancelable single-button dialog, and 35005 gets a
 * two-button dialog whose positive button leads to phone binding. Codes 35006 and 35007 open the
 * Alipay binding screen directly, with no dialog. Any other code shows nothing.
 */
package com.meltavex.mobile.android.live.preview;

import com.meltavex.mobile.android.setting.alipay.BindAlipayFragment;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class LivePreRoomActivity$3 implements Runnable {
    private int errorCode;
    /**
     * The nested listeners read this field through dialogTask.activity to call back into the
     * activity.
     */
    final LivePreRoomActivity activity;

    LivePreRoomActivity$3(LivePreRoomActivity activity, int i) {
        this.activity = activity;
        this.errorCode = i;
    }

    @Override
    public void run() {
        RenrenConceptDialog cacheDialog;

        // All three dialogs this method can build share this one key listener instance.
        LivePreRoomActivity$3$1 onKeyListener = new LivePreRoomActivity$3$1(this);

        // Each case first passes the next code of the cycle 35002→35005→35006→35007→35008→35002 to
        // setLastErrorDialogCode, then builds its own step.
        switch (errorCode) {
            case 35002:
                LivePreRoomActivity.setLastErrorDialogCode(35005);
                cacheDialog = new RenrenConceptDialog.Builder(activity)
                        .setMessage(2131756261)
                        .setPositiveButton(2131756408, new LivePreRoomActivity$3$2(this))
                        .setCanceledOnTouchOutside(false).create();
                cacheDialog.hideNegativeButton();
                cacheDialog.setOnKeyListener(onKeyListener);
                cacheDialog.setCancelable(false);
                break;
            case 35005:
                LivePreRoomActivity.setLastErrorDialogCode(35006);
                cacheDialog = new RenrenConceptDialog.Builder(activity)
                        .setMessage(2131756263)
                        .setPositiveButton(2131756408, new LivePreRoomActivity$3$4(this))
                        .setNegativeButton(2131756407, new LivePreRoomActivity$3$3(this))
                        .setCanceledOnTouchOutside(false).create();
                cacheDialog.setCancelable(false);
                cacheDialog.setOnKeyListener(onKeyListener);
                break;
            // 35006 falls into the 35007 branch, so its recorded code is overwritten. For example,
            // 35006 first stores 35007, then at once 35008, and 35008 is what remains.
            case 35006:
                LivePreRoomActivity.setLastErrorDialogCode(35007);
                // falls through
            case 35007:
                LivePreRoomActivity.setLastErrorDialogCode(35008);
                // The flag is true for 35006 and false for 35007; this is the only visible
                // difference between the two codes.
                BindAlipayFragment.startBindAlipayDefault(activity, this.errorCode != 35007);
                // Returns before show() because no dialog was built on this path.
                return;
            case 35008:
                LivePreRoomActivity.setLastErrorDialogCode(35002);
                cacheDialog = new RenrenConceptDialog.Builder(activity)
                        .setMessage(2131756253)
                        .setPositiveButton(2131756408, new LivePreRoomActivity$3$5(this))
                        .setCanceledOnTouchOutside(false).create();
                cacheDialog.hideNegativeButton();
                cacheDialog.setCancelable(false);
                cacheDialog.setOnKeyListener(onKeyListener);
                break;
            // Any other code leaves the recorded code unchanged and shows nothing, because no
            // dialog exists to show.
            default:
                return;
        }

        cacheDialog.show();
    }
}
