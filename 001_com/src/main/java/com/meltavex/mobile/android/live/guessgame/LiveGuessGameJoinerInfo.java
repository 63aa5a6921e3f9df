/*
 * Turns the playerList array of a game-state JSON object into player records, using the previous
 * round's list to fill in what the new data leaves out. fromJsonList reads each player's fields.
 * Unless told to clear them, it takes the rank from computeRank and the current word either from
 * the JSON or, through findUserWord, from the same user in the previous list. Both helpers match
 * players by userId and use the first matching entry.
 */
package com.meltavex.mobile.android.live.guessgame;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * 参加游戏或观众的信息
 */

public class LiveGuessGameJoinerInfo {

	public long id;
	public long userId; //用户id
	public String userName; //用户昵称
	public String originUrl; //用户originUrl 
	public String headUrl; //用户头像
	public String mainUrl; //用户头像
	public String largeUrl; //用户头像
	public String tinyUrl; //用户头像
	public long roomId; //房间id
	public long gameId; //游戏id
	public int state; //状态
	public int score; //得分
	public String reward;
	public boolean afk;
	public long rightTime; //答对用时
	public int rightCount;
	public int wrongCount;
	/**
	 * Filled by computeRank with a change in score, not a position; set to 0 when the caller
	 * clears rewards.
	 */
	public int rank;
	/**
	 * After fromJsonList it holds at most one word: the first one in the JSON, or the one carried
	 * over from the previous list.
	 */
	public ArrayList<WordInfo> wordList = new ArrayList<LiveGuessGameJoinerInfo.WordInfo>(); 
	
	/**
	 * isClearNoAnswer 作为机制使用，若清空不应答词语，则设置为true；否则为false；
	 * 如：第一次游戏或重新进入
	 */
	public static ArrayList<LiveGuessGameJoinerInfo> fromJsonList( final ArrayList<LiveGuessGameJoinerInfo> lastGame ,
			JsonObject data, boolean mIsClearReward, boolean isClearNoAnswer) {
		// Stays null when playerList is missing or empty, so callers get null rather than an empty
		// list.
		ArrayList<LiveGuessGameJoinerInfo> list = null;
		JsonArray beans = data.getJsonArray("playerList");
		if (beans != null && beans.size() > 0) {
			JsonObject[] array = new JsonObject[beans.size()];
			beans.copyInto(array);
			list = new ArrayList<LiveGuessGameJoinerInfo>();
			LiveGuessGameJoinerInfo game = null;
			for (int i = 0; i < beans.size(); i++) {
				JsonObject object = array[i];
				if (object == null) {
					// 空元素处仍添加上一个玩家（首个玩家之前的空元素跳过）
					if (game != null) {
						// The same object is added a second time, so both list entries share one
						// instance and a change to one shows in both.
						list.add(game);
					}
					continue;
				}
				game = new LiveGuessGameJoinerInfo();
				game.id = object.getNum("id");
				game.userId = object.getNum("userId");
				game.userName = object.getString("userName");
				if(object.getJsonObject("userHeadUrl") != null) {
					JsonObject userHeadUrlObj = object.getJsonObject("userHeadUrl");
					game.tinyUrl = userHeadUrlObj.getString("tiny_url");
					game.headUrl = userHeadUrlObj.getString("head_url");
					game.mainUrl = userHeadUrlObj.getString("main_url");
					game.largeUrl = userHeadUrlObj.getString("large_url");
					game.originUrl = userHeadUrlObj.getString("origin_url");
				}

				game.roomId = object.getNum("roomId");
				game.gameId = object.getNum("gameId");
				game.state = (int) object.getNum("state");
				game.score = (int) object.getNum("score");
				if(object.containsKey("reward")) {
					game.reward = object.getString("reward");
				}
				if(object.containsKey("afk")) {
					// Only a value of exactly 1 counts as away; a missing key leaves the default
					// false.
					game.afk = object.getNum("afk") == 1  ? true : false;
				}
				game.rightTime = (int) object.getNum("rightTime");
				if (mIsClearReward) {
					game.rank = 0;
				} else {
					game.rank = computeRank(lastGame, game);
					
				}
				if (isClearNoAnswer) {
					game.wordList.clear();
				} else {
					// A wordList whose JSON text is exactly [{}] is treated like a missing one, so
					// the previous round's word is kept instead.
					if (object.containsKey("wordList")
							&& object.getJsonArray("wordList") != null
							&& !object.getJsonArray("wordList").toJsonString()
									.equals("[{}]")) {
						JsonArray wordBeans = object.getJsonArray("wordList");
						if (wordBeans != null && wordBeans.size() > 0) {
							JsonObject[] array2 = new JsonObject[wordBeans
									.size()];
							wordBeans.copyInto(array2);
							LiveGuessGameJoinerInfo.WordInfo info = new LiveGuessGameJoinerInfo.WordInfo();
							// Only the first element is read; any later words in the array are
							// dropped.
							info.id = array2[0].getNum("id");
							info.round = (int) array2[0].getNum("round");
							info.happenTime = (int) array2[0]
									.getNum("happenTime");
							info.word = array2[0].getString("word");

							game.wordList.add(info);
						}
					} else {
						if (findUserWord(lastGame, game.userId) != null) {
							game.wordList.add(findUserWord(lastGame,
									game.userId));
						}
					}
				}
				list.add(game);
			}
		}
		return list;
	}

	private static WordInfo findUserWord(
			ArrayList<LiveGuessGameJoinerInfo> lastGame, long userId) {
		// Returns the first word of the first previous entry with this userId; a userId of 0, no
		// previous list, no match or a match with no words all give null.
		if (userId != 0 && lastGame != null && lastGame.size() != 0) {
			for (int i = 0; i < lastGame.size(); i++) {
				if (lastGame.get(i).userId == userId) {
					if (lastGame.get(i).wordList.size() == 0)
						return null;
					else
						return lastGame.get(i).wordList.get(0);
				}
			}
		}
		return null;

	}

	public static class WordInfo {

		public long id;
		public String word; // 词语
		public int round;
		public int happenTime;

	}

	// 与上一轮相比的得分变化；分数未变时沿用上一轮的值
	private static int computeRank(final ArrayList<LiveGuessGameJoinerInfo> lastGame, LiveGuessGameJoinerInfo currentGame) {
		// Example: with no previous round a player scoring 30 gets 30; if last round stored score
		// 30 and rank 5, a new score of 30 keeps 5 while 45 gives 15.
		if(lastGame == null || lastGame.size() == 0) {
			return currentGame.score;
		}
		for(int i = 0; i < lastGame.size(); i++) {
			if(lastGame.get(i).userId == currentGame.userId) {
				if(currentGame.score == lastGame.get(i).score) {
					return lastGame.get(i).rank;
				} else {
					return currentGame.score - lastGame.get(i).score;
				}
			}
		}
		return currentGame.score;
	}
}
