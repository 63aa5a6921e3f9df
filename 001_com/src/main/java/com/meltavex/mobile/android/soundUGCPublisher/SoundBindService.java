/*
 * Uploads recorded voice clips in the background: voice comments on photos, shares and statuses, a
 * voice-only signature upload, and photo-plus-voice or voice-only status posts. onStartCommand
 * picks the path from the intent action and builds parallel key and value arrays whose last slot
 * is "sig". It signs all the other pairs through ServiceProvider.getSig and posts the fields and
 * files as a UTF-8 multipart form. Comment and signature requests go straight to Net_TaskManager,
 * while photo and voice status requests are built by buildRequest and handed to QueueManager. Each
 * request carries a Message whose what code (10, 20, 30, 40, 50, 60 or 70) and Sound_Pic_Data come
 * back to handleNetResponse, which updates the single status notification, broadcasts signature
 * results and deletes the voice file; finished notifications clear themselves through a
 * five-second alarm that restarts this service with the cancel action.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.publisher.photo.stamp.RandomStampUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.queue.GroupRequestModel;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.service.GetVoiceIdReceiver;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.ConstantUrls;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.NotificationUtil;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 后台上传语音（以及带语音的照片、语音评论），并通过通知栏显示发送状态。
 */
public class SoundBindService extends Service implements NetMessageUpdata {
    private static final String TAG = "BindServiceLog";

    private static boolean isRunning;

    /**
     * Extra key for the Sound_Pic_Data in the signature upload and pic-sound intents; the four
     * comment actions read it from the literal "Sound_Pic_Data" instead.
     */
    private static final String soundDataExtraKey = "soundbindsrvicedata";

    /**
     * Every action this service handles, the cancel action included, begins with this prefix;
     * onStartCommand hands any other action, or none, straight to the superclass.
     */
    private static String actionPrefix = "com.soundbindservice.action";

    /**
     * service intent action for upload sound only
     */

    private static String actionUploadSound = "com.soundbindservice.action.actionupload_sound";
    /**
     * service intent action for upload pic and sound
     */

    private static String actionUploadPicSound = "com.soundbindservice.action.actionuplad_pic_sound";

    /**
     * Photo comment intents carry the Sound_Pic_Data under "Sound_Pic_Data" together with url,
     * api_key, session_secrct_key, sessionkey, clientinfo, uid, aid, pid, content, rid, whisper
     * and isSourceSound extras; the reply is tagged photoCommentWhat.
     */
    static String actionUploadPhotosAddComment = "com.soundbindservice.action.actionuplad_photos_addComment";

    /**
     * Share comment intents use id and user_id where photo comments use uid, aid and pid, and have
     * no whisper extra; the reply is tagged shareCommentWhat.
     */
    private static String actionUploadShareAddComment = "com.soundbindservice.action.actionuplad_share_addComment";

    /**
     * Voice comment intents name the commented voice with voice_id and its owner with owner_id;
     * the reply is tagged voiceCommentWhat.
     */
    static String actionUploadStatusCreateVoiceComment = "com.soundbindservice.action.actionuplad_status_createVoiceComment";

    /**
     * Status comment intents carry owner_id and status_id besides the common credential and
     * content extras.
     */
    private static String actionUploadStatusAddComment = "com.soundbindservice.action.actionuplad_status_addComment";

    /**
     * Fired by the alarm from showNotification; onStartCommand cancels the notification given by
     * notificationIdKey, or notification 100 when that extra is missing or 0.
     */
    private static String actionCancelNotify = "com.soundbindservice.action.cancelnotify";

    /**
     * Extra keys for the pic-sound action, written by startPicSoundUpload and read back in the
     * last branch of onStartCommand; PLACE_DATA doubles as the "place_data" field name of the
     * photo request.
     */
    private static String PLACE_DATA = "place_data";

    private static String privacyDataKey = "privacy_data";

    private static String tagDataKey = "tag_data";

    private static String stampDataKey = "stamp_data";

    private static String cameraFilterDataKey = "camera_filter_data";

    private static String stampListKey = "stamp_list";

    /**
     * The alarm intent built in showNotification sets no such extra, so the cancel action it fires
     * reads the default 0 and falls back to notification 100.
     */
    private static String notificationIdKey = "notification_id";

    /**
     * Broadcast only for the signature upload (tag 30) with the boolean extra
     * "sound_bind_service_send_result"; a decoded reply also adds the raw response text and the
     * sent Sound_Pic_Data.
     */
    public static String sendResultAction = "com.soundbindservice.sound_servie_send_result";

    private static final String requestIdKey = "requestId";

    private static final String sendStatusKey = "sendStatus";

    /**
     * 评论的声音上传的时候，立刻上传的command id
     */
    private int photoCommentWhat = 60;

    /**
     * Tags for share comment (50) and voice comment (40) replies; handleNetResponse treats 40, 50,
     * 60 and 70 alike, so these values only need to stay clear of 10, 20 and 30.
     */
    private int shareCommentWhat = 50;

    private int voiceCommentWhat = 40;

    /**
     * Kept apart from the 30 that sendAddSignature uses, so status comment replies take the comment
     * path in handleNetResponse.
     */
    private int statusCommentWhat = 70;

    private boolean uploading;

    private int sendCount;

    private int errorCount;

    private int lastPrivacy;

    private String lastTagData;

    private String lastPlaceData;

    private int lastNotifyId;

    /**
     * One binder per service instance, handed to every client that binds.
     */
    private SoundBindService$MyBinder binder = new SoundBindService$MyBinder(this);

    /**
     * Created on first use by sendAddSignature or sendRequest; onDestroy releases it only when one
     * of them has run.
     */
    private Net_TaskManager netTaskManager;

    @Override
    public IBinder onBind(Intent intent) {
        Methods.logInfo(TAG, "start onBind~~~");
        return binder;
    }

    @Override
    public void onCreate() {

        Methods.logInfo(TAG, "start onCreate~~~");
        super.onCreate();
    }

