/*
 * Queues arriving viewer-entry notices and plays them one at a time as a banner that slides in
 * from the left, stays for the entry's showDuration, and slides back out. addComment wraps each
 * LiveCommentData in a LiveComingAnim and adds it to animQueue. scheduleNext posts showNextAnim
 * after nextPlayTime; showNextAnim takes the head entry, fills the views through displayAnim, then
 * calls showAnim to slide the banner in and schedule the slide-out. The active and readyForNext
 * flags gate every step, and readyForNext becomes true again only when a slide-out finishes.
 * setGiftShowManager must be called before any entry reaches playGiftAnim or playPlanetApngOnUi,
 * because both dereference giftShowManager without a null check.
 */
package com.meltavex.mobile.android.live;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.event.EventCenter;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.live.car.utils.LiveCarUtil;
import com.meltavex.mobile.android.live.comment.FrameAnimation;
import com.meltavex.mobile.android.live.comment.LiveComingAnim;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.mobile.android.live.giftanim.ApngDownloadInfo;
import com.meltavex.mobile.android.live.giftanim.ApngDownloadManager;
import com.meltavex.mobile.android.live.giftanim.GiftAnim;
import com.meltavex.mobile.android.live.giftanim.GiftAnimItem;
import com.meltavex.mobile.android.live.giftanim.OnApngDownloadListener;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.utils.VerticalImageSpan;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.mobile.android.view.apng.assist.FileUtils;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingDeque;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Holds the view references, the pending queue and the timing state for one banner. It is driven
 * from the main-thread handler through scheduleNext and is shut down by release or hideQuietly.
 */
public class LiveComingViewManager {
    /**
     * Held weakly so the activity can be collected. displayAnim and scheduleNext check it first,
     * and when it is cleared scheduleNext turns the manager inactive.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Only used in playGiftAnim, where the value 2 together with hasLuckyGift skips the default
     * gift playback for level-0 entries.
     */
    private final int clientType;
    /**
     * Master switch: when false, showNextAnim, showAnim's slide-in, slideOutIfActive and
     * scheduleNext do nothing. It is cleared by release, hideQuietly, or scheduleNext finding the
     * activity gone, and restored by reset.
     */
    public boolean active = true;
    /**
     * True while no banner is on screen. showNextAnim and slideIn's start callback clear it, and
     * slideOut's end callback sets it again, so a new entry cannot start while one is showing.
     */
    public boolean readyForNext = true;
    /**
     * Duration in ms of one slide-in or slide-out. It also enters nextPlayTime, where it is
     * counted twice because each entry slides in once and out once.
     */
    public long animDuration = 1000L;
    /**
     * Delay used by scheduleNext before the next poll. It is 0 until the first entry is shown, so
     * the first scheduled poll runs as soon as the handler gets to it.
     */
    private long nextPlayTime = 0;

    /**
     * The banner container found by id inside the view passed to the constructor. release sets it
     * to null, which is why slideOut and scheduleNext check it.
     */
    private View rootView;
    private View liveSubView;

    private TextView userLevelIcon;
    private TextView userNameView;
    private ImageView upLineView;
    private ImageView downLineView;
    private ImageView enterLayerView;

    private ImageView medalView;
    private AutoAttachRecyclingImageView nobilityIconView;
    private AutoAttachRecyclingImageView vipIconView;

    /**
     * Built once in the constructor and reused as the guardian icon inside every name span that
     * shows a guard honor.
     */
    private VerticalImageSpan guardianSpan;
    /**
     * Reassigned by each loadVipLogoSpan callback and attached to the last placeholder character
     * of currentText.
     */
    public VerticalImageSpan vipLogoSpan;
    /**
     * Pixel size of the VIP logo drawable in name spans, set from 17 by 12 dp before the
     * drawable's bounds are applied.
     */
    public int vipLogoWidth;
    public int vipLogoHeight;
    /**
     * Pixel size of the planet logo drawable in showPlanetEntry, set from 19 by 15 dp.
     */
    public int planetLogoWidth;
    public int planetLogoHeight;
    private TextView enterHintView;
    private ApngSurfaceView planetApngSurfaceView;

    private LiveGiftShowManager giftShowManager;
    private ApngDownloadManager apngDownloadManager;

    private static final String logTag = "LiveComingViewManager";
    /**
     * Fallback translation ratios used by animateLines when a measured ratio falls outside its
     * allowed range. The down-line value is negative because that line moves left.
     */
    private static final float defaultUpLineRatio = 0.7f;
    private static final float defaultDownLineRatio = -0.7f;
    private static final float defaultEnterLayerRatio = 0.6f;

    /**
     * Text size applied to the name view in the compact layout only. setLargeTextSize switches it
     * between textSizeSmall and textSizeLarge.
     */
    public int textSize = 12;
    /**
     * FIFO of pending entries: addComment appends at the tail and showNextAnim polls the head. Its
     * unbounded blocking deque accepts additions from any thread, and release empties it.
     */
    private final LinkedBlockingDeque<LiveComingAnim> animQueue = new LinkedBlockingDeque<LiveComingAnim>();
    public static final int textSizeSmall = 12;
    public static final int textSizeLarge = 15;

    /**
     * The name span last built by setUserNameText. The asynchronous VIP logo callback in
     * loadVipLogoSpan writes its span into the final character of this same object.
     */
    private SpannableString currentText = null;

    /**
     * The three honor names matched by the switch in displayAnim to choose the medal background
     * drawable and frame array. Any other non-empty name still gets the medal layout, but with -1
     * ids.
     */
    public static final String kingMedalName = "神圣王者";
    public static final String silverMedalName = "白银神圣骑士";
    public static final String bronzeMedalName = "青铜神圣骑士";

    /**
     * initViews runs only after rootView is assigned, because every view lookup goes through
     * rootView. The guardian span uses the activity that is live at construction time.
     */
    public LiveComingViewManager(WeakReference<Activity> activityRef, View containerView, int clientType) {
        this.activityRef = activityRef;
        this.rootView = containerView.findViewById(R.id.my_outer_view);
        initViews();
        guardianSpan = new VerticalImageSpan(activityRef.get(),
                R.drawable.live_room_comment_guardian_icon, 1);
        this.clientType = clientType;
    }

