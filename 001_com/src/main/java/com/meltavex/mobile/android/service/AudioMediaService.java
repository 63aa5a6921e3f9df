/*
 * Plays one audio URL at a time through a single MediaPlayer. A bound client's play command stores
 * currentUrl and starts the service. onStartCommand then prepares the source asynchronously, and
 * the prepared callback starts playback and posts MSG_START. Player errors and completion,
 * media-button presses and ringing calls lead into the handler or into the same pause steps. Those
 * steps fire the binder listeners, clear currentUrl and leave foreground. onCreate must run first,
 * because it builds the player, handler and binder that every callback uses.
 */
package com.meltavex.mobile.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class AudioMediaService extends Service {

    private String TAG = AudioMediaService.class.getSimpleName();

    /**
     * Handler message codes; the callback classes post the literals 0 to 3, so these values must
     * stay equal to them.
     */
    private static final int MSG_ERROR = 0;
    private static final int MSG_START = 1;
    private static final int MSG_UPDATE = 2;
    private static final int MSG_COMPLETE = 3;

    private static int sCounter = 0;
    private static int sState = 1;
    private int playbackState;
    /**
     * Set by the play command before the service is started, and cleared by the pause, error and
     * completion paths.
     */
    String currentUrl;
    MediaPlayer mediaPlayer;

    /**
     * Package-visible so the helper callback classes can reach the handler and binder.
     */
    AudioMediaService$ServiceHandler handler;
    AudioMediaBinder binder;
    private AudioMediaService$ServiceReceiver mediaButtonReceiver;

    private void startSelfService() {
        Intent intent = new Intent(getApplicationContext(), AudioMediaService.class);
        startService(intent);
    }

    /**
     * reset returns the player to idle, where setDataSource is allowed; prepareAsync returns at
     * once, and the prepared callback starts playback later. Any exception, such as a bad URL, is
     * only printed, which leaves the player idle and tells no listener.
     */
    private void prepareSource() {
        try {
            cancelUpdates();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(currentUrl);
            mediaPlayer.prepareAsync();
            this.stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();;
        }
    }

    final void sendStartMessage() {
        handler.sendEmptyMessage(MSG_START);
    }

    private void removeUpdateMessages() {
        if (handler != null && handler.hasMessages(MSG_UPDATE)) {
            handler.removeMessages(MSG_UPDATE);
        }
    }

    /**
     * Removes the pending tick so the one-second chain stops; package-visible for the callback
     * classes.
     */
    final void cancelUpdates() {
        if (handler != null && handler.hasMessages(MSG_UPDATE)) {
            handler.removeMessages(MSG_UPDATE);
        }
    }

    /**
     * complete, error and pause follow the handler's and command listener's steps: they drop
     * ticks, pause, fire one listener, clear currentUrl and leave foreground.
     */
    private void complete() {
        cancelUpdates();
        mediaPlayer.pause();
        binder.fireComplete();
        currentUrl = null;
        stopForeground(true);
    }

    /**
     * 播放有错误的回执
     */
    private void error() {
        cancelUpdates();
        mediaPlayer.pause();
        binder.fireError();
        currentUrl = null;
        stopForeground(true);
    }

    /**
     * 暂停时候的回执
     */
    private void pause() {
        cancelUpdates();
        mediaPlayer.pause();
        binder.firePause();
        currentUrl = null;
        stopForeground(true);
    }

    /**
     * 开始时候的回执
     */
    private void play() {
        if (currentUrl != null) {
            try {
                cancelUpdates();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(currentUrl);
                mediaPlayer.prepareAsync();
                this.stopForeground(true);
            } catch (Exception e) {
                e.printStackTrace();;
            }
        }
    }

    /**
     * 播放回调了
     */
    private void start() {
        binder.firePlayStart(currentUrl);
        handler.sendEmptyMessageDelayed(MSG_UPDATE, 1000);
    }

    private void update() {
        handler.sendEmptyMessageDelayed(MSG_UPDATE, 1000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder, so a listener set by one client replaces another's.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The player, handler and binder are built before the listeners that reach them through
        // this service.
        mediaPlayer = new MediaPlayer();
        handler = new AudioMediaService$ServiceHandler(this);
        binder = new AudioMediaBinder();
        mediaPlayer.setOnPreparedListener(new AudioMediaService$1(this));
        mediaPlayer.setOnCompletionListener(new AudioMediaService$2(this));
        mediaPlayer.setOnErrorListener(new AudioMediaService$3(this));
        binder.setServiceBinderListener(new AudioMediaService$4(this));
        mediaButtonReceiver = new AudioMediaService$ServiceReceiver(this, (byte) 0);
        IntentFilter mediaButtonFilter = new IntentFilter();
        mediaButtonFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        registerReceiver(mediaButtonReceiver, mediaButtonFilter);
        final TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(new AudioMediaService$ServicePhoneStateListener(this, (byte) 0), PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onDestroy() {
        AudioMediaService.this.stopForeground(true);
        super.onDestroy();
        // The player is stopped only if it is playing, then released and nulled so later callbacks
        // see no player; the firePause that follows tells clients playback ended.
        if (mediaPlayer != null) {
            AudioMediaService.this.stopForeground(true);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            cancelUpdates();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        binder.firePause();
        if (mediaButtonReceiver != null) {
            unregisterReceiver(mediaButtonReceiver);
        }

        return;
    }

    @Override
    public void onRebind(Intent intent) {
        // Runs when a client binds again after onUnbind returned true; if the player is playing,
        // MSG_START re-fires the start listener and restarts the ticks that onUnbind cancelled.
        super.onRebind(intent);
        if (mediaPlayer.isPlaying()) {
            sendStartMessage();
        } else if (currentUrl != null) {
            binder.firePlayStart(currentUrl);
            binder.firePause();
        }
        return;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new StringBuilder().append(TAG).append("onStartCommand");
        // From Android O a started service must call startForeground promptly, so a minimal
        // notification on its own channel with id 1 is posted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel("audio_playback", "Audio playback", NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, "audio_playback").setSmallIcon(getApplicationInfo().icon).build());
        }

        // A source is prepared only when a track was selected; a restart with a null intent skips
        // this step.
        if (intent != null && currentUrl != null) {
            prepareSource();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Ticks stop while no client is bound; returning true makes later binds call onRebind.
        cancelUpdates();
        return true;
    }
}
