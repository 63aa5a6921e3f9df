/*
 * Parses and rewrites mention text of the form @name(uid) plus a trailing space, reply prefixes
 * 回复name: and short parenthesised emotion codes, all found with the regexes below. Friend lists
 * come from DAOs taken from DAOFactory: loadFriends reads all friends and turns them into
 * FriendItems through toFriendItemList, while loadAtFreqFriends reads the frequent-mention table
 * newest first and keeps at most maxItems through fillAtFreqList. saveAtFriends writes the
 * mentions typed in an editor back to that table. buildMentionText, behind createMentionText and
 * its aliases, lays label and emotion spans over the matched ranges for display.
 */
package com.meltavex.mobile.android.friends.at;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.AtFreqFriendsDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.FriendFactory;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.FriendsDrawableSpan;
import com.meltavex.mobile.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常@好友相关的工具方法
 */
public class AtFreqFriendsTools {

    public final static String atMentionRegex = "@{1}([^@]+?)\\(\\d+?\\) "; // @xxxx(999999)

    
    /**
     * Any one to seven letters, digits or underscores in parentheses, so the uid part of a short
     * mention such as "(123)" also fits this pattern.
     */
    public final static String emotionCodeRegex = "\\([\\w\\d]{1,7}\\)";

    /**
     * Matches 回复 followed by a non-empty name and an ASCII colon, as in "回复Tom:"; a full-width
     * colon does not match.
     */
    public final static String replyPrefixRegex = "回复([^@]+?)\\:"; // 回复xxxx:
    
    public final static String emptyString = "";

    /**
     * Caps how many uids parseAtMentionsToArray writes and how many rows fillAtFreqList keeps.
     */
    public final static int maxItems = 14;

    public static ArrayList<FriendItem> cachedFriends = new ArrayList<FriendItem>();

    private static SharedPreferences prefs;

    private static final String lastDownloadPrefKey = "lastDownlodeAtFreqFriends";

    private static int cacheVersion = 0;

    /**
     * 删除字符串中某个@对象
     */
    public static String removeAtMention(String str, long deleteUid) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        String target = null;// 要删除的部分
        Matcher matcher = Pattern.compile(atMentionRegex).matcher(str);
        while (matcher.find()) {
            String atContent = str.substring(matcher.start(), matcher.end());
            String uid = atContent.substring(atContent.lastIndexOf("(") + 1,
                    atContent.lastIndexOf(")"));
            // Compares text, not numbers, so a mention written "(007)" does not match deleteUid 7.
            if (uid.equals(Long.toString(deleteUid))) {
                target = atContent;
                break;
            }
        }

