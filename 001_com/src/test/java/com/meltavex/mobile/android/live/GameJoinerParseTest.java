package com.meltavex.mobile.android.live;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meltavex.mobile.android.live.game.GameJoinerInfo;
import com.meltavex.mobile.android.live.guessgame.LiveGuessGameJoinerInfo;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The guess game's player list, parsed from the server's answer and parsed again with the last list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameJoinerParseTest {

    private static final String PLAYERS = "{\"playerList\": [null, {\"userId\": 5, \"userName\": \"ann\", \"score\": 3}]}";

    @Test
    public void hostListWithLeadingEmptyPlayerParsesAgain() {
        JsonObject answer = (JsonObject) JsonParser.parse(PLAYERS);
        ArrayList<GameJoinerInfo> first = GameJoinerInfo.parseJoiners(null, answer, false, false);
        ArrayList<GameJoinerInfo> second = GameJoinerInfo.parseJoiners(first, answer, false, false);
        assertEquals(1, second.size());
        assertEquals(5, second.get(0).userId);
    }

    @Test
    public void viewerListWithLeadingEmptyPlayerParsesAgain() {
        JsonObject answer = (JsonObject) JsonParser.parse(PLAYERS);
        ArrayList<LiveGuessGameJoinerInfo> first = LiveGuessGameJoinerInfo.fromJsonList(null, answer, false, false);
        ArrayList<LiveGuessGameJoinerInfo> second = LiveGuessGameJoinerInfo.fromJsonList(first, answer, false, false);
        assertEquals(1, second.size());
        assertEquals(5, second.get(0).userId);
    }
}
