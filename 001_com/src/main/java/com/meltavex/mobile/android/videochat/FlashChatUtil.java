/*
 * Supports a flash-chat feature with independent static helpers: opening a flash session in the
 * chat screen, loading images into recycling image views with fallbacks, building plain image
 * views, scanning and parsing session lists, and fetching a remote config. The class holds no
 * state of its own, but the config request writes two static fields of FlashChatRecordFragment.
 * Image loads report back through listener callbacks, and some of them post their view changes to
 * the application handler. parseFlashSessions builds Session objects, the same type that
 * openFlashChat and indexOfFirstUnread take.
 */
package com.meltavex.mobile.android.videochat;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.ChatContentActivity;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.videochat.flashSession.FlashSessionDB;
import com.meltavex.mobile.android.view.SelectorImageView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class FlashChatUtil {

    /**
     * Null-safe visibility setter for the listeners, whose placeholder view may be null; the ints
     * passed are View constants, 0 for VISIBLE and 8 for GONE.
     */
    private static void setViewVisibility(View v, int vis) {
        if (v != null) {
            v.setVisibility(vis);
        }
    }


    /**
     * The unread count is cleared before saving, so the stored session no longer counts as unread.
     * The sid must parse as a long, or Long.parseLong throws NumberFormatException before the
     * screen opens; parseFlashSessions only produces decimal sids.
     */
    public static void openFlashChat(Activity activity, Session fse) {
        fse.unreadCount = 0;
        FlashSessionDB.saveSessionIfValid(fse);
        ChatContentActivity.startFlashChat(activity, Long.parseLong(fse.sid),
                fse.name, fse.source, ChatAction.NORMAL_MESSAGE, false);
    }

    /**
     * Does nothing when iv is null, url is empty, or the view already shows a recycling drawable
     * with this same uri, so rebinding a view does not reload its image. A fallbackRes of -1 means
     * no fallback: no failure image is set and neither callback swaps the image. The placeholder
     * is shown when loading starts and hidden when it succeeds or fails.
     */
    public static void loadImageWithFallback(AutoAttachRecyclingImageView iv, String url, int fallbackRes, final View placeholderView) {
        if (iv != null && !TextUtils.isEmpty(url)) {
            Drawable drawable = iv.getDrawable();
            if (drawable == null || !(drawable instanceof IRecyclingDrawable) || !url.equals(((IRecyclingDrawable) drawable).getUri())) {
                LoadOptions lp = new LoadOptions();
                // A non-WebP result and GIF loading are requested; the completion handler treats a
                // GifDrawable result on its own branch.
                lp.setRequestWebp(false);
                lp.isGif = true;
                if (fallbackRes != -1) {
                    lp.imageOnFail = fallbackRes;
                }
                // Copies into finals so the listener and the Runnables it posts can capture them.
                final int fallbackResId = fallbackRes;
                final AutoAttachRecyclingImageView fallbackImageView = iv;
                final View fallbackPlaceholderView = placeholderView;
                iv.loadImage(url, lp, new BaseImageLoadingListener() {
                    @Override
                    public final void onLoadingComplete(String loadedUri, final RecyclingImageView loadedView, LoadOptions loadOptions, final Drawable loadedDrawable, boolean fromCache) {
                        // View changes run in a Runnable posted to the application handler, not
                        // directly inside the loader callback.
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                FlashChatUtil.setViewVisibility(fallbackPlaceholderView, 8);
                                // A GIF result loops forever, is shown center-cropped and ends the run here. Any
                                // other drawable is swapped for the fallback resource when one was
                                // given; otherwise the view is left untouched.
                                if (loadedDrawable instanceof GifDrawable) {
                                    GifDrawable gifDrawable = (GifDrawable) loadedDrawable;
                                    gifDrawable.setLoopCount(0);
                                    loadedView.setImageDrawable(gifDrawable);
                                    loadedView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    return;
                                }
                                if (fallbackResId != -1) {
                                    loadedView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    loadedView.setImageResource(fallbackResId);
                                }

                            }
                        });
                    }

                    @Override
                    public final void onLoadingFailed(String loadedUri, RecyclingImageView loadedView, LoadOptions loadOptions, FailReason reason) {
                        // On failure the captured iv is changed, not the loadedView argument; the
                        // fallback is applied before the placeholder is hidden.
                        super.onLoadingFailed(loadedUri, loadedView, loadOptions, reason);
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (fallbackResId != -1) {
                                    fallbackImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    fallbackImageView.setImageResource(fallbackResId);
                                }

                                FlashChatUtil.setViewVisibility(fallbackPlaceholderView, 8);
                            }
                        });
                    }

                    @Override
                    public final void onLoadingStarted(String loadedUri, RecyclingImageView loadedView, LoadOptions loadOptions) {
                        super.onLoadingStarted(loadedUri, loadedView, loadOptions);
                        // Unlike the other two callbacks, this runs directly without posting, so
                        // the placeholder turns visible as soon as loading starts.
                        FlashChatUtil.setViewVisibility(fallbackPlaceholderView, 0);
                    }
                });
            }
        }
    }

    /**
     * Builds a wrap-content SelectorImageView showing resourceId; it has no parent, so the caller
     * must add it to a layout.
     */
    public static ImageView createSelectorImage(BaseActivity activity, int resourceId) {
        SelectorImageView img = new SelectorImageView(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        img.setLayoutParams(params);
        img.setImageResource(resourceId);
        return img;
    }

    /**
     * Returns the index of the first session whose unreadCount plus flashUnreadCount is positive,
     * or -1 for an empty list or no match. Example: counts (0,0), (0,2), (3,0) give 1. A null list
     * throws.
     */
    public static int indexOfFirstUnread(List<Session> sessionList) {

        for (int index = 0; index < sessionList.size(); index++) {
            if ((sessionList.get(index).unreadCount + sessionList.get(index).flashUnreadCount) > 0) {

                return index;
            }
        }
        return -1;

    }

    /**
     * Keeps contact order; a null list gives an empty result, and a null headUrl is added as null.
     */
    public static List<String> getHeadUrls(ArrayList<Contact> participants) {
        List<String> result = new ArrayList<String>();
        if (participants != null) {
            for (Contact user : participants) {
                result.add(user.headUrl);
            }
        }
        return result;
    }

    /**
     * Same as createSelectorImage but with a plain ImageView.
     */
    private static ImageView createImageView(BaseActivity activity, int resourceId) {
        ImageView img = new ImageView(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        img.setLayoutParams(params);
        img.setImageResource(resourceId);
        return img;
    }

    /**
     * A missing or empty "flashChatRecordList" yields an empty list. For each record, imType 2
     * gives GROUP and any other value SINGLE; chatType is always 112; a missing updateTime becomes
     * the current time and a missing unreadCount becomes 0.
     */
    public static List<Session> parseFlashSessions(JsonObject json) {
        JsonArray sessionRecords = json.getJsonArray("flashChatRecordList");
        List<Session> result = new ArrayList<Session>();
        if (sessionRecords != null && sessionRecords.size() != 0) {
            for (int i = 0; i < sessionRecords.size(); i++) {
                Session fe = new Session();
                // Each element must be a JSON object, or the cast throws ClassCastException.
                JsonObject record = (JsonObject) sessionRecords.get(i);
                int imType = (int) record.getNum("imType");
                fe.source = MessageSource.SINGLE;
                if (imType == 2) {
                    fe.source = MessageSource.GROUP;
                }
                fe.chatType = 112;
                fe.lastMsgTime = record.getNum("updateTime", System.currentTimeMillis());
                fe.flashUnreadCount = (int) record.getNum("unreadCount", 0L);
                long targetId = record.getNum("toId", 0L);
                // Skip records without a target and records pointing at the current user
                if (targetId != 0 && targetId != Variables.user_id) {
                    // The sid is the decimal target id; kept sessions stay in server order.
                    // Example: toIds 0, the current user's id and 42 produce one session with sid
                    // "42".
                    fe.sid = Long.toString(targetId);
                    result.add(fe);
                }
            }
        }
        return result;
    }

    /**
     * The default resource is set first so a reused view does not keep an old image while loading.
     * The url is stored as the tag, and a null or empty url leaves just the default.
     */
    public static void loadTaggedImage(AutoAttachRecyclingImageView imageView, final String url) {
        imageView.setImageResource(2131100365);
        if (url != null && !url.equals("") ) {
            imageView.setTag(url);
            imageView.loadImage(url, (LoadOptions)null, new BaseImageLoadingListener() {
                @Override
                public final void onLoadingComplete(String loadedUri, RecyclingImageView loadedView, LoadOptions loadOptions, Drawable loadedDrawable, boolean fromCache) {
                    // If the view was rebound to another url before this load finished, the tag no
                    // longer matches and the result is dropped.
                    String tag = (String)loadedView.getTag();
                    if (tag != null && url.equals(tag) && loadedView != null) {
                        Drawable currentDrawable = loadedView.getDrawable();
                        // Nothing changes when the view already shows this exact drawable.
                        if (loadedDrawable != currentDrawable) {
                            // The 150 ms crossfade runs only when the options ask for async
                            // animation and the image was not served from cache; otherwise the
                            // drawable is set at once.
                            if (loadOptions.animationForAsync && !fromCache) {
                                // The fade starts from the current drawable unless it is null or a
                                // LayerDrawable, such as an earlier TransitionDrawable, so
                                // transitions are not nested; a transparent ColorDrawable(0) is
                                // used instead.
                                Drawable[] layers = new Drawable[]{currentDrawable != null && !(currentDrawable instanceof LayerDrawable) ? currentDrawable : new ColorDrawable(0), loadedDrawable};
                                loadedView.setImageDrawable(new TransitionDrawable(layers));
                                Drawable d = loadedView.getDrawable();
                                if (d instanceof TransitionDrawable) {
                                    ((TransitionDrawable)d).startTransition(150);
                                }
                            } else {
                                loadedView.setImageDrawable(loadedDrawable);
                            }

                        }
                    }
                }

                @Override
                public final void onLoadingFailed(String loadedUri, RecyclingImageView loadedView, LoadOptions loadOptions, FailReason reason) {
                    super.onLoadingFailed(loadedUri, loadedView, loadOptions, reason);
                    // A failed load puts back the same default resource set at the start.
                    loadedView.setImageResource(2131100365);
                }
            });
        }
    }

    /**
     * Requests client config under the key "flashchat_902" and returns the request. The "content"
     * field of the response is itself a JSON string and is parsed a second time. Only positive
     * min_length and send_delay values overwrite the static fields in FlashChatRecordFragment.
     */
    public static INetRequest requestFlashConfig(final boolean flag) {
        return ServiceProvider.getClientConfig(true, "flashchat_902", null, new INetResponseWrapper() {
            @Override
            public final void onSuccess(INetRequest request, JsonObject response) {
                try {
                    JsonObject json = (JsonObject) JsonParser.parse(response.getString("content"));
                    new StringBuilder().append(response.toJsonString()).append(" ").append(json);
                    // Both numbers are read before either field is written, so a parse failure
                    // here leaves both unchanged. Example: content {"min_length":3,"send_delay":0}
                    // sets minLengthSeconds to 3 and leaves sendDelaySeconds as it was.
                    int minLength = (int) json.getNum("min_length");
                    int sendDelay = (int) json.getNum("send_delay");
                    if (minLength > 0) {
                        FlashChatRecordFragment.minLengthSeconds = minLength;
                    }
                    if (sendDelay > 0) {
                        FlashChatRecordFragment.sendDelaySeconds = sendDelay;
                    }
                    new StringBuilder("onSuccess: length=").append(minLength);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
