/*
 * Groups two enums of statistics codes: EnterGroupProfile gives each entry point to a group
 * profile an int code, and ClickTypeApplyToGroup gives each apply-to-group click source a string
 * starting with atg-.
 */
package com.meltavex.mobile.android.lbsgroup;

public final class StatisticsEnum {
	
	public enum EnterGroupProfile {
		REGISTER_RECOMMEND_GROUP(1), 
		SQUARE_RECOMMEND_GROUP(2), 
		NEARBY_GROUP(3), 
		CHAT_GROUP(4), 
		MY_PROFILE_GROUP(5), 
		OTHERS_PROFILE_GROUP(6),
		NEWSFEED_SHARE_GROUP(7),
		SCANE_QRCODE_GROUP(8),
		SYSTEM_MSG_GROUP(9),
		SEARCH_RESULE_GROUP(10),
		/**
		 * Catch-all entry uses code 0, while the named entry points use 1 to 10; getType gives
		 * the code.
		 */
		OTHERS_ENTER_WAY(0); // 其他入口类型
		
		private final int type;
		EnterGroupProfile(int currentType) {
			this.type = currentType;
		}

		public int getType() {
			return type;
		}
		
	}


	public enum ClickTypeApplyToGroup {
		homepage("atg-homepage"), recommend("atg-recommend"), news("atg-news"), page("atg-page"), square("atg-square");
		/**
		 * Read directly as a public final field; there is no getter here, unlike
		 * EnterGroupProfile.getType.
		 */
		public final String type;
		ClickTypeApplyToGroup(String currentType) {
			this.type = currentType;
		}
	}
}
