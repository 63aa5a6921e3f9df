/*
 * Turns server JSON into like models: bare like lists, full packages with their likes, activity
 * package lists, and painted eggs held inside each like's content string. Likes come back sorted
 * by type and eggs by number, and updateEggPath's binary search depends on that order. Each egg
 * lives twice, parsed in paintedEggs and as raw JSON text in content. updateEggPath rewrites that
 * text so a downloaded egg's local_path survives the next parse.
 */
package com.meltavex.mobile.android.like.type;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LikeParser {
    public static final String TAG = "LikeParser";

    /**
     * @return 永远不为null
     */
    public List<Like> parseLikes(JsonObject object) {
        List<Like> likes = new ArrayList<>();
        Like like;
        JsonObject temp;
        // Only type and picUrl are read here; pkgId stays 0 and no eggs are parsed, unlike
        // parseLikeArray.
        JsonArray array = object.getJsonArray("pictureList");
        if (array != null && array.size() != 0) {
            for (int i = 0; i < array.size(); i++) {
                temp = (JsonObject) array.get(i);
                like = new Like();
                like.type = (int) (temp.getNum("type"));
                like.picUrl = temp.getString("picUrl");
                likes.add(like);
            }
        }
        return likes;
    }

    public LikePkg parsePkg(JsonObject jsonObject) {
        JsonObject pkgInfo = jsonObject.getJsonObject("package");
        JsonArray likeInfo = jsonObject.getJsonArray("pictureList");

        // A time-limited package or one with no pictures yields null, which parsePkgs drops. The
        // "package" object must be present, since its flag is read first.
        if (pkgInfo.getBool("isLimitTime") || likeInfo == null || likeInfo.size() == 0) return null;

        LikePkg pkg = new LikePkg();
        pkg.pkgId = (int) pkgInfo.getNum("id");
        pkg.name = pkgInfo.getString("name");
        pkg.thumbUrl = pkgInfo.getString("thumbUrl");
        pkg.bannerUrl = pkgInfo.getString("bannerUrl");
        pkg.author = pkgInfo.getString("author");
        pkg.description = pkgInfo.getString("description");
        pkg.ratio = (int) pkgInfo.getNum("ratio");
        pkg.isShowInBanner = pkgInfo.getBool("isShowInBanner");
        pkg.isOnline = pkgInfo.getBool("isOnline");
        pkg.isVipOnly = pkgInfo.getBool("isVipOnly");
        pkg.vipLevel = (int) pkgInfo.getNum("vipLevel");
        pkg.isLimitCount = pkgInfo.getBool("isLimitCount");
        pkg.limitCountTotal = (int) pkgInfo.getNum("LimitCount");
        // Remaining uses are the total minus the consumed count, e.g. LimitCount 10 and
        // consumedCount 3 give 7. The subtraction is done before the cast to int.
        pkg.limitCountLeft = (int) (pkg.limitCountTotal - pkgInfo.getNum("consumedCount"));

        // Likes get this package's id and come back already sorted by type.
        pkg.likes.addAll(parseLikeArray(likeInfo, pkg.pkgId));

        return pkg;
    }

    /**
     * 赞我有礼活动列表（like.getLikeActivity 的 "list"）
     * @return 永远不为null
     */
    public static List<ActivityLikePkg> parseLikeActivityList(JsonObject jsonObject) {
        List<ActivityLikePkg> pkgs = new ArrayList<>();
        // A null object or a missing "list" gives an empty list rather than null.
        JsonArray array = jsonObject == null ? null : jsonObject.getJsonArray("list");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JsonObject temp = (JsonObject) array.get(i);
                ActivityLikePkg pkg = new ActivityLikePkg();
                pkg.id = (int) temp.getNum("id");
                pkg.name = temp.getString("name");
                pkg.imageUrl = temp.getString("imageUrl");
                pkg.iconUrl = temp.getString("iconUrl");
                pkg.startTime = temp.getNum("startTime");
                pkg.endTime = temp.getNum("endTime");
                pkg.link = temp.getString("link");
                pkg.description = temp.getString("description");
                pkg.priority = (int) temp.getNum("priority");
                pkg.enabled = temp.getBool("enabled");
                pkg.num = (int) temp.getNum("num");
                pkg.type = (int) temp.getNum("type");
                pkg.status = (int) temp.getNum("status");
                pkg.updateTime = temp.getNum("updateTime");
                // probability is read as a double and narrowed to float.
                pkg.probability = (float) temp.getDouble("probability");
                pkgs.add(pkg);
            }
        }
        return pkgs;
    }

    /**
     * 彩蛋活动配置列表，与赞我有礼活动列表同样的 "list" 结构
     * @return 永远不为null
     */
    public static List<ActivityLikePkg> parseActivityConfigList(JsonObject jsonObject) {
        // Shares the activity list format, so it delegates with the same null handling.
        return parseLikeActivityList(jsonObject);
    }

    /**
     * @return 永远不为null
     */
    public List<LikePkg> parsePkgs(JsonObject jsonObject) {
        JsonObject temp;
        LikePkg pkg;
        List<LikePkg> likePkgs = new ArrayList<>();
        JsonArray likesInfo = jsonObject.getJsonArray("list");
        if (likesInfo != null && likesInfo.size() > 0) {
            for (int i = 0; i < likesInfo.size(); i++) {
                temp = (JsonObject) likesInfo.get(i);
                // Each element is a package object of its own. Null results, from time-limited or
                // empty packages, are skipped.
                pkg = parsePkg(temp);
                if (pkg != null) {
                    likePkgs.add(pkg);
                }
            }
        }
        return likePkgs;
    }

    /**
     * @return 永远不为null
     */
    public List<Like> parseLikeArray(JsonArray likesInfo, int pkgId) {
        Like like;
        JsonObject temp;
        String content;
        List<Like> arr = new ArrayList<>();
        if (likesInfo != null && likesInfo.size() > 0) {
            for (int i = 0; i < likesInfo.size(); i++) {
                temp = (JsonObject) likesInfo.get(i);
                like = new Like();
                like.type = (int) temp.getNum("type");
                like.pkgId = pkgId;
                like.picUrl = temp.getString("picUrl");
                content = temp.getString("content");
                if (!TextUtils.isEmpty(content)) {
                    // Keeps only the text between the first '[' and the last ']', so "[{...}]"
                    // becomes "{...}". Content lacking either bracket is kept whole.
                    if (content.contains("[") && content.contains("]")) {
                        content = content.substring(content.indexOf("[") + 1, content.lastIndexOf("]"));
                    }
                    like.content = content;
                }
                // parseEggs gets the already stripped text and strips again only if brackets
                // remain.
                like.paintedEggs = parseEggs(like.content);
                arr.add(like);
            }
        }
        // Sorted by type through Like.compareTo.
        Collections.sort(arr);
        return arr;
    }

    public List<Like.PaintedEgg> parseEggs(String content) {
        Like.PaintedEgg paintedEgg;
        JsonArray contentArray;
        JsonObject temp;
        List<Like.PaintedEgg> eggList = new ArrayList<>();
        if (!TextUtils.isEmpty(content)) {
            if (content.contains("[") && content.contains("]")) {
                content = content.substring(content.indexOf("[") + 1, content.lastIndexOf("]"));
            }
            contentArray = JsonArray.parseArray(content);
            if (contentArray != null && contentArray.size() > 0) {
                for (int j = 0; j < contentArray.size(); j++) {
                    temp = (JsonObject) contentArray.get(j);
                    paintedEgg = new Like.PaintedEgg();
                    // num arrives as a string and goes through Integer.valueOf, which throws
                    // NumberFormatException for non-numeric text.
                    paintedEgg.num = Integer.valueOf(temp.getString("num"));
                    paintedEgg.str = temp.getString("str");
                    paintedEgg.localPath = temp.getString("local_path");
                    eggList.add(paintedEgg);
                }
                // Sorted by num so that updateEggPath can binary-search paintedEggs.
                Collections.sort(eggList);
            }
        }
        return eggList;
    }

    public void updateEggPath(Like like, Like.PaintedEgg egg) {
        if (like == null || TextUtils.isEmpty(like.content) || egg == null || TextUtils.isEmpty(egg.localPath))
            return;
        // binarySearch uses PaintedEgg.compareTo, which compares num only, so this checks that an
        // egg with the same number exists, not the same URL. The list must stay sorted for the
        // search to work.
        if (Collections.binarySearch(like.paintedEggs, egg) < 0) return;
        JsonObject temp;
        JsonArray contentArray;
        String content = like.content;
        if (content.contains("[") && content.contains("]")) {
            // like.content itself is replaced with the stripped text, so it keeps that form even
            // if no entry matches below.
            like.content = content.substring(content.indexOf("[") + 1, like.content.lastIndexOf("]"));
        }
        Methods.logInfo(TAG, "like.content before update:" + like.content);
        contentArray = JsonArray.parseArray(like.content);
        if (contentArray == null || contentArray.size() == 0) return;
        for (int j = 0; j < contentArray.size(); j++) {
            temp = (JsonObject) contentArray.get(j);
            // Matches on num compared as text and on the URL string. Only the first match is
            // updated, and content is re-serialized from the whole array.
            if (temp.getString("num").equals(String.valueOf(egg.num)) && temp.getString("str").equals(egg.str)) {
                temp.put("local_path", egg.localPath);
                like.content = contentArray.toJsonString();
                Methods.logInfo(TAG, "like.content after update:" + like.content);
                break;
            }
        }
    }
}
