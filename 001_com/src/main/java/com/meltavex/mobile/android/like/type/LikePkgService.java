/*
 * Refreshes like packages from the network in a foreground IntentService, but only once session
 * and secret keys are set. onStartCommand starts foreground with a notification and then lets the
 * base class queue the intent for onHandleIntent. onHandleIntent builds a request for the in-use
 * package, or for package 1 when none is in use, plus a request for all likes, and sends both
 * through ServiceProvider.batchRun. The package callback loads a fresh package, falls back to the
 * default, or updates and merges the in-use package. The likes callback loads the fetched likes
 * minus the common ones.
 */
package com.meltavex.mobile.android.like.type;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.NotificationUtil;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

public class LikePkgService extends IntentService{

    private String logTag = LikePkgService.class.getSimpleName();

    public LikePkgService() {
        super("LikePkgService");
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // 缺少凭据时，不请求数据
        if (TextUtils.isEmpty(ServiceProvider.sessionKey)
                || TextUtils.isEmpty(ServiceProvider.secretKey)) {
            return;
        }

        final LikePkg usingPkg = LikePkgManager.loadPkg();

        // 没有使用中的包且处于随机状态时，不请求
        if(usingPkg == null && LikePkgManager.isInRandom()){
            return;
        }

        // 没有使用中的包时请求1号包，否则按照使用中的包id请求
        final int requestPkgId = usingPkg == null ? 1 : usingPkg.pkgId;

        // One parser instance is shared by both response callbacks below.
        LikeParser parser = new LikeParser();

        INetRequest pkgRequest = ServiceProvider.getLikePkgRequest(true, requestPkgId,
                new INetResponseWrapper() {
                    @Override
                    public void onSuccess(INetRequest request, final JsonObject jsonObject) {

                        // A null parse result leaves every package untouched.
                        LikePkg newPkg = parser.parsePkg(jsonObject);
                        if(newPkg == null){
                            return;
                        }

                        // 没有使用中的包时，直接加载新获取到的包
                        if(usingPkg == null){
                            LikeLoader.loadPkg(newPkg);
                            return;
                        }

                        // 新的包和使用中的包不同，恢复默认包，删除原使用的包
                        if(!usingPkg.equals(newPkg)){
                            // This branch runs only with a package in use, so requestPkgId equals
                            // that package's id: package 1 is swapped for the default but kept,
                            // and any other id is also deleted.
                            LikePkgManager.setDefaultPkg();
                            if(1 != requestPkgId){
                                LikePkgManager.deletePkg(usingPkg, false);
                            }
                            return;
                        }

                        // Changed fields are copied into the existing usingPkg object, so holders
                        // of that object see the update; the logs bracket the copy.
                        if(LikePkgManager.isPkgChanged(usingPkg, newPkg)){
                            Methods.logInfo("LikePkgManager", "=====update in use pkg begin=====");
                            Methods.logInfo("LikePkgManager", "before:" + usingPkg);
                            LikePkgManager.copyPkgFields(usingPkg, newPkg, true);
                            Methods.logInfo("LikePkgManager", "after:" + usingPkg);
                            Methods.logInfo("LikePkgManager", "=====update in use pkg end=====");
                        }

                        // Likes are merged whether or not any field changed.
                        LikePkgManager.mergePkgLikes(usingPkg, newPkg);

                    }
                });

        // 获取公用的 Like
        final List<Like> commonLikes = LikePkgManager.getCommonLikes();

        // commonLikes was read before the batch starts, so the filter uses the common likes as
        // they were when the requests were built.
        ServiceProvider.batchRun(pkgRequest, ServiceProvider.getAllLikesRequest(true,
                new INetResponseWrapper() {
                    @Override
                    public void onSuccess(INetRequest request, JsonObject jsonObject) {
                        List<Like> newAllLikes = parser.parseLikes(jsonObject);

                        if(Methods.isListEmpty(newAllLikes)){
                            return;
                        }

                        // 去掉公用的 Like
                        newAllLikes.removeAll(commonLikes);

                        // removeAll matches by equals, so each fetched like equal to a common one
                        // is dropped; if all were common, loadAll receives an empty list.
                        LikeLoader.loadAll(newAllLikes);
                    }
                }));

    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        Log.e(logTag, logTag + "onStartCommand");
        // Every start command calls startForeground with id 1, so repeated starts reuse one
        // notification, which onDestroy removes with stopForeground(true).
        startForeground(1, NotificationUtil.createNotification(this,
                "CHANEL_DOWNLOAD", "下载"));
        return super.onStartCommand(intent, flags, startId);
    }


}
