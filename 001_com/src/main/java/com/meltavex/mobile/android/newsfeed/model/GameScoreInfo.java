/*
 * Pairs a total player count with the player list; count is set independently of the list's size.
 */
package com.meltavex.mobile.android.newsfeed.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GameScoreInfo implements Serializable {

    public int              count;

    public ArrayList<GameUser> users;
}
