/*
 * Builds a user profile from a JSON response that comes in one of two shapes. One is wrapped in a
 * result object carrying full profile, VIP and count fields; the other is flat with just uid and
 * name. Counts arrive as strings and are converted to ints, with empty meaning 0. calculateMemSize
 * gives a rough size from fixed amounts plus string lengths.
 */
package com.baidu.music.model;

import com.baidu.utils.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户对象
 * 
 * 
 */
public class User extends BaseObject {

	/**
	 * Text id from uid, distinct from the numeric userId read from userid.
	 */
	private String uid;

	private String name;

	private String portrait;

	private String avatarBig;

	private String avatarSmall;

	private String vipStartTime;

	private String vipEndTime;

	private int level;

	private int userGedanNum;

	private int userId;

	private int songCollectNum;

	private int spaceTotal;

	private int spaceUsed;

	@Override
	public long calculateMemSize() {
		// A fixed 20, plus the seven string lengths, plus 4; with uid 123, name ab and all else
		// null that is 20 + 3 + 2 + 4 = 29.
		long size = 20;
		size = size + (uid == null ? 0 : uid.length());
		size = size + (name == null ? 0 : name.length());
		size = size + (portrait == null ? 0 : portrait.length());
		size = size + (avatarBig == null ? 0 : avatarBig.length());
		size = size + (avatarSmall == null ? 0 : avatarSmall.length());
		size = size + (vipStartTime == null ? 0 : vipStartTime.length());
		size = size + (vipEndTime == null ? 0 : vipEndTime.length());
		size = size + 4;

		return size;
	}

	public String getAvatarBig() {
		return avatarBig;
	}

	public String getAvatarSmall() {
		return avatarSmall;
	}

	public int getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public String getPortrait() {
		return portrait;
	}

	/**
	 * 收藏歌曲总数
	 */
	public int getSongCollectNum() {
		return songCollectNum;
	}

	/**
	 * 总的空间
	 */
	public int getSpaceTotal() {
		return spaceTotal;
	}

	/**
	 * 已经使用的空间
	 */
	public int getSpaceUsed() {
		return spaceUsed;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * 获取该用户的歌单总数
	 */
	public int getUserGedanNum() {
		return userGedanNum;
	}

	/**
	 * Returns the numeric id parsed from userid, not the uid string.
	 */
	public int getUserIdCode() {
		return userId;
	}

	public String getVipEndTime() {
		return vipEndTime;
	}

	public String getVipStartTime() {
		return vipStartTime;
	}

	/**
	 * Prefix joined to the portrait value from the response to form the portrait image address.
	 */
	private static final String imagePre = "http://tb.himg.baidu.com/sys/portraitn/item/";

	@Override
	protected void parse(JSONObject obj) {
		JSONObject object;
		try {

			if (obj.has("result")) {
				// getJSONObject throws JSONException if result is not an object; the catch below
				// prints it, and the fields keep their earlier values.
				object = obj.getJSONObject("result");

				uid = object.optString("uid");
				if (object.has("uname")) {
					name = object.optString("uname");// user name
				}
				// username is checked after uname, so when both exist username wins; with neither,
				// name is unchanged.
				if (object.has("username")) {
					name = object.optString("username");// user name
				}
				// A missing portrait still yields the prefix alone, since optString returns an
				// empty string.
				portrait = imagePre + object.optString("portrait");// portrait
				avatarBig = object.optString("avatar_big");
				avatarSmall = object.optString("avatar_small");
				vipStartTime = object.optString("vip_start_time");
				vipEndTime = object.optString("vip_end_time");
				// Falls back to start_time and end_time when the vip_ keys are missing or empty.
				if (TextUtil.isEmpty(vipStartTime))
					vipStartTime = object.optString("start_time");// vip开始时间
				if (TextUtil.isEmpty(vipEndTime))
					vipEndTime = object.optString("end_time");// vip结束时间
				
				String songColCount = object.optString("song_collect_num");// 收藏歌曲数
				// Only JSONException is caught, so a non-numeric count such as abc throws
				// NumberFormatException out of parse.
				songCollectNum = TextUtil.isEmpty(songColCount) ? 0 : Integer.parseInt(songColCount);
				String spaceTotalCount = object.optString("space_total");
				spaceTotal = TextUtil.isEmpty(spaceTotalCount) ? 0 : Integer.parseInt(spaceTotalCount);
				String gedanCount = object.optString("user_gedan_num");
				this.userGedanNum = TextUtil.isEmpty(gedanCount) ? 0 : Integer.parseInt(gedanCount);
				String userCount = object.optString("level");
				level = TextUtil.isEmpty(userCount) ? 0 : Integer.parseInt(userCount);
				String spaceuUsedCount = object.optString("space_used");
				spaceUsed = TextUtil.isEmpty(spaceuUsedCount) ? 0 : Integer.parseInt(spaceuUsedCount);
				String usercount = object.optString("userid");
				userId = TextUtil.isEmpty(usercount) ? 0 : Integer.parseInt(usercount);
			} else {
				// In the flat shape only uid and name are read, so the other fields stay at their
				// defaults.
				uid = obj.optString("uid");
				if (obj.has("uname")) {
					name = obj.optString("uname");// user name
				}
				if (obj.has("username")) {
					name = obj.optString("username");// user name
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "User [mErrorCode=" + mErrorCode + ", mErrorDescription="
				+ mErrorDescription + ", uid=" + uid + ", name=" + name
				+ ", portrait=" + portrait + ", avatarBig=" + avatarBig
				+ ", avatarSmall=" + avatarSmall + ", vipStartTime="
				+ vipStartTime + ", vipEndTime=" + vipEndTime + ", level="
				+ level + ", userId=" + userId + ", userGedanNum="
				+ userGedanNum + "]";
	}

}