        // Only the first matching mention is looked for, but String.replace then removes every
        // identical copy: "@A(1) hi @A(1) " with uid 1 becomes "hi ".
        return TextUtils.isEmpty(target) ? str : str.replace(target, "");
    }

    /**
     * 加载好友
     */
    public static void loadFriends(final Context context,
            ArrayList<FriendItem> allFriendList) {
        FriendsDAO dao;
        try {
            // If the DAO is missing the stack trace is printed and allFriendList is left as it
            // was.
            dao = (FriendsDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.FRIENDS);
            final JsonArray friendList = dao.getFriends(context,
                    "nameindex, username ASC", false);
            cachedFriends.clear();
            List<FriendItem> list = toFriendItemList(friendList);
            // Appends without clearing, so the caller clears allFriendList first if a fresh list
            // is wanted.
            allFriendList.addAll(list);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从@的生成的字符串解析出@的对象ID
     */
    public static ArrayList<Long> parseAtUids(String atContent) {
        ArrayList<Long> uids = new ArrayList<Long>();
        Matcher matcher = Pattern.compile(atMentionRegex).matcher(atContent);
        while (matcher.find()) {
            String atString = atContent.substring(matcher.start(),
                    matcher.end());
            String uid = atString.substring(atString.lastIndexOf("(") + 1,
                    atString.lastIndexOf(")"));
            // A run of digits too large for a long throws NumberFormatException out of this
            // method.
            uids.add(Long.parseLong(uid));
        }
        return uids;
    }

    /**
     * 从数据库读取常@好友
     */
    public static void loadAtFreqFriends(final Context context,
            ArrayList<FriendItem> mAtFreqList) {
        AtFreqFriendsDAO dao = null;
        try {
            dao = (AtFreqFriendsDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.AT_FREQ_FRIENDS);
            JsonArray jaLocalAtFreqFriends = dao.getFriends(context,
                    "latestAtTime DESC,namepinyin ASC", true);
            // Cleared only after the query succeeds, so a missing DAO leaves the old list in
            // place.
            mAtFreqList.clear();
            AtFreqFriendsTools.fillAtFreqList(jaLocalAtFreqFriends, mAtFreqList);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 统计@提及的数目
     */
    public static int countAtMentions(String str) {
        int count = 0;
        Matcher matcher = Pattern.compile(atMentionRegex).matcher(str);
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    /**
     * 去掉回复前缀
     */
    public static String removeReplyPrefix(String text) {
        Matcher matcher = Pattern.compile(replyPrefixRegex).matcher(text);
        // The first prefix found is the one removed, along with any identical copies elsewhere in
        // the text.
        return matcher.find() ? text.replace(matcher.group(), emptyString)
                : text;
    }

    /**
     * 解析AT中的信息
     */
    public static void parseAtMentions(String text, ArrayList<Long> uids,
            ArrayList<String> names) {
        Matcher matcher = Pattern.compile(atMentionRegex).matcher(text);
        while (matcher.find()) {
            String atContent = text.substring(matcher.start(), matcher.end());
            String uid = atContent.substring(atContent.lastIndexOf("(") + 1,
                    atContent.lastIndexOf(")"));
            // The name runs from the first "@" to the last "(": "@Tom(12) " gives name "Tom" and
            // uid 12, added at the same index of both lists.
            String name = atContent.substring(atContent.indexOf("@") + 1,
                    atContent.lastIndexOf("("));
            uids.add(Long.parseLong(uid));
            names.add(name);
        }
    }

    /**
     * 解析AT中的信息
     */
    public static void parseAtMentionsToArray(String text, long[] uids,
            ArrayList<String> names) {
        int i = 0;
        Matcher matcher = Pattern.compile(atMentionRegex).matcher(text);
        // The array must have room for min(mention count, maxItems) entries; names gets exactly as
        // many entries as uids slots filled.
        while (matcher.find() && i < AtFreqFriendsTools.maxItems) {
            String atContent = text.substring(matcher.start(), matcher.end());
            String uid = atContent.substring(atContent.lastIndexOf("(") + 1,
                    atContent.lastIndexOf(")"));
            String name = atContent.substring(atContent.indexOf("@") + 1,
                    atContent.lastIndexOf("("));
            uids[i] = Long.parseLong(uid);
            i++;
            names.add(name);
        }
    }

    /**
     * 检查是否缺少回复前缀
     */
    public static boolean hasNoReplyPrefix(String text) {
        Matcher replyMatcher = Pattern.compile(AtFreqFriendsTools.replyPrefixRegex)
                .matcher(text);
        return !replyMatcher.find();
    }

    /**
     * 将@文本转换成SpannableString
     */
    public static SpannableString createMentionText(Context context,
            String mContent) {
        // -1 tells buildMentionText to put no width limit on reply labels.
        return buildMentionText(context, mContent, -1);
    }

    /** createMentionText, with every @ mention also drawn in the colour colorRes */
    public static SpannableString buildAtSpannable(Context context, String content, int colorRes) {
        SpannableString ss = createMentionText(context, content);
        int color = context.getResources().getColor(colorRes);
        // Matches on the spannable itself, whose characters equal content, so the colour spans
        // cover the same ranges as the label spans.
        Matcher matcher = Pattern.compile(atMentionRegex).matcher(ss);
        while (matcher.find()) {
            ss.setSpan(new android.text.style.ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /** Same as createMentionText: @ mentions, replies and emotions of the text as spans. */
    public static SpannableString buildSpannable(Context context, String content) {
        return createMentionText(context, content);
    }

    public static SpannableString parseAtFriends(Context context, String content) {
        return createMentionText(context, content);
    }

    public static SpannableString parseAtText(Context context, String content) {
        return createMentionText(context, content);
    }

    /**
     * Records the friends @-mentioned in the editor as frequent: a friend already stored gets the
     * current time, a new one is stored with the name from the mention.
     */
    public static void saveAtFriends(Context context, android.widget.EditText editText) {
        if (context == null || editText == null || editText.getText() == null) {
            return;
        }
        String text = editText.getText().toString();
        AtFreqFriendsDAO dao;
        try {
            dao = (AtFreqFriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.AT_FREQ_FRIENDS);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
            return;
        }
        Matcher matcher = Pattern.compile(atMentionRegex).matcher(text);
        while (matcher.find()) {
            String mention = matcher.group(0);
            long uid;
            try {
                // A uid too long for a long skips that mention instead of ending the loop.
                uid = Long.parseLong(mention.substring(mention.lastIndexOf("(") + 1, mention.lastIndexOf(")")));
            } catch (NumberFormatException e) {
                continue;
            }
            if (dao.isUidExistsInDB(context, uid)) {
                dao.updateAtFriendsTime(context, uid);
            } else {
                // New rows store an empty second field and the name from group 1.
                dao.insertFriends(context, uid, "", matcher.group(1));
            }
        }
    }

    /**
     * Returns a SpannableString of mContent in which each reply prefix and each mention is covered
     * by a drawn TextView label, and each emotion code by an emotion span; atWidth -1 leaves reply
     * labels centred, any other value caps their width and ellipsizes them on one line.
     */
    public static SpannableString buildMentionText(Context context,
            String mContent, int atWidth) {
        Methods.logDebug(mContent);
        // A null context or empty text gives an empty spannable, never null.
        if (TextUtils.isEmpty(mContent) || context == null) {
            return new SpannableString(emptyString);
        }

        SpannableString ss = new SpannableString(mContent);
        /* 转回复 */
        if (mContent.indexOf("回复") >= 0) {
            Matcher replyMatcher = Pattern.compile(replyPrefixRegex).matcher(
                    mContent);
            while (replyMatcher.find()) {
                TextView tv = new TextView(RenrenApplication.getContext());
                tv.setBackgroundResource(R.drawable.transparent);
                tv.setPadding(6, 0, 6, 0);
                tv.setTextSize(14);
                tv.setTextColor(Color.BLACK);
                if (atWidth != -1) {
                    tv.setMaxWidth(atWidth);
                    tv.setSingleLine(true);
                    tv.setEllipsize(TruncateAt.END);
                } else {
                    tv.setGravity(Gravity.CENTER);
                }
                tv.setMaxLines(1);
                tv.setText(replyMatcher.group(0));
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge stays
                // outside the label.
                ss.setSpan(new FriendsDrawableSpan(context, tv),
                        replyMatcher.start(0), replyMatcher.end(0), 33);
            }
        }
        /* 转AT */
        Matcher atMatcher = Pattern.compile(atMentionRegex).matcher(mContent);
        while (atMatcher.find()) {
            TextView tv = new TextView(RenrenApplication.getContext());
            tv.setBackgroundResource(R.drawable.transparent);
            tv.setPadding(6, 0, 6, 0);
            tv.setTextSize(14);
            tv.setTextColor(RenrenApplication.getContext().getResources()
                    .getColor(R.color.vc_0_1_mi_send_btn_blue));
            tv.setGravity(Gravity.CENTER);
            tv.setMaxLines(1);
            // 如果名字太长了 截取一下名字
            String name = mContent.substring(atMatcher.start(0),
                    atMatcher.end(1));
            // The label holds "@" and the name without the uid; past 8 characters it keeps 7 and
            // adds "..", so "@Alexandria" (11) shows as "@Alexan..".
            String nameMore = "..";
            int maxLength = 8;
            if (name.length() > maxLength) {
                name = name.substring(0, maxLength - 1) + nameMore;
            }
            tv.setText(name);
            // The span covers the whole match, so the uid and trailing space are hidden behind the
            // label.
            ss.setSpan(new FriendsDrawableSpan(context, tv),
                    atMatcher.start(0), atMatcher.end(0), 33);
        }

        /* 转表情 */
        Matcher emotionMatcher = Pattern.compile(emotionCodeRegex).matcher(
                mContent);
        String code;
        while (emotionMatcher.find()) {
            code = mContent.substring(emotionMatcher.start(),
                    emotionMatcher.end());
            // Emotion spans are set after the label spans over the same text, so any "(code)"
            // inside a mention also gets one.
            ss.setSpan(RenrenEmotionTools.createEmotionSpan(code), emotionMatcher.start(), emotionMatcher.end(),
                    33);
        }
        return ss;
    }

    public static void fillAtFreqList(JsonArray array,
            ArrayList<FriendItem> mAtFreqList) {
        // Null leaves the list untouched; callers clear it beforehand if needed.
        if (array == null) {
            return;
        }
        String dateString;
        int length = array.size();
        JsonObject[] objects = new JsonObject[length];
        array.copyInto(objects);
        int count = 0;
        // Only the first maxItems rows are used, so the DAO order decides which friends are kept.
        count = length > AtFreqFriendsTools.maxItems ? AtFreqFriendsTools.maxItems : length;
        for (int i = 0; i < count; i++) {
            FriendItem friend = new FriendItem();
            friend = FriendFactory.parseFriendByType(objects[i], 8);
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date();
            dateString = df.format(date);
            // Each friend's stored time is replaced by the current local time as a 14-digit
            // yyyyMMddHHmmss number, which sorts in time order when compared as a long.
            friend.latestAtTime = Long.parseLong(dateString);
            mAtFreqList.add(friend);
        }
    }

    public static List<FriendItem> toFriendItemList(JsonArray array) {
        LinkedList<FriendItem> list = new LinkedList<FriendItem>();
        if (array == null) {
            return list;
        }
        int length = array.size();
        FriendItem friend;
        JsonObject object = null;
        for (int i = 0; i < length; i++) {
            object = (JsonObject) array.get(i);
            friend = FriendFactory.parseFriendByType(object, 8);
            // Fills the pinyin fields from the name so the list can be sorted and indexed by
            // pinyin.
            PinyinUtils.fillPinyin(friend, friend.name, friend.pinyinName);
            list.add(friend);
        }
        // Empties the caller's array after conversion, so it must not be read again expecting the
        // rows.
        array.clear();// 清空原数据
        return list;
    }
}
