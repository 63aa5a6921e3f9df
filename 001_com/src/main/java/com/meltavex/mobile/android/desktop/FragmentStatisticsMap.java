/*
 * Maps screen names to string codes in a public static HashMap that is filled once, when the class
 * is initialized. A lookup of a name that is not listed returns null. The field is public and not
 * final, so any code can replace the map or change its entries.
 */
package com.meltavex.mobile.android.desktop;

import java.util.HashMap;

public class FragmentStatisticsMap{
	public static HashMap<String,String> codeByFragment;
	static{
		codeByFragment = new HashMap<String,String>();
		codeByFragment.put("NewsfeedContentFragment", "20");	
		
		codeByFragment.put("ProfileContentFragment", "40");	
		codeByFragment.put("PageContentFragment", "60");
		codeByFragment.put("MessageFragment", "80");
		codeByFragment.put("ChatSessionContentFragment", "100");
		codeByFragment.put("AllFriendsContentFragment", "120");
		codeByFragment.put("SearchFriendResultFragment", "160");	
		codeByFragment.put("SearchFriendFragment", "180");
		// This key was already put above; the later put replaces it, so a lookup for it gives 200,
		// not 60.
		codeByFragment.put("PageContentFragment","200");
		codeByFragment.put("HotShareFragment","220");
		codeByFragment.put("AppWebViewFragment", "240");	
		codeByFragment.put("PhotoNew", "280");
		codeByFragment.put("PhotosNew", "300");
		codeByFragment.put("BlogContentFragment","320");
		codeByFragment.put("BaseWebViewFragment","340");
		codeByFragment.put("InputPhoneFragment","350");
		codeByFragment.put("InputVerifyCodeFragment","360");
		codeByFragment.put("RecommendFriendFragment","400");
		codeByFragment.put("ChangePasswordFragment","410");
		codeByFragment.put("UploadPhotoEffect","420");
		codeByFragment.put("SelectAlbumFragment","430");
		codeByFragment.put("ChatContentFragment", "460");
		codeByFragment.put("GetFriendsFragment", "470");
		codeByFragment.put("SettingView", "500");
		codeByFragment.put("PoiListFragment", "560");
		codeByFragment.put("PoiFragment", "570");
		codeByFragment.put("DesktopActivity", "630");
		codeByFragment.put("Login", "650");
		codeByFragment.put("AtFriendsFragment", "660");
		codeByFragment.put("ChatContactContentFragment", "670");
		codeByFragment.put("AlbumCreateFragment", "680");
	}
}
