/*
 * Handles the positive button of the push dialog: it starts the game download through
 * UserBehaviorImpl with a listener bound to the host activity and notification id, then closes the
 * host.
 */
package com.meltavex.mobile.android.ui;

import android.view.View;

import com.meltavex.mobile.android.game.base.manager.AppDownloadListerner;
import com.meltavex.mobile.android.game.base.manager.SDCardNotMountedException;
import com.meltavex.mobile.android.game.base.manager.UserBehaviorImpl;
import com.meltavex.mobile.android.game.gamecenter.model.PushGameInfo;

import java.io.FileNotFoundException;

class RenrenConceptDialogActivity$2 implements View.OnClickListener
{
	private PushGameInfo gameInfo;
	private UserBehaviorImpl userBehavior;
	private RenrenConceptDialogActivity activity;
	private int notiId;

	RenrenConceptDialogActivity$2(RenrenConceptDialogActivity activity, UserBehaviorImpl userBehavior, PushGameInfo gameInfo, int notiId)
	{
		this.activity = activity;
		this.userBehavior = userBehavior;
		this.gameInfo = gameInfo;
		this.notiId = notiId;
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			// The listener gets the host activity and the notification id that came in through the
			// intent.
			userBehavior.downloadGame(gameInfo, new AppDownloadListerner(activity.activity, notiId));
			// This runs only if downloadGame returns normally; if one of the three caught
			// exceptions is thrown, the trace is printed and the activity stays open.
			this.activity.activity.finish();
			
		} catch (NullPointerException e)
		{
			e.printStackTrace();
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (SDCardNotMountedException e)
		{
			e.printStackTrace();
		}
	}
}
