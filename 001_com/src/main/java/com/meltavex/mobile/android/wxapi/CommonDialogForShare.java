/*
 * A dialog that previews an item being shared into chat, lets the user add text and optionally
 * attach a nearby place, and sends it to one session, one room or a newly created room.
 * shareHistory and shareData must be set through one of the setShareData methods before the dialog
 * is created, or onCreate dismisses it. Locating runs through the locator with the $12 and $13
 * callbacks. These write the coordinates and poiName into package fields and post POI states
 * through updatePoiState to $9. Sending goes through $7 or $8, each a chain of database requests
 * that build, save, dispatch and then transmit the messages. Layout shifts for the keyboard arrive
 * as messages on sizeHandler.
 */
package com.meltavex.mobile.android.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.CommonShareDialogDataModel;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbs.BaseLocationImpl;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class CommonDialogForShare extends Dialog {
    /**
     * State codes matching the cases in $9; a value of 6 falls to its default case and changes
     * nothing.
     */
    private static int POI_STATE_LOCATING = 1;
    private static int POI_STATE_FAILED = 2;
    private static int POI_STATE_LOCATED = 4;
    private static int POI_STATE_DEFAULT = 5;
    private static int POI_STATE_LAST = 6;

    /**
     * Extras passed to the third-app dialog opened after a non-silent send; null for the
     * one-argument constructor.
     */
    Bundle extras;
    Activity mActivity;
    /**
     * Set by the setShareData methods; onCreate dismisses the dialog while it is still false.
     */
    private boolean dataReady = false;

    private LayoutInflater mInflater;
    private View progressBarLayout;

    private View textOnlyLayout;
    private View photoOnlyLayout;
    private View photoTextLayout;
    private View voiceLayout;
    private View videoLayout;
    private Button cancelButton;
    private Button sendButton;
    private TextView titleView;
    private View optionsRow;
    private ImageView typeIconView;

    /**
     * Deflection values from the locator or the locate callback, passed on to the POI request.
     */
    protected boolean coordDeflected;
    int needDeflect;

    private View locationHintView;
    private TextView locationTextView;

    /**
     * resizeLayout reports size changes and is also the view that updatePoiState posts to.
     */
    CommonDialogResizeFrameLayoutForShare resizeLayout;
    LinearLayout containerLayout;
    /**
     * The container's own layout params, changed in place by SizeHandler and then reapplied.
     */
    public RelativeLayout.LayoutParams containerParams;

    EditText messageInput;

    /**
     * True while the container sits at top margin 0 after growing; SizeHandler clears it on
     * collapse.
     */
    boolean expanded = true;
    /**
     * Pixel height from a dimension resource, read in bindViews.
     */
    public int defaultHeight = 0;
    /**
     * Tallest measured height of resizeLayout, which only grows; the collapsed margin is
     * -maxHeight plus the reported height.
     */
    public int maxHeight = 0;
    public int measuredOffset = 0;
    /**
     * Message codes for SizeHandler; 0 is used by onWindowFocusChanged.
     */
    public int resetHeightWhat = 1;
    public static int MSG_SIZE_CHANGED = 2;

    /**
     * True only from the one-argument constructor; it selects the $7 send path and skips the
     * follow-up dialog.
     */
    boolean silentSend = false;

    RelativeLayout poiButton;
    ImageView poiIconView;
    TextView poiNameView;

    /**
     * Message being shared; buildAppMessage may fill it in place.
     */
    MessageHistory shareHistory;
    /**
     * Share details such as type, title, URLs, local paths, target and contacts.
     */
    CommonShareDialogDataModel shareData;

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    private CommonDialogForShare(Context context) {
        super(context, 2131821059);
        mActivity = (Activity) context;
        maxHeight = 0;
        silentSend = true;
    }

    private CommonDialogForShare(Context context, Bundle bundle) {
        super(context, 2131821059);
        mActivity = (Activity) context;
        extras = bundle;
        maxHeight = 0;
    }

    /**
     * Must run after setContentView; it also reads defaultHeight and installs the layout listener
     * that feeds sizeHandler.
     */
    private void bindViews() {
        textOnlyLayout = findViewById(2131297559);
        photoOnlyLayout = findViewById(2131297556);
        photoTextLayout = findViewById(2131297554);
        voiceLayout = findViewById(2131297561);
        videoLayout = findViewById(2131297560);
        cancelButton = (Button) findViewById(2131301476);
        sendButton = (Button) findViewById(2131301485);
        titleView = (TextView) findViewById(2131297589);
        optionsRow = findViewById(2131300340);
        typeIconView = (ImageView) findViewById(2131301914);
        containerLayout = (LinearLayout) findViewById(2131297926);
        // The same params object is kept and later changed by SizeHandler, so its changes take
        // effect only when setLayoutParams is called again.
        containerParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
        locationHintView = findViewById(2131297268);
        locationTextView = (TextView) findViewById(2131296449);
        messageInput = (EditText) findViewById(2131297944);
        resizeLayout = (CommonDialogResizeFrameLayoutForShare) findViewById(2131299837);
        defaultHeight = getContext().getResources().getDimensionPixelSize(2131165479);
        resizeLayout.setOnLayoutChangeListener(new CommonDialogForShare$CommonShareDialogLayoutChangeListener(defaultHeight, sizeHandler));
        poiButton = (RelativeLayout) findViewById(2131300701);
        poiIconView = (ImageView) findViewById(2131300700);
        poiNameView = (TextView) findViewById(2131300730);
    }

    /**
     * Creates a group room from shareData.contacts before anything is sent. $5 sends the share
     * once the room exists, and both $5 and $6 hide the progress layout on failure.
     */
    protected final void sendToNewRoom() {
        CommonDialogForShare$5 roomHandler = new CommonDialogForShare$5(this, shareData.contacts);
        progressBarLayout.setVisibility(View.VISIBLE);
        new CommonDialogForShare$6(this, CreateRoom.createRoomRequest(shareData.contacts), roomHandler).send();
    }

    /**
     * Does nothing when progressBarLayout was never inflated, as when onCreate returned early.
     */
    public final void dismissProgressBar() {
        if (progressBarLayout == null) {
            return;
        }
        progressBarLayout.setVisibility(View.GONE);
    }

    /**
     * Silent path: queues $7, whose chain sends only PHOTO_TEXT shares.
     */
    protected final void sendShareMessage(long sessionId, MessageSource source, String content) {
        DBEvent.sendDbRequest(new CommonDialogForShare$7(this, null, sessionId, source, content));
    }

    /**
     * A history with no sessionId is filled in and returned itself. One that already has a
     * sessionId is replaced by a new APPMSG history sharing its appMsg object. Either way the
     * result gets the share's local data, source, sending status, direction and session id, with
     * the current user as speaker.
     */
    public final MessageHistory buildAppMessage(MessageHistory messageHistory, long j, MessageSource messageSource) {
        if (messageHistory.sessionId != null) {
            MessageHistory copy = new MessageHistory();
            copy.type = MessageType.APPMSG;
            copy.appMsg = new AppMsg();
            // The copy keeps a reference to the same appMsg, so the poi that $7 or $8 sets also
            // lands on the original's appMsg.
            copy.appMsg = messageHistory.appMsg;
            messageHistory = copy;
        }
        messageHistory.data1 = shareData.extraData1;
        messageHistory.data2 = shareData.extraData2;
        // A source other than SINGLE or GROUP leaves the history's source as it was; only GROUP
        // copies shareData.room.
        if (messageSource == MessageSource.SINGLE) {
            messageHistory.source = MessageSource.SINGLE;
        } else if (messageSource == MessageSource.GROUP) {
            messageHistory.source = MessageSource.GROUP;
            messageHistory.room = shareData.room;
        }
        messageHistory.status = MessageStatus.SEND_ING;
        messageHistory.direction = MessageDirection.SEND_TO_SERVER;
        // Stored as a decimal string, so 42 becomes "42".
        messageHistory.sessionId = String.valueOf(j);
        messageHistory.fname = Variables.user_name;
        Contact contact = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
        if (contact == null) {
            contact = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
        }
        messageHistory.speaker = contact;
        return messageHistory;
    }

    /**
     * Normal path: queues $8, whose chain can also upload images.
     */
    protected final void sendShareMessageAsync(long sessionId, MessageSource source, String content) {
        DBEvent.sendDbRequest(new CommonDialogForShare$8(this, null, sessionId, source, content));
    }

    /**
     * Clears the placeholder background and image once the preview loads; only the photo-only and
     * voice layouts have them.
     */
    protected final void clearPhotoPlaceholders() {
        switch (shareData.shareDialogType) {
            case ONLY_PHOTO:
                photoOnlyLayout.findViewById(2131297557).setBackgroundDrawable(null);
                ((ImageView) photoOnlyLayout.findViewById(2131297558)).setImageBitmap(null);
                return;
            case VOICE:
                voiceLayout.findViewById(2131297562).setBackgroundDrawable(null);
                ((ImageView) voiceLayout.findViewById(2131297563)).setImageBitmap(null);
                return;
            default:
                return;
        }
    }

    /**
     * Each setShareData method stores the history, builds shareData from it and its target, and
     * marks the data ready; one of them must run before onCreate.
     */
    private void setShareDataForRoom(MessageHistory messageHistory, Room room) {
        shareHistory = messageHistory;
        shareData = CommonShareDialogDataModel.createForRoom(shareHistory, room);
        dataReady = true;
    }

    private void setShareDataForSession(MessageHistory messageHistory, Session session) {
        this.shareHistory = messageHistory;
        shareData = CommonShareDialogDataModel.createForSession(this.shareHistory, session);
        dataReady = true;
    }

    private void setShareDataForContacts(MessageHistory share, ArrayList<Contact> contacts) {
        shareHistory = share;
        shareData = CommonShareDialogDataModel.createForContacts(shareHistory, contacts);
        dataReady = true;
    }

    /**
     * Builds a new text message history of the given type. It is addressed the way buildAppMessage
     * addresses the app message, but with the content in data0 and no local share data.
     */
    public final MessageHistory createTextHistory(long sessionId, String content, MessageType messageType, MessageSource messageSource) {
        MessageHistory messageHistory = new MessageHistory();
        messageHistory.type = messageType;
        if (messageSource == MessageSource.SINGLE) {
            messageHistory.source = MessageSource.SINGLE;
        } else if (messageSource == MessageSource.GROUP) {
            messageHistory.source = MessageSource.GROUP;
            messageHistory.room = shareData.room;
        }
        messageHistory.status = MessageStatus.SEND_ING;
        messageHistory.direction = MessageDirection.SEND_TO_SERVER;
        messageHistory.sessionId = String.valueOf(sessionId);
        messageHistory.data0 = content;
        messageHistory.fname = Variables.user_name;
        Contact contact = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
        if (contact == null) {
            contact = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
        }
        messageHistory.speaker = contact;
        return messageHistory;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Without share data nothing can be shown, so the dialog closes before super.onCreate;
        // locator then stays null, which onStart and onStop check for.
        if (!dataReady) {
            dismiss();
            return;
        }
        super.onCreate(bundle);

        // The locator is tied to the Activity; it gets onCreate here, and onStart and onStop from
        // the dialog's own callbacks.
        this.locator = new BaseLocationImpl(mActivity);
        this.locator.onCreate();
        this.locator.setAutoLocate(true);
        this.locator.setShowLocateTip(false);
        this.locator.setLocateMode(true, false);
        setContentView(2131428691);
        mInflater = LayoutInflater.from(getContext());
        progressBarLayout = mInflater.inflate(2131428553, null);
        progressBarLayout.setFocusable(true);
        progressBarLayout.setOnTouchListener(new CommonDialogForShare$1(this));

        bindViews();
        initViews();
    }

    /**
     * Shared by the POI listeners and $13; null when onCreate returned early.
     */
    BaseLocationImpl locator;

    /**
     * Same locate setup as $10, $11 and OnPoiClickListener: no forced refresh, cache allowed, POI
     * flag cleared, no address.
     */
    private void startLocating() {
        this.locator.setForceRefresh(false);
        this.locator.setUseCache(true);
        this.locator.setPoiRequested(false);
        this.locator.setNeedAddress(false);
        this.locator.startLocate(true, new CommonDialogForShare$12(this));
    }

    /**
     * Copies the locator's deflection state into the fields that requestPoiList sends.
     */
    private void loadLocationState() {
        coordDeflected = this.locator.isDeflected();
        needDeflect = this.locator.getNeedDeflect();
    }

    /**
     * Loads a local file through the FILE scheme with $4 as listener, which loads the fallback on
     * failure; an empty path loads nothing.
     */
    private void loadImageWithFallback(AutoAttachRecyclingImageView imageView, String str, String fallback, LoadOptions loadOptions) {
        if (!TextUtils.isEmpty(str)) {
            imageView.loadImage(RecyclingUtils.Scheme.FILE.wrap(str), loadOptions, new CommonDialogForShare$4(this, fallback));
        }
    }

    /**
     * Sends the current latGps, lonGps, needDeflect, poiInfo and coordDeflected to the POI list
     * service with $13 as the response, so callers must set those fields first.
     */
    final void requestPoiList(boolean poiRequested) {
        this.locator.setPoiRequested(poiRequested);
        CommonDialogForShare$13 response = new CommonDialogForShare$13(this);
        ServiceProvider.m_getPoiList(1L, this.latGps, this.lonGps, this.needDeflect, this.poiInfo, null, response, this.mActivity, this.coordDeflected, false, 383, 0);
    }

    /**
     * Same error handling as the failure branch of $13. Network errors and plain failures post
     * state 2 with a toast, and 20401 retries once without the cache when the cache had been in
     * use.
     */
    private void handlePoiError(JsonObject object) {
        int errorCode = (int) object.getNum("error_code");
        String errorMsg = object.getString("error_msg");
        if (Methods.isNetworkError(object)) {
            Methods.showToastByNetworkError();
            updatePoiState(2);
            return;
        }
        if (errorCode == 20401) {
            // Retry only if the cache was in use and no locate is running; inside the lock the
            // locating check is made again before the request.
            if (locator.isUsingCache() && !locator.isLocating()) {
                synchronized (locator.getLocateLock()) {
                    // retry once without the cached location
                    locator.setUseCache(false);
                    if (locator.hasValidLocation() && !locator.isLocating()) {
                        coordDeflected = locator.isDeflected();
                        needDeflect = locator.getNeedDeflect();
                        requestPoiList(false);
                    }
                    return;
                }
            }
            updatePoiState(2);
            Methods.showToast(errorMsg, false);
            return;
        }
        updatePoiState(2);
        Methods.showToast(errorMsg, false);
        locator.setPoiRequested(false);
    }

    /**
     * Leaves poiName unchanged when object is null.
     */
    private void updatePoiName(JsonObject object) {
        if (object != null) {
            poiName = object.getString("poi_name");
        }
    }

    /**
     * Place name shown in state 4 and sent as the POI address.
     */
    String poiName = "";
    JsonObject poiInfo = null;
    /**
     * Both start at the 255000000 default that $13 also uses for a missing coordinate.
     */
    long lonGps = 255000000L;
    long latGps = 255000000L;
    String poiText;
    /**
     * poiSelected records the user's choice and is toggled by OnPoiClickListener; poiAttached is
     * set only by $9 and decides whether sent messages carry a poi.
     */
    boolean poiSelected = false;
    boolean poiAttached = false;

    /**
     * Posts to resizeLayout so that callers on any thread update the views on the UI thread;
     * bindViews must have run first.
     */
    final void updatePoiState(int i) {
        resizeLayout.post(new CommonDialogForShare$9(this, i));
    }

    /**
     * Same view changes as state 5 in $9, without touching poiAttached.
     */
    private void showDefaultPoi() {
        poiText = mActivity.getResources().getString(2131755558);
        poiIconView.setImageResource(2131231877);
        poiNameView.setText(poiText);
        poiButton.setOnClickListener(new CommonDialogForShare$10(this));
    }

    /**
     * Applies the same text, icon and listener as state 2 in $9, leaving poiAttached alone.
     */
    private void showLocatingPoi() {
        poiText = RenrenApplication.getContext().getString(2131756725);
        poiIconView.setImageResource(2131231877);
        poiNameView.setText(poiText);
        poiButton.setOnClickListener(new CommonDialogForShare$11(this));
    }

    /**
     * Posts state 5 first so the button starts in the no-location state, then shows exactly one
     * content layout for the share type and fills in its title, preview and description.
     */
    private void initViews() {
        setCancelable(false);
        updatePoiState(5);
        LoadOptions options = new LoadOptions();
        // Stub and failure images apply only to the PHOTO_TEXT and VIDEO previews; the other types
        // load with null options.
        options.stubImage = 2131231004;
        options.imageOnFail = 2131231004;
        switch (shareData.shareDialogType) {
            case ONLY_TEXT:
                textOnlyLayout.setVisibility(View.VISIBLE);
                titleView.setText(shareData.title);
                typeIconView.setVisibility(View.GONE);
                optionsRow.setVisibility(View.VISIBLE);
                ((TextView) findViewById(2131297491)).setText(shareData.description);
                break;
            case ONLY_PHOTO: {
                photoOnlyLayout.setVisibility(View.VISIBLE);
                typeIconView.setVisibility(View.GONE);
                optionsRow.setVisibility(View.VISIBLE);
                titleView.setText(shareData.title);
                AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) findViewById(2131297581);
                // Preview source order: the local extraData1 with lowResUrl as fallback, then
                // lowResUrl, then an empty URI.
                if (!TextUtils.isEmpty(shareData.extraData1)) {
                    loadImageWithFallback(imageView, shareData.extraData1, shareData.lowResUrl, null);
                } else if (shareData.lowResUrl != null) {
                    imageView.loadImage(shareData.lowResUrl, null, null);
                } else {
                    imageView.loadImage("", null, null);
                }
                break;
            }
            case PHOTO_TEXT: {
                photoTextLayout.setVisibility(View.VISIBLE);
                typeIconView.setVisibility(View.GONE);
                optionsRow.setVisibility(View.VISIBLE);
                titleView.setText(shareData.title);
                AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) findViewById(2131297567);
                TextView textView = (TextView) findViewById(2131297566);
                if (!TextUtils.isEmpty(shareData.extraData1)) {
                    loadImageWithFallback(imageView, shareData.extraData1, shareData.lowResUrl, options);
                    textView.setText(shareData.description);
                    break;
                }
                String url = shareData.lowResUrl;
                // A null lowResUrl becomes an empty string, so loadImage always gets a string.
                if (shareData.lowResUrl == null) {
                    url = "";
                }
                imageView.loadImage(url, options, null);
                textView.setText(shareData.description);
                break;
            }
            case VOICE: {
                voiceLayout.setVisibility(View.VISIBLE);
                typeIconView.setVisibility(View.GONE);
                optionsRow.setVisibility(View.VISIBLE);
                titleView.setText(shareData.title);
                AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) findViewById(2131297601);
                if (!TextUtils.isEmpty(shareData.extraData1)) {
                    loadImageWithFallback(imageView, shareData.extraData1, shareData.lowResUrl, null);
                } else if (shareData.lowResUrl != null) {
                    imageView.loadImage(shareData.lowResUrl, null, null);
                } else {
                    imageView.loadImage("", null, null);
                }
                break;
            }
            case VIDEO: {
                videoLayout.setVisibility(View.VISIBLE);
                typeIconView.setVisibility(View.GONE);
                optionsRow.setVisibility(View.VISIBLE);
                titleView.setText(shareData.title);
                AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) findViewById(2131297599);
                TextView textView = (TextView) findViewById(2131297598);
                if (!TextUtils.isEmpty(shareData.extraData1)) {
                    loadImageWithFallback(imageView, shareData.extraData1, shareData.lowResUrl, options);
                    textView.setText(shareData.description);
                    break;
                }
                String url = shareData.lowResUrl;
                if (shareData.lowResUrl == null) {
                    url = "";
                }
                imageView.loadImage(url, options, null);
                textView.setText(shareData.description);
                break;
            }
            // Unknown types show no content layout.
            default:
                break;
        }
        // With showLocationText set, the formatted location replaces the hint; otherwise only the
        // hint shows.
        if (shareData.showLocationText) {
            locationTextView.setVisibility(View.VISIBLE);
            locationHintView.setVisibility(View.GONE);
            locationTextView.setText(getContext().getString(2131755557, shareData.locationText));
        } else {
            locationTextView.setVisibility(View.GONE);
            locationHintView.setVisibility(View.VISIBLE);
        }
        cancelButton.setOnClickListener(new CommonDialogForShare$2(this));
        sendButton.setOnClickListener(new CommonDialogForShare$3(this));
        // The keyboard starts hidden, and ADJUST_RESIZE makes the window shrink when the keyboard
        // appears rather than pan.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Shows the progress layout; sendToNewRoom does the same directly.
     */
    private void showProgressBar() {
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        // locator is null when onCreate dismissed early.
        if (this.locator != null) {
            this.locator.onStart();
        }
    }

    @Override
    public void onStop() {
        if (this.locator != null) {
            this.locator.onStop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Message message = new Message();
        message.what = 0;
        sizeHandler.sendMessage(message);
    }

    /**
     * Created during construction, so bindViews can hand it to the layout listener; a no-argument
     * Handler binds to the looper of the thread that builds the dialog.
     */
    public Handler sizeHandler = new CommonDialogForShare$SizeHandler(this);
}
