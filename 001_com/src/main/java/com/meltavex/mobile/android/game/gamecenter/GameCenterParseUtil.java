/*
 * Turns game center JSON objects into GameCenterInfo models. Each parse method returns null for
 * null input; otherwise it copies a fixed set of keys into a new model. Most parsers also derive
 * gameStatus from the installed-package set kept by GameManager. The parseBanner, parseListAd,
 * parseGame and parseMessage wrappers reuse a base parser, then fill the list-facing status field
 * from gameStatus through withListStatus.
 */
package com.meltavex.mobile.android.game.gamecenter;

import com.meltavex.mobile.android.game.base.manager.GameManager;
import com.meltavex.mobile.android.game.base.manager.GameStatus;
import com.meltavex.mobile.android.game.gamecenter.model.GameCenterInfo;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

public class GameCenterParseUtil
{
	/**
	 * Returns unKnown while the installed-package set is empty, even for a game that is installed.
	 * Otherwise it returns installed when the package name is in the set and needToDown when it is
	 * not. With the set {"a.b"}, package "a.b" gives installed and "c.d" gives needToDown. The
	 * result is never null.
	 */
	private static GameStatus getGameStatus(GameCenterInfo gameInfo)
	{
        GameStatus gameStatus = GameStatus.unKnown;
        if(GameManager.installedPackages.size() > 0 ) {
            if(GameManager.installedPackages.contains(gameInfo.packageName)){
                gameStatus = GameStatus.installed;
            }else{
                gameStatus = GameStatus.needToDown;
            }
        }
        return gameStatus;
	}
	/**
	 * 解析游戏中心专用
	 */
	public static GameCenterInfo parseGameCenterInfo(JsonObject result)
	{
		if (result == null)
		{
			return null;
		}

		GameCenterInfo gameCenterInfo = new GameCenterInfo();

		gameCenterInfo.bannerUrl = result.getString("banner_url");
		gameCenterInfo.h5Url = result.getString("h5url");
		gameCenterInfo.messageId = result.getNum("message_id");
		gameCenterInfo.appId = result.getNum("app_id");
		// The (int) cast keeps only the low 32 bits of the number.
		gameCenterInfo.gameType = (int) result.getNum("type");
		gameCenterInfo.md5 = result.getString("md5");
		gameCenterInfo.packageName= result.getString("package_name");
		gameCenterInfo.gameStatus = getGameStatus(gameCenterInfo);
		return gameCenterInfo;
	}

	public static GameCenterInfo parseAppInfo(JsonObject result) {
		if (result == null) {
			return null;
		}
		GameCenterInfo gameCenterInfo = new GameCenterInfo();
		gameCenterInfo.appId = result.getNum("app_id");
		gameCenterInfo.name = result.getString("app_name");
		gameCenterInfo.description = result.getString("app_description");
		gameCenterInfo.friendContent=result.getString("app_friendcontent");
		gameCenterInfo.md5 = result.getString("md5");
		gameCenterInfo.downloadUrl = result.getString("app_downloadurl");
		// Appends the current session sid and a fixed pt value with '&', which assumes the server
		// URL already carries a query string. The stored URL therefore changes whenever
		// Variables.sid changes.
		gameCenterInfo.downloadUrl += "&sid=" + Variables.sid + "&pt=100020008";
		// The icon URL goes into bannerUrl, the same field that parseGameCenterInfo fills from
		// banner_url.
		gameCenterInfo.bannerUrl = result.getString("app_icon");
		gameCenterInfo.isNew = (int) result.getNum("app_is_new");
		gameCenterInfo.packageName = result.getString("app_package");
		gameCenterInfo.appField = result.getString("app_ziduan");
		gameCenterInfo.type = (int) result.getNum("type");
		gameCenterInfo.h5Url = result.getString("h5url");
		gameCenterInfo.activityTitle = result.getString("activity_title");
		gameCenterInfo.leftLabel = result.getString("left_label");
		gameCenterInfo.rightLabel = result.getString("right_label");
		gameCenterInfo.leftState = (int) result.getNum("left_state");
		gameCenterInfo.rightState = (int) result.getNum("right_state");
		gameCenterInfo.gameStatus = getGameStatus(gameCenterInfo);
		return gameCenterInfo;
	}

