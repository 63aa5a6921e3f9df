/*
 * Reads and writes the friends table through the content resolver at the URI given by
 * FriendsModel, turning rows into a head-URL and name pair, a name-to-Pinyin map, JSON objects or
 * FriendItem objects, and writing FriendItem lists back in one bulk insert. Instance methods are
 * reached through the lazily created shared instance from getInstance, while the name and head-URL
 * lookup is static. Each reader opens its own cursor and closes it in a finally block. Most
 * readers return null when no row matches or the query throws, so callers must tell null apart
 * from an empty result. The column names read here are the ones insertFriends writes, for example
 * is_star and is_zhubo stored as 1 or 0.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.model.FriendsModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.Pinyin;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class FriendsDAO implements DAO {

    /**
     * 获取好友的名字和头像
     * 
     * @param context
     * @param uid
     *            好友uid
     * @return 0为头像地址,1为名字；查询不到或出错时返回null
     */
    public static String[] getNameAndHeadUrlByUid(Context context, long uid) {
        // Declared outside the try so the finally block can close it, and stays null if the query
        // itself throws.
        Cursor c = null;
        // Index 0 holds the head URL and index 1 the username; the array is returned only when a
        // row matched.
        String[] result = new String[2];
        try {
            // The uid is bound as a selection argument, so it reaches the provider as a string
            // matched against the uid column.
            String[] selectionArgs = {Long.toString(uid)};
            c = context.getContentResolver().query(
                    FriendsModel.getInstance().getUri(), 
                    new String[] { "headurl", "username"}, 
                    "uid=?", 
                    selectionArgs, 
                    null);
            // Only the first matching row is used, so duplicate uid rows are ignored. No row gives
            // null, and any exception, including a missing column or a null cursor failing on this
            // call, is caught and also gives null.
            if (c.moveToFirst()) {
                result[0] = c.getString(c.getColumnIndexOrThrow("headurl"));
                result[1] = c.getString(c.getColumnIndexOrThrow("username"));
                return result;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Shared instance handed out by getInstance; it is never reset once created.
     */
    private static FriendsDAO mFriendsDAO;

    /**
     * 单例方式获取这个DAO对象
     * 
     * @return FriendsDAO
     */
    public static FriendsDAO getInstance() {
        // Created on the first call and reused by every later call.
        if (mFriendsDAO == null) {
            mFriendsDAO = new FriendsDAO();
        }
        return mFriendsDAO;
    }

    /**
     * 清空所有朋友数据
     * 
     * @param context
     */
    public void clearFriendsList(Context context) {
        // A null selection removes every row at the friends URI.
        context.getContentResolver().delete(
                FriendsModel.getInstance().getUri(), 
                null, 
                null);
    }

    /**
     * 根据uid删除Friend数据
     * 
     * @param uid
     */
    public void deleteByUid(Context context, long uid) {
        // The uid is a long, so concatenation gives a plain numeric condition, for example uid
        // 12345 becomes "uid=12345".
        String selection = "uid=" + uid;
        context.getContentResolver().delete(
                FriendsModel.getInstance().getUri(), 
                selection, 
                null);
    }
    
    /**获取朋友列表名称拼音*/
	public HashMap<String, Pinyin> getFriendNamePinyin(Context mContext) {
		// Keys are usernames with spaces removed, so two names that differ only in spaces share
		// one key and the later row overwrites the earlier one.
		HashMap<String, Pinyin> friendPinyins = new HashMap<String, Pinyin>() ;
		Cursor c = mContext.getContentResolver().query(
				FriendsModel.getInstance().getUri(),
				new String[] { "username","nameindex","name_multi_pinyin"},null, null, null);
		try {
			// A table with no rows yields null rather than an empty map.
			if(c.moveToFirst()){
				int name = c.getColumnIndexOrThrow("username");
				int name_index = c.getColumnIndexOrThrow("nameindex");
				int name_pinyin = c.getColumnIndexOrThrow("name_multi_pinyin");
				// A failure on one row ends the loop, but the map with the rows already read is
				// still returned.
				try {
					do {
						String userName = c.getString(name);
						String index = c.getString(name_index);
						String name_pinyin_str = c.getString(name_pinyin);
						// The Pinyin value pairs nameindex with the split form of
						// name_multi_pinyin, which insertFriends stores through
						// PinyinUtils.toPinyinString.
						friendPinyins.put(PinyinUtils.removeSpaces(userName), new Pinyin(index,PinyinUtils.splitPinyin(name_pinyin_str)));
					} while (c.moveToNext());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return friendPinyins;
			}else {
				c.close();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			// Runs on every path, including the early returns, so the cursor is closed before the
			// method leaves.
			c.close();
		}
	}

    /**
     * 获取本地好友
     * 
     * @param context
     * @param isAtWho
     *            为true时只获取latestAtTime不为0的好友
     * @return 查询不到或出错时返回null
     */
    public JsonArray getFriends(Context context, String sortOrder, boolean isAtWho) {
        JsonArray jsonlist = new JsonArray();
        String selection = null;
        // With isAtWho only rows with a nonzero latestAtTime are returned; otherwise the selection
        // stays null and every row comes back.
        if (isAtWho) {
            selection = "latestAtTime != 0 ";
        }
        Cursor c = null;
        try {
            // A null projection returns all columns; sortOrder is passed through unchanged, and
            // null leaves the order to the provider.
            c = context.getContentResolver().query(FriendsModel.getInstance().getUri(), null,
                    selection, null, sortOrder);

            // A null cursor or an empty result makes the method return null, not an empty array.
            if (c != null && c.moveToFirst()) {
                // Column indexes are resolved once before the loop; a missing column throws here
                // and the outer catch turns that into null.
                int id = c.getColumnIndexOrThrow("uid");
                int userName = c.getColumnIndexOrThrow("username");
                int headUrl = c.getColumnIndexOrThrow("headurl");
                int index = c.getColumnIndexOrThrow("nameindex");
                int network = c.getColumnIndexOrThrow("network");
                int group = c.getColumnIndexOrThrow("friendgroup");
                int gender = c.getColumnIndexOrThrow("gender");
                int isFriend = c.getColumnIndexOrThrow("isfriend");
                int lastAtTime = c.getColumnIndexOrThrow("latestAtTime");
                int PboneNumber = c.getColumnIndexOrThrow("pboneNumber");
                int OnLineStatus = c.getColumnIndexOrThrow("onlineInt");
                int vipIconUrl = c.getColumnIndexOrThrow("vip_icon_url");
                int flexheadUrl = c.getColumnIndexOrThrow("flexheadurl");
                int is_star = c.getColumnIndexOrThrow("is_star");
                int is_zhubo = c.getColumnIndexOrThrow("is_zhubo");
                // 读取某一行出错时，保留已读取的结果
                try {
                    do {
                        long _id = c.getLong(id);
                        String name = c.getString(userName);
                        String headurl = c.getString(headUrl);
                        String _index = c.getString(index);
                        String _network = c.getString(network);
                        String _group = c.getString(group);
                        String sex = c.getString(gender);
                        int is_friend = c.getInt(isFriend);
                        long latest_at_time = c.getLong(lastAtTime);
                        String boneNumber = c.getString(PboneNumber);
                        int OnLineInt = c.getInt(OnLineStatus);
                        String vipIconUrlStr = c.getString(vipIconUrl);
                        String flexheadUrlStr = c.getString(flexheadUrl);
                        int is_star_int = c.getInt(is_star) ;
                        int is_zhubo_int = c.getInt(is_zhubo) ;
                        // JSON keys differ from the column names: uid becomes user_id, nameindex
                        // becomes index, friendgroup becomes group, onlineInt becomes is_online
                        // and pboneNumber becomes web_contact_phone_num.
                        JsonObject obj = new JsonObject();
                        obj.put("user_id", _id);
                        obj.put("user_name", name);
                        obj.put("head_url", headurl);
                        obj.put("index", _index);
                        obj.put("network", _network);
                        obj.put("group", _group);
                        obj.put("gender", sex);
                        // is_friend, is_star and is_zhubo are copied as raw ints here, whereas
                        // getFriendsForSync turns them into booleans.
                        obj.put("is_friend", is_friend);
                        obj.put("latestAtTime", latest_at_time);
                        obj.put("is_online", OnLineInt);
                        obj.put("web_contact_phone_num", boneNumber);
                        obj.put("vip_icon_url", vipIconUrlStr);
                        obj.put("flexheadurl", flexheadUrlStr) ;
                        obj.put("is_star", is_star_int);
                        obj.put("is_zhubo", is_zhubo_int);
                        jsonlist.add(obj);
                    } while (c.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return jsonlist;
    }

    /**
     * 获取朋友列表
     * 
     * @param context
     * @param sortOrder
     * @param isAtWho
     *            为true时只获取latestAtTime不为0的好友
     * @return 查询不到或出错时返回null
     */
    public List<FriendItem> getFriendsForSync(Context context, String sortOrder, boolean isAtWho) {
        // Runs the same query as getFriends but builds FriendItem objects; it reads
        // name_first_letter and skips flexheadurl.
        List<FriendItem> results = new ArrayList<FriendItem>();
        String selection = null;
        if (isAtWho) {
            selection = "latestAtTime != 0 ";
        }

        Cursor c = null;
        try {
            c = context.getContentResolver().query(FriendsModel.getInstance().getUri(), null,
                    selection, null, sortOrder);

            if (c != null && c.moveToFirst()) {
                int id = c.getColumnIndexOrThrow("uid");
                int userName = c.getColumnIndexOrThrow("username");
                int headUrl = c.getColumnIndexOrThrow("headurl");
                int index = c.getColumnIndexOrThrow("nameindex");
                int network = c.getColumnIndexOrThrow("network");
                int group = c.getColumnIndexOrThrow("friendgroup");
                int gender = c.getColumnIndexOrThrow("gender");
                int isFriend = c.getColumnIndexOrThrow("isfriend");
                int lastAtTime = c.getColumnIndexOrThrow("latestAtTime");
                int PboneNumber = c.getColumnIndexOrThrow("pboneNumber");
                int OnLineStatus = c.getColumnIndexOrThrow("onlineInt");
                int firstLetter = c.getColumnIndexOrThrow("name_first_letter");
                int vipIconUrl = c.getColumnIndexOrThrow("vip_icon_url");
                int isStar = c.getColumnIndexOrThrow("is_star");
                int isZhubo = c.getColumnIndexOrThrow("is_zhubo");
                // 读取某一行出错时，保留已读取的结果
                try {
                    do {
                        long _id = c.getLong(id);
                        String name = c.getString(userName);
                        String headurl = c.getString(headUrl);
                        String _index = c.getString(index);
                        String firstLetterStr = c.getString(firstLetter);
                        String _network = c.getString(network);
                        String _group = c.getString(group);
                        String sex = c.getString(gender);
                        int is_friend = c.getInt(isFriend);
                        long latest_at_time = c.getLong(lastAtTime);
                        String boneNumber = c.getString(PboneNumber);
                        int OnLineInt = c.getInt(OnLineStatus);
                        String vipIconUrlStr = c.getString(vipIconUrl);
                        // Each flag is true only when the stored value is exactly 1, so 0 or any
                        // other number gives false.
                        boolean isStarBool = false;
                        boolean isZhuboBool = false;
                        int star = c.getInt(isStar) ;
                        if(star == 1) {
                            isStarBool = true;
                        }else{
                            isStarBool = false;
                        }
                        int zhubo = c.getInt(isZhubo) ;
                        if(zhubo == 1) {
                            isZhuboBool = true;
                        }else{
                            isZhuboBool = false;
                        }
                        FriendItem item = new FriendItem();
                        item.userId = _id;
                        item.name = name;
                        item.headUrl = headurl;
                        item.nameIndex = _index;
                        // Takes the first character of the stored initials, e.g. "ZS" gives 'Z'. A
                        // null or empty value throws here, which ends the loop through the inner
                        // catch and keeps the items already added.
                        item.nameFirstLetter = firstLetterStr.toCharArray()[0];
                        item.network = _network;
                        item.group = _group;
                        item.gender = sex;
                        // isFriend and isOnline are likewise true only for the value 1; onlineInt
                        // is the column insertFriends fills from onlineStatus.
                        item.isFriend = is_friend == 1 ? true : false;
                        item.latestAtTime = latest_at_time;
                        item.isOnline = OnLineInt == 1 ? true : false;
                        item.phoneNumber = boneNumber;
                        item.vipIconUrl = vipIconUrlStr;
                        item.isStar = isStarBool;
                        item.isZhubo = isZhuboBool;
                        results.add(item);
                    } while (c.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return results;
    }

    public void insertFriends(final List<FriendItem> friends, Context context) {
        // A null or empty list returns before any work, so no empty bulk insert is sent.
        if (friends == null || friends.isEmpty()) {
            return;
        }
        // Start time is kept only for the duration written to the log after the insert.
        long startTime = System.currentTimeMillis();
        Vector<ContentValues> cvVec = new Vector<ContentValues>();
        for (FriendItem item : friends) {
            ContentValues cv = new ContentValues();
            cv.put("uid", item.userId);
            cv.put("username", item.name);
            cv.put("headurl", item.headUrl);
            cv.put("flexheadurl", item.flexHeadUrl);
            cv.put("nameindex", item.nameIndex);
            // The multi-Pinyin list is stored as one string, which getFriendNamePinyin splits back
            // with PinyinUtils.splitPinyin.
            cv.put("name_multi_pinyin", PinyinUtils.toPinyinString(item.namePinyin));
            cv.put("friendgroup", item.group);
            cv.put("network", item.network);
            cv.put("gender", item.gender);
            cv.put("isfriend", item.isFriend ? 1 : 0);
            cv.put("latestAtTime", item.latestAtTime);
            cv.put("pboneNumber", item.phoneNumber);
            cv.put("onlineInt", item.onlineStatus);

            // Both suggestion columns carry the display name.
            cv.put("suggest_text_1", item.name);
            cv.put("suggest_intent_query", item.name);
            cv.put("is_star", item.isStar ? 1 : 0);
            cv.put("is_zhubo", item.isZhubo ? 1 : 0);
            cv.put("vip_icon_url", item.vipIconUrl);
            // Initials derived from namePinyin fill name_first_letter, whose first character
            // getFriendsForSync reads back.
            cv.put("name_first_letter", PinyinUtils.getInitials(item.namePinyin));
            cv.put("name_single_pinyin", PinyinUtils.joinFirstPinyin(item.namePinyin));
            cvVec.add(cv);
        }
        // bulkInsert takes an array, so the collected rows are copied out of the Vector, keeping
        // the input order.
        ContentValues cvs[] = new ContentValues[cvVec.size()];
        cvVec.copyInto(cvs);
        context.getContentResolver().bulkInsert(
                FriendsModel.getInstance().getUri(), cvs);
        long endTime = System.currentTimeMillis();
        Methods.logInfo("", "----bulkInsert time==" + (endTime - startTime));
    }

    /**
     * 本地是否有好友数据
     * 
     * @param context
     */
    public boolean isHasLocalFriends(Context context) {
        // Stays false unless the query returns at least one row; a thrown exception also leaves it
        // false.
        boolean isHasFriends = false;
        Cursor c = null;
        try {
            // All columns are requested, but only whether a first row exists is checked.
            c = context.getContentResolver().query(FriendsModel.getInstance().getUri(), null, null,
                    null, null);
            if (c != null && c.moveToFirst()) {
                isHasFriends = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return isHasFriends;
    }

}
