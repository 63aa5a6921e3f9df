/*
 * Applies the result of a head-image lookup on the handler it is posted to. It loads the chosen
 * avatar into the captured image view and sets the star and red-host icons on the fragment's
 * background image.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.discover.StarUtil;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

class BlogContentFragment$17$1 implements Runnable {
    private BlogContentFragment$17 owner;
    private JsonObject val$map;

    BlogContentFragment$17$1(BlogContentFragment$17 this$1, JsonObject jsonObject) {
        this.owner = this$1;
        this.val$map = jsonObject;
    }

    @Override // java.lang.Runnable
    public void run() {
        int star_icon_flag;
        String headUrl = "";
        // With a missing or empty url_list, headUrl stays empty and both flags passed to
        // setStarIcon are 0.
        JsonArray url_list = this.val$map.getJsonArray("url_list");
        int star_icon_flag2 = 0;
        int redHostFlag = 0;
        if (url_list != null && url_list.size() > 0) {
            int len = url_list.size();
            // Each entry overwrites headUrl, so the last entry wins. Both flags keep the values
            // from the most recent entry that has userRedAndVipInfoResponse, or 0 if none has it.
            for (int i = 0; i < len; i++) {
                JsonObject json_tmp = (JsonObject) url_list.get(i);
                headUrl = json_tmp.getJsonObject("user_urls").getString("tiny_url");
                if (json_tmp.containsKey("userRedAndVipInfoResponse")) {
                    star_icon_flag = (int) json_tmp.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0);
                } else {
                    star_icon_flag = star_icon_flag2;
                }
                if (json_tmp.containsKey("userRedAndVipInfoResponse")) {
                    redHostFlag = (int) json_tmp.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0);
                    star_icon_flag2 = star_icon_flag;
                } else {
                    star_icon_flag2 = star_icon_flag;
                }
            }
            // The two variables swap roles here, so setStarIcon receives the red-host flag first
            // and the star flag second.
            star_icon_flag = star_icon_flag2;
            star_icon_flag2 = redHostFlag;
        } else {
            star_icon_flag = 0;
        }
        BlogContentFragment.loadHeadImage(this.owner.fragment, this.owner.val$imageView, headUrl);
        StarUtil.setStarIcon(this.owner.fragment.backgroundImage, star_icon_flag2, star_icon_flag);
    }
}
