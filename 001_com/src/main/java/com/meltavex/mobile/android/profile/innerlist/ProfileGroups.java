/*
 * Holds one group entry for a profile's group list. parseFromJson fills the public fields from a
 * JSON object, and getDisplayUrl picks which image address to show.
 */
package com.meltavex.mobile.android.profile.innerlist;

import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.utils.json.JsonObject;

public class ProfileGroups {
	
	public static int STATE_NORMAL = 0;
	
	public static int STATE_JOINED = 1;
    
	public static int STATE_APPLYING = 2;
    
	public static int STATE_INVITED = 3;
	
	public static int STATE_PENDING_REVIEW = 4;
	
	public long groupId;
	
	public String groupName = "";
	
	public String mainUrl;
	
	public String imgUrl;
	
	public String groupNumber;
	
    public int groupType;
    
    public int reviewIconRes;
    
    public int existType;
    
    public int maxMemberCount;
    
    public int state = STATE_NORMAL;
    
    public String getDisplayUrl() {
    	// TextUtils.isEmpty treats both null and "" as empty, so either case falls back to
    	// mainUrl, which may itself be null.
    	return !TextUtils.isEmpty(imgUrl) ? imgUrl : mainUrl;
    }
    
    public void parseFromJson(JsonObject jsonObject) {
    	// A null object leaves every field at its previous value.
    	if (null == jsonObject) {
    		return;
    	}
    	// The cast narrows the wider number getNum returns; the same call feeds the long groupId
    	// below without narrowing.
    	groupType = (int)jsonObject.getNum("group_type");
    	existType = (int)jsonObject.getNum("exist_type");
    	// Only existType 2 touches state and reviewIconRes; any other value leaves both as they
    	// already were.
    	if (existType == 2) {// 2为待审核状态
    		this.state = STATE_PENDING_REVIEW;
    		this.reviewIconRes = R.drawable.profile_bg_shenhe;
    	} 
    	groupName = jsonObject.getString("group_name");
    	groupId = jsonObject.getNum("group_id");
    	mainUrl = jsonObject.getString("group_main_url");
    	imgUrl = jsonObject.getString("group_img_url");
    	groupNumber = jsonObject.getString("group_number");
    	maxMemberCount = (int)jsonObject.getNum("max_member_count");
    }
}
