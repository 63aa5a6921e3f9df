package com.meltavex.mobile.android.ui;

import android.content.Intent;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 照片上传的回应: 记下结束时间, 广播上传成功或失败(带任务号 task_id)
 */
public class UploadResultCallback implements INetResponse {

    private final UploadPhotoPreview preview;
    private final int taskId;

    public UploadResultCallback(UploadPhotoPreview preview, int taskId) {
        this.preview = preview;
        this.taskId = taskId;
    }

    @Override
    public void response(INetRequest request, JsonObject result) {
        preview.uploadEndTime = System.currentTimeMillis();
        if (UploadPhotoPreview.pendingUploads > 0) {
            UploadPhotoPreview.pendingUploads--;
        }
        boolean ok = result != null && Methods.noError(request, result, false);
        Intent intent = new Intent(ok ? UploadPhotoPreview.uploadSucceedAction : UploadPhotoPreview.uploadFailAction);
        intent.putExtra("task_id", taskId);
        if (!ok && result != null) {
            intent.putExtra("error_msg", result.getString("error_msg"));
        }
        preview.getApplicationContext().sendBroadcast(intent);
    }
}
