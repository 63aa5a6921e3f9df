package com.meltavex.mobile.android.ui.blog;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The reply to publishing a blog: on success the draft is cleared and the editor closes; on
 * failure the publish button works again.
 */
public class PublishResponse implements INetResponse {

    private final BlogEditor editor;

    public PublishResponse(BlogEditor editor) {
        this.editor = editor;
    }

    @Override
    public void response(INetRequest request, final JsonObject value) {
        editor.runOnUiThread(() -> {
            BlogEditor.dismissProgressDialog(editor);
            if (Methods.noError(request, value, true)) {
                Methods.showToast("发布成功", false);
                editor.saveDraft("", "");
                editor.finish();
            } else {
                editor.publishButton.setClickable(true);
            }
        });
    }
}
