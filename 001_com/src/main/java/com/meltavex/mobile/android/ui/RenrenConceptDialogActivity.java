/*
 * Shows a confirmation dialog for a pushed game, reading the dialog type, game info, notification
 * id and message from the launching intent's extras. Only type 1 builds a dialog. Its install
 * button hands the download to RenrenConceptDialogActivity$2, and its cancel button saves the
 * message through RenrenConceptDialogActivity$1. Both handlers finish this activity through the
 * activity field.
 */
package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.game.base.manager.UserBehaviorImpl;
import com.meltavex.mobile.android.game.gamecenter.model.PushGameInfo;

public class RenrenConceptDialogActivity extends Activity
{
	private static int pushDialogType = 1;
	private static String pushTypeKey = "STRING_PUSH_DIALOG_APK_FROM_COMPUTER_TO_MOBILE";
	private static String gameInfoKey = "GAME_INFO_PUSH_DIALOG_APK_FROM_COMPUTER_TO_MOBILE";
	private static String notiIdKey = "NOTIID_PUSH_DIALOG_APK_FROM_COMPUTER_TO_MOBILE";
	private static String pushMessageKey = "PUSH_MESSAGE_PUSH_DIALOG_APK_FROM_COMPUTER_TO_MOBILE";

	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The button handlers call finish through this field, so it must be set before the dialog
		// is built.
		activity = this;
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Bundle.getInt returns 0 when the key is absent, which falls into the default branch and
		// shows nothing.
		int type = bundle.getInt(pushTypeKey);
		switch (type)
		{
			case 1:
				final Resources res = getResources();
				PushGameInfo gameInfo = (PushGameInfo) bundle.getSerializable(gameInfoKey);
				final UserBehaviorImpl userBehavior = new UserBehaviorImpl();
				final int notiId = bundle.getInt(notiIdKey);
				final String message = bundle.getString(pushMessageKey);
				// The title is two string resources with the game name between them; gameInfo
				// comes from the serializable extra.
				final String title = res.getString(R.string.renren_concept_title) + gameInfo.name + res.getString(R.string.renren_concept_title2);
				final String content = res.getString(R.string.renren_concept_content);
				String confirmBtn = res.getString(R.string.install_confirm);
				String cancelBtn = res.getString(R.string.cancel);
				final RenrenConceptDialog.Builder alert = new RenrenConceptDialog.Builder(activity);
				// Outside-touch cancel is set to false, so the buttons are the intended way out;
				// each handler receives this activity to finish.
				alert.setMessage(content).setTitle(title)
						.setPositiveButton(confirmBtn, new RenrenConceptDialogActivity$2(this, userBehavior, gameInfo, notiId))
						.setNegativeButton(cancelBtn, new RenrenConceptDialogActivity$1(this, message))
						.setCanceledOnTouchOutside(false).create().show();
				break;

			default:

				break;
		}
	}

}
