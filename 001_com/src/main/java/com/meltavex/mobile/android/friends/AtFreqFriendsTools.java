/*
 * Helpers for @-mentions in a post draft, where each mention is written as @name(uid). Several
 * methods scan text with the shared mention pattern to count mentions, pull out uids and names,
 * strip one mention, or add spans to mentions and emotion codes. saveMentionedFriends writes the
 * parsed uids into the local frequent-friends table, and createFriendsAdapter reads that table
 * back for the picker list. initAtFriendsOnLogin starts a thread that calls isDailyRefreshDue and
 * requestFriendsFromServer, and these keep per-user flags and times in the MY_PREF preferences.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.AtFreqFriendsDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 起草微博中@常用好友使用到的一些工具方法，集中在这里管理<br>
 */
public class AtFreqFriendsTools {
	private static final String atMentionPattern = "@{1}([^@]+?)\\(\\d+?\\)";//最后面的\\(\\d+?\\)才是uid，前面括号外面的是name
	/**
	 * Caps both the rows read into the picker and the count asked of the server.
	 */
	private static int maxFriendCount = 14;
	private static int pendingCount ;
	/**
	 * Prefixed with the user id, so each account keeps its own last-download time.
	 */
	private static final String lastDownloadKey = "lastDownlodeAtFreqFriends";
	/**
	 * Reassigned on every isDailyRefreshDue call.
	 */
	static SharedPreferences pre;
	/**
	 *  通过@人的正则表达式给@后面的那些名字加上边框效果<br>
	 */
	public static SpannableString buildMentionSpans(Context context, String content) {
		SpannableString spanString = null;
		// Null or empty content returns null, not an empty span string.
		if (TextUtils.isEmpty(content)) {
			return spanString;
		} else {
			spanString = new SpannableString(content);//这个地方有值
		}
		// 边框设置
		Pattern pattern = Pattern.compile(atMentionPattern);
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			// 边框内容
			TextView tv = new TextView(context);
			tv.setBackgroundResource(R.drawable.frame_at_friend);
			tv.setPadding(12, 4, 12, 4);
			tv.setTextSize(14.0F);
			tv.setTextColor(context.getResources().getColor(R.color.common_link_day));
			tv.setGravity(Gravity.CENTER);
			tv.setMaxLines(1);
			// The label runs from the @ to the end of the name and leaves out the (uid); if it is
			// longer than 8 characters it keeps the first 7 plus "..", so "@abcdefghij" becomes
			// "@abcdef..".
			String atUserName = content.substring(matcher.start(0), matcher.end(1));
			if (atUserName.length() > 8)
				atUserName = atUserName.substring(0, 7) + "..";
			tv.setText(atUserName);
			// 边框范围
			FriendsDrawableSpan span = new FriendsDrawableSpan(context, tv);
			// The bordered span covers the whole match, so the (uid) part is drawn under the label
			// rather than shown as text.
			spanString.setSpan(span, matcher.start(0), matcher.end(0),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// 表情设置
		Pattern friendsStatusPattern = Pattern.compile("\\([\\w\\d]{1,7}\\)");
		Matcher friendsStatusMatcher = friendsStatusPattern.matcher(content);
		while (friendsStatusMatcher.find()) {
			spanString.setSpan(
					EmotionTools.createImageSpan(content.substring(
							friendsStatusMatcher.start(),
							friendsStatusMatcher.end())),
					friendsStatusMatcher.start(), friendsStatusMatcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spanString;
	}
	/**
	 * 创建常联系朋友的列表<br>
	 */
	public static AtFreqFriendsAdapter createFriendsAdapter(final Context context, ArrayList data) {
		try {
			// Rows come back most recently mentioned first, with ties ordered by name pinyin.
			AtFreqFriendsDAO dao = (AtFreqFriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.AT_FREQ_FRIENDS);
			JsonArray retureEntity = dao.getFriends(context, "latestAtTime DESC,namepinyin ASC", true);
			// data is cleared only when the DAO is found; on NotFoundDAOException its old contents
			// stay.
			data.clear();
			fillFriendItems(retureEntity, data);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		// An empty FriendItem is always appended last, whether or not the read succeeded.
		data.add(new FriendItem());
		AtFreqFriendsAdapter mAdapter = new AtFreqFriendsAdapter(context, data);
		mAdapter.setData(data);
		return mAdapter;
	}
	
	/**
	 *  从内容中删除@指定uid的那一段
	 */
	public static String removeMention(String content, long uid) {
		Pattern pattern = Pattern.compile(atMentionPattern);
		Matcher matcher = pattern.matcher(content);
		String mention = null;
		// Stops at the first mention whose uid, the text between its last parentheses, equals uid.
		while (matcher.find()) {
			mention = content.substring(matcher.start(), matcher.end());
			String id = mention.substring(mention.lastIndexOf("(") + 1, mention.lastIndexOf(")"));
			if (id.equals(Long.toString(uid))) {
				break;
			} else {
				mention = null;
			}
		}
		if (mention == null) {
			return content;
		}
		// replace removes every copy of that exact text, so "@Tom(12) @Tom(12)" loses both.
		return content.replace(mention, "");
	}

	public static ArrayList parseMentionUids(String content) {
		ArrayList uids = new ArrayList();
		Pattern pattern = Pattern.compile(atMentionPattern);
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			String mention = content.substring(matcher.start(), matcher.end());
			String id = mention.substring(mention.lastIndexOf("(") + 1, mention.lastIndexOf(")"));
			// Digits that do not fit in a long make parseLong throw NumberFormatException.
			Long uid = Long.parseLong(id);
			uids.add(uid);
		}
		return uids;
	}
	
	
	
	/**
	 * 
	 * 逻辑 首次下载、每天定时更新、升级后更新
	 * 
	 */
	public static void initAtFriendsOnLogin(final Context context) {
		final SharedPreferences preferences = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

		// Keyed by user id, so each account has its own first-login flag, which defaults to true
		// until it is set below.
		final String preKey = "freq_friend_fristlogin" + Variables.user_id;
		// 1 首次下载
		boolean firstlogin = preferences.getBoolean(preKey, true);
		// 2升级后更新
		boolean isUpgradeDataBase = preferences.getBoolean("is_upgrade_database", false);
		
		// The thread gets the values read above, so clearing the flags below does not change this
		// run.
		new Thread(new AtFreqFriendsTools$1(firstlogin, context, isUpgradeDataBase)).start();
		
		// 更新配置
		SharedPreferences.Editor edit = preferences.edit();
		// Both flags are cleared at once, before the download has finished.
		edit.putBoolean(preKey, false);
		edit.putBoolean("is_upgrade_database", false);
		edit.commit();
	}

	/**
	 * 将编辑框内容中@的好友保存到本地常用好友库<br>
	 */
	public static void saveMentionedFriends(Context context, EditText editText) {
		final String content = editText.getText().toString();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<Long> uids = new ArrayList<Long>();
		// names is filled but only uids are used below.
		parseMentionNamesAndIds(content, uids, names);
		AtFreqFriendsDAO atFreqFriendDao = null;
		FriendsDAO friendDao = null;
		try {
			atFreqFriendDao = (AtFreqFriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.AT_FREQ_FRIENDS);
			friendDao = (FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS);
		
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < uids.size(); i++) {
			long uid = uids.get(i);
			// A uid already stored only gets a new mention time; any other uid is copied in with
			// name and head URL from the friends table.
			if (atFreqFriendDao.isUidExistsInDB(context, uid)) {
				atFreqFriendDao.updateAtFriendsTime(context, uid);
			} else {
				String[] ret = friendDao.getNameAndHeadUrlByUid(context, uid);
				if (ret == null) {
					// A uid missing from the friends table ends the method, so mentions after it
					// in the loop are not saved.
					return;
				}
				String atUserName = ret[0];
				String atUserHeadUrl = ret[1];
				atFreqFriendDao.insertFriends(context, uid, atUserHeadUrl, atUserName);
			}
		}
	}

	public static void fillFriendItems(JsonArray array, ArrayList data) {
		if (array != null) {
			int total = array.size();
			JsonObject[] friendObjArray = new JsonObject[total];
			array.copyInto(friendObjArray);
			// At most maxFriendCount items are taken: 20 rows give 14 items, and 5 rows give 5.
			int limit = total > maxFriendCount ? maxFriendCount : total;
			for (int i = 0; i < limit; i++) {
				FriendItem item = new FriendItem();
				item = FriendFactory.parseFriendByType(friendObjArray[i], 8);
				// Every item gets the same stamp, the current time as yyyyMMddHHmmss read as a
				// 14-digit long, which sorts in time order.
				item.setTime(Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
				data.add(item);
			}
		}

	}
	private static void parseMentionNamesAndIds(String content, ArrayList uids, ArrayList names) {
		Pattern pattern = Pattern.compile(atMentionPattern);
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			String mention = content.substring(matcher.start(), matcher.end());
			String id = mention.substring(mention.lastIndexOf("(") + 1, mention.lastIndexOf(")"));
			// The name runs from just after the first @ to the last ( in the match.
			String name = mention.substring(mention.indexOf("@") + 1, mention.lastIndexOf("("));// 简单解析，不适合参数中括号多的情况
			uids.add(Long.parseLong(id));
			names.add(name);
		}
	}
	
	public static void parseMentionIdsInto(String content, long[] uids, ArrayList names) {
		Pattern pattern = Pattern.compile(atMentionPattern);
		Matcher matcher = pattern.matcher(content);
		int count = 0;
		while (matcher.find()) {
			String mention = content.substring(matcher.start(), matcher.end());
			String id = mention.substring(mention.lastIndexOf("(") + 1, mention.lastIndexOf(")"));
			String name = mention.substring(mention.indexOf("@") + 1, mention.lastIndexOf("("));// 简单解析，不适合参数中括号多的情况
			// The caller must size uids to at least countMentions(content), because count indexes
			// it without a bound check.
			uids[count++] = Long.parseLong(id);
			names.add(name);
		}
	}
	/**
	 * 统计内容中@的人数<br>
	 */
	public static int countMentions(String feedContent) {
		// Counts non-overlapping matches of the mention pattern, so "@a(1)@b(2)" gives 2.
		Pattern pattern = Pattern.compile(atMentionPattern);
		Matcher matcher = pattern.matcher(feedContent);
		int num = 0;
		while (matcher.find()) {
			num++;
		}
		return num;
	}
	
	// 每天是否应该下载一次@常用好友的列表
	static boolean isDailyRefreshDue(Context context) {
		// Starts true, so the first call for a user reports the refresh as due.
		boolean isTimeCome = true;

		pre = context.getSharedPreferences("MY_PREF", 0);
		String lastDown = Variables.user_id + lastDownloadKey;
		long timeLastDown = pre.getLong(lastDown, -1);// timeofdown

		// 今天的0时
		GregorianCalendar date = new GregorianCalendar();
		// AM with HOUR 0 gives today's local midnight; milliseconds keep their current value.
		date.set(GregorianCalendar.AM_PM, GregorianCalendar.AM);
		date.set(GregorianCalendar.HOUR, 0);
		date.set(GregorianCalendar.MINUTE, 0);
		date.set(GregorianCalendar.SECOND, 0);

		// With no stored time it stores today's midnight rather than the current time, and returns
		// true.
		if (timeLastDown < 0) {
			SharedPreferences.Editor edit = pre.edit();
			edit.putLong(lastDown, date.getTimeInMillis());// 记录今天的0点时间
			edit.commit();
		} else {
			// 距上次下载超过24小时则再下载一次，并记录本次时间
			GregorianCalendar todayDate = new GregorianCalendar();
			// More than 86,400,000 ms must have passed: with midnight stored, a check at 09:00 the
			// next day sees 33 hours, so the refresh is due and the current time is stored.
			isTimeCome = (todayDate.getTimeInMillis() - timeLastDown) > (24 * 60 * 60 * 1000);
			if (isTimeCome) {
				SharedPreferences.Editor edit = pre.edit();
				edit.putLong(lastDown, todayDate.getTimeInMillis());
				edit.commit();
			}
		}
		return isTimeCome;
	}

	//向服务器请求@常用好友
	static void requestFriendsFromServer(Context context) {
		// The result is handled by the AtFreqFriendsTools$2 callback, which is built with the same
		// context.
		ServiceProvider.requestAtFreqFriends(new AtFreqFriendsTools$2(context), maxFriendCount);
	}
}
