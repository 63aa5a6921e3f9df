/*
 * Handles the token response for one log upload. When the response carries a nonempty token, it
 * hands the file to the file uploader with the user id and the server timestamp as strings.
 */
package com.meltavex.mobile.android.chat.utils;

import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.FileUploader;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class TalkLogUploader$2 implements INetResponse {
    private TalkLogUploader uploader;
    private String filePath;
    private FileUploader.UploadListener listener;

    TalkLogUploader$2(TalkLogUploader uploader, String filePath, FileUploader.UploadListener listener) {
      this.filePath = filePath;
      this.listener = listener;
    }

    
    public void response(INetRequest request, JsonValue value, Throwable error) {
      // A non-object value, an error response or an empty token ends here without calling the
      // listener, so neither success nor failure is reported and the queue is not advanced.
      if (value != null && value instanceof JsonObject) {
        JsonObject nodeData = (JsonObject) value;
        if (Methods.noError(request, nodeData) && nodeData != null) {
          long timestamp = nodeData.getNum("ts");
          String token = nodeData.getString("token");
          if (!TextUtils.isEmpty(token)) {
            // The listener passed through here receives the outcome of the transfer.
            FileUploader.INSTANCE.uploadFile(
                RenrenApplication.getContext(),
                "YOUR_APP_ID",
                "YOUR_APP_SECRET",
                "" + Variables.user_id,
                "" + timestamp,
                token,
                filePath,
                1,
                listener);
          }
        }
      }
    }
}
