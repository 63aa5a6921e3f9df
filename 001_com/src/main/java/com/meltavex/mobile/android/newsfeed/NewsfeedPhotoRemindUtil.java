/*
 * Builds two prompts on the news feed that invite the user to upload recent photos: a full-screen
 * guide with one thumbnail, and a list header with up to five thumbnails the user can select. Both
 * prompts return early unless SettingManager enables photo reminders. Both fetch photos through
 * HorTipsBuilder.loadRecentPhotos and open the photo publisher on BaseActivity with the chosen ids
 * in a Bundle. The guide stores a pending flag and a photo URL in settings, so a pending guide
 * skips the photo reload. A single CountDownTimer closes the guide, and selectedPhotoIds and
 * loadOptions are shared by both prompts.
 */
package com.meltavex.mobile.android.newsfeed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.NewsFeedScrollOverListView;

import java.util.ArrayList;

public class NewsfeedPhotoRemindUtil
{
    /**
     * Header view inflated by showHeaderRemind; click handlers remove this same instance from
     * listView.
     */
    View remindView;
    FullScreenGuideView guideView;
    Activity mActivity;
    /**
     * At most one timer is alive, because each place that creates one cancels and clears the old
     * one first.
     */
    CountDownTimer countDownTimer = null;
    NewsFeedScrollOverListView listView;
    /**
     * Set to true only when the header is added, and reset to false at the start of every
     * showGuide call.
     */
    private boolean remindShown = false;
    /**
     * Computed once when the class loads, so it uses the screen width known at that moment. With a
     * 1080 px width at density 3: (1080 - 30*4 - 15) / 6 = 945 / 6, which is 157 px after integer
     * division.
     */
    private static int thumbSize = (Variables.screenWidthForPortrait - Methods.dipToPixels(10) * 4 - Methods.dipToPixels(5)) / 6;
    /**
     * Parallel to checkMarkViewIds: index i pairs a thumbnail with its check mark, and the five
     * entries cap how many thumbnails the header can fill.
     */
    private int[] thumbViewIds = { R.id.thumb_view_1, R.id.thumb_view_2, R.id.thumb_view_3, R.id.thumb_view_4,
            R.id.thumb_view_5 };
    private int[] checkMarkViewIds = { R.id.check_image_1, R.id.check_image_2, R.id.check_image_3, R.id.check_image_4,
            R.id.check_image_5 };
    /**
     * Ids passed to the publisher; the guide replaces its contents with one id, while header
     * thumbnails toggle ids in and out.
     */
    ArrayList<Integer> selectedPhotoIds = new ArrayList<Integer>();
    /**
     * One options object reused by every loadImageInto call, which overwrites its size and stub
     * image each time.
     */
    private LoadOptions loadOptions = new LoadOptions();
    private ArrayList<String> photoUrls = new ArrayList<String>();
    private ArrayList<Integer> photoIds = new ArrayList<Integer>();
    private LayoutInflater mInflater;
    private NewsfeedPhotoRemindUtil(Activity activity, LayoutInflater inflater, NewsFeedScrollOverListView listView)
    {
        this.mActivity = activity;
        this.mInflater = inflater;
        this.listView = listView;
        loadOptions = new LoadOptions();
    }

