/*
 * Handles the reply-count response. A JsonObject without errors updates replyCount from its count
 * key, when present, and then posts $34$1 to rebuild the publisher. An error response posts $34$2.
 * A response that is not a JsonObject, including null, posts nothing.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class BlogContentFragment$34 implements INetResponse 
{
    final BlogContentFragment fragment;

    BlogContentFragment$34 (BlogContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject)jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                // If the count key is missing, the previous replyCount is kept, but the publisher
                // is still rebuilt.
                if (jsonObject.containsKey("count")) {
                    this.fragment.replyCount = (int)jsonObject.getNum("count");
                }

                this.fragment.runOnUiThread(new BlogContentFragment$34$1(this));
            } 
            else 
            {
                this.fragment.runOnUiThread(new BlogContentFragment$34$2(this));
            }
        }
    }
}
