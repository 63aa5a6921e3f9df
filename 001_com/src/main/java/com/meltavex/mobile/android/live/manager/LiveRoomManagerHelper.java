package com.meltavex.mobile.android.live.manager;

import android.content.Context;
import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.service.GagService;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Grants and revokes room-manager rights for an audience member through GagService. It shows a
 * toast for each outcome and, on success, updates the member model's manager flag and count.
 * Revoking goes through a confirmation dialog: postCancelManagerDialog posts to the application
 * handler to show it, and the positive button calls cancelManager. When a ManagerDialog has been
 * attached with setManagerDialog, each successful change asks it to fetch its data again.
 */
public class LiveRoomManagerHelper {
    private RenrenConceptDialog confirmDialog;
    public Context context;
    private ManagerDialog managerDialog;

    public LiveRoomManagerHelper(Context context) {
        this.context = context;
    }

    /**
     * Success is result 1; the local flag and count change only then.
     */
    public void setManager(final LiveRoomAudienceModel audienceModel) {
        INetResponseWrapper callback = new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest req, JsonObject json) {
                int result = (int) json.getNum("result");
                if (result == 1) {
                    Methods.showToast("设置管理员成功!", true);
                    audienceModel.isManager = true;
                    audienceModel.managerCount++;
                    if (managerDialog != null) {
                        managerDialog.fetchData();
                    }
                } else {
                    // On failure, the model's local count picks the message: at exactly 5 it shows
                    // the limit toast, otherwise a generic failure.
                    if (audienceModel.managerCount == 5) {
                        Methods.showToast("管理员只可以选5个哦~", true);
                    } else {
                        Methods.showToast("设置管理员失败!", true);
                    }
                }
            }
        };
        GagService.addHelperToPlayer(audienceModel.userId, audienceModel.liveRoomId, false, callback);
    }

    public void cancelManager(final LiveRoomAudienceModel audienceModel) {
        INetResponseWrapper callback = new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest req, JsonObject json) {
                int result = (int) json.getNum("result");
                if (result == 1) {
                    Methods.showToast("取消成功！", true);
                    audienceModel.isManager = false;
                    audienceModel.managerCount--;
                    if (managerDialog != null) {
                        // Passes this member's removeManager call to the dialog's postToCancel
                        // before asking the dialog to refetch.
                        managerDialog.postToCancel(new Runnable() {
                            @Override
                            public void run() {
                                audienceModel.removeManager(audienceModel.userId);
                            }
                        });
                        managerDialog.fetchData();
                    }
                } else {
                    Methods.showToast("取消失败！", true);
                }
            }
        };
        GagService.deleteHelperToPlayer(audienceModel.userId, false, callback);
    }

    public void dismissConfirmDialog() {
        // Releases the dialog only when it is not showing; a visible dialog stays referenced.
        if (this.confirmDialog != null && !this.confirmDialog.isShowing()) {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }
    }

    public void setManagerDialog(ManagerDialog managerDialog) {
        this.managerDialog = managerDialog;
    }

    public void showCancelManagerDialog(final LiveRoomAudienceModel audienceModel) {
        dismissConfirmDialog();
        // A new dialog bound to this member is built only when none is kept. A kept dialog is
        // shown again with the listeners it was built with.
        if (this.confirmDialog == null) {
            RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this.context);
            builder.setButtonNumber(257);
            builder.setMessage("确认取消管理员权限？");
            builder.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveRoomManagerHelper.this.dismissConfirmDialog();
                }
            });
            builder.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveRoomManagerHelper.this.cancelManager(audienceModel);
                }
            });
            this.confirmDialog = builder.create();
        }
        this.confirmDialog.show();
    }

    public void postCancelManagerDialog(final LiveRoomAudienceModel audienceModel) {
        // Showing happens later, in the application handler's queue, rather than inside the click
        // that called this.
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                LiveRoomManagerHelper.this.showCancelManagerDialog(audienceModel);
            }
        });
    }
}