    @Override
    public void onDestroy() {

        // true also removes the foreground notification that onStartCommand posts on Android O and
        // later.
        stopForeground(true);
        Methods.logInfo(TAG, "start onDestroy~~~");
        if (this.netTaskManager != null) {
            this.netTaskManager.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {

        Methods.logInfo(TAG, "start onRebind~~~");
        super.onRebind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {

        Methods.logInfo(TAG, "start onStart~~~");
        super.onStart(intent, startId);
    }

    /**
     * Called on the main thread for each startService call. It dispatches on the action to the
     * cancel handler, four comment uploads, the signature upload, or the pic-sound fallback, which
     * also catches any other prefixed action. Every path returns the superclass result, so the
     * start mode does not depend on the branch taken.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs before any check, so even an intent that is ignored below puts the service in the
        // foreground, using id 1 so it stays apart from upload status notification 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1, NotificationUtil.buildNotification(this, "CHANEL_TASK", "任务"));
        }
        Methods.logInfo(TAG, "start onStartCommand~~~");
        // A null intent, as the system delivers when it restarts a sticky service, or a null or
        // foreign action, does nothing beyond the foreground call above.
        if (intent == null || intent.getAction() == null
                || (!intent.getAction().startsWith(actionPrefix) && !actionCancelNotify.equals(intent.getAction()))) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (actionCancelNotify.equals(intent.getAction())) {
            int notificationId = intent.getIntExtra(notificationIdKey, 0);
            NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The extra defaults to 0 and 0 is mapped to 100, so without a non-zero id this
            // cancels the upload status notification.
            if (notificationId == 0) {
                notificationId = 100;
            }
            mgr.cancel(notificationId);

            return super.onStartCommand(intent, flags, startId);
        }

        // Each comment branch reads its credentials from the intent rather than from
        // ServiceProvider, so the caller decides which session signs the request.
        if (actionUploadPhotosAddComment.equals(intent.getAction())) {
            Sound_Pic_Data soundData = intent.getParcelableExtra("Sound_Pic_Data");
            String url = intent.getStringExtra("url");
            String api_key = intent.getStringExtra("api_key");
            String secretKey = intent.getStringExtra("session_secrct_key");
            String sessionkey = intent.getStringExtra("sessionkey");
            String clientInfo = intent.getStringExtra("clientinfo");
            // Missing numeric ids default to -1 and are sent as the text "-1".
            long uid = intent.getLongExtra("uid", -1l);
            long aid = intent.getLongExtra("aid", -1l);
            long pid = intent.getLongExtra("pid", -1l);
            String content = intent.getStringExtra("content");
            long rid = intent.getLongExtra("rid", -1l);
            boolean whisper = intent.getBooleanExtra("whisper", false);
            boolean isSourceSound = intent.getBooleanExtra("isSourceSound", false);
            // voice_size is -1 when the data has no voice path; a path to a missing file gives 0,
            // since File.length returns 0 then.
            long voiceSize = -1l;
            if (soundData.getVoicePath() != null) {
                voiceSize = new File(soundData.getVoicePath()).length();
            }
            String[] keys = null;
            String[] contents = null;
            // rid > 0 adds a "rid" pair; 0 or the -1 default leaves both the key and value out so
            // the arrays stay aligned. Example: rid 0 gives 17 keys, while rid 5 gives 18 with
            // "rid"="5" at index 11 between misc and whisper.
            if (rid > 0) {
                keys = new String[] { "api_key", "call_id", "v", "session_key", "uid", "aid", "pid", "content", "format",
                        "client_info", "misc", "rid", "whisper", "voice_length", "voice_size", "voice_rate", "htf", "sig" };
                // call_id is the current time in milliseconds, misc comes from buildStatString
                // with isSourceSound as its source flag, and the trailing "" is the sig slot
                // sendRequest fills.
                contents = new String[] { api_key, String.valueOf(System.currentTimeMillis()), "1.0", sessionkey,
                        uid + "", aid + "", pid + "", content, "JSON", clientInfo,
                        buildStatString(soundData.htf, soundData.soundTime, isSourceSound), rid == 0 ? "" : rid + "",
                        whisper ? "1" : "0", soundData.soundTime + "", voiceSize + "", soundData.voiceRate + "",
                        soundData.htf + "", "" };
            } else {
                keys = new String[] { "api_key", "call_id", "v", "session_key", "uid", "aid", "pid", "content", "format",
                        "client_info", "misc", "whisper", "voice_length", "voice_size", "voice_rate", "htf", "sig" };
                contents = new String[] { api_key, String.valueOf(System.currentTimeMillis()), "1.0", sessionkey,
                        uid + "", aid + "", pid + "", content, "JSON", clientInfo,
                        buildStatString(soundData.htf, soundData.soundTime, isSourceSound), whisper ? "1" : "0",
                        soundData.soundTime + "", voiceSize + "", soundData.voiceRate + "", soundData.htf + "", "" };
            }

            // sendRequest signs the fields, hands the task to Net_TaskManager at once and shows
            // the sending notification.
            sendRequest(url, soundData, keys, contents, secretKey, this.photoCommentWhat);
        } else if (actionUploadShareAddComment.equals(intent.getAction())) {
            Sound_Pic_Data soundData = intent.getParcelableExtra("Sound_Pic_Data");
            String url = intent.getStringExtra("url");
            String api_key = intent.getStringExtra("api_key");
            String secretKey = intent.getStringExtra("session_secrct_key");
            String sessionkey = intent.getStringExtra("sessionkey");
            String clientInfo = intent.getStringExtra("clientinfo");
            long id = intent.getLongExtra("id", -1l);
            long user_id = intent.getLongExtra("user_id", -1l);
            String content = intent.getStringExtra("content");
            long rid = intent.getLongExtra("rid", -1l);
            boolean isSourceSound = intent.getBooleanExtra("isSourceSound", false);
            long voiceSize = -1l;
            if (soundData.getVoicePath() != null) {
                voiceSize = new File(soundData.getVoicePath()).length();
            }
            String[] keys = null;
            String[] contents = null;
            // With rid > 0 there are 16 keys and rid sits at index 10 after misc; otherwise 15.
            if (rid > 0) {
                keys = new String[] { "api_key", "call_id", "v", "session_key", "id", "user_id", "content", "format",
                        "client_info", "misc", "rid", "voice_length", "voice_size", "voice_rate", "htf", "sig" };
                contents = new String[] { api_key, String.valueOf(System.currentTimeMillis()), "1.0", sessionkey,
                        id + "", user_id + "", content, "JSON", clientInfo,
                        buildStatString(soundData.htf, soundData.soundTime, isSourceSound), rid + "",
                        soundData.soundTime + "", voiceSize + "", soundData.voiceRate + "", soundData.htf + "", "" };
            } else {
                keys = new String[] { "api_key", "call_id", "v", "session_key", "id", "user_id", "content", "format",
                        "client_info", "misc", "voice_length", "voice_size", "voice_rate", "htf", "sig" };
                contents = new String[] { api_key, String.valueOf(System.currentTimeMillis()), "1.0", sessionkey,
                        id + "", user_id + "", content, "JSON", clientInfo,
                        buildStatString(soundData.htf, soundData.soundTime, isSourceSound), soundData.soundTime + "",
                        voiceSize + "", soundData.voiceRate + "", soundData.htf + "", "" };
            }

            this.sendRequest(url, soundData, keys, contents, secretKey, this.shareCommentWhat);
        } else if (actionUploadStatusCreateVoiceComment.equals(intent.getAction())) {
            Sound_Pic_Data soundData = intent.getParcelableExtra("Sound_Pic_Data");
            String url = intent.getStringExtra("url");
            String api_key = intent.getStringExtra("api_key");
            String secretKey = intent.getStringExtra("session_secrct_key");
            String sessionkey = intent.getStringExtra("sessionkey");
            String clientInfo = intent.getStringExtra("clientinfo");
            long owner_id = intent.getLongExtra("owner_id", -1l);
            String content = intent.getStringExtra("content");
            // Here content precedes voice_id; keys and contents are matched by index both when
            // signing and when adding form fields, so any reorder must change the two arrays
            // together.
            long voice_id = intent.getLongExtra("voice_id", -1l);
            long rid = intent.getLongExtra("rid", -1l);
            boolean isSourceSound = intent.getBooleanExtra("isSourceSound", false);
            long voiceSize = -1l;
            if (soundData.getVoicePath() != null) {
                voiceSize = new File(soundData.getVoicePath()).length();
            }
            String[] keys = null;
            String[] contents = null;
            if (rid > 0) {
                keys = new String[] { "api_key", "call_id", "v", "session_key", "owner_id", "content", "voice_id", "format",
                        "client_info", "misc", "rid", "voice_length", "voice_size", "voice_rate", "htf", "sig" };
                contents = new String[] { api_key, String.valueOf(System.currentTimeMillis()), "1.0", sessionkey,
                        owner_id + "", content, voice_id + "", "JSON", clientInfo,
                        buildStatString(soundData.htf, soundData.soundTime, isSourceSound), rid == 0 ? "" : rid + "",
                        soundData.soundTime + "", voiceSize + "", soundData.voiceRate + "", soundData.htf + "", "" };
            } else {
                keys = new String[] { "api_key", "call_id", "v", "session_key", "owner_id", "content", "voice_id", "format",
                        "client_info", "misc", "voice_length", "voice_size", "voice_rate", "htf", "sig" };
                contents = new String[] { api_key, String.valueOf(System.currentTimeMillis()), "1.0", sessionkey,
                        owner_id + "", content, voice_id + "", "JSON", clientInfo,
                        buildStatString(soundData.htf, soundData.soundTime, isSourceSound), soundData.soundTime + "",
                        voiceSize + "", soundData.voiceRate + "", soundData.htf + "", "" };
            }

            sendRequest(url, soundData, keys, contents, secretKey, this.voiceCommentWhat);
        } else if (actionUploadStatusAddComment.equals(intent.getAction())) {
            Sound_Pic_Data soundData = intent.getParcelableExtra("Sound_Pic_Data");
            String url = intent.getStringExtra("url");
            String api_key = intent.getStringExtra("api_key");
            String secretKey = intent.getStringExtra("session_secrct_key");
            String sessionkey = intent.getStringExtra("sessionkey");
            String clientInfo = intent.getStringExtra("clientinfo");
            long owner_id = intent.getLongExtra("owner_id", -1l);
            // status_id defaults to -1 like the other ids; with rid > 0 the key list grows from 15
            // to 16 with rid at index 10.
            long status_id = intent.getLongExtra("status_id", -1l);
            long rid = intent.getLongExtra("rid", -1l);
            String content = intent.getStringExtra("content");
            boolean isSourceSound = intent.getBooleanExtra("isSourceSound", false);
            long voiceSize = -1l;
            if (soundData.getVoicePath() != null) {
                voiceSize = new File(soundData.getVoicePath()).length();
            }
            String[] keys = null;
            String[] contents = null;
            if (rid > 0) {
                keys = new String[] { "api_key", "call_id", "v", "session_key", "owner_id", "status_id", "content", "format",
                        "client_info", "misc", "rid", "voice_length", "voice_size", "voice_rate", "htf", "sig" };
                contents = new String[] { api_key, String.valueOf(System.currentTimeMillis()), "1.0", sessionkey,
                        owner_id + "", status_id + "", content, "JSON", clientInfo,
                        buildStatString(soundData.htf, soundData.soundTime, isSourceSound), rid == 0 ? "" : rid + "",
                        soundData.soundTime + "", voiceSize + "", soundData.voiceRate + "", soundData.htf + "", "" };
            } else {
                keys = new String[] { "api_key", "call_id", "v", "session_key", "owner_id", "status_id", "content", "format",
                        "client_info", "misc", "voice_length", "voice_size", "voice_rate", "htf", "sig" };
                contents = new String[] { api_key, String.valueOf(System.currentTimeMillis()), "1.0", sessionkey,
                        owner_id + "", status_id + "", content, "JSON", clientInfo,
                        buildStatString(soundData.htf, soundData.soundTime, isSourceSound), soundData.soundTime + "",
                        voiceSize + "", soundData.voiceRate + "", soundData.htf + "", "" };
            }

            sendRequest(url, soundData, keys, contents, secretKey, this.statusCommentWhat);
        } else if (actionUploadSound.equals(intent.getAction())) {

            // Unlike the comment branches, this one takes api key, session key and secret key from
            // ServiceProvider's static fields, and only content comes from the intent.
            Sound_Pic_Data soundData = intent.getParcelableExtra(soundDataExtraKey);
            String content = intent.getStringExtra("content");

            int dutration = soundData.soundTime;
            int rate = soundData.voiceRate;
            String filePath = soundData.getVoicePath();
            long fileLength = -1;
            // TextUtils.isEmpty treats null and "" alike, so either sends voiceSize -1.
            if (!TextUtils.isEmpty(filePath)) {
                fileLength = new File(filePath).length();
            }
            // first is the client info field name and second its value, so that key is whatever
            // getClientInfoPair returns rather than a literal.
            Pair<String, String> ss = ServiceProvider.getClientInfoPair();
            // "api_key", "call_id", "v", "session_key","content","voiceLength","voiceSize","voiceRate", clientinfo,"sig" 
            String[] keys = null;
            String[] value = null;
            String sig = "";

            // Ten keys with camelCase voice fields, unlike the snake_case comment fields;
            // sendAddSignature signs the first nine pairs and writes the signature into the tenth.
            keys = new String[] { "api_key", "call_id", "v", "session_key", "content", "voiceLength", "voiceSize", "voiceRate",
                    ss.first, "sig" };
            value = new String[] { ServiceProvider.m_apiKey, String.valueOf(System.currentTimeMillis()), "1.0",
                    ServiceProvider.m_sessionKey, content, String.valueOf(dutration), String.valueOf(fileLength),
                    String.valueOf(rate), ss.second, sig };

            // No sending notification is shown for this path, and callers learn the outcome from
            // the sendResultAction broadcast.
            sendAddSignature(soundData, keys, value, ServiceProvider.m_secretKey);

        } else {

            // The pic-sound action and any other prefixed action land here. Data not marked
            // isSuccessRecord is dropped with no notification.
            Sound_Pic_Data soundData = intent.getParcelableExtra(soundDataExtraKey);

            if (soundData == null || !soundData.isSuccessRecord) {
                return super.onStartCommand(intent, flags, startId);
            }

            String placeData = intent.getStringExtra(PLACE_DATA);
            // 99 is what gets sent as sourceControl when the caller left out the privacy extra.
            int privacyData = intent.getIntExtra(privacyDataKey, 99);
            String tagData = intent.getStringExtra(tagDataKey);
            String stampData = intent.getStringExtra(stampDataKey);
            String cameraFilterData = intent.getStringExtra(cameraFilterDataKey);
            // May be null; it is passed on as the single varargs entry, where
            // RandomStampUtil.hasStamps decides whether stamps are drawn.
            ArrayList<Stamp> stampList = intent.getParcelableArrayListExtra(stampListKey);
            Http_RequestData data = null;
            // This checks picPath for null while buildRequest checks it with TextUtils.isEmpty, so
            // an empty picPath takes this photo branch but still yields the voice status request.
            if (soundData.picPath != null) {
                data = buildRequest(soundData, placeData, privacyData, tagData, stampData, cameraFilterData, 0, 0, stampList);
                if (data != null) {
                    // Each enabled share flag adds its share type only if absent, so restarting
                    // the same data adds no duplicates, and updateShareTypes runs after each one;
                    // a null request from a failed MD5 check skips all of it.
                    if (soundData.shareWx) {
                        soundData.shareWx = true;
                        if (!soundData.shareTypes.contains(GroupRequestModel.SHARE_TYPE.WX)) {
                            soundData.shareTypes.add(GroupRequestModel.SHARE_TYPE.WX);
                        }
                        soundData.updateShareTypes();
                    }
                    if (soundData.shareWb) {
                        soundData.shareWb = true;
                        if (!soundData.shareTypes.contains(GroupRequestModel.SHARE_TYPE.WB)) {
                            soundData.shareTypes.add(GroupRequestModel.SHARE_TYPE.WB);
                        }
                        soundData.updateShareTypes();
                    }
                    if (soundData.shareQq) {
                        soundData.shareQq = true;
                        if (!soundData.shareTypes.contains(GroupRequestModel.SHARE_TYPE.QQ)) {
                            soundData.shareTypes.add(GroupRequestModel.SHARE_TYPE.QQ);
                        }
                        soundData.updateShareTypes();
                    }
                    // Handed to QueueManager instead of Net_TaskManager, so this service shows no
                    // sending notification for it.
                    QueueManager.getInstance().addRequest(data, false);
                }
                return super.onStartCommand(intent, flags, startId);
            } else {
                // Voice-only post: place, tag, stamp and filter extras are dropped and no stamp
                // list is passed.
                data = buildRequest(soundData, null, privacyData, null, null, null, 0, 0);
                if (data != null) {
                    QueueManager.getInstance().addRequest(data, false);
                }
                return super.onStartCommand(intent, flags, startId);
            }
        }
        // Reached after each comment branch and the signature upload branch.
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public boolean onUnbind(Intent intent) {
        Methods.logInfo(TAG, "start onUnbind~~~");
        /**
         * 返回true，再次绑定时回调onRebind
         */
        return true;
    }

    /**
     * Uploads the recorded sound with its text. The service signs the request with the session
     * that ServiceProvider holds, which is the one the caller passes.
     */
    public static void startPublish(Context context, Sound_Pic_Data soundData, long userId, String sessionKey,
            String secretKey, String ticket, String clientInfo) {
        // A null textContent is sent as empty content.
        startSoundUpload(context, soundData, soundData.textContent == null ? "" : soundData.textContent);
    }

    /**
     * Starts the signature upload; callers learn its result from the sendResultAction broadcast.
     */
    public static void startSoundUpload(Context context, Sound_Pic_Data soundData, String content) {

        Intent intent = new Intent(context, SoundBindService.class);
        intent.setAction(actionUploadSound);
        intent.putExtra("content", content);
        intent.putExtra(soundDataExtraKey, soundData);
        context.startService(intent);
    }

    /**
     * Starts a photo-plus-voice upload, or a voice-only one when picPath is null. soundData must
     * have isSuccessRecord set or the service drops it.
     */
    public static void startPicSoundUpload(Context context, Sound_Pic_Data soundData, String placeData, int privacyData,
            String tagData, String stampData, String cameraFilterData, ArrayList<Stamp> stampList) {
        // Each extra uses the key the last branch of onStartCommand reads back, with the data
        // under soundDataExtraKey.
        Intent intent = new Intent(context, SoundBindService.class);
        intent.setAction(actionUploadPicSound);
        intent.putExtra(soundDataExtraKey, soundData);
        intent.putExtra(PLACE_DATA, placeData);
        intent.putExtra(privacyDataKey, privacyData);
        intent.putExtra(tagDataKey, tagData);
        intent.putExtra(stampDataKey, stampData);
        intent.putExtra(cameraFilterDataKey, cameraFilterData);
        intent.putParcelableArrayListExtra(stampListKey, stampList);
        context.startService(intent);
    }

    /**
     * Signs and sends the signature upload. keys and content must be the same length with "sig"
     * last: every earlier pair is joined as "key=value", with values cut to their first 50
     * characters, getSig turns that list into the signature, and it replaces the last value.
     * Example: a 120-character content is signed on its first 50 characters but sent whole. The
     * reply comes back tagged 30.
     */
    private NetTask sendAddSignature(Sound_Pic_Data soundData, String[] keys, String[] content, String secretKey) {
        String sig = null;
        String[] sigPre = new String[keys.length - 1];

        for (int i = 0; i < sigPre.length; i++) {
            String tem = content[i];
            // A null value is kept and joins as "key=null", while the form below is given the null
            // itself.
            if ((tem != null) && (tem.length() > 50)) {
                tem = content[i].substring(0, 50);
            }

            sigPre[i] = keys[i] + "=" + tem;
        }

        sig = ServiceProvider.getSig(sigPre, secretKey);
        // content is written in place, so the caller's array holds the signature after this call.
        content[content.length - 1] = sig;

        Multipart_Form form = Multipart_Form.create("UTF-8", this);

        for (int i = 0; i < keys.length; ++i) {
            form.addField(keys[i], content[i]);
        }
        // Attached after all fields as part "voicedata" with type audio/mpeg and suffix .mp3.
        form.addFile("voicedata", soundData.getVoicePath(), "audio/mpeg", ".mp3");
        form.finish();

        Http_RequestData data = new Http_RequestData();
        Message message = Message.obtain();
        // 30 marks a signature upload: handleNetResponse answers it with a broadcast and resets
        // the send flags only for response code 3.
        message.what = 30;
        message.obj = soundData;
        data.setRequest(ConstantUrls.apiUrl + "/user/addSignature", form, 1, message, soundData);
        // Same lazy creation as in sendRequest; whichever runs first creates the shared instance.
        if (this.netTaskManager == null) {
            this.netTaskManager = Net_TaskManager.getInstance(this);
        }
        return netTaskManager.addTask(this, data);
    }

    /**
     * Builds a signed multipart request without sending it: /photos/uploadbin tagged 10 when
     * picPath is non-empty, else /status/createVoice tagged 20. Only the first stampLists entry is
     * read. It returns null only when the voice file fails the MD5 check, and it changes soundData
     * by clearing soundDataMd5 and possibly pointing picPath at a compressed copy.
     */
    private Http_RequestData buildRequest(Sound_Pic_Data soundData, String placeData, int privacyData, String tagData,
            String stampData, String cameraFilterData, long requestTime, int requestFlags, List<Stamp>... stampLists) {
        Http_RequestData requestData = new Http_RequestData();
        // Tag data is stored on the request object as well as sent in the tag_list field of the
        // photo form.
        requestData.setTagData(tagData);

        // 校验语音文件的md5，防止文件被篡改
        if ((!soundData.skipMd5Check) && (!TextUtils.isEmpty(soundData.getVoicePath()))) {
            File voiceFile = new File(soundData.getVoicePath());
            String soundDataMd5 = "";
            // A missing file or an IOException leaves the local MD5 empty, so any stored MD5 then
            // counts as a mismatch and the send is cancelled with a toast.
            if (voiceFile.exists()) {
                try {
                    soundDataMd5 = Md5.getFileMd5(voiceFile);
                    new StringBuilder("soundDataMd5 is ").append(soundDataMd5).toString();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // A null or empty stored MD5 skips the comparison, so only data that recorded an MD5
            // is checked.
            if (!TextUtils.isEmpty(soundData.soundDataMd5) && (!soundData.soundDataMd5.equals(soundDataMd5))) {
                Methods.showToast("语音文件已经被篡改，发送取消", true);
                return null;
            }
        }
        // Cleared once the check passes or is skipped, so building the same data again skips the
        // comparison.
        soundData.soundDataMd5 = null;

        if (!TextUtils.isEmpty(soundData.picPath)) {
            String filePath = soundData.picPath;
            // Stamps are drawn into a separate file; soundData.picPath keeps the unstamped path
            // until compression replaces it.
            if ((stampLists.length > 0) && (RandomStampUtil.hasStamps(stampLists[0]))) {

                filePath = RandomStampUtil.applyStamps(soundData.picPath, stampLists[0]);
            }

            String url = ConstantUrls.apiUrl + "/photos/uploadbin";

            long fileLength = -1;
            // fileLength stays -1 without a voice path, as in the comment branches.
            String voiceFilePath = soundData.getVoicePath();

            if (voiceFilePath != null) {
                fileLength = new File(voiceFilePath).length();
            }

            // "2" goes out as default_album_switch when albumId is empty; a non-empty albumId is
            // sent as aid and switches it to "-1".
            String defaultAlbumSwitch = "2";
            if (!TextUtils.isEmpty(soundData.albumId)) {
                defaultAlbumSwitch = "-1";
            }
            Pair<String, String> ss = ServiceProvider.getClientInfoPair();
            String[] keys = null;
            String[] content = null;
            String sig = "";
            // Keys and values pair by index: sourceControl carries privacyData while privacy_flag
            // is the constant "1", chart_list carries stampData, filter_list carries
            // cameraFilterData, and misc is built with its source flag set to true.
            keys = new String[] { "api_key", "call_id", "session_key", "format", "aid", "caption", "upload_type", "v", ss.first,
                    "misc", PLACE_DATA, "default_album_switch", "voice_length", "voice_size", "voice_rate", "htf",
                    "watermarkinfo", "has_tag", "tag_list", "sourceControl", "privacy_flag", "chart_list", "filter_list", "sig" };
            content = new String[] { ServiceProvider.m_apiKey, String.valueOf(System.currentTimeMillis()),
                    ServiceProvider.m_sessionKey, "JSON", soundData.albumId, soundData.textContent == null ? "" : soundData.textContent,
                    "1", "1.0", ss.second, buildStatString(soundData.htf, soundData.soundTime, true),
                    placeData == null ? "" : placeData, defaultAlbumSwitch, soundData.soundTime + "", fileLength + "",
                    soundData.voiceRate + "", soundData.htf + "", soundData.waterMakInfo == null ? "" : soundData.waterMakInfo,
                    TextUtils.isEmpty(tagData) ? "0" : "1", TextUtils.isEmpty(tagData) ? "" : tagData,
                    String.valueOf(privacyData), "1", TextUtils.isEmpty(stampData) ? "" : stampData,
                    TextUtils.isEmpty(cameraFilterData) ? "" : cameraFilterData, sig };
            // 23 is keys.length - 1 and also the index the signature is written to, so adding a
            // field means raising it; otherwise the last pairs go unsigned and the signature lands
            // at index 23 instead of the sig slot.
            String[] sigPre = new String[23];
            for (int h = 0; h < sigPre.length; ++h) {
                String temp = content[h];
                if ((temp != null) && (temp.length() > 50)) {
                    temp = content[h].substring(0, 50);

                }

                sigPre[h] = keys[h] + "=" + temp;
                // Every signed pair except session_key is written to the log.
                if (!"session_key".equals(keys[h])) {
                    Methods.log(sigPre[h]);
                }

            }

            sig = ServiceProvider.getSig(sigPre, ServiceProvider.m_secretKey);

            content[sigPre.length] = sig;

            Multipart_Form form = Multipart_Form.create("UTF-8", this);

            for (int k = 0; k < keys.length; ++k) {
                form.addField(keys[k], content[k]);
            }
            // networkStatus is 2 only when Methods reports none of Wi-Fi, 3G or 4G and the upload
            // quality setting differs from the option compared here; otherwise 1, which sets
            // compressImage's first flag to true.
            int networkStatus = 2;
            if (!Methods.isWifi(RenrenApplication.getContext()) && !Methods.is3G(RenrenApplication.getContext())
                    && !Methods.is4G(RenrenApplication.getContext())
                    && SettingManager.getInstance().getUploadQualityOption() != 2131298819)
                networkStatus = 2;
            else {
                networkStatus = 1;
            }

            if (this.multiImageManager == null) {
                this.multiImageManager = new MultiImageManager();
            }
            // Compresses the stamped or original file. An empty result leaves the current
            // picPath as the upload file.
            String photoOutputDir = MultiImageManager.compressImage(System.currentTimeMillis(), filePath, networkStatus == 1
                    ? true
                    : false, true, false);
            // The compressed path replaces picPath on soundData itself, which the request also
            // carries.
            if (!TextUtils.isEmpty(photoOutputDir)) {
                soundData.picPath = photoOutputDir;
            }

            form.addFile("data", soundData.picPath, "image/jpg", null);
            String uploadedPhotoPath = soundData.picPath;
            // The voice part is optional for photos, unlike the createVoice and comment requests,
            // which always attach it.
            if (soundData.getVoicePath() != null) {
                form.addFile("voicedata", soundData.getVoicePath(), "audio/mpeg", ".mp3");
            }

            form.finish();
            Message message = Message.obtain();
            // 10 marks a photo upload: on success handleNetResponse reads voice_id from the
            // reply's "voice" object.
            message.what = 10;
            message.obj = soundData;

            requestData.setRequest(url, form, 1, message, soundData);
            return requestData;
        } else {
            // Reached with an empty or null picPath; the voice path must be non-null here, since
            // new File(null) throws NullPointerException.
            String url = ConstantUrls.apiUrl + "/status/createVoice";
            String voiceFilePath = soundData.getVoicePath();
            long fileLength = new File(voiceFilePath).length();
            Pair<String, String> ss = ServiceProvider.getClientInfoPair();
            String[] keys = null;
            String[] contents = null;
            String sig = "";
            // 14 keys with sig last; place_data is always sent empty in this request.
            keys = new String[] { "api_key", "call_id", "session_key", "format", "v", ss.first, "misc", "place_data",
                    "voice_length", "voice_size", "voice_rate", "content", "htf", "sig" };
            contents = new String[] { ServiceProvider.m_apiKey, String.valueOf(System.currentTimeMillis()),
                    ServiceProvider.m_sessionKey, "JSON", "1.0", ss.second,
                    buildStatString(soundData.htf, soundData.soundTime, true), "", soundData.soundTime + "",
                    fileLength + "", soundData.voiceRate + "", soundData.textContent == null ? "" : soundData.textContent,
                    soundData.htf + "", "" };

            // 13 must stay keys.length - 1; the signature goes into contents.length - 1 here, so a
            // stale count leaves trailing pairs unsigned rather than misplacing the signature.
            String[] sigPre = new String[13];
            for (int l = 0; l < sigPre.length; ++l) {
                String tem = contents[l];
                if ((tem != null) && (tem.length() > 50)) {
                    tem = contents[l].substring(0, 50);

                }
                sigPre[l] = keys[l] + "=" + tem;

            }

            sig = ServiceProvider.getSig(sigPre, ServiceProvider.m_secretKey);

            contents[contents.length - 1] = sig;

            Multipart_Form multipart_Form = Multipart_Form.create("UTF-8", this);
            for (int l = 0; l < contents.length; l++) {
                multipart_Form.addField(keys[l], contents[l]);
            }
            multipart_Form.addFile("voicedata", soundData.getVoicePath(), "audio/mpeg", ".mp3");
            multipart_Form.finish();

            Message message = Message.obtain();
            // 20 marks a voice status post: on success handleNetResponse reads voice_id from the
            // top level of the reply.
            message.what = 20;
            message.obj = soundData;
            requestData.setRequest(url, multipart_Form, 1, message, soundData);
            return requestData;
        }
    }

    /**
     * Reply handler keyed on message.what. Response code 3 is the only code whose body is read.
     * Uploads tagged 10 and 20 post the success notification and voice id, 30 broadcasts
     * sendResultAction, and comment kinds delete the voice file and post the success notification.
     */
    @Override
    public final void handleNetResponse(Http_ResponseData resposeData, NetTask netTask, Object requestTag) {

        // Set only for response code 6; a non-null value sends the reply to the failure branch.
        String soundMD5 = null;

        // The tag is the Message built with the request, and its obj is the Sound_Pic_Data being
        // sent.
        Message message = (Message) requestTag;
        Sound_Pic_Data soundData = (Sound_Pic_Data) message.obj;
        if (soundData != null) {
            // Tags other than 30 mark the data finished on any reply; a signature upload only on
            // response code 3, so a failed one stays marked as sending.
            if ((message.what != 30 || (message.what == 30 && resposeData.resultCode == 3))) {
                soundData.isSending = false;
                soundData.setSendFinished(true);
            }
        }

        // Codes 1 to 5 pass through unchanged, 6 marks a cancellation, and any other code is
        // rewritten to 5.
        switch (resposeData.resultCode) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            break;

        case 6:
            soundMD5 = "已经cancel";
            break;
        default:
            resposeData.resultCode = 5;

            break;
        }

        Methods.log(soundMD5);

        boolean send_Ok_toNew = false;
        String res = null;

        Intent intent = new Intent(sendResultAction);
        // soundMD5 is null here unless the code was 6, so this is the code-3 test.
        if (soundMD5 == null && resposeData.resultCode == 3) {

            // A failed GZIP.unzip is swallowed and buff keeps the raw bytes, so an uncompressed
            // body is still decoded.
            byte[] buff = (byte[]) resposeData.data;
            try {
                buff = GZIP.unzip(buff);
            } catch (Exception e) {

            }

            boolean uploadSongSucess = true;
            boolean voice = true;

            try {
                // UTF-8 is always available on Android, so the charset fallback is not expected to
                // run; running out of memory while decoding deletes the voice file and reports
                // failure instead.
                res = new String(buff, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                res = new String(buff);
            } catch (OutOfMemoryError e) {
                //内存溢出
                soundData.deleteVoiceFile();
                if (message.what != 30) {
                    showNotification(4);
                } else {
                    intent.putExtra("sound_bind_service_send_result", false);
                    this.sendBroadcast(intent);
                }

                return;
            }

            Methods.log(res);
            JsonObject jsonObject = null;
            // A null parse result takes the failure path below, and its text "null" is what the
            // error toast shows.
            jsonObject = (JsonObject) JsonParser.parse(res);
            // voice_id sits at the top level of a tag-20 reply and inside the "voice" object of a
            // tag-10 reply.
            voice = message.what == 20;
            // Only photo and voice-status uploads send the voice id; comment replies get only the
            // success notification and signature replies neither.
            uploadSongSucess = message.what == 20 || message.what == 10;

            send_Ok_toNew = true;

            if (jsonObject != null) {
                // A reply succeeds only with error_code 0 and no error_msg. Example:
                // {"error_code":0} succeeds, while {"error_code":0,"error_msg":"x"} fails.
                int errorCode = (int) jsonObject.getNum("error_code");
                String errorMsg = jsonObject.getString("error_msg");
                send_Ok_toNew = true;
                if (!(errorCode == 0 && errorMsg == null)) {
                    // 102 opens the session key failure screen on the main thread; any other error
                    // goes to Methods.noError.
                    if (errorCode == 102) {

                        Handler handler;
                        handler = new Handler(Looper.getMainLooper());
                        handler.post(new SoundBindService$2(this));

                    } else {
                        Methods.noError(jsonObject);

                    }

                    send_Ok_toNew = false;

                }
            } else {

                send_Ok_toNew = false;
            }

            if (!send_Ok_toNew) {

                // The toast posted to the main looper shows the whole JSON text.
                String errorMsg = String.valueOf(jsonObject);
                System.out.println("上传错误了===" + errorMsg);
                Handler handler;
                handler = new Handler(Looper.getMainLooper());
                handler.post(new SoundBindService$1(this, errorMsg));
            }

            if (!send_Ok_toNew) {

                //该请求失败
                showNotification(4);
            } else {
                //删除语音文件
                soundData.deleteVoiceFile();
                if (uploadSongSucess) {

                    showNotification(3);
                    JsonObject data = voice ? jsonObject : jsonObject.getJsonObject("voice");
                    // Only a positive voice_id is forwarded to GetVoiceIdReceiver.
                    long voiceId = data.getNum("voice_id");

                    if (voiceId > 0) {
                        GetVoiceIdReceiver.sendVoiceId(this, voiceId);
                    }

                } else if (message.what != 30) {
                    showNotification(3);
                }
            }
            // Signature uploads broadcast after every decoded reply, with the raw response text
            // and the sent data for listeners to read.
            if (message.what == 30) {
                intent.putExtra("sound_bind_service_send_result", true);
                intent.putExtra("sound_bind_service_response_data", res);
                intent.putExtra("sound_bind_service_sent_sound_data", soundData);
                this.sendBroadcast(intent);
            }

            return;

        } else {
            // Reached on cancellation and on every code but 3. Other tags delete their voice file
            // here; a signature upload keeps it, since its code cannot be 3 in this branch.
            if (message.what != 30 || (message.what == 30 && resposeData.resultCode == 3)) {
                soundData.deleteVoiceFile();
            }

            // Every tag but 30 shows failure state 4; a signature upload broadcasts false instead.
            if (message.what != 30) {
                showNotification(4);
            } else {
                intent.putExtra("sound_bind_service_send_result", false);
                this.sendBroadcast(intent);
            }
            return;
        }
    }

    /**
     * Applies the success rule of handleNetResponse to a parsed reply: failures show a toast and
     * notification state 4 and keep the voice file, while success deletes it and, when showResult
     * is true, shows state 3 and forwards a positive voice_id.
     */
    private void handleUploadResult(boolean isVoice, JsonObject jsonObject, Sound_Pic_Data soundData, boolean showResult) {
        boolean failed;
        if (jsonObject != null) {
            int errorCode = (int) jsonObject.getNum("error_code");
            String errorMsg = jsonObject.getString("error_msg");
            if (errorCode == 0 && errorMsg == null) {
                failed = false;
            } else {
                if (errorCode == 102) {
                    new Handler(Looper.getMainLooper()).post(new SoundBindService$2(this));
                } else {
                    Methods.noError(jsonObject);
                }
                failed = true;
            }
        } else {
            failed = true;
        }
        if (failed) {
            String errorMsg = String.valueOf(jsonObject);
            System.out.println("上传错误了===" + errorMsg);
            new Handler(Looper.getMainLooper()).post(new SoundBindService$1(this, errorMsg));
        }
        if (failed) {
            showNotification(4);
            return;
        }
        soundData.deleteVoiceFile();
        if (!showResult) {
            return;
        }
        showNotification(3);
        // isVoice picks the top-level voice_id, otherwise the one inside "voice".
        long voiceId = (isVoice ? jsonObject : jsonObject.getJsonObject("voice")).getNum("voice_id");
        if (voiceId > 0) {
            GetVoiceIdReceiver.sendVoiceId(this, voiceId);
        }
    }

    /**
     * Builds and sends the same ten-field signature upload as the actionUploadSound branch of
     * onStartCommand, reading content and data from the given intent.
     */
    private void uploadSoundData(Intent data) {
        Sound_Pic_Data soundData = data.getParcelableExtra(soundDataExtraKey);
        String content = data.getStringExtra("content");

        int dutration = soundData.soundTime;
        int rate = soundData.voiceRate;
        String filePath = soundData.getVoicePath();
        long fileLength = -1;
        if (!TextUtils.isEmpty(filePath)) {
            fileLength = new File(filePath).length();
        }
        Pair<String, String> ss = ServiceProvider.getClientInfoPair();
        // "api_key", "call_id", "v", "session_key","content","voiceLength","voiceSize","voiceRate", clientinfo,"sig" 
        String[] keys = null;
        String[] value = null;
        String sig = "";

        keys = new String[] { "api_key", "call_id", "v", "session_key", "content", "voiceLength", "voiceSize", "voiceRate",
                ss.first, "sig" };
        value = new String[] { ServiceProvider.m_apiKey, String.valueOf(System.currentTimeMillis()), "1.0",
                ServiceProvider.m_sessionKey, content, String.valueOf(dutration), String.valueOf(fileLength),
                String.valueOf(rate), ss.second, sig };

        sendAddSignature(soundData, keys, value, ServiceProvider.m_secretKey);

    }

    /**
     * Queues a request without place, tag, stamp or filter data: a photo upload when picPath is
     * non-empty, otherwise a voice status post; a failed MD5 check queues nothing.
     */
    private void enqueueRequest(Sound_Pic_Data soundData, int privacyData) {
        Http_RequestData data = null;
        data = buildRequest(soundData, null, privacyData, null, null, null, 0, 0);
        if (data != null) {
            QueueManager.getInstance().addRequest(data, false);
        }

    }

    /**
     * Shared by all four comment kinds; keys and content follow the same rules as
     * sendAddSignature, with sig last. Unlike that method, it uses the caller's url and secret
     * key, tags the reply with what, and shows the sending notification afterwards.
     */
    private void sendRequest(String url, Sound_Pic_Data soundData, String[] keys, String[] content, String secretKey, int what) {

        String sig = null;
        String[] sigPre = new String[keys.length - 1];

        for (int i = 0; i < sigPre.length; i++) {
            String tem = content[i];
            if ((tem != null) && (tem.length() > 50)) {
                tem = content[i].substring(0, 50);
            }

            sigPre[i] = keys[i] + "=" + tem;
        }

        sig = ServiceProvider.getSig(sigPre, secretKey);
        content[content.length - 1] = sig;

        Multipart_Form form = Multipart_Form.create("UTF-8", this);

        for (int i = 0; i < keys.length; ++i) {
            form.addField(keys[i], content[i]);
        }
        form.addFile("voicedata", soundData.getVoicePath(), "audio/mpeg", ".mp3");
        form.finish();
        Http_RequestData data = new Http_RequestData();
        Message message = Message.obtain();
        message.what = what;
        message.obj = soundData;
        data.setRequest(url, form, 1, message, soundData);
        if (this.netTaskManager == null) {
            this.netTaskManager = Net_TaskManager.getInstance(this);
        }
        netTaskManager.addTask(this, data);

        // State 2 cancels any pending clear alarm, so the sending notice stays until the reply
        // replaces it with state 3 or 4.
        this.showNotification(2);
    }

    /**
     * Reports whether the active network is Wi-Fi.
     */
    private boolean isWifiConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mWiFiNetworkInfo != null) {
            return mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return true;
    }

    /**
     * Does what the last branch of onStartCommand does with already-read extras: a photo request
     * with the stamp list and share types, or a voice status post when picPath is null.
     */
    private void enqueueWithStamps(Sound_Pic_Data soundData, String placeData, int privacyData, String tagData, String stampData,
            String cameraFilterData, List<Stamp> list) {
        Http_RequestData data = null;

        if (soundData.picPath != null) {
            data = buildRequest(soundData, placeData, privacyData, tagData, stampData, cameraFilterData, 0, 0, list);
            if (data != null) {// 可以上传，把分享添加到分享队列

                if (soundData.shareWx) {
                    soundData.shareWx = true;
                    if (!soundData.shareTypes.contains(GroupRequestModel.SHARE_TYPE.WX)) {
                        soundData.shareTypes.add(GroupRequestModel.SHARE_TYPE.WX);
                    }
                    soundData.updateShareTypes();
                }
                if (soundData.shareWb) {
                    soundData.shareWb = true;
                    if (!soundData.shareTypes.contains(GroupRequestModel.SHARE_TYPE.WB)) {
                        soundData.shareTypes.add(GroupRequestModel.SHARE_TYPE.WB);
                    }
                    soundData.updateShareTypes();
                }
                if (soundData.shareQq) {
                    soundData.shareQq = true;
                    if (!soundData.shareTypes.contains(GroupRequestModel.SHARE_TYPE.QQ)) {
                        soundData.shareTypes.add(GroupRequestModel.SHARE_TYPE.QQ);
                    }
                    soundData.updateShareTypes();
                }

                QueueManager.getInstance().addRequest(data, false);
            }
        } else {
            data = buildRequest(soundData, null, privacyData, null, null, null, 0, 0);
            if (data != null) {
                QueueManager.getInstance().addRequest(data, false);
            }
        }
    }

    /**
     * Always builds with the photo extras; a null or empty picPath still gives the voice status
     * post, which leaves them out. Share types are added only once a request exists.
     */
    private void enqueuePhotoRequest(Sound_Pic_Data soundData, String placeData, int privacyData, String tagData,
            String stampData, String cameraFilterData, List<Stamp> list) {
        Http_RequestData data = buildRequest(soundData, placeData, privacyData, tagData, stampData, cameraFilterData, 0, 0,
                list);
        if (data != null) {
            if (soundData.shareWx) {
                soundData.shareWx = true;
                if (!soundData.shareTypes.contains(GroupRequestModel.SHARE_TYPE.WX)) {
                    soundData.shareTypes.add(GroupRequestModel.SHARE_TYPE.WX);
                }
                soundData.updateShareTypes();
            }
            if (soundData.shareWb) {
                soundData.shareWb = true;
                if (!soundData.shareTypes.contains(GroupRequestModel.SHARE_TYPE.WB)) {
                    soundData.shareTypes.add(GroupRequestModel.SHARE_TYPE.WB);
                }
                soundData.updateShareTypes();
            }
            if (soundData.shareQq) {
                soundData.shareQq = true;
                if (!soundData.shareTypes.contains(GroupRequestModel.SHARE_TYPE.QQ)) {
                    soundData.shareTypes.add(GroupRequestModel.SHARE_TYPE.QQ);
                }
                soundData.updateShareTypes();
            }
            QueueManager.getInstance().addRequest(data, false);
        }
    }

    /**
     * A missing manager, no active network or any exception counts as unavailable; otherwise the
     * active network's isAvailable decides.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            if (manager == null) {
                return false;
            }

            if (manager.getActiveNetworkInfo() == null) {
                return false;
            }

            return manager.getActiveNetworkInfo().isAvailable();
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 返回true表示错误
     */
    private boolean checkError(JsonObject res) {
        // A null reply and any reply other than error_code 0 with no error_msg count as errors,
        // and 102 also opens the session key failure screen.
        if (res == null)
            return true;

        int errorCode = (int) res.getNum("error_code");
        String errMsg = res.getString("error_msg");

        if (errorCode == 0 && errMsg == null) {
            return false;
        } else {
            if (errorCode == 102) {

                Handler handler;
                handler = new Handler(Looper.getMainLooper());
                handler.post(new SoundBindService$2(this));

            } else {
                Methods.noError(res);

            }
        }
        return true;
    }

    /**
     * Builds the misc field as htf, then 0 if the network is available or 1 if not, then 2 for an
     * active non-Wi-Fi network or 1 for Wi-Fi or none, then 1 or 0 from bln, a colon and the voice
     * length. Example: htf 1, available mobile data, bln true and length 12 give "1,0,2,1:12"; no
     * network and bln false give "1,1,1,0:12".
     */
    private String buildStatString(int htf, int voice_length, boolean bln) {
        StringBuilder stat = new StringBuilder();
        stat.append(htf).append(",");
        if (isNetworkAvailable()) {
            stat.append("0,");
        } else {
            stat.append("1,");
        }

        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            stat.append("2,");
        } else {
            stat.append("1,");
        }

        if (bln) {
            stat.append("1:");
        } else {
            stat.append("0:");
        }

        stat.append(voice_length);

        return stat.toString();
    }

    /**
     * Cancels any pending clear alarm and, unless cancelOnly, sets a new one five seconds ahead;
     * it builds the same PendingIntent as showNotification, so either call replaces the other's
     * alarm.
     */
    private void scheduleCancelAlarm(boolean cancelOnly) {
        Intent intent = new Intent(actionCancelNotify);
        intent.setClass(this, SoundBindService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        if (cancelOnly) {
            return;
        }

        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 5, pendingIntent);
    }

    /**
     * Cancels the given notification, with 0 mapped to the status id 100 as in the cancel action.
     */
    private void cancelNotification(int notificationId) {

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationId == 0) {
            notificationId = 100;
        }
        notificationManager.cancel(notificationId);
    }

    /**
     * Replaces the single status notification, id 100, with one for state 2 sending, 3 success, 4
     * failure, 6 or 7; other states get no icon or text. Any state but 2 also sets the five-second
     * alarm that clears it.
     */
    private void showNotification(int state) {
        new StringBuilder("useNotificationManager :: ").append(state).toString();
        NotificationManager mgr = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mgr.cancel(100);
        boolean isSending = false;
        if (2 == state) {
            isSending = true;
        }
        Intent i = new Intent(actionCancelNotify);
        i.setClass(this, SoundBindService.class);
        // Same intent, request code 0 and flags 0 each time, so this PendingIntent matches the one
        // from any earlier call and cancel removes an alarm that is still pending.
        PendingIntent cancelIntent = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(cancelIntent);
        if (!isSending) {

            // Five seconds from now, waking the device if needed; the alarm starts this service
            // with the cancel action and no id extra, which clears notification 100.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 5, cancelIntent);
        }
        // States 4 and 6 keep this default small icon, while the default case sets 0.
        int sysNotificationResId = 2131234535;
        Bitmap largeBit = null;
        String statusText = null;
        //2 正在发送  3 发送成功  4 发送失败  6 重发等待
        switch (state) {
        case 2:// 正在发送
            statusText = getResources().getString(2131757095);
            largeBit = BitmapFactory.decodeResource(getResources(), 2131234536);
            sysNotificationResId = 2131234537;
            break;
        case 3:
            statusText = getResources().getString(2131757098);
            largeBit = BitmapFactory.decodeResource(getResources(), 2131234538);
            sysNotificationResId = 2131234539;
            break;
        case 4:
            statusText = getResources().getString(2131757094);
            largeBit = BitmapFactory.decodeResource(getResources(), 2131234534);
            break;
        case 6:
            statusText = getResources().getString(2131757096);
            largeBit = BitmapFactory.decodeResource(getResources(), 2131234534);
            break;
        case 7:
            statusText = getResources().getString(2131757097);
            largeBit = BitmapFactory.decodeResource(getResources(), 2131234538);
            sysNotificationResId = 2131234539;
            break;
        default:
            largeBit = null;
            sysNotificationResId = 0;
            break;
        }
        long when = System.currentTimeMillis();
        // A tap starts this service with an intent that has no action, which onStartCommand passes
        // to the superclass without uploading anything.
        PendingIntent contentIntent = PendingIntent.getService(this, 0, new Intent(this, SoundBindService.class), 0);
        Notification notification = null;
        notification = new NotificationCompat.Builder(this).setSmallIcon(sysNotificationResId).setLargeIcon(largeBit).setTicker(statusText)
                .setContentTitle(getResources().getString(2131757438)).setContentText(statusText)
                .setContentIntent(contentIntent).setWhen(when).getNotification();
        // FLAG_AUTO_CANCEL dismisses the notification when it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // The fixed id means a later upload's state replaces an earlier one instead of showing
        // alongside it.
        mgr.notify(100, notification);
        return;
    }

    private MultiImageManager multiImageManager;

    /**
     * Reads the same extras and builds the same 17- or 18-field request as the photo comment
     * branch of onStartCommand, then sends it tagged photoCommentWhat.
     */
    private void sendPhotoComment(Intent intent) {
        Sound_Pic_Data soundData = intent.getParcelableExtra("Sound_Pic_Data");
        String url = intent.getStringExtra("url");
        String api_key = intent.getStringExtra("api_key");
        String secretKey = intent.getStringExtra("session_secrct_key");
        String sessionkey = intent.getStringExtra("sessionkey");
        String clientInfo = intent.getStringExtra("clientinfo");
        long uid = intent.getLongExtra("uid", -1l);
        long aid = intent.getLongExtra("aid", -1l);
        long pid = intent.getLongExtra("pid", -1l);
        String content = intent.getStringExtra("content");
        long rid = intent.getLongExtra("rid", -1l);
        boolean whisper = intent.getBooleanExtra("whisper", false);
        boolean isSourceSound = intent.getBooleanExtra("isSourceSound", false);
        long voiceSize = -1l;
        if (soundData.getVoicePath() != null) {
            voiceSize = new File(soundData.getVoicePath()).length();
        }
        String[] keys = null;
        String[] contents = null;
        if (rid > 0) {
            keys = new String[] { "api_key", "call_id", "v", "session_key", "uid", "aid", "pid", "content", "format",
                    "client_info", "misc", "rid", "whisper", "voice_length", "voice_size", "voice_rate", "htf", "sig" };
            contents = new String[] { api_key, String.valueOf(System.currentTimeMillis()), "1.0", sessionkey, uid + "",
                    aid + "", pid + "", content, "JSON", clientInfo,
                    buildStatString(soundData.htf, soundData.soundTime, isSourceSound), rid == 0 ? "" : rid + "",
                    whisper ? "1" : "0", soundData.soundTime + "", voiceSize + "", soundData.voiceRate + "",
                    soundData.htf + "", "" };
        } else {
            keys = new String[] { "api_key", "call_id", "v", "session_key", "uid", "aid", "pid", "content", "format",
                    "client_info", "misc", "whisper", "voice_length", "voice_size", "voice_rate", "htf", "sig" };
            contents = new String[] { api_key, String.valueOf(System.currentTimeMillis()), "1.0", sessionkey, uid + "",
                    aid + "", pid + "", content, "JSON", clientInfo,
                    buildStatString(soundData.htf, soundData.soundTime, isSourceSound), whisper ? "1" : "0",
                    soundData.soundTime + "", voiceSize + "", soundData.voiceRate + "", soundData.htf + "", "" };
        }
        sendRequest(url, soundData, keys, contents, secretKey, this.photoCommentWhat);
    }

    /**
     * Reads the id and user_id extras and builds the same 15- or 16-field request as the share
     * comment branch of onStartCommand, sent tagged shareCommentWhat.
     */
    private void sendAlbumComment(Intent intent) {
        Sound_Pic_Data soundData = intent.getParcelableExtra("Sound_Pic_Data");
        String url = intent.getStringExtra("url");
        String api_key = intent.getStringExtra("api_key");
        String secretKey = intent.getStringExtra("session_secrct_key");
        String sessionkey = intent.getStringExtra("sessionkey");
        String clientInfo = intent.getStringExtra("clientinfo");
        long id = intent.getLongExtra("id", -1l);
        long user_id = intent.getLongExtra("user_id", -1l);
        String content = intent.getStringExtra("content");
        long rid = intent.getLongExtra("rid", -1l);
        boolean isSourceSound = intent.getBooleanExtra("isSourceSound", false);
        long voiceSize = -1l;
        if (soundData.getVoicePath() != null) {
            voiceSize = new File(soundData.getVoicePath()).length();
        }
        String[] keys = null;
        String[] contents = null;
        if (rid > 0) {
            keys = new String[] { "api_key", "call_id", "v", "session_key", "id", "user_id", "content", "format",
                    "client_info", "misc", "rid", "voice_length", "voice_size", "voice_rate", "htf", "sig" };
            contents = new String[] { api_key, String.valueOf(System.currentTimeMillis()), "1.0", sessionkey, id + "", user_id + "",
                    content, "JSON", clientInfo, buildStatString(soundData.htf, soundData.soundTime, isSourceSound), rid + "",
                    soundData.soundTime + "", voiceSize + "", soundData.voiceRate + "", soundData.htf + "", "" };
        } else {
            keys = new String[] { "api_key", "call_id", "v", "session_key", "id", "user_id", "content", "format", "client_info",
                    "misc", "voice_length", "voice_size", "voice_rate", "htf", "sig" };
            contents = new String[] { api_key, String.valueOf(System.currentTimeMillis()), "1.0", sessionkey, id + "",
                    user_id + "", content, "JSON", clientInfo,
                    buildStatString(soundData.htf, soundData.soundTime, isSourceSound), soundData.soundTime + "",
                    voiceSize + "", soundData.voiceRate + "", soundData.htf + "", "" };
        }
        sendRequest(url, soundData, keys, contents, secretKey, this.shareCommentWhat);
    }

    /**
     * Builds the voice comment request of the actionUploadStatusCreateVoiceComment branch, with
     * content ahead of voice_id, and sends it tagged voiceCommentWhat.
     */
    private void sendVoiceComment(Intent intent) {
        Sound_Pic_Data soundData = intent.getParcelableExtra("Sound_Pic_Data");
        String url = intent.getStringExtra("url");
        String api_key = intent.getStringExtra("api_key");
        String secretKey = intent.getStringExtra("session_secrct_key");
        String sessionkey = intent.getStringExtra("sessionkey");
        String clientInfo = intent.getStringExtra("clientinfo");
        long owner_id = intent.getLongExtra("owner_id", -1l);
        String content = intent.getStringExtra("content");
        long voice_id = intent.getLongExtra("voice_id", -1l);
        long rid = intent.getLongExtra("rid", -1l);
        boolean isSourceSound = intent.getBooleanExtra("isSourceSound", false);
        long voiceSize = -1l;
        if (soundData.getVoicePath() != null) {
            voiceSize = new File(soundData.getVoicePath()).length();
        }
        String[] keys = null;
        String[] contents = null;
        if (rid > 0) {
            keys = new String[] { "api_key", "call_id", "v", "session_key", "owner_id", "content", "voice_id", "format",
                    "client_info", "misc", "rid", "voice_length", "voice_size", "voice_rate", "htf", "sig" };
            contents = new String[] { api_key, String.valueOf(System.currentTimeMillis()), "1.0", sessionkey, owner_id + "", content,
                    voice_id + "", "JSON", clientInfo, buildStatString(soundData.htf, soundData.soundTime, isSourceSound),
                    rid == 0 ? "" : rid + "", soundData.soundTime + "", voiceSize + "", soundData.voiceRate + "",
                    soundData.htf + "", "" };
        } else {
            keys = new String[] { "api_key", "call_id", "v", "session_key", "owner_id", "content", "voice_id", "format",
                    "client_info", "misc", "voice_length", "voice_size", "voice_rate", "htf", "sig" };
            contents = new String[] { api_key, String.valueOf(System.currentTimeMillis()), "1.0", sessionkey, owner_id + "", content,
                    voice_id + "", "JSON", clientInfo, buildStatString(soundData.htf, soundData.soundTime, isSourceSound),
                    soundData.soundTime + "", voiceSize + "", soundData.voiceRate + "", soundData.htf + "", "" };
        }
        sendRequest(url, soundData, keys, contents, secretKey, this.voiceCommentWhat);
    }

    /**
     * Same as the status comment branch; sent with statusCommentWhat.
     */
    private void sendStatusComment(Intent intent) {
        Sound_Pic_Data soundData = intent.getParcelableExtra("Sound_Pic_Data");
        String url = intent.getStringExtra("url");
        String api_key = intent.getStringExtra("api_key");
        String secretKey = intent.getStringExtra("session_secrct_key");
        String sessionkey = intent.getStringExtra("sessionkey");
        String clientInfo = intent.getStringExtra("clientinfo");
        long owner_id = intent.getLongExtra("owner_id", -1l);
        long status_id = intent.getLongExtra("status_id", -1l);
        long rid = intent.getLongExtra("rid", -1l);
        String content = intent.getStringExtra("content");
        boolean isSourceSound = intent.getBooleanExtra("isSourceSound", false);
        long voiceSize = -1l;
        if (soundData.getVoicePath() != null) {
            voiceSize = new File(soundData.getVoicePath()).length();
        }
        String[] keys = null;
        String[] contents = null;
        // As in every comment builder, rid > 0 is the only case that adds the rid pair; 0 and the
        // -1 default leave it out.
        if (rid > 0) {
            keys = new String[] { "api_key", "call_id", "v", "session_key", "owner_id", "status_id", "content", "format",
                    "client_info", "misc", "rid", "voice_length", "voice_size", "voice_rate", "htf", "sig" };
            contents = new String[] { api_key, String.valueOf(System.currentTimeMillis()), "1.0", sessionkey, owner_id + "",
                    status_id + "", content, "JSON", clientInfo,
                    buildStatString(soundData.htf, soundData.soundTime, isSourceSound), rid == 0 ? "" : rid + "",
                    soundData.soundTime + "", voiceSize + "", soundData.voiceRate + "", soundData.htf + "", "" };
        } else {
            keys = new String[] { "api_key", "call_id", "v", "session_key", "owner_id", "status_id", "content", "format",
                    "client_info", "misc", "voice_length", "voice_size", "voice_rate", "htf", "sig" };
            contents = new String[] { api_key, String.valueOf(System.currentTimeMillis()), "1.0", sessionkey, owner_id + "",
                    status_id + "", content, "JSON", clientInfo,
                    buildStatString(soundData.htf, soundData.soundTime, isSourceSound), soundData.soundTime + "",
                    voiceSize + "", soundData.voiceRate + "", soundData.htf + "", "" };
        }
        sendRequest(url, soundData, keys, contents, secretKey, this.statusCommentWhat);
    }
}