	/**
	 * Unlike most parsers, this one leaves gameStatus unset and marks listType as 1.
	 */
	public static GameCenterInfo parseNewsInfo(JsonObject result) {
		if (result == null) {
			return null;
		}
		GameCenterInfo game = new GameCenterInfo();
		// Ids and the time pass through (int) casts, so a message_id of 2147483648 would be stored
		// as -2147483648.
		game.messageId = (int) result.getNum("message_id");
		game.appId = (int) result.getNum("app_id");
		result.getNum("app_page_id");
		game.title = result.getString("title");
		result.getString("content");
		game.type =  (int)result.getNum("type");
		game.h5Url = result.getString("h5url");
		result.getNum("os");
		result.getNum("order_num");
		game.md5 = result.getString("md5");
		result.getString("banner_url");
		result.getNum("banner_status");
		game.indexBanner = result.getString("index_banner");
		game.messageTime = (int) result.getNum("message_time");
        result.getString("package_name");
		game.listType = 1;
		return game;
	}

	/**
	 * Maps title to name and icon to bannerUrl, records message_time as sendTime, and sets
	 * needNotify to true.
	 */
	public static GameCenterInfo parseGameMessage(JsonObject result)
	{
		if (result == null)
		{
			return null;
		}

		GameCenterInfo gameCenterInfo = new GameCenterInfo();
		gameCenterInfo.name = result.getString("title");
		gameCenterInfo.h5Url = result.getString("h5url");
		gameCenterInfo.messageId = result.getNum("message_id");
		gameCenterInfo.appId = result.getNum("app_id");
		gameCenterInfo.bannerUrl = result.getString("icon");
		gameCenterInfo.sendTime = result.getNum("message_time");
		result.getNum("type");
        gameCenterInfo.md5 = result.getString("md5");
        gameCenterInfo.packageName = result.getString("package_name");
        gameCenterInfo.needNotify = true;
        gameCenterInfo.gameStatus = getGameStatus(gameCenterInfo);
		return gameCenterInfo;
	}

	/**
	 * Fills only name, appId, bannerUrl from icon, and blockState; gameStatus stays unset, so this
	 * model carries no install state.
	 */
	public static GameCenterInfo parseBlockedApp(JsonObject result) {
		if (result == null) {
			return null;
		}

		GameCenterInfo memberItem = new GameCenterInfo();
		memberItem.name = result.getString("app_name");
		memberItem.appId = result.getNum("app_id");
		memberItem.bannerUrl = result.getString("icon");

		result.getNum("user_id");
		memberItem.blockState = (int) result.getNum("block_state");
		return memberItem;
	}

    /**
     * Works like parseNewsInfo but keeps message_id and message_time without int casts. It also
     * fills bannerUrl from icon and the package name, computes gameStatus, and leaves listType
     * unset.
     */
    public static GameCenterInfo parseNewsItem(JsonObject result) {
        if (result == null) {
            return null;
        }
        GameCenterInfo game = new GameCenterInfo();
        game.messageId = result.getNum("message_id");
        game.appId = result.getNum("app_id");

        result.getNum("app_page_id");
        game.title = result.getString("title");
        result.getString("content");
        game.type =  (int)result.getNum("type");
        game.h5Url = result.getString("h5url");
        result.getNum("os");

        result.getNum("order_num");
        result.getString("banner_url");
        result.getNum("banner_status");
        game.indexBanner =  result.getString("index_banner");

        game.messageTime = result.getNum("message_time");
        game.bannerUrl = result.getString("icon");
        game.md5 = result.getString("md5");
        game.packageName = result.getString("package_name");
        game.gameStatus = getGameStatus(game);
        return game;
    }

	/** 游戏中心首页横幅: 同 parseGameCenterInfo */
	public static GameCenterInfo parseBanner(JsonObject result) {
		return withListStatus(parseGameCenterInfo(result));
	}

	/** 游戏列表里的广告位: 同 parseGameCenterInfo */
	public static GameCenterInfo parseListAd(JsonObject result) {
		return withListStatus(parseGameCenterInfo(result));
	}

	/** 游戏列表里的游戏: 同 parseAppInfo */
	public static GameCenterInfo parseGame(JsonObject result) {
		return withListStatus(parseAppInfo(result));
	}

	/** 游戏消息: 同 parseGameMessage */
	public static GameCenterInfo parseMessage(JsonObject result) {
		return withListStatus(parseGameMessage(result));
	}

	/** 列表读的是 status: 由解析时算出的 gameStatus 换算 */
	private static GameCenterInfo withListStatus(GameCenterInfo info) {
		if (info != null) {
			info.status = info.gameStatus == null ? GameStatus.DEFAULT : info.gameStatus.toListStatus();
		}
		return info;
	}
}
