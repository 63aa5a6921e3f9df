/*
 * Drives a native audio engine: playback calls go to native methods, while a render thread pulls
 * PCM from native into an AudioTrack and counts the bytes for positions and ad timers. Native
 * events arrive through postEventFromNative and run on an EventHandler that updates state and
 * calls listeners. After a source is set, prepare or prepareAsync builds the track; start, pause
 * and seekTo do nothing until then, and reset or stop return to the unprepared state. Static
 * members shared by all players track the network type and download tasks with their delegates; an
 * ad policy times ad signals in PCM bytes.
 */
package com.baidu.util.audiocore;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.baidu.util.advertisement.AdvertiseMent;
import com.baidu.util.advertisement.AdvertiseMentListInfo;
import com.baidu.util.advertisement.AdvertiseMentMulti;
import com.baidu.util.advertisement.AdvertiseMentMultiListInfo;
import com.baidu.util.advertisement.AdvertiseMentPolicy;
import com.baidu.util.advertisement.Anchor;
import com.baidu.util.advertisement.Noise;
import com.baidu.utility.LogHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AudioPlayer
{
	public static final boolean WMAGABLE = true;
	public static final boolean INSANEGABLE = false;

	public static String log_PathString = "";
	
	/**
	 * Event codes that arrive in msg.what through postEventFromNative and that EventHandler
	 * switches on; for MEDIA_ERROR and MEDIA_INFO, arg1 holds the specific code and arg2 an extra
	 * value.
	 */
	private static final int MEDIA_NOP = 0; // interface test message
	private static final int MEDIA_ERROR	= 100;
	private static final int MEDIA_PREPARED = 1;
	private static final int MEDIA_PLAYBACK_COMPLETE = 2;
	private static final int MEDIA_BUFFERING_UPDATE = 3;
	private static final int MEDIA_INFO = 200;
	/** Unspecified media player error. */
	public static  final int MEDIA_ERROR_UNKNOWN = 1;

	/**
	 * Error codes handed to OnErrorListener.onError as what; of these, the Java code here only
	 * sends MEDIA_ERROR_AUDIOTRACK itself, when initAudiotrack fails while the player is being
	 * prepared.
	 */
	public static  final int MEDIA_ERROR_SDCARDSPACE = 2;

	public static  final int MEDIA_ERROR_AUDIOTRACK = 3;

	public static  final int MEDIA_ERROR_FILE_SIZE = 20;

	public static  final int MEDIA_ERROR_NET_TIMEOUT = 10;
	public static  final int MEDIA_ERROR_NET_CREATEFILE = 11;
	public static  final int MEDIA_ERROR_NET_WRITEFILE = 12;
	public static  final int MEDIA_ERROR_NET_CONNECT = 13;
	public static  final int MEDIA_ERROR_NET_OTHER = 14;

	public static  final int MEDIA_ERROR_AUDIO_PARSE = 30;
	public static  final int MEDIA_ERROR_AUDIO_CODEC = 31;
	public static  final int MEDIA_ERROR_SEEK = 40;

	/**
	 * Info codes passed through unchanged as the what argument of OnInfoListener.onInfo.
	 */
	public static  final int MEDIA_INFO_UNKNOWN = 1;

	public static  final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

	public static  final int MEDIA_INFO_BUFFERING_START = 701;

	public static  final int MEDIA_INFO_BUFFERING_END = 702;

	public static  final int MEDIA_INFO_BUFFERING_AUTO = 704;

	public static  final int MEDIA_INFO_BAD_INTERLEAVING = 800;

	public static  final int MEDIA_INFO_NOT_SEEKABLE = 801;

	public static  final int MEDIA_INFO_METADATA_UPDATE = 802;
	public static  final int MEDIA_INFO_RENDER_START = 900;
	public static  final int MEDIA_INFO_RENDER_END = 901;
	public static  final int MEDIA_INFO_NEEDMOREDATA = 902;

	private static final String TAG = "AudioPlayer";
	private int mListenerContext;
	int mNativeContext;
	/**
	 * Created by setWakeMode; while it is null, stayAwake only records the requested state and
	 * holds nothing.
	 */
	private PowerManager.WakeLock mWakeLock = null;
	private boolean mStayAwake;
	/**
	 * Stream type given to the AudioTrack constructor; a change through setAudioStreamType only
	 * takes effect when initAudiotrack next builds a track.
	 */
	int mStreamtype = 3;
	/**
	 * Size in bytes of the AudioTrack buffer chosen by initAudiotrack; it is also the chunk the
	 * render thread asks native for on each pass, and the amount getCurrentPosition and
	 * getFreqData subtract as still queued in the track.
	 */
	int mBufferSize = 0;
	/**
	 * Millisecond offset added to the byte-derived position; zeroed by prepare, prepareAsync,
	 * reset and playback completion.
	 */
	int mStartPos = 0;
	/**
	 * Last position passed to seekTo; put back to its previous value when _seekTo throws
	 * IllegalStateException, so a failed seek is not kept.
	 */
	int mStartPosTem = 0;
	/**
	 * A non-zero id from setAudioSessionId makes initAudiotrack build the track through the
	 * session-taking constructor found by reflection; 0 uses the plain constructor.
	 */
	private int mSessionID = 0;
	/**
	 * Overwritten from the native render format each time initAudiotrack runs.
	 */
	private int mSampleRateInHz = 44100;
	/**
	 * paramIndex values for getEffectParam, setEffectParam and getEffectParamRange; the balance
	 * methods pass the literals 2 and 1, which equal PARAM_LEVEL and PARAM_LEVEL_RANGE.
	 */
	final public static int PARAM_NUM_INDEXS = 0;
	final public static int PARAM_LEVEL_RANGE = 1;
	final public static int PARAM_LEVEL = 2;
	final public static int PARAM_CENTER_FREQ = 3;
	final public static int PARAM_BAND_FREQ_RANGE = 4;
	final public static int PARAM_GET_BAND = 5;
	final public static int PARAM_CURRENT_PRESET = 6;
	final public static int PARAM_GET_NUM_OF_PRESETS = 7;
	final public static int PARAM_PREAMP_LEVEL = 8;
	/**
	 * effectType values for the same native effect calls and for enableEffect.
	 */
	final public static int EFFECT_VOLUME = 1;
	final public static int EFFECT_EQ = 2;
	final public static int EFFECT_BALANCE = 3;
	final public static int EFFECT_VIRTUALIZER = 4;
	final public static int EFFECT_BASSBOOST = 5;
	final public static int EFFECT_PRESETREVERB = 6;
	final public static int EFFECT_VISUALIZER = 7;
	final public static int EFFECT_AGC = 8;
	final public static int EFFECT_REPLAYGAIN = 9;
	final public static int EFFECT_SOUNDCHANGE = 10;

	/**
	 * Product bases that getProductId compares with a pid after clearing its low 24 bits.
	 */
	public static final int PID_MAIN_MUSIC = 0x4000000;
	public static final int PID_MAIN_LEBO  = 0x8000000;
	public static final int PID_SDK_MUSIC = 0xA000000;
	public static final int PID_SDK_LEBO =  0xB000000;
	/**
	 * Modes for startFadeInFadeOut: PLAY ramps up; every other mode ramps down, after which PAUSE
	 * pauses the track and STOP pauses, flushes, stops and releases it, while SEEK does nothing
	 * more.
	 */
	private static final int FADE_MODE_PAUSE = 1;	 
	private static final int FADE_MODE_PLAY  = 0;
	private static final int FADE_MODE_SEEK  = 2;
	private static final int FADE_MODE_STOP  = 3;
	/**
	 * A fade runs FADEIN_SLEEP_MS / FADE_SLEEP_MS = 50 volume steps, one every 10 ms, so about
	 * half a second in all.
	 */
	private static final int FADE_SLEEP_MS  = 10;
	private static final int FADEIN_SLEEP_MS  = 500;
	private static final int FADEIN_MUTE_MS  = 0;
    private static final int EXTRA_SPACE_BYTE = 10*1024*1024;
    /**
     * Message codes for the render handler, also stored as the render thread's mState.
     */
    private static final int RENDER_START	= 1;
    private static final int RENDER_RUN		= 2;
	private static final int RENDER_STOP	= 3;
    /**
     * Delay before the next render pass; together with blocking AudioTrack writes it paces the
     * pull loop.
     */
    private static final int RENDER_SLEEP_TIMEMS = 5;
    /**
     * Ad lead times in seconds that InitAdParm turns into PCM byte thresholds by multiplying by
     * bytes per second.
     */
    private static final int mAdPreDownloadTime = 30;//seconds
    private static final int mAdPreInsertTime = 0;//seconds
    private static final int mAdPrePreDownloadTime = 60;//seconds
    /**
     * Called once by the static initializer, after the library is loaded.
     */
    protected static final native void native_init();
    
	/**
	 * Turns Java logging on or off and passes 1 or 0 to native setPlayerFlag, so the native flag
	 * follows the same switch.
	 */
	public static void enableGlobalLog(boolean enableLog)
	{
		boolean enableLog_ = enableLog;
		logHelper.enableLog(enableLog_);
		int playerLogFlag = 0;
		playerLogFlag += enableLog_?(1):(0);
		setPlayerFlag(playerLogFlag);
	}
	
	/**
	 * Held by onTaskStateNotify while it posts a task message and by the download handler while it
	 * calls a delegate, so those two blocks never run at the same time.
	 */
	private static Object lock = new Object();

	private static final int NETWORK_NONE = 0;
	private static final int NETWORK_HTTP_DOWNLOAD = 1;
	private static final int NETWORK_P2P_DOWNLOAD = 2;
	private static final int NETWORK_P2P_UPLOAD = 4;
	/**
	 * Values of mNetState; connectionReceiver writes them and setUpDownloadTypeByNetType maps them
	 * to a native download type.
	 */
	private static final int NETWORK_TYPE_NONE = 0;
	private static final int NETWORK_TYPE_UNKNOWN = 1;
	private static final int NETWORK_TYPE_WIFI = 2;
	private static final int NETWORK_TYPE_2G = 3;
	private static final int NETWORK_TYPE_3G = 4;
	private static final int NETWORK_TYPE_4G = 5;
	/**
	 * Shared by every player in the process; it stays UNKNOWN until the first connectivity
	 * broadcast, and UNKNOWN gets the same native download type as no network.
	 */
	static int mNetState = NETWORK_TYPE_UNKNOWN;	
	/**
	 * Application-lifetime context from setLongLifeContext; the connectivity receiver is
	 * registered on it, and setEnvironmentInfo sends nothing while it is null.
	 */
	static Context longLifeContext = null;



	/**
	 * Preset number that getEQPresetName names Default instead of looking it up in its table.
	 */
	public static final int DEFAULT_PRESET = 99;
	/**
	 * Type codes of native task notifications: onTaskStateNotify handles NOTIFY_DOWNLOADBYTES
	 * itself and forwards every other type as msg.what, which the download handler reads as 1 for
	 * success, negative for an error code and anything else as progress.
	 */
	private static final int STATE_CHANGED = 0;
	private static final int NOTIFY_ERROR = 1;
	private static final int NOTIFY_PROGRESS = 2;
	private static final int NOTIFY_TIMEOUT = 3;
	private static final int NOTIFY_DOWNLOADBYTES = 4;

	private static final int FALSE = 0;
	private static final int TRUE = 1;
	/**
	 * Running total of PCM bytes the render thread has written to the track; it is written on the
	 * render thread and read by position queries on the caller's thread.
	 */
	long mAudioTrackSum = 0;
	/**
	 * Baseline subtracted from mAudioTrackSum when a position is computed; zeroed when a track is
	 * built, on reset and on completion.
	 */
	long mAudioTrackSumStart = 0;
	/**
	 * PCM bytes per second of the native render format, set by initAudiotrack; while it is 0,
	 * positions and every byte-to-time conversion return 0.
	 */
	int mBytePerSec = 0;
	/**
	 * Set only after the AudioTrack has been built; start, pause and seekTo do nothing and the
	 * position and duration getters return 0 until then.
	 */
	boolean mIsPrepared = false;
	private int mDuration = 0;
	private boolean mIsEnableFadeInFadeOut = true;
	/**
	 * Tells EventHandler whether MEDIA_PREPARED still has to build the track (prepareAsync) or
	 * whether prepare already did.
	 */
	boolean mIsPrepareAsync = true;
	private boolean mIsPlaying = false;
	/**
	 * Ad, anchor and noise tables built by the ad overloads of setDataSource and handed to native;
	 * null when the last such call had no media url.
	 */
	AdvertiseMentInfos mAdInfos = null;
	AdvertiseMentInfoReport mAdReport = null;
	AdvertiseMentPolicyInline mPolicy = null;
	/**
	 * Ids of ad predownload tasks started by setADDataSource; reset, playback completion and
	 * MEDIA_ERROR delete them and empty the list.
	 */
	private List<Integer> mTaskIdList = null;
	/**
	 * Play status codes for OnAdvertiseMentPlayStatusListener and signals for native; with
	 * AD_UNKNOWN the position argument instead carries AD_DOWNLOAD or AD_INSERT to say which step
	 * failed.
	 */
	public static final int AD_UNKNOWN = 0;
	public static final int AD_PREDOWNLOAD = 2;
	public static final int AD_DOWNLOAD = 3;
	public static final int AD_INSERT = 4;
	public static final int AD_PLAYING = 5;
	public static final int AD_FINISHED = 6;
	public static final int AD_ALLFINISHED = 7;
	public static final int AD_WILLPLAY = 1;
	public static final int AD_INTERRUPT = 8;
	public static final int AD_MAX = 8;
	long mAudioTrackSumLast = 0;
	boolean mAdCurAnchorValid = false;
	int mAdCurAdIndex = 0;
	/**
	 * These ad counters are PCM byte counts; b2ms turns them into milliseconds at the current byte
	 * rate whenever they are reported.
	 */
	long mAdCurAdDurationSize = 0;//bytes 
	long mAdAbsoluteDurationSize = 0;//bytes 
	int mAdCurAnchorIndex = 0;
	long mAdCurAnchorSize = 0;//bytes 
	/**
	 * When non-zero, playback completion schedules an ad once the total ad timer reaches it;
	 * setAdvertisementPolicy and InitAdParm set it from the policy's total time, and it caps the
	 * lead times InitAdParm derives.
	 */
	private long mAdTimerRelativeMaxTime = 0;//relative time seconds, each insert ad time 
	/**
	 * Set by setAdvertisementPolicy when the policy's total time is 0; makes each ad setDataSource
	 * send a will-play signal, and an insert signal when anchors exist, straight away.
	 */
	boolean mIsInsertImmediately = false;
	/**
	 * One-shot request from playAdOnceImmediately; cleared by the next ad setDataSource, or by
	 * playback completion when ad data exists.
	 */
	private boolean mIsInsertImmediatelyOnce = false;
	long mAdPreDownloadSize = 0;//bytes ,predownload next ad
	long mAdPreInsertSize = 0;//bytes  
	long mAdPrePreDownloadSize = 0;//bytes ,preparedownload next ad 
	long mAdTimerRelativeMaxSize = 0;
	long mAdTimerRelativeSize = 0;
	long mAdTimerRelativeLastSize = 0;
	long mAdTimerSize = 0;
	long mAdTimerSizeTmp = 0;
	boolean mAdSingalPreDownloadValid = true;
	boolean mAdSingalDownloadValid = true;
	boolean mAdSingalInsertValid = true;
	boolean mAdhavePlayedValid = false;
	boolean mAdWillPlayValid = false;
	boolean mAdReportMessageValid = true;
	boolean mAdFirstInsertValid = true;
	boolean mAdInsertConditionSingalSongMaxCountIsValid = false;
	/**
	 * Per-ad durations and cumulative end offsets in PCM bytes, indexed like mAdInfos.adId.
	 */
	long[] mAdMultiAbsoluteDurationSize;
	long[] mAdMultiAdDurationSize;
	
	
	static final LogHelper logHelper;

    /**
     * MEDIA_SEEK_COMPLETE goes to EventHandler; the ad and network codes below are also used as
     * arg1 of MEDIA_ERROR on advertiseMentHandler.
     */
    private static final int MEDIA_SEEK_COMPLETE = 4;
    private static final int MEDIA_ADINFO_CURANCHOR_INDEX = 300;
    private static final int MEDIA_ADINFO_INSERT_END = 301;	
    private static final int MEDIA_NETWORK_ERROR = 320;
    private static final int MEDIA_ADINFO_DOWNLOAD_ERROR = 302;
    private static final int MEDIA_ADINFO_INSERT_ERROR = 303;
	/**
	 * Single handler for all players, created lazily by CreateDownloadTaskHandler.
	 */
	private static Handler downloadTaskHandler = null;
	/**
	 * Delegates keyed by the task id in decimal text; shared across players, read by
	 * onTaskStateNotify and the download handler, and changed by postTask and deleteDownloadTask.
	 */
	static Map<String, OnTaskDownloadDelegate> taskDownloadDelegates = new HashMap<String, OnTaskDownloadDelegate>();
	
    /**
     * PLAYMODE_LIVING when the last string source started with rtmp; live mode changes how
     * initAudiotrack sizes the buffer.
     */
    private int mPlayMode = 0/*PLAYMODE_NORMAL*/; 
    private int mBuffingTimeMs = 0;
    AudioStreamInfo mAudioInfo = null;

    /**
     * Volume chosen through setVolumeSys; fades scale from it and each new track starts with it.
     */
    float mVolumeLeft = 1.0f;
    float mVolumeRight = 1.0f;
	OnNetWorkErrorListener mOnNetWorkErrorListener;
    /**
     * Current output track; initAudiotrack, _releaseAudiotrack and a STOP fade replace or clear
     * it, so code that uses it across several calls copies it into a local first.
     */
    AudioTrack mAudioTrack = null;

	/**
	 * The native library has to be loaded before native_init or any other native method runs, so
	 * this happens when the class is first used.
	 */
	static 
	{
		System.loadLibrary("audiocore");
		native_init();
		logHelper = new LogHelper(TAG);
	}

	/**
	 * Reclassifies the network on each broadcast: a connected Wi-Fi wins over mobile, mobile is
	 * split by the active network's subtype, and no active network means NONE; the result is then
	 * pushed to native.
	 */
	private static BroadcastReceiver connectionReceiver = new BroadcastReceiver() {  
  
        @Override
        public void onReceive(Context context, Intent intent) {  
  
             String action = intent.getAction();  
			 
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
				NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();  
				NetworkInfo info =  connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
				if (activeNetInfo != null)  
				{  
					if (wifiInfo!=null&&wifiInfo.isConnected())
					{
						
						if (mNetState!=NETWORK_TYPE_WIFI)
						{
							logHelper.debugShow( "receiver wifi connected");
						}
						mNetState = NETWORK_TYPE_WIFI;
					}
					else if(info!=null&&info.isConnected())
					{
						// Only UMTS and HSDPA count as 3G, only LTE as 4G, and only EDGE and GPRS
						// as 2G; any other subtype, HSPA for example, is recorded as UNKNOWN.
						if (activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS || activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSDPA)
						{
							if (mNetState!=NETWORK_TYPE_3G) {
								logHelper.debugShow( "receiver 3g connected");
							}
							mNetState = NETWORK_TYPE_3G;
						}
						else if(activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE)
						{
							if (mNetState!=NETWORK_TYPE_4G) {
								logHelper.debugShow( "receiver 4g connected");
							}
							mNetState = NETWORK_TYPE_4G;
						}
						else if(activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE || activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS)
						{
							if (mNetState!=NETWORK_TYPE_2G) {
								logHelper.debugShow( "receiver 2g connected");
							}
							mNetState = NETWORK_TYPE_2G;
						}
						else
						{
							if (mNetState!=NETWORK_TYPE_UNKNOWN) {
								logHelper.debugShow( "receiver unkonw connected");
							}
							mNetState = NETWORK_TYPE_UNKNOWN;
						}
					}
					else
					{	
						if (mNetState!=NETWORK_TYPE_NONE) {
							logHelper.debugShow( "receiver none connected");
						}
						mNetState = NETWORK_TYPE_NONE;
					}
				} 
				else if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
				{
					if (mNetState!=NETWORK_TYPE_NONE) {
						logHelper.debugShow( "receiver net none");
					}
					mNetState = NETWORK_TYPE_NONE;
				}

				// Runs after every broadcast, whether or not the state changed.
				setUpDownloadTypeByNetType();
               
        }
    };

	/**
	 * Default constructor. When done with the AudioPlayer, you should call
	 * {@link #release()}, to free the resources.
	 */
	public AudioPlayer() {
		this((Looper) null);
	}

	/**
	 * Event looper: the given one, else the calling thread's, else the main one. Then a render
	 * thread is started, native gets a weak reference so its events can find this player without
	 * keeping it alive, and the shared download handler is created if none exists yet.
	 */
	public AudioPlayer(Looper looper) {
		if (looper != null) {
			logHelper.infoShow("AudioPlayer eventlooper out");
			mEventHandler = new EventHandler(this, looper);
		} else {
			logHelper.infoShow("AudioPlayer eventlooper null");
			if ((looper = Looper.myLooper()) != null) {
				mEventHandler = new EventHandler(this, looper);
			} else if ((looper = Looper.getMainLooper()) != null) {
				mEventHandler = new EventHandler(this, looper);
			} else {
				mEventHandler = null;
			}
		}
		// getLooper waits until the new thread has its looper, so the handler can be built on the
		// next line; the thread object's handleMessage serves as its callback.
		mRenderThread = new RenderHandlerThread(this, "render");
		mRenderThread.start();
		mRenderhandler = new Handler(mRenderThread.getLooper(), mRenderThread);
		native_setup(new WeakReference<AudioPlayer>(this));
		CreateDownloadTaskHandler();
	}
	
	private static void CreateDownloadTaskHandler()
	{
		if(downloadTaskHandler != null) return;
		// Created once per process and bound to the Looper of the first thread that builds an
		// AudioPlayer or registers a download delegate, or to the main Looper if that thread has
		// none. Every download delegate of every player is called on that thread.
		downloadTaskHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				boolean result = true;	
				// param[0] is the task id; a message without the array is dropped.
				int[] param = msg.getData().getIntArray("param");
				if (param == null) return result;
				String key = String.valueOf(param[0]);
				// The delegate is looked up on this thread, so one removed by deleteDownloadTask
				// after the message was posted is not called.
				if(taskDownloadDelegates.containsKey(key))
				{
					OnTaskDownloadDelegate delegate = taskDownloadDelegates.get(key);
					synchronized(lock)
					{
						if(delegate != null)
						{
							if (msg.what == 1) delegate.onSuccess(param[0]);
							else if(msg.what < 0) delegate.onError(param[0], msg.what);
							else delegate.taskProgress(param[0], msg.what);
						}
					}
				}
				return result;
			}
		});
	}

	public static String getCrashTraceInfo() {
		return native_getCrashTraceInfo();
	}

	/**
	 * The error reaches the listener later on the event looper, after EventHandler has released
	 * the track and marked the player unprepared; nothing is sent without an event handler.
	 */
	final void SendErrorMessage(int err, int nolivingerr)
	{
		if (mEventHandler != null)
		{
			Message msg = mEventHandler.obtainMessage();
			msg.what = MEDIA_ERROR;
			msg.arg1 = err;
			msg.arg2 = nolivingerr;
			mEventHandler.sendMessage(msg);
		}
	}

	/**
	 * advertiseMentHandler treats what as the message code; for MEDIA_ERROR, arg1 selects which ad
	 * failure is handled.
	 */
	final void advertiseMentSendMessage(int what, int arg1)
	{
		Message msg = advertiseMentHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		advertiseMentHandler.sendMessage(msg);
	}

	private EventHandler mEventHandler;
	private RenderHandlerThread mRenderThread = null;
	Handler mRenderhandler;

	/**
	 * Only the 3G and 4G states are affected; the download type is re-applied at once.
	 */
	public static void enableMobileDataP2P(boolean enable)
	{
		logHelper.debugShow("enableMobileDataP2P:"+enable);
		mEnableMobileDataP2P = enable;
		setUpDownloadTypeByNetType();
	}
	private static boolean mEnableMobileDataP2P = true;
	public static void setPartner(String partner)
	{
		logHelper.debugShow("setPartner:"+partner);
		native_setPartner(partner);
	}
	public static void setUserAgent(String useragent)
	{
		logHelper.debugShow("setUserAgent:"+useragent);
		native_setUserAgent(useragent);
	}
	private static native void native_setUserAgent(String useragent);
	public static native String getVersion();
	public static native String getDownloadFilePathString(int taskId);
	public static native int getCurrentCacheFolderSize();
	public static native void setDeviceID(int high, int low);
	/**
	 * Needs setLongLifeContext first, else nothing is sent. Builds a client id from hashes of the
	 * device id, SIM serial and Android id, and sends it to native with the device model, product
	 * name, OS release, package name and app version.
	 */
	private static void setEnvironmentInfo(int pid){
		if (longLifeContext != null)
			{
				TelephonyManager tm = (TelephonyManager) longLifeContext.getSystemService(Context.TELEPHONY_SERVICE);

				String tmDevice, tmSerial, androidId;
				// String concatenation turns a null result into the text null, so the hashing
				// below never works on a null.
				tmDevice = "" + tm.getDeviceId();
				tmSerial = "" + tm.getSimSerialNumber();
				androidId = "" + Settings.Secure.getString(
						longLifeContext.getContentResolver(),
						Settings.Secure.ANDROID_ID);

				// The most significant half hashes androidId+tmDevice and the least significant
				// half combines two more hashes; the same three inputs give the same string each
				// time.
				UUID deviceUuid = new UUID(
						(androidId + tmDevice).hashCode(),
						((long)(tmDevice + tmSerial).hashCode() << 32) | (tmSerial + androidId).hashCode());
				String clientId = deviceUuid.toString();
				String uid = Build.MODEL;
				String productId = getProductId(pid);
				String mobileOS = Build.VERSION.RELEASE;
				String packageName = longLifeContext.getPackageName();
				String appVersion = "";
				try {
				  appVersion = longLifeContext.getPackageManager().getPackageInfo(
				          longLifeContext.getPackageName(), 0).versionName;
				} catch (Exception e) {
				  e.printStackTrace();
				}
				// versionName can be null, and native then gets an empty version.
				if (appVersion == null)
				  appVersion = "";
				logHelper.debugShow("SetEnvironmentInfo:"+clientId+ ","+ uid+ ","+ productId+ ","+ mobileOS+ "," +packageName+ "," +appVersion+",");
				setEnvironmentInfo(clientId, uid, productId, mobileOS, packageName, appVersion);
			}
	}

	private static String getProductId(int pid)
	{
		String productId = new String();
		int base = 0;


		// Keeps bits 24 and up: pid 0x4000123 becomes 0x4000000 and maps to PID_MAIN_MUSIC; any
		// base not listed falls to the default name.
		base = pid & (~((1 << 24)-1));
		switch (base)
		{
		case PID_MAIN_MUSIC:
			return "Android";
		case PID_MAIN_LEBO:
			return "ALebo";
		case PID_SDK_MUSIC:
			return "ASDK";
		case PID_SDK_LEBO:
			return "ASDKLeb";
		default:
			return "unkown";
		}
	}
	private static native void setEnvironmentInfo(String MCID, String m_uid, String m_ProdID, String m_MobileOS, String m_Pack, String m_Version);
	public static native void setCacheFolder(String cachepath, int maxfoldersize);
	public static native void setMaxDownloadSpeed(int maxsppd, int maxdownloadspeed);
	public static native void setProxy(String ServerIP, int port, String username, String password);
	private static native void native_setUpDownloadType(int type);

	public static native void setPlayerFlag(int flag);	
	/**
	 * Rejects a null or blank folder and any negative size or id, returning false without touching
	 * native state; otherwise sets the cache folder, then the device id, then the environment
	 * info, and returns true. For example PID_LOW -1 gives false.
	 */
	public static boolean initP2pEnvironment(String cachefolder, int maxfoldersize, int PID_HIGH, int PID_LOW)
	{
		if ((cachefolder == null)||(cachefolder.trim().equals("")))
		{
			return false;
		}
		boolean valid = false;
		if ((maxfoldersize>=0)&&(PID_HIGH>=0)&&(PID_LOW>=0))
		{
			setCacheFolder(cachefolder, maxfoldersize);
			setDeviceID(PID_HIGH, PID_LOW);
			setEnvironmentInfo(PID_HIGH);
			valid = true;
		}
		return valid;
	}		

	/**
	 * Registers the connectivity receiver once until releaseLongLifeContextResource runs; later
	 * calls only replace the stored context.
	 */
	public static void setLongLifeContext(Context context) {
		longLifeContext = context;
		if (!isRegisterBroadcast&&longLifeContext != null)
		{
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  
			longLifeContext.registerReceiver(connectionReceiver, mFilter);  
			isRegisterBroadcast = true;
		}
	}
	private static boolean isRegisterBroadcast = false;
	public static void releaseLongLifeContextResource() {
		// Unregistering an unknown receiver throws IllegalArgumentException; it is caught so the
		// flag and context are still cleared.
		if (longLifeContext != null && isRegisterBroadcast)
		{
			try{
				longLifeContext.unregisterReceiver(connectionReceiver);
			} catch (IllegalArgumentException e){
				e.printStackTrace();
			}
			isRegisterBroadcast = false;				
			longLifeContext = null;
		}
	}

	private static long getSDAvailableSize()
	{
		try {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(sdcardDir.getPath());
			// Both factors are ints, so the cast to long comes first to keep the product from
			// overflowing on large volumes.
			long availableSize = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
			logHelper.errorShow("getSDAvailableSize path " + sdcardDir.getPath() + " size " + availableSize);
			return availableSize;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as unavailable storage, is reported as 0 bytes free.
			return 0;
		}
	}

	/**
	 * true when free bytes are below the request; a failed query counts as 0 free, so any positive
	 * request then reports full.
	 */
	private static boolean isSdcardFull(long sizeToAllocateInBytes)
	{
		long availableSpare = getSDAvailableSize();
		logHelper.errorShow("isSdcardFull availableSpare " + availableSpare + " sizeToAllocateInBytes " + sizeToAllocateInBytes);
		return availableSpare < sizeToAllocateInBytes;
	}

	private native int getRenderSampleRate();
	private native int getRenderChannels();
	private native int getRenderBitsPerSample();
	 /**
	  * Asks native for a full array's worth; the render loop reads the result as bytes filled, 0
	  * as nothing yet and a negative value as the end.
	  */
	 private int getRenderBuffer(byte[] data)
	{
		return getRenderBuffer(data.length, data);
	}
	final native int getRenderBuffer(int size, byte[] data) ;


	/**
	 * Reads the render format from native, derives mBytePerSec, and builds the AudioTrack only
	 * when none exists. Normal mode sizes the buffer at half a second, raised to the platform
	 * minimum; live mode uses the larger of the minimum and a tenth of a second and tells native
	 * how much to buffer before starting. The track then gets the smaller of that and eight
	 * platform minimums, rounded up to the next 1 KB step.
	 */
	protected void initAudiotrack()
	{
		mSampleRateInHz = getRenderSampleRate();
		int bits_channel = getRenderChannels();
		int channelConfig;
		int renderbitpersample = getRenderBitsPerSample();
		// For example 44100 Hz, 2 channels and 16 bits give 44100*2*16/8 = 176400 bytes per
		// second.
		mBytePerSec = (mSampleRateInHz * bits_channel * renderbitpersample / 8);
		// The format listener runs on the thread running initAudiotrack, before the track exists.
		if (mOnGetRenderFormatListener != null) {
			mOnGetRenderFormatListener.onGetRenderFormat(mSampleRateInHz,
					bits_channel, renderbitpersample, this);
		}
		// Any channel count other than 1 is played as stereo.
		if (bits_channel == 1) {
			channelConfig = AudioFormat.CHANNEL_OUT_MONO;
		} else {
			channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
		}


		// The track is always opened as 16-bit PCM, whatever bit depth native reports.
		int minBufSize = AudioTrack.getMinBufferSize(mSampleRateInHz, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
		int buffing_bytes = 0;
		// A non-positive minimum means the platform rejects this format; the exception makes
		// onPreparedSuccessInner report MEDIA_ERROR_AUDIOTRACK.
		if (minBufSize <= 0) {
			throw new IllegalStateException("minBufSize less than zero");
		}
		logHelper.infoShow( "minBufSize = " + minBufSize);
		_setVisualBuffer(minBufSize);

		if (mAudioTrack == null) {
			synchronized(this)
			{
			// Half a second of audio, 88200 bytes at 176400 bytes per second.
			int bufferSizeInBytes = mBytePerSec / 2;
			if (mPlayMode == PLAYMODE_LIVING) {
				bufferSizeInBytes = minBufSize > mBytePerSec/10 ? minBufSize : mBytePerSec/10;
				if (mAudioInfo != null && mBuffingTimeMs != 0) {
					// Reads bitRate as kilobits per second: bitRate 128 and 2000 ms give
					// 128*1024*2000/8000 = 32768 bytes; without stream info the fixed 65536
					// replaces bitRate*1024.
					buffing_bytes = (mAudioInfo.bitRate*1024*mBuffingTimeMs)/8000;
				} else {
					buffing_bytes = (65536*mBuffingTimeMs)/8000;
				}
					
				logHelper.infoShow( "buffing mBuffingTimeMs = " + mBuffingTimeMs);
				logHelper.infoShow( "buffing_bytes1 = " + buffing_bytes);
				native_setBuffingBytesBeforeStart(buffing_bytes);
			} else {
				if(minBufSize > bufferSizeInBytes)
				{
					bufferSizeInBytes = minBufSize;
				}											
			}
			if (mBytePerSec > 0) {
				// Buffer time divided by 5: 88200 bytes at 176400 bytes per second last 500 ms,
				// giving 100.
				int CurSessionEmptyTimes = bufferSizeInBytes*1000/(mBytePerSec*5);
				logHelper.infoShow( "emptytimes = " + CurSessionEmptyTimes);
				_setAudioTrackEmptyTimes(CurSessionEmptyTimes);
			}
			// For example a 14176-byte minimum: 8 times is 113408, capped at 88200, then rounded
			// to (86+1)*1024 = 89088; the rounding adds a step even to an exact multiple, so 8192
			// becomes 9216.
			int bufferSize2 = minBufSize * 8;
			if (bufferSize2 > bufferSizeInBytes) {
				bufferSize2 = bufferSizeInBytes;
			}
			logHelper.infoShow( "bytepersec = "+mBytePerSec);
			logHelper.infoShow( "maxBufSize = "+bufferSizeInBytes);
			logHelper.infoShow( "minBufSize = "+bufferSize2);
			minBufSize = ((bufferSize2/1024)+1)*1024;
			logHelper.infoShow( "minBufSize = "+minBufSize);
			logHelper.infoShow( "mPlayMode = "+mPlayMode);
			// Any reflection failure is printed and leaves the track null, so the plain
			// constructor below is used instead.
			if (mSessionID != 0) {
				try {
					Class audioTrackC = Class.forName("android.media.AudioTrack");
					Constructor audioTrackGet = audioTrackC.getDeclaredConstructor(int.class, int.class, int.class, int.class, int.class, int.class, int.class);
					mAudioTrack = (AudioTrack) audioTrackGet.newInstance(mStreamtype,mSampleRateInHz, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufSize, AudioTrack.MODE_STREAM, mSessionID);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if (mAudioTrack == null) {
				mAudioTrack = new AudioTrack(mStreamtype,mSampleRateInHz, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufSize, AudioTrack.MODE_STREAM);
			}
			// Each render pass pulls exactly one track buffer, since mBufferSize takes the rounded
			// size.
			mBufferSize = minBufSize;
			mAudioTrackSumStart = 0;
			}
			// Gives the newly built track the saved volume, outside the lock.
			setVolumeSys(mVolumeLeft, mVolumeRight, null);

		}
	}

	/**
	 * Queues RENDER_STOP for the render thread, then releases the track at once under the player
	 * lock, without waiting for the stop to be handled.
	 */
	private void releaseAudiotrack()
	{
		_stopRenderHandler();
		_releaseAudiotrack();
	}

	/**
	 * Exceptions from an already stopped or released track are printed, and the field is cleared
	 * either way.
	 */
	private void _releaseAudiotrack()
	{
			synchronized(this)
			{
		if (mAudioTrack != null) {
			try {
				mAudioTrack.pause();
				mAudioTrack.flush();
				mAudioTrack.stop();
				mAudioTrack.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mAudioTrack = null;
			}
	}

	/**
	 * Removes a queued stop and queues a fresh one; queued START and RUN messages stay until the
	 * render thread handles this stop and removes them.
	 */
	private void _stopRenderHandler()
	{
		if (mRenderhandler != null)
		{
			mRenderhandler.removeMessages(RENDER_STOP);
			mRenderhandler.sendEmptyMessage(RENDER_STOP);
		}
	}

	/**
	 * Ramps the current track's volume on a new thread between silence and the stored volume. Only
	 * nFadeMode changes the behaviour; nFadeIn and nFadeOut appear only in the log. Returns at
	 * once when fading is off or there is no track.
	 */
	final void startFadeInFadeOut(final int nFadeIn, final int nFadeOut, final int nFadeMode)
	{
		if (!mIsEnableFadeInFadeOut) {
			return;
		}
		logHelper.infoShow("startFadeInFadeOut nFadeIn " + nFadeIn + " nFadeOut " + nFadeOut + " nFadeMode " + nFadeMode + " mFadeReferentCount " + mFadeReferentCount);
		// The thread works on this captured track, so replacing mAudioTrack later does not
		// redirect the fade.
		final AudioTrack mAudioTrackTmp = mAudioTrack;
		if (mAudioTrackTmp == null) {
			return;
		}
		if (FADE_MODE_STOP == nFadeMode) {
			// the fading thread releases this track, so the player drops it now
			mAudioTrack = null;
		}
		logHelper.infoShow("startFadeInFadeOut Thread new begin");
		new Thread("FadeInFadeOut") {
			@Override
			public void run() {
				// Counts fade threads in progress; prepare and prepareAsync set it back to 0.
				mFadeReferentCount++;
				int steps = FADEIN_SLEEP_MS / FADE_SLEEP_MS;
				try {
					if (nFadeMode == FADE_MODE_PLAY) {
						// Fade in: scale 1/50 = 0.02 at the first step up to 1.0 at the last.
						for (int step = 1; step <= steps; step++) {
							float scale = (float) step / steps;
							setVolumeSys(mVolumeLeft * scale, mVolumeRight * scale, mAudioTrackTmp);
							Thread.sleep(FADE_SLEEP_MS);
						}
					} else {
						// Fade out: scale 49/50 = 0.98 down to 0, then the mode's final action.
						for (int step = steps - 1; step >= 0; step--) {
							float scale = (float) step / steps;
							setVolumeSys(mVolumeLeft * scale, mVolumeRight * scale, mAudioTrackTmp);
							Thread.sleep(FADE_SLEEP_MS);
						}
						if (nFadeMode == FADE_MODE_PAUSE) {
							mAudioTrackTmp.pause();
						} else if (nFadeMode == FADE_MODE_STOP) {
							mAudioTrackTmp.pause();
							mAudioTrackTmp.flush();
							mAudioTrackTmp.stop();
							mAudioTrackTmp.release();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mFadeReferentCount--;
			}
		}.start();
		logHelper.infoShow("startFadeInFadeOut Thread new end");
	}
	

    /**
     * Lets native free its side when the player is garbage collected.
     */
    @Override
    protected void finalize() { 
    	native_finalize(); 
    }
	protected final native void native_finalize(); 

    protected final native void native_setup(Object audiplayer_this); 

	/**
	 * Sets the data source as a content Uri.
	 * 
	 * @param context the context whose content resolver is used
	 * @param uri the Uri of the audio source
	 */
	public void setDataSource(Context context, Uri uri)
			throws IOException {
		// Paths and file URIs go to setDataSource(String). Other URIs are opened through the
		// content resolver: a negative declared length means unknown, so the whole descriptor is
		// used, otherwise the offset and length overload. A SecurityException or IOException falls
		// back to passing the URI text as a path; a null descriptor sets nothing.
		logHelper.infoShow("setDataSource start ");
		String scheme = uri.getScheme();
		if (scheme == null || scheme.equals("file")) {
			setDataSource(uri.getPath());
			return;
		}
		AssetFileDescriptor fd = null;
		try {
			ContentResolver mContentResolver = context.getContentResolver();
			fd = mContentResolver.openAssetFileDescriptor(uri, "r");
			if (fd == null) {
				logHelper.infoShow("setDataSource end fd=null");
				return;
			}
			if (fd.getDeclaredLength() < 0) {
				setDataSource(fd.getFileDescriptor());
			} else {
				setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd
						.getDeclaredLength());
			}
			return;
		} catch (SecurityException ex) {
		} catch (IOException ex) {
		} finally {
			// The descriptor is closed as soon as the native call returns.
			if (fd != null) {
				fd.close();
			}
		}

		logHelper.debugShow("Couldn't open file on client side, trying server side");

		setDataSource(uri.toString());
		logHelper.infoShow("setDataSource end ");
	}

	private native void native_setDataSource(String path);

	/**
	 * Sets the data source (FileDescriptor) to use. It is the caller's
	 * responsibility to close the file descriptor.
	 * 
	 * @param fd the FileDescriptor for the file you want to play
	 */
	public void setDataSource(FileDescriptor fd) {
		// Integer.MAX_VALUE as the length, so everything from offset 0 is covered.
		setDataSource(fd, 0, 0x7fffffffL);
	}

	public native void setDataSource(FileDescriptor fd, long offset, long length);

	/**
	 * Prepares the player for playback, synchronously.
	 */
	public void prepare() {
		// Synchronous path: native prepare first, then counters are cleared and the track and ad
		// parameters built here; mIsPrepared becomes true only when the track was created. If a
		// MEDIA_PREPARED event follows, EventHandler sees mIsPrepareAsync false and only redoes
		// the ad parameters.
		mIsPrepareAsync = false;
		_prepare();

	    mStartPos = 0;
	    mAudioTrackSum = 0;
	    mAudioTrackSumStart = 0;
	    mAudioTrackSumLast = 0;
	    mDuration = 0;
	    mFadeReferentCount = 0;
	    mIsPlaying = false;
		if (onPreparedSuccessInner()) {
			mIsPrepared = true;
		}
	}

	protected native void _prepare();
	private native void _setAudioTrackEmptyTimes(int session_id);	

	private native void _setVisualBuffer(int bufferLen);

	public void setRefrenceDuration(int duration) {
		native_setRefrenceDuration(duration);
	}

	protected native void native_setRefrenceDuration(int duration);

	/**
	 * Returns true at once when already prepared. Otherwise builds the track and ad parameters; if
	 * initAudiotrack throws IllegalStateException it queues MEDIA_ERROR_AUDIOTRACK and returns
	 * false, leaving mIsPrepared false.
	 */
	final boolean onPreparedSuccessInner() {
		logHelper.infoShow("onPreparedSuccessInner begin");
		if (!mIsPrepared) {
			try {
				initAudiotrack();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				logHelper.infoShow("prepare error MEDIA_ERROR_AUDIOTRACK");
				SendErrorMessage(MEDIA_ERROR_AUDIOTRACK, 0);
				return false;
			}
			InitAdParm();
		}
		logHelper.infoShow("onPreparedSuccessInner end");
		return true;
	}

	/**
	 * Prepares the player for playback, asynchronously.
	 */
	public void prepareAsync() {
		// Counters are cleared when the native call returns; the track is built later, when
		// MEDIA_PREPARED reaches EventHandler.
		mIsPrepareAsync = true;
		_prepareAsync();
	    mStartPos = 0;
	    mAudioTrackSum = 0;
	    mAudioTrackSumStart = 0;
	    mAudioTrackSumLast = 0;
	    mDuration = 0;
	    mFadeReferentCount = 0;
	    mIsPlaying = false;
	}

	protected native void _prepareAsync();

	/**
	 * Starts or resumes playback.
	 */
	public void start() {
		// Ignored until prepared. Holds the wake lock, starts native playback, fades the track in,
		// calls play only if it is not already playing, and queues RENDER_START so the render
		// thread starts feeding PCM.
		logHelper.infoShow("start start ");
		if (!mIsPrepared) {
			logHelper.infoShow("start error not prepared ");
			return;
		}
		stayAwake(true);
		_start();
		logHelper.infoShow("start start outter");
		AudioTrack mAudioTrackTmp = mAudioTrack;
		if (mAudioTrackTmp != null) {
			// The fade-in thread runs alongside play and raises the volume over about half a
			// second.
			startFadeInFadeOut(-1, FADEIN_MUTE_MS, FADE_MODE_PLAY);
			logHelper.infoShow("audioTrack play begin ");
			try {
				if(AudioTrack.PLAYSTATE_PLAYING != mAudioTrackTmp.getPlayState())
			{
					logHelper.infoShow("audioTrack play call play ");
					mAudioTrackTmp.play();
			}else{
					logHelper.infoShow("audioTrack play not call play ");
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
			logHelper.infoShow("audioTrack play end ");
		}
		// Removing a pending start first keeps a quick double start from queuing two; the render
		// thread also ignores START while it is running.
		if (mRenderhandler != null) {
			mRenderhandler.removeMessages(RENDER_START);
			mRenderhandler.sendEmptyMessage(RENDER_START);
		}
		mIsPlaying = true;
		logHelper.infoShow("start end ");
	}

	protected native void _start();

	/**
	 * Stops playback; this resets the player.
	 */
	public void stop() {
		// Same as reset: a source must be set and prepared again before the next start.
		logHelper.infoShow("stop start ");
		reset();
		logHelper.infoShow("stop end ");

	}

	protected native void _stop();

	/**
	 * Pauses playback. Call start() to resume.
	 */
	public void pause() {
		// Ignored until prepared. The render loop is told to stop first so no more PCM is written.
		// With fading off the track pauses here; with fading on, the fade thread ramps down and
		// then pauses, so this returns before the audio stops.
		logHelper.infoShow("pause start ");
		if (!mIsPrepared) {
			logHelper.infoShow("pause error not prepared ");
			return;
		}
		stayAwake(false);
		_stopRenderHandler();
		if (!mIsEnableFadeInFadeOut) {
			AudioTrack mAudioTrackTmp = mAudioTrack;
			try {
				if (mAudioTrackTmp != null) {
					mAudioTrackTmp.pause();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// With fading off this returns at once, since the track was already paused above.
		startFadeInFadeOut(0, -1, FADE_MODE_PAUSE);
		_pause();	 
		mIsPlaying = false;
		logHelper.infoShow("pause end ");
	}

	protected native void _pause();

	/**
	 * Checks whether the AudioPlayer is playing.
	 * 
	 * @return true if currently playing, false otherwise
	 */
	public boolean isPlaying() {
		// mIsPlaying only counts while a track exists.
		boolean running = false;
		if (mAudioTrack != null ) {
			running = mIsPlaying;
		}
		return running;
	}

	/**
	 * Seeks to specified time position.
	 * 
	 * @param msec the offset in milliseconds from the start to seek to
	 */
	public void seekTo(int msec) {
		// Ignored until prepared. A playing ad is reported as interrupted first; a negative msec
		// stops there without seeking.
		logHelper.infoShow("seekTo start "+msec);
		if (!mIsPrepared) {
			logHelper.infoShow("seekTo error not prepared ");

			return;
		}
		
		checkAdInterrupt();
		int msecLast = mStartPosTem;
		if (msec >= 0) {
			mStartPosTem = msec;
			try {
				_seekTo(msec);
			} catch (IllegalStateException e) {
				logHelper.errorShow("seekTo error mStartPosTem" + mStartPosTem + "msecLast" + msecLast);
				mStartPosTem = msecLast;
				throw e;
			}
		}
		logHelper.infoShow("seekTo end ");

	}

	protected native void _seekTo(int msec);

	/**
	 * Returns the current playback position.
	 * 
	 * @return the current position in milliseconds
	 */
	public int getCurrentPosition() {
		// Derives time from bytes written to the track. While an ad plays and the policy asks for
		// ad progress, it is the ad's own bytes; otherwise mStartPos plus bytes since the
		// baseline, less one buffer still queued. The result is at least 1 and capped at the
		// duration when that is known.
		if (!mIsPrepared) {
			return 0;
		}
		if (mBytePerSec == 0) {
			return 0;
		}
		int nTime = 0;
		if (mAudioTrack != null) {
			try {
				if (mPolicy != null && mPolicy.bNeedCalcAdProgress && mPolicy.pAdPlayingValid) {
					nTime = (int)(mPolicy.pMultiAdSumSize*1000/mBytePerSec);
				} else {
					long audiotrackSum = mAudioTrackSum - mAudioTrackSumStart;
				
					// Before a full buffer has been written nothing is subtracted. For example
					// 441000 bytes with an 89088-byte buffer at 176400 bytes per second:
					// (441000-89088)*1000/176400 = 1994 ms.
					if (audiotrackSum >= mBufferSize) {
						audiotrackSum -= mBufferSize;
					}
					nTime = mStartPos + (int)(audiotrackSum*1000/mBytePerSec);
				}
			} catch (Exception e) {
				logHelper.errorShow(e.toString());
			}
		}
		// So 0 comes back only when unprepared or before the byte rate is known.
		if (nTime <= 0) {
			nTime = 1;
		}
		// A duration of 0 leaves the position uncapped.
		int dur = getDuration();
		if (dur > 0 && nTime > dur) {
			return dur;
		}
		 
		return nTime;
	}
	/**
	 * Thin wrappers handing the ad table and report to native; no caller in this class uses the
	 * boolean results.
	 */
	protected boolean advertisementSetInfos(AdvertiseMentInfos infos) {
		return native_advertisementSetInfos(infos);
	}
	protected native boolean native_advertisementSetInfos(AdvertiseMentInfos infos);

	protected boolean advertisementSetAdInfos(AdvertiseMentInfos infos) {
		return native_advertisementSetAdInfos(infos);
	}
	
	protected native boolean native_advertisementSetAdInfos(AdvertiseMentInfos infos);
	
	protected boolean advertisementSendSingal(AdvertiseMentInfoReport report) {
		return native_advertisementSendSingal(report);
	}
	
	protected native boolean native_advertisementSendSingal(AdvertiseMentInfoReport report);
	protected native boolean native_setAudioInfo(AudioStreamInfo audioinfo);
	 
	protected native void native_setBuffingBytesBeforeStart(int bytes);

	/**
	 * Gets the duration of the file.
	 * 
	 * @return the duration in milliseconds, or 0 if the player is not prepared.
	 */
	public int getDuration() {
		// Asks native on first use and caches; a native 0 is asked again on the next call.
		// prepare, prepareAsync and reset clear the cache.
		if (!mIsPrepared) {
			return 0;
		}
		if (mDuration == 0) {
			mDuration = native_getDuration();
		}
		return mDuration;
	}

	protected native int native_getDuration();

	protected static native int native_getAudioDuration(String url);

	public static int getAudioDuration(String url) {
		logHelper.infoShow("getAudioDuration start ");
		return native_getAudioDuration(url);
	}

	/**
	 * Releases resources associated with this AudioPlayer object.
	 */
	public void release() {
		// Resets first, then ends the render thread and drops the playback and ad listeners and ad
		// tables before native release.
		reset();

		logHelper.infoShow("release start ");
		stayAwake(false);
		if (mRenderThread != null) {
			// quit discards messages still queued, including the RENDER_STOP that reset just sent.
			mRenderThread.getLooper().quit();
		}
		mRenderThread = null;
		mRenderhandler = null;
		mOnAdvertiseMentPlayStatusListener = null;
		mOnPreparedListener = null;
		mOnBufferingUpdateListener = null;
		mOnCompletionListener = null;
		mOnSeekCompleteListener = null;
		mOnErrorListener = null;
		mOnInfoListener = null;
		mOnNetWorkErrorListener = null;
		mAdInfos = null;
		mAdReport = null;
		_release();
		logHelper.infoShow("release end ");

	}

	protected native void _release();

	/**
	 * Resets the AudioPlayer to its uninitialized state. After calling this
	 * method, you will have to initialize it again by setting the data source
	 * and calling prepare().
	 */
	public void reset() {
		// Order matters: the render loop is told to stop, a playing track goes to a fade-out that
		// releases it, native resets, and queued events and ad messages are dropped so none reach
		// listeners for the old source. Only then is any remaining track released, any playing ad
		// reported as interrupted and ad downloads deleted.
		logHelper.infoShow("reset start ");
		stayAwake(false);
		_stopRenderHandler();
		if (mIsPlaying)
		{	
			// With fading on this hands the track to the fade thread and clears mAudioTrack, so
			// _releaseAudiotrack below finds nothing; with fading off it returns at once and the
			// track is released below.
			startFadeInFadeOut(0, -1, FADE_MODE_STOP);
		}
		_reset();
		if (mEventHandler != null) {
			mEventHandler.removeCallbacksAndMessages(null);
		}
		if (advertiseMentHandler != null) {
			advertiseMentHandler.removeCallbacksAndMessages(null);
		}
		mStartPos = 0;
		mAudioTrackSumStart = 0;
		mIsPlaying = false;
		mIsPrepared = false;
		mDuration = 0;
		_releaseAudiotrack();
		checkAdInterrupt();
		// Each id is deleted through deleteDownloadTask, which also drops any delegate, before the
		// list is emptied.
		if (mTaskIdList != null)
		{
			for(int i = 0; i < mTaskIdList.size(); i++)
			{
				deleteDownloadTask(mTaskIdList.get(i));
			}
			mTaskIdList.clear();
		}
		logHelper.infoShow("reset end ");
	}

	public static native void isUseUpload(boolean value);

	protected native void _reset();

	/**
	 * Band -1 is passed wherever the parameter is not per band.
	 */
	public short getEQNumberOfBands() {
		return getEffectParam(EFFECT_EQ, PARAM_NUM_INDEXS, (short) -1);
	}

	public native void getEQLevels(final int[] eqargs);

	public native void setEQLevels(final int[] eqargs);

	public int getEQCenterFreq(final short band) {
		return getEffectParam(EFFECT_EQ, PARAM_CENTER_FREQ, band);
	}

	public native void getFreqValueRange(final int[] freq_value_range);

	public short getEQNumberOfPresets() {
		return getEffectParam(EFFECT_EQ, PARAM_GET_NUM_OF_PRESETS, (short) -1);
	}

	/**
	 * Sets the params for a pre-defined EQ (pop, folk, rock, classics,
	 * jazz..).
	 * 
	 * @param preset
	 */
	public void useEQPreset(final short preset) {
		setEffectParam(EFFECT_EQ, PARAM_CURRENT_PRESET, (short) -1, preset);
	}

	public short getEQCurrentPreset() {
		return getEffectParam(EFFECT_EQ, PARAM_CURRENT_PRESET, (short) -1);
	}

	/**
	 * 0 to 9 have fixed names and DEFAULT_PRESET gives Default; any other value gives an empty
	 * name.
	 */
	public String getEQPresetName(final short preset) {
		String eqPresetName = "";
		if (preset != DEFAULT_PRESET) {
			switch (preset) {
			case 0:
				eqPresetName = "None";
				break;
			case 1:
				eqPresetName = "Pop";
				break;
			case 2:
				eqPresetName = "Rock";
				break;
			case 3:
				eqPresetName = "Classical";
				break;
			case 4:
				eqPresetName = "Jazz";
				break;
			case 5:
				eqPresetName = "Folk";
				break;
			case 6:
				eqPresetName = "Voice";
				break;
			case 7:
				eqPresetName = "Dance";
				break;
			case 8:
				eqPresetName = "Treble Boost";
				break;
			case 9:
				eqPresetName = "Bass Boost";
				break;
			}
		} else {
			eqPresetName = "Default";
		}

		return eqPresetName;
	}

	public native void enableEffect(int effectType, boolean bEnable);

	public native void bypassResumeAllEffects(boolean bByPassed);

	public native int getProgress(boolean value);

	protected native short getEffectParam(int effectType, int paramIndex,
			short band);

	protected native void setEffectParam(int effectType, int paramIndex,
			short band, short paramValue);

	protected native void getEffectParamRange(int effectType, int paramIndex,
			int[] paramrange);

	public void setEQPreamp(short level) {
		setEffectParam(EFFECT_EQ, PARAM_PREAMP_LEVEL, (short) -1, level);
	}

	public short getEQPreamp() {
		return getEffectParam(EFFECT_EQ, PARAM_PREAMP_LEVEL, (short) -1);
	}

	public void setEQBandLevel(short band, short level) {
		setEffectParam(EFFECT_EQ, PARAM_LEVEL, band, level);
	}

	public short getEQBandLevel(short band) {
		return getEffectParam(EFFECT_EQ, PARAM_LEVEL, band);
	}

	public void getEQBandLevelRange(int[] lowerUpper) {
		getEffectParamRange(EFFECT_EQ, PARAM_LEVEL_RANGE, lowerUpper);
	}

	/**
	 * Native level in hundredths: 0.75 becomes 75, and the cast truncates, so 0.759 also gives 75.
	 */
	public void setVolume(float volume) {
		setEffectParam(EFFECT_VOLUME, PARAM_LEVEL, (short) -1,
				(short) (volume * 100));
	}
	int mFadeReferentCount = 0;
	
	/**
	 * Turns a left/right pair into the louder level and a balance from -100 to 100: left 0.5 and
	 * right 1.0 give volume 1.0 and balance (1.0-0.5)/1.0*100 = 50. Both 0 give balance 0 rather
	 * than dividing by zero.
	 */
	public void setVolume(float left, float right){
		float mVolume;
		short mBalance;
		if (right > left) {
			mVolume = right;
		} else {
			mVolume = left;
		}
		if (mVolume > 0) {
			mBalance = (short)(((right-left)/mVolume)*100);
		} else {
			mBalance = 0;
		}
		setVolume(mVolume);
		setBalanceLevel(mBalance);
	}
	/**
	 * Stores the pair for later tracks and fades, then applies it to the current track.
	 */
	public void setVolumeSys(float left, float right){
		mVolumeLeft = left;
		mVolumeRight = right;
		setVolumeSys(left, right, null);
	}
	/**
	 * Uses the given track, or the current one when null. Each value becomes value/(max-min)+min,
	 * which leaves it unchanged for the platform range 0 to 1. An IllegalStateException is printed
	 * rather than thrown.
	 */
	final void setVolumeSys(float left, float right, AudioTrack audioTrack)
	{
		AudioTrack mAudioTrackTmp = audioTrack;
		if (mAudioTrackTmp == null) {
			mAudioTrackTmp = mAudioTrack;
		}

		if (mAudioTrackTmp != null) {
			float sysmin = AudioTrack.getMinVolume();
			float sysmax = AudioTrack.getMaxVolume();
			if (sysmax - sysmin > 0)
			{
				left = left / (sysmax - sysmin) + sysmin;
				right = right / (sysmax - sysmin) + sysmin;
			} else
			{
				logHelper.errorShow("setVolume getVoumeMaxMin error");
			}
			try {
				mAudioTrackTmp.setStereoVolume(left, right);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		} else {
			logHelper.errorShow("setVolume mAudioTrack = null");
		}
	}
	/**
	 * Native fills three values in hundredths; each is divided by 100, so lowerUpper needs at
	 * least three entries.
	 */
	public void getVolumeRange(float[] lowerUpper) {
		int[] denominator = new int[3];
		getEffectParamRange(EFFECT_VOLUME, PARAM_LEVEL_RANGE, denominator);
		lowerUpper[0] = ((float) denominator[0]) / 100.0f;
		lowerUpper[1] = ((float) denominator[1]) / 100.0f;
		lowerUpper[2] = ((float) denominator[2]) / 100.0f;
	}

	public float getVolume() {
		return (float) getEffectParam(EFFECT_VOLUME, PARAM_LEVEL, (short) -1)
				/ 100.0f;
	}

	public void setBalanceLevel(short level) {
		setEffectParam(EFFECT_BALANCE, 2, (short) -1, level);
	}

	public short getBalanceLevel() {
		return getEffectParam(EFFECT_BALANCE, 2, (short) -1);
	}

	public void getBalanceLevelRange(int[] lowerUpper) {
		getEffectParamRange(EFFECT_BALANCE, 1, lowerUpper);
	}

	public void setBassLevel(short level) {
		setEffectParam(EFFECT_BASSBOOST, PARAM_LEVEL, (short) -1, level);
	}

	public short getBassLevel() {
		return getEffectParam(EFFECT_BASSBOOST, PARAM_LEVEL, (short) -1);
	}

	public void getBassLevelRange(int[] lowerUpper) {
		getEffectParamRange(EFFECT_BASSBOOST, 1, lowerUpper);
	}

	public void setSoundTouchLevel(short level) {
		setEffectParam(EFFECT_SOUNDCHANGE, PARAM_LEVEL, (short) -1, level);
	}

	public short getSoundTouchLevel() {
		return getEffectParam(EFFECT_SOUNDCHANGE, PARAM_LEVEL, (short) -1);
	}

	public void getSoundTouchLevelRange(int[] lowerUpper) {
		getEffectParamRange(EFFECT_SOUNDCHANGE, PARAM_LEVEL_RANGE, lowerUpper);
	}

    public void setReplayGain(short volume) {
    	setEffectParam(EFFECT_REPLAYGAIN, PARAM_LEVEL, (short)-1, volume);
    }

    public short getReplayGain() {
    	return getEffectParam(EFFECT_REPLAYGAIN, PARAM_LEVEL, (short)-1);
    }
    
    public void getReplayGainRange(int[] lowerUpper) {
    	getEffectParamRange(EFFECT_REPLAYGAIN, PARAM_LEVEL_RANGE, lowerUpper);
    }
    

	public void setSurroundLevel(short level) {
		setEffectParam(EFFECT_VIRTUALIZER, PARAM_LEVEL, (short) -1, level);
	}

	public short getSurroundLevel() {
		return getEffectParam(EFFECT_VIRTUALIZER, PARAM_LEVEL, (short) -1);
	}

	public void getSurroundLevelRange(int[] lowerUpper) {
		getEffectParamRange(EFFECT_VIRTUALIZER, PARAM_LEVEL_RANGE, lowerUpper);
	}

	public short getReverbCurrentPreset() {
		return getEffectParam(EFFECT_PRESETREVERB, PARAM_CURRENT_PRESET,
				(short) -1);
	}

	public void useReverbPreset(short value) {
		setEffectParam(EFFECT_PRESETREVERB, PARAM_CURRENT_PRESET, (short) -1,
				value);
	}

	public short getReverbNumberOfPresets() {
		return getEffectParam(EFFECT_PRESETREVERB, PARAM_GET_NUM_OF_PRESETS,
				(short) -1);
	}

	/**
	 * Takes effect the next time initAudiotrack builds a track.
	 */
	public void setAudioSessionId(int sessionid)
	{
		mSessionID = sessionid;
	}
	
	/**
	 * Read by reflection from the current track; 0 when there is no track or the call fails.
	 */
	public int getAudioSessionId()
	{
		int sessionId = 0;
		if (mAudioTrack != null) {
			try {
				Method getSessionIdMethod = mAudioTrack.getClass().getDeclaredMethod("getAudioSessionId");
				sessionId = (Integer) getSessionIdMethod.invoke(mAudioTrack);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sessionId;
	}

	public void setAudioStreamType(int streamtype) {
		mStreamtype = streamtype;
	}
	public static native void setTaskPriority(int type, int seconds);

	/**
	 * Register a callback to be invoked when the play status of an
	 * advertisement changes.
	 */
	public void setOnAdvertiseMentPlayStatusListener(
			OnAdvertiseMentPlayStatusListener listener) {
		mOnAdvertiseMentPlayStatusListener = listener;
	}

	/**
	 * Register a callback to be invoked when the media source is ready for
	 * playback.
	 */
	public void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	/**
	 * Register a callback to be invoked when the end of a media source has been
	 * reached during playback.
	 */
	public void setOnCompletionListener(OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	/**
	 * Register a callback to be invoked when the status of a network stream's
	 * buffer has changed.
	 */
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}

	/**
	 * Register a callback to be invoked when a seek operation has been
	 * completed.
	 */
	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		mOnSeekCompleteListener = listener;
	}

	/**
	 * Register a callback to be invoked when an error occurs during playback or
	 * setup.
	 */
	public void setOnErrorListener(OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	/**
	 * Register a callback to be invoked when an info or warning is available.
	 */
	public void setOnInfoListener(OnInfoListener listener) {
		mOnInfoListener = listener;
	}

	public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
		mOnNetWorkErrorListener = listener;
	}

	public void setOnGetRenderBufferListener(OnGetRenderBufferListener listener) {
		mOnGetRendderBufferListener = listener;
	}

	public void setOnGetRenderFormatListener(OnGetRenderFormatListener listener) {
		mOnGetRenderFormatListener = listener;
	}

	/**
	 * Interface definition of a callback to be invoked when the play status of
	 * an advertisement changes.
	 */
	public interface OnAdvertiseMentPlayStatusListener {
		/**
		 * Called when the play status of an advertisement changes.
		 * 
		 * @param mp the AudioPlayer playing the advertisement
		 */
		void onAdvertiseMentPlayStatus(AudioPlayer mp, int playstatus, int adId, int position);
	}
	public interface OnPreparedListener {
		/**
		 * Called when the media source is ready for playback.
		 * 
		 * @param mp the AudioPlayer that is ready for playback
		 */
		void onPrepared(AudioPlayer mp);
	}
	public interface OnGetRenderBufferListener {
		void onGetRenderSample(int sample,int channelNum,int BitPerSample,AudioPlayer mp);

		/** 每渲染出一段PCM数据时回调: size为data中有效的字节数 */
		default void onGetRenderBuffer(int size, byte[] data, AudioPlayer mp) {
		}
	}
	public interface OnGetRenderFormatListener {
		/**
		 * Called with the render format once the audio track is set up.
		 */
		void onGetRenderFormat(int sampleRate, int channelNum, int bitsPerSample, AudioPlayer mp);
	}
	/**
	 * Interface definition of a callback to be invoked when playback of a media
	 * source has completed.
	 */
	public interface OnCompletionListener {
		/**
		 * Called when the end of a media source has been reached during
		 * playback.
		 * 
		 * @param mp the AudioPlayer that reached the end of the file
		 */
		void onCompletion(AudioPlayer mp);
	}

	/**
	 * Interface definition of a callback to be invoked indicating buffering
	 * status of a media resource being streamed over the network.
	 */
	public interface OnBufferingUpdateListener {
		/**
		 * Called to update status in buffering a media stream.
		 * 
		 * @param mp the AudioPlayer the update pertains to
		 * @param percent the buffering percentage
		 */
		void onBufferingUpdate(AudioPlayer mp, int percent);
	}

	/**
	 * Interface definition of a callback to be invoked indicating the
	 * completion of a seek operation.
	 */
	public interface OnSeekCompleteListener {
		/**
		 * Called to indicate the completion of a seek operation.
		 * 
		 * @param mp the AudioPlayer that issued the seek operation
		 */
		public void onSeekComplete(AudioPlayer mp);
	}

	/**
	 * Interface definition of a callback to be invoked to communicate some
	 * info and/or warning about the media or its playback.
	 */
	public interface OnInfoListener {
		/**
		 * Called to indicate an info or a warning.
		 * 
		 * @param mp the AudioPlayer the info pertains to.
		 * @param what the type of info or warning.
		 * @param extra an extra code, specific to the info.
		 * @return True if the method handled the info, false if it didn't.
		 */
		boolean onInfo(AudioPlayer mp, int what, int extra);
	}
	/**
	 * Called by EventHandler for MEDIA_NETWORK_ERROR with both message arguments, and by
	 * advertiseMentHandler with arg2 as the type and 0 as the buffering count.
	 */
	public interface OnNetWorkErrorListener
	{
	    void onNetWorkError(AudioPlayer mp, int errorType, int buffingTimes);
	}
	/**
	 * Interface definition of a callback to be invoked when an error occurs.
	 */
	public interface OnErrorListener {
		/**
		 * Called to indicate an error.
		 * 
		 * @param mp the AudioPlayer the error pertains to
		 * @param what the type of error that has occurred
		 * @param extra an extra code, specific to the error.
		 * @return True if the method handled the error, false if it didn't.
		 */
		boolean onError(AudioPlayer mp, int what, int extra);
	}

	/**
	 * Most are called on the event looper; the ad status listener is also called directly by the
	 * ad setDataSource overloads and checkAdInterrupt, and it and the network listener by
	 * advertiseMentHandler.
	 */
	OnAdvertiseMentPlayStatusListener mOnAdvertiseMentPlayStatusListener;
	OnPreparedListener mOnPreparedListener;
	OnCompletionListener mOnCompletionListener;
	OnBufferingUpdateListener mOnBufferingUpdateListener;
	OnSeekCompleteListener mOnSeekCompleteListener;
	OnInfoListener mOnInfoListener;
	OnErrorListener mOnErrorListener;
	private OnGetRenderFormatListener mOnGetRenderFormatListener = null;
	OnGetRenderBufferListener mOnGetRendderBufferListener = null;

	/**
	 * Runs native and internal events on the chosen looper, turning them into state changes and
	 * listener calls; mMediaPlayer is the enclosing player, so fields are reached both directly
	 * and through it.
	 */
	private class EventHandler extends Handler {
		private AudioPlayer mMediaPlayer;
		public EventHandler(AudioPlayer mp, Looper looper) {
			super(looper);
			mMediaPlayer = mp;
		}

		public void handleMessage(Message msg) {
			if (mMediaPlayer == null) {
				logHelper.errorShow("event null media");
				return;
			}
			logHelper.infoShow("event"+msg.what);
			switch (msg.what) {
			case MEDIA_NOP: // interface test message - ignore
				break;
			case MEDIA_PREPARED:
				// In async mode onPreparedSuccessInner runs before the listener, so a start(),
				// pause() or seekTo() made from onPrepared sees the player prepared. In sync mode
				// prepare() already built the AudioTrack, so only the ad parameters are set up here.
				if (mIsPrepareAsync) {
					if (onPreparedSuccessInner()) {
						mIsPrepared = true;
					}
				} else {
					InitAdParm();
				}
				if (mMediaPlayer.mOnPreparedListener != null) {
					mMediaPlayer.mOnPreparedListener.onPrepared(mMediaPlayer);
				}
				return;
			case MEDIA_PLAYBACK_COMPLETE:
				// Taken in milliseconds before the counters are zeroed below.
				int actualSingalSize = (int)b2ms(mAudioTrackSumLast);
				int intcurTimerSize = (int)b2ms(mAdTimerSize);
				mAudioTrackSum = 0;
				mAudioTrackSumStart = 0;
				mAudioTrackSumLast = 0;
				mAdCurAnchorValid = false;
				mAdCurAdIndex = 0;
				mAdTimerRelativeSize = 0;
				mAdCurAdDurationSize = 0;
				mAdAbsoluteDurationSize = 0;
				mAdCurAnchorIndex = 0;
				mAdCurAnchorSize = 0;
				mAdTimerSize = 0;
				mAdTimerSizeTmp = 0;
				mAdSingalPreDownloadValid = true;
				mAdSingalDownloadValid = true;
				mAdSingalInsertValid = true;
				mAdCurAnchorValid = false;
				mAdWillPlayValid = false;
				mAdReportMessageValid = true;
				// Per-song policy counters start over for the next song.
				if (mPolicy != null) {
					mPolicy.pSingalSongCalcValid = true;
					mPolicy.pSingalSongMaxCountCalcValid = true;
					mPolicy.pSingalSongSumSize = 0;
					mPolicy.pSingalSongSumLastSize = 0;
					mPolicy.pSingalSongValidCount = 0;
					mPolicy.pSingalAdSumSize = 0;
					mPolicy.pMultiAdSumSize = 0;
					mPolicy.pAdPlayingValid = false;
				}
				// An ad insert is only considered when an ad table and report exist.
				if (mAdReport != null && mAdInfos != null) {
					boolean bIsInsertImmediately = false;
					int insertflag = 0;
					if (mAdFirstInsertValid) {
						if (!mAdCurAnchorValid && mPolicy != null) {
							if (!mPolicy.pFirstInsertSongFinished) {
								if (!mPolicy.pSingalSongMaxCountCalcValid) {
									if (mPolicy.pSingalSongValidCount < mAdInfos.anchorNums) {
										bIsInsertImmediately = true;
									}
								}
							}
						}
						// This and the next check are skipped when
						// mAdInsertConditionSingalSongMaxCountIsValid is set, which
						// setAdvertisementPolicy does when both song counts are 0.
						if (!bIsInsertImmediately && !mAdInsertConditionSingalSongMaxCountIsValid && mPolicy != null) {
							if (mPolicy.pSingalSongMaxCountCalcValid) {
								if (mPolicy.pSingalSongValidCount < mAdInfos.anchorNums) {
									bIsInsertImmediately = true;
								}
							}
						}
						if (!bIsInsertImmediately && !mAdInsertConditionSingalSongMaxCountIsValid) {
							// Inserts when mAudioTrackSumLast in ms is more than 90000 ms past
							// mAdTimerRelativeLastSize in ms: 200000 against 100000 qualifies,
							// 150000 against 100000 does not.
							if ((actualSingalSize >= (int)b2ms(mAdTimerRelativeLastSize) && (actualSingalSize - (int)b2ms(mAdTimerRelativeLastSize)) > 90000)) {
								bIsInsertImmediately= true;
								insertflag = 1;
							}
						}
						logHelper.infoShow(" policy eventhandler mediaplayback complete (" + mAudioTrackSumLast + "," + mAdhavePlayedValid +"," + bIsInsertImmediately + "," + insertflag+ "," 
										+ (int)b2ms(mAudioTrackSumLast) + "," + (int)b2ms(mAdCurAdDurationSize) + "," 
										+ (mPolicy != null ? mPolicy.pSingalSongSumSize : 0) + "," + (mPolicy != null ? mPolicy.pSingalSongValidSize : 0) + ")");
					}
					// The total-timer test applies even when the song checks are skipped. No
					// insert is made while a one-shot insert is pending or without ads; otherwise
					// signal 6 goes to native with the current index and timers, and the ad
					// handler reports the ad as playing.
					if ((bIsInsertImmediately || (mAdTimerRelativeMaxTime != 0 && intcurTimerSize >= mAdTimerRelativeMaxTime)) && !mIsInsertImmediatelyOnce && mAdInfos.adNums > 0 && mAdReport != null) {
						mAdReport.singal = 6;
						mAdReport.curIndex = mAdCurAdIndex;
						mAdReport.timerAbsoluteSumMs = (int)b2ms(mAdTimerSize);
						mAdReport.timerRelativeSumMs = (int)b2ms(mAdTimerRelativeSize);
						if (mAdInfos != null && advertiseMentHandler != null) {
							Message messagse_curanchor = advertiseMentHandler.obtainMessage();
							messagse_curanchor.what = MEDIA_ADINFO_CURANCHOR_INDEX;
							mMediaPlayer.advertiseMentHandler.sendMessage(messagse_curanchor);
						}
						advertisementSendSingal(mAdReport);
						mAdSingalPreDownloadValid = false;
						mAdSingalDownloadValid = false;
						mAdSingalInsertValid = false;
						mAdCurAnchorValid = true;
						mAdWillPlayValid = true;
						mAdReportMessageValid = true;
					}
					// The one-shot flag is consumed whether or not an insert was made.
					mIsInsertImmediatelyOnce = false;
				}
				// Any playing ad is reported as interrupted and ad downloads are deleted before
				// the completion listener runs.
				checkAdInterrupt();
				if (mTaskIdList != null)
				{
					for(int i = 0; i < mTaskIdList.size(); i++)
					{
						deleteDownloadTask(mTaskIdList.get(i));
					}
					mTaskIdList.clear();
				}
				// This RENDER_STOP is queued and the counters are zeroed before the completion
				// listener runs, so a source the listener prepares and starts keeps rendering.
				_stopRenderHandler();
		    	mStartPos = 0;
				mAudioTrackSumStart = 0;
				mAudioTrackSum = 0;
				if (mOnCompletionListener != null) {
					mMediaPlayer.mOnCompletionListener.onCompletion(mMediaPlayer);
				}
				return;
			case MEDIA_SEEK_COMPLETE:
				if (mMediaPlayer.mOnSeekCompleteListener != null) {
					mMediaPlayer.mOnSeekCompleteListener.onSeekComplete(mMediaPlayer);
				}
				return;
			case MEDIA_BUFFERING_UPDATE:
				if (mMediaPlayer.mOnBufferingUpdateListener != null) {
					mMediaPlayer.mOnBufferingUpdateListener.onBufferingUpdate(mMediaPlayer, msg.arg1);
				}
				return;
			case MEDIA_INFO:
				if (mMediaPlayer.mOnInfoListener != null) {
					mMediaPlayer.mOnInfoListener.onInfo(mMediaPlayer, msg.arg1, msg.arg2);
				}
				return;
			// Reports the ad at mAdCurAdIndex as playing, at a position of at least 1 ms.
			case MEDIA_ADINFO_CURANCHOR_INDEX:
				{
					int adPosition = getCurrentAdPosition();
					if (adPosition <= 0) {
						adPosition = 1;
					}
					if (mOnAdvertiseMentPlayStatusListener != null) { 
						mMediaPlayer.mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(mMediaPlayer, 
									AudioPlayer.AD_PLAYING, mAdInfos.adId[mAdCurAdIndex], adPosition);
					}
					return;
				}
			case MEDIA_ADINFO_INSERT_END:
				{
					if (mOnAdvertiseMentPlayStatusListener != null) {
						mMediaPlayer.mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(mMediaPlayer, 
										AudioPlayer.AD_FINISHED, mAdInfos.adId[mAdCurAdIndex], (int)b2ms(mAdCurAdDurationSize));
					}
					return;
				}
			case MEDIA_ADINFO_DOWNLOAD_ERROR:
				{
					if (mOnAdvertiseMentPlayStatusListener != null) {
						mMediaPlayer.mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(mMediaPlayer, 
										AudioPlayer.AD_UNKNOWN, mAdInfos.adId[mAdCurAdIndex], AD_DOWNLOAD);
					}
					return;
				}
			case MEDIA_ADINFO_INSERT_ERROR:
				{
					if (mOnAdvertiseMentPlayStatusListener != null) {
						mMediaPlayer.mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(mMediaPlayer, 
										AudioPlayer.AD_UNKNOWN, mAdInfos.adId[mAdCurAdIndex], AD_INSERT);
					}
					return;
				}
			// Releases the track, stops rendering, deletes ad downloads and marks the player
			// unprepared before the error listener runs, so the listener can reset or set a new
			// source straight away; its return value is ignored.
			case MEDIA_ERROR:
			{
				
				releaseAudiotrack();
				if(mTaskIdList != null)
				{
					for(int i = 0; i < mTaskIdList.size(); i++)
					{
						deleteDownloadTask(mTaskIdList.get(i));
					}
					mTaskIdList.clear();
				}
				mIsPrepared =false;
				mIsPlaying = false;
				if (mOnErrorListener != null) {
					mOnErrorListener.onError(mMediaPlayer, msg.arg1, msg.arg2);
				}

				return;
				
			}
			case MEDIA_NETWORK_ERROR:
			{
				if (mOnNetWorkErrorListener != null)
					mMediaPlayer.mOnNetWorkErrorListener.onNetWorkError(mMediaPlayer, msg.arg1, msg.arg2);
				return;
			}
			}
		}
	}

	/**
	 * Native entry point for events: resolves the weak reference and posts the codes and object to
	 * the player's event handler, so listeners run on its looper and not on the native thread.
	 * Events for a collected player, or one without an event handler, are dropped.
	 */
	private static void postEventFromNative(Object mediaplayer_ref, int what,
			int arg1, int arg2, Object obj) {
		logHelper.infoShow("postEventFromNative");
		AudioPlayer mp = (AudioPlayer) ((WeakReference) mediaplayer_ref).get();
		if (mp == null) {
			logHelper.infoShow("postEventFromNative ap null");
			return;
		}
		if (mp.mEventHandler != null) {
			logHelper.infoShow("postEventFromNative message");
			Message m = mp.mEventHandler.obtainMessage(what, arg1, arg2, obj);
			mp.mEventHandler.sendMessage(m);
		}
	}

	/**
	 * Sets the data source (file-path or http URL) to use.
	 * 
	 * @param path the path of the file, or the http URL
	 */
	public void setDataSource(String path) {
		// Each string source starts with a new zeroed ad report.
		mAdReport = new AdvertiseMentInfoReport();
		if (mAdReport != null) {
			mAdReport.singal = 0;
			mAdReport.curIndex = 0;
			mAdReport.timerAbsoluteSumMs = 0;
		}		
		
		logHelper.debugShow("setDataSource path"+path);
		String rtmp = new String("rtmp");
		if (path != null) {
			// Live mode only when the text before the first colon is exactly rtmp; RTMP in
			// capitals or http give normal mode, and a null path leaves the mode unchanged.
			String[] sub = path.split(":", 4);
			if (sub[0] != null) {
				logHelper.debugShow("setDataSource sub[0]" + sub[0]);
				int cmpurl = rtmp.compareTo(sub[0]);
				if (cmpurl == 0) {
					mPlayMode = PLAYMODE_LIVING;
				} else {
					mPlayMode = PLAYMODE_NORMAL;
				}
				logHelper.debugShow("setDataSource cmpurl result "+cmpurl);
			}
		}
		native_setDataSource(path);
		// A pending ad from the previous song gets its will-play signal sent to native, then ad
		// state is reset.
		if (mAdWillPlayValid) {
			formatAdSendSignal(1);
			logHelper.debugShow("setDataSource normal mAdWillPlayValid=true");
			resetAdStatus();
		}
	}

	/**
	 * Read only in live mode, when initAudiotrack works out how many bytes to buffer before
	 * starting.
	 */
	public void setBuffingTimeMsBeforeStart(int timeMs)
	{
		mBuffingTimeMs = timeMs;		
	}
	
	public void setAudioStreamInfo(AudioStreamInfo audioinfo)
	{
		// The four fields are copied into a new object owned by the player and that copy goes to
		// native; null keeps the previous info.
		if (audioinfo != null) {
			mAudioInfo  = new AudioStreamInfo();
		}
		if (mAudioInfo != null && audioinfo != null) {
			mAudioInfo.sampleRate = audioinfo.sampleRate;
			mAudioInfo.Channels = audioinfo.Channels;
			mAudioInfo.bitRate = audioinfo.bitRate;
			mAudioInfo.bitsPerSample= audioinfo.bitsPerSample;
			native_setAudioInfo(mAudioInfo);
			logHelper.infoShow( "setAudioStreamInfo:"+mAudioInfo.sampleRate+","+mAudioInfo.Channels+","+mAudioInfo.bitRate+","+mAudioInfo.bitsPerSample+",");
		}
	}
	
	public static native void setSpeedMode(int mode);

	public static native void setNetType(int nettype);
	public static native int clearNetCache();
	private static native String native_getCrashTraceInfo();	
	private static native void native_DNSParse(String surl);
	private static native void native_enableDownloadBytesCallback();
	private native String native_getCurFilePathString();
	private native int native_getCurrentTaskNeedSpace();
	
	
	public static void setDownloadTaskTimeout(int seconds) {
		logHelper.debugShow("setDownloadTaskTimeout:"+seconds);
		native_setDownloadTaskTimeout(seconds);
	}
	
	/**
	 * A single listener is kept for all requests: a second call before the answer replaces the
	 * first, and onDNSNotify clears it after one answer.
	 */
	public static void parseDNSFromUrl(String url, AudioPlayer.OnGetDNSListener listener) {
		AudioPlayer.mOnGetDNSListener = listener;
		native_DNSParse(url);
	}

    /**
     * postDownloadTask and postPreDownloadTask differ only in the task type passed to native.
     */
    public static int postDownloadTask(String url, OnTaskDownloadDelegate callBack)
    {
    	return postTask(PRI_DOWNLOAD,url,callBack);
    }
    
    public static int postPreDownloadTask(String url, OnTaskDownloadDelegate callBack)
    {
    	return postTask(PRI_PREDOWNLOAD,url,callBack);
    }

	/**
	 * Returns 0 for a null or empty url and passes non-positive native ids back as they are. A
	 * positive id gets callBack registered under its decimal text unless callBack is null or the
	 * id already has a delegate; the loop body runs at most once.
	 */
	private static int postTask(int type, String url, OnTaskDownloadDelegate callBack)
	{
		int taskId = 0;
		if(url == null || url.length() <= 0) return taskId;
		
		while(true)
		{
			taskId = createDownloadTask(type, url);
			if( taskId<= 0 ) break;
			
			String key = String.valueOf(taskId);
			if(callBack == null || taskDownloadDelegates.containsKey(key))
			{
				break;
			}
			CreateDownloadTaskHandler();
			taskDownloadDelegates.put(key, callBack);
			break;
		}
		return taskId;
	}
    
    public String getCurFilePathString() {
    	return native_getCurFilePathString();
    }

//  停止当前下载任务
    public void stopCurrentTask() {
    	native_stopCurrentTask();
    }

    private native void native_stopCurrentTask();

//  有效删除静态队列中的一个任务
    public static boolean deleteDownloadTask(int taskId)
    {
    	// Ids 0 or below return false without a native call; true only when native reports 1, and
    	// the delegate is removed after that.
    	boolean success = false;
    	
    	while(true)
    	{
    		if(taskId <= 0) break;
    		
    		int result = deleteTask(taskId);
        	if(result != 1)
        	{
        		break;
        	}
        	
        	// 删除代理并成功
        	success = true;
        	String key = String.valueOf(taskId);
        	if(!taskDownloadDelegates.containsKey(key)) break;
    		taskDownloadDelegates.put(key, null);
    		taskDownloadDelegates.remove(key);
    		
    		break;
    	}
    	
    	return success;
    }  

    private static native int createDownloadTask(int type, String url);
    
    private static native int deleteTask(int taskId);
    
    private static native void native_setPartner(String partner);
    
    private static native void native_setDownloadTaskTimeout(int Timeout);

	private static void onFeedbackNotify(String videoUrl){
		logHelper.debugShow("Feedback:"+videoUrl);
	}
	
	/**
	 * Native callback, run under lock: byte counts go straight to the global bytes listener as
	 * param[1]+param[2] on the calling thread; other types are posted to the download handler only
	 * for tasks that have a delegate, with the type as what and the param array in the data.
	 */
	private static void onTaskStateNotify(int type,  int[] param, String error, String url){
		synchronized(lock)
		{
		if ( param == null)
		{
			return;
		}
		else if ( NOTIFY_DOWNLOADBYTES == type)
		{
			if (mOnDownloadBytesListener != null) {
				mOnDownloadBytesListener.onDownloadBytes(param[1]+param[2]);
			}
			return;
		}
		
		
		String key = String.valueOf(param[0]);
		if(!taskDownloadDelegates.containsKey(key)) return;
		
		Message message = downloadTaskHandler.obtainMessage();
		Bundle data = new Bundle();
		data.putIntArray("param", param);
		
		message.what = type;
		message.setData(data);
		downloadTaskHandler.sendMessage(message);
		}
	}
	
	/**
	 * ip 0 or -1 counts as failure; either way the listener is called once and then cleared.
	 */
	private static void onDNSNotify( int ip, String url, String ip_str){
		
		if(mOnGetDNSListener != null)
		{
			
			if ( ip==0 || ip==-1)
			{
				logHelper.errorShow("onTaskStateNotify NOTIFY_GETDNS error url "+url+" ip "+ip);
				mOnGetDNSListener.onError(url);
			}else
			{
				logHelper.debugShow("onTaskStateNotify NOTIFY_GETDNS success "+" url "+url+" ip "+ip+" ip_str "+ip_str);
				mOnGetDNSListener.onSuccess(url,ip_str);
			}
			mOnGetDNSListener = null;
		}
	
		
	}

	
	/**
	 * Turns a native crash report into an IllegalStateException on the calling thread after
	 * logging it.
	 */
	public static void onNativeCrashed(String jniCrashInfo)
	{
		logHelper.errorShow("catch a audiocore_native_crashed named " + jniCrashInfo + " from jni and print current java stack info...");
		throw new IllegalStateException("audiocore_native_crashed");
	}

    
    private native void _getFreqData(int bufferCnt, int absolute, int[] freqdata);
    
    /**
     * Passes native the bytes written less one track buffer, as getCurrentPosition does but
     * without the baseline and cut to int. Without a track, the first absolute entries are zeroed,
     * so freqdata must hold at least that many.
     */
    public void getFreqData(int absolute, int[] freqdata)
    {
        AudioTrack mAudioTrackTmp = mAudioTrack;
        try{
	        if (mAudioTrackTmp != null) {
	        	int mAudiotrack = (int)mAudioTrackSum;
	        	if (mAudiotrack >= mBufferSize) {
	        		mAudiotrack -= mBufferSize;
	        	}
	        	_getFreqData(mAudiotrack, absolute, freqdata);
	        }else {
	            for (int i = 0; i < absolute; ++i) {
	            	freqdata[i] = 0;
	            }
	        }
        } catch (Exception e) {
        	logHelper.errorShow(e.toString());
        }

    	
    }

    /**
     * Runs top once and scans its output for a line that starts with this process id; the CPU
     * figure is the third field of the split line when it holds a percent sign, else the first
     * field that does. The number before % is parsed; 0 when nothing matched.
     */
    public int getCpuUsageStatus()
    {
    	int myPid = android.os.Process.myPid();
    	String cpuUsage = null;
    	Process process = null;
    	BufferedReader reader = null;
    	try {
    		process = Runtime.getRuntime().exec("top -n 1");
    		reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
    		String line;
    		while ((line = reader.readLine()) != null) {
    			if (line.trim().startsWith(String.valueOf(myPid))) {
    				String[] columns = line.split("\\s+");
    				if (columns[2].contains("%")) {
    					cpuUsage = columns[2].trim();
    					break;
    				}
    				for (int i = 0; i < columns.length; i++) {
    					if (columns[i].contains("%")) {
    						cpuUsage = columns[i].trim();
    						break;
    					}
    				}
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		try {
    			if (process != null) {
    				process.destroy();
    			}
    			if (reader != null) {
    				reader.close();
    			}
    		} catch (Exception e) {
    		}
    	}
    	if (cpuUsage != null) {
    		// "12%" becomes 12. If no line matched, 0 is returned.
    		String[] parts = cpuUsage.split("%");
    		if (parts.length > 0) {
    			cpuUsage = parts[0];
    		}
    	}
    	return cpuUsage != null ? Integer.parseInt(cpuUsage) : 0;
    }
    
    private static final int PLAYMODE_NORMAL = 0;
	private static final int PLAYMODE_LIVING = 1;
	/**
	 * Task types passed to createDownloadTask by postDownloadTask and postPreDownloadTask.
	 */
	private static final int PRI_DOWNLOAD = 2;
	private static final int PRI_PREDOWNLOAD = 3;
	/**
	 * Serialises InitAdParm, resetAdStatus and the policy update in setAdvertisementPolicy.
	 */
	static Object lockAd = new Object();
	
	/**
	 * Turns the second-based policy into PCM byte thresholds at the native render rate. For
	 * example at 176400 bytes per second with a 600 s maximum, predownload stays 30 s (not above
	 * 600/4) = 5292000 bytes and the earlier predownload 60 s = 10584000 bytes; with a 100 s
	 * maximum they shrink to 25 s and 50 s.
	 */
	private int InitAdParm()
	{
		synchronized(lockAd) {
			// Same product as mBytePerSec, read fresh from native.
			int bYTE_SUM = getRenderSampleRate() * getRenderChannels() * getRenderBitsPerSample()/8;
			if (mPolicy!= null && bYTE_SUM > 0) {
				mPolicy.pSingalSongValidSize = mPolicy.pSingalSongValidTime*bYTE_SUM;
				mPolicy.pSingalSongCalcValid = true;
				mPolicy.pSingalSongSumSize = 0;
				mPolicy.pSingalSongSumLastSize = 0;
				mPolicy.pSingalAdSumSize = 0;
				mPolicy.pMultiAdSumSize = 0;
				// Once first-insert handling is off, the policy's total time becomes the insert
				// limit.
				if (!mAdFirstInsertValid) {
					mPolicy.pFirstInsertSongFinished = true;	
					mAdTimerRelativeMaxTime = mPolicy.pMaxTotalTime;
					logHelper.infoShow("policy - checktotaltime maxtime curtime("+mPolicy.pSingalSongValidCount+","+mAdTimerRelativeMaxTime+","+b2ms(mAdTimerRelativeSize)/1000+")");
				}
				
				if (mAdInfos != null && mAdInfos.adNums > mAdInfos.anchorNums) {
					for (int i = 0; i < mAdInfos.adNums; i++) {
						// The long cast keeps ms times bytes per second from overflowing: 15000 ms
						// at 176400 is 2646000000 before /1000 gives 2646000 bytes.
						mAdMultiAdDurationSize[i] = (long)mAdInfos.adDuration[i] * bYTE_SUM/1000;
						logHelper.infoShow("policy adindex duration("+(i)+","+mAdInfos.adDuration[i]+","+mAdMultiAdDurationSize[i]+")");
					}
				}
				logHelper.infoShow(" policy-init first times Maxsongs volidtimes flag Maxflag("+mPolicy.pFirstInsertSongNum+","+mPolicy.pSingalSongValidTime+","+mPolicy.pSingalSongMaxCount+","+mPolicy.pMaxTotalTime+","+mPolicy.pFirstInsertSongFinished+","+mPolicy.pSingalSongMaxCountCalcValid+")");
			}
			long bytesPerSec = bYTE_SUM;
			mAdTimerRelativeMaxSize = mAdTimerRelativeMaxTime * bytesPerSec;
			mAdPreDownloadSize = mAdPreDownloadTime > mAdTimerRelativeMaxTime/4 && mAdTimerRelativeMaxTime != 0 ? mAdTimerRelativeMaxTime/4 * bytesPerSec : mAdPreDownloadTime * bytesPerSec;
			mAdPreInsertSize= mAdPreInsertTime * bytesPerSec;
			mAdPrePreDownloadSize = mAdPrePreDownloadTime > mAdTimerRelativeMaxTime/2 && mAdTimerRelativeMaxTime != 0 ? mAdTimerRelativeMaxTime/2 * bytesPerSec : mAdPrePreDownloadTime * bytesPerSec;
			logHelper.infoShow("policy Adinit pre download insert ("+mAdPreDownloadSize+","+mAdPreDownloadTime+","+mAdPreInsertSize+","+mAdPreInsertTime+","+mAdPrePreDownloadSize+","+mAdPrePreDownloadTime+")");
			logHelper.infoShow("Adinit byteps maxtime("+bYTE_SUM+","+mAdTimerRelativeMaxTime+")");
			
			
			if (mAdInfos != null && mAdInfos.anchorNums > 0) {
				for (int i = 0; i < mAdInfos.anchorNums; i++) {
					// Each pass overwrites mAdCurAnchorSize, so it ends at the last anchor's byte
					// offset.
					mAdCurAnchorSize = mAdInfos.anchorTime[i] * bytesPerSec/1000;
					logHelper.infoShow("adinit anchorpos time ("+ i + "," +mAdCurAnchorSize+","+mAdInfos.anchorTime[i] +")"); 
				}
			}

		}
		return 0;
	}
	
	/**
	 * Clears the ad cursor, signal flags and per-song policy counters while keeping the absolute
	 * ad timer and anchor tables.
	 */
	final int resetAdStatus() {
		synchronized(lockAd) {
			mAdCurAdIndex = 0;
			mAdTimerRelativeSize = 0;
			mAdSingalPreDownloadValid = true;
			mAdSingalDownloadValid = true;
			mAdSingalInsertValid = true;
			mAdCurAnchorValid = false;
			mAdWillPlayValid = false;
			mAdReportMessageValid = true;
			if (mPolicy != null) {
				mPolicy.pSingalSongCalcValid = true;
				mPolicy.pSingalSongMaxCountCalcValid = true;
				mPolicy.pSingalSongSumSize = 0;
				mPolicy.pSingalSongSumLastSize = 0;
				mPolicy.pSingalSongValidCount = 0;
				mPolicy.pSingalAdSumSize = 0;
				mPolicy.pMultiAdSumSize = 0;
				mPolicy.pAdPlayingValid = false;
			}				
			mAdInsertConditionSingalSongMaxCountIsValid = false;
			logHelper.infoShow(" policy-finish_statusreset (" + b2ms(mAudioTrackSumLast) + "," 
										   + b2ms(mAdTimerSize)+","
										   + b2ms(mAudioTrackSum)+","
										   + b2ms(mAdCurAdDurationSize)+","
										   + b2ms(mAdAbsoluteDurationSize)+","
										   + mAdInsertConditionSingalSongMaxCountIsValid+")");
		}
		return 0;
	}
	
	/**
	 * Acts only while an ad plays and the byte rate is known: sends AD_INTERRUPT to native through
	 * formatAdSendSignal, tells the listener the ad id and the ad's own position (882000 bytes at
	 * 176400 bytes per second is 5000 ms), then resets ad state.
	 */
	final int checkAdInterrupt() {
		if (mPolicy != null && mPolicy.pAdPlayingValid && mBytePerSec > 0) {
			int pos = (int)(mPolicy.pSingalAdSumSize*1000/mBytePerSec);
			logHelper.infoShow(" policy sendAdInterrupt adposition "+pos);
			formatAdSendSignal(AD_INTERRUPT);
			if (mOnAdvertiseMentPlayStatusListener != null && mAdCurAdIndex >= 0 && mAdCurAdIndex < mAdInfos.adNums && mAdInfos.adId != null) {
				mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(this, AD_INTERRUPT, mAdInfos.adId[mAdCurAdIndex], pos>0?pos:0); 
			}
			resetAdStatus();
		}
		return 0;
	}

	/**
	 * Fills the shared report with the signal, current ad index and both timers in ms, then sends
	 * it to native; does nothing without a report.
	 */
	final void formatAdSendSignal(int singal) {
		if (mAdReport == null) {
			return;
		}
		mAdReport.singal = singal;
		mAdReport.curIndex = mAdCurAdIndex;
		mAdReport.timerAbsoluteSumMs = b2ms(mAdTimerSize);
		mAdReport.timerRelativeSumMs = b2ms(mAdTimerRelativeSize);
		advertisementSendSingal(mAdReport);
	}

	/**
	 * Returns the byte length of the first anchorNumsOfAd[anchorIndex] ads and fills
	 * mAdMultiAbsoluteDurationSize with running end offsets from startSize for the current
	 * anchor's count: durations 100 and 200 from 1000 give ends 1100 and 1300 and return 300. -1
	 * without a policy or ad table.
	 */
	final long multiAdCalcDuration(int anchorIndex, long startSize) {
		if (mPolicy != null && mAdInfos != null) {
			long duration = 0;
			for (int i = 0; i < mAdInfos.anchorNumsOfAd[anchorIndex]; i++) {
				duration += mAdMultiAdDurationSize[i];
			}
			for (int i = 0; i < mAdInfos.anchorNumsOfAd[mAdCurAnchorIndex]; i++) {
				mAdMultiAbsoluteDurationSize[i] = startSize + mAdMultiAdDurationSize[i];
				startSize = mAdMultiAbsoluteDurationSize[i];
			}
			return duration;
		}
		logHelper.infoShow("multiAdCalcDuration Failed.");
		return -1;
	}

	/**
	 * First ad index of anchorIndex, counting the ads of earlier anchors: counts 2, 3, 1 and
	 * anchor 2 give 5. An anchor at or past anchorNums gives -1.
	 */
	private int multiAdFindBestAdIndex(int anchorIndex) {
		if (mPolicy != null && mAdInfos != null) {
			int anchorNums = mAdInfos.anchorNums;
			int adIndex = 0;
			for (int i = 0; i < anchorNums; i++) {
				if (i >= anchorIndex) {
					return adIndex;
				}
				adIndex += mAdInfos.anchorNumsOfAd[i];
			}
			return -1;
		}
		logHelper.infoShow("multiAdFindBestAdIndex Failed.");
		return -1;
	}
	
	public void playAdOnceImmediately() {
		// Before prepare this marks a one-shot insert for the next ad source; after prepare it
		// clears any pending one. Without a policy, a fixed default one is installed through
		// setAdvertisementPolicy.
		mIsInsertImmediatelyOnce = !mIsPrepared;
		logHelper.infoShow(" policy playAdOnceImmediately mIsInsertImmediatelyOnce:"+mIsInsertImmediatelyOnce);
		if (mPolicy == null) {
			mPolicy = new AdvertiseMentPolicyInline();
			if (mPolicy != null) {
				AdvertiseMentPolicy policy = new AdvertiseMentPolicy();
				policy.adpFirstInsertSongNum = 2;
				policy.adpSingalSongValidTime = 60;
				policy.adpSingalSongMaxCount = 5;
				policy.pMaxTotalTime = 600;
				policy.bNeedCalcAdProgress = true;
				setAdvertisementPolicy(policy);
			}
		}
	}
	/**
	 * Skips a playing ad by seeking to the current anchor's time; seekTo reports the ad as
	 * interrupted on the way.
	 */
	public void bypassCurrentAd()
	{
		logHelper.infoShow(" policy BypassCurrentAd ");
		if(mPolicy != null && mPolicy.pAdPlayingValid)
		{
			logHelper.infoShow(" policy BypassCurrentAd ad is playing, mAdCurAnchorIndex " + mAdCurAnchorIndex);
			if(mAdCurAnchorIndex >= 0 && mAdCurAnchorIndex < mAdInfos.anchorNums && mAdInfos.anchorTime != null)
				seekTo(mAdInfos.anchorTime[mAdCurAnchorIndex]);
		}
	}
	
	/**
	 * Interrupts any playing ad, then copies the policy into a new internal one under lockAd. A 0
	 * valid time becomes 60 and a 0 total time becomes 60 with immediate insertion on; a
	 * first-insert count of 1 is stored as 0. null clears the policy and returns. When already
	 * prepared the byte thresholds are recomputed at once.
	 */
	public void setAdvertisementPolicy(AdvertiseMentPolicy policy) {
		logHelper.infoShow(" policy-setAdvertisementPolicy");
		checkAdInterrupt();		
		synchronized(lockAd) {	
			// Until something has played, first-insert handling is turned back on.
			if (!mAdhavePlayedValid) {
				mAdFirstInsertValid = true;
			}
			if (policy == null) {
				mAdFirstInsertValid = true;
				mPolicy = null;
				logHelper.infoShow(" setAdvertisementPolicy is NULL ("+ mAdFirstInsertValid+")");
				return;
			}
			logHelper.infoShow(" policy-setpolicy first validtime Maxsongs volidtimes("+policy.adpFirstInsertSongNum+","+policy.adpSingalSongValidTime+","+policy.adpSingalSongMaxCount+","+policy.pMaxTotalTime+","+mAdFirstInsertValid+","+mIsInsertImmediatelyOnce+")");
			// Counts below 2 turn first-insert handling off.
			if (policy.adpFirstInsertSongNum < 2) {
				mAdFirstInsertValid = false;	
			}
			mPolicy = new AdvertiseMentPolicyInline();
			if (mPolicy != null) {
				// These defaults are written into the caller's policy object too.
				if(policy.adpSingalSongValidTime == 0)
				{
					policy.adpSingalSongValidTime = 60;
				}
				if(policy.pMaxTotalTime == 0)
				{
					mIsInsertImmediately = true;
					policy.pMaxTotalTime = 60;
				}else
				{
					mIsInsertImmediately = false;
				}
				

				mPolicy.bNeedCalcAdProgress = policy.bNeedCalcAdProgress;
				mPolicy.pFirstInsertSongNum = policy.adpFirstInsertSongNum;
				mPolicy.pSingalSongValidTime = policy.adpSingalSongValidTime;
				mPolicy.pSingalSongMaxCount = policy.adpSingalSongMaxCount;
				mPolicy.pMaxTotalTime = policy.pMaxTotalTime;
				if (1 == mPolicy.pFirstInsertSongNum) {//if one first then no first handle
					mPolicy.pFirstInsertSongNum = 0;
				}
				mAdTimerRelativeSize = 0;
				logHelper.infoShow(" policy-checkpolicy first validtime Maxsongs volidtimes("+mPolicy.pFirstInsertSongNum+","+mPolicy.pSingalSongValidTime+","+mPolicy.pSingalSongMaxCount+","+mPolicy.pMaxTotalTime+","+mAdFirstInsertValid+","+mIsInsertImmediatelyOnce+")");
				
				
				mPolicy.pFirstInsertSongFinished = false;
				mPolicy.pSingalSongMaxCountCalcValid = true;
				mPolicy.pSingalSongValidSize = 0;
				mPolicy.pSingalSongValidCount = 0;
				mPolicy.pSingalSongSumSize = 0;
				mPolicy.pSingalSongSumLastSize = 0;
				mPolicy.pSingalAdSumSize = 0;
				mPolicy.pMultiAdSumSize = 0;
				
				// With no first-insert count and no song maximum, only the total-time rule
				// decides.
				if (mPolicy.pFirstInsertSongNum == 0 && mPolicy.pSingalSongMaxCount == 0) {
					mAdInsertConditionSingalSongMaxCountIsValid = true;
					mAdTimerRelativeMaxTime = mPolicy.pMaxTotalTime;
				} else {
					mAdInsertConditionSingalSongMaxCountIsValid = false;
					mAdTimerRelativeMaxTime = 0;
				}
				if (!mPolicy.pAdPlayingValid) {
					mAdhavePlayedValid = false;	
				}
				mAdSingalPreDownloadValid = true;
				mAdSingalDownloadValid = true;
				mAdSingalInsertValid = true;
				mAdWillPlayValid = false;	
			}
		}
		if (mIsPrepared) {
			InitAdParm();
		}
	}
	
	/**
	 * Needs an ad table from an earlier ad setDataSource. Starts a predownload for each ad, then
	 * repeats the whole list once per anchor: 3 anchors and ads a, b give six entries a, b, a, b,
	 * a, b. Byte durations use mBytePerSec, which is 0 before a track exists; InitAdParm
	 * recomputes them when there are more ads than anchors.
	 */
	public void setADDataSource(List<AdvertiseMent> advertisements)
	{
		if(mAdInfos == null) return;
		if(advertisements == null) return;
		if(advertisements.size() == 0) return;
		logHelper.infoShow("policy setADDataSource ( adDuration "+advertisements.get(0).adDuration+", adId "+advertisements.get(0).adId+")");
		if(mTaskIdList == null)
			mTaskIdList = new ArrayList<Integer>();
		for (int i = 0; i < advertisements.size(); i++) {
			int taskId = postPreDownloadTask(advertisements.get(i).adUrl, null);
			if(taskId > 0)
				mTaskIdList.add(taskId);
		}
		// Without anchors the table is emptied.
		int adTotalAdNums = mAdInfos.anchorNums*advertisements.size();
		if (adTotalAdNums > 0) {
			mAdMultiAdDurationSize = new long[adTotalAdNums];
			mAdMultiAbsoluteDurationSize = new long[adTotalAdNums];
			mAdInfos.adNums = adTotalAdNums;
			mAdInfos.adId = new int[mAdInfos.adNums];
			mAdInfos.adurl = new String[mAdInfos.adNums];
			mAdInfos.adDuration = new int[mAdInfos.adNums];
			int adIndex = 0;
			for (int i = 0; i < mAdInfos.anchorNums; i++) {
				mAdInfos.anchorNumsOfAd[i] = advertisements.size();
				for (int j = 0; j < advertisements.size(); j++) {
					mAdInfos.adurl[adIndex] = advertisements.get(j).adUrl;
					mAdInfos.adDuration[adIndex] = advertisements.get(j).adDuration;
					mAdInfos.adId[adIndex] = advertisements.get(j).adId;
					adIndex++;
				}
			}
		} else {
			mAdInfos.anchorNums = 0;
			mAdInfos.adNums = 0;
		}
		if (mAdInfos != null && mAdInfos.adNums > mAdInfos.anchorNums) {
			for (int i = 0; i < mAdInfos.adNums; i++) {
				mAdMultiAdDurationSize[i] = (long)mAdInfos.adDuration[i] * mBytePerSec/1000;
				logHelper.infoShow("policy adindex duration("+(i)+","+mAdInfos.adDuration[i]+","+mAdMultiAdDurationSize[i]+")");
			}
		}
		// The table goes to native only when it has a media url.
		if (mAdInfos.mediaUrl != null) {
			advertisementSetAdInfos(mAdInfos);
		}
		logHelper.infoShow(" policy-setdatasource= firstvalid Maxvalid oncevalid("+mAdFirstInsertValid+","+mAdInsertConditionSingalSongMaxCountIsValid+","+mIsInsertImmediatelyOnce+")");
	
	}
	
	/**
	 * Builds the ad table from one ad list plus anchors and noise ranges, resets the ad cursor and
	 * timers, and hands the table to native. If an ad is pending, immediate insertion is on, or a
	 * one-shot was requested, it then sends an insert signal (with anchors only) and a will-play
	 * signal naming the first ad or -1. No media url clears the table.
	 */
	public void setDataSource(AdvertiseMentListInfo adinfos) {
		int i;
		if (adinfos != null && adinfos.mediaUrl != null) {
			mAdInfos = new AdvertiseMentInfos();
			mAdInfos.mediaUrl = adinfos.mediaUrl;
			mAdInfos.mediaDuration = adinfos.mediaDuration;
			if (mAdInfos != null) {
				if (adinfos != null && adinfos.adListAdvertiseMent != null && adinfos.adListAdvertiseMent.size() > 0 && mAdInfos != null) {
					mAdInfos.adNums = adinfos.adListAdvertiseMent.size();
					mAdInfos.adId = new int[mAdInfos.adNums];
					mAdInfos.adurl = new String[mAdInfos.adNums];
					mAdInfos.adDuration = new int[mAdInfos.adNums];
					mAdMultiAdDurationSize = new long[mAdInfos.adNums];
					mAdMultiAbsoluteDurationSize = new long[mAdInfos.adNums];
					for (i = 0; i < adinfos.adListAdvertiseMent.size(); i++) {
						AdvertiseMent ad = new AdvertiseMent();
						ad = adinfos.adListAdvertiseMent.get(i);
						mAdInfos.adurl[i] = ad.adUrl;
						mAdInfos.adDuration[i] = ad.adDuration;		
						mAdInfos.adId[i] = ad.adId;		
					}
				} else {
					mAdInfos.adNums = 0;
				}
				if (adinfos != null && adinfos.adListAnchor != null && adinfos.adListAnchor.size() > 0) {
					mAdInfos.anchorNums = adinfos.adListAnchor.size();
					mAdInfos.anchorPos = new int[mAdInfos.anchorNums];
					mAdInfos.anchorTime = new int[mAdInfos.anchorNums];
					for (i = 0; i < adinfos.adListAnchor.size(); i++) {
						Anchor ad = new Anchor();
						ad = adinfos.adListAnchor.get(i);
						mAdInfos.anchorPos[i] = ad.anchorPos;
						mAdInfos.anchorTime[i] = ad.anchorTime;
					}
				} else {
					mAdInfos.anchorNums = 0;
				}
				// A one-shot insert needs an anchor, so it is dropped when there is none.
				if (mAdInfos.anchorNums == 0 && mIsInsertImmediatelyOnce) {
					mIsInsertImmediatelyOnce = false;
					logHelper.warnShow("setDataSource no ad but need insert at fisrt play");
				}
				if (adinfos != null && adinfos.adListNoise != null && adinfos.adListNoise.size() > 0) {
					mAdInfos.noiseNums = adinfos.adListNoise.size();
					mAdInfos.noiseStartTime = new int[mAdInfos.noiseNums];
					mAdInfos.noiseEndTime = new int[mAdInfos.noiseNums];
					mAdInfos.noiseStartPos = new int[mAdInfos.noiseNums];
					mAdInfos.noiseEndPos = new int[mAdInfos.noiseNums];
					for (i = 0; i < adinfos.adListNoise.size(); i++) {
						Noise ad = new Noise();
						ad = adinfos.adListNoise.get(i);
						mAdInfos.noiseStartTime[i] = ad.noiseStarttime;
						mAdInfos.noiseEndTime[i] =   ad.noiseEndtime;
						mAdInfos.noiseStartPos[i]  = ad.noiseStartpos;
						mAdInfos.noiseEndPos[i] =    ad.noiseEndpos;
					}
				} else {
					mAdInfos.noiseNums = 0;
				}
				if (mAdInfos!=null) {
					mAdInfos.normalAnchor();
				}
			}	
			// The cursor and timers restart for the new media, but mAdWillPlayValid is kept, so an
			// ad chosen when the last song completed is still signalled below.
			mAdCurAnchorValid = false;
			mAdReportMessageValid = true;
			mAdTimerSize = 0;
			mAdTimerSizeTmp = 0;
			mAdCurAdIndex = 0;
			mAdCurAdDurationSize = 0;
			mAdAbsoluteDurationSize = 0;
			mAdCurAnchorIndex = 0;
			mAdCurAnchorSize = 0;
			if (mAdInfos != null && mAdInfos.mediaUrl != null) {
				advertisementSetInfos(mAdInfos);
			}
			mAdReport = new AdvertiseMentInfoReport();
			if (mAdReport != null) {
				mAdReport.singal = 0;
				mAdReport.curIndex = 0;
				mAdReport.timerAbsoluteSumMs = 0;
			}
			// The insert signal needs at least one anchor; the will-play signal below does not.
			if ((mAdWillPlayValid || mIsInsertImmediately || mIsInsertImmediatelyOnce) && mAdInfos != null && mAdReport != null && mAdInfos.anchorNums > 0) {
				logHelper.infoShow("policy newmedia adplaying SingalInsert ("+mAdCurAdIndex + "," + mAdCurAnchorIndex + ","+mAdWillPlayValid+","+mIsInsertImmediatelyOnce+")");
				formatAdSendSignal(AD_INSERT);
				mAdSingalPreDownloadValid = false;
				mAdSingalDownloadValid = false;
				mAdSingalInsertValid= false;
			}
			if (mAdWillPlayValid || mIsInsertImmediately || mIsInsertImmediatelyOnce) {
				formatAdSendSignal(AD_WILLPLAY);
				if (mOnAdvertiseMentPlayStatusListener != null) {
					mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(this, AD_WILLPLAY, (mAdInfos.adId != null && mAdInfos.adNums > 0) ? mAdInfos.adId[0]:-1, 0);
				}
			}
			if (mIsInsertImmediatelyOnce) {
				mIsInsertImmediatelyOnce = false;
			}
			logHelper.infoShow(" policy-setdatasource+ firstvalid Maxvalid oncevalid("+mAdFirstInsertValid+","+mAdInsertConditionSingalSongMaxCountIsValid+","+mIsInsertImmediatelyOnce+")");
		} else {
			mAdInfos = null;
		}
	}
	/**
	 * Each anchor carries its own ad list; the first non-null list fills anchors whose list is
	 * null or empty. Lists [a,b], null, [c] become [a,b], [a,b], [c], giving 5 ads and per-anchor
	 * counts 2, 2, 1. Ads are then flattened anchor by anchor; the later signalling matches the
	 * single-list overload, except that a one-shot is dropped when there are no ads rather than no
	 * anchors.
	 */
	public void setDataSource(AdvertiseMentMultiListInfo adinfos) {
		int i;
		if (adinfos != null && adinfos.mediaUrl != null) {
			mAdInfos = new AdvertiseMentInfos();
			mAdInfos.mediaUrl = adinfos.mediaUrl;
			mAdInfos.mediaDuration = adinfos.mediaDuration;
			if (mAdInfos != null) {
				int adNums = 0;
				List<AdvertiseMent> adlistlbest = null;
				if (adinfos.adListAdvertiseMentMulti != null) {
					for (i = 0; i < adinfos.adListAdvertiseMentMulti.size(); i++) {
						AdvertiseMentMulti admulti = adinfos.adListAdvertiseMentMulti.get(i);
						if (admulti.adListAdvertiseMent != null) {
							adlistlbest = admulti.adListAdvertiseMent;
							break;
						}
					}
					for (i = 0; i < adinfos.adListAdvertiseMentMulti.size(); i++) {
						AdvertiseMentMulti admulti = adinfos.adListAdvertiseMentMulti.get(i);
						if (admulti.adListAdvertiseMent != null) {
							adNums += admulti.adListAdvertiseMent.size();
						}
						if (adlistlbest != null && (admulti.adListAdvertiseMent == null || admulti.adListAdvertiseMent != null && admulti.adListAdvertiseMent.size() == 0)){
							admulti.adListAdvertiseMent = adlistlbest;
							adinfos.adListAdvertiseMentMulti.set(i, admulti);
							adNums += admulti.adListAdvertiseMent.size();
						}
					}
				}
				if (adNums == 0 && mIsInsertImmediatelyOnce) {
					mIsInsertImmediatelyOnce = false;
					logHelper.warnShow("setDataSource no ad but need insert at fisrt play");
				}
				if (adNums > 0) {
					mAdMultiAdDurationSize = new long[adNums];
					mAdMultiAbsoluteDurationSize = new long[adNums];
				}
				if (adinfos != null && adinfos.adListAdvertiseMentMulti != null && adinfos.adListAdvertiseMentMulti.size() > 0 && mAdInfos != null) {
					mAdInfos.anchorNums = adinfos.adListAdvertiseMentMulti.size();
					mAdInfos.anchorPos = new int[mAdInfos.anchorNums];
					mAdInfos.anchorTime = new int[mAdInfos.anchorNums];
					mAdInfos.anchorNumsOfAd = new int[mAdInfos.anchorNums];
					mAdInfos.adNums = adNums;
					mAdInfos.adId = new int[mAdInfos.adNums];
					mAdInfos.adurl = new String[mAdInfos.adNums];
					mAdInfos.adDuration = new int[mAdInfos.adNums];
					int adIndex = 0;
					// adIndex keeps running across anchors, so anchor i's ads follow those of the
					// anchors before it.
					for (i = 0; i < adinfos.adListAdvertiseMentMulti.size(); i++) {
						AdvertiseMentMulti adulti = adinfos.adListAdvertiseMentMulti.get(i);
						mAdInfos.anchorPos[i] = adulti.adAnchor.anchorPos;
						mAdInfos.anchorTime[i] = adulti.adAnchor.anchorTime;
						if (adulti.adListAdvertiseMent != null && adulti.adListAdvertiseMent.size() > 0) {
							mAdInfos.anchorNumsOfAd[i] = adulti.adListAdvertiseMent.size(); 
							int j;
							for (j = 0; j < adulti.adListAdvertiseMent.size(); j++) {
								AdvertiseMent ad = new AdvertiseMent();
								ad = adulti.adListAdvertiseMent.get(j);
								mAdInfos.adurl[adIndex] = ad.adUrl;
								mAdInfos.adDuration[adIndex] = ad.adDuration;		
								mAdInfos.adId[adIndex] = ad.adId;
								adIndex++;
							}
						}
					}
				} else {
					mAdInfos.anchorNums = 0;
					mAdInfos.adNums = 0;
				}
				logHelper.infoShow("policy NumsOfAd NumsOfAnchor ("+adNums+","+mAdInfos.anchorNums+")");
				if (adinfos != null && adinfos.adListNoise != null && adinfos.adListNoise.size() > 0) {
					mAdInfos.noiseNums = adinfos.adListNoise.size();
					mAdInfos.noiseStartTime = new int[mAdInfos.noiseNums];
					mAdInfos.noiseEndTime = new int[mAdInfos.noiseNums];
					mAdInfos.noiseStartPos = new int[mAdInfos.noiseNums];
					mAdInfos.noiseEndPos = new int[mAdInfos.noiseNums];
					for (i = 0; i < adinfos.adListNoise.size(); i++) {
						Noise ad = new Noise();
						ad = adinfos.adListNoise.get(i);
						mAdInfos.noiseStartTime[i] = ad.noiseStarttime;
						mAdInfos.noiseEndTime[i] =   ad.noiseEndtime;
						mAdInfos.noiseStartPos[i]  = ad.noiseStartpos;
						mAdInfos.noiseEndPos[i] =    ad.noiseEndpos;
					}
				} else {
					mAdInfos.noiseNums = 0;
				}
				mAdInfos.normalAnchor();
			}	
			mAdCurAnchorValid = false;
			mAdReportMessageValid = true;
			mAdTimerSize = 0;
			mAdTimerSizeTmp = 0;
			mAdCurAdIndex = 0;
			mAdCurAdDurationSize = 0;
			mAdAbsoluteDurationSize = 0;
			mAdCurAnchorIndex = 0;
			mAdCurAnchorSize = 0;
			if (mAdInfos != null && mAdInfos.mediaUrl != null) {
				advertisementSetInfos(mAdInfos);
			}
			mAdReport = new AdvertiseMentInfoReport();
			if (mAdReport != null) {
				mAdReport.singal = 0;
				mAdReport.curIndex = 0;
				mAdReport.timerAbsoluteSumMs = 0;
			}
			if ((mAdWillPlayValid || mIsInsertImmediately || mIsInsertImmediatelyOnce) && mAdInfos != null && mAdReport != null && mAdInfos.anchorNums > 0) {

				logHelper.infoShow("policy newmedia adplaying SingalInsert ("+mAdCurAdIndex + "," + mAdCurAnchorIndex + ","+mAdWillPlayValid+","+mIsInsertImmediatelyOnce+")");
				formatAdSendSignal(AD_INSERT);
				mAdSingalPreDownloadValid = false;
				mAdSingalDownloadValid = false;
				mAdSingalInsertValid= false;
			}
			if (mAdWillPlayValid || mIsInsertImmediately || mIsInsertImmediatelyOnce) {
				formatAdSendSignal(AD_WILLPLAY);
				if (mOnAdvertiseMentPlayStatusListener != null) {
					mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(this, AD_WILLPLAY, (mAdInfos.adId != null && mAdInfos.adNums > 0) ? mAdInfos.adId[0]:-1, 0);
				}
			}
			if (mIsInsertImmediatelyOnce) {
				mIsInsertImmediatelyOnce = false;
			}
			logHelper.infoShow(" policy-setdatasource- firstvalid Maxvalid oncevalid("+mAdFirstInsertValid+","+mAdInsertConditionSingalSongMaxCountIsValid+","+mIsInsertImmediatelyOnce+")");
		} else {
			mAdInfos = null;
		}
	}

	/**
	 * Pull loop on its own thread: START arms it, each RUN pulls one buffer from native, writes it
	 * to the current track, adds it to mAudioTrackSum and requeues itself after 5 ms, and STOP
	 * clears queued work. A negative count from native ends the loop; 0 keeps polling.
	 */
	private class RenderHandlerThread extends HandlerThread implements Handler.Callback
	{
		private AudioPlayer mMediaPlayer;
		private int mSize = 0;
		private int mState = RENDER_STOP;
		private byte[] mBuffer;
		

	    public RenderHandlerThread(AudioPlayer mp, String name)
	    {
	        super(name);
	        mMediaPlayer = mp;
	    }

		public boolean handleMessage(Message msg) {

			if (mMediaPlayer == null) {    
				logHelper.infoShow("render null media");
				return true;    
			}
			switch (msg.what) {
			case RENDER_START:
				// A START while running is ignored, so repeated start calls do not create a second
				// loop.
				if (mState != RENDER_RUN){
					mSize = 0;
					mState = RENDER_START;
					mRenderhandler.removeMessages(RENDER_START);
					mRenderhandler.sendEmptyMessage(RENDER_RUN);
					logHelper.infoShow("send RENDER_RUN StartRender");
				}
				return true;
			case RENDER_RUN:
				// A RUN left over after STOP does nothing.
				if (mMediaPlayer == null || mState == RENDER_STOP) {
					
					return true;
				}
				mState = RENDER_RUN;
				// No track buffer yet means nothing to pull, so the loop stops.
				if (mBufferSize <= 0) {
					mState = RENDER_STOP;
					return true;
				}
				// Reallocated only when mBufferSize changes, for example after a new track of
				// another size.
				if (mBuffer == null || mBuffer.length != mBufferSize) {
					mBuffer = new byte[mBufferSize];
				}
				mSize = getRenderBuffer(mBuffer);
				AudioTrack audioTrack = mAudioTrack;
				if (mSize > 0 && audioTrack != null) {
					// A stream-mode write blocks until the track takes the data, which paces the
					// loop.
					audioTrack.write(mBuffer, 0, mSize);
					mAudioTrackSum += mSize;
				}
				// A negative count from native, or a handler cleared by release, ends the loop by
				// setting STOP.
				if (mSize >= 0 && mRenderhandler != null) {
					mRenderhandler.removeMessages(RENDER_RUN);
					mRenderhandler.sendEmptyMessageDelayed(RENDER_RUN, RENDER_SLEEP_TIMEMS);
				} else {
					mState = RENDER_STOP;
				}
				return true;
			case RENDER_STOP:
				mState = RENDER_STOP;
				if (mRenderhandler != null) {
					mRenderhandler.removeMessages(RENDER_START);
					mRenderhandler.removeMessages(RENDER_RUN);
				}
				mSize = 0;
				logHelper.infoShow("render render reset audiotrack stop receive Msg  Msg,"+mAudioTrackSum+","+mAudioTrackSumLast+","+ mAdhavePlayedValid +","+ mAdhavePlayedValid + ","+mStartPos);
				// Each stop records that playback has happened, which setAdvertisementPolicy
				// reads.
				mAdhavePlayedValid = true;
				logHelper.infoShow("render render reset audiotrack stop mIsPlaying,mSampleRateInHz  mBytePerSec"+mIsPlaying+","+ mSampleRateInHz + ","+mBytePerSec);
				return true;
			}

			return true;
		}

	}
	/**
	 * Replaces any lock with a new one of the given mode plus ON_AFTER_RELEASE, not reference
	 * counted so one release frees it; if the old lock was held, the new one is acquired so the
	 * held state carries over.
	 */
	public void setWakeMode(Context context, int mode) {
		logHelper.infoShow("setWakeMode start ");
		boolean washeld = false;
		if (mWakeLock != null) {
			if (mWakeLock.isHeld()) {
				washeld = true;
				mWakeLock.release();
			}
			mWakeLock = null;
		}
		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(mode|PowerManager.ON_AFTER_RELEASE, AudioPlayer.class.getName());
		mWakeLock.setReferenceCounted(false);
		if (washeld) {
			mWakeLock.acquire();
		}
		logHelper.infoShow("setWakeMode end ");
	}

	/**
	 * Acquires or releases only when the held state differs; exceptions are logged, not thrown.
	 */
	final void stayAwake(boolean awake) {
		try {
			logHelper.infoShow("stayAwake start ");
			if (mWakeLock != null) {
				if (awake && !mWakeLock.isHeld()) {
					mWakeLock.acquire();
				} else if (!awake && mWakeLock.isHeld()) {
					mWakeLock.release();
				}
			}
			mStayAwake = awake;
			logHelper.infoShow("stayAwake end ");
		} catch (Exception e) {logHelper.errorShow(e.toString());}
	}

    /**
     * Read when a fade would start; a fade already running completes.
     */
    public void enableFadeInFadeOut(boolean enable) {
    	logHelper.infoShow("enableFadeInFadeOut " + enable);
    	mIsEnableFadeInFadeOut = enable;
	}

	/**
	 * Duration of the last entry with that id, since later matches overwrite earlier ones; 0 if no
	 * entry matches, -1 without an ad table.
	 */
	public int getAdvertiseMentDuration(int adId) {
		if (mAdInfos != null && mAdInfos.adId != null) {
			int duration = 0;
			for (int i = 0; i < mAdInfos.adNums; i++) {
				if (mAdInfos.adId[i] == adId) {
					duration = mAdInfos.adDuration[i];
				}
			}
			return duration;
		}
		logHelper.infoShow("getCurrentAdvertiseMentDuration Failed\n");
		return -1;
	}
	
	/**
	 * Milliseconds of the current ad from its byte count while an ad plays; at least 1 once
	 * prepared with a known rate, else 0.
	 */
	public int getCurrentAdPosition() {
		if (!mIsPrepared) {
			logHelper.infoShow("getCurrentAdPosition error not prepared ");
			return 0;
		}
		if (mBytePerSec == 0) {
			return 0;
		}
		int adpos = 0;
		if (mAudioTrack != null) {
			try {
				if (mPolicy != null && mPolicy.pAdPlayingValid ) { 
					adpos = (int)(mPolicy.pMultiAdSumSize*1000/mBytePerSec);
				}
			} catch (Exception e) {
				logHelper.errorShow(e.toString());
			}
		}	
		if (adpos <= 0) {
			adpos = 1;
		}
		return adpos;
	}

    /**
     * Field initialiser: binds to the Looper of the thread running the constructor, or to the
     * main Looper if that thread has none, not to the looper passed in.
     */
    private Handler advertiseMentHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), new Handler.Callback() {
		
		public boolean handleMessage(Message msg) {
			boolean ret = true;
			if (msg == null) return false;
			if (msg.what == MEDIA_ERROR) {
				// A network error forwards arg2 as its type with 0 as the buffering count.
				if (msg.arg1 == MEDIA_NETWORK_ERROR){
					if (AudioPlayer.this.mOnNetWorkErrorListener!=null){
						mOnNetWorkErrorListener.onNetWorkError(AudioPlayer.this, msg.arg2, 0);
					}
				} else if (msg.arg1 == MEDIA_ADINFO_DOWNLOAD_ERROR) {
					// A download failure skips to the next ad and rebases its end on the bytes
					// already written; on the last ad it reports the failure and all finished when
					// an ad was pending.
					logHelper.errorShow( "policy download error dindex findex totalindex after("+ mAdCurAdIndex+","+ mAdCurAdIndex);
				    if (mAdInfos != null && mAdCurAdIndex+1 < mAdInfos.adNums) {
						formatAdSendSignal(6);
						mAdCurAdIndex++;
						mAdCurAdDurationSize = mAdMultiAdDurationSize[mAdCurAdIndex];
						long audiotrackSum = mAudioTrackSum - mAudioTrackSumStart;

						if (audiotrackSum >= mBufferSize) {
							audiotrackSum -= mBufferSize;
						}
						// With a zero baseline, 1000000 bytes written, an 89088-byte buffer and a
						// 2646000-byte ad: end = 910912 + 2646000 = 3556912.
						mAdAbsoluteDurationSize = audiotrackSum + mAdCurAdDurationSize;
						mAdSingalPreDownloadValid = false;
						mAdTimerSizeTmp = 0;
						mAudioTrackSumLast = 0;
						mPolicy.pSingalAdSumSize = 0;
						mPolicy.pMultiAdSumSize = 0;
						mAdTimerRelativeLastSize = mAdCurAnchorSize;
						if (mOnAdvertiseMentPlayStatusListener != null) {
							mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(AudioPlayer.this, AD_UNKNOWN, mAdInfos.adId[mAdCurAdIndex-1], AD_DOWNLOAD);
						}
						if (mOnAdvertiseMentPlayStatusListener != null) {
							mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(AudioPlayer.this, AD_PREDOWNLOAD, mAdInfos.adId[mAdCurAdIndex], (int)b2ms(mAdPreDownloadSize));
						}
					} else {
						if (mAdInfos != null && mAdCurAdIndex+1 == mAdInfos.adNums) {
							if (mAdWillPlayValid && mAdInfos != null && mAdInfos.anchorNums > 0 && mAdInfos.adNums > 0 && mAdCurAdIndex<mAdInfos.adNums && mAdCurAdIndex >= 0) {
								logHelper.infoShow( "policy download error sendAllFinished dindex findex totalindex after("+ mAdCurAdIndex + ")");
								if (mOnAdvertiseMentPlayStatusListener != null) {
									mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(AudioPlayer.this, AD_UNKNOWN, mAdInfos.adId[mAdCurAdIndex], AD_DOWNLOAD);
									mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(AudioPlayer.this, AD_ALLFINISHED, -1, 0);
								}  
							} else {
								logHelper.infoShow( "policy download error sendAllFinished add codction after("+ mAdCurAdIndex + ")");
							}
						} 
					}
				} else if (msg.arg1 == MEDIA_ADINFO_INSERT_ERROR ) {
					    // download succeeded but the insert failed: finish this ad and continue normally
					    if (mAdInfos != null && mAdCurAdIndex >= 0 && mAdCurAdIndex < mAdInfos.adNums) {
					    	logHelper.errorShow( "policy play insert error send adfinished dindex findex totalindex ("+ mAdCurAdIndex + ","+ mAdCurAdIndex+ ")");
						    formatAdSendSignal(6);
						    if (mOnAdvertiseMentPlayStatusListener != null) {
						    	mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(AudioPlayer.this, AD_UNKNOWN, mAdInfos.adId[mAdCurAdIndex], AD_INSERT); 
						    }
					    }
				} else {
					ret = false; 
				}
			} else if (msg.what == MEDIA_ADINFO_CURANCHOR_INDEX) {
				int adposms = getCurrentAdPosition();
				logHelper.infoShow( "policy adinfo curanchorindex send(" + mAdCurAdIndex+","+ mAdCurAnchorIndex + "," + b2ms(mAdCurAdDurationSize));
				// getCurrentAdPosition gives 0 only when unprepared or the rate is unknown; then
				// one past the last ad point in ms is used.
				if (adposms <= 0) {
					adposms = (int)(1 + b2ms(mAdTimerRelativeLastSize));
				}
				if (adposms <= 0) {
					adposms = 1;
				}
				if (mOnAdvertiseMentPlayStatusListener != null) { 
					logHelper.infoShow( "policy adinfo curanchorindex send to client(" + msg.what + "," + adposms);
					mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(AudioPlayer.this, 
							AudioPlayer.AD_PLAYING, mAdInfos.adId[mAdCurAdIndex], adposms);
				}
			} else if (msg.what == MEDIA_ADINFO_INSERT_ERROR ) {
				logHelper.errorShow("policy adinfo insertend send finished become download(" + msg.what);
				if (mAdInfos != null && mOnAdvertiseMentPlayStatusListener != null && mAdCurAdIndex >= 0 && mAdCurAdIndex < mAdInfos.adNums) {
				    mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(AudioPlayer.this, AD_INSERT, mAdInfos.adId[mAdCurAdIndex], 6);
				}
			} else if (msg.what == MEDIA_ADINFO_INSERT_END) {
			    if (mAdInfos != null && mOnAdvertiseMentPlayStatusListener != null && mAdCurAdIndex >= 0 && mAdCurAdIndex < mAdInfos.adNums) {
				    mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(AudioPlayer.this, 
								AudioPlayer.AD_FINISHED, mAdInfos.adId[mAdCurAdIndex], (int)b2ms(mAdCurAdDurationSize));
			    }
			} else {
				ret = false; 
			}
			return ret;
		}
	});

	/**
	 * Wi-Fi always gets type 3, 3G and 4G get 3 only while mobile P2P is enabled, and every other
	 * state gets 1.
	 */
	static void setUpDownloadTypeByNetType()
	{
		logHelper.infoShow("setUpDownloadTypeByNetType : "+mNetState);
		switch (mNetState)
		{
		case NETWORK_TYPE_NONE:
		case NETWORK_TYPE_UNKNOWN:
		case NETWORK_TYPE_2G:
			native_setUpDownloadType(1);
			break;
		case NETWORK_TYPE_WIFI:
			native_setUpDownloadType(3);
			break;
		case NETWORK_TYPE_3G:
		case NETWORK_TYPE_4G:
			if (mEnableMobileDataP2P)
			{
				native_setUpDownloadType(3);
			}
			else
			{
				native_setUpDownloadType(1);
			}
			break;
		default:
			native_setUpDownloadType(1);
		}
	}
	
	/**
	 * 176400 bytes at 176400 bytes per second is 1000 ms; returns 0 while the rate is unknown.
	 */
	protected long b2ms(long bytes) {
		if (mBytePerSec == 0) {
    		logHelper.infoShow("mBytePerSec = 0.");
			return 0;
    	}
    	return (bytes*1000)/mBytePerSec;
    }
	
	/**
	 * Inverse of b2ms: 500 ms at 176400 bytes per second is 88200 bytes.
	 */
	protected long ms2bytepcm(long ms) {
		if (mBytePerSec == 0) {
    		logHelper.infoShow("mBytePerSec = 0.");
			return 0;
    	}
    	return (ms*mBytePerSec)/1000;
    }
    
	/**
	 * One answer per request: onSuccess gets the address text, onError the url when native reports
	 * 0 or -1.
	 */
	public interface OnGetDNSListener
	{
		void onSuccess(String url, String ip_str);
		void onError(String url);
	}
	
	/**
	 * Receives param[1]+param[2] from each byte-count notification.
	 */
	public interface OnDownloadBytesListener
	{
		void onDownloadBytes(int bytes);
	}
	
	/**
	 * Shared by every player; the bytes listener is called on whatever thread delivers the native
	 * notification.
	 */
	private static OnDownloadBytesListener mOnDownloadBytesListener;
	private static OnGetDNSListener mOnGetDNSListener;
	
	/**
	 * Also asks native to start sending byte counts, even when listener is null.
	 */
	public static void setOnDownloadBytesListener(OnDownloadBytesListener listener)
	{
		 mOnDownloadBytesListener = listener;
		 native_enableDownloadBytesCallback();
	}
}
