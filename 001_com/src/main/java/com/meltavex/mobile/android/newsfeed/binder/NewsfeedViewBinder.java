/*
 * Binds one news feed event to a row view inflated from a layout id, and serves as the base for
 * binders of each layout. The constructor inflates the layout, looks up the shared header, title,
 * like region and interaction views, then calls initSubViews so a subclass can find its own views.
 * Each call to bind records the event as current and fills, each only when its view exists, the
 * header, content text, action buttons and gift button. It then fills the recommendation bar and
 * the subclass area, and finally updates the follow icon. Like state flows through a
 * LikeCountUpdater registered with LikeManager, whose callbacks post back to the UI thread to
 * redraw the like animation and the liker avatars. A static block sizes the liker avatar row once
 * from the portrait screen width.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gift.listener.OnSendGiftSuccessListener;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.like.AbsLikeUiUpdater;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeManager;
import com.meltavex.mobile.android.like.LikeOnClickListener;
import com.meltavex.mobile.android.like.LikeOnTouchListener;
import com.meltavex.mobile.android.like.LikeUser;
import com.meltavex.mobile.android.live.vip.LiveVipService;
import com.meltavex.mobile.android.newsfeed.LongClickMenuListener;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHeadView;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedLikeItemView;
import com.meltavex.mobile.android.newsfeed.NewsfeedMorePW;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.ClearMovementMethod;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.play.ShortVideoPlayTerminalFragment;
import com.meltavex.mobile.android.view.CollapsibleTextView;
import com.meltavex.mobile.android.view.CompoundDrawablesTextView;
import com.meltavex.mobile.android.view.SelectorImageView;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for row binders. One instance owns one inflated rootView and is rebound to
 * different events through bind. Subclasses supply the layout id, override initSubViews or
 * initViews to find their views, and override bindExtra or bindData to fill them.
 */
public abstract class NewsfeedViewBinder {
    /**
     * Origin page ids that bindHeader compares feed.getOriginPageId() against to decide
     * isOfficialFeed; a match on either one turns off use of the origin title.
     */
    public static final long FEED_TYPE_ID_A = 600006117L;
    public static final long FEED_TYPE_ID_B = 600002551L;
    /**
     * Horizontal step between liker avatars and how many avatars fit in one row. Both are set once
     * in the static block and shared by every binder instance.
     */
    private static int ITEM_SPACING = 0;
    private static int MAX_LIKE_AVATARS = 0;
    private final String TAG;
    protected BaseActivity activity;
    /**
     * Views handed in through cacheHardwareLayerView, bindImageView or addCachedView.
     * getCachedViews and getRecycleViews return this same list object, so callers see later
     * additions.
     */
    private ArrayList<View> cachedViews;
    protected ClipboardManager clipboardManager;
    public LinearLayout commentLayout;
    public TextView commentTextView;
    public int position;
    /**
     * Event passed to the most recent bind. setEvent and bind compare against it by reference, and
     * the content span listener and updateFocusState read it.
     */
    protected NewsfeedEvent currentEvent;
    protected BaseFragment fragment;
    private boolean fromWithoutLogin;
    public TextView giftTextView;
    private OnSendGiftSuccessListener giftSuccessListener;
    protected View headRegionLayout;
    private SelectorImageView headMoreButton;
    protected NewsfeedHeadView.OnHeaderClickListener headClickListener;
    protected NewsfeedHeadView headView;

    public NewsfeedHeadView getHeadView() {
        return headView;
    }
    protected TextView focusButton;
    protected ImageController imageController = ImageController.getInstance();
    protected NewsfeedImageHelper imageHelper;
    protected View interactionButtons;
    public boolean isShare;
    private NewsfeedLikeItemView likeItemViewHolderNo1;
    protected ImageView likeIcon;
    private TextView likeCountText;
    private TextView likeCountText1;
    public LinearLayout likeLayout;
    private FrameLayout likeRegionLayout;
    public LikeOnClickListener likeClickListener;
    public RelativeLayout likeTextBgLayout;
    /**
     * Receives the formatted total like count in the first-liker branch of bindLikeUsers.
     */
    private TextView likeTextNobel;
    private LinearLayout likeTextlayout;
    /**
     * Animated like icon driven by progress: 0 is the unliked frame and 0.5 the liked frame (see
     * updateLikeView).
     */
    private LottieAnimationView likeLottieIcon;
    private TextView likeCountView;
    private TextView extraTextView;
    private ImageView shortLine;
    public LikeOnTouchListener likeTouchListener;
    /**
     * Shown only while the event is still publishing; bindButtons hides it otherwise.
     */
    protected View stateView;
    public CollapsibleTextView titledTextTextView;
    public TextView shareTextView;
    /**
     * Recommendation bar. bindPlugBar inflates it lazily from plug_bar_stub on the first event
     * with a non-zero feed tag, so it stays null until then and bindPlugTitle checks for that.
     */
    protected CompoundDrawablesTextView plugBarView;
    private long lastFeedId = -1;
    private int lastIndex = -1;
    private int lastOffset = -1;
    public ViewGroup rootView;
    /** 底栏的评论/分享按钮 (底栏的评论、分享文字) */
    public View commentButton;
    public View shareButton;
    /** 子类布局里的按钮和区域, 由子类的 initViews 查找 */
    public View forwardButton;
    public View resendButton;
    public View reportButton;
    public View shareView;
    public View contentView;
    public View detailView;
    public View linkLayout;
    /** 标题文字 */
    public TextView titleView;
    /** A photo feed's description on its comment page (detail layouts only; null elsewhere). */
    public TextView descriptionView;
    /** The row's footer and its action buttons (interactionButtons); null where the layout has none. */
    protected View footerLayout;
    protected View actionLayout;
    /**
     * True when the last setEvent or bind got a different event object than currentEvent;
     * subclasses can read it in bindExtra to tell a fresh event from a rebind of the same object.
     */
    public boolean feedChanged = false;
    /**
     * True while the bound feed has tag 3 or 4, the only tags for which updateFocusButton sets up
     * a follow button.
     */
    public boolean focusRequired = false;
    /**
     * Follow icon in the interaction bar. updateFocusState shows it for unfollowed tag 3/4 feeds,
     * and a successful follow hides it one second later.
     */
    ImageView focusIcon;

    /** 子类覆盖 bindExtra 或 bindData 之一来绑定自己的区域 */
    protected void bindExtra(NewsfeedEvent newsfeedEvent) {
        // The default forwards to bindData, so bind reaches a subclass that overrides either
        // method. A subclass that overrides bindExtra without calling super skips bindData.
        bindData(newsfeedEvent);
    }