    /**
     * Chooses between the two layouts: a non-empty vipHonorName selects the tall medal layout, and
     * anything else selects the compact one.
     */
    private boolean hasMedalName(LiveComingAnim dataHolder) {
        return !TextUtils.isEmpty(dataHolder.vipHonorName);
    }

    /**
     * Posted by showAnim to run after the display time. Checking active here stops the slide-out
     * on a manager that has been released or hidden in the meantime.
     */
    private void slideOutIfActive() {
        if (active) {
            slideOut();
        }
    }

    /**
     * Posted by slideIn at twice the display time so the medal-layout hint text does not linger
     * into a later entry.
     */
    private void clearEnterHint() {
        enterHintView.setText("");
    }

    /**
     * Plays only the first APNG item and forces its sizeLevel to 1. The surface view is made
     * visible only when that item exists.
     */
    private void playPlanetApng(final LiveComingAnim dataHolder) {
        GiftAnimItem[] planetApngAnimItems = dataHolder.planetInfo.planetApngAnimItems;
        if (planetApngAnimItems[0] != null) {
            planetApngAnimItems[0].sizeLevel = 1;
            planetApngSurfaceView.enqueue(planetApngAnimItems[0]);
            planetApngSurfaceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only when the previous banner has slid out and the manager is active. An empty queue or
     * a dead activity ends the call without changing any state.
     */
    private void showNextAnim() {
        if (readyForNext && active) {
            LiveComingAnim anim = animQueue.pollFirst();
            if (anim == null) {
                return;
            }
            if (!LiveVideoUtils.isActivityAlive(activityRef.get())) {
                return;
            }
            // The entry is laid out before the visibility check, so a hidden low-level entry is
            // still removed from the queue and its views are still filled.
            displayAnim(anim);
            // A compact entry below level 1 stays hidden, so it is not slid in.
            if (!hasMedalName(anim) && anim.consumeLevel.level < 1) {
                return;
            }
            // Cleared here and not only in slideIn's start callback, so a scheduleNext call that
            // arrives before the animation begins cannot start a second entry.
            readyForNext = false;
            showAnim(anim.showDuration, anim.animType);
            // 下一次展示时间间隔（ms）= 当前展示时间 + 2个动画持续时间
            nextPlayTime = anim.showDuration + (animDuration << 1);
        }
    }

    /**
     * Builds the frame animation for the medal background. A saleHonorName color takes precedence
     * over the resource array id, and the end listener suspends the animation instead of letting
     * it loop.
     */
    private void startMedalFrameAnim(final LiveComingAnim dataHolder,
            final ImageView ivMedalBcgAnim, final int finalBcgAnimArrId) {
        final FrameAnimation frameAnim;
        String color = dataHolder.saleHonorName;
        // By this point displayAnim has already prefixed saleHonorName with '#', so
        // Color.parseColor receives a hex color string.
        if (color != null) {
            frameAnim = new FrameAnimation(ivMedalBcgAnim, Color.parseColor(color), 50,
                    false);
        } else {
            frameAnim = new FrameAnimation(ivMedalBcgAnim, finalBcgAnimArrId, 50,
                    false);
        }
        frameAnim.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                frameAnim.suspend();
            }

            @Override
            public void onAnimationRepeat() {
            }
        });
    }

    /**
     * Sets the decoration views for the entry's animType. Type 2 hides the two lines and the
     * layer; type 8 hides the lines and shows the layer with the planet background; type 4 shows
     * all three. Any other type leaves the views as they were.
     */
    private void applyLineVisibility(int animType) {
        if (animType == 2) {
            if (upLineView != null && upLineView.getVisibility() == View.VISIBLE) {
                upLineView.setVisibility(View.GONE);
            }
            if (downLineView != null && downLineView.getVisibility() == View.VISIBLE) {
                downLineView.setVisibility(View.GONE);
            }
            if (enterLayerView != null && enterLayerView.getVisibility() == View.VISIBLE) {
                enterLayerView.setVisibility(View.GONE);
            }
        } else if (animType == 8) {
            if (upLineView != null && upLineView.getVisibility() == View.VISIBLE) {
                upLineView.setVisibility(View.GONE);
            }
            if (downLineView != null && downLineView.getVisibility() == View.VISIBLE) {
                downLineView.setVisibility(View.GONE);
            }
            // The planet layer background is applied only when the layer was hidden. A layer that
            // is already visible keeps whatever background it had.
            if (enterLayerView != null && enterLayerView.getVisibility() == View.GONE) {
                enterLayerView.setVisibility(View.VISIBLE);
                enterLayerView.setBackgroundResource(R.drawable.live_enter_planet_anim_layer);

            }
        }
        else if (animType == 4) {
            if (upLineView != null && upLineView.getVisibility() == View.GONE) {
                upLineView.setVisibility(View.VISIBLE);
            }
            if (downLineView != null && downLineView.getVisibility() == View.GONE) {
                downLineView.setVisibility(View.VISIBLE);
            }
            if (enterLayerView != null && enterLayerView.getVisibility() == View.GONE) {
                enterLayerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Compact-layout path for planetType 1. It starts the planet APNG (from cache, or after a
     * download), loads the planet logo into a span that becomes part of the name text, and colors
     * the banner background.
     */
    private void showPlanetEntry(final String userName, final LiveComingAnim dataHolder, int level) {
        LoadOptions options = new LoadOptions();
        options.imageOnFail = R.drawable.planet_nobility_default_icon;
        options.resContext = activityRef.get();
        planetLogoWidth = Methods.dpToPx(19);
        planetLogoHeight = Methods.dpToPx(15);
        String url = dataHolder.planetInfo.dynamicPngUrl;
        // A cached file is played at once. Otherwise the file is downloaded to a temporary path,
        // committed into the cache, and only then played.
        if (ApngDownloadUtil.isCached(url)) {
            dataHolder.planetInfo.planetApngAnimItems[0].tag = ApngDownloadUtil.getCachePath(url);
            playPlanetApngOnUi(dataHolder);
        } else {
            String tmpFilePath = ApngDownloadUtil.getTempPath(url);
            ApngDownloadInfo info = new ApngDownloadInfo();
            info.url = url;
            info.filePath = tmpFilePath;
            // 下载apng
            try {
                apngDownloadManager.download(info, tmpFilePath, new OnApngDownloadListener() {

                    @Override
                    public void onFileExists(ApngDownloadInfo info) {
                        dataHolder.planetInfo.planetApngAnimItems[0].tag = ApngDownloadUtil.getCachePath(url);
                        playPlanetApngOnUi(dataHolder);
                    }

                    @Override
                    public void onDownloadSuccess(ApngDownloadInfo info, String filePath) {
                        // commitTempFile moves the download into the cache. A null result means
                        // the commit failed, so both the temporary file and any cache file at that
                        // path are deleted and nothing is played.
                        if (ApngDownloadUtil.commitTempFile(new File(filePath), url) != null) {
                            dataHolder.planetInfo.planetApngAnimItems[0].tag = ApngDownloadUtil.getCachePath(url);
                            playPlanetApngOnUi(dataHolder);
                        } else {
                            FileUtils.deleteFile(new File(filePath));
                            FileUtils.deleteFilePath(ApngDownloadUtil.getCachePath(url));
                        }
                    }

                    @Override
                    public void onDownloadFailed(ApngDownloadInfo info, String filePath) {
                        FileUtils.deleteFile(new File(filePath));
                    }
                });
            } catch (NullPointerException e) {
                Methods.logInfo(logTag, "the input parameter of addDownloadTask method be null");
            }
        }
        // A throwaway image view is used only to fetch the logo drawable. Both the success and the
        // failure callback end in setUserNameText, so the name line is filled either way.
        new AutoAttachRecyclingImageView(RenrenApplication.getContext())
                .loadImage(dataHolder.planetInfo.planetLogo, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String s, RecyclingImageView recyclingImageView,
                            LoadOptions loadOptions,
                            Drawable drawable, boolean b) {
                        drawable.setBounds(0, 0, planetLogoWidth, planetLogoHeight);
                        VerticalImageSpan planetImgSpan = new VerticalImageSpan(drawable);
                        setUserNameText(userName, planetImgSpan, dataHolder);
                    }

                    @Override
                    public void onLoadingFailed(String s, RecyclingImageView recyclingImageView,
                            LoadOptions loadOptions,
                            FailReason failReason) {
                        VerticalImageSpan planetImgSpan = new VerticalImageSpan(
                                RenrenApplication.getContext(),
                                R.drawable.planet_nobility_default_icon);
                        setUserNameText(userName, planetImgSpan, dataHolder);
                    }

                    @Override
                    public void onLoadingCancelled(String s,
                            RecyclingImageView recyclingImageView,
                            LoadOptions loadOptions) {
                    }

                    @Override
                    public void onLoadingProgress(int currentSize, int totalSize) {
                    }

                    @Override
                    public void onLoadingStarted(String s, RecyclingImageView recyclingImageView,
                            LoadOptions loadOptions) {
                    }

                    @Override
                    public boolean onNeedProgress() {
                        return false;
                    }
                });
        // An explicit planet background color takes precedence; otherwise the banner uses the
        // consume-level color. Both use a rounded drawable with a radius value of 15.
        if (!TextUtils.isEmpty(dataHolder.planetInfo.backgroundColor)) {
            GradientDrawable drawable = ProfileIconUtils.createRoundedBackground(15,
                    Color.parseColor(dataHolder.planetInfo.backgroundColor));
            liveSubView.setBackgroundDrawable(drawable);
        } else {
            GradientDrawable drawable = ProfileIconUtils.createRoundedBackground(15,
                    ProfileIconUtils.getInstance().getLevelColor(dataHolder.consumeLevel.levelColor, level));
            liveSubView.setBackgroundDrawable(drawable);
        }
        ProfileIconUtils.getInstance().setConsumeLevelWithFontSize(dataHolder.consumeLevel,
                userLevelIcon, 9);
    }

    /**
     * Measures with UNSPECIFIED specs because the banner may not have been laid out yet. The
     * natural widths then give how far each decoration travels, as a fraction of the parent's
     * width.
     */
    private void animateLines(final long during, final int animType) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        liveSubView.measure(w, h);
        upLineView.measure(w, h);
        downLineView.measure(w, h);

        float viewWidth = liveSubView.getMeasuredWidth();
        float upLineViewWidth = upLineView.getMeasuredWidth();
        float downLineViewWidth = downLineView.getMeasuredWidth();

        // With a 300 px banner, a 60 px up line and dpToPx(15) returning 45, the ratio is (300 -
        // 60 - 45) / 300 = 0.65, so the line travels 65% of the parent width to the right.
        float upLineRatio = (viewWidth - upLineViewWidth - Methods.dpToPx(15)) / viewWidth;
        // Negated so the down line travels left. With the same 300 px banner, a 60 px line and 60
        // px from dpToPx(20), the ratio is -(300 - 60 - 60) / 300 = -0.6.
        float downLineRatio = -(viewWidth - downLineViewWidth - Methods.dpToPx(20)) / viewWidth;
        float enterLayerRatio;
        // Type 8 reserves 130 + 10 dp of the width for the layer's travel, and other types reserve
        // 100 + 10 dp. A 300 px banner with dpToPx giving 330 px for type 8 would make the ratio
        // negative, and the check below then replaces it.
        if (animType == 8) {
            enterLayerRatio = (viewWidth - Methods.dpToPx(130) - Methods.dpToPx(10)) / viewWidth;
        }
        else {
            enterLayerRatio = (viewWidth - Methods.dpToPx(100) - Methods.dpToPx(10)) / viewWidth;
        }
        // Each ratio must lie strictly inside (0, 1), or (-1, 0) for the down line. A banner
        // narrower than the subtracted widths produces an out-of-range value, and the matching
        // default is used instead.
        if (upLineRatio >= 1.0 || upLineRatio <= 0) {
            upLineRatio = defaultUpLineRatio;
        }
        if (downLineRatio <= -1.0 || downLineRatio >= 0) {
            downLineRatio = defaultDownLineRatio;
        }
        if (enterLayerRatio >= 1.0 || enterLayerRatio <= 0) {
            enterLayerRatio = defaultEnterLayerRatio;
        }

        Methods.logInfo(logTag, "upLineRatio: " + upLineRatio + ", downLineRatio:" + downLineRatio
                + ", enterLayerRatio:" + enterLayerRatio);

        // Type 4 moves both lines and the layer over the whole display time. Each end listener
        // hides its own view, so the decorations disappear once they have crossed the banner.
        if (animType == 4) {
            TranslateAnimation upLineViewAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, upLineRatio,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0
            );
            TranslateAnimation downLineViewAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, downLineRatio,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0
            );
            TranslateAnimation layerAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, enterLayerRatio,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0
            );
            upLineViewAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    upLineView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            downLineViewAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    downLineView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            layerAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    enterLayerView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            upLineViewAnim.setDuration(during);
            downLineViewAnim.setDuration(during);
            layerAnim.setDuration(during);
            upLineView.startAnimation(upLineViewAnim);
            downLineView.startAnimation(downLineViewAnim);
            enterLayerView.startAnimation(layerAnim);
        }

        // Type 8 moves only the layer. applyLineVisibility has already hidden the two lines for
        // this type.
        if (animType == 8) {
            TranslateAnimation layerAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, enterLayerRatio,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0
            );
            layerAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    enterLayerView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            layerAnim.setDuration(during);
            enterLayerView.startAnimation(layerAnim);
        }
    }

    /**
     * Appends the fixed entry suffix in the pressed-white color after the name already in the
     * view. The transparent highlight keeps taps from tinting the text.
     */
    private void showDefaultEnterText() {
        SpannableString span2 = new SpannableString("进入直播间");
        span2.setSpan(new ForegroundColorSpan(RenrenApplication.getContext().getResources()
                .getColor(R.color.white_pressed)), 0, span2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userNameView.append(span2);
        userNameView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Appends the planet name, the clickable planetUrl and the fixed five-character suffix to the
     * name view. planetName is rewritten in place (a leading space when present, empty when null),
     * and planetUrl must be non-null because its length is read.
     */
    private void appendClickableName(final LiveComingAnim dataHolder) {
        if (dataHolder.planetName == null) {
            dataHolder.planetName = "";
        }else {
            dataHolder.planetName = " "+dataHolder.planetName;
        }
        // For planetName "Rover" and planetUrl "Jet": planetName becomes " Rover" (6), so start =
        // 6, end = 9 and endStart = 14. The text is " RoverJet" plus the suffix, and the suffix
        // spans 9 to 14.
        int start = dataHolder.planetName.length();
        int end = start+dataHolder.planetUrl.length();
        int endStart = end+5;
        SpannableString spannableString = new SpannableString(dataHolder.planetName + dataHolder.planetUrl + "进入直播间");
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), endStart - 5, endStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span1 = new ForegroundColorSpan(RenrenApplication.getContext().getResources()
                .getColor(R.color.white_pressed));
        spannableString.setSpan(span1, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(RenrenApplication.getContext().getResources()
                .getColor(R.color.white_pressed));
        spannableString.setSpan(span2, endStart - 5, endStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the planetUrl range is clickable. Its paint is forced to white with no underline,
        // so it matches the text around it while forwarding taps to LiveCarUtil.
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NotNull View widget) {
                LiveCarUtil.onCarNameClick(widget, dataHolder.vipLevel, dataHolder.giftLevel);
            }

            @Override
            public void updateDrawState(@NotNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(false);  //去掉下划线
            }
        };
        spannableString.setSpan(clickSpan, start, start + dataHolder.planetUrl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        userNameView.append(spannableString);
        userNameView.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is required for the ClickableSpan to receive taps. The transparent
        // highlight hides the tap feedback.
        userNameView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Builds the name line as text with trailing '*' placeholder characters, each of which is
     * replaced by an image span. The guardian and planet icons are placed here, and when VIP state
     * is 1 the last placeholder is left for loadVipLogoSpan to fill once the logo loads.
     */
    private void setUserNameText(String userName, VerticalImageSpan planetImgSpan, LiveComingAnim dataHolder) {
        //显示心意值头衔 or planet身份名 or nothing
        if (dataHolder.isGuard() && !TextUtils.isEmpty(dataHolder.guardHonorName)) {
            // Three placeholders: guardian, planet, VIP. For honor "AB" and name "Cat" the text is
            // "ABCat***" (8): guardian covers 5-6, planet covers 6-7, and 7-8 waits for the VIP
            // logo.
            currentText = new SpannableString(dataHolder.guardHonorName + userName + "***");
            currentText.setSpan(new ForegroundColorSpan(RenrenApplication.getContext().getResources()
                    .getColor(R.color.white_pressed)), 0, dataHolder.guardHonorName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // loadVipLogoSpan is started before the guardian and planet spans are set. Its
            // callback writes to currentText, and only that callback's setText shows the VIP logo.
            if (dataHolder.liveVipState == 1) {
                //拼上vip logo 和 planet logo
                loadVipLogoSpan(dataHolder);
                currentText.setSpan(guardianSpan, currentText.length() - 3, currentText.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                currentText.setSpan(planetImgSpan, currentText.length() - 2, currentText.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                //仅拼上planet logo
                currentText = new SpannableString(dataHolder.guardHonorName + userName + "**");
                currentText.setSpan(guardianSpan, currentText.length() - 2, currentText.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                currentText.setSpan(planetImgSpan, currentText.length() - 1, currentText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        } else if (!TextUtils.isEmpty(dataHolder.planetInfo.planetNobilityName)) {
            // Two placeholders: planet at length - 2 and VIP at length - 1. Without VIP the text
            // is rebuilt below with a single planet placeholder.
            currentText = new SpannableString(dataHolder.planetInfo.planetNobilityName + userName + "**");
            currentText.setSpan(new ForegroundColorSpan(RenrenApplication.getContext().getResources()
                    .getColor(R.color.white_pressed)), 0, dataHolder.planetInfo.planetNobilityName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (dataHolder.liveVipState == 1) {
                loadVipLogoSpan(dataHolder);
                currentText.setSpan(planetImgSpan, currentText.length() - 2, currentText.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                currentText = new SpannableString(dataHolder.planetInfo.planetNobilityName + userName + "*");
                currentText.setSpan(planetImgSpan, currentText.length() - 1, currentText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else {
            currentText = new SpannableString(userName + "*");
            currentText.setSpan(planetImgSpan, currentText.length() - 1, currentText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Shown first with any placeholders still unfilled. With hasVip the gift animation plays
        // and the clickable planet name is appended; otherwise the plain suffix is appended.
        userNameView.setText(currentText);
        if (dataHolder.hasVip) {
            playGiftAnim(dataHolder);
            appendClickableName(dataHolder);
        } else {
            showDefaultEnterText();
        }
    }

    /**
     * Chooses which entry gift animation to play. giftLevel 0 plays knight APNGs, else VIP gifts,
     * else the saleName URL; giftLevel 1 plays nobility APNGs, else planet gifts. A non-empty
     * roomId also posts an EventCenter event carrying the entry.
     */
    private void playGiftAnim(LiveComingAnim dataHolder) {
        if (!TextUtils.isEmpty(dataHolder.roomId)) {
            EventBus.getDefault().post(new EventCenter<LiveComingAnim>(1000, dataHolder));
        }
        if (giftShowManager.getCurrentGiftAnim() != null) {
            GiftAnim giftAnim = giftShowManager.getCurrentGiftAnim();
            if (dataHolder.giftLevel == 0) {
                // Level-0 playback is skipped only when clientType is 2 and the entry has a lucky
                // gift.
                if (clientType != 2 || !dataHolder.hasLuckyGift) {
                    if (dataHolder.knightGifts != null) {
                        // More than one APNG is played as a batch and exactly one on its own. An
                        // empty array plays nothing and does not fall through to vipGifts.
                        if (dataHolder.knightGifts.length > 1) {
                            giftAnim.playApngBatch(dataHolder.knightGifts);
                        } else if (dataHolder.knightGifts.length == 1) {
                            giftAnim.playApng(dataHolder.knightGifts[0]);
                        }
                    } else if (dataHolder.vipGifts != null) {
                        giftAnim.playGifts(dataHolder.vipGifts);
                    } else {
                        giftAnim.playGiftUrl(dataHolder.saleName);
                    }
                }
            } else if (dataHolder.giftLevel == 1) {
                if (dataHolder.nobilityGifts != null) {
                    if (dataHolder.nobilityGifts.length > 1) {
                        giftAnim.playApngBatch(dataHolder.nobilityGifts);
                    } else if (dataHolder.nobilityGifts.length == 1) {
                        giftAnim.playApng(dataHolder.nobilityGifts[0]);
                    }
                } else if (dataHolder.planetGifts != null) {
                    giftAnim.playGifts(dataHolder.planetGifts);
                }
            }
        }
    }

    /**
     * Download callbacks may arrive off the main thread, so playback is moved onto the UI thread
     * of the current activity. It runs only while a gift animation exists and the APNG items array
     * is present.
     */
    private void playPlanetApngOnUi(final LiveComingAnim dataHolder) {
        if (giftShowManager.getCurrentGiftAnim() != null) {
            if (dataHolder.planetInfo.planetApngAnimItems != null) {
                Variables.getCurrentActivity().runOnUiThread(() -> {
                    playPlanetApng(dataHolder);
                });
            }
        }
    }

    /**
     * Fills the banner for one entry without animating it. The medal branch builds the tall layout
     * with icons and a hint line; the compact branch builds a single name line whose icons depend
     * on planet type, VIP state and guard honor.
     */
    public void displayAnim(final LiveComingAnim dataHolder) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        final String userName = dataHolder.userName;
        final int level = dataHolder.consumeLevel.level;

        // A new download manager is created for each displayed entry, and showPlanetEntry uses it
        // for the planet APNG.
        apngDownloadManager = new ApngDownloadManager();
        final ViewGroup.LayoutParams userNameLp = userNameView.getLayoutParams();
        final ViewGroup.LayoutParams rootLayoutParms;
        final LinearLayout parentLayout = (LinearLayout) rootView.getParent();
        final int finalBcgAnimArrId;
        final ImageView ivMedalBcgAnim =
                (ImageView) rootView.findViewById(R.id.coming_bcg_anim);
        LinearLayout coming_sub_layout = (LinearLayout) rootView.findViewById(R.id.coming_sub_layout);
        if (hasMedalName(dataHolder)) {
            ViewGroup.LayoutParams textParams;
            rootLayoutParms = rootView.getLayoutParams();
            textParams = coming_sub_layout.getLayoutParams();
            ivMedalBcgAnim.setVisibility(View.VISIBLE);
            // The medal layout widens the content to 330 dp, makes the banner 70 dp tall and
            // narrows the name view to 25 dp. The compact branch puts these sizes back to
            // wrap-content and 35 dp.
            textParams.width = DisplayUtil.dpToPx(330);
            rootLayoutParms.height = DisplayUtil.dpToPx(70);
            userNameLp.width = DisplayUtil.dpToPx(25);
            userNameView.setFocusable(true);
            userNameView.setSelected(true);
            userNameView.setText(userName);
            int iMedalBgArrId;
            int iMedalBodyArrId;
            // A string switch on the honor name. Unmatched names leave both ids at -1, which skips
            // the resource background below and passes -1 to the frame animation.
            switch (dataHolder.vipHonorName) {
                case bronzeMedalName:
                    iMedalBgArrId = R.drawable.bcg_medal_qingtongshenshengqishi;
                    iMedalBodyArrId = R.array.medal_qingtongshenshengqishi;
                    break;
                case silverMedalName:
                    iMedalBgArrId = R.drawable.bcg_medal_baiyinshenshengqishi;
                    iMedalBodyArrId = R.array.medal_baiyinshenshengqishi;
                    break;
                case kingMedalName:
                    iMedalBgArrId = R.drawable.bcg_medal_shenshengwangzhe;
                    iMedalBodyArrId = R.array.medal_shenshengwangzhe;
                    break;
                default:
                    iMedalBgArrId = -1;
                    iMedalBodyArrId = -1;
            }
            ProfileIconUtils.getInstance().setConsumeLevelWithFontSize(dataHolder.consumeLevel,
                    userLevelIcon, 11);
            medalView.setVisibility(View.VISIBLE);
            AutoAttachRecyclingImageView medalViewApng = (AutoAttachRecyclingImageView) medalView;
            medalViewApng.loadImage(dataHolder.planetHonorName);
            // Adds a leading '#' when missing, so "FF8800" becomes "#FF8800" for Color.parseColor
            // here and in startMedalFrameAnim.
            if (dataHolder.saleHonorName != null && !dataHolder.saleHonorName.startsWith("#")) {
                dataHolder.saleHonorName = "#" + dataHolder.saleHonorName;
            }
            finalBcgAnimArrId = iMedalBodyArrId;
            //将勋章背景加入到coming_sub_layout上
            coming_sub_layout.setBackgroundResource(R.drawable.bcg_medal_qingtongshenshengqishi);
            if (dataHolder.saleHonorName != null) {
                Drawable bgDrawable = coming_sub_layout.getBackground();
                ((GradientDrawable) bgDrawable).setColor(Color.parseColor(dataHolder.saleHonorName));
            } else if (-1 != iMedalBgArrId) {
                coming_sub_layout.setBackgroundResource(iMedalBgArrId);
            }

            // The medal frame animation is set up 500 ms after display, on the application
            // handler.
            RenrenApplication.getApplicationHandler().postDelayed(() -> {
                startMedalFrameAnim(dataHolder, ivMedalBcgAnim, finalBcgAnimArrId);
            }, 500);

            if (dataHolder.planetInfo.planetType == 1) {
                nobilityIconView.setVisibility(View.VISIBLE);
                nobilityIconView.loadImage(dataHolder.planetInfo.planetLogo);

            } else {
                nobilityIconView.setVisibility(View.GONE);
            }

            if (dataHolder.liveVipState == 1) {
                vipIconView.setVisibility(View.VISIBLE);
                vipIconView.loadImage(dataHolder.vipInfo.liveVipNewLogo);
            } else {
                vipIconView.setVisibility(View.GONE);
            }
            //设置入场文字
            if (dataHolder.hasVip) {
                playGiftAnim(dataHolder);
                String text = "骑着" + dataHolder.planetUrl + "进入直播间";
                SpannableString sp = new SpannableString(text);
                int endIndex = dataHolder.planetUrl.length() + 2;
                sp.setSpan(new TypefaceSpan("default-bold"), 2, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(Color.WHITE), 2, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                enterHintView.setText(sp);
            } else {
                enterHintView.setText("进入直播间");
            }
        } else {
            // Compact layout: it undoes the medal sizes, uses the sun background, hides the
            // medal-only views and aligns the banner to the left.
            int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            ViewGroup.LayoutParams textParams = coming_sub_layout.getLayoutParams();
            textParams.width = layoutWidth;
            rootLayoutParms = rootView
                    .getLayoutParams();
            rootLayoutParms.height = DisplayUtil.dpToPx(35);
            coming_sub_layout
                    .setBackgroundResource(R.drawable.living_enter_sun_background);
            ivMedalBcgAnim.setVisibility(View.GONE);
            parentLayout.setGravity(Gravity.LEFT);
            userNameLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            medalView.setVisibility(View.GONE);
            nobilityIconView.setVisibility(View.GONE);
            vipIconView.setVisibility(View.GONE);
            // Planet rooms take precedence over VIP: the planet path adds the VIP logo itself
            // through loadVipLogoSpan when VIP state is 1.
            if (dataHolder.planetInfo.planetType == 1) { //星耀直播间
                showPlanetEntry(userName, dataHolder, level);
            } else if (dataHolder.liveVipState == 1) {
                //拼上vip logo
                LoadOptions options = new LoadOptions();
                // Asks the loader for synchronous delivery. Both callbacks build the full name
                // line, so the line is filled whether the logo loads or falls back.
                options.syncFlag = true;
                options.imageOnFail = R.drawable.live_vip_without_border;
                options.resContext = activityRef.get();
                vipLogoWidth = Methods.dpToPx(17);
                vipLogoHeight = Methods.dpToPx(12);
                new AutoAttachRecyclingImageView(RenrenApplication.getContext()).loadImage(dataHolder.vipInfo.liveVipNewLogo,
                        options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String s, RecyclingImageView recyclingImageView,
                                    LoadOptions loadOptions,
                                    Drawable drawable, boolean b) {
                                drawable.setBounds(0, 0, vipLogoWidth, vipLogoHeight);
                                VerticalImageSpan vipImgSpan = new VerticalImageSpan(drawable);
                                SpannableString namespan;
                                if (dataHolder.isGuard() && !TextUtils.isEmpty(dataHolder.guardHonorName)) {
                                    //show guard info when: he is guard and server provides honor name info
                                    namespan = new SpannableString(dataHolder.guardHonorName + userName + "* *");
                                    namespan.setSpan(new ForegroundColorSpan(RenrenApplication.getContext().getResources()
                                                    .getColor(R.color.white_pressed)), 0,
                                            dataHolder.guardHonorName.length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    namespan.setSpan(guardianSpan, namespan.length() - 3,
                                            namespan.length() - 2,
                                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                } else {
                                    //not guard or don't have honor info:use default style
                                    namespan = new SpannableString(userName + "*");
                                }
                                namespan.setSpan(vipImgSpan, namespan.length() - 1, namespan.length(),
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                userNameView.setText(namespan);
                                if (dataHolder.hasVip) {
                                    playGiftAnim(dataHolder);
                                    appendClickableName(dataHolder);
                                } else {
                                    showDefaultEnterText();
                                }
                            }

                            @Override
                            public void onLoadingFailed(String s, RecyclingImageView recyclingImageView, LoadOptions loadOptions,
                                    FailReason failReason) {
                                // The failure path uses the bundled VIP drawable and otherwise
                                // builds the same name line as onLoadingComplete.
                                VerticalImageSpan vipImgSpan = new VerticalImageSpan(RenrenApplication.getContext(),
                                        R.drawable.live_vip_without_border);
                                SpannableString namespan;
                                if (dataHolder.isGuard() && !TextUtils.isEmpty(dataHolder.guardHonorName)) {
                                    //show guard info when: he is guard and server provides honor name info
                                    namespan = new SpannableString(dataHolder.guardHonorName + userName + "* *");
                                    namespan.setSpan(new ForegroundColorSpan(RenrenApplication.getContext().getResources()
                                                    .getColor(R.color.white_pressed)), 0,
                                            dataHolder.guardHonorName.length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    namespan.setSpan(guardianSpan, namespan.length() - 3,
                                            namespan.length() - 2,
                                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                } else {
                                    //not guard or don't have honor info:use default style
                                    namespan = new SpannableString(userName + "*");
                                }
                                namespan.setSpan(vipImgSpan, namespan.length() - 1, namespan.length(),
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                userNameView.setText(namespan);
                                if (dataHolder.hasVip) {
                                    playGiftAnim(dataHolder);
                                    appendClickableName(dataHolder);
                                } else {
                                    showDefaultEnterText();
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String s, RecyclingImageView recyclingImageView, LoadOptions loadOptions) {
                            }

                            @Override
                            public void onLoadingProgress(int progress, int total) {
                            }

                            @Override
                            public void onLoadingStarted(String s, RecyclingImageView recyclingImageView, LoadOptions loadOptions) {
                            }

                            @Override
                            public boolean onNeedProgress() {
                                return false;
                            }
                        });
                // The background and level badge are set right after loading starts, without
                // waiting for the logo callbacks.
                GradientDrawable drawable = ProfileIconUtils.createRoundedBackground(15,
                        ProfileIconUtils.getInstance().getLevelColor(dataHolder.consumeLevel.levelColor, level));
                liveSubView.setBackgroundDrawable(drawable);
                ProfileIconUtils.getInstance().setConsumeLevelWithFontSize(dataHolder.consumeLevel,
                        userLevelIcon, 11);
            } else {
                SpannableString namespan;
                if (dataHolder.isGuard() && !TextUtils.isEmpty(dataHolder.guardHonorName)) {
                    //show guard info when: he is guard and server provides honor name info
                    namespan = new SpannableString(dataHolder.guardHonorName + userName + "*");
                    namespan.setSpan(new ForegroundColorSpan(RenrenApplication.getContext().getResources()
                                    .getColor(R.color.white_pressed)), 0,
                            dataHolder.guardHonorName.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    namespan.setSpan(guardianSpan, namespan.length() - 1, namespan.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    //not guard or don't have honor info:use default style
                    namespan = new SpannableString(userName);
                }
                userNameView.setText(namespan);
                if (dataHolder.hasVip) {
                    playGiftAnim(dataHolder);
                    appendClickableName(dataHolder);
                } else {
                    showDefaultEnterText();
                }
                GradientDrawable drawable = ProfileIconUtils.createRoundedBackground(15,
                        ProfileIconUtils.getInstance().getLevelColor(dataHolder.consumeLevel.levelColor, level));
                liveSubView.setBackgroundDrawable(drawable);
                ProfileIconUtils.getInstance().setConsumeLevelWithFontSize(dataHolder.consumeLevel,
                        userLevelIcon, 11);
            }
            // Applied only in the compact branch, after the name text has been set.
            userNameView.setTextSize(textSize);

            // Entries below level 1 hide the banner and skip the line setup. showNextAnim also
            // returns early for these, so they are never slid in.
            if (level < 1) {
                rootView.setVisibility(View.GONE);
                return;
            }
            applyLineVisibility(dataHolder.animType);
        }
    }

    /**
     * Looks up every child view through rootView, so it works only while rootView is non-null. The
     * casts assume the layout's id types match the fields.
     */
    public void initViews() {
        liveSubView = rootView.findViewById(R.id.live_sub);
        userLevelIcon = (TextView) rootView.findViewById(R.id.coming_user_level_icon);
        userNameView = (TextView) rootView.findViewById(R.id.coming_user_name);
        upLineView = (ImageView) rootView.findViewById(R.id.up_line);
        downLineView = (ImageView) rootView.findViewById(R.id.down_line);
        enterLayerView = (ImageView) rootView.findViewById(R.id.live_enter_layer);
        planetApngSurfaceView = (ApngSurfaceView) rootView.findViewById(R.id.planet_apng_surface_view);
        medalView = (ImageView) rootView.findViewById(R.id.coming_meadl);
        nobilityIconView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.coming_icon_guizu);
        vipIconView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.coming_icon_vip);
        enterHintView = (TextView) rootView.findViewById(R.id.coming_tv_enter_hint);
    }

    /**
     * Slides the banner left by its own width. At the end it becomes INVISIBLE and readyForNext is
     * set, which lets the next scheduleNext poll start another entry.
     */
    public void slideOut() {
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(animDuration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {// action after desc slide out
                // release may have set rootView to null while the animation was running. In that
                // case readyForNext stays false.
                if (rootView != null) {
                    rootView.setVisibility(View.INVISIBLE);
                    readyForNext = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Clears any running slide-in before attaching the slide-out so the two do not overlap.
        rootView.clearAnimation();
        rootView.setAnimation(animation);
        animation.startNow();
    }

    public void setGiftShowManager(LiveGiftShowManager giftShowManager) {
        this.giftShowManager = giftShowManager;
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * Reactivates after hideQuietly or a dead-activity check, but does not restore a rootView
     * cleared by release.
     */
    public void reset() {
        active = true;
        readyForNext = true;
    }

    /**
     * Null data is ignored. Entries are only queued here, and nothing plays until scheduleNext is
     * called.
     */
    public void addComment(LiveCommentData commentData) {
        if (commentData == null) {
            return;
        }
        LiveComingAnim anim = new LiveComingAnim(commentData);
        animQueue.addLast(anim);
    }

    /**
     * The slide-in happens only when active, but the slide-out is posted regardless.
     * slideOutIfActive then checks active again when it runs.
     */
    public void showAnim(final long during, final int animType) {
        if (active) {
            slideIn(during, animType);
        }

        RenrenApplication.getApplicationHandler().postDelayed(() -> {
            slideOutIfActive();
        }, during);
    }

    /**
     * Affects only entries displayed after the call, since textSize is read in displayAnim.
     */
    public void setLargeTextSize(boolean isLarge) {
        if (isLarge) {
            textSize = LiveComingViewManager.textSizeLarge;
        } else {
            textSize = LiveComingViewManager.textSizeSmall;
        }
    }

    /**
     * slideIn itself clears readyForNext when the animation actually starts, not when this is called.
     */
    public void slideIn(final long during, final int animType) {
        // Slides the banner in from one banner-width to the left of its own position, over
        // animDuration.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(animDuration);
        // The hint is cleared at twice the display time: for a during of 3000 ms, that is 6000 ms
        // after the slide-in starts.
        RenrenApplication.getApplicationHandler().postDelayed(() -> {
            clearEnterHint();
        }, (during << 1));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                readyForNext = false;
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // Re-selecting the name after the slide lets selection-driven text behaviour start
                // once the banner is in place.
                userNameView.setSelected(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rootView.clearAnimation();
        // Made visible before the animation is attached because slideOut, hide and the low-level
        // branch leave the banner INVISIBLE or GONE.
        rootView.setVisibility(View.VISIBLE);
        rootView.setAnimation(animation);
        animation.startNow();
        // Only types 4 and 8 move the decorations, matching the views applyLineVisibility showed
        // for them.
        if (animType == 4 || animType == 8) {
            animateLines(during, animType);
        }
    }

    /**
     * Drops the view and the pending queue and turns the manager inactive. Handler posts already
     * queued still run, but their active and rootView checks stop most of them.
     */
    public void release() {
        rootView = null;
        active = false;
        guardianSpan = null;
        animQueue.clear();
    }

    /**
     * Hides the banner and stops playback without clearing the queue, so reset followed by
     * scheduleNext resumes with the remaining entries.
     */
    public void hideQuietly() {
        rootView.setVisibility(View.INVISIBLE);
        active = false;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Must be called by the owner to advance the queue; nothing in this class re-arms it after a
     * slide-out. When the activity or rootView is gone, it deactivates the manager instead of
     * scheduling.
     */
    public void scheduleNext() {
        if (readyForNext && active) {
            if (activityRef != null && activityRef.get() != null && rootView != null) {
                RenrenApplication.getApplicationHandler().postDelayed(() -> {
                    showNextAnim();
                }, nextPlayTime);
            } else {
                active = false;
            }
        }
    }

    /**
     * Loads the VIP logo and puts it on the last character of currentText, so callers must have
     * assigned currentText ending in a placeholder. Each callback re-sets the text and re-appends
     * the clickable name or the suffix, but does not play the gift animation again.
     */
    public void loadVipLogoSpan(final LiveComingAnim dataHolder){
        LoadOptions options = new LoadOptions();
        options.imageOnFail = R.drawable.live_vip_without_border;
        options.resContext = activityRef.get();
        new AutoAttachRecyclingImageView(RenrenApplication.getContext()).loadImage(dataHolder.vipInfo.liveVipNewLogo,
                options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String s, RecyclingImageView recyclingImageView,
                                                  LoadOptions loadOptions,
                                                  Drawable drawable, boolean b) {
                        // Logo size is set here and not by the callers, so the 17 by 12 dp bounds
                        // apply in both the guard and the planet-nobility paths.
                        vipLogoWidth = Methods.dpToPx(17);
                        vipLogoHeight = Methods.dpToPx(12);
                        drawable.setBounds(0, 0, vipLogoWidth, vipLogoHeight);
                        vipLogoSpan = new VerticalImageSpan(drawable);
                        currentText.setSpan(vipLogoSpan, currentText.length() - 1, currentText.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
                        userNameView.setText(currentText);
                        if (dataHolder.hasVip) {
                            appendClickableName(dataHolder);
                        } else {
                            showDefaultEnterText();
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, RecyclingImageView recyclingImageView, LoadOptions loadOptions) {

                    }

                    @Override
                    public void onLoadingFailed(String s, RecyclingImageView recyclingImageView, LoadOptions loadOptions,
                                                FailReason failReason) {
                        // The failure path uses the bundled VIP drawable at its own size and
                        // otherwise finishes the name line the same way as the success path.
                        vipLogoSpan = new VerticalImageSpan(RenrenApplication.getContext(),
                                R.drawable.live_vip_without_border);
                        currentText.setSpan(vipLogoSpan, currentText.length() - 1, currentText.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
                        userNameView.setText(currentText);
                        if (dataHolder.hasVip) {

                            appendClickableName(dataHolder);
                        } else {
                            showDefaultEnterText();
                        }
                    }

                    @Override
                    public void onLoadingProgress(int progress, int total) {

                    }

                    @Override
                    public void onLoadingStarted(String s, RecyclingImageView recyclingImageView, LoadOptions loadOptions) {

                    }

                    @Override
                    public boolean onNeedProgress() {
                        return false;
                    }
                });
    }
}
