/*
 * Shows the first native ad of a newsfeed item in a BrandAdHolder and handles taps on it. The
 * constructor picks the ad and builds five click listeners. Each listener reports a click to
 * NewsfeedInsertUtil with its own area code, and the cover and action listeners also open the
 * advertised app, download its .apk or open a web page. bindHolder then fills the holder's views,
 * sizes the cover from the ad's aspect ratio, loads images with a fade-in and attaches the
 * listeners. The listeners read the adData field when tapped, so they act on whatever ad is
 * current at that moment.
 */
package com.meltavex.mobile.android.newsfeed.insert.item;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.insert.model.NativeAdData;
import com.meltavex.mobile.android.newsfeed.monitor.utils.DeviceInfoUtils;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.webview.SimpleAppWebViewFragment;
import com.meltavex.mobile.net.INetResponse;

import java.util.ArrayList;

/**
 * Feed event for the native-ad insert template. Its network response handler does nothing and it
 * has no spannable title, so all rendering goes through bindHolder.
 */
public class NativeAd extends NewsfeedEvent {

    /**
     * Runs the base constructor first, then keeps an ad only when the list is non-null and
     * non-empty. Otherwise adData and all five listeners stay null.
     */
    public NativeAd(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        super(newsfeedItem, miniPublishFragment);
        adList = newsfeedItem.getNativeAdList();
        if (adList != null && adList.size() > 0) {
            // Only element 0 is shown, and any further ads are ignored. For a list of three ads,
            // adData becomes the first and the other two are never bound.
            adData = adList.get(0);
            // The fourth argument of reportAdClick is an area code that matches the view each
            // listener is attached to in bindHolder: 1 avatar image, 2 image container, 3 title
            // text, 4 cover image, 5 action button. The first three listeners only report the
            // click.
            imageClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewsfeedInsertUtil.reportAdClick(feedItem.getInsertSource(), feedItem.getInsertPosition(), String.valueOf(adData.id), 1, 0, 3);
                }
            };
            logoClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewsfeedInsertUtil.reportAdClick(feedItem.getInsertSource(), feedItem.getInsertPosition(), String.valueOf(adData.id), 2, 0, 3);
                }
            };
            titleClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewsfeedInsertUtil.reportAdClick(feedItem.getInsertSource(), feedItem.getInsertPosition(), String.valueOf(adData.id), 3, 0, 3);
                }
            };
            // Cover taps report with a different fifth argument than the first three areas, then
            // route by ad kind. App ads go through the installed, download or app-page choice, and
            // any other ad opens linkUrl in a web view.
            coverClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewsfeedInsertUtil.reportAdClick(feedItem.getInsertSource(), feedItem.getInsertPosition(), String.valueOf(adData.id), 4, 1, 3);
                    if (adData.isApp) {
                        if (adData.installed) {
                            // packageName must be non-null whenever installed is true, since it is
                            // trimmed before the launch.
                            DeviceInfoUtils.launchApp(adData.packageName.trim());
                        } else {
                            String linkUrl = adData.linkUrl;
                            // A link ending in .apk is treated as a direct download: "app.apk"
                            // starts a download, while any other ending opens the app page
                            // instead. linkUrl must be non-null here because endsWith is called on
                            // it.
                            if (linkUrl.endsWith(".apk")) {
                                NewsfeedInsertUtil.downloadApk(adData.appName, linkUrl, feedItem.getInsertPosition(), -1, String.valueOf(adData.id), feedItem.getInsertSource(), true);
                            } else {
                                SimpleAppWebViewFragment.showAppPage(VarComponent.getCurrentActivity(), "", linkUrl, feedItem.getInsertPosition(), -1, String.valueOf(adData.id), adData.appName, feedItem.getInsertSource());
                            }
                        }
                    } else {
                        BaseWebViewFragment.show(VarComponent.getCurrentActivity(), "", adData.linkUrl);
                    }
                }
            };
            // Unlike the cover listener, this one does not check isApp. It relies on bindHolder
            // hiding the action layout for non-app ads, so taps only arrive for app ads.
            actionClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewsfeedInsertUtil.reportAdClick(feedItem.getInsertSource(), feedItem.getInsertPosition(), String.valueOf(adData.id), 5, 1, 3);
                    if (adData.installed) {
                        DeviceInfoUtils.launchApp(adData.packageName.trim());
                    } else {
                        String linkUrl = adData.linkUrl;
                        if (linkUrl.endsWith(".apk")) {
                            NewsfeedInsertUtil.downloadApk(adData.appName, linkUrl, feedItem.getInsertPosition(), -1, String.valueOf(adData.id), feedItem.getInsertSource(), true);
                        } else {
                            SimpleAppWebViewFragment.showAppPage(VarComponent.getCurrentActivity(), "", linkUrl, feedItem.getInsertPosition(), -1, String.valueOf(adData.id), adData.appName, feedItem.getInsertSource());
                        }
                    }
                }
            };
        }
    }

    /**
     * Each listener field stays null when the item had no ads. bindHolder returns before attaching
     * listeners in that case.
     */
    private View.OnClickListener imageClickListener = null;

    private View.OnClickListener logoClickListener = null;

    private View.OnClickListener titleClickListener = null;

    private View.OnClickListener coverClickListener = null;

    private View.OnClickListener actionClickListener = null;

    /**
     * The item's full ad list as last read; only its first element is used.
     */
    private ArrayList<NativeAdData> adList;

    /**
     * The ad being displayed. It is null when the list was null or empty, which makes bindHolder
     * return at once. It is package-private, so other classes in this package can read it.
     */
    NativeAdData adData;

    /**
     * Rebuilds the five listeners with the same behavior as the constructor but does not reselect
     * adData. Because the listeners dereference adData when tapped, it must be set before any
     * click arrives.
     */
    private void initListeners() {
        imageClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //广告中心-点击图片1
                NewsfeedInsertUtil.reportAdClick(feedItem.getInsertSource(), feedItem.getInsertPosition(), String.valueOf(adData.id), 1, 0, 3);
            }
        };

        logoClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //广告中心-点击图标2
                NewsfeedInsertUtil.reportAdClick(feedItem.getInsertSource(), feedItem.getInsertPosition(), String.valueOf(adData.id), 2, 0, 3);
            }
        };

        titleClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //广告中心-点击正文3
                NewsfeedInsertUtil.reportAdClick(feedItem.getInsertSource(), feedItem.getInsertPosition(), String.valueOf(adData.id), 3, 0, 3);
            }
        };

        coverClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //广告中心-点击背景4
                NewsfeedInsertUtil.reportAdClick(feedItem.getInsertSource(), feedItem.getInsertPosition(), String.valueOf(adData.id), 4, 1, 3);
                if (adData.isApp) {
                    if (adData.installed) {
                        DeviceInfoUtils.launchApp(adData.packageName.trim());
                    } else {
                        String linkUrl = adData.linkUrl;
                        if (linkUrl.endsWith(".apk")) {
                            NewsfeedInsertUtil.downloadApk(adData.appName, linkUrl, feedItem.getInsertPosition(), -1, String.valueOf(adData.id), feedItem.getInsertSource(), true);
                        } else {
                            SimpleAppWebViewFragment.showAppPage(VarComponent.getCurrentActivity(), "", linkUrl, feedItem.getInsertPosition(), -1, String.valueOf(adData.id), adData.appName, feedItem.getInsertSource());
                        }
                    }
                } else {
                    BaseWebViewFragment.show(VarComponent.getCurrentActivity(), "", adData.linkUrl);
                }
            }
        };

        actionClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //广告中心-点击按钮5
                NewsfeedInsertUtil.reportAdClick(feedItem.getInsertSource(), feedItem.getInsertPosition(), String.valueOf(adData.id), 5, 1, 3);
                if (adData.installed) {
                    DeviceInfoUtils.launchApp(adData.packageName.trim());
                } else {
                    String linkUrl = adData.linkUrl;
                    if (linkUrl.endsWith(".apk")) {
                        NewsfeedInsertUtil.downloadApk(adData.appName, linkUrl, feedItem.getInsertPosition(), -1, String.valueOf(adData.id), feedItem.getInsertSource(), true);
                    } else {
                        SimpleAppWebViewFragment.showAppPage(VarComponent.getCurrentActivity(), "", linkUrl, feedItem.getInsertPosition(), -1, String.valueOf(adData.id), adData.appName, feedItem.getInsertSource());
                    }
                }
            }
        };

    }

    /**
     * Re-reads the item's ad list and, when it has ads, replaces adData and rebuilds all five
     * listeners. When the new list is null or empty, adList is overwritten but adData and the
     * listeners keep their previous values.
     */
    private void updateFromItem(NewsfeedItem newsfeedItem) {
        adList = newsfeedItem.getNativeAdList();
        if (adList != null && adList.size() > 0) {
            adData = adList.get(0);
            imageClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewsfeedInsertUtil.reportAdClick(feedItem.getInsertSource(), feedItem.getInsertPosition(), String.valueOf(adData.id), 1, 0, 3);
                }
            };

            logoClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewsfeedInsertUtil.reportAdClick(feedItem.getInsertSource(), feedItem.getInsertPosition(), String.valueOf(adData.id), 2, 0, 3);
                }
            };

            titleClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewsfeedInsertUtil.reportAdClick(feedItem.getInsertSource(), feedItem.getInsertPosition(), String.valueOf(adData.id), 3, 0, 3);
                }
            };

            coverClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewsfeedInsertUtil.reportAdClick(feedItem.getInsertSource(), feedItem.getInsertPosition(), String.valueOf(adData.id), 4, 1, 3);
                    if (adData.isApp) {
                        if (adData.installed) {
                            DeviceInfoUtils.launchApp(adData.packageName.trim());
                        } else {
                            String linkUrl = adData.linkUrl;
                            if (linkUrl.endsWith(".apk")) {
                                NewsfeedInsertUtil.downloadApk(adData.appName, linkUrl, feedItem.getInsertPosition(), -1, String.valueOf(adData.id), feedItem.getInsertSource(), true);
                            } else {
                                SimpleAppWebViewFragment.showAppPage(VarComponent.getCurrentActivity(), "", linkUrl, feedItem.getInsertPosition(), -1, String.valueOf(adData.id), adData.appName, feedItem.getInsertSource());
                            }
                        }
                    } else {
                        BaseWebViewFragment.show(VarComponent.getCurrentActivity(), "", adData.linkUrl);
                    }
                }
            };

            actionClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewsfeedInsertUtil.reportAdClick(feedItem.getInsertSource(), feedItem.getInsertPosition(), String.valueOf(adData.id), 5, 1, 3);
                    if (adData.installed) {
                        DeviceInfoUtils.launchApp(adData.packageName.trim());
                    } else {
                        String linkUrl = adData.linkUrl;
                        if (linkUrl.endsWith(".apk")) {
                            NewsfeedInsertUtil.downloadApk(adData.appName, linkUrl, feedItem.getInsertPosition(), -1, String.valueOf(adData.id), feedItem.getInsertSource(), true);
                        } else {
                            SimpleAppWebViewFragment.showAppPage(VarComponent.getCurrentActivity(), "", linkUrl, feedItem.getInsertPosition(), -1, String.valueOf(adData.id), adData.appName, feedItem.getInsertSource());
                        }
                    }
                }
            };
        }
    }


    /**
     * Does nothing with network responses; the ad content comes from the item's ad list.
     */
    @Override
    public final void handleResponse(Message message, INetResponse response, long time) {
    }

    @Override
    public final SpannableStringBuilder getSpannableTitle() {
        // No spannable title; the ad's title and description are set as plain text in bindHolder.
        return null;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.INSERT_NATIVE_AD;
    }

    /**
     * Fills a possibly recycled holder with the current ad. The views it shows or hides get their
     * visibility set on every call, so state left by a previous item in the same holder is
     * overwritten.
     */
    public final void bindHolder(BrandAdHolder holder) {
        if (adData == null) {
            return;
        }
        holder.topLayout.setVisibility(View.GONE);
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = R.drawable.common_default_head;
        // The avatar falls back to the default head drawable if its image fails to load.
        holder.avatarImage.loadImage(adData.imageUrl, loadOptions, null);
        holder.nameText.setVisibility(View.GONE);

        holder.footerText.setVisibility(View.VISIBLE);
        // The footer text carries the ad title, while the title text view carries the description.
        holder.footerText.setText(adData.title);
        holder.titleText.setText(adData.description);
        holder.priceText.setVisibility(View.VISIBLE);
        // The price slot is reused as a fixed gray promotion label, and any compound drawables
        // left from a prior bind are cleared.
        holder.priceText.setText("推广");
        holder.priceText.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.common_gray_text_color));
        holder.priceText.setCompoundDrawables(null, null, null, null);

        // Sets a first cover height from the ad's declared size, scaled to the portrait screen
        // width. Height 500, width 1000 and screen 1080 give 500*1080/1000 = 540 px. The math is
        // on longs, so width must be non-zero or the division throws ArithmeticException.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (adData.height * Variables.screenWidthForPortrait / adData.width));
        holder.coverImage.setLayoutParams(params);
        // The tag holds the cover URL last bound to this recycled view. If it names a different
        // URL, the default image is shown at once so the previous ad's cover does not linger while
        // the new one loads; the same URL keeps the current picture. coverUrl must be non-null for
        // equals.
        if (holder.coverImage.getTag() != null && holder.coverImage.getTag() instanceof String) {
            if (!adData.coverUrl.equals(holder.coverImage.getTag())) {
                holder.coverImage.setImageResource(R.drawable.feedimage_default);
            }
        }
        // Stored after the comparison, so the next bind compares against this ad's URL.
        holder.coverImage.setTag(adData.coverUrl);
        // Async loads fade in, and the default feed image is shown while loading and on failure.
        LoadOptions options = new LoadOptions();
        options.animationForAsync = true;
        options.imageOnFail = R.drawable.feedimage_default;
        options.stubImage = R.drawable.feedimage_default;
        holder.coverImage.loadImage(adData.coverUrl,
                options,
                new BaseImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, RecyclingImageView recyclingImageView,
                                                  LoadOptions loadOptions, Drawable drawable, boolean immediately) {
                        if (recyclingImageView != null) {
                            /**
                             * 用于归一化图片大小，当完成图片加载时，会来到这里
                             */
                            Drawable current = recyclingImageView.getDrawable();
                            // Skips all work when the view already holds this exact drawable.
                            if (drawable != current) {
                                int screenWidth = Variables.screenWidthForPortrait;
                                // Scales the height to the screen width from the loaded image's
                                // own size, then caps it at a square. An 800x1600 image on a 1080
                                // screen gives 1080*1600/800 = 2160, capped to 1080. This replaces
                                // the first height set from the ad data.
                                int height = screenWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                                ViewGroup.LayoutParams layoutParams = recyclingImageView.getLayoutParams();
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                layoutParams.height = height <= screenWidth ? height : screenWidth;
                                recyclingImageView.setLayoutParams(layoutParams);
                                // Fades only when animation was requested and the load was not
                                // immediate; an immediate result is set directly.
                                if (loadOptions.animationForAsync && !immediately) {
                                    // A missing drawable, or any LayerDrawable, is replaced by a
                                    // plain color layer. This includes a TransitionDrawable left
                                    // by an earlier fade, so transitions are never nested inside
                                    // each other.
                                    if (current == null) {
                                        current = new ColorDrawable(android.R.color.transparent);
                                    } else if (current instanceof LayerDrawable) {
                                        current = new ColorDrawable(android.R.color.transparent);
                                    }
                                    Drawable[] array = new Drawable[2];
                                    array[0] = current;
                                    array[1] = drawable;
                                    TransitionDrawable drawable3 =
                                            new TransitionDrawable(array);
                                    recyclingImageView.setImageDrawable(drawable3);
                                    Drawable newDrawable =
                                            recyclingImageView.getDrawable();
                                    // The drawable is read back from the view and cast only if it
                                    // is still a TransitionDrawable; the fade then runs over 100
                                    // ms.
                                    if (newDrawable instanceof TransitionDrawable) {
                                        TransitionDrawable transition = (TransitionDrawable) newDrawable;
                                        transition.startTransition(100);
                                    }

                                } else {
                                    recyclingImageView.setImageDrawable(drawable);
                                }

                            }
                        }

                    }
                }
        );

        holder.footerLayout.setVisibility(View.GONE);
        // The action row shows only for app ads. It is labelled open when the app is installed and
        // download otherwise, matching what actionClickListener does on tap.
        if (adData.isApp) {
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.actionButton.setText(adData.installed ? "打开" : "下载");
        } else {
            holder.actionLayout.setVisibility(View.GONE);
        }


        // Listeners are attached on every bind, replacing those of the previous ad in this holder.
        // The image container gets the logo listener.
        holder.avatarImage.setOnClickListener(imageClickListener);
        holder.imageContainer.setOnClickListener(logoClickListener);
        holder.titleText.setOnClickListener(titleClickListener);
        holder.coverImage.setOnClickListener(coverClickListener);
        holder.actionButton.setOnClickListener(actionClickListener);

    }


}
