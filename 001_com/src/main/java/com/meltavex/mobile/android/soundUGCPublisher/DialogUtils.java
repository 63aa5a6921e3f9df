/*
 * Builds dialogs for an Activity's managed dialog ids: a leave-confirmation alert and two list
 * dialogs for choosing a picture source, the second adding a delete option. Each method only
 * creates the Dialog, and the caller shows it. Every way out of these dialogs calls removeDialog
 * with the same id, so the activity builds a fresh instance next time. The alert takes its texts
 * and handlers from a DialogUtils$1 through buildAlertDialog.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.meltavex.mobile.android.R;

public class DialogUtils {
    private String TAG;

    public DialogUtils() {
    }

    /**
     * Binds the activity, id and action into a DialogUtils$1 and passes it to buildAlertDialog.
     */
    private static Dialog showAlertDialog(Activity context, int dialogId, DialogUtils$onAction action) {
        return buildAlertDialog(context, new DialogUtils$1(context, dialogId, action));
    }

    /**
     * Each text getter is called twice, once for the null test and once for the value, so it must
     * return the same result on both calls.
     */
    private static Dialog buildAlertDialog(Activity context, DialogUtils$ShowAlertDialogInterface callbacks) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        if (callbacks.getTitle() != null) {
            dialogBuilder.setTitle(callbacks.getTitle());
        }
        if (callbacks.getMessage() != null) {
            dialogBuilder.setMessage(callbacks.getMessage());
        }
        // A null positive or negative text leaves that button out; otherwise the button's listener
        // fetches the matching action from the callbacks and runs it on click.
        if (callbacks.getPositiveButtonText() != null) {
            dialogBuilder.setPositiveButton(callbacks.getPositiveButtonText(), new DialogUtils$2(callbacks));
        }
        if (callbacks.getNegativeButtonText() != null) {
            dialogBuilder.setNegativeButton(callbacks.getNegativeButtonText(), new DialogUtils$4(callbacks));
        }

        context.getLayoutInflater();
        Dialog dialog = dialogBuilder.create();
        callbacks.getCancelListener();

        // A cancel, for example by the back key, goes through DialogUtils$5, which looks up
        // getCancelListener only when the cancel happens.
        dialog.setOnCancelListener(new DialogUtils$5(callbacks));
        // Taps outside the dialog do not cancel it, so it closes only by a button or the back key.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Asks whether to leave; OK removes the dialog and finishes the activity.
     */
    public static Dialog createExitDialog(Activity context, int dialogId) {
        return showAlertDialog(context, dialogId, null);
    }

    /**
     * Lets the user take a photo or pick one from the album. The dialog is removed once a choice
     * is made or it is cancelled, so the activity builds it afresh next time.
     */
    public static Dialog createChoosePicDialog(final Activity context, final DialogUtils$ChoosePicListener listener,
            final int dialogId) {
        // The item order fixes the meaning of which in onClick: 0 is camera and 1 is album.
        String[] items = new String[] {
                context.getString(R.string.sound_pic_take_photo),
                context.getString(R.string.sound_pic_pick_photo)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The removal comes before the null check, so a dialog opened with no listener is
                // still discarded when the user makes a choice.
                context.removeDialog(dialogId);
                if (listener == null) {
                    return;
                }
                // Any index other than 0 counts as album; with two items that can only be 1.
                if (which == 0) {
                    listener.onCameraSelected();
                } else {
                    listener.onAlbumSelected();
                }
            }
        });
        Dialog dialog = builder.create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                context.removeDialog(dialogId);
            }
        });
        return dialog;
    }

    /**
     * Same choice as createChoosePicDialog, with a third item that deletes the current picture.
     */
    public static Dialog createDeletePicDialog(final Activity context, final DialogUtils$DeletePicListener listener,
            final int dialogId) {
        // Indexes 0, 1 and 2 map to camera, album and delete in onClick below.
        String[] items = new String[] {
                context.getString(R.string.sound_pic_take_photo),
                context.getString(R.string.sound_pic_pick_photo),
                context.getString(R.string.sound_pic_delete_photo)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.removeDialog(dialogId);
                if (listener == null) {
                    return;
                }
                if (which == 0) {
                    listener.onCameraSelected();
                } else if (which == 1) {
                    listener.onAlbumSelected();
                } else {
                    // Any index above 1 lands here; with three items that can only be 2.
                    listener.onDeleteSelected();
                }
            }
        });
        Dialog dialog = builder.create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                context.removeDialog(dialogId);
            }
        });
        return dialog;
    }
}
