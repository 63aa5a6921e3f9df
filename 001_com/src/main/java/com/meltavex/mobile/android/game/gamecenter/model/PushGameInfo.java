/*
 * Adds a single message string to GameBaseInfo's download fields.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

import java.io.Serializable;

public class PushGameInfo extends GameBaseInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	public String message;
}
