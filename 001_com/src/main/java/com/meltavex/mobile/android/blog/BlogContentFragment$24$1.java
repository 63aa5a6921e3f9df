/*
 * Builds a list of head URLs from the reward records in a successful response. It then shows them
 * as avatars for the fragment's blog on the UI thread.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

class BlogContentFragment$24$1 implements Runnable {
    private BlogContentFragment$24 owner;
    private JsonObject val$result;

    BlogContentFragment$24$1(BlogContentFragment$24 this$1, JsonObject jsonObject) {
        this.owner = this$1;
        this.val$result = jsonObject;
    }

    @Override // java.lang.Runnable
    public void run() {
        List<String> urlList = new ArrayList<>();
        // A count below 1 shows nothing. A count of 1 or more with no ugcRewardRecord array still
        // calls showLikeAvatars, with an empty list.
        if (this.val$result.getNum("count", 0) >= 1) {
            JsonArray array = this.val$result.getJsonArray("ugcRewardRecord");
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    urlList.add(((JsonObject) array.get(i)).getJsonObject("fromUserUrls").getString("head_url"));
                }
            }
            this.owner.fragment.showLikeAvatars(urlList, this.owner.fragment.blogId);
        }
    }
}
