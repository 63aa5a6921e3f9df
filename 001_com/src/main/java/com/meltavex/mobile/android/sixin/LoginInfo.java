/*
 * Gathers one login's account, password, session and secret keys, avatar URL, user id, name, login
 * count, ticket and fill stage, filled by one of four constructors: from the global Variables and
 * ServiceProvider fields, from Intent extras, or from two different JSON layouts. Each constructor
 * also sets jsonValue, a JSON text snapshot whose key set depends on where the data came from.
 * saveToIntent writes every field under the logininfo_ extra keys that the Intent constructor
 * reads back, so an instance can be carried across an activity start and rebuilt on the other
 * side.
 */
package com.meltavex.mobile.android.sixin;

import android.content.Intent;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.FieldsShowUtil;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 此类为一次登录过程传递相关信息的容器，一般来说，一次登录过程需要用到这些信息，  
 * 而这些信息通过这个类可以得到有机组合。
 */
public class LoginInfo{

	/** 驼峰规则注释: 用户登录的帐号 */
	private String account = null;
	/** 驼峰规则注释: 用户登录的密码 */
	private String password = null;
	/** 驼峰规则注释: 用于网络连接的SessionKey */
	private String sessionKey = null;
	/** 驼峰规则注释: 用于网络连接的SecretKey */
	private String secretKey = null;
	/** 驼峰规则注释: 头像地址 */
	private String headUrl = null;
	/** 驼峰规则注释: 用户Id */
	private long uid = 0;
	/** 驼峰规则注释: 用户名称 */
	private String userName = null;
	
	/** 驼峰规则注释: 登录次数 */
	private long loginCount = 0;
	
	/** 驼峰规则注释: 在登录后，从服务器返回的，暂未明晰作用的一个数字签名(或许可以？) */
	private String ticket = null;
	
	/**
	 * 当未完善资料时，此值非零。
	 * */
	private int fillStage = 0;
	
	/**
	 * JSON text of this login; the default constructor and buildJsonValue leave out loginCount and
	 * fillStage, while the two JSON constructors serialize the whole incoming object.
	 */
	private String jsonValue = null;
	
	public LoginInfo(){
		
		// Copies the global login state at construction time; later changes to Variables or
		// ServiceProvider don't reach this object, as strings and primitives are copied by value.
		account = Variables.account;
		password = Variables.password;;
		sessionKey = ServiceProvider.sessionKey;
		secretKey = ServiceProvider.secretKey;
		headUrl = Variables.head_url;
		uid = Variables.user_id;
		userName = Variables.user_name;
		loginCount = Variables.loginCount;
		ticket = Variables.ticket;
		fillStage = Variables.fillStage;
		// The credentials go in under logininfo_account and logininfo_password, the rest under the
		// short keys such as session_key and secret_key that the three-argument constructor reads.
		final JsonObject jsonObject = new JsonObject();
		jsonObject.putString("logininfo_account", account);
		jsonObject.putString("logininfo_password", password);
		jsonObject.putString("session_key", sessionKey);
		jsonObject.putString("secret_key", secretKey);
		jsonObject.putString("head_url", headUrl);
		jsonObject.putString("user_name", userName);
		jsonObject.putLong("uid", uid);
		jsonObject.putString("ticket", ticket);
		jsonObject.putString("user_name", userName);
		jsonValue = jsonObject.toJson();
	}
	
	/**
	 * Mirrors saveToIntent key for key; an absent string extra leaves its field null, and absent
	 * numbers fall back to 0.
	 */
	private LoginInfo(Intent data){
		
		/** 驼峰规则注释: 用户登录的帐号 */
		account = data.getStringExtra("logininfo_account");
		/** 驼峰规则注释: 用户登录的密码 */
		password = data.getStringExtra("logininfo_password");
		/** 驼峰规则注释: 用于网络连接的SessionKey */
		sessionKey = data.getStringExtra("logininfo_session_key");
		/** 驼峰规则注释: 用于网络连接的SecretKey */
		secretKey = data.getStringExtra("logininfo_secret_key");
		/** 驼峰规则注释: 头像地址 */
		headUrl = data.getStringExtra("logininfo_head_url");
		/** 驼峰规则注释: 用户Id */
		uid = data.getLongExtra("logininfo_uid", 0);
		/** 驼峰规则注释: 用户名称 */
		userName = data.getStringExtra("logininfo_user_name");
		
		/** 驼峰规则注释: 登录次数 */
		loginCount = data.getLongExtra("logininfo_login_count", 0);
		
		/** 驼峰规则注释: 在登录后，从服务器返回的，暂未明晰作用的一个数字签名 */
		ticket = data.getStringExtra("logininfo_ticket");
		
		/**
		 * 当未完善资料时，此值非零。
		 * */
		fillStage = data.getIntExtra("logininfo_fill_stage", 0);
		
		// jsonValue is taken as stored rather than rebuilt, so it keeps whatever key layout the
		// sending instance had.
		jsonValue = data.getStringExtra("logininfo_json_value");
	}
	
