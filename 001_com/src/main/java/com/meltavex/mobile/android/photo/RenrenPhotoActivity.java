package com.meltavex.mobile.android.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.Result;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.barcode.DecodeLocalImageThread;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.qrCode.QrCodeUtil;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.FeedShareDialog;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.dao.MiniPublisherDraftDAO;
import com.meltavex.mobile.android.debugtools.DebugManager;
import com.meltavex.mobile.android.friends.at.AtFriendsInfo;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.inform.InformFragment;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.like.LikeJsonParser;
import com.meltavex.mobile.android.like.LikeManager;
import com.meltavex.mobile.android.like.LikeOnTouchListener;
import com.meltavex.mobile.android.like.MiniLikeUpdater;
import com.meltavex.mobile.android.log.RenrenLog;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherView;
import com.meltavex.mobile.android.music.ugc.VoiceStatusController;
import com.meltavex.mobile.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.newsfeed.xiang.JSONModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangSharePhotoModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangVoiceInfo;
import com.meltavex.mobile.android.photo.model.PicsDataHolder;
import com.meltavex.mobile.android.photo.tag.CommentTagActivity;
import com.meltavex.mobile.android.photo.tag.GetTagListHelper;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AudioComponentView;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * 查看图片的界面
 */
public class RenrenPhotoActivity extends BaseActivity implements VoiceStatusStatiticsListener,
        View.OnLongClickListener, PhotoViewAttacher.OnViewTapListener, RenrenPhotoView.IShowOrHideInfoListener,
        PhotoViewAttacher.OnDoubleTapListener {

    private static final String TAG = "RenrenPhotoActivity";
    /**
     * Named load-source codes: 1 is a tail load and 0 a head load, the same literal values that
     * requestPage and handlePhotoListResponse use. In those methods -1 marks the current page.
     */
    public static final int LOAD_TAIL = 1;
    public static final int LOAD_HEAD = 0;
    /**
     * 数据源的Key
     */
    public static final String KEY_LOAD_SOURCE = "load_source";
    /**
     * Same value that showWithDataHolder stores under the "active_from_second" extra;
     * initFromIntent uses that key to choose the parcelled-holder path.
     */
    public static final int ACTIVE_FROM_SECOND = 1;
    /**
     * 手机屏幕的参数
     */
    protected static float screenWidth;
    /**
     * initScreenParams sets these screen-size statics, with the height reduced by the status bar.
     * onDestroy sets both sizes back to 0, and onResume treats a 0 width or height as a cue to
     * compute them again. Because they are static, every instance of the activity shares them.
     */
    protected static float screenHeight;
    protected static float statusBarHeight;

    /**
     * Static zoom flag that resetState clears whenever the pager is refreshed on resume or the
     * screen configuration changes.
     */
    public static boolean isZoomed;

    /**
     * Forty density-independent pixels converted to pixels and rounded; initScreenParams fills it
     * in.
     */
    public static int fortyDpPx;

    /**
     * Action that shareReceiver is registered for in onCreate, with the receiver not exported.
     */
    public static final String SHARE_TO_FEED_ACTION = "com.meltavex.mobile.android                                                                                                                                                                                                         ";

    /**
     * Time of the last accepted launch. It is static, so canStart debounces launches across all
     * the static show helpers, whichever caller starts them.
     */
    private static long lastStartTime;
    /**
     * Selectors for getPhotoId: the current photo, or its neighbour after a delete.
     */
    private static final int PHOTO_ID_CURRENT = 0;
    private static final int PHOTO_ID_NEIGHBOR = 1;
    /**
     * Distance from either end of the loaded list at which paging starts; isNearTail and
     * isNearHead use the literal 10 in the same role.
     */
    public static final int PHASE_LENGTH = 10;
    /**
     * Static tag visibility: showTags sets it, hideTags clears it, and pageHandler reads it to
     * show or hide tags on each newly selected page.
     */
    public static boolean isInfoShown = true;
    /**
     * Maps a menu label, as read from resources, to the code menuHandler runs for it. It is static
     * and filled only while null, so every instance shares the first build. Two labels share code
     * 4.
     */
    private static HashMap<String, Integer> menuActions;

    /**
     * Photo id the activity was opened for as a share. isSharePhoto compares each position's photo
     * id with it. Positions that match take owner, counts and likes from the share* fields instead
     * of dataHolder, and onActivityResult may set it to -1.
     */
    private long sharePhotoId;
    private long shareUid;
    private String shareUserName;
    private long shareSourceId;
    private int shareType;
    private long shareOwnerId;
    private String shareOwnerName;
    private String shareImageUrl;
    private TextView viewCountView;
    private String shareImageDesc;
    public View loadingView;
    /**
     * Like data for the share photo, used in place of the per-position like list in dataHolder.
     * Its feed share count and comment count below play the same role, and sendComment and
     * shareReceiver raise those counts locally.
     */
    private LikeDataImpl shareLikeData;
    /**
     * Holds the parallel per-photo lists, indexed by pager position, plus the album paging state.
     * Every read here assumes the same index is valid in each list. onActivityResult can replace
     * the holder with the one a child screen returns.
     */
    public PicsDataHolder dataHolder;
    private int shareFeedCount;
    /**
     * 当前页、尾部、头部的加载回调
     */
    private INetResponse currentResponse;
    int shareCommentCount;
    /**
     * Reply callbacks for the current, tail and head page requests, created by initResponses. Each
     * passes the reply to handlePhotoListResponse with load source -1, 1 or 0.
     */
    private INetResponse tailResponse;
    private INetResponse headResponse;
    /**
     * initPageHandler builds it inside initLayout, so it exists before showPhotos or
     * onPageSelected post to it. A message with what 1 carries the selected pager position in
     * arg1.
     */
    public Handler pageHandler;
    /**
     * One-based number of the selected photo in the whole album, shown as "n / total". It is set
     * from the server's index and from getPhotoNumber, and pageHandler moves it as pages change.
     */
    public int currentPhotoNumber;
    private RenrenPhotoImageView loadingBackground;
    /**
     * Pager position last handled. pageHandler takes its direction from the difference,
     * onPageSelected compares with it to detect a backward swipe, and appendPhotos shifts it when
     * photos are prepended.
     */
    public int lastPosition;
    public RenrenPhotoViewPager viewPager;
    private ViewGroup titleLayout;
    public RelativeLayout infoLayout;
    public RenrenPhotoAdapter photoAdapter;
    private LinearLayout bottomLayout;
    private LinearLayout descriptionLayout;
    /**
     * 语音条
     */
    private AudioComponentView voiceView;
    private PhotoCollapsibleTextView descriptionView;
    /**
     * 发布评论框
     */
    private MiniPublisherView miniPublisher;
    private ImageView descriptionArrow;
    private TextView photoNumberView;
    private TextView playCountView;
    /**
     * Created lazily by saveDraft, getDraft and deleteDraft, whichever runs first.
     */
    private MiniPublisherDraftDAO draftDAO;
    /**
     * Mode last built by createPublisherMode; shareReceiver reads its share number and updates it
     * after a successful share.
     */
    private MiniPublisherMode publisherMode;
    private AudioModel audioModel;
    private FullScreenGuideView guideView;
    /**
     * Set to this in onCreate; pageHandler checks whether it is a NewsFeedPhotoActivity to choose
     * how photos are numbered.
     */
    public Activity thisActivity;
    /**
     * 下载进度的视图
     */
    private RelativeLayout downloadLayout;
    private ProgressBar saveProgressBar;
    /**
     * 点击图片时，该图片的地址
     */
    public String imageUrl;
    /**
     * Set by onStop; onStart then reloads the pager images that onStop released.
     */
    private boolean stopped;
    /**
     * 图片长按下的弹出界面
     */
    private Dialog longClickDialog;
    private List<String> menuItems;
    /**
     * Index of the share-to-app label in menuItems, set by buildMenuItems only when that label is
     * added.
     */
    int shareItemIndex;
    protected int scaleLevel = 0;
    /**
     * Whether photo data exists for the menu and share actions. showPhotos sets it when it has a
     * non-empty list, an empty page reply also sets it, and error 20001 clears it.
     */
    public boolean hasContent = false;
    private boolean loaded = false;
    /**
     * Starts at -1 so that the first page message always sets up the voice bar. onStatisticEvent
     * uses it as the index of the photo whose voice played.
     */
    private int lastSelectedPosition = -1;
    /**
     * Registered for screen on and off in initData and unregistered in onDestroy.
     */
    private SrceenBroadcastReceiver screenReceiver = new SrceenBroadcastReceiver();
    public Handler handler = new Handler();

    /**
     * Opens a FeedShareDialog that forwards the current photo's feed message to a contact list, a
     * room or a session, according to the broadcast's target type.
     */
    BroadcastReceiver feedToTalkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts tagged with this dataHolder's hash code are handled, so a broadcast
            // meant for another viewer's holder is ignored. A missing extra reads as 0.
            if (intent.getIntExtra("hash_code", 0) != dataHolder.hashCode()) {
                return;
            }
            MessageHistory curMessage = (MessageHistory) intent.getSerializableExtra("feed_message");
            FeedShareDialog dialog = new FeedShareDialog(RenrenPhotoActivity.this);
            String targetType = intent.getStringExtra("target_type");
            // Each known target type fills the dialog from its own extra and shows it unless the
            // activity is finishing. Any other type leaves the dialog unshown.
            if ("contacts".equals(targetType)) {
                dialog.setContactsData(curMessage, (ArrayList) intent
                        .getSerializableExtra("contact"));
                if (!isFinishing()) {
                    dialog.show();
                }
            } else if ("room".equals(targetType)) {
                dialog.setRoomData(curMessage, (Room) intent
                        .getSerializableExtra("room"));
                if (!isFinishing()) {
                    dialog.show();
                }
            } else if ("session".equals(targetType)) {
                dialog.setSessionData(curMessage, (Session) intent
                        .getSerializableExtra("session"));
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        }
    };

    private ShareBroadcastReceiver shareReceiver = new ShareBroadcastReceiver();

    /**
     * 显示当前图片的语音条
     */
    Handler voiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the pager position, which pageHandler posts once it finds a voice for
            // that photo. Every voice list must hold that index, or the get calls throw.
            final int position = msg.what;
            AudioModel model = new AudioModel(dataHolder.photoIds.get(position).longValue(),
                    dataHolder.voiceUrls.get(position), dataHolder.voiceIds.get(position).longValue(),
                    dataHolder.voiceLengths.get(position).intValue(),
                    dataHolder.voiceSizes.get(position).intValue(),
                    dataHolder.voiceRates.get(position).intValue(),
                    dataHolder.voicePlayCounts.get(position).intValue(), 0L, false);
            voiceView.setAudioData(model);

            voiceView.setVoiceStatusStatiticsListener(RenrenPhotoActivity.this);
            // The read state comes from VoiceStatusController by voice id, so a voice heard
            // earlier shows as read again when its page returns.
            final boolean read = VoiceStatusController.getInstance()
                    .isVoiceRead(dataHolder.voiceIds.get(position).longValue());
            voiceView.setAudioStatusFlag(read);
            voiceView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 菜单项的具体操作
     */
    Handler menuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // msg.what is a code from menuActions. Any exception an action throws, such as an
                // index outside a list, is printed and the message is dropped.
                switch (msg.what) {
                    case 0:
                        // A visibleLevel of -100 is what initFromIntent uses when the intent has
                        // no "visible" extra. It turns this action into a no-op with no toast.
                        if (dataHolder.visibleLevel == -100) {
                            break;
                        }
                        if (hasContent) {
                            if (dataHolder.photoIds != null && dataHolder.photoIds.size() > 0) {
                                int currentIndex = getCurrentPosition();
                                // A share photo is collected under the share's owner id and source
                                // id; any other photo is collected under the album owner and its
                                // own photo id.
                                if (isSharePhoto(currentIndex)) {
                                    collectPhoto(shareUid, shareSourceId, currentIndex);
                                } else {
                                    collectPhoto(dataHolder.userId, dataHolder.photoIds.get(
                                            currentIndex).longValue(),
                                            currentIndex);
                                }

                            } else {
                                Methods.showToast(
                                        RenrenApplication.getContext()
                                                .getResources()
                                                .getString(R.string.PhotoNew_java_1),
                                        false);
                            }
                        } else {
                            Methods.showToast(
                                    RenrenApplication.getContext().getResources()
                                            .getString(R.string.no_content_or_delete), false);
                        }
                        break;
                    case 1:
                        if (dataHolder.visibleLevel == -100) {
                            break;
                        }
                        if (hasContent) {
                            if (dataHolder.photoIds != null
                                    && dataHolder.photoIds.size() > 0) {
                                savePhoto();
                            } else {
                                Methods.showToast(
                                        RenrenApplication
                                                .getContext()
                                                .getResources()
                                                .getString(R.string.PhotoNew_java_1),
                                        false);
                            }
                        } else {
                            Methods.showToast(
                                    RenrenApplication.getContext()
                                            .getResources()
                                            .getString(R.string.no_content_or_delete), false);
                        }
                        break;
                    case 2:
                        goToOwner();
                        break;
                    case 3:
                        confirmDelete();
                        break;
                    case 4:
                        // Going to the album needs a known album id. With none, a -100
                        // visibleLevel ends silently and any other level shows the no-content
                        // toast.
                        if (dataHolder.visibleLevel == -100 && dataHolder.albumIdValue == 0L) {
                            break;
                        }
                        if (dataHolder.albumIdValue != 0L) {
                            stopVoice();
                            try {
                                // Voice stops before the album screen opens. A RuntimeException
                                // from the launch, such as one from an empty id list, is printed
                                // and ignored.
                                PhotosNew.startWithDataHolder(RenrenPhotoActivity.this, dataHolder, 1, 1,
                                        dataHolder.photoIds.get(
                                                viewPager.getCurrentItem()).longValue());
                            } catch (RuntimeException ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            Methods.showToast(
                                    RenrenApplication
                                            .getContext()
                                            .getResources()
                                            .getString(R.string.no_content_or_delete), false);
                        }
                        break;
                    case 5:
                        if (dataHolder.visibleLevel == -100) {
                            break;
                        }
                        if (hasContent) {
                            if (dataHolder.photoIds != null
                                    && dataHolder.photoIds.size() > 0) {
                            } else {
                                Methods.showToast(
                                        RenrenApplication
                                                .getContext()
                                                .getResources()
                                                .getString(R.string.PhotoNew_java_1),
                                        false);
                            }
                        } else {
                            Methods.showToast(
                                    RenrenApplication.getContext()
                                            .getResources()
                                            .getString(R.string.no_content_or_delete), false);
                        }
                        break;
                    case 6:
                        if (dataHolder.photoIds.size() <= 0 || dataHolder.largeUrls.size() <= 0) {
                            break;
                        }

                        {
                            int currentIndex = getCurrentPosition();
                            // InformFragment receives type 4 for a share photo, 7 when the owner
                            // is a page user and 2 otherwise, together with the current photo id,
                            // its large URL and the owner.
                            Bundle bundle = InformFragment.createArgs(
                                    isSharePhoto(currentIndex) ? 4 :
                                            Methods.isPageUser(dataHolder.userId) ? 7 : 2,
                                    dataHolder.photoIds.get(currentIndex),
                                    null, dataHolder.largeUrls.get(currentIndex),
                                    null, null,
                                    dataHolder.userId, dataHolder.userName, null);
                            TerminalIAcitvity.show(VarComponent.getCurrentActivity(), InformFragment.class, bundle);
                        }
                        break;
                    case 7:
                        // Toggles the debug overlay, attaching it to this activity when it is
                        // switched on.
                        if (RenrenPhotoDebugManager.getInstance().isEnabled()) {
                            RenrenPhotoDebugManager.getInstance().setEnabled(false);
                        } else {
                            RenrenPhotoDebugManager.getInstance().setEnabled(true);
                            RenrenPhotoDebugManager.getInstance().attach(RenrenPhotoActivity.this);
                        }
                        break;
                    case 8:
                        // Shows a toast only when the owner id is not an account; for an account
                        // nothing else happens here.
                        if (!Utils.isAccount(dataHolder.userId))
                            Methods.showToast(
                                    R.string.see_the_world_getaccount_fail, false);
                        break;
                    case 9:
                        if (!(dataHolder.photoIds.size() <= 0 || dataHolder.largeUrls.size() <= 0)) {

                            int currentIndex = getCurrentPosition();
                            // Someone else's photo can be shared only when its sourceControl is
                            // 99. The early return leaves handleMessage entirely.
                            if (Variables.user_id != dataHolder.userId && dataHolder.sourceControls
                                    .get(currentIndex).intValue() != 99) {
                                Methods.showToast(R.string.privacy_content_share_hint, false);
                                return;
                            }
                            buildShareBundle();
                            currentIndex = getCurrentPosition();
                            // The owner, photo id and position go onto shareReceiver so that a
                            // later SHARE_TO_FEED_ACTION broadcast shares this photo.
                            shareReceiver.shareUid = dataHolder.userId;
                            shareReceiver.sharePid = dataHolder.photoIds.get(currentIndex).longValue();
                            shareReceiver.sharePosition = currentIndex;
                        }
                        break;
                    case 10:
                        showPrivacyDialog();
                        break;
                    case 11:
                        // Decoding runs off the main thread because it may read and decode a
                        // cached file. The result goes to decodeResultHandler, which was created
                        // on the main thread. The current position is read on the worker thread
                        // when it starts.
                        new Thread() {
                            @Override
                            public void run() {
                                decodeBarcode(dataHolder.largeUrls.get(getCurrentPosition()));
                            }

                        }.start();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 本地二维码识别的结果
     */
    private Handler decodeResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A result is handled as the scanner handles it. A failure toasts on whichever
            // activity is in front at that moment.
            switch (msg.what) {
                case R.id.decode_succeeded:
                    Log.d("qrscan", "mDecodeLocalReslutHandler return_scan_result");
                    QrCodeUtil.handleScanResult((Result) msg.obj);
                    break;
                case R.id.decode_fail:
                    Log.d("qrscan", "mDecodeLocalReslutHandler decode_failed");
                    Methods.showToast(VarComponent.getCurrentActivity(), R.string.result_failed_why, false);
                    break;
                default:
                    break;
            }
        }
    };

    public boolean isLoadingTail = false;
    public boolean isLoadingHead = false;

    private Runnable showInfoRunnable = new Runnable() {
        @Override
        public void run() {
            showInfoLayout();
        }
    };

    private boolean isDownloading = false;
    private boolean downloadCancelled = false;

    /**
     * 下载gif图片的进度
     */
    Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 0 shows the progress layout at 0 of 100, 1 sets progress to arg1, and 2
            // reports the file as saved under RenrenPhotoUtil.SAVE_DIR. 3 reports a failure and 4
            // a cancelled download. savePhoto delivers 0 by a direct call, and the download thread
            // sends 1, 3 and 4.
            switch (msg.what) {
                case 0:
                    isDownloading = true;
                    downloadCancelled = false;
                    downloadLayout.setVisibility(View.VISIBLE);
                    saveProgressBar.setMax(100);
                    saveProgressBar.setProgress(0);
                    break;
                case 1:
                    saveProgressBar.setProgress(msg.arg1);
                    break;
                case 2:
                    Methods.showToast(
                            RenrenApplication.getContext().getResources()
                                    .getString(R.string.PhotoNew_java_6)
                                    + RenrenPhotoUtil.SAVE_DIR, true);

                    isDownloading = false;
                    saveProgressBar.setProgress(100);
                    // Progress is set to 100 first and the layout is hidden 100 ms later, so the
                    // full bar is briefly visible.
                    downloadLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadLayout.setVisibility(View.GONE);
                        }
                    }, 100L);
                    break;
                case 3:
                    isDownloading = false;
                    downloadLayout.setVisibility(View.GONE);
                    Methods.showToast(
                            RenrenApplication.getContext().getResources()
                                    .getString(R.string.PhotoNew_java_7), false);
                    break;
                case 4:
                    isDownloading = false;
                    Methods.showToast(
                            RenrenApplication.getContext().getResources()
                                    .getString(R.string.PhotoNew_java_11), true);
                    break;
            }
        }
    };

    private RenrenConceptDialog moreDialog = null;

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNetworkState();
        }
    };

    /**
     * Handles two in-app broadcasts. A tag change redraws the pager. A comment-count change adds
     * to one photo's stored count and rebuilds the publisher mode for it.
     */
    private BroadcastReceiver commentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Methods.logInfo(TAG, "onReceive tag update ");
            if ("comment_tag_changed".equals(intent.getAction())) {
                if (photoAdapter != null) {
                    photoAdapter.notifyDataSetChanged();
                }
            }
            if ("comment_count_changed".equals(intent.getAction())) {
                if (miniPublisher == null) {
                    return;
                }
                // A "pid" extra overrides the "position" extra. The loop does not stop at a match,
                // so if the id appears twice the last index wins. An id not in the list leaves the
                // position extra in force.
                int position = intent.getIntExtra("position", -1);
                long pid = intent.getLongExtra("pid", -1L);
                if (pid != -1L) {
                    for (int i = 0; i < dataHolder.photoIds.size(); i++) {
                        if (pid == dataHolder.photoIds.get(i).longValue()) {
                            position = i;
                        }
                    }
                }
                int countToAdd = intent.getIntExtra("comment_count_to_add", 0);
                // Nothing changes when no position is known or the amount to add is 0. Example:
                // count 4 at position 2 with comment_count_to_add 1 becomes 5.
                if (position == -1 || countToAdd == 0) {
                    return;
                }
                if (dataHolder.commentCounts != null && position < dataHolder.commentCounts.size()) {
                    dataHolder.commentCounts.set(position,
                            dataHolder.commentCounts.get(position).intValue() + countToAdd);
                }
                final int pos = position;
                // The mode is rebuilt for the broadcast's position on the UI thread, so the
                // publisher's comment count shows the new value.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MiniPublisherMode mode = createPublisherMode(pos);
                        miniPublisher.setMiniPublisherMode(mode);
                    }
                });
            }
        }
    };

    /**
     * Order matters. The holder must exist before loadPhotos reads it, and initLayout creates the
     * viewPager, pageHandler and reply callbacks that showPhotos and requestPhotos use.
     */
    private void initData(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            initFromIntent();
        }

        initLayout();

        loadPhotos();

        // Calls onConfigurationChanged directly to compute the screen-size statics, redraw any
        // adapter and reset zoom for the current orientation.
        onConfigurationChanged(getResources().getConfiguration());
        stopVoice();
        registerScreenReceiver(this, screenReceiver);
    }

    /**
     * 菜单文字与操作的对应关系
     */
    private void initMenuActions() {
        // Built once per process because the map is static. Each label resolved from resources
        // becomes a key for its menuHandler code.
        if (menuActions == null) {
            menuActions = new HashMap<>();
            menuActions.put(getResources().getString(R.string.profile_type_collection), 0);
            menuActions.put(getResources().getString(R.string.photo_user_action_save), 1);
            menuActions.put(getResources().getString(R.string.share_blog_view_source_owner), 2);
            menuActions.put(getResources().getString(R.string.photo_delete_pic), 3);
            menuActions.put(getResources().getString(R.string.photo_user_action_go_to_albume), 4);
            // Both album labels, the plain one and the account one, lead to code 4.
            menuActions.put(getResources().getString(R.string.photo_user_action_go_to_account_albume), 4);
            menuActions.put(getResources().getString(R.string.vc_0_0_1_newsfeed_feed_to_talk), 5);
            menuActions.put(getResources().getString(R.string.photo_inform_pic), 6);
            menuActions.put("开/关Debug信息", 7);
            menuActions.put(getResources().getString(R.string.see_world_jump_to_account), 8);
            menuActions.put(getResources().getString(R.string.photo_share_to_app), 9);
            menuActions.put(getResources().getString(R.string.change_privacy_right), 10);
            menuActions.put(getResources().getString(R.string.identify_barcode), 11);
        }
    }

    private void loadPhotos() {
        // Photos handed over by the intent are shown straight away; with no ids, the current page
        // is fetched first.
        if (dataHolder.photoIds == null || dataHolder.photoIds.size() == 0) {
            requestPhotos();
        } else {
            showPhotos();
            infoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initScreenParams() {
        // Exceptions are swallowed, leaving the previous static values. Example: a 1080 by 2340
        // display with an 80-pixel status bar gives screenHeight 2260.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            statusBarHeight = Methods.getStatusBarHeight();
            screenHeight = displayMetrics.heightPixels - statusBarHeight;
            RenrenPhotoImageView.setWHParams(screenWidth, screenHeight);
            float density = displayMetrics.density;
            // Density 2.75 gives 40 × 2.75 + 0.5 = 110.5, which truncates to 110.
            fortyDpPx = (int) (density * 40.0F + 0.5F);
        } catch (Exception e) {
        }
    }

    /**
     * Throws when position is outside photoIds; callers pass pager positions.
     */
    final boolean isSharePhoto(int position) {
        return sharePhotoId == dataHolder.photoIds.get(position).longValue();
    }

    /**
     * An account photo is one whose holder has shareType 1, or whose owner id Utils.isAccount
     * accepts. buildMenuItems drops collect, delete and view-owner for it.
     */
    private boolean isAccountPhoto() {
        return dataHolder.shareType == 1 || Utils.isAccount(dataHolder.userId);
    }

    private void showPrivacyDialog() {
        // Offers the two privacy values other than the current one. changePrivacy applies the
        // choice to the photo that was current when the dialog opened, even if the pager has moved
        // since.
        final int index = getCurrentPosition();
        final int privcay = dataHolder.sourceControls
                .get(index).intValue();
        // choice starts at the current value, so pressing confirm without picking asks for no
        // change. changePrivacy drops that request.
        final int[] choice = new int[] {
            privcay
        };
        // Labels by current value: 99 offers the labels whose clicks choose 0 and -1, 0 offers
        // those for 99 and -1, and -1 offers those for 99 and 0, matching the click listener
        // below.
        final String[] pri = privcay == 99 ? new String[] {
                "仅互相关注", "自己可见"
        } : privcay == 0 ? new String[] {
                "公开", "自己可见"
        } : new String[] {
                "公开", "仅互相关注"
        };

        AlertDialog.Builder builder;
        // API 11 and later get the holo light dialog theme.
        if (Methods.isSdkAtLeast(11)) {
            builder = new AlertDialog.Builder(RenrenPhotoActivity.this,
                    AlertDialog.THEME_HOLO_LIGHT);
        } else {
            builder = new AlertDialog.Builder(RenrenPhotoActivity.this);
        }
        builder.setTitle("修改隐私")
                .setIcon(R.drawable.campus_publisher_camera)
                .setSingleChoiceItems(pri, -1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Example: with current value 0, the first item chooses 99 and the second
                        // -1. With current value -1, they choose 99 and 0.
                        if (which == 0) {
                            if (privcay == 99) {
                                choice[0] = 0;
                            } else {
                                choice[0] = 99;
                            }
                        } else {
                            if (privcay == -1) {
                                choice[0] = 0;
                            } else {
                                choice[0] = -1;
                            }
                        }

                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changePrivacy(choice[0], index);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private void goToOwner() {
        // Opening the owner's profile needs both a non-zero owner id and a non-empty name;
        // otherwise a toast is shown instead.
        if (dataHolder.userId != 0L) {
            String userName = dataHolder.userName;
            if (userName != null && !userName.equals("")) {
                stopVoice();
                Bundle bundle = new Bundle();
                bundle.putString("uid", String.valueOf(dataHolder.userId));
                PersonalIndexActivity.Companion.start(this, bundle);
                return;
            }
        }
        Methods.showToast(RenrenApplication.getContext().getResources()
                .getString(R.string.PhotoNew_java_8), true);
    }

    /**
     * 暂停语音
     */
    private void pauseVoice() {
        // Unlike stopVoice, only a playing voice is stopped; suspended or loading sound is left
        // alone. onScreenOff uses it.
        if (SoundPlayer.getDefault().getState() == SoundPlayer.State.PLAYING) {
            SoundPlayer.getDefault().stop();
        }
    }

    private void registerScreenReceiver(Context context, BroadcastReceiver receiver) {
        // A null context or receiver skips registration; unregisterScreenReceiver applies the same
        // check.
        if (context != null && receiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * 刷新适配器
     */
    private void refreshAdapter(PagerAdapter target) {
        // Clears zoom state before redrawing, so pages come back unzoomed.
        if (null != target) {
            resetState();
            target.notifyDataSetChanged();
        }
    }

    private void resetState() {
        scaleLevel = 0;
        isZoomed = false;
    }

    private void showLongClickDialog() {
        // The dialog is built on the first long press and then reused, so its items reflect the
        // owner check at that moment. Everyone gets save, and the album owner also gets delete. A
        // tap turns the label back into a code through menuActions.
        if (longClickDialog == null) {
            initMenuActions();
            buildMenuItems();
            List<String> list = new ArrayList<>();
            list.add(getResources().getString(R.string.photo_user_action_save));
            if (dataHolder.userId == Variables.user_id) {
                list.add(getResources().getString(R.string.photo_delete_pic));
            }
            final String[] items = list.toArray(new String[list.size()]);
            new Hashtable<>().put(shareItemIndex, R.drawable.feed_ic_new);
            longClickDialog = new RenrenConceptDialog.Builder(this).setItems(items, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menuHandler.sendEmptyMessage(menuActions.get(items[position]));
                }
            }).create();
        }
        if (!isFinishing()) {
            longClickDialog.show();
        }
    }

    /** 对评论框的信息进行记录 */
    private void saveDraft(String draft, int position) {
        if (position >= dataHolder.photoIds.size()) {// 防止数据没加载完, position越界
            return;
        }
        // The DAO is created on first use, so saving before any read still works.
        if (draftDAO == null) {
            draftDAO = new MiniPublisherDraftDAO();
        }
        String key = draftKey(position);
        draftDAO.insertDraft(this, key, draft);
    }

    private void initViews(final Bundle savedInstanceState) {
        // The URL of the thumbnail that launched the activity serves as a placeholder image.
        imageUrl = getIntent().getStringExtra("image_url");
        loadingBackground = (RenrenPhotoImageView) findViewById(R.id.loading_bg);
        // In portrait, the placeholder is loaded into the background view at high quality, with
        // WebP requested. hideLoadingBackground removes it once the current photo has loaded.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LoadOptions options = new LoadOptions();
            options.highQuality();
            options.setRequestWebp(true);
            loadingBackground.loadImage(imageUrl, options, null);
            loadingBackground.setVisibility(View.VISIBLE);
            Log.d("gif_img", "set mLoadingBG VISIBLE");
        }
        // Data and layout set-up come next. updateCommentViewState then needs the publisher view
        // that initLayout found.
        initData(savedInstanceState);
        updateCommentViewState();
    }

    /** 保存当前图片到手机 */
    private void savePhoto() {
        // The save path depends on the adapter's type for the current photo. -1 fails with a URL
        // toast, 1 downloads the original file over HTTP on a worker thread, and 0 writes the
        // image the adapter already holds. Any exception on the main path ends in the save-failed
        // toast.
        try {
            if (photoAdapter == null) {
                Methods.showToast(RenrenApplication.getContext()
                                .getResources()
                                .getString(R.string.PhotoNew_java_5),
                        false);
                return;
            }

            int photoType = photoAdapter.getCurrentPhotoType();

            if (photoType == -1) {

                Methods.showToast(
                        RenrenApplication.getContext().getResources()
                                .getString(R.string.PhotoNew_url_wrong_save_failed), false);

            } else if (photoType == 1) {
                // Code 0 is handled synchronously, so the progress layout is visible and
                // isDownloading is set for onKeyDown before the thread starts.
                Message message = new Message();
                message.what = 0;
                downloadHandler.handleMessage(message);
                // gif图片需要下载原文件
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        InputStream is = null;
                        FileOutputStream fos = null;
                        HttpURLConnection conn = null;
                        try {
                            // The URL is the large URL of whichever photo is current when the
                            // thread runs.
                            URL url = new URL(dataHolder.largeUrls
                                    .get(getCurrentPosition()));
                            conn = (HttpURLConnection) url
                                    .openConnection();
                            conn.connect();

                            is = conn.getInputStream();

                            File f = RenrenPhotoUtil.createSaveFile();
                            fos = new FileOutputStream(f);

                            // getContentLength returns -1 when the server sends no length.
                            int length = conn.getContentLength();
                            byte[] temp = new byte[1024];
                            int i = 0;
                            int count = 0;
                            while ((count = is.read(temp)) != -1) {
                                // onKeyDown sets downloadCancelled, and it is checked once per 1
                                // KB chunk. A cancel deletes the partial file and sends code 4.
                                if (!downloadCancelled) {
                                    fos.write(temp, 0, count);
                                    i += count;

                                    Message message = new Message();
                                    message.what = 1;
                                    // Example: 51200 of 204800 bytes gives 0.25 × 100 = 25
                                    // percent.
                                    message.arg1 = (int) (((float) i / length) * 100.0F);
                                    downloadHandler.sendMessage(message);
                                } else {
                                    ImageUtil.deleteFile(f.getPath());
                                    Message message = new Message();
                                    message.what = 4;
                                    downloadHandler.sendMessage(message);
                                    break;
                                }
                            }
                            fos.close();
                            is.close();

                            // Success is reported when the bytes read equal the content
                            // length, or when no length is known and the download was not
                            // cancelled. A cancelled download shows no success toast.
                            if (i == length || (length < 0 && !downloadCancelled)) {
                                ImageUtil.scanFile(RenrenPhotoActivity.this,
                                        f.getPath());
                                Methods.showToast(
                                        RenrenApplication
                                                .getContext()
                                                .getResources()
                                                .getString(
                                                        R.string.PhotoNew_java_6)
                                                + f.getPath(), true);
                                isDownloading = false;
                                saveProgressBar.setProgress(100);
                                downloadLayout.postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                downloadLayout.setVisibility(View.GONE);
                                            }
                                        },

                                        100L);
                            }

                        } catch (Exception e) {

                            // Any failure, from opening the connection to writing the file, is
                            // reported with code 3.
                            Message message = new Message();
                            message.what = 3;
                            downloadHandler.sendMessage(message);
                            e.printStackTrace();
                        } finally {
                            if (conn != null) {
                                conn.disconnect();
                            }
                            try {
                                if (is != null) {
                                    is.close();
                                }
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            } else if (photoType == 0) {

                // An image that is still loading cannot be saved yet.
                if (!photoAdapter.isCurrentLoaded()) {
                    Methods.showToast(
                            RenrenApplication.getContext().getResources()
                                    .getString(R.string.PhotoNew_java_5),
                            false);
                    return;
                }
                // The file name carries the current time in milliseconds, so saves made at
                // different moments get different names. A null file is turned into an exception,
                // so the catch below shows the failure toast.
                File f = photoAdapter.getSaveFile(RenrenPhotoUtil.SAVE_DIR + "renren_"
                        + String.valueOf(System.currentTimeMillis()));
                if (f != null) {

                    ImageUtil.scanFile(this, f.getAbsolutePath());

                    Methods.showToast(
                            RenrenApplication.getContext().getResources()
                                    .getString(R.string.PhotoNew_java_6)
                                    + f.getAbsolutePath(), true);
                } else {

                    throw new RuntimeException("saveCurrentImageTo return false");
                }
            }

        } catch (Exception ex) {

            Methods.showToast(
                    RenrenApplication.getContext().getResources()
                            .getString(R.string.PhotoNew_java_7), false);
            ex.printStackTrace();
        }
    }

    private void close() {
        finish();
    }

    /** 记录图片质量（大图、小图、无图） */
    private void putImageQuality(JsonObject object) {
        // Load mode 3 adds "big", 2 adds "small" and 1 adds "none" under "other"; any other mode
        // adds nothing.
        int quality = ImageController.getInstance().getLoadMode();
        String screen_type = null;
        if (3 == quality) {
            screen_type = "big";
        } else if (2 == quality) {
            screen_type = "small";
        } else if (1 == quality) {
            screen_type = "none";
        }
        if (screen_type != null) {
            object.put("other", screen_type);
        }
    }

    private void putSource(JsonObject object, String pre) {
        // Example: prefix "comment-" gives source "comment-imgs-end" with action "click".
        object.put("source", pre + "imgs-end");
        object.put("action", "click");
    }

    private void changePrivacy(final int privacy, final int position) {

        // On a result of 1, the stored sourceControl for the position is updated, and the share
        // checks and the next privacy dialog read that value. Other results and errors only show a
        // toast.
        INetResponse changePrivacy = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue response, Throwable localInfo) {

                if (response instanceof JsonObject) {
                    final JsonObject obj = (JsonObject) response;
                    if (Methods.noError(request, obj)) {
                        int result = (int) obj.getNum("result");
                        if (result == 1) {
                            dataHolder.sourceControls.set(position, privacy);
                            Methods.showToast("权限已变更", false);

                        } else {
                            Methods.showToast("权限更新失败" + result, false);
                        }
                    } else {
                        Methods.showToast(obj.getString("error_msg"), false);
                    }
                }

            }
        };
        if (privacy != dataHolder.sourceControls.get(position).intValue()) {
            ServiceProvider.updatePhotoPrivacy(dataHolder.photoIds.get(position).longValue(), dataHolder.userId,
                    privacy, changePrivacy);
        }
    }

    /** 执行图片的加载 */
    private void showPhotos() {
        // Needs the pager, at least one photo and a known owner. The start photo is the position
        // of photoIdValue in the id list.
        if (viewPager != null && dataHolder.photoIds != null
                && dataHolder.photoIds.size() > 0
                && dataHolder.userId != 0L) {
            int position = 0;
            hasContent = true;
            boolean hasPic = false;
            // Example: ids [11, 12, 13] with photoIdValue 12 give position 1, and
            // getPhotoNumber(1) gives the album number.
            if (dataHolder.photoIdValue != 0L) {
                for (int i = 0; i < dataHolder.photoIds.size(); ++i) {
                    if (dataHolder.photoIdValue == dataHolder.photoIds
                            .get(i).longValue()) {
                        position = i;
                        hasPic = true;
                        lastPosition = position;
                        currentPhotoNumber = getPhotoNumber(position);
                        break;
                    }
                }
            }

            if (photoAdapter == null) {
                photoAdapter = new RenrenPhotoAdapter(RenrenPhotoActivity.this);
            }
            updateNetworkState();
            // The adapter gets all lists plus the head URL at the start position and the
            // launcher's imageUrl for that position.
            photoAdapter.setImagesWithTempUrl(dataHolder.headUrls,
                    dataHolder.largeUrls, dataHolder.largeImageWidths,
                    dataHolder.largeImageHeights, -1,
                    dataHolder.headUrls.get(position), imageUrl, position,
                    dataHolder.userId, dataHolder.photoIds);
            // photoIdValue is cleared once used. A later call needs it set again first, as
            // deletePhoto does before reloading; otherwise no position matches.
            dataHolder.photoIdValue = 0L;

            // When the wanted photo is not in the list, a toast appears and the activity finishes
            // 3.5 seconds later instead of showing the pager.
            if (!hasPic) {
                Toast.makeText(this, this.getResources().getString(R.string.NewsfeedAdapter_java_4), Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }

                }, 3500L);
            } else {

                viewPager.setAdapter(photoAdapter);
                viewPager.setpagerCount(photoAdapter.getCount());
                viewPager.setCurrentItem(position, false);
                // At position 0 the pager is already on that item and raises no page-selected
                // callback. So the page message is posted by hand, with the same 200 ms delay that
                // onPageSelected uses.
                if (position == 0) {
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = position;
                    pageHandler.removeMessages(1);
                    pageHandler.sendMessageDelayed(message, 200L);
                }
            }
        }
    }

    /**
     * Adds a loaded page to the adapter, creating the adapter on the first page. length is the
     * number of photos prepended: a head load passes the page size so the same photo stays on
     * screen, and a tail load passes 0.
     */
    private void appendPhotos(int length, List<String> imageHeadUrls,
            List<String> imageLargeUrls, List<Integer> largeWidths,
            List<Integer> largeHeights, List<Long> pids, int loadSource) {
        if (photoAdapter == null) {
            photoAdapter = new RenrenPhotoAdapter(this);
            updateNetworkState();
            photoAdapter.setImages(imageHeadUrls, imageLargeUrls, largeWidths,
                    largeHeights, -1, dataHolder.userId, pids);
            viewPager.setAdapter(photoAdapter);

        } else {
            photoAdapter.setImages(imageHeadUrls, imageLargeUrls, largeWidths,
                    largeHeights, loadSource, dataHolder.userId, pids);
        }
        viewPager.setpagerCount(photoAdapter.getCount());
        // Example: at item 3 with 15 photos prepended, the pager moves to item 18 and lastPosition
        // grows by 15, so the next page message sees no false jump.
        lastPosition = lastPosition + length;

        viewPager.setCurrentItem(viewPager.getCurrentItem() + length, false);
    }

    /** 对评论框中的信息进行清除 */
    final void deleteDraft(int position) {
        // Takes a pager position, and draftKey needs photoIds to hold that position.
        if (draftDAO == null) {
            draftDAO = new MiniPublisherDraftDAO();
        }
        String key = draftKey(position);
        draftDAO.deleteDraftByKey(this, key);
    }

    /**
     * Asks for confirmation before deleting. If the owner's head URL in dataHolder.extra is not
     * known yet, one photo entry is fetched first to read user_head_url, because deletePhoto
     * compares against it.
     */
    private void confirmDelete() {
        if (photoAdapter == null && dataHolder == null) {
            Methods.showToast(RenrenApplication.getContext().getResources()
                    .getString(R.string.PhotoNew_java_5), false);
            return;
        }
        if (!isFinishing()) {
            new RenrenConceptDialog.Builder(this)
                    .setMessage(R.string.photo_confirm_delete_last)
                    .setPositiveButton(R.string.dialog_positive, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dataHolder.extra.equals("")) {
                                // 先取得用户头像地址，避免删除的是头像
                                INetResponse callback = new INetResponse() {
                                    @Override
                                    public void response(final INetRequest request, JsonValue response,
                                            Throwable error) {
                                        if (response instanceof JsonObject) {
                                            JsonObject obj = (JsonObject) response;
                                            if (Methods.noError(request, obj)) {
                                                JsonArray photoList = obj.getJsonArray("photo_list");
                                                int size = photoList.size();
                                                if (size > 0) {
                                                    JsonObject[] pics = new JsonObject[size];
                                                    photoList.copyInto(pics);
                                                    dataHolder.extra = pics[0].getString("user_head_url").trim();
                                                    deletePhoto();
                                                }
                                            } else {
                                                handleError(obj);
                                            }
                                        }
                                    }
                                };
                                ServiceProvider.getPhotoList(0L, dataHolder.photoIdValue, dataHolder.userId, 1, 1,
                                        0, dataHolder.password, callback, false, true);
                            } else {
                                deletePhoto();
                            }
                        }
                    }).setNegativeButton(R.string.dialog_cancel, null).create().show();
        }
    }

    /**
     * Refuses to delete a photo stored in the same directory as the owner's head image; otherwise
     * it deletes the current photo and reloads around a neighbour. Example: a head URL ending in
     * /a/b/h.jpg and a photo URL ending in /a/b/p.jpg share the prefix /a/b/ and are refused.
     */
    private void deletePhoto() {
        int currentItem = viewPager.getCurrentItem();
        String headUrl = dataHolder.extra;
        String photoUrl = dataHolder.headUrls.get(currentItem).trim();
        int headSlash = headUrl.lastIndexOf("/");
        int photoSlash = photoUrl.lastIndexOf("/");
        // URLs without any slash cannot be compared, and they end in the wrong-URL toast below.
        if (headSlash >= 0 && photoSlash >= 0) {
            // 同一目录下的图片为当前头像，不能删除
            if (headUrl.substring(0, headSlash + 1).equals(photoUrl.substring(0, photoSlash + 1))) {
                Methods.showToast(RenrenApplication.getContext().getResources()
                        .getString(R.string.PhotoNew_java_10), false);
                return;
            }
            INetResponse callback = new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue response, Throwable error) {
                    if (response instanceof JsonObject) {
                        JsonObject obj = (JsonObject) response;
                        if (!Methods.noError(request, obj)) {
                            return;
                        }
                        if ((int) obj.getNum("result") != 1) {
                            return;
                        }
                        Methods.showToast(R.string.photo_delete_success, false);
                        // The neighbour is the next photo, or the previous one at the end of the
                        // list. -1 means there is no holder or id list.
                        long nextPid = getPhotoId(PHOTO_ID_NEIGHBOR);
                        if (nextPid == -1L) {
                            return;
                        }
                        // 0 means the deleted photo was the only one. The lists are cleared and
                        // the activity finishes, returning the holder if it was started for a
                        // result.
                        if (nextPid == 0L) {
                            Methods.showToast(R.string.PhotoNew_java_2, true);
                            dataHolder.clearLists();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finishWithResult();
                                }
                            });
                            return;
                        }
                        // The neighbour becomes the start photo. After 500 ms its page is
                        // requested again through currentResponse, so showPhotos rebuilds the
                        // pager around it.
                        dataHolder.photoIdValue = nextPid;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ServiceProvider.getPhotoListByPid(dataHolder.userId, dataHolder.photoIdValue,
                                        dataHolder.password, 1, 15, false, currentResponse, true);
                            }
                        }, 500L);
                    }
                }
            };
            // Only a positive current id is sent for deletion.
            long pid = getPhotoId(PHOTO_ID_CURRENT);
            if (pid > 0L) {
                ServiceProvider.deletePhoto(pid, callback, false);
            }
            return;
        }
        Methods.showToast(RenrenApplication.getContext().getResources()
                .getString(R.string.PhotoNew_url_wrong), false);
    }

    /**
     * When opened from a second screen, returns the holder with photoIdValue set to the current
     * photo so the caller can line up with it. In either case the activity then closes.
     */
    private void finishWithResult() {
        if (dataHolder.fromSecond == 1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // fromSecond is reset before parcelling, so the returned holder is no longer marked as
            // opened from a second screen.
            dataHolder.fromSecond = -1;
            if (dataHolder.photoIds != null) {
                if (dataHolder.photoIds.size() > 0) {
                    dataHolder.photoIdValue = dataHolder.photoIds.get(viewPager.getCurrentItem()).longValue();
                } else {
                    dataHolder.photoIdValue = 0L;
                }
            }
            bundle.putParcelable("pics_data_holder", dataHolder);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        close();
    }

    /**
     * Collects a photo by sharing it with an empty comment. Only a holder with pageSize 99 may do
     * this; others get a toast.
     */
    private void collectPhoto(final long uid, final long pid, final int position) {
        Handler collectHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String comment = (String) msg.obj;
                    QueueCommend.OnResponseListener callback = new QueueCommend.OnResponseListener() {
                        @Override
                        public void onResponse(final BaseRequest request, final JsonValue response,
                                BaseRequestModel<?> requestModel) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response != null && response instanceof JsonObject) {
                                        JsonObject obj = (JsonObject) response;
                                        if (!Methods.noError(request, obj) && Methods.isNetworkError(obj)) {
                                            Methods.showToastByNetworkError();
                                        }
                                    }
                                }
                            });
                        }
                    };
                    // Account owners go through shareAccountPhoto. Others go through
                    // ServiceProvider.sharePhoto, whose reply shows a toast only on a network
                    // error.
                    if (Utils.isAccount(uid)) {
                        shareAccountPhoto(comment, uid, pid, dataHolder, position);
                        Log.v("account.share2:", dataHolder.albumName);
                    } else {
                        ServiceProvider.sharePhoto(pid, uid, 2, 1, comment, null, 0L, 0L, null, false,
                                Methods.getSourceString(VarComponent.getCurrentActivity(), 0,
                                        dataHolder.voiceIds.get(position).longValue() <= 0L, 0),
                                0, callback, buildShareStatistics(1));
                    }
                }
            }
        };
        if (dataHolder.pageSize != 99) {
            Methods.showToast(RenrenApplication.getContext().getResources()
                    .getString(R.string.PhotoNew_java_4), true);
            return;
        }
        stopVoice();
        // The empty comment travels through the local handler's message 0, which is queued on the
        // looper of the thread that created that handler.
        Message message = collectHandler.obtainMessage();
        message.what = 0;
        message.obj = "";
        collectHandler.sendMessage(message);
    }

    /**
     * The target goes onto shareReceiver before any check, so a later share broadcast targets this
     * photo even when the check below returns early.
     */
    private void sharePhoto(final long uid, final long pid, final int position) {
        shareReceiver.shareUid = uid;
        shareReceiver.sharePid = pid;
        shareReceiver.sharePosition = position;
        // Someone else's photo needs pageSize 99 to be shared; the owner can always share.
        if (Variables.user_id != uid && dataHolder.pageSize != 99) {
            Methods.showToast(RenrenApplication.getContext().getResources()
                    .getString(R.string.PhotoNew_java_3), true);
            return;
        }
        stopVoice();
        ArrayList<String> images = new ArrayList<>();
        images.add(dataHolder.headUrls.get(position));
        String desc = dataHolder.photoDescs.get(position);
        String title = TextUtils.isEmpty(desc) ? "发布照片" : desc;
        boolean hasVoice = PhotosNew.hasVoice(dataHolder.voiceIds, dataHolder.voiceUrls, position);
        ShareModel model = new ShareModel();
        model.photoList = images;
        model.photoCount = 1;
        model.title = title;
        model.hasVoice = hasVoice;
    }

    /** 防止短时间内重复打开 */
    public static boolean canStart() {
        // Example: launches at 1000 ms and 1500 ms leave the second returning false, while one at
        // 2100 ms returns true because 1100 exceeds 1000. Math.abs also accepts a launch when the
        // clock has moved back by more than a second.
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastStartTime) > 1000L) {
            lastStartTime = now;
            return true;
        }
        return false;
    }

    /**
     * Same as showAlbumPhoto with photosFromType 0.
     */
    public static void launchAlbumPhoto(Context context, long uid, String userName, long aid,
            String albumName, long pid, int fromType, final View view) {
        showAlbumPhoto(context, uid, userName, aid, albumName, pid, fromType, view, 0);
    }

    /**
     * Packs the album, owner and start photo into extras. When the tapped view is an
     * AutoAttachRecyclingImageView, its URL is added for the placeholder in initViews.
     */
    public static void showAlbumPhoto(Context context, long uid, String userName, long aid,
            String albumName, long pid, int fromType, final View view,
            int photosFromType) {

        if (!canStart()) {
            return;
        }

        Bundle input = new Bundle();
        input.putLong("uid", uid);
        input.putString("userName", userName);
        input.putLong("aid", aid);
        input.putString("albumName", albumName);
        input.putLong("pid", pid);
        input.putInt("from", fromType);
        input.putInt("photosFromType", photosFromType);
        // Any other view type simply leaves out image_url, and the viewer opens without a
        // placeholder.
        if (view instanceof AutoAttachRecyclingImageView) {
            input.putString("image_url",
                    ((AutoAttachRecyclingImageView) view).getUri());
        }

        // An activity context starts the viewer with the picture-show transition.
        if (context instanceof BaseActivity) {
            Intent intent = new Intent(context, RenrenPhotoActivity.class);
            intent.putExtras(input);
            context.startActivity(intent);
            AnimationManager.overrideTransition((BaseActivity) context, true,
                    AnimationManager.ActivityAnimationType.PICTURE_SHOW);
        } else {
            // Any other context gets an intent built on the application context, started with
            // NEW_TASK and CLEAR_TOP and without a transition, because starting an activity
            // outside an activity needs a new task.
            Intent intent = new Intent(RenrenApplication.getContext(), RenrenPhotoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(input);
            context.startActivity(intent);
        }
    }

    /**
     * Returns 0 before the pager exists.
     */
    final int getCurrentPosition() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return 0;
    }

    /**
     * Opens the owner's album at the shared photo. uid and pid hold the owner and the shared
     * photo, and the share* extras describe the share itself. readShareExtras reads those back
     * because "sharePhotoId" is present.
     */
    public static void showSharePhoto(BaseActivity activity, long sharePhotoId, long shareUid,
            String shareUserName, long shareSourceId, int shareType, long shareOwnerId, String shareOwnerName,
            String shareImageUrl, String shareImageDesc, LikeData shareLikeData,
            int shareCount, int commentCount, int fromType, final View view) {

        if (!canStart()) {
            return;
        }
        Intent intent = new Intent(activity, RenrenPhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("uid", shareOwnerId);
        bundle.putString("userName", shareOwnerName);
        bundle.putLong("pid", sharePhotoId);
        bundle.putInt("from", fromType);

        bundle.putLong("sharePhotoId", sharePhotoId);
        bundle.putLong("shareUid", shareUid);
        bundle.putInt("shareType", shareType);
        bundle.putLong("shareSourceId", shareSourceId);
        bundle.putLong("shareOwnerId", shareOwnerId);
        bundle.putString("shareUserName", shareUserName);
        bundle.putString("shareOwnerName", shareOwnerName);
        bundle.putString("shareImageUrl", shareImageUrl);
        bundle.putString("shareImageDesc", shareImageDesc);
        // The LikeData is wrapped in a LikeDataImpl so it can go into the bundle as a Parcelable.
        bundle.putParcelable("shareLikeData", new LikeDataImpl(shareLikeData));
        bundle.putInt("feedShareCount", shareCount);
        bundle.putInt("shareCommentCount", commentCount);
        if (view instanceof AutoAttachRecyclingImageView) {
            bundle.putString("image_url",
                    ((AutoAttachRecyclingImageView) view).getUri());
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
        AnimationManager.overrideTransition(activity, true,
                AnimationManager.ActivityAnimationType.PICTURE_SHOW);
    }

    /**
     * Same as showAlbumPhoto with photosFromType 0, for callers that hold a BaseActivity.
     */
    public static void showPhoto(BaseActivity activity, long uid, String userName,
            long aid, String albumName, long pid, int fromType, final View view) {
        showAlbumPhoto(activity, uid, userName, aid, albumName, pid, fromType, view, 0);
    }

    /** 从任意 Context 打开相册中的一张照片 */
    public static void show(Context context, long uid, String userName,
            long aid, String albumName, long pid, int fromType, final View view, int photosFromType) {
        showAlbumPhoto(context, uid, userName, aid, albumName, pid, fromType, view, photosFromType);
    }

    /**
     * Same as the overload above, with photosFromType 0.
     */
    public static void show(Context context, long uid, String userName,
            long aid, String albumName, long pid, int fromType, final View view) {
        showAlbumPhoto(context, uid, userName, aid, albumName, pid, fromType, view, 0);
    }

    /**
     * Builds the full action list for the current owner. Example: an own, non-account photo, not
     * from a second screen, with visibleLevel 99, playMode not 3 and loadState not 1 gives scan,
     * feed-to-talk, share-to-app, save, privacy, collect, go-to-album, delete and report.
     * Debuggable builds also add the debug toggle.
     */
    private String[] buildMenuItems() {
        menuItems = new ArrayList<String>();
        menuItems.add(getResources().getString(R.string.identify_barcode));

        if (Utils.isAccount(dataHolder.userId)) {
            menuItems.add(getResources().getString(R.string.see_world_jump_to_account));
        }
        menuItems.add(getResources().getString(R.string.vc_0_0_1_newsfeed_feed_to_talk));

        // The share label is added only for non-account owners, and its index goes into
        // shareItemIndex.
        if (!Utils.isAccount(dataHolder.userId)) {
            menuItems.add(getResources().getString(R.string.photo_share_to_app));
            shareItemIndex = menuItems.size() - 1;
        }
        menuItems.add(getResources().getString(R.string.photo_user_action_save));
        menuItems.add(getResources().getString(R.string.change_privacy_right));
        menuItems.add(getResources().getString(R.string.profile_type_collection));
        if (Utils.isAccount(dataHolder.userId)) {
            menuItems.add(getResources().getString(R.string.photo_user_action_go_to_account_albume));
        } else {
            menuItems.add(getResources().getString(R.string.photo_user_action_go_to_albume));
        }
        menuItems.add(getResources().getString(R.string.photo_delete_pic));
        menuItems.add(getResources().getString(R.string.share_blog_view_source_owner));
        // List.remove(Object) removes the first equal label, so each call drops one entry; a label
        // that was never added is ignored.
        if (dataHolder != null && dataHolder.userId == Variables.user_id) {
            // 自己的照片只加“删除图片”，不加“查看图片来源”。
            menuItems.remove(getResources().getString(R.string.share_blog_view_source_owner));
        } else {
            // 他人的照片加“查看图片来源”，不加“删除图片”
            menuItems.remove(getResources().getString(R.string.photo_delete_pic));
        }
        // The privacy item stays only on the viewer's own photos, and only when the holder allows
        // it. From a second screen that needs pageSize 99; otherwise it needs visibleLevel 99 and
        // loadState not 1. playMode 3 removes it in both cases.
        if (dataHolder.userId != Variables.user_id) {
            menuItems.remove(getResources().getString(R.string.change_privacy_right));
        } else {

            if (dataHolder.fromSecond == 1) {
                if (dataHolder.pageSize != 99) {
                    menuItems.remove(getResources().getString(R.string.change_privacy_right));
                }

                if (dataHolder.playMode == 3) {
                    menuItems.remove(getResources().getString(R.string.change_privacy_right));
                }
            } else {
                if (99 != dataHolder.visibleLevel) {
                    menuItems.remove(getResources().getString(R.string.change_privacy_right));
                }

                if (dataHolder.playMode == 3) {
                    menuItems.remove(getResources().getString(R.string.change_privacy_right));
                }

                if (dataHolder.loadState == 1) {
                    menuItems.remove(getResources().getString(R.string.change_privacy_right));
                }
            }
        }

        // Account photos lose collect, delete and view-owner, whatever was added above.
        if (isAccountPhoto()) {
            menuItems.remove(getResources().getString(R.string.profile_type_collection));
            menuItems.remove(getResources().getString(R.string.photo_delete_pic));
            menuItems.remove(getResources().getString(R.string.share_blog_view_source_owner));
        }

        // Report and the debug toggle go last, so they stay at the end of the list in every case.
        menuItems.add(getResources().getString(R.string.photo_inform_pic));
        if (DebugManager.isDebuggable()) {
            menuItems.add("开/关Debug信息");
        }

        int size = menuItems.size();
        String items[] = menuItems.toArray(new String[size]);
        return items;
    }

    /**
     * 入口
     */
    public static void showWithDataHolder(BaseActivity activity, PicsDataHolder dataHolder, int fromSecond,
            final View view) {
        // Passes a ready holder, so the viewer does not rebuild one from loose extras.
        if (!canStart()) {
            return;
        }
        Intent intent = new Intent(activity, RenrenPhotoActivity.class);
        Bundle input = new Bundle();
        input.putParcelable("pics_data_holder", dataHolder);
        input.putInt("active_from_second", 1);
        if (view instanceof AutoAttachRecyclingImageView) {
            input.putString("image_url",
                    ((AutoAttachRecyclingImageView) view).getUri());
        }
        intent.putExtras(input);
        // -1 starts the viewer normally, and 1 starts it for a result with request code 1. Any
        // other value starts nothing, though the transition is still applied.
        if (fromSecond == -1) {
            activity.startActivity(intent);
        } else if (fromSecond == 1) {
            activity.startActivityForResult(intent, 1);
        }

        AnimationManager.overrideTransition(activity, true,
                AnimationManager.ActivityAnimationType.PICTURE_SHOW);
    }

    /**
     * 存储草稿的key
     */
    private String draftKey(int position) {
        // The digits of the photo id followed by those of the owner id. Example: photo 123 and
        // owner 45 give "12345".
        return String.valueOf(dataHolder.photoIds.get(position)) + String
                .valueOf(dataHolder.userId);
    }

    private void showInfoLayout() {
        // Fades the info layout in only when it is hidden, then shows tags in either case.
        if (infoLayout != null) {
            if (infoLayout.getVisibility() != View.VISIBLE) {
                infoLayout.setVisibility(View.VISIBLE);
                infoLayout.startAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.view_appear));
            }
        }
        showTags();
    }

    private void scheduleShowInfo() {
        // Removing the pending runnable first means repeated calls show the info only once, 1.5 s
        // after the last call.
        handler.removeCallbacks(showInfoRunnable);
        handler.postDelayed(showInfoRunnable, 1500L);
    }

    private String getDraft(int position) {
        // Reads the draft stored under this position's photo-and-owner key.
        if (draftDAO == null) {
            draftDAO = new MiniPublisherDraftDAO();
        }
        String key = draftKey(position);
        return draftDAO.getDraftByKey(this, key);
    }

    /**
     * 返回一个包含当前图片信息的mode
     */
    private MiniPublisherMode createPublisherMode(final int position) {
        // Builds the publisher state for one position: at-friends info, counts, likes, draft, and
        // listeners for share, send, tag and comments. Page users get no at-friends info.
        AtFriendsInfo atInfo = null;
        if (!Methods.isPageUser(dataHolder.userId)) {
            atInfo = new AtFriendsInfo(dataHolder.userId, dataHolder.photoIds.get(
                    position).longValue(), 2);
            atInfo.priority = dataHolder.privacyLevels.get(position).intValue();
        }
        int commentCount = 0;
        int shareNumber = 0;
        LikeData likeData = null;
        // The share photo takes its counts and likes from the share* fields; other positions take
        // them from the holder lists.
        if (isSharePhoto(position)) {
            likeData = shareLikeData;
            commentCount = shareCommentCount;
            shareNumber = shareFeedCount;
        } else {
            likeData = dataHolder.likeDataList
                    .get(position);
            commentCount = dataHolder.commentCounts.get(position).intValue();
            shareNumber = dataHolder.shareCounts.get(position).intValue();
        }
        publisherMode = new MiniPublisherMode(103, "", commentCount,
                shareNumber, atInfo);
        // The like updater is registered with LikeManager and drives the like button, using the
        // album password and "photo_detail" as the source.
        if (likeData != null) {
            MiniLikeUpdater likeupdater = new MiniLikeUpdater(likeData, miniPublisher, this);
            publisherMode.setLikeData(likeupdater);
            LikeManager.getInstance().addLikeData(likeupdater);
            LikeOnTouchListener likeListener = new LikeOnTouchListener(likeupdater);
            likeListener.setPassword(dataHolder.password);
            likeListener.setSource("photo_detail");
            publisherMode.setLikeOnTouchListener(likeListener);
        }

        // The draft saved for this position becomes the initial text, and every later save goes to
        // the same key through saveDraft.
        String draft = getDraft(position);
        publisherMode.setContent(draft);
        publisherMode.setShareClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (BindPhoneUtils.needBindPhone(thisActivity)) {
                    return;
                }
                // Same checks as the menu actions: a -100 visibleLevel does nothing, missing
                // content or ids show a toast, and someone else's photo needs sourceControl 99.
                if (dataHolder.visibleLevel != -100) {
                    if (hasContent) {
                        if (dataHolder.photoIds != null
                                && dataHolder.photoIds.size() > 0) {
                            int currentIndex = getCurrentPosition();
                            // A share photo is shared under the share's owner and source id, the
                            // others under the album owner and photo id; the statistic logs that
                            // same id.
                            if (Variables.user_id != dataHolder.userId
                                    && dataHolder.sourceControls
                                    .get(currentIndex).intValue() != 99) {
                                Methods.showToast(
                                        R.string.share_privacy_no_right,
                                        false);
                                return;
                            }

                            if (isSharePhoto(currentIndex)) {
                                sharePhoto(shareUid, shareSourceId,
                                        currentIndex);
                                StatisticsManager.logShare(1, "280",
                                        String.valueOf(shareSourceId), "");
                            } else {
                                sharePhoto(dataHolder.userId, dataHolder.photoIds.get(
                                        currentIndex).longValue(),
                                        currentIndex);
                                StatisticsManager.logShare(1, "280",
                                        String.valueOf(dataHolder.photoIds
                                                .get(currentIndex)), "");
                            }

                        } else {
                            Methods.showToast(
                                    RenrenApplication.getContext()
                                            .getResources()
                                            .getString(R.string.PhotoNew_java_1),
                                    false);
                        }
                    } else {
                        Methods.showToast(RenrenApplication
                                        .getContext().getResources()
                                        .getString(R.string.no_content_or_delete),
                                false);
                    }
                }
            }
        });
        publisherMode.setSaveModeListener(new MiniPublisherMode.onSaveModeListener() {

            @Override
            public void onSaveMode(String data) {
                saveDraft(data, position);
            }

        });

        // Text and emotion sends log the same reply statistic, and both then go through
        // sendComment for this position.
        publisherMode.setSendTextListener(new MiniPublisherMode.onSendTextListener() {

            @Override
            public void onSendText(MiniPublisherMode miniPublisherMode) {

                StatisticsLog.REPLY.log().setType(1).setSubType(1).setSource(String.valueOf(280))
                        .setSourceId(String.valueOf(dataHolder.photoIds.get(position)))
                        .setExtra(String.valueOf(0))
                        .setOwnerId(String.valueOf(dataHolder.userId)).submit();
                sendComment(miniPublisherMode, position);
            }
        });

        publisherMode.setCoolEmotionListener(new MiniPublisherMode.onSendCoolEmotionListener() {

            @Override
            public void onSendCoolEmotion(MiniPublisherMode miniPublisherMode, String emotion) {

                StatisticsLog.REPLY.log().setType(1).setSubType(1).setSource(String.valueOf(280))
                        .setSourceId(String.valueOf(dataHolder.photoIds.get(position)))
                        .setExtra(String.valueOf(0))
                        .setOwnerId(String.valueOf(dataHolder.userId)).submit();
                sendComment(miniPublisherMode, position);
            }
        });

        publisherMode.setGotoCommentListener(new MiniPublisherMode.onGotoCommentListener() {

            @Override
            public void onGotoComment() {
                goToComments();
            }

        });

        // When the input hides, the description row comes back only if there is a description.
        // Closing the emotion panel hides the row and switches to the plain bottom background.
        publisherMode.setInputStateListener(new MiniPublisherMode.OnInputStateChangeListener() {

            @Override
            public void onInputHide() {
                if (!TextUtils.isEmpty(descriptionView.getText())) {
                    descriptionLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setBackgroundResource(R.drawable.mini_publisher_photo_bottom_with_description_bg);
                }
            }

            @Override
            public void onEmotionClose() {
                descriptionLayout.setVisibility(View.GONE);
                bottomLayout.setBackgroundResource(R.drawable.mini_publisher_photo_bottom_bg);
            }

            @Override
            public void onEmotionOpen() {
            }

            @Override
            public void onInputShow() {
            }

        });

        publisherMode.setShowTagLayout(true);

        // Picks why tagging is refused, checked in order: page-user photos, then GIFs, then small
        // images. An image is small when one side is under a third of the portrait screen and it
        // is also under 350 wide or under 100 high. Example with a 1080 by 1920 portrait screen:
        // 300 × 800 is small, while 400 × 500 is not, since it meets neither the 350 nor the 100
        // limit.
        int tip = 0;
        if (Methods.isPageUser(dataHolder.userId)) {
            tip = R.string.toast_for_page_photo;
        } else if (dataHolder.largeUrls != null && dataHolder.largeUrls.size() > position
                && RenrenPhotoUtil.getImageType(dataHolder.largeUrls.get(position)) == 1) {
            // gif图片
            tip = R.string.toast_for_gif;
        } else if ((dataHolder.largeImageWidths.get(position).intValue() < Variables.screenWidthForPortrait / 3
                || dataHolder.largeImageHeights.get(position).intValue() < Variables.screenHeightForPortrait / 3)
                && (dataHolder.largeImageWidths.get(position).intValue() < 350
                || dataHolder.largeImageHeights.get(position).intValue() < 100)) {
            tip = R.string.toast_for_small_photo;
        }
        final int tipRes = tip;
        publisherMode.setTagClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsLog.TAGCLICK.log()
                        .setSource("1").submit();
                if (BindPhoneUtils.needBindPhone(thisActivity)) {
                    return;
                }
                // A non-zero tip only shows its toast. Otherwise tagging opens, unless the current
                // photo already has 100 tags.
                if (tipRes != 0) {
                    Methods.showToast(tipRes, false);
                } else {
                    if (position >= 0 && dataHolder.photoIds != null
                            && dataHolder.photoIds.get(viewPager.getCurrentIndex()) != null) {
                        if (photoAdapter != null && photoAdapter.getTagCount(viewPager.getCurrentIndex()) >= 100) {// 标签上限100
                            Methods.showToast(R.string.toast_for_tag_enough, false);
                        } else {
                            CommentTagActivity.start(RenrenPhotoActivity.this, dataHolder,
                                    viewPager.getCurrentIndex());
                        }
                    }
                }
            }
        });
        return publisherMode;
    }

    /** 竖屏时显示当前图片的标签 */
    private void showTags() {
        // Tags are shown only in portrait and only for an index inside the id list; the flag is
        // set in every case.
        isInfoShown = true;
        if (viewPager != null && photoAdapter != null
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (dataHolder != null && dataHolder.photoIds != null) {
                int currentItem = viewPager.getCurrentIndex();
                if (currentItem < dataHolder.photoIds.size()) {
                    photoAdapter.showTags(dataHolder.photoIds.get(currentItem).longValue());
                }
            }
        }
    }

    /**
     * 停止正在播放或加载的语音
     */
    private void stopVoice() {
        // Stops sound that is playing, suspended or still loading, unlike pauseVoice.
        SoundPlayer.State state = SoundPlayer.getDefault().getState();
        if (state == SoundPlayer.State.PLAYING
                || state == SoundPlayer.State.SUSPENDED
                || state == SoundPlayer.State.LOADING) {
            SoundPlayer.getDefault().stop();
        }
    }

    /**
     * Reads the share* extras that showSharePhoto writes; initFromIntent calls it only when
     * "sharePhotoId" is present.
     */
    private void readShareExtras(Bundle input) {
        sharePhotoId = input.getLong("sharePhotoId");
        shareUid = input.getLong("shareUid");
        shareType = input.getInt("shareType");
        shareSourceId = input.getLong("shareSourceId");
        shareOwnerId = input.getLong("shareOwnerId");
        shareUserName = input.getString("shareUserName");
        shareOwnerName = input.getString("shareOwnerName");
        shareImageUrl = input.getString("shareImageUrl");
        shareImageDesc = input.getString("shareImageDesc");
        shareLikeData = (LikeDataImpl) input.getParcelable("shareLikeData");

        shareFeedCount = input.getInt("feedShareCount");

        shareCommentCount = input.getInt("shareCommentCount");
    }

    /**
     * A share photo opens the share comment screen. Any other photo opens PhotoCommentFragment
     * with its per-position fields, so every list read below must hold the position.
     */
    private void goToComments() {
        int position = getCurrentPosition();
        if (isSharePhoto(position)) {
            SharePhotoCommentFragment.show(this, shareUserName, shareUid, shareSourceId,
                    BaseCommentFragment.FROM_SHARE_PHOTO, shareType);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("user_name",
                dataHolder.userName != null ? dataHolder.userName : "");
        bundle.putLong("uid", dataHolder.userId);
        bundle.putLong("source_id", dataHolder.photoIds
                .get(position).longValue());
        bundle.putString("image_desc", dataHolder.photoDescs
                .get(position));
        bundle.putString("password", dataHolder.password != null ? dataHolder.password : "");
        bundle.putInt("share_count", dataHolder.shareCounts
                .get(position).intValue());
        if (dataHolder.likeDataList
                .get(position) instanceof LikeDataImpl) {
            bundle.putParcelable("like", (LikeDataImpl) dataHolder.likeDataList
                    .get(position));
        }
        bundle.putLong("lbs_id", dataHolder.lbsIds
                .get(position).longValue());
        bundle.putString("pid", dataHolder.poiIds
                .get(position));
        bundle.putString("place_name", dataHolder.poiNames
                .get(position));
        bundle.putString("address", dataHolder.addresses
                .get(position));
        bundle.putLong("longitude", dataHolder.longitudes
                .get(position).longValue());
        bundle.putLong("latitude", dataHolder.latitudes.get(position).longValue());
        bundle.putBoolean("is_from_photonew", true);
        bundle.putInt("from", 0);
        bundle.putInt("privacy", dataHolder.pageSize);

        stopVoice();

        TerminalIAcitvity.show(this, PhotoCommentFragment.class, bundle);
    }

    /**
     * 返回一个图片id，0表示没有下一页或上一页了，-1表示非法类型
     */
    private long getPhotoId(int type) {
        // Reads the pager position before the null check, so the pager must already exist.
        int position = viewPager.getCurrentItem();
        if (dataHolder == null || dataHolder.photoIds == null) {
            return -1L;
        }
        switch (type) {
            // Example: ids [a, b, c] at position 2 give b; at position 0 with only [a], the result
            // is 0.
            case PHOTO_ID_NEIGHBOR:
                if (dataHolder.photoIds.size() > position + 1) {
                    return dataHolder.photoIds.get(position + 1).longValue();
                } else if (position > 0) {
                    return dataHolder.photoIds.get(position - 1).longValue();
                } else {
                    return 0L;
                }
            case PHOTO_ID_CURRENT:
                return dataHolder.photoIds.get(position).longValue();
            default:
                return -1L;
        }
    }

    private void unregisterScreenReceiver(Context context, BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * The view changes run on the UI thread. A count of 0 leaves the views as they are.
     */
    private void updatePlayCount(final int playCount) {
        if (playCountView == null) {
            return;
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (playCount != 0) {
                    playCountView.setText("" + playCount);
                    playCountView.setVisibility(View.VISIBLE);
                    descriptionLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setBackgroundResource(R.drawable.mini_publisher_photo_bottom_with_description_bg);
                }
            }
        });
    }

    /**
     * 设置默认分享参数
     */
    private Bundle buildShareBundle() {
        // Collects the current photo's title, large URL, owner and id, plus fixed type and source
        // values.
        Bundle bundle = new Bundle();
        int index = getCurrentPosition();
        bundle.putString("title", dataHolder.photoDescs.get(index));
        bundle.putInt("privacyLevel", dataHolder.pageSize);
        bundle.putString("img_url", dataHolder.largeUrls.get(index));
        bundle.putLong("onwerid", dataHolder.userId);
        bundle.putLong("source_id", dataHolder.photoIds.get(index).longValue());
        bundle.putString("type", "photo");
        bundle.putString("from", "fxfb");
        return bundle;
    }

    /**
     * 分享到新鲜事时附带的图片信息
     */
    private XiangModel buildXiangModel() {
        // Returns null unless large URLs, POI ids and photo ids are present. Missing widths,
        // heights or voice fields fall back to 0 or null.
        XiangModel xiangModel = null;
        int index = getCurrentPosition();
        if (null != dataHolder && null != dataHolder.largeUrls && dataHolder.largeUrls.size() > 0
                && null != dataHolder.poiIds && dataHolder.photoIds.size() > 0) {
            String pohotoUrLLarges[] = {
                    dataHolder.largeUrls.get(index)
            };

            final long pIds[] = {
                    dataHolder.photoIds.get(index).longValue()
            };

            // Both size arrays are guarded by the width list's length only.
            final int lImageWidths[], lImageHeights[];
            if (null != dataHolder.largeImageWidths && dataHolder.largeImageWidths.size() > index) {
                lImageWidths = new int[] {
                        dataHolder.largeImageWidths.get(index).intValue()
                };
                lImageHeights = new int[] {
                        dataHolder.largeImageHeights.get(index).intValue()
                };
            } else {
                lImageWidths = new int[] {
                        0
                };
                lImageHeights = new int[] {
                        0
                };
            }
            String desc = null;
            if (dataHolder.photoDescs != null && dataHolder.photoDescs.size() > index) {
                desc = dataHolder.photoDescs.get(index);
            }
            XiangPhotoInfo photoInfo = new XiangPhotoInfo(pohotoUrLLarges, pIds, dataHolder.albumName,
                    dataHolder.albumIdValue, desc, lImageWidths, lImageHeights);
            final long voiceIds = dataHolder.voiceIds != null
                    && dataHolder.voiceIds.size() > index ? dataHolder.voiceIds.get(index).longValue() : 0L;
            final String voiceUrls = dataHolder.voiceUrls != null
                    && dataHolder.voiceUrls.size() > index ? dataHolder.voiceUrls.get(index) : null;
            final int voiceLengths = dataHolder.voiceLengths != null
                    && dataHolder.voiceLengths.size() > index ? dataHolder.voiceLengths.get(index).intValue() : 0;
            final int voicePlayCounts = dataHolder.voicePlayCounts != null
                    && dataHolder.voicePlayCounts.size() > index ? dataHolder.voicePlayCounts.get(index).intValue() : 0;
            final int voiceSizes = dataHolder.voiceSizes != null
                    && dataHolder.voiceSizes.size() > index ? dataHolder.voiceSizes.get(index).intValue() : 0;
            final int voiceRates = dataHolder.voiceRates != null
                    && dataHolder.voiceRates.size() > index ? dataHolder.voiceRates.get(index).intValue() : 0;

            XiangVoiceInfo voiceInfo = new XiangVoiceInfo(voiceIds, voiceUrls,
                    voiceLengths, voicePlayCounts, voiceSizes, voiceRates);

            xiangModel = new XiangSharePhotoModel(0L, dataHolder.userName, dataHolder.userId, photoInfo, null,
                    voiceInfo);
        }

        return xiangModel;
    }

    /**
     * Fades the info layout out only when it is visible, then hides tags.
     */
    private void hideInfoLayout() {
        if (infoLayout != null) {
            if (infoLayout.getVisibility() == View.VISIBLE) {
                infoLayout.setVisibility(View.GONE);
                infoLayout.startAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.view_disappear));
            }
        }
        hideTags();
    }

    /**
     * Clears the flag first, so pageHandler keeps tags hidden on later pages.
     */
    private void hideTags() {
        isInfoShown = false;
        if (viewPager != null && photoAdapter != null && dataHolder != null && dataHolder.photoIds != null)
            photoAdapter.hideTags(dataHolder.photoIds.get(viewPager.getCurrentIndex()).longValue());
    }

    /**
     * Handles the delayed page message. It updates the number, view count and description, swaps
     * the voice bar when the page really changed, and installs a fresh publisher mode. The parts
     * after the what check run for any message and use arg1 as the position.
     */
    public void initPageHandler() {
        pageHandler = new Handler() {

            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                int position = message.arg1;
                if (message.what == 1) {
                    // Example: lastPosition 4, currentPhotoNumber 20 and position 6 give direction
                    // 2 and number 22.
                    int direction = position - lastPosition;
                    currentPhotoNumber += direction;
                    lastPosition = position;
                    Log.d(TAG, "mDataHolder.mAlbumCount=" + dataHolder.photoCount);

                    // NewsFeedPhotoActivity instead numbers photos by pager position over the
                    // loaded count, and it stores that number in lastPosition.
                    if (thisActivity instanceof NewsFeedPhotoActivity) {
                        currentPhotoNumber = position + 1;
                        lastPosition = currentPhotoNumber;
                        photoNumberView.setText(currentPhotoNumber + " / "
                                + String.valueOf(dataHolder.photoIds.size()));
                    } else {
                        photoNumberView.setText(currentPhotoNumber + " / "
                                + String.valueOf(dataHolder.photoCount));
                    }

                    // A view count of 0 or less hides the view-count text.
                    if (dataHolder.viewCounts.get(position).intValue() <= 0) {
                        viewCountView.setVisibility(View.GONE);
                    } else {
                        viewCountView.setVisibility(View.VISIBLE);
                        viewCountView.setText(Methods.formatCount(dataHolder.viewCounts
                                .get(position).intValue()));
                    }
                    // A description is parsed as rich text with clickable links and shown in the
                    // collapsible view. An empty one hides the view and its arrow.
                    String photoDescription = dataHolder.photoDescs.get(position);
                    if (photoDescription != null && !photoDescription.equals("")) {
                        descriptionView.setVisibility(View.VISIBLE);
                        SpannableStringBuilder ssb = RichTextParser.getInstance().parse(
                                RenrenPhotoActivity.this, photoDescription);
                        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
                        descriptionView.setCollapsibleText(ssb, descriptionArrow);
                    } else {
                        descriptionView.setText("");
                        descriptionView.setVisibility(View.GONE);
                        descriptionArrow.setVisibility(View.GONE);
                    }

                    Log.d(TAG, dataHolder.pageNo + "," + dataHolder.pageIndex + "," + scaleLevel + ","
                            + currentPhotoNumber);
                    if (isInfoShown) {
                        showTags();
                    } else {
                        hideTags();
                    }
                }

                // Voice work happens only when the position differs from the last one handled, so
                // a repeated message for the same page does not restart it.
                if (lastSelectedPosition != position) {
                    stopVoice();

                    // 当前图片带语音
                    if (PhotosNew.hasVoice(dataHolder.voiceIds, dataHolder.voiceUrls, position)) {
                        if (dataHolder.voicePlayCounts.get(position).intValue() > 0) {
                            playCountView.setText("" + String.valueOf(dataHolder.voicePlayCounts.get(position)));
                            playCountView.setVisibility(View.VISIBLE);
                        } else {
                            playCountView.setVisibility(View.GONE);
                        }
                        if (audioModel != null) {
                            voiceView.setAudioData(audioModel);
                        }

                        voiceHandler.sendEmptyMessage(position);
                    } else {
                        playCountView.setVisibility(View.GONE);
                        voiceView.setVisibility(View.GONE);
                    }
                }

                // 描述、浏览数、播放数都不存在，则隐藏布局
                if (descriptionView.getVisibility() == View.GONE && viewCountView.getVisibility() == View.GONE
                        && playCountView.getVisibility() == View.GONE) {
                    descriptionLayout.setVisibility(View.GONE);
                    bottomLayout.setBackgroundResource(R.drawable.mini_publisher_photo_bottom_bg);
                } else {
                    descriptionLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setBackgroundResource(R.drawable.mini_publisher_photo_bottom_with_description_bg);
                }

                // Rebuilt on every message, so the draft, counts and likes follow the page.
                MiniPublisherMode mode = createPublisherMode(position);
                miniPublisher.setMiniPublisherMode(mode);

                lastSelectedPosition = position;
            }
        };
    }

    /**
     * A double tap that zooms in hides the info layout; zooming out leaves it as it is.
     */
    @Override
    public void onDoubleTap(float x, float y, boolean isToZoom) {
        if (isToZoom) {
            infoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The three callbacks differ only in load source: 0 for head, 1 for tail and -1 for the
     * current page.
     */
    public void initResponses() {
        headResponse = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue response, Throwable localInfo) {
                handlePhotoListResponse(request, response, 0);
            }
        };
        tailResponse = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue response, Throwable localInfo) {
                handlePhotoListResponse(request, response, 1);
            }
        };
        currentResponse = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue response, Throwable localInfo) {
                handlePhotoListResponse(request, response, -1);
            }
        };
    }

    /**
     * Example: with 30 loaded photos at position 20, 20 + 10 ≥ 30, so the tail is near.
     */
    public boolean isNearTail(int position) {
        Log.i(TAG, "position = " + position + " PHASE_LENGTH = 10 mDataHolder.mPids.size = "
                + dataHolder.photoIds.size());
        return position + 10 >= dataHolder.photoIds.size();
    }

    /** 统计语音的播放 */
    @Override
    public void onPlayStart() {
        // Logs a statistics event each time a voice starts playing.
        Methods.logEvent("10912");
    }

    /** 处理图片列表的返回，loadSource: -1当前页，0头部，1尾部 */
    public void handlePhotoListResponse(final INetRequest request, final Object response,
            final int loadSource) {
        // Ignores replies that are not JSON objects. On a server error, handleError runs and the
        // head or tail loading flag is cleared, so that side can page again.
        if (response instanceof JsonObject) {
            JsonObject obj = (JsonObject) response;
            if (!Methods.noError(request, obj)) {
                handleError(obj);
                if (loadSource == 0) {
                    isLoadingHead = false;
                } else if (loadSource == 1) {
                    isLoadingTail = false;
                }
                return;
            }
            // When present, index is the album number of the requested photo.
            if (obj.containsKey("index")) {
                currentPhotoNumber = (int) obj.getNum("index");
                Log.d(TAG, "index = " + currentPhotoNumber);
            }
            dataHolder.albumName = obj
                    .getString("album_name");

            // total_count wins over count when both are present.
            if (obj.containsKey("total_count")) {
                dataHolder.photoCount = (int) obj.getNum("total_count");
            } else if (obj.containsKey("count")) {
                dataHolder.photoCount = (int) obj.getNum("count");
            }
            if (obj.containsKey("album_id")) {
                dataHolder.albumIdValue = obj
                        .getNum("album_id");
            }

            // visible falls back to album_control, and both default to 99.
            if (obj.containsKey("visible")) {
                dataHolder.visibleLevel = (int) obj
                        .getNum("visible", 99L);
            } else {
                dataHolder.visibleLevel = (int) obj
                        .getNum("album_control", 99L);
            }

            // password_protected and album_type default to 0; buildMenuItems uses both to drop the
            // privacy item.
            dataHolder.loadState = (int) obj.getNum("password_protected", 0L);

            dataHolder.playMode = (int) obj
                    .getNum("album_type", 0L);
            // A tail page raises the last loaded page number and a head page lowers the first. A
            // current page sets both to the page that holds index. Example: index 37 at 15 per
            // page gives page 3.
            if (loadSource == 1) {
                dataHolder.pageIndex++;
            }
            if (loadSource == 0) {
                dataHolder.pageNo--;
            }
            if (loadSource == -1) {
                dataHolder.pageNo = getPageNumber(currentPhotoNumber, 15);
                dataHolder.pageIndex = dataHolder.pageNo;
            }

            JsonArray photo_list = obj.getJsonArray("photo_list");
            // An empty list shows a toast and returns before anything is appended or shown.
            if (photo_list == null || photo_list.size() == 0) {
                Methods.showToast(
                        RenrenApplication.getContext().getResources()
                                .getString(R.string.PhotoNew_java_2), true);
                hasContent = true;
                return;
            }
            final int photoCount = photo_list.size();

            JsonObject[] pics;
            pics = new JsonObject[photoCount];
            photo_list.copyInto(pics);

            int imageQuality = ImageLoader.getLoadType();
            // The loop below fills these lists by index with set, so each must already hold
            // photoCount entries. A field a photo lacks keeps the default given here.
            final List<Long> ids = Methods.fillList(photoCount, 0L);
            final List<Long> voiceIds = Methods.fillList(photoCount, 0L);
            final List<Integer> voicePlayCounts = Methods.fillList(photoCount, 0);
            final List<String> voiceUrls = Methods.fillList(photoCount, "");
            final List<Integer> voiceLengths = Methods.fillList(photoCount, 0);
            final List<Integer> voiceSizes = Methods.fillList(photoCount, 0);
            final List<Integer> voiceRates = Methods.fillList(photoCount, 0);
            final List<LikeData> likeDatas = Methods.fillList(photoCount,
                    (LikeData) new LikeDataImpl());
            final List<String> headUrls = Methods.fillList(photoCount, "");
            final List<String> largeUrls = Methods.fillList(photoCount, "");
            final List<Integer> viewCounts = Methods.fillList(photoCount, 0);
            final List<String> captions = Methods.fillList(photoCount, "");
            final List<Integer> commentCounts = Methods.fillList(photoCount, 0);
            final List<Integer> shareCounts = Methods.fillList(photoCount, 0);

            final List<String> poiNames = Methods.fillList(photoCount, "");
            final List<String> poiIds = Methods.fillList(photoCount, "");
            final List<Long> lbsIds = Methods.fillList(photoCount, 0L);
            final List<String> addresses = Methods.fillList(photoCount, "");
            final List<Long> longitudes = Methods.fillList(photoCount, 0L);
            final List<Long> latitudes = Methods.fillList(photoCount, 0L);
            final List<Integer> privacyLevels = Methods.fillList(photoCount, 0);
            final List<Integer> sourceControls = Methods.fillList(photoCount, 0);
            final List<Integer> largeImageWidths = Methods.fillList(photoCount, 0);
            final List<Integer> largeImageHeights = Methods.fillList(photoCount, 0);

            // The owner name comes from the first photo only when the holder has none.
            if ((dataHolder.userName == null
                    || dataHolder.userName.length() < 1) && photoCount > 0) {
                dataHolder.userName = pics[0]
                        .getString("user_name");
            }
            for (int i = 0; i < photoCount; ++i) {

                // An album id missing from the reply is taken from the first photo that has one.
                if (dataHolder.albumIdValue <= 0L
                        && pics[i].containsKey("album_id")) {
                    dataHolder.albumIdValue = pics[i]
                            .getNum("album_id");
                }
                // The owner's head URL is kept in extra so deletePhoto can check against deleting
                // the current head image.
                if (dataHolder.extra.equals("") && pics[i].containsKey("user_head_url")) {
                    dataHolder.extra = pics[i].getString("user_head_url").trim();
                }
                ids.set(i,
                        pics[i].getNum("id"));
                // Load types below 3 show img_head, and the others img_main. The large URL is
                // img_large in either branch.
                if (imageQuality < 3) {
                    headUrls.set(i, pics[i].getString("img_head"));
                } else {
                    headUrls.set(i, pics[i].getString("img_main"));
                }
                if (imageQuality == 4) {
                    largeUrls.set(i, pics[i].getString("img_large"));
                } else {
                    largeUrls.set(i, pics[i].getString("img_large"));
                }

                largeImageWidths.set(i, (int) pics[i]
                        .getNum("img_large_width"));
                largeImageHeights.set(i, (int) pics[i]
                        .getNum("img_large_height"));
                captions.set(i, pics[i].getString("caption"));
                commentCounts.set(i, (int) pics[i].getNum("comment_count"));
                shareCounts.set(i, (int) pics[i].getNum("share_count"));
                JsonObject likeObject = pics[i].getJsonObject("like");
                // Like data is parsed only when present, using the photo's user id.
                if (likeObject != null) {
                    likeDatas.set(i, LikeJsonParser.parseLikeData(likeObject,
                            pics[i].getNum("user_id")));
                }

                JsonObject privacyModelObject = pics[i]
                        .getJsonObject("privacy");
                if (privacyModelObject != null) {
                    privacyLevels.set(i, (int) privacyModelObject.getNum("privacy_level"));
                }

                // sourceControl and view_count are read for every photo.
                sourceControls.set(i, (int) pics[i].getNum("sourceControl"));
                viewCounts.set(i, (int) pics[i].getNum("view_count"));

                JsonObject lbsModelObject = pics[i].getJsonObject("lbs_data");

                // Location and voice fields are copied only from objects that are present and not
                // empty.
                if (lbsModelObject != null && lbsModelObject.size() > 0) {
                    poiNames.set(i, lbsModelObject.getString("pname"));
                    poiIds.set(i, lbsModelObject.getString("pid"));
                    lbsIds.set(i, lbsModelObject.getNum("id"));
                    addresses.set(i, lbsModelObject.getString("location"));
                    longitudes.set(i,
                            lbsModelObject.getNum("longitude"));
                    latitudes.set(i, lbsModelObject.getNum("latitude"));
                }

                JsonObject voiceModelObject = pics[i].getJsonObject("voice");
                if (voiceModelObject != null && voiceModelObject.size() > 0) {
                    voiceIds.set(i,
                            voiceModelObject.getNum("voice_id"));
                    voicePlayCounts.set(i,
                            (int) voiceModelObject.getNum("voice_count"));
                    voiceUrls.set(i,
                            voiceModelObject.getString("voice_url"));
                    voiceLengths.set(i,
                            (int) voiceModelObject.getNum("voice_length"));
                    voiceSizes.set(i,
                            (int) voiceModelObject.getNum("voice_size"));
                    voiceRates.set(i,
                            (int) voiceModelObject.getNum("voice_rate"));
                }
            }

            // The load source tells appendData which end of the stored lists the page belongs to.
            dataHolder.appendData(ids, voiceIds, voicePlayCounts,
                    voiceUrls, voiceLengths, voiceSizes, voiceRates,
                    likeDatas, headUrls, largeUrls, viewCounts, captions,
                    commentCounts, shareCounts,
                    poiNames, poiIds, lbsIds, addresses, longitudes,
                    latitudes, largeImageWidths, largeImageHeights,
                    privacyLevels, sourceControls, loadSource);

            // View changes are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (loadSource) {
                        case -1:

                            if (loadingView != null
                                    && loadingView.getVisibility() == View.VISIBLE) {
                                loadingView.startAnimation(AnimationUtils.loadAnimation(
                                        RenrenPhotoActivity.this,
                                        R.anim.view_disappear));
                                loadingView.setVisibility(View.GONE);
                            }
                            // The info layout appears 500 ms after the loading view fades, if it
                            // is still hidden.
                            infoLayout.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (infoLayout.getVisibility() != View.VISIBLE) {
                                        infoLayout.setVisibility(View.VISIBLE);
                                        infoLayout.startAnimation(AnimationUtils.loadAnimation(
                                                RenrenPhotoActivity.this,
                                                R.anim.view_show));

                                    }
                                }

                            }, 500L);

                            showPhotos();
                            Log.v(TAG, "request current success, currentHead="
                                    + dataHolder.pageNo + ",currentTail="
                                    + dataHolder.pageIndex);
                            break;

                        case 0:
                            // Head pages pass their size so the pager keeps the same photo on
                            // screen. Each case clears its loading flag only after the append.
                            appendPhotos(photoCount, headUrls,
                                    largeUrls, largeImageWidths,
                                    largeImageHeights, ids, loadSource);
                            isLoadingHead = false;
                            Log.v(TAG, "request Head success, currentHead="
                                    + dataHolder.pageNo);
                            break;

                        case 1:
                            // Tail pages add after the loaded photos, so the current item does not
                            // move and 0 is passed.
                            appendPhotos(0, headUrls, largeUrls,
                                    largeImageWidths, largeImageHeights, ids,
                                    loadSource);
                            isLoadingTail = false;
                            Log.v(TAG, "request Tail success, currentTail="
                                    + dataHolder.pageIndex);
                            break;
                    }
                }
            });
        }
    }

    /** 处理请求的错误，相册有密码时弹出密码输入框 */
    public void handleError(JsonObject obj) {
        // Handles server errors. Codes 20105 and 20003 ask for a password, and 200 closes the
        // screen. Network errors show a toast and hide loading, 20001 reports missing content and
        // finishes, and anything else only hides loading.
        int errorCode = (int) obj.getNum("error_code");
        if (errorCode == 20105 || errorCode == 20003) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    final RenrenConceptDialog passwordDialog = new RenrenConceptDialog.Builder(
                            RenrenPhotoActivity.this).create();
                    passwordDialog.setTitleText("请输入密码");
                    passwordDialog.setupInput("", "", R.drawable.common_ic_lock);
                    passwordDialog.getInputView().setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordDialog.setPositiveButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String password = passwordDialog.getInputText();
                            // Any non-null input, empty included, becomes the album password, and
                            // the current page is requested again.
                            if (password != null) {
                                dataHolder.password = password;
                                requestPhotos();
                                passwordDialog.dismiss();
                            }

                        }

                    });
                    // Cancelling the password dialog closes the viewer.
                    passwordDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            close();
                        }

                    });
                    if (!isFinishing()) {
                        passwordDialog.show();
                    }

                    // The loading view is hidden while the dialog waits.
                    loadingView.setVisibility(View.INVISIBLE);
                }

            });

        } else if (errorCode == 200) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    close();
                }
            });
        } else if (Methods.isNetworkError(obj)) {
            Methods.showToast(RenrenApplication.getContext().getResources()
                    .getString(R.string.network_exception), false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingView.getVisibility() != View.GONE) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            });
        } else if (errorCode == 20001) {
            // Content is marked missing and visibleLevel is set to 0. The dialog finishes the
            // activity on confirm or on any dismissal, and cancel on back is turned off.
            hasContent = false;
            dataHolder.visibleLevel = 0;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.startAnimation(AnimationUtils.loadAnimation(RenrenPhotoActivity.this,
                            R.anim.view_disappear));
                    loadingView.setVisibility(View.GONE);
                    RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(RenrenPhotoActivity.this)
                            .setTitle(NewsfeedUtils.getString(R.string.no_content_or_delete))
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }

                            })
                            .create();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (!isFinishing()) {
                                finish();
                            }
                        }
                    });
                    dialog.setCancelOnBack(false);
                    dialog.show();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingView.getVisibility() != View.GONE) {
                        loadingView.startAnimation(AnimationUtils.loadAnimation(RenrenPhotoActivity.this,
                                R.anim.view_disappear));
                        loadingView.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    /**
     * Sends the publisher's text as a comment on the photo at position; empty text sends nothing.
     * On success, the local count goes up by one and the publisher is rebuilt.
     */
    protected void sendComment(MiniPublisherMode miniPublisherMode, final int position) {

        INetResponse commentCallBack = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                if (response instanceof JsonObject && Methods.noError(request, (JsonObject) response)) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (isSharePhoto(position)) {
                                shareCommentCount++;
                            } else if (dataHolder.commentCounts != null
                                    && position < dataHolder.commentCounts.size()) {
                                dataHolder.commentCounts.set(position,
                                        dataHolder.commentCounts.get(position).intValue() + 1);
                            }
                            if (miniPublisher != null) {
                                miniPublisher.setMiniPublisherMode(createPublisherMode(position));
                            }
                        }

                    });
                }
            }
        };
        String source = Methods.getSourceString(VarComponent.getCurrentActivity(), 0,
                dataHolder.voiceIds.get(position).longValue() <= 0L, 0);
        if (miniPublisherMode != null
                && !TextUtils.isEmpty(miniPublisherMode.getContent())) {
            // A share photo is commented through the share's owner id and source id. Account
            // owners' photos get no comment request here.
            if (isSharePhoto(position)) {
                ServiceProvider.commentSharedPhoto(shareUid,
                        shareUid,
                        shareSourceId,
                        miniPublisherMode.getContent(),
                        commentCallBack, source,
                        buildCommentStatistics(miniPublisherMode.getContent()));
            } else {
                if (!Utils.isAccount(dataHolder.userId)) {
                    ServiceProvider
                            .commentPhoto(
                                    0L,
                                    dataHolder.photoIds.get(position).longValue(),
                                    dataHolder.userId, 0L,
                                    miniPublisherMode.getContent(), 0,
                                    commentCallBack, false,
                                    source, buildCommentStatistics(miniPublisherMode.getContent()));
                }
            }

        }
    }

    /** 根据网络状态决定是否加载大图 */
    public void updateNetworkState() {
        // Without an adapter nothing changes.
        if (photoAdapter == null) {
            return;
        }
        if (Methods.isWifi(RenrenPhotoActivity.this)) {
            photoAdapter.setWifi(true);
        } else {
            photoAdapter.setWifi(false);
            // Off Wi-Fi, the adapter is told so and the memory image cache is cleared.
            RecyclingImageLoader.clearMemoryCache();
        }
    }

    /**
     * Called when a voice play is counted. The local count at lastSelectedPosition goes up by one
     * and is shown, while the server receives incCount for the same voice.
     */
    @Override
    public void onStatisticEvent(int incCount) {
        if (dataHolder.voicePlayCounts == null) {
            return;
        }
        dataHolder.voicePlayCounts.set(lastSelectedPosition,
                dataHolder.voicePlayCounts.get(lastSelectedPosition).intValue() + 1);
        updatePlayCount(dataHolder.voicePlayCounts.get(lastSelectedPosition).intValue());

        ServiceProvider.addVoicePlayCount(
                dataHolder.userId,
                dataHolder.voiceIds.get(lastSelectedPosition).longValue(),
                incCount, null);
    }

    /**
     * Screen off pauses a voice that is playing.
     */
    public void onScreenOff() {
        pauseVoice();
    }

    /**
     * A tap toggles the info layout.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (infoLayout.getVisibility() == View.VISIBLE) {
            hideInfoLayout();
        } else {
            showInfoLayout();
        }
    }

    @Override
    public void hideInfo() {
        hideInfoLayout();
    }

    /**
     * Shares an account owner's photo through its own request. The image link is formatted from a
     * resource template with the owner id and photo id.
     */
    public void shareAccountPhoto(final String description, long userId, long requestPhotoId,
            PicsDataHolder dataHolder, int position) {
        String upYunImageUrl = String.format(getResources().getString(R.string.see_world_account_photo_url),
                Long.valueOf(userId), Long.valueOf(requestPhotoId));
        INetResponse accountPhotoRes = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response,
                    Throwable error) {

                if (response instanceof JsonObject) {
                    JsonObject obj = (JsonObject) response;
                    if (Methods.noError(request, obj)) {
                        long result = obj.getNum("result");
                        if (1L == result) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Methods.showToast("人人直播分享成功", true);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Methods.showToast("人人直播分享失败", true);
                                }
                            });
                        }

                    }
                }

            }

        };
        // Without a description, the title is the owner's name followed by a resource suffix.
        // description is the comment and becomes "" when null.
        if (dataHolder.photoDescs.get(position) == null
                || dataHolder.photoDescs.get(position).isEmpty()) {
            String title = dataHolder.userName
                    + getResources().getString(R.string.see_world_someones_photo);
            ServiceProvider.shareAccountPhoto(
                    dataHolder.albumName,
                    title,
                    upYunImageUrl, 0, dataHolder.largeUrls.get(position),
                    description != null ? description : "", accountPhotoRes);
        } else {
            ServiceProvider.shareAccountPhoto(
                    dataHolder.albumName,
                    dataHolder.photoDescs.get(position),
                    upYunImageUrl, 0, dataHolder.largeUrls.get(position),
                    description != null ? description : "", accountPhotoRes);
        }
    }

    /**
     * The comment button switches to phone binding when SettingManager reports no bound phone.
     */
    protected void updateCommentButton() {
        miniPublisher.setCommentBtnToBindPhone(!SettingManager.getInstance().isPhoneBound());
    }

    protected void updateCommentViewState() {
        miniPublisher.setCommentViewState();
    }

    /** 当前图片加载完成后隐藏过渡用的背景图 */
    public void hideLoadingBackground(long currentThread, final int position) {
        // Hides the placeholder background and the loading view once the photo on screen has
        // loaded. position -1 means the current photo. Any other position counts only when its
        // album number equals currentPhotoNumber, so an off-screen page that finishes first does
        // not remove the placeholder.
        final RenrenApplication app = (RenrenApplication) getApplication();
        Log.d("setLoadingBGGone", "currentIndex =" + currentPhotoNumber);
        boolean isCurrentItem = true;
        if (position != -1) {
            Log.d("setLoadingBGGone", "getCurrentIndex =" + getPhotoNumber(position));
            if (currentPhotoNumber != getPhotoNumber(position))
                isCurrentItem = false;
        }
        if (loadingBackground != null && loadingBackground.getVisibility() == View.VISIBLE && isCurrentItem) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("gif_img", "set mLoadingBG gone runOnUiThread");
                    loadingView.setVisibility(View.GONE);
                    loadingBackground.setImageDrawable(null);
                    loadingBackground.reset();
                    loadingBackground.setVisibility(View.GONE);
                    app.setLoadingImage(null);
                }
            });
        }
    }

    /**
     * 第几页
     */
    public int getPageNumber(int photoIndex, int phaseLength) {
        // Ceiling division. Examples with 15: 30 gives 2, 31 gives 3 and 0 gives 0.
        int phase = photoIndex / phaseLength;
        if (photoIndex % phaseLength != 0) {
            phase = phase + 1;
        }
        return phase;
    }

    @Override
    public void showInfo() {
        showInfoLayout();
    }

    /** 请求当前图片所在页的数据，没有相册id时先取得相册id */
    public void requestPhotos() {
        // Without an album id, one photo entry is fetched first to read album_id. Then the page
        // around photoIdValue is requested through currentResponse.
        if (dataHolder.albumIdValue == 0L) {
            INetResponse callback = new INetResponse() {
                @Override
                public void response(final INetRequest request, JsonValue response, Throwable localInfo) {
                    if (response instanceof JsonObject) {
                        JsonObject obj = (JsonObject) response;
                        int errorCode = (int) obj.getNum("error_code");
                        if (Methods.noError(request, obj)) {
                            dataHolder.albumIdValue = obj.getNum("album_id");
                            ServiceProvider.getPhotoListByPid(
                                    dataHolder.userId, dataHolder.photoIdValue,
                                    dataHolder.password, 1, 15, false, currentResponse, true);
                        } else {
                            // A missing photo (code 20001) finishes the activity after one second,
                            // without handleError's dialog.
                            if (errorCode == 20001) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000L);
                                return;
                            }
                            handleError(obj);
                        }
                    }

                }
            };
            ServiceProvider.getPhotoList(0L,
                    dataHolder.photoIdValue, dataHolder.userId, 1, 1, 0,
                    dataHolder.password, callback, false, true);

        } else {
            ServiceProvider.getPhotoListByPid(dataHolder.userId,
                    dataHolder.photoIdValue, dataHolder.password, 1, 15, false, currentResponse,
                    true);
        }
    }

    protected JsonObject buildCommentStatistics(String content) {
        // The text after the emotion index decides the source prefix: a cool emotion alone gives
        // "ecomment-", anything else "comment-".
        JsonObject object = new JsonObject();
        boolean isEmotionOnly = Methods.isCoolEmotion(content.substring(Methods.getEmotionIndex(content)));
        putSource(object, isEmotionOnly ? "ecomment-" : "comment-");
        putImageQuality(object);
        return object;
    }

    /**
     * Finds every view and wires the back button and the pager listeners. It also creates the
     * reply callbacks and pageHandler before the pager can report any page change.
     */
    public void initLayout() {
        titleLayout = (RelativeLayout) findViewById(R.id.layout_photo_title);
        loadingView = findViewById(R.id.progressbar_loading_photo);
        infoLayout = (RelativeLayout) findViewById(R.id.layout_photo_info);
        miniPublisher = (MiniPublisherView) findViewById(R.id.layout_photo_minipubliser);
        // The publisher starts hidden.
        miniPublisher.setVisibility(View.GONE);
        miniPublisher.setActivity(RenrenPhotoActivity.this);

        miniPublisher.setClickable(true);
        updateCommentButton();
        voiceView = (AudioComponentView) findViewById(R.id.layout_photo_voice);
        ViewTreeObserver vto = voiceView.getViewTreeObserver();
        // 根据描述的展开状态调整语音条的位置
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keeps the voice bar in view as the description expands or collapses. When its
                // top sits at or above the screen top and getCollapseState() is false, the bar is
                // pinned to the top of the publisher and tagged "expanded". When
                // getCollapseState() is true, it goes back above the publisher with a 10 dp bottom
                // margin and is tagged "collapsed". The tag stops each branch from setting the
                // same 80 by 20 dp params on every layout pass.
                if (voiceView.getVisibility() != View.VISIBLE)
                    return;

                int[] location = new int[2];
                voiceView.getLocationOnScreen(location);
                Log.d("voicelayout", "now position is " + location[1]);
                if (location[1] <= 0 && !descriptionView.getCollapseState()
                        && (voiceView.getTag() == null || voiceView.getTag().equals("collapsed"))) {
                    Log.d("voicelayout", "relayout 1");

                    RelativeLayout.LayoutParams relayPam = new RelativeLayout.LayoutParams(
                            Methods.dip2px(80), Methods.dip2px(20));
                    relayPam.setMargins(0, 0, 0, 0);
                    relayPam.addRule(RelativeLayout.ALIGN_TOP, R.id.layout_photo_minipubliser);
                    relayPam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    voiceView.setTag("expanded");
                    voiceView.setLayoutParams(relayPam);
                    voiceView.requestLayout();
                    voiceView.invalidate();
                } else if (descriptionView.getCollapseState()
                        && (voiceView.getTag() == null || voiceView.getTag().equals("expanded"))) {
                    Log.d("voicelayout", "relayout 2");
                    RelativeLayout.LayoutParams relayPam = new RelativeLayout.LayoutParams(
                            Methods.dip2px(80), Methods.dip2px(20));
                    relayPam.addRule(RelativeLayout.ABOVE, R.id.layout_photo_minipubliser);
                    relayPam.setMargins(0, 0, 0, Methods.dip2px(10));
                    relayPam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    voiceView.setTag("collapsed");
                    voiceView.setLayoutParams(relayPam);
                    voiceView.requestLayout();
                    voiceView.invalidate();
                }
            }
        });
        titleLayout.setOnClickListener(null);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_photo_bottom);
        descriptionLayout = (LinearLayout) findViewById(R.id.layout_photo_arrow_and_description);
        descriptionView = (PhotoCollapsibleTextView) findViewById(R.id.textview_photo_description_all);
        descriptionArrow = (ImageView) findViewById(R.id.photo_description_arrow);
        viewCountView = (TextView) findViewById(R.id.textview_photo_view_count);
        photoNumberView = (TextView) findViewById(R.id.textview_photo_number);
        playCountView = (TextView) findViewById(R.id.textview_photo_play_count);
        ImageView btn = (ImageView) findViewById(R.id.button_photo_back);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When opened from a second screen, the back button returns the holder with the
                // current photo id, after a bounds check, before closing.
                if (dataHolder != null && dataHolder.fromSecond == 1) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    dataHolder.fromSecond = -1;
                    if (dataHolder.photoIds != null && viewPager != null) {
                        if (dataHolder.photoIds.size() > viewPager.getCurrentItem()) {
                            dataHolder.photoIdValue = dataHolder.photoIds.get(viewPager.getCurrentItem()).longValue();
                        }
                    }
                    bundle.putParcelable("pics_data_holder", dataHolder);
                    intent.putExtras(bundle);
                    RenrenPhotoActivity.this.setResult(RESULT_OK, intent);
                }

                close();
            }

        });

        // 下载界面
        downloadLayout = (RelativeLayout) findViewById(R.id.download_progress);
        saveProgressBar = (ProgressBar) findViewById(R.id.progress_save);
        // An empty click listener makes the download layout consume taps, so they do not reach the
        // photo beneath it.
        downloadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // The callbacks and pageHandler must exist before the pager listeners below can fire.
        initResponses();
        initPageHandler();
        viewPager = (RenrenPhotoViewPager) findViewById(R.id.renren_photo_view_pager);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setHorizontalFadingEdgeEnabled(false);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("gif_test", "onPageScrollStateChanged state=" + state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("gif_test", "onPageScrolled position=" + position + " positionOffset=" + positionOffset
                        + " positionOffsetPixels =" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("view_pager", "onPageSelected " + position);
                Log.d("gif_test", "onPageSelected " + position);
                // Keeps the pager's own current index for code that reads getCurrentIndex, such as
                // tags and tagging.
                viewPager.setCurrentIndex(position);
                // Moving below lastPosition near the head loads the previous page if there is one;
                // otherwise, nearing the tail loads the next page. Example: with lastPosition 5,
                // position 4 is a backward move and 4 ≤ 10, so page pageNo - 1 is requested when
                // pageNo > 1.
                boolean isHead = position - lastPosition < 0;
                if (isHead && isNearHead(position)) {
                    if (hasMoreHead(dataHolder.pageNo)) {
                        Log.d(TAG, "in to head = " + position);
                        requestPage(0);
                    }
                } else if (isNearTail(position)) {
                    if (hasMoreTail(dataHolder.pageIndex)) {
                        Log.d(TAG, "in to tail = " + position);
                        requestPage(1);
                    }
                }
                // Pending page messages are dropped, so quick swipes are handled only for the page
                // that settles 200 ms later.
                Message message = new Message();
                message.what = 1;
                message.arg1 = position;
                pageHandler.removeMessages(1);
                pageHandler.sendMessageDelayed(message, 200L);

            }
        });

        // Dragging past the first or last page starts the same paging, without the direction
        // check.
        viewPager.setOnFirstOrLastPageDragedListener(new RenrenPhotoBaseViewPager.IOnFirstOrLastPageDragedListener() {

            @Override
            public void onFirstOrLastPageDraged(int position) {
                if (isNearHead(position)) {
                    if (hasMoreHead(dataHolder.pageNo)) {
                        Log.d(TAG, "in to head = " + position);
                        requestPage(0);
                    }
                } else if (isNearTail(position)) {
                    if (hasMoreTail(dataHolder.pageIndex)) {
                        Log.d(TAG, "in to tail = " + position);
                        requestPage(1);
                    }
                }
            }
        });
        if (DebugManager.isDebuggable()) {
            RenrenPhotoDebugManager.getInstance().attach(RenrenPhotoActivity.this);
        }
    }

    /**
     * 图片在整个相册中的序号
     */
    public int getPhotoNumber(int position) {
        // Example: pageNo 3 and position 4 give 30 + 4 + 1 = 35. After a head page is prepended,
        // pageNo is 2 and the same photo is at position 19, which still gives 35.
        return (dataHolder.pageNo - 1) * 15 + position + 1;
    }

    /**
     * Pages needed for count photos at pageSize per page (ceiling): 31 and 15 give 3.
     */
    protected static int pageCountOf(int count, int pageSize) {
        return (count + pageSize - 1) / pageSize;
    }

    /**
     * The photo number shown for a pager position; subclasses that number photos themselves
     * override it.
     */
    public int getGlobalPosition(int position) {
        return getPhotoNumber(position);
    }

    /**
     * Builds the holder from the intent. Without "active_from_second", it assembles one from loose
     * arrays, starting at page 1; with it, the parcelled holder is used as it is. Share extras are
     * read in both cases when present.
     */
    protected void initFromIntent() {
        Bundle input = getIntent().getExtras();
        if (input == null) {
            return;
        }
        if (!input.containsKey("active_from_second")) {
            long uid = input.getLong("uid");
            String userName = input.getString("userName");
            long aid = input.getLong("aid");
            String albumName = input.getString("albumName");
            long pid = input.getLong("pid");
            long pids[] = input.getLongArray("pids");
            long voiceId[] = input.getLongArray("voiceId");
            int voicePlayCount[] = input
                    .getIntArray("voicePlayCount");
            String voiceUrl[] = input.getStringArray("voiceUrl");
            int voiceLen[] = input.getIntArray("voiceLen");
            int voiceSize[] = input.getIntArray("voiceSize");
            int voiceRate[] = input.getIntArray("voiceRate");
            int privacyLevel[] = input.getIntArray("privacyLevel");
            LikeDataImpl[] likeDatas = (LikeDataImpl[]) input
                    .getParcelableArray("likeDatas");

            String headUrls[];
            String largeUrls[];

            headUrls = input.getStringArray("image_head_urls");
            largeUrls = input.getStringArray("image_large_urls");
            String pidsDesc[];
            pidsDesc = input.getStringArray("pidsDesc");

            int commentCount[] = input.getIntArray("commentsCount");
            int shareCount[] = input.getIntArray("shareCount");

            String password = input.getString("password");

            int fromType = input.getInt("from", 0);
            String poiNames[] = input.getStringArray("poiNames");
            String poiIds[] = input.getStringArray("poiIds");
            long lbsIds[] = input.getLongArray("lbsIds");
            String addresses[] = input.getStringArray("address");
            long longgitude[] = input.getLongArray("longgitude");
            long latitude[] = input.getLongArray("latitude");
            int viewCount[] = input.getIntArray("viewCount");
            int photosCount = input.getInt("photos_count");
            // A missing "visible" extra gives -100, which turns several menu actions into no-ops.
            int privacy = input.getInt("visible", -100);
            dataHolder = new PicsDataHolder(uid, userName,
                    aid, albumName, pid, pids,
                    headUrls, largeUrls, pidsDesc, commentCount,
                    shareCount, password, fromType,
                    poiNames, poiIds, lbsIds, addresses, longgitude,
                    latitude, viewCount, photosCount,
                    privacy, voiceId, voicePlayCount,
                    voiceUrl, voiceLen, voiceSize, voiceRate,
                    likeDatas, privacyLevel, -1);
            dataHolder.pageNo = 1;
            // isAccountPhoto reads the holder's shareType, which is separate from this activity's
            // own shareType field.
            dataHolder.shareType = input.getInt("photosFromType", 0);
            if (dataHolder.photoIds != null) {
                // The last loaded page is the ceiling of the id count over 15. Example: 20 ids
                // give page 2.
                dataHolder.pageIndex = getPageNumber(dataHolder.photoIds.size(),
                        15);
            }
        } else {
            dataHolder = (PicsDataHolder) input.getParcelable("pics_data_holder");
            // showWithDataHolder always stores 1 under this key, so fromSecond is 1 here however
            // that launch started the activity.
            dataHolder.fromSecond = input.getInt("active_from_second");
        }
        boolean hasPhotoId = input.containsKey("sharePhotoId");
        if (hasPhotoId) {
            readShareExtras(input);
        }
    }

    public void showMoreDialog() {
        // The one-item dialog is built once, and its save goes through the same checks as menu
        // code 1.
        if (moreDialog == null) {
            final String[] items = new String[] {
                    "保存到手机"
            };

            RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.newsfeed_action_more));
            builder.setItems(items, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                        long id) {
                    if (position == 0) {
                        OpLog.create("Dj").setAction("Db").commit();
                        // The OpLog entry is committed for the tap before any check, so it is
                        // logged even when nothing is saved.
                        if (dataHolder.visibleLevel != -100) {
                            if (hasContent) {
                                if (dataHolder.photoIds != null && dataHolder.photoIds.size() > 0) {
                                    savePhoto();
                                } else {
                                    Methods.showToast(
                                            RenrenApplication
                                                    .getContext()
                                                    .getResources()
                                                    .getString(R.string.PhotoNew_java_1),
                                            false);
                                }
                            } else {
                                Methods.showToast(RenrenApplication.getContext()
                                        .getResources()
                                        .getString(R.string.no_content_or_delete), false);
                            }
                        }
                    }
                }
            });
            moreDialog = builder.create();
        }
        if (!isFinishing()) {
            moreDialog.show();
        }
    }

    /** 从二级界面返回时更新数据，并根据load_source刷新评论框 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK and data is handled. The child's holder replaces
        // dataHolder, and the adapter receives its lists.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            try {
                Bundle extras = data.getExtras();
                boolean loadSource = extras.getBoolean(KEY_LOAD_SOURCE, false);
                dataHolder = (PicsDataHolder) extras.getParcelable("pics_data_holder");
                if (dataHolder != null && photoAdapter != null) {
                    photoAdapter.setImages(dataHolder.headUrls, dataHolder.largeUrls,
                            dataHolder.largeImageWidths, dataHolder.largeImageHeights, -1,
                            dataHolder.userId, dataHolder.photoIds);
                    viewPager.setpagerCount(photoAdapter.getCount());
                    // With load_source true, sharePhotoId becomes -1, so isSharePhoto no longer
                    // matches the photo that was opened as a share.
                    if (loadSource) {
                        sharePhotoId = -1L;
                    }
                    if (dataHolder.photoIds != null && dataHolder.photoIds.size() > 0) {
                        Log.v(TAG, "onActivity in PhotoNew, mPids.size="
                                + dataHolder.photoIds.size());
                        // The pager jumps to the holder's photoIdValue, and the album number
                        // follows it. The publisher is rebuilt only when load_source is true. With
                        // no match, the pager stays where setImages left it.
                        for (int i = 0; i < dataHolder.photoIds.size(); ++i) {
                            if (dataHolder.photoIdValue == dataHolder.photoIds.get(
                                    i).longValue()) {
                                viewPager.setCurrentItem(i, false);
                                lastPosition = i;
                                currentPhotoNumber = getPhotoNumber(i);
                                if (loadSource && miniPublisher != null) {
                                    MiniPublisherMode mode = createPublisherMode(i);
                                    miniPublisher.setMiniPublisherMode(mode);
                                }
                                return;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Recomputes the screen statics, redraws the pages and clears zoom. initData and onResume also
     * call it directly.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initScreenParams();
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
        resetState();
        int orientation = getResources().getConfiguration().orientation;
    }

    /**
     * The layout must be set before initViews looks up views. Receivers are registered only after
     * the holder and views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisActivity = this;
        StatisticsLog.PAGE_DISPATH.log().setType(1).setSource("280").submit();
        Methods.addActivity(this);
        setContentView(R.layout.renren_photo_layout);
        initViews(savedInstanceState);
        initScreenParams();
        // These three receivers are not exported, so only broadcasts from this app reach them. The
        // connectivity receiver listens for the system action.
        registerReceiver(feedToTalkReceiver, new IntentFilter(
                "com.meltavex.mobile.android.PHOTO_FEED_TO_TALK_ACTION"),
                Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(networkReceiver, new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));

        registerReceiver(shareReceiver,
                new IntentFilter(SHARE_TO_FEED_ACTION),
                Context.RECEIVER_NOT_EXPORTED);
        IntentFilter filter = new IntentFilter();
        filter.addAction("comment_count_changed");
        filter.addAction("comment_tag_changed");
        registerReceiver(commentReceiver, filter,
                Context.RECEIVER_NOT_EXPORTED);
        Methods.logInfo("trace:" + TAG, "onCreate");
    }

    /**
     * Mirrors set-up. It zeroes the statics, unregisters the receivers from onCreate and initData,
     * stops voice, clears the adapter's loaders and drops the tag cache for the loaded photos.
     */
    @Override
    protected void onDestroy() {

        screenHeight = screenWidth = 0.0F;
        unregisterScreenReceiver(this, screenReceiver);
        stopVoice();
        unregisterReceiver(feedToTalkReceiver);
        unregisterReceiver(networkReceiver);
        unregisterReceiver(shareReceiver);
        unregisterReceiver(commentReceiver);

        if (photoAdapter != null) {
            photoAdapter.reset();
            photoAdapter.clearLoadingListeners();
        }
        if (DebugManager.isDebuggable()) {
            RenrenPhotoDebugManager.getInstance().detach(RenrenPhotoActivity.this);
        }

        super.onDestroy();
        RecyclingImageLoader.clearMemoryCache();
        // 清除图片tags缓存
        try {
            // Exceptions from clearing the cache are printed and ignored.
            long uid = dataHolder.userId;
            List<Long> pidList = new ArrayList<Long>();
            if (dataHolder != null && dataHolder.photoIds != null) {
                pidList.addAll(dataHolder.photoIds);
            }
            GetTagListHelper.getInstance().clearCacheForPhotos(uid, pidList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Methods.logInfo("trace:" + TAG, "onDestroy");
    }

    /**
     * While a download runs, every key is consumed. Back finishes through finishWithResult, or
     * closes directly if the pager does not exist.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 下载中按键只取消下载
        if (isDownloading) {
            if (downloadLayout.getVisibility() == View.VISIBLE) {
                downloadLayout.setVisibility(View.GONE);
                downloadCancelled = true;
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewPager == null) {
                close();
                Log.d("BACK", "2");
                return true;
            }
            finishWithResult();
            return true;
        }
        Log.d("BACK", "6");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A long press always opens the action dialog and consumes the event.
     */
    @Override
    public boolean onLongClick(View v) {
        showLongClickDialog();
        return true;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Methods.logInfo("trace:" + TAG, "onPause");
    }

    /**
     * Logs the visible frame top and content height, and recomputes screen sizes if they were
     * zeroed. It then redraws the pages unzoomed and schedules the info layout.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Rect rect = new Rect();
        View view = getWindow().findViewById(android.R.id.content);
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int top = rect.top;
        RenrenLog.log(getClass().getSimpleName(), "get statusBarHeight:%d viewHeight:%d"
                + top + view.getHeight());
        if (screenWidth == 0.0F || screenHeight == 0.0F) {
            onConfigurationChanged(getResources().getConfiguration());
        }

        refreshAdapter(photoAdapter);
        scheduleShowInfo();
    }

    /**
     * Saves only the scalar album fields and the current photo id. The per-photo lists are not
     * saved, and restoreState reads back only these values.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        ViewPager pager = viewPager;
        if (pager != null) {
            int currentPosition = pager.getCurrentItem();
            outState.putLong("uid", dataHolder.userId);
            outState.putString("userName", dataHolder.userName);
            outState.putLong("aid", dataHolder.albumIdValue);
            outState.putString("albumName", dataHolder.albumName);
            // An invalid current item stores pid 0.
            if (currentPosition >= 0 && dataHolder.photoIds != null
                    && currentPosition < dataHolder.photoIds.size()
                    && dataHolder.photoIds.get(currentPosition) != null) {
                outState.putLong("pid", dataHolder.photoIds.get(currentPosition).longValue());
            } else {
                outState.putLong("pid", 0L);
            }
            outState.putInt("from", dataHolder.fromType);
            outState.putInt("from_second", dataHolder.fromSecond);
            outState.putString("password", dataHolder.password);
            outState.putInt("photos_count", dataHolder.photoCount);
            outState.putInt("visible", dataHolder.visibleLevel);
            outState.putInt("photosFromType", dataHolder.shareType);
        }
        super.onSaveInstanceState(outState);
        Methods.logInfo("trace:" + TAG, "onSaveInstanceState");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (stopped) {
            NewsfeedUtils.reloadImages(viewPager);
        }
        Methods.logInfo("trace:" + TAG, "onStart");
    }

    /**
     * Stops voice and releases the pager images. It also removes the activity from the Methods
     * list that onCreate added it to.
     */
    @Override
    protected void onStop() {
        stopVoice();
        super.onStop();
        Methods.removeActivity(this);

        NewsfeedUtils.releaseImages(viewPager);
        stopped = true;
        Methods.logInfo("trace:" + TAG, "onStop");
    }

    /**
     * Closing uses no enter animation and the center-scale-out exit.
     */
    @Override
    public void overridePendingTransition(boolean in) {
        if (in) {
            super.overridePendingTransition(in);
        } else {
            overridePendingTransition(0, R.anim.center_scale_out);
        }
    }

    /** 加载头部（0）或尾部（1）的一页图片 */
    public void requestPage(final int requestType) {
        // Loads the page after the last loaded one (1) or before the first (0). Each side ignores
        // calls while its flag is set, and handlePhotoListResponse clears the flag. Example:
        // pageIndex 2 requests page 3, and pageNo 3 requests page 2.
        if (requestType == 1) {
            if (isLoadingTail) {
                return;
            }
            isLoadingTail = true;
            ServiceProvider.getPhotoList(dataHolder.albumIdValue, 0L,
                    dataHolder.userId, dataHolder.pageIndex + 1, 15, 0,
                    dataHolder.password, tailResponse, false, true);
        } else if (requestType == 0) {
            if (isLoadingHead) {
                return;
            }
            isLoadingHead = true;
            ServiceProvider.getPhotoList(dataHolder.albumIdValue, 0L,
                    dataHolder.userId, dataHolder.pageNo - 1, 15, 0,
                    dataHolder.password, headResponse, false, true);
        }
    }

    /**
     * Rebuilds a holder from the scalars onSaveInstanceState wrote; photoIdValue is the photo that
     * was on screen.
     */
    protected void restoreState(final Bundle savedInstanceState) {
        dataHolder = new PicsDataHolder();
        dataHolder.userId = savedInstanceState.getLong("uid");
        dataHolder.userName = savedInstanceState.getString("userName");
        dataHolder.albumIdValue = savedInstanceState.getLong("aid");
        dataHolder.albumName = savedInstanceState.getString("albumName");
        dataHolder.photoIdValue = savedInstanceState.getLong("pid");
        dataHolder.fromType = savedInstanceState.getInt("from");
        dataHolder.fromSecond = savedInstanceState.getInt("from_second");
        dataHolder.password = savedInstanceState.getString("password");
        dataHolder.photoCount = savedInstanceState.getInt("photos_count");
        dataHolder.visibleLevel = savedInstanceState.getInt("visible");
        dataHolder.shareType = savedInstanceState.getInt("photosFromType", 0);
    }

    /**
     * Share statistics carry source "imgs-end" and the image quality; type does not change the
     * result.
     */
    protected JsonObject buildShareStatistics(int type) {
        JsonObject object = new JsonObject();
        putSource(object, "");
        putImageQuality(object);
        return object;
    }

    /**
     * Example with 40 photos: page 2 covers 30, so more remain; page 3 covers 45, so none remain.
     */
    public boolean hasMoreTail(int currentTailPageNum) {
        return currentTailPageNum * 15 < dataHolder.photoCount;
    }

    /** 识别显示中的图片(imgUrl 的缓存，没有时取页面上的)里的码，结果交给 decodeResultHandler */
    private boolean decodeBarcode(String imgUrl) {
        // Returns whether DecodeLocalImageThread.decodeBitmap returned non-null. It runs on the
        // worker thread that menu code 11 starts.
        Bitmap bitmap = null;
        if (RecyclingUtils.isImageCached(imgUrl)) {
            bitmap = BitmapFactory.decodeFile(RecyclingUtils.getFileCachePath(imgUrl));
        }
        if (bitmap == null && photoAdapter != null) {
            bitmap = photoAdapter.getCurrentBitmap();
        }
        return DecodeLocalImageThread.decodeBitmap(bitmap, decodeResultHandler) != null;
    }

    /** 是否接近已加载的第一张 */
    public boolean isNearHead(int position) {
        // Positions 0 to 10 count as near the head.
        return position - 10 <= 0;
    }

    public void onScreenOn() {
    }

    /**
     * Page 1 has nothing before it.
     */
    public boolean hasMoreHead(int currentHeadPageNum) {
        return currentHeadPageNum > 1;
    }

    /**
     * Routes screen-on and screen-off broadcasts to onScreenOn and onScreenOff.
     */
    private class SrceenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                onScreenOff();
            }
        }

    }

    /**
     * Receives the share result for the photo that menu code 9 or sharePhoto recorded in its
     * fields, and sends it to the feed or to the account share.
     */
    private class ShareBroadcastReceiver extends BroadcastReceiver {
        public long shareUid;

        public long sharePid;

        public int sharePosition;

        @Override
        public void onReceive(Context context, Intent intent) {
            // result defaults to -1, so only an explicit 0 goes ahead.
            int result = intent.getIntExtra("result", -1);
            String content = intent.getStringExtra("content");
            int share_id = intent.getIntExtra("page_id", 0);
            final int shareType = intent.getIntExtra("share_type", 0);
            final String shareTo = intent.getStringExtra("share_to");

            Methods.debugLog("result " + result + " content " + content);

            if (result == 0) {
                QueueCommend.OnResponseListener callback = new QueueCommend.OnResponseListener() {
                    @Override
                    public void onResponse(final BaseRequest request,
                            final JsonValue response, final BaseRequestModel<?> requestModel) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (response == null) {
                                    return;
                                }
                                if (response instanceof JsonObject) {
                                    JsonObject responseObj = (JsonObject) response;
                                    if (Methods.noError(request, responseObj)) {
                                        // A ShareRequestModel whose getType3() is 1 ends here,
                                        // with no count update or toast.
                                        if (requestModel instanceof ShareRequestModel
                                                && ((ShareRequestModel) requestModel)
                                                .getType3() == 1) {
                                            return;
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d("rr", "shareCunt before: " + publisherMode.getShareNumber());
                                                // The new share count is one more than the publisher
                                                // shows. It goes into shareFeedCount for the share
                                                // photo, or into the holder's list otherwise.
                                                int shareCount = publisherMode.getShareNumber() + 1;
                                                if (isSharePhoto(sharePosition)) {
                                                    shareFeedCount = shareCount;
                                                } else {
                                                    dataHolder.shareCounts.set(sharePosition, shareCount);
                                                }
                                                publisherMode.setShareNumber(shareCount);
                                            }
                                        });
                                        Methods.showToast("人人直播分享成功", true);
                                    } else {
                                        // Error 20300 retries the request group and shows the
                                        // server's message. In every error case, a network-error
                                        // toast or the privacy-failure toast follows.
                                        long errorCode = responseObj.getNum("error_code");
                                        if (errorCode == 20300L) {
                                            QueueManager.getInstance().retryGroup(request.getGroupId());
                                            Methods.showToast(responseObj.getString("error_msg"), false);
                                        }
                                        if (Methods.isNetworkError(responseObj)) {
                                            Methods.showToastByNetworkError();
                                        } else {
                                            Methods.showToast("由于隐私，人人直播分享失败", true);
                                        }
                                    }
                                }
                            }
                        });
                    }
                };
                // Records whether the shared photo has no voice, for the source string.
                boolean isEmoji = dataHolder.voiceIds.get(sharePosition).longValue() <= 0L;
                JSONModel jsonModel = buildXiangModel();
                String feedArgs_xiang = null;
                if (jsonModel != null) {
                    feedArgs_xiang = jsonModel.toJsonObject().toString();
                }
                // Account owners use shareAccountPhoto with the broadcast's content. Others get a
                // feed share carrying the photo model as JSON, and a positive share_type also
                // opens WXEntryActivity from the root activity with the current photo's details.
                if (Utils.isAccount(shareUid)) {
                    RenrenPhotoActivity.this.shareAccountPhoto(content,
                            shareUid, sharePid, dataHolder, sharePosition);
                    Log.v("account.share:", dataHolder.albumName);
                } else {
                    ServiceProvider.sharePhotoToFeed(feedArgs_xiang, sharePid, shareUid, 2, 0,
                            content, null, 0L, 0L, null, false,
                            Methods.getSourceString(VarComponent.getCurrentActivity(), 0, isEmoji, 0), share_id,
                            callback, buildShareStatistics(0));

                    if (shareType > 0 && dataHolder.photoIds.size() > 0 && dataHolder.largeUrls.size() > 0) {
                        Bundle bundle = new Bundle();
                        final int index = RenrenPhotoActivity.this.getCurrentPosition();
                        bundle.putString("title", dataHolder.photoDescs.get(index));
                        bundle.putString("img_url", dataHolder.largeUrls.get(index));
                        bundle.putLong("onwerid", dataHolder.userId);
                        bundle.putLong("source_id", dataHolder.photoIds.get(index).longValue());
                        bundle.putString("type", "photo");
                        bundle.putInt("share_type", shareType);
                        bundle.putString("share_to", shareTo);
                        bundle.putString("from", "fxfb");
                        Intent wxIntent = new Intent(VarComponent.getRootActivity(), WXEntryActivity.class);
                        wxIntent.putExtras(bundle);
                        VarComponent.getRootActivity().startActivity(wxIntent);
                    }
                }
            }
        }
    }
}