    protected void bindData(NewsfeedEvent newsfeedEvent) {
    }

    /** 子类覆盖 initSubViews 或 initViews 之一来查找自己的视图 */
    protected void initSubViews(View view) {
        // Same pattern as bindExtra: initBaseViews calls this last, and by default it forwards to
        // initViews.
        initViews(view);
    }

    protected void initViews(View view) {
    }

    static {
        // Runs once per process at class load. The intrinsic width of the liker icon is part of
        // the space reserved beside the avatar row.
        Drawable likeIcon1 = RenrenApplication.getContext().getResources().getDrawable(R.drawable.like_person_left_img);
        // The step is a 24dp avatar plus a 5dp gap, so 48 + 10 = 58px at density 2. The row count
        // starts from the portrait width and subtracts 2×10dp, 2×15dp, three scaled 12-unit gaps,
        // and 19dp plus the icon width. It then integer-divides by this step: 600px left over
        // gives 600 / 58 = 10. The screen width is read only here, so it must be set before the
        // class loads.
        ITEM_SPACING = Methods.dpToPx(24) + Methods.dpToPx(5);
        // how many liker avatars fit into one row of the like region
        MAX_LIKE_AVATARS = ((((Variables.screenWidthForPortrait - (Methods.dpToPx(10) * 2)) - (Methods.dpToPx(15) * 2)) - (Methods.scaleToPx(12) * 3)) - (Methods.dpToPx(19) + likeIcon1.getIntrinsicWidth())) / ITEM_SPACING;
    }

    /**
     * Binds non-share content (isShare false).
     */
    public NewsfeedViewBinder(int layoutId, BaseFragment fragment) {
        this(layoutId, fragment, false);
    }

    /**
     * Takes the activity from the fragment, or from VarComponent when the fragment is null. It
     * must end up non-null, because getSystemService is called on it right away. initBaseViews
     * runs inside this constructor, so subclass overrides of initSubViews/initViews run before the
     * subclass's own field initializers and constructor body.
     */
    public NewsfeedViewBinder(int layoutId, BaseFragment fragment, boolean isShare) {
        this.TAG = "NewsfeedViewBinder";
        this.isShare = false;
        this.cachedViews = new ArrayList<>();
        this.fromWithoutLogin = false;
        this.fragment = fragment;
        if (fragment != null) {
            this.activity = fragment.getActivity();
        } else {
            this.activity = VarComponent.getCurrentActivity();
        }
        // This clipboard is handed to every LongClickMenuListener made by createLongClickListener.
        this.clipboardManager = (ClipboardManager) this.activity.getSystemService("clipboard");
        // Inflated with the application context and no parent, so the root's layout_* attributes
        // are not applied until a parent lays it out.
        this.rootView = (ViewGroup) View.inflate(RenrenApplication.getContext(), layoutId, null);
        this.isShare = isShare;
        this.imageHelper = NewsfeedImageHelper.getInstance();
        initBaseViews(this.rootView);
    }

    /**
     * Looks up the base views in a fixed order and calls initSubViews last, so subclass lookups
     * can rely on every base field already being assigned.
     */
    private void initBaseViews(View rootView) {
        bindHeadViews(rootView);
        bindTitleView(rootView);
        bindLikeRegion(rootView);
        // The comment block starts hidden; nothing in this class shows it again.
        this.commentLayout = (LinearLayout) rootView.findViewById(R.id.layout_comment);
        if (this.commentLayout != null) {
            this.commentLayout.setVisibility(View.GONE);
        }
        this.interactionButtons = rootView.findViewById(R.id.feed_interaction_buttons);
        // actionLayout and interactionButtons refer to the same container.
        this.actionLayout = this.interactionButtons;
        this.footerLayout = rootView.findViewById(R.id.newsfeed_footer_content);
        // Looks inside the interactionButtons container only. If the layout has no
        // feed_interaction_buttons, the like, comment, share, gift and focus fields all stay null.
        bindInteractionViews(this.interactionButtons);
        this.descriptionView = (TextView) rootView.findViewById(R.id.feed_photo_description);
        initSubViews(rootView);
    }

    /**
     * From SDK 11 on, caches only non-null views whose layer type is 1 (View.LAYER_TYPE_SOFTWARE).
     * Below SDK 11, every view is passed to addCachedView, which still drops nulls.
     */
    private void cacheHardwareLayerView(View v) {
        if (Methods.isSdkAtLeast(11)) {
            if (v != null && v.getLayerType() == 1) {
                addCachedView(v);
                return;
            }
            return;
        }
        addCachedView(v);
    }

    /** Hands an image view of the row to the base binder (same as addCachedView). */
    protected void bindImageView(View v) {
        addCachedView(v);
    }

    /** Hook: the bound event changed, was updated or removed, or its likes changed; nothing by default. */
    protected void onEventChanged(NewsfeedEvent event) {
    }

    protected void onEventUpdated(NewsfeedEvent event) {
    }

    protected void onEventRemoved(NewsfeedEvent event) {
    }

    protected void onLikeUpdated(LikeData likeData) {
    }

    /**
     * Drops null views but does not check for duplicates, so a view added twice appears twice in
     * the list.
     */
    public void addCachedView(View v) {
        if (v != null) {
            this.cachedViews.add(v);
        }
    }

    /**
     * Read only by bindFocusWithoutLogin, which decides from it whether to show the logged-out
     * follow button.
     */
    public void setFromWithoutLogin(boolean isFromWithoutLogin) {
        this.fromWithoutLogin = isFromWithoutLogin;
    }

    public void setFromNewsfeedWithoutLogin(boolean isFromWithoutLogin) {
        setFromWithoutLogin(isFromWithoutLogin);
    }

    /** 绑定前告知将要绑定的事件, 记下是否换了一条 */
    public void setEvent(NewsfeedEvent newsEvent) {
        // Compares by reference and does not store the event. Calling it twice with the same new
        // event gives true both times, and bind recomputes the flag anyway.
        this.feedChanged = this.currentEvent != newsEvent;
    }

    public void bindEvent(NewsfeedEvent newsEvent) {
        // Same as bind, which is final, so subclasses change behaviour through the hooks instead.
        bind(newsEvent);
    }

    /**
     * Forces END truncation and a fixed line count, then sets text that ellipsize has already
     * shortened to the given widths.
     */
    public void setEllipsizedText(TextView textView, CharSequence text, int maxLines, int textWidth, int rightWidth) {
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLines(maxLines);
        textView.setText(ellipsize(text, textView, maxLines, textWidth, rightWidth));
    }