    /**
     * Steps run in a fixed order: the showing and enabled checks come first, then the photo load,
     * then the pending flag, and only then the view. If hasRemindShown is true the pending flag is
     * still set before returning, so a later call skips the reload.
     */
    private void showGuide(FullScreenGuideView guideView, boolean hasRemindShown, HorTipsBuilder builder)
    {
        // Cleared on every attempt, even one that returns early.
        remindShown = false;
        if (guideView != null && guideView.isShowing())
        {
            return;
        }
        if (!SettingManager.getInstance().isPhotoRemindEnabled())
        {
            return;
        }
        int count = SettingManager.getInstance().getGuidePhotoCount();
        int range = SettingManager.getInstance().getPhotoRemindRange();
        // When a guide is already pending, recent photos are not reloaded, and the stored URL
        // covers an empty first URI below.
        if (!SettingManager.getInstance().isGuideRemindPending())
        {
            if (!builder.loadRecentPhotos(count, range))
            {
                return;
            }
        }
        SettingManager.getInstance().setGuideRemindPending(true);
        if (hasRemindShown)
        {
            return;
        }
        String url = builder.imageUris.get(0);
        if (TextUtils.isEmpty(url))
        {
            url = SettingManager.getInstance().getGuideRemindPhotoUrl();
        }
        // Persisted so a later pending call can reuse the same thumbnail.
        SettingManager.getInstance().setGuideRemindPhotoUrl(url);
        this.guideView = new FullScreenGuideView(mActivity);
        this.guideView.setBackgroundColor(mActivity.getResources().getColor(R.color.new_feed_remind_action));
        int height = Methods.dipToPixels(42);
        // Offsets the guide from the left edge: with 1080 px at density 3, 540 - 225 gives 315 px,
        // and the 42dp height works out to 126 px.
        int width = (Variables.screenWidthForPortrait / 2) - Methods.dipToPixels(75);
        View view = mInflater.inflate(R.layout.feed_remind_upload_photo, null);
        AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) view.findViewById(R.id.thumb_image);
        imageView.setBackgroundResource(R.drawable.common_defaultpic_head);
        if (!TextUtils.isEmpty(url))
        {
            loadImageInto(imageView, url, Methods.dipToPixels(30), R.drawable.common_defaultpic_head);
        }
        this.guideView.addGuideView(view, Gravity.BOTTOM | Gravity.LEFT, width, 0, 0, height, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The timer is stopped before the guide goes away, so its onFinish cannot run
                // again after a user action.
                if (countDownTimer != null)
                {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                OpLog.page("Ce").action("Ba").commit();
                // Tapping the guide stores the click interval, while the background tap below
                // stores the close interval, so the two outcomes can set different waits.
                SettingManager.getInstance().setGuideRemindInterval(SettingManager.getInstance().getGuideRemindClickInterval());
                SettingManager.getInstance().setGuideRemindPending(false);
                SettingManager.getInstance().setGuideRemindPhotoUrl("");
                selectedPhotoIds.clear();
                Bundle bundle = new Bundle();
                // The guide always uploads just the first loaded photo, replacing any header
                // selection.
                selectedPhotoIds.add(builder.imageIds.get(0));
                bundle.putInt("upload_from_extend_extra", 3);
                bundle.putIntegerArrayList("photo_upload_remind_selectd_photo_ids", selectedPhotoIds);
                ((BaseActivity) mActivity).startPhotoPublisher(31, bundle, 3);
                NewsfeedPhotoRemindUtil.this.guideView.dismiss();
            }
        });
        this.guideView.setOnBackgroundClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (countDownTimer != null)
                {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                SettingManager.getInstance().setGuideRemindInterval(SettingManager.getInstance().getGuideRemindCloseInterval());
                SettingManager.getInstance().setGuideRemindPending(false);
                SettingManager.getInstance().setGuideRemindPhotoUrl("");
                NewsfeedPhotoRemindUtil.this.guideView.dismiss();
            }
        });
        OpLog.page("Ce").action("Aa").commit();
        this.guideView.show();
        // Replaces a timer that may still be running from an earlier guide.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Dismiss the guide automatically after 20 seconds
        countDownTimer = new CountDownTimer(20000, 1000)
        {
            @Override
            public void onFinish()
            {
                // Clears the same pending flag and URL as the tap handlers, so the next showGuide
                // call loads photos again.
                dismissGuide();
                SettingManager.getInstance().setGuideRemindPending(false);
                SettingManager.getInstance().setGuideRemindPhotoUrl("");
            }

            @Override
            public void onTick(long millisUntilFinished)
            {
                // just ignore 
            }
        }.start();
    }

    /**
     * Safe to call before any guide exists, because of the null check.
     */
    public final void dismissGuide()
    {
        if (this.guideView != null)
        {
            this.guideView.dismiss();
        }
    }

    private boolean isRemindShown()
    {
        return remindShown;
    }

    private void cancelTimer()
    {
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Only a completed load with a non-null drawable changes the view; on failure or cancel the
     * stub or background stays.
     */
    private void loadImageInto(AutoAttachRecyclingImageView imageView, String url, int size, int stubImageId)
    {
        // Square target of size by size in pixels.
        loadOptions.setSize(size, size);
        loadOptions.isProcessTransfer = true;
        loadOptions.stubImage = stubImageId;
        imageView.loadImage(url, loadOptions, new ImageLoadingListener()
        {
            @Override
            public void onLoadingStarted(String uri, RecyclingImageView imageView, LoadOptions options)
            {
            }

            @Override
            public void onLoadingFailed(String uri, RecyclingImageView imageView, LoadOptions options, FailReason failReason)
            {
                // just ignore
            }

            @Override
            public void onLoadingProgress(int progress, int max)
            {
                // just ignore
            }

            @Override
            public boolean onNeedProgress()
            {
                return false;
            }

            @Override
            public void onLoadingCancelled(String url, RecyclingImageView imageView, LoadOptions option)
            {
                // just ignore
            }

            @Override
            public void onLoadingComplete(String url, RecyclingImageView imageView, LoadOptions option,
                    Drawable drawable, boolean isSync)
            {
                if (imageView != null && null != drawable)
                {
                    imageView.setImageDrawable(drawable);
                    imageView.invalidate();
                }
            }
        });
    }

    /**
     * Cancels any current timer and starts a new 20-second one whose finish closes the guide and
     * clears the pending state, the same as the timer in showGuide.
     */
    private void restartTimer(int newTime, int decrement)
    {
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(20000, 1000)
        {
            @Override
            public void onFinish()
            {
                dismissGuide();
                SettingManager.getInstance().setGuideRemindPending(false);
                SettingManager.getInstance().setGuideRemindPhotoUrl("");
            }

            @Override
            public void onTick(long millisUntilFinished)
            {
                // just ignore
            }
        }.start();
    }

    /**
     * Unlike the guide, this always reloads photos and has no timer; the header stays until the
     * close button or the mini image removes it.
     */
    private void showHeaderRemind(HorTipsBuilder builder)
    {
        if (!SettingManager.getInstance().isPhotoRemindEnabled())
        {
            return;
        }
        if (!builder.loadRecentPhotos(SettingManager.getInstance().getHeaderPhotoCount(), SettingManager.getInstance().getPhotoRemindRange()))
        {
            return;
        }
        // A zero interval is stored as soon as the header is about to show; only the close button
        // later stores a longer one.
        SettingManager.getInstance().setHeaderRemindInterval(0);
        remindShown = true;
        FrameLayout.LayoutParams miniThumbParams = new FrameLayout.LayoutParams(thumbSize, thumbSize);
        LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
        selectedPhotoIds.clear();
        // Copies the builder's lists, so the click handlers below read this class's own lists,
        // which the next call refills.
        photoIds.clear();
        photoIds.addAll(builder.imageIds);
        photoUrls.clear();
        photoUrls.addAll(builder.imageUris);
        remindView = mInflater.inflate(R.layout.feed_remind_upload_photo_layout, null);
        
        // At most five thumbnails are shown
        int count = photoIds.size() >= 5 ? 5 : photoIds.size();
        // Arrays are sized to count, so only the first count view ids are looked up; views for the
        // remaining ids keep their layout visibility.
        final AutoAttachRecyclingImageView[] thumbImages = new AutoAttachRecyclingImageView[count];
        final AutoAttachRecyclingImageView[] checkViews = new AutoAttachRecyclingImageView[count];
        AutoAttachRecyclingImageView miniImage = (AutoAttachRecyclingImageView) remindView
                .findViewById(R.id.thumb_image_mini);
        miniImage.setLayoutParams(thumbParams);
        // Launches the publisher with whatever is selected at click time, which may be an empty
        // list.
        miniImage.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                OpLog.page("Ce").action("Cc").commit();
                listView.removeHeaderView(remindView);
                Bundle bundle = new Bundle();
                bundle.putInt("upload_from_extend_extra", 3);
                bundle.putIntegerArrayList("photo_upload_remind_selectd_photo_ids", selectedPhotoIds);
                ((BaseActivity) mActivity).startPhotoPublisher(31, bundle, 3);
            }
        });
        ImageView closeButton = (ImageView) remindView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                OpLog.page("Ce").action("Ac").commit();
                listView.removeHeaderView(remindView);
                SettingManager.getInstance().setHeaderRemindInterval(SettingManager.getInstance().getHeaderRemindCloseInterval());
            }
        });
        // For example, with seven loaded photos count is 5, so thumbnails 1 to 5 get ids at
        // indices 0 to 4.
        for (int i = 0; i < count; i++)
        {
            thumbImages[i] = (AutoAttachRecyclingImageView) remindView.findViewById(thumbViewIds[i]);
            thumbImages[i].setLayoutParams(miniThumbParams);
            thumbImages[i].setVisibility(View.VISIBLE);
            loadImageInto(thumbImages[i], photoUrls.get(i), thumbSize, R.drawable.photo_temp_group_default);
            checkViews[i] = (AutoAttachRecyclingImageView) remindView.findViewById(checkMarkViewIds[i]);
            // Each listener captures its own id and check mark through these finals, rather than
            // reading the loop index.
            final Integer photoId = photoIds.get(i);
            final AutoAttachRecyclingImageView checkMark = checkViews[i];
            thumbImages[i].setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (selectedPhotoIds.contains(photoId))
                    {
                        // photoId is an Integer, so this removes by value and not by index.
                        selectedPhotoIds.remove(photoId);
                        checkMark.setVisibility(View.GONE);
                    }
                    else
                    {
                        // Only selecting logs an event; deselecting does not.
                        OpLog.page("Ce").action("Bc").commit();
                        selectedPhotoIds.add(photoId);
                        checkMark.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Added after all views and listeners are set up.
        listView.addHeaderView(remindView);
    }
}
