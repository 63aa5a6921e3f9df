/*
 * Hosts the Cocos2d-x game backed by the like_remove_game native library. onCreate keeps the
 * screen on and stores the "special" extra in a static field. The static onGameFinished packs the
 * scores and that mode into a RESULT_OK intent on the current Cocos2dx activity, finishes it and
 * terminates the process.
 */
package com.meltavex.mobile.android.like.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class LikeRemoveGameActivity extends Cocos2dxActivity
{
  private static final String TAG = "LikeRemoveGameActivity";
  public static final int REQUEST_CODE_LIKE_GAME = 245;
  /**
   * Static so the static onGameFinished and getGameMode can read it. It is 0 when no intent or
   * extra is present.
   */
  private static int sGameMode = 0;

  public static int getGameMode() {
    return sGameMode;
  }

  public static void onGameFinished(int scoreX, int score, int extraScore, int actionCount)
  {
    StringBuilder builder = new StringBuilder("onGameFinished() called with score = [");
    builder.append(score).append("], scoreX = [").append(scoreX).append("], extraScore = [").append(extraScore).append("], actionCount = [").append(actionCount).append("]");
    Intent intent = new Intent();
    intent.putExtra("game_score", score);
    intent.putExtra("score_x", scoreX);
    intent.putExtra("extra_score", extraScore);
    intent.putExtra("action_count", actionCount);
    // Echoes the mode received at launch back with the result.
    intent.putExtra("special", sGameMode);
    Cocos2dxHelper.getActivity().setResult(Activity.RESULT_OK, intent);
    Cocos2dxHelper.getActivity().finish();
    Cocos2dxHelper.getActivity().overridePendingTransition(0, 2131034173);
    // Runs after finish and the transition override, ending the game process.
    Cocos2dxHelper.terminateProcess();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Cocos2dxHelper.setKeepScreenOn(true);
    if (getIntent() != null) {
      sGameMode = getIntent().getIntExtra("special", 0);
      StringBuilder builder = new StringBuilder("getIntent() sGameMode = ");
      builder.append(sGameMode);
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  protected void onLoadNativeLibraries()
  {
    try
    {
      System.loadLibrary("like_remove_game");
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