    /**
     * Only feeds with tag 3 or 4 get a follow button. For any other tag the button, if it was ever
     * inflated, is hidden and focusRequired is cleared.
     */
    private void updateFocusButton(final NewsfeedEvent newsEvent) {
        final NewsfeedItem item = newsEvent.getFeedItem();
        if (item.getFeedTag() == 3 || item.getFeedTag() == 4) {
            if (this.focusButton == null) {
                // A ViewStub leaves the hierarchy once inflated, so findViewById finds it only the
                // first time; keeping the inflated view in the field avoids a second lookup that
                // would return null.
                this.focusButton = (TextView) ((ViewStub) this.rootView.findViewById(R.id.focus_stub)).inflate();
            }
            this.focusRequired = true;
            // The button is kept hidden even for tags 3/4. The visible entry point is focusIcon,
            // whose click listener (set in updateFocusState) calls focusButton.performClick.
            this.focusButton.setVisibility(View.GONE);
            RelationUtils.bindRelationStatus(this.focusButton, newsEvent.relationStatus);
            this.focusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset on every click and set back to true only after a successful follow.
                    NewsfeedViewBinder.this.focusClicked = false;
                    // Only a NO_WATCH relation triggers a follow request; clicks in any other
                    // state do nothing.
                    if (newsEvent.relationStatus == RelationStatus.NO_WATCH) {
                        IRelationCallback callback = new IRelationCallback() {
                            @Override
                            public void onHandleRelation(boolean success, final RelationStatus newRelationStats, JsonObject jsonObject) {
                                if (success) {
                                    newsEvent.relationStatus = newRelationStats;
                                    // The relation callback may arrive off the main thread, so the
                                    // view changes are posted to the current activity's UI thread.
                                    VarComponent.getCurrentActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            NewsfeedViewBinder.this.focusClicked = true;
                                            // When the icon is showing, it switches to the
                                            // followed image and, 1000ms later, hides both the
                                            // icon and likeLayout.
                                            if (NewsfeedViewBinder.this.focusIcon.getVisibility() == View.VISIBLE) {
                                                NewsfeedViewBinder.this.focusIcon.setImageResource(R.drawable.feed_btn_yes_focus);
                                                NewsfeedViewBinder.this.rootView.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Methods.setViewVisible(NewsfeedViewBinder.this.focusIcon, false);
                                                        Methods.setViewVisible(NewsfeedViewBinder.this.likeLayout, false);
                                                    }
                                                }, 1000L);
                                            }
                                            NewsfeedViewBinder.this.rootView.invalidate();
                                            RelationUtils.bindRelationStatus(NewsfeedViewBinder.this.focusButton, newsEvent.relationStatus);
                                        }
                                    });
                                }
                            }
                        };
                        // Tag 3 always uses the fixed star tag, and other feeds use the item's own
                        // button tag. Tag 4 with type 1113 is then overridden with the live tag.
                        String buttonTag = item.getFeedTag() == 3 ? "3G_ANDROID_FEED_STAR" : item.getButtonTag();
                        if (newsEvent.getFeedItem().getFeedTag() == 4 && newsEvent.getFeedItem().getType() == 1113) {
                            buttonTag = "3G_ANDROID_LIVEABINDFEED";
                        }
                        RelationUtils.requestWatch(VarComponent.getCurrentActivity(), item.getActorId(), false, callback, buttonTag);
                    }
                }
            });
        } else {
            this.focusRequired = false;
            if (this.focusButton != null) {
                this.focusButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the feed title, or the fallback when the title is empty. The bar keeps no left
     * drawable; the right drawable is the delete icon only when deleteEnabled. A tap on that right
     * drawable runs the event's delete listener.
     */
    private void bindPlugTitle(final NewsfeedEvent newsEvent, String fallbackTitle, int drawableId, boolean deleteEnabled) {
        if (this.plugBarView == null) {
            return;
        }
        String title = newsEvent.getFeedItem().getTitle();
        CompoundDrawablesTextView compoundDrawablesTextView = this.plugBarView;
        if (TextUtils.isEmpty(title)) {
            title = fallbackTitle;
        }
        compoundDrawablesTextView.setText(title);
        // A resource id of 0 means no drawable, so every side but the right one is cleared.
        int drawableRight = deleteEnabled ? R.drawable.newsfeed_recommend_delete_icon : 0;
        this.plugBarView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRight, 0);
        if (deleteEnabled) {
            this.plugBarView.setDrawableClickListener(new CompoundDrawablesTextView.DrawableClickListener() {
                @Override
                public void onDrawableClick(CompoundDrawablesTextView.DrawableClickListener.DrawablePosition target) {
                    switch (target) {
                        case RIGHT:
                            NewsfeedEvent.getDeleteListener(newsEvent.getFeedItem()).onClick(NewsfeedViewBinder.this.plugBarView);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Redraws the like button. The tag "1" or "0" on likeCountView remembers the state last drawn,
     * so the animation runs only when the state changes. For example, two liked calls in a row set
     * progress 0.5 on the first call and skip the second. The count is shown only when positive.
     */
    private void updateLikeView(boolean inInit, boolean likeStatus, int likeCount) {
        if (this.likeCountView != null) {
            if (likeStatus) {
                if (!"1".equals(this.likeCountView.getTag())) {
                    if (inInit) {
                        // During initial binding the icon jumps straight to the liked frame
                        // instead of animating.
                        this.likeLottieIcon.setProgress(0.5f);
                    } else {
                        // Plays the first half of the animation, from unliked to liked.
                        this.likeLottieIcon.setMinAndMaxProgress(0.0f, 0.5f);
                        this.likeLottieIcon.playAnimation();
                    }
                    this.likeCountView.setTag("1");
                    this.likeCountView.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.newsfeed_like));
                }
            } else if (!"0".equals(this.likeCountView.getTag())) {
                if (inInit) {
                    this.likeLottieIcon.setProgress(0.0f);
                } else {
                    // Unliking plays from 0.3 to the end, and the end matches the unliked look set
                    // by progress 0 at init.
                    this.likeLottieIcon.setMinAndMaxProgress(0.3f, 1.0f);
                    this.likeLottieIcon.playAnimation();
                }
                this.likeCountView.setTag("0");
                this.likeCountView.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.newsfeed_unlike));
            }
            if (likeCount > 0) {
                this.likeCountView.setText(Methods.formatCount(likeCount));
                this.likeLottieIcon.setVisibility(View.VISIBLE);
                this.likeCountView.setVisibility(View.VISIBLE);
            } else {
                // A single space, not an empty string, is used when the count is zero.
                this.likeCountView.setText(" ");
            }
        }
    }

    /**
     * Maps a feed type id to a share label: the same label covers several type ids (blog, photo,
     * album, link, video, and so on). Ids that are not listed return null.
     */
    private String getShareTitle(NewsfeedEvent newsEvent) {
        switch (newsEvent.getFeedTypeId()) {
            case 102:
            case 2003:
            case 2032:
            case 2056:
            case 9004:
                return "分享日志";
            case 103:
            case 2004:
            case 2036:
            case 2058:
            case 9005:
                return "分享照片";
            case 104:
            case 2009:
            case 2035:
            case 2057:
            case 9003:
                return "分享相册";
            case 107:
            case 2005:
            case 4005:
            case 9007:
                return "分享链接";
            case 110:
            case 2006:
            case 2055:
            case 9006:
                return "分享视频";
            case 117:
                return "分享直播";
            case 126:
                return "分享BB";
            case 150:
            case 157:
                return "分享名片";
            case 502:
            case 1620:
            case 2008:
            case 2060:
            case 4002:
            case 9002:
                // Status types get a label only when the feed is itself a share (non-zero share
                // source id); an original status returns null.
                return newsEvent.getFeedItem().getShareSourceId() == 0 ? null : "分享状态";
            default:
                return null;
        }
    }

    /**
     * A CollapsibleTextView is stored in titledTextTextView and a TextView in titleView; a view
     * that is both fills both fields. If the id is missing, both fields keep their previous
     * values.
     */
    protected void bindTitleView(View rootView) {
        if (rootView == null) {
            return;
        }
        View v = rootView.findViewById(R.id.text_view_title);
        if (v instanceof CollapsibleTextView) {
            this.titledTextTextView = (CollapsibleTextView) v;
        }
        if (v instanceof TextView) {
            this.titleView = (TextView) v;
        }
    }

    /**
     * Connects LikeManager updates to this row. Both overrides post to the UI thread, redraw the
     * like button, then re-render the liker avatars using the updater itself as the LikeData.
     */
    protected class LikeCountUpdater extends AbsLikeUiUpdater {
        public LikeCountUpdater(LikeData data, Activity mActivity) {
            super(data, null, mActivity);
        }

        @Override
        public void setLiked2(final boolean liked) {
            super.setLiked2(liked);
            Log.e("sam.river111", "setLiked()-liked==" + liked);
            postToUiThread(new Runnable() {
                @Override
                public void run() {
                    NewsfeedViewBinder.this.updateLikeView(true, liked, LikeCountUpdater.this.getHostLikeCount());
                    NewsfeedViewBinder.this.bindLikeUsers(LikeCountUpdater.this);
                }
            });
        }

        @Override
        public void setHostLiked(final boolean liked) {
            super.setHostLiked(liked);
            Log.e("sam.river111", "updaterLiked()-liked==" + liked);
            postToUiThread(new Runnable() {
                @Override
                public void run() {
                    NewsfeedViewBinder.this.updateLikeView(false, liked, LikeCountUpdater.this.getHostLikeCount());
                    NewsfeedViewBinder.this.bindLikeUsers(LikeCountUpdater.this);
                }
            });
        }
    }

    /**
     * Returns null when either the view or the text is null. Otherwise it truncates the text at
     * the end to fit maxLines × textWidth, less room for 14 text-size widths.
     */
    public CharSequence ellipsize(CharSequence charSequence, TextView textView, int maxLines, int textWidth, int rightWidth) {
        if (textView == null || charSequence == null) {
            return null;
        }
        Paint tp = textView.getPaint();
        // With textWidth 300, maxLines 2 and text size 20: 600 − (40 + 240) = 320px. The text size
        // is truncated to an int before it is multiplied.
        int availableWidth = textWidth * maxLines - ((int) tp.getTextSize() * 2 + (int) tp.getTextSize() * 12);
        CharSequence result = TextUtils.ellipsize(charSequence, textView.getPaint(), availableWidth, TextUtils.TruncateAt.END);
        return result;
    }

    /** 打开某个用户(如分享来源)的主页; uid 为0时不响应 */
    protected View.OnClickListener createUserClickListener(final long uid, final String userName) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uid != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", String.valueOf(uid));
                    PersonalIndexActivity.Companion.start(NewsfeedViewBinder.this.activity, bundle);
                }
            }
        };
    }

    /**
     * Ignores actor id 0. For home-recommend items it logs "Hc" before opening the actor's
     * profile, with the uid passed as a string.
     */
    protected View.OnClickListener createUserClickListener(final NewsfeedItem item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getActorId() != 0) {
                    if (NewsfeedEvent.isHomeRecommend(item)) {
                        // The operation log entry is written only for items that
                        // NewsfeedEvent.isHomeRecommend accepts.
                        OpLog.create("Hc").setPosition("HOMERECOM").submit();
                    }
                    if (NewsfeedViewBinder.this.fragment == null || !"PoiNewDetailListFragment".equals(NewsfeedViewBinder.this.fragment.getClass().getSimpleName())) {
                        JsonObject json = NewsfeedUtils.createStatisticsExtra(1);
                        json.put("feedid", item.getId());
                        json.put("stype", item.getType());
                    } else {
                        NewsfeedUtils.createStatisticsExtra(6);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", String.valueOf(item.getActorId()));
                    PersonalIndexActivity.Companion.start(NewsfeedViewBinder.this.activity, bundle);
                }
            }
        };
    }

    /**
     * Factory that subclasses can override to supply their own updater; bindButtons calls it once
     * per bind when the feed has a like id.
     */
    protected LikeCountUpdater createLikeCountUpdater(LikeData likeData) {
        return new LikeCountUpdater(likeData, this.activity);
    }

    /**
     * Long-press menu for the given text, using the activity and the clipboard obtained in the
     * constructor.
     */
    public View.OnLongClickListener createLongClickListener(String content) {
        return new LongClickMenuListener(this.activity, content, this.clipboardManager);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<View> getCachedViews() {
        return this.cachedViews;
    }

    /** 行被回收时要释放图片的视图 */
    public ArrayList<View> getRecycleViews() {
        return getCachedViews();
    }

    /**
     * Non-share content text; subclasses can override it to change what bindContent shows.
     */
    protected SpannableStringBuilder getContentText(NewsfeedEvent newsfeedEvent) {
        NewsfeedItem feed = newsfeedEvent.getFeedItem();
        return feed.getSpannableTitle();
    }

    /**
     * Unlike createUserClickListener, it has no zero check, so it opens a profile for any userId,
     * 0 included.
     */
    public View.OnClickListener createProfileClickListener(final long userId, final String userName) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", String.valueOf(userId));
                PersonalIndexActivity.Companion.start(NewsfeedViewBinder.this.activity, bundle);
            }
        };
    }

    /**
     * feedChanged is computed before currentEvent is replaced, so it reflects whether this is a
     * new event. Header, content, buttons and gift run only when their views were found; the plug
     * bar and bindExtra always run.
     */
    public final void bind(final NewsfeedEvent newsEvent) {
        this.feedChanged = this.currentEvent != newsEvent;
        this.currentEvent = newsEvent;
        // A tap anywhere on the row sets click type 4 and opens the detail view through the
        // event's detail listener.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsEvent.getFeedItem().setClickType(4);
                newsEvent.getDetailClickListener().onClick(v);
            }
        });
        if (this.headView != null) {
            bindHeader(newsEvent);
        }
        if (this.titledTextTextView != null) {
            bindContent(newsEvent);
        }
        if (this.interactionButtons != null) {
            bindButtons(newsEvent);
        }
        if (this.giftTextView != null) {
            bindGiftButton(newsEvent);
        }
        bindPlugBar(newsEvent);
        bindExtra(newsEvent);
        // Runs last because its focusIcon listener forwards to focusButton, which bindHeader's
        // updateFocusButton inflates for tags 3 and 4.
        updateFocusState();
    }

    /**
     * Hidden when NewsfeedUtils.canSendGift rejects the feed type and actor. Otherwise a tap logs
     * "Av" and routes either to the detail view or to the short video player.
     */
    protected void bindGiftButton(final NewsfeedEvent newsEvent) {
        if (!NewsfeedUtils.canSendGift(newsEvent.getFeedItem().getType(), newsEvent.getFeedItem().getActorId())) {
            this.giftTextView.setVisibility(View.GONE);
        } else {
            this.giftTextView.setVisibility(View.VISIBLE);
            this.giftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpLog.create("Av").setPosition("Aa").submit();
                    // Type 1411 opens the short video player with the media id and actor. Every
                    // other type goes to the detail view, with click type 5 for the user's own
                    // feed and 1 for anyone else's.
                    if (newsEvent.getFeedItem().getType() != 1411) {
                        if (newsEvent.getFeedItem().getActorId() == Variables.user_id) {
                            newsEvent.getFeedItem().setClickType(5);
                        } else {
                            newsEvent.getFeedItem().setClickType(1);
                        }
                        newsEvent.getDetailClickListener().onClick(v);
                    } else {
                        ShortVideoPlayTerminalFragment.show(NewsfeedViewBinder.this.activity, newsEvent.getFeedItem().getMediaId(), newsEvent.getFeedItem().getActorId(), 0, true);
                    }
                }
            });
        }
    }

    /**
     * Fills the header from the feed item, wires head, long-press and VIP clicks, sets up the
     * follow button, and shows or hides the more button.
     */
    protected void bindHeader(final NewsfeedEvent newsEvent) {
        final NewsfeedItem feed = newsEvent.getFeedItem();
        LinkedHashMap<String, View.OnClickListener> rightUserButton = newsEvent.getMoreMenuItems();
        boolean isOfficialFeed = feed.getOriginPageId() == FEED_TYPE_ID_A || feed.getOriginPageId() == FEED_TYPE_ID_B;
        boolean useOrginTitle = !TextUtils.isEmpty(feed.getOrginTitle()) && !isOfficialFeed;
        if (feed.getFeedTag() == 4) {
            feed.getExplanation();
        } else if (useOrginTitle) {
            feed.getOrginTitle();
        } else if (newsEvent.getFeedItem().getType() != 501 && newsEvent.getFeedItem().getType() != 708) {
            getShareTitle(newsEvent);
        }
        if (rightUserButton != null) {
            rightUserButton.size();
        }
        // The time text is converted to a String here, so getTimeText must not return null.
        this.headView.setData(feed.getHeadUrl(), feed.getHeadFrameUrl(), feed.isAnchor(), feed.isStar(), feed.getActorName(), feed.isPlanetType(), feed.getPlanetLogoUrl(), feed.getVipIconUrl(), newsEvent.getTimeText().toString(), feed.getNameByPoi(), feed.getOfficialLogo());
        this.headClickListener = new NewsfeedHeadView.OnHeaderClickListener() {
            @Override
            public void onHeadClick() {
                // A head tap reuses the item-based user listener, so actor id 0 is ignored and
                // home-recommend feeds are logged.
                NewsfeedViewBinder.this.createUserClickListener(feed).onClick(NewsfeedViewBinder.this.headView);
            }

            @Override
            public void onHeadLongClick() {
                NewsfeedViewBinder.this.createLongClickListener(feed.getActorName()).onLongClick(NewsfeedViewBinder.this.headView);
            }

            @Override
            public void onVipClick() {
                Bundle args = new Bundle();
                // from-type 6 identifies this entry point to LiveVipService.
                args.putInt("live_vip_from_type_key", 6);
                LiveVipService.open(NewsfeedViewBinder.this.activity, true, null, args);
            }
        };
        this.headView.setOnHeaderClickListener(this.headClickListener);
        updateFocusButton(newsEvent);
        // Feeds with a non-zero tag and type 1113 get no more button, and its listener is cleared
        // so no old event's menu opens from a recycled row.
        if (newsEvent.getFeedItem().getFeedTag() != 0 && newsEvent.getFeedItem().getType() == 1113) {
            this.headMoreButton.setVisibility(View.GONE);
            this.headMoreButton.setOnClickListener(null);
        } else {
            this.headMoreButton.setVisibility(View.VISIBLE);
            if (this.headClickListener != null) {
                this.headMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OpLog.create("At").setPosition("Ac").submit();
                        // Each open builds a new LikeCountUpdater for the popup. It is shown at
                        // the bottom, full portrait width and wrap-content height.
                        NewsfeedMorePW mPW = new NewsfeedMorePW(NewsfeedViewBinder.this.activity, newsEvent, NewsfeedMorePW.FROM_FEED_LIST, NewsfeedViewBinder.this.new LikeCountUpdater(feed.getLikeData(), NewsfeedViewBinder.this.activity), Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mPW.showAtLocation(NewsfeedViewBinder.this.headMoreButton, Gravity.BOTTOM, 0, 0);
                    }
                });
            }
        }
    }

    /**
     * Lays out the bottom bar: like button, comment count and share text. While the event is
     * publishing, it only shows the bar and the state view and returns, so like and comment state
     * are left from any earlier bind.
     */
    protected void bindButtons(NewsfeedEvent newsEvent) {
        if (newsEvent.isPublishing) {
            this.interactionButtons.setVisibility(View.VISIBLE);
            this.stateView.setVisibility(View.VISIBLE);
            return;
        }
        this.stateView.setVisibility(View.GONE);
        int feedType = newsEvent.getFeedTypeId();
        boolean canComment = newsEvent.canComment();
        LikeData likeData = newsEvent.getFeedItem().getLikeData();
        boolean hasLike = likeData != null && !TextUtils.isEmpty(likeData.getLikeId());
        // Type 9008 hides the like icon, count and separator and is treated as having no like.
        if (feedType == 9008) {
            this.likeLottieIcon.setVisibility(View.GONE);
            this.likeCountView.setVisibility(View.GONE);
            this.shortLine.setVisibility(View.GONE);
            hasLike = false;
        }
        // 0 and 8 are View.VISIBLE and View.GONE; the bar is shown when the feed can be commented
        // on or liked.
        this.interactionButtons.setVisibility(canComment || hasLike ? 0 : 8);
        // Non-zero tag with type 1113 hides the whole bar and pads the text on all four sides.
        // Every other feed gets no bottom padding on the text.
        if (newsEvent.getFeedItem().getFeedTag() != 0 && newsEvent.getFeedItem().getType() == 1113) {
            if (this.interactionButtons != null) {
                this.interactionButtons.setVisibility(View.GONE);
            }
            if (this.titledTextTextView != null) {
                this.titledTextTextView.setPadding((int) RenrenApplication.getContext().getResources().getDimension(R.dimen.newsfeed_item_padding_left),
                        (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.newsfeed_item_padding_left),
                        (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.newsfeed_item_padding_left),
                        (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.newsfeed_item_padding_left));
            }
        } else {
            if (this.titledTextTextView != null) {
                this.titledTextTextView.setPadding((int) RenrenApplication.getContext().getResources().getDimension(R.dimen.newsfeed_item_padding_left),
                        (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.newsfeed_item_padding_left),
                        (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.newsfeed_item_padding_left), 0);
            }
        }
        if (hasLike) {
            // A new updater is made and registered with LikeManager on every bind, so a rebound
            // row gets a fresh registration each time.
            LikeCountUpdater updater = createLikeCountUpdater(likeData);
            LikeManager.getInstance().register(updater);
            this.likeTouchListener = new LikeOnTouchListener(updater, 7);
            this.likeClickListener = new LikeOnClickListener(updater, 7);
            // videos that failed review cannot be liked
            if (newsEvent.getFeedItem().mediaType > 0 && newsEvent.getFeedItem().mediaType == 100) {
                if (newsEvent.getFeedItem().auditStatus == 0) {
                    this.likeTextlayout.setOnTouchListener(null);
                    this.likeTextlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Methods.showToast("视频审核未通过", false);
                        }
                    });
                } else {
                    this.likeTextlayout.setOnClickListener(this.likeClickListener);
                }
            } else {
                this.likeTextlayout.setOnClickListener(this.likeClickListener);
            }
            // Draws the current like state without animation and renders the liker avatars.
            updater.setLiked2(updater.isLiked());
        } else {
            // Without a like id, both likeLayout and the like count background are hidden.
            this.likeLayout.setVisibility(View.GONE);
            Methods.setViewVisible(this.likeTextBgLayout, false);
        }
        if (canComment) {
            this.commentTextView.setVisibility(View.VISIBLE);
            if (feedType != 9008) {
                // A positive count is formatted; zero, and every count for type 9008, shows a
                // single space.
                if (newsEvent.getFeedItem().getComment_count() > 0) {
                    this.commentTextView.setText(String.valueOf(Methods.formatCommentCount(newsEvent.getFeedItem().getComment_count())));
                } else {
                    this.commentTextView.setText(" ");
                }
            } else {
                this.commentTextView.setText(" ");
            }
        } else {
            this.commentTextView.setVisibility(View.GONE);
        }
        // The share text is hidden for every feed.
        this.shareTextView.setVisibility(View.GONE);
    }

    /**
     * Tag 0 hides the bar. Tags 1, 2, 3, 4 and 6 show it with a fixed fallback title, and only 3,
     * 4 and 6 get the delete icon. Any other non-zero tag inflates the bar and then hides it
     * again.
     */
    protected void bindPlugBar(final NewsfeedEvent newsEvent) {
        int feedTag = newsEvent.getFeedItem().getFeedTag();
        if (feedTag != 0) {
            if (this.plugBarView == null) {
                this.plugBarView = (CompoundDrawablesTextView) ((ViewStub) this.rootView.findViewById(R.id.plug_bar_stub)).inflate();
            }
            this.plugBarView.setVisibility(View.VISIBLE);
            if (feedTag == 1) {
                bindPlugTitle(newsEvent, "关注内容", R.drawable.newsfeed_plug_icon, false);
                return;
            }
            if (feedTag == 2) {
                bindPlugTitle(newsEvent, "推荐", R.drawable.newsfeed_icon_recommend_feed, false);
                return;
            }
            if (feedTag == 3) {
                bindPlugTitle(newsEvent, "原创红人推荐", R.drawable.newsfeed_icon_hongren_feed, true);
                return;
            }
            if (feedTag == 4) {
                int drawableId;
                String title;
                // Within tag 4, type 1113 gets the live recommendation title and icon, and every
                // other type gets the hot recommendation one.
                if (newsEvent.getFeedItem().getType() == 1113) {
                    drawableId = R.drawable.newsfeed_icon_recommend_live;
                    title = "实时视频直播推荐";
                } else {
                    drawableId = R.drawable.newsfeed_recommend_plug_default_icon;
                    title = "热门推荐";
                }
                bindPlugTitle(newsEvent, title, drawableId, true);
                return;
            }
            if (feedTag == 6) {
                bindPlugTitle(newsEvent, "过往的今天", R.drawable.newsfeed_icon_recommend_pass, true);
                return;
            }
            this.plugBarView.setVisibility(View.GONE);
        } else {
            if (this.plugBarView != null) {
                this.plugBarView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Share binders show the item's share content, or nothing when it has none. Others use
     * getContentText. Empty or null text hides the view.
     */
    protected void bindContent(final NewsfeedEvent newsEvent) {
        if (this.titledTextTextView == null) {
            return;
        }
        SpannableStringBuilder builder;
        if (this.isShare) {
            if (newsEvent.getFeedItem().hasShareContent()) {
                builder = newsEvent.getFeedItem().getShareContent();
            } else {
                builder = null;
            }
        } else {
            builder = getContentText(newsEvent);
        }
        if (!TextUtils.isEmpty(builder)) {
            this.titledTextTextView.setVisibility(View.VISIBLE);
            // While the event is publishing, ClearMovementMethod is used in place of the link
            // movement method.
            if (newsEvent.isPublishing) {
                this.titledTextTextView.setMovementMethod(ClearMovementMethod.getInstance());
            } else {
                this.titledTextTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
            }
            // A long press offers the plain text of the shown content for copying.
            this.titledTextTextView.setOnLongClickListener(createLongClickListener(builder.toString()));
            // Tapping the non-link text sets click type 4 and opens the detail view, the same as a
            // tap on the row.
            this.titledTextTextView.setClickableSpan(new TextViewClickableSpan(NewsfeedUtils.getColor(R.color.vc_0_0_1_newsfeed_item_black), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsfeedViewBinder.this.currentEvent.getFeedItem().setClickType(4);
                    newsEvent.getDetailClickListener().onClick(v);
                }
            }));
            NewsfeedItem item = newsEvent.getFeedItem();
            // original status posts may show more lines before collapsing
            if (item != null && (item.getType() == 4002 || item.getType() == 502 || item.getType() == 2008 || item.getType() == 9002
                    || item.getType() == 1620 || item.getType() == 2060) && item.getShareSourceId() == 0L) {
                // The feed id is passed along with the line limit: 8 lines for these original
                // status types, 5 for everything else.
                this.titledTextTextView.setCollapsibleText(builder, item.getId(), 8);
            } else {
                this.titledTextTextView.setCollapsibleText(builder, newsEvent.getFeedItem().getId(), 5);
            }
        } else {
            this.titledTextTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Cleared on each follow-button click and set after a successful follow; subclasses can read
     * it.
     */
    protected boolean focusClicked;

    /**
     * bind does not call this method; callers invoke it separately. Outside logged-out mode, the
     * button is hidden. In logged-out mode, a press stores the feed's actor as a follow target.
     */
    public void bindFocusWithoutLogin(final NewsfeedEvent newsEvent) {
        Log.i("kp", "isComeFromWithoutLogin:" + this.fromWithoutLogin);
        TextView focusTextView = (TextView) this.rootView.findViewById(R.id.foucus_without_login_btn);
        if (this.fromWithoutLogin) {
            if (focusTextView != null) {
                focusTextView.setVisibility(View.VISIBLE);
                focusTextView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_DOWN is handled and consumed. Every other action returns
                        // false.
                        if (event.getAction() != MotionEvent.ACTION_DOWN) {
                            return false;
                        }
                        OpLog.create("Zh").setPosition("Ca").submit();
                        NewsfeedItem feedItem = newsEvent.getFeedItem();
                        Log.i("kp", "focusTargetId=" + feedItem.getActorId());
                        try {
                            JSONArray array = new JSONArray();
                            JSONObject object = new JSONObject();
                            // Saves an array with one object; actor 42 gives
                            // [{"focusTargetId":42}]. A JSONException is only printed and the
                            // press is still consumed.
                            object.put("focusTargetId", feedItem.getActorId());
                            array.put(object);
                            SettingManager.getInstance().setWithoutLoginFocusTargets(array.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
            }
        } else if (focusTextView != null) {
            focusTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for feeds without a like id. Other feeds hide the follow icon and likeLayout,
     * except tag 3/4 feeds that are not followed, which show them. Any other relation status
     * leaves both views as they were.
     */
    private void updateFocusState() {
        if (this.currentEvent == null || this.currentEvent.getFeedItem() == null || this.currentEvent.getFeedItem().getLikeData() == null || TextUtils.isEmpty(this.currentEvent.getFeedItem().getLikeData().getLikeId())) {
            return;
        }
        NewsfeedItem feedItem = this.currentEvent.getFeedItem();
        boolean isPublicNumber = feedItem.getFeedTag() == 3 || feedItem.getFeedTag() == 4;
        if (!isPublicNumber) {
            Methods.setViewVisible(this.likeLayout, false);
            Methods.setViewVisible(this.focusIcon, false);
        } else if (this.currentEvent.relationStatus == RelationStatus.NO_WATCH) {
            this.focusIcon.setImageResource(R.drawable.feed_btn_no_focus);
            Methods.setViewVisible(this.focusIcon, true);
            Methods.setViewVisible(this.likeLayout, true);
            this.focusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reuses the follow logic and listener that updateFocusButton attached to
                    // focusButton.
                    NewsfeedViewBinder.this.focusButton.performClick();
                }
            });
        }
    }

    /**
     * Only the argument is null-checked; the lookups go through the rootView field, which the
     * constructor also passes in as the argument.
     */
    protected void bindHeadViews(View rootView) {
        if (rootView == null) {
            return;
        }
        this.headView = (NewsfeedHeadView) this.rootView.findViewById(R.id.newsfeed_head_region);
        this.headRegionLayout = this.rootView.findViewById(R.id.newsfeed_item_region_head_layout);
        this.headMoreButton = (SelectorImageView) this.rootView.findViewById(R.id.head_more_btn);
    }

    /**
     * Finds the liker avatar row and its count views in rootView. Like bindHeadViews, it checks
     * only the argument for null.
     */
    protected void bindLikeRegion(View rootView) {
        if (rootView == null) {
            return;
        }
        this.likeRegionLayout = (FrameLayout) this.rootView.findViewById(R.id.layout_like);
        this.likeCountText = (TextView) this.rootView.findViewById(R.id.like_user_count);
        this.likeCountText1 = (TextView) this.rootView.findViewById(R.id.like_total_count);
        this.likeTextBgLayout = (RelativeLayout) rootView.findViewById(R.id.like_user_count_layout);
        this.likeTextNobel = (TextView) this.rootView.findViewById(R.id.like_user_count_tv);
        this.likeItemViewHolderNo1 = (NewsfeedLikeItemView) this.rootView.findViewById(R.id.like_user_count_No_1_view);
        if (this.likeTextBgLayout != null) {
            // An empty listener makes the view clickable, so taps on it are consumed and do not
            // reach the row's detail listener.
            this.likeTextBgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * rootView here is the interaction bar container, not the row root. commentButton and
     * shareButton become aliases of the text views found in it.
     */
    protected void bindInteractionViews(View rootView) {
        if (rootView == null) {
            return;
        }
        this.likeIcon = (ImageView) rootView.findViewById(R.id.like_icon);
        this.likeLayout = (LinearLayout) rootView.findViewById(R.id.like_layout);
        this.likeTextlayout = (LinearLayout) rootView.findViewById(R.id.buttons_layout_right_like);
        this.likeLottieIcon = (LottieAnimationView) rootView.findViewById(R.id.like_lottie_icon);
        this.likeCountView = (TextView) rootView.findViewById(R.id.like_count);
        this.giftTextView = (TextView) rootView.findViewById(R.id.feed_gift_text);
        this.commentTextView = (TextView) rootView.findViewById(R.id.feed_comment_text);
        this.shareTextView = (TextView) rootView.findViewById(R.id.feed_share_text);
        this.commentButton = this.commentTextView;
        this.shareButton = this.shareTextView;
        this.shortLine = (ImageView) rootView.findViewById(R.id.short_line);
        this.stateView = rootView.findViewById(R.id.xiang_state);
        this.focusIcon = (ImageView) rootView.findViewById(R.id.focus_iv);
        // Only views that pass the layer-type check in cacheHardwareLayerView join cachedViews.
        cacheHardwareLayerView(this.giftTextView);
        cacheHardwareLayerView(this.likeCountView);
        cacheHardwareLayerView(this.commentTextView);
        cacheHardwareLayerView(this.shareTextView);
        cacheHardwareLayerView(this.stateView);
    }

    private View createLikeItemView(int index) {
        // Avatars are created with the activity context and are 24x28dp.
        NewsfeedLikeItemView newsfeedLikeItemView = new NewsfeedLikeItemView(this.activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Methods.dpToPx(24), Methods.dpToPx(28));
        // Each avatar sits top-left, 24x28dp, shifted right by its index times
        // ITEM_SPACING; index 3 at density 2 sits at 174px.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.leftMargin = ITEM_SPACING * index;
        newsfeedLikeItemView.setLayoutParams(layoutParams);
        return newsfeedLikeItemView;
    }

    /**
     * Shows who liked the feed. Without a like id or any liker, it hides the region and the count
     * background.
     */
    protected void bindLikeUsers(final LikeData likeData) {
        int N;
        if (this.likeRegionLayout == null) {
            return;
        }
        if (likeData == null || TextUtils.isEmpty(likeData.getLikeId())) {
            Methods.setViewVisible(this.likeRegionLayout, false);
            Methods.setViewVisible(this.likeTextBgLayout, false);
            return;
        }
        List<LikeUser> users = likeData.getLikeUsers();
        int likeCount = likeData.getTotalCount();
        boolean showLikeUsers = users != null && users.size() > 0;
        if (!showLikeUsers) {
            Methods.setViewVisible(this.likeRegionLayout, false);
            Methods.setViewVisible(this.likeTextBgLayout, false);
            return;
        }
        // When the first liker is non-null, it fills the single top-liker view and the total
        // count, hides the region and returns. The avatar row below runs only when that first
        // entry is null.
        final LikeUser likeUser = users.get(0);
        if (likeUser != null) {
            Methods.setViewVisible(this.likeTextBgLayout, false);
            Methods.setViewVisible(this.likeRegionLayout, false);
            Methods.setViewVisible(this.likeCountText, false);
            String status = Methods.formatCount(likeUser.status);
            this.likeItemViewHolderNo1.setData(likeUser.headUrl, status, false, 0);
            this.likeTextNobel.setText(Methods.formatCount(likeCount));
            return;
        }
        // N is the smaller of the liker count and MAX_LIKE_AVATARS; 3 likers with a limit of 10
        // give N = 3.
        if (users.size() < MAX_LIKE_AVATARS) {
            N = users.size();
        } else {
            N = MAX_LIKE_AVATARS;
        }
        int childCount = this.likeRegionLayout.getChildCount();
        int wantedCount = N + 1;
        if (childCount < wantedCount) {
            // Starting at childCount − 1 counts the avatars already present. From 1 child with N 3
            // it adds indexes 0..2, giving 4 children. From 2 children it adds indexes 1..2, also
            // giving 4.
            for (int i = childCount - 1; i < N; i++) {
                View view = createLikeItemView(i);
                this.likeRegionLayout.addView(view);
                Log.d("lmr", "add like view, i is " + i);
            }
        } else {
            // Surplus avatars from an earlier bind with more likers are hidden, not removed.
            for (int i2 = wantedCount; i2 < childCount; i2++) {
                View v = this.likeRegionLayout.getChildAt(i2);
                Methods.setViewVisible(v, false);
            }
        }
        int i3 = 0;
        while (i3 < N) {
            // child 0 is not an avatar, avatars start at index 1
            View item = this.likeRegionLayout.getChildAt(i3 + 1);
            if (item instanceof NewsfeedLikeItemView) {
                NewsfeedLikeItemView holder = (NewsfeedLikeItemView) item;
                Methods.setViewVisible(holder, true);
                LikeUser user = users.get(i3);
                String status = Methods.formatCount(user.status);
                // Each avatar opens its user's profile, and its position index goes to setData.
                holder.setOnClickListener(createProfileClickListener(user.userId, user.name));
                holder.setData(user.headUrl, status, false, i3);
            } else {
                Log.e("NewsfeedViewBinder", "likeRegion.getChildAt()  at postion " + i3 + " is not  newsfeedLikeItemViewHolder");
            }
            i3++;
        }
        // When the total exceeds the row limit, the count is placed just after the last avatar.
        // With N 10 and a 58px step, its left margin is 580px.
        if (likeCount > MAX_LIKE_AVATARS) {
            FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) this.likeCountText.getLayoutParams();
            layoutParam.leftMargin = ITEM_SPACING * N;
            this.likeCountText.setVisibility(View.VISIBLE);
            this.likeCountText.setText(Methods.formatCount(likeCount));
            // Empty listener so a tap on the count is consumed and does not open the detail view.
            this.likeCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            this.likeCountText.setVisibility(View.GONE);
        }
        Methods.setViewVisible(this.likeRegionLayout, true);
        // Also consumes taps so the avatar row does not trigger the row's detail listener.
        this.likeRegionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
