/*
 * Relays game download events as app broadcasts. Each final callback first runs the inherited
 * listener behavior or cancels the inherited notification. Then, only when the info is a
 * GameBaseInfo, it calls GamManagerBroadcast.sendGameNotification with its appId, package name and
 * the matching GameNotificationType. On success it also passes the game to
 * GameManager.getUserBehavior().handleDownloadedGame. The callbacks are final, so subclasses
 * cannot replace this broadcast behavior.
 */
package com.meltavex.mobile.android.game.base.manager;

import android.content.Context;

import com.meltavex.mobile.android.downloadWithNotify.DownloadBaseInfo;
import com.meltavex.mobile.android.downloadWithNotify.onProgressDownloadListener;
import com.meltavex.mobile.android.game.base.manager.GamManagerBroadcast.GameNotificationType;
import com.meltavex.mobile.android.game.gamecenter.model.GameBaseInfo;

import java.io.FileNotFoundException;

/**
 * 游戏DownloadListener的基类，本类主要处理下载广播及通知栏消息
 */
public class BaseOnGameDownloadListener extends  onProgressDownloadListener {
    public BaseOnGameDownloadListener(Context context, int downloadCategory) {
        super(context, downloadCategory);
    }

    @Override
    public final void onDownloadStart(final DownloadBaseInfo info) {
        // A null info skips both the inherited start handling and the broadcast.
        if (info != null) {
            super.onDownloadStart(info);
            if (info instanceof GameBaseInfo) {
                GameBaseInfo gameBaseInfo = (GameBaseInfo) info;

                GamManagerBroadcast.sendGameNotification(mContext, gameBaseInfo.appId,
                        gameBaseInfo.packageName, GameNotificationType.appDownloadStart);
            }
        }

    }

    public final void onDownloadCanceledNotify(DownloadBaseInfo info) {
        if (info != null) {
            // Cancel does not call super; it removes the notification shown under the inherited
            // notificationId itself.
            notificationManager.cancel(notificationId);

            if (info instanceof GameBaseInfo) {
                GameBaseInfo gameBaseInfo = (GameBaseInfo) info;
                GamManagerBroadcast.sendGameNotification(mContext, gameBaseInfo.appId,
                        gameBaseInfo.packageName, GameNotificationType.appDownloadCanceled);
            }
        }
    }

    @Override
    public final void onDownloadFailed(final DownloadBaseInfo info) {

        // There is no null check here: null still reaches super, and instanceof is false for null,
        // so no broadcast follows.
        super.onDownloadFailed(info);

        if (info instanceof GameBaseInfo) {
            GameBaseInfo gameBaseInfo = (GameBaseInfo) info;

            GamManagerBroadcast.sendGameNotification(mContext, gameBaseInfo.appId,
                    gameBaseInfo.packageName, GameNotificationType.appDownloadFailed);
        }
    }

    public final void notifyDownloadSuccess(DownloadBaseInfo info, String result) {
        if (info != null) {
            notificationManager.cancel(notificationId);

            if (info instanceof GameBaseInfo) {
                GameBaseInfo gbInfo = (GameBaseInfo) info;
                // The success broadcast goes out before handleDownloadedGame, so it is sent even
                // when that call fails.
                GamManagerBroadcast.sendGameNotification(mContext, gbInfo.appId, gbInfo.packageName,
                        GameNotificationType.appDownloadSucess);

                // NullPointerException, FileNotFoundException and SDCardNotMountedException are
                // printed and swallowed; any other exception propagates to the caller.
                try {
                    GameManager.getUserBehavior().handleDownloadedGame(gbInfo);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (SDCardNotMountedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
