/*
 * Turns a game's playerList JSON into GameJoinerInfo objects, comparing each player with the
 * previous parse to derive a score change and to keep the last known word. parseJoiners walks the
 * array in order, and computeScoreDiff and findFirstWord look up the same userId in oldList,
 * taking the first match. The two flags let a caller zero all diffs or drop all words for one
 * parse.
 */
package com.meltavex.mobile.android.live.game;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class GameJoinerInfo {
    /**
     * Change in score since the previous parse, as set by parseJoiners; zero when resetDiff is
     * set, or when the score is unchanged and the old diff was zero.
     */
    public int diffScore;
    public String headUrl;
    public String mainUrl;
    public int rank;
    public int score;
    private int state;
    public String userName;
    private long id = 0;
    public long userId = 0;
    private long roomId = 0;
    private long gameId = 0;
    private long joinTime = 0;
    private String remark;
    private String avatarTag;
    private String gameName;
    private int type = 0;
    public String reward;
    /**
     * parseJoiners puts at most one word here: the first entry of the player's wordList, or the
     * one carried over from oldList.
     */
    public ArrayList<WordInfo> words = new ArrayList<>();

    public static class WordInfo {
        public int index;
        public long id = 0;
        public int type = 0;
        public String word;
    }

    /**
     * Returns null when playerList is missing or empty, otherwise one entry per array element,
     * except for null elements that come before the first non-null one.
     * oldList is the previous result and is used for score diffs and to carry a word forward. json
     * must not be null.
     */
    public static ArrayList<GameJoinerInfo> parseJoiners(ArrayList<GameJoinerInfo> oldList, JsonObject json, boolean resetDiff, boolean clearWords) {
        ArrayList<GameJoinerInfo> result = null;
        JsonArray jsonArray = json.getJsonArray("playerList");
        if (jsonArray != null && jsonArray.size() > 0) {
            JsonObject[] players = new JsonObject[jsonArray.size()];
            jsonArray.copyInto(players);
            result = new ArrayList<>();
            // a null entry adds the previously parsed joiner again
            GameJoinerInfo joiner = null;
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject player = players[i];
                if (player != null) {
                    GameJoinerInfo info = new GameJoinerInfo();
                    player.getNum("id");
                    info.userId = player.getNum("userId");
                    info.userName = player.getString("userName");
                    if (player != null && player.getJsonObject("userHeadUrl") != null) {
                        JsonObject headJson = player.getJsonObject("userHeadUrl");
                        headJson.getString("tiny_url");
                        info.headUrl = headJson.getString("head_url");
                        info.mainUrl = headJson.getString("main_url");
                        headJson.getString("large_url");
                        headJson.getString("origin_url");
                    }
                    player.getNum("roomId");
                    player.getNum("gameId");
                    player.getNum("state");
                    info.score = (int) player.getNum("score");
                    if (player.containsKey("reward")) {
                        info.reward = player.getString("reward");
                    }
                    player.getNum("rightTime");
                    if (resetDiff) {
                        info.diffScore = 0;
                    } else {
                        info.diffScore = computeScoreDiff(oldList, info);
                    }
                    if (clearWords) {
                        info.words.clear();
                    } else if (player.containsKey("wordList") && player.getJsonArray("wordList") != null && !player.getJsonArray("wordList").toJsonString().equals("[{}]")) {
                        JsonArray wordArray = player.getJsonArray("wordList");
                        if (wordArray != null && wordArray.size() > 0) {
                            JsonObject[] wordObjects = new JsonObject[wordArray.size()];
                            wordArray.copyInto(wordObjects);
                            // Only the first word object is read; its index and type stay at their
                            // defaults.
                            WordInfo wordInfo = new WordInfo();
                            wordInfo.id = wordObjects[0].getNum("id");
                            wordObjects[0].getNum("round");
                            wordObjects[0].getNum("happenTime");
                            wordInfo.word = wordObjects[0].getString("word");
                            info.words.add(wordInfo);
                        }
                    } else if (findFirstWord(oldList, info.userId) != null) {
                        // The WordInfo object from the old list itself is added, so both parses
                        // share that instance.
                        info.words.add(findFirstWord(oldList, info.userId));
                    }
                    joiner = info;
                }
                // Before the first non-null entry, joiner is still null, so a leading null element
                // is skipped.
                if (joiner != null) {
                    // For players [A, null, B] the result is [A, A, B]; for [null, A] it is [A].
                    result.add(joiner);
                }
            }
        }
        return result;
    }

    /**
     * Returns the first word of the first entry in list with this userId. It returns null when
     * userId is 0, no entry matches, or the first match has no words; later entries with the same
     * userId are not checked.
     */
    private static WordInfo findFirstWord(ArrayList<GameJoinerInfo> list, long userId) {
        if (userId == 0 || list == null || list.size() == 0) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).userId == userId) {
                if (list.get(i).words.size() == 0) {
                    return null;
                }
                return list.get(i).words.get(0);
            }
        }
        return null;
    }

    /**
     * Gives the new score minus the old one for the first entry with the same userId, and keeps
     * the old diffScore when the score is unchanged. It falls back to the full score when the
     * player is new or there is no old list. Example: old score 30 with diff 10; a new score of 45
     * gives 15, a new score of 30 keeps 10, and an unknown player scoring 45 gets 45.
     */
    private static int computeScoreDiff(ArrayList<GameJoinerInfo> list, GameJoinerInfo info) {
        if (list == null || list.size() == 0) {
            return info.score;
        }
        int defaultDiff = info.score;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).userId == info.userId) {
                return info.score == list.get(i).score ? list.get(i).diffScore : info.score - list.get(i).score;
            }
        }
        return defaultDiff;
    }
}