	/**
	 * Reads a differently named layout (pwd, sessionkey, srt_key, name, perfect_code); loginCount
	 * is copied from Variables instead of the JSON, and the perfect_code long is cast to int,
	 * keeping only its low 32 bits.
	 */
	private LoginInfo(JsonObject jsonObject){
		
		/** 驼峰规则注释: 用户登录的帐号 */
		account = jsonObject.getString("account");
		/** 驼峰规则注释: 用户登录的密码 */
		password = jsonObject.getString("pwd");
		/** 驼峰规则注释: 用于网络连接的SessionKey */
		sessionKey = jsonObject.getString("sessionkey");
		/** 驼峰规则注释: 用于网络连接的SecretKey */
		secretKey = jsonObject.getString("srt_key");
		/** 驼峰规则注释: 头像地址 */
		headUrl = jsonObject.getString("head_url");
		/** 驼峰规则注释: 用户Id */
		uid = jsonObject.getLong("uid");
		/** 驼峰规则注释: 用户名称 */
		userName = jsonObject.getString("name");
		
		/** 驼峰规则注释: 登录次数 */
		loginCount = Variables.loginCount;
		
		/** 驼峰规则注释: 在登录后，从服务器返回的，暂未明晰作用的一个数字签名 */
		ticket = jsonObject.getString("ticket");
		
		/**
		 * 当未完善资料时，此值非零。
		 * */
		fillStage = (int)jsonObject.getLong("perfect_code");
		
		// The credentials are written into the given object itself before it is serialized, so the
		// caller's object changes too and jsonValue holds its original keys plus these two.
		jsonObject.putString("logininfo_account", account);
		jsonObject.putString("logininfo_password", password);
		this.jsonValue = jsonObject.toJson();
	}
	
	/**
	 * Account and password come from the caller; the other keys match those the default
	 * constructor and buildJsonValue write, with login_count and fill_stage added.
	 */
	private LoginInfo(String account, String password, JsonObject jsonObj){
		
		/** 驼峰规则注释: 用户登录的帐号 */
		this.account = account;
		/** 驼峰规则注释: 用户登录的密码 */
		this.password = password;
		/** 驼峰规则注释: 用于网络连接的SessionKey */
		sessionKey = jsonObj.getString("session_key");
		/** 驼峰规则注释: 用于网络连接的SecretKey */
		secretKey = jsonObj.getString("secret_key");
		/** 驼峰规则注释: 头像地址 */
		headUrl = jsonObj.getString("head_url");
		/** 驼峰规则注释: 用户Id */
		uid = jsonObj.getLong("uid");
		/** 驼峰规则注释: 用户名称 */
		userName = jsonObj.getString("user_name");
		
		/** 驼峰规则注释: 登录次数 */
		loginCount = jsonObj.getLong("login_count");
		
		/** 驼峰规则注释: 在登录后，从服务器返回的，暂未明晰作用的一个数字签名 */
		ticket = jsonObj.getString("ticket");
		
		/**
		 * 当未完善资料时，此值非零。
		 * */
		fillStage = (int)jsonObj.getLong("fill_stage");
		
		// As in the JSON-object constructor, the passed object gains the two credential keys
		// before serialization.
		jsonObj.putString("logininfo_account", this.account);
		jsonObj.putString("logininfo_password", this.password);

		jsonValue = jsonObj.toJson();
	}
	
	/**
	 * Rebuilds jsonValue from the current fields with the same keys as the default constructor, so
	 * both produce the same format.
	 */
	private void buildJsonValue(){
		final JsonObject jsonObject = new JsonObject();
		jsonObject.putString("logininfo_account", account);
		jsonObject.putString("logininfo_password", password);
		jsonObject.putString("session_key", sessionKey);
		jsonObject.putString("secret_key", secretKey);
		jsonObject.putString("head_url", headUrl);
		jsonObject.putString("user_name", userName);
		jsonObject.putLong("uid", uid);
		jsonObject.putString("ticket", ticket);
		jsonObject.putString("user_name", userName);
		jsonValue = jsonObject.toJson();
	}
	
	/**
	 * 把此对象所包含的数值放置到一个 Intent 中，可为跳转前准备数据，以便于跳转后得到所有的数据
	 * @param dst 目合所要获取到的数据
	 */
	public final void saveToIntent(final Intent dst){
		/** 驼峰规则注释: 用户登录的帐号 */
		dst.putExtra("logininfo_account", account);
		/** 驼峰规则注释: 用户登录的密码 */
		dst.putExtra("logininfo_password", password);
		/** 驼峰规则注释: 头像地址 */
		dst.putExtra("logininfo_head_url", headUrl);
		/**
		 * 当未完善资料时，此值非零。
		 * */
		dst.putExtra("logininfo_fill_stage", fillStage);
		
		// Numbers go in as long and int extras to match the getLongExtra and getIntExtra calls of
		// the Intent constructor; a mismatched type there would read back the default 0.
		dst.putExtra("logininfo_login_count", loginCount);
		dst.putExtra("logininfo_secret_key", secretKey);
		dst.putExtra("logininfo_session_key", sessionKey);
		dst.putExtra("logininfo_ticket", ticket);
		dst.putExtra("logininfo_uid", uid);
		dst.putExtra("logininfo_user_name", userName);
		dst.putExtra("logininfo_json_value", jsonValue);
	}
	
	@Override
	public String toString(){
		
		// The field listing is left to FieldsShowUtil, given the runtime class.
		return FieldsShowUtil.getFieldsString(this, getClass());
	}
}
