/*
 * Shows one photo from a PicsDataHolder and lets the user pin short comment tags onto it, then
 * publishes them through ServiceProvider. onCreate reads the holder and position from the intent,
 * measures the screen, starts the image load and checks friendship. When the loaded image has a
 * non-empty drawn rect, existing tags are fetched and drawn read-only, and taps are accepted. A
 * tap stores its coordinates in touchX/touchY/rawTouchY, which are then read by the marker
 * placement, the keyboard scroll and addFakeTag. Published text becomes a pending FakeCommentTag,
 * and saving sends all pending tags and broadcasts the change.
 */
package com.meltavex.mobile.android.photo.tag;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.photo.PhotoTagView;
import com.meltavex.mobile.android.photo.RenrenPhotoImageView;
import com.meltavex.mobile.android.photo.RenrenPhotoUtil;
import com.meltavex.mobile.android.photo.model.PicsDataHolder;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.RoteProgressBar;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class CommentTagActivity extends BaseActivity implements ITitleBar{

    private final String LOG_TAG = "CommentTagActivity";
    
    /**
     * Pending tags added this session and not yet submitted. A non-empty list makes back and close
     * ask for confirmation first. The delete dialog removes entries, and the tap handler compares
     * its size with MAX_TAG_COUNT.
     */
    private ArrayList<FakeCommentTag> fakeTags = new ArrayList<FakeCommentTag>();

    /**
     * Broadcast actions sent only after a successful submit. The count action carries "position"
     * and "comment_count_to_add" extras; the tag action has no extras.
     */
    public static final String ACTION_COMMENT_TAG_CHANGED = "comment_tag_changed";
    public static final String ACTION_COMMENT_COUNT_CHANGED = "comment_count_changed";

    /**
     * Checked when the user taps the image, not when text is published. With five pending tags,
     * each further tap shows the limit dialog instead of placing the marker.
     */
    private final int MAX_TAG_COUNT = 5;
    
    /**
     * Both are filled from the intent by readIntent. photoPosition indexes largeUrls, the size
     * lists and photoIds, and it is -1 when the "position" extra is absent.
     */
    PicsDataHolder dataHolder;
    int photoPosition;
    
    private TextView titleText;
    
    private ImageView leftView;
    
    private ImageView rightView;

    private View loadingView;
    
    private View failView;

    private RoteProgressBar progressBar;

    /**
     * Preview bitmap held by the application object. It is drawn only on the first
     * onLoadingStarted, while the full image loads.
     */
    private Bitmap placeholderBitmap;

    private boolean firstLoad = true;
    
    /**
     * The cancel, discard and tag-limit dialogs are built once and reused. The delete and
     * empty-comment dialogs are rebuilt on every call.
     */
    private RenrenConceptDialog deleteDialog;
    
    private RenrenConceptDialog discardDialog;
    
    private RenrenConceptDialog tooManyTagsDialog;
    
    private RenrenConceptDialog emptyCommentDialog;
    
    private RenrenConceptDialog cancelDialog;
    
    private TextView guideTextView;
    
    /**
     * Size computed in onImageLoaded from the bitmap. The image view and the guide cover share it,
     * and the tag container copies its width and height.
     */
    private FrameLayout.LayoutParams imageLayoutParams;

    /**
     * Static, so every instance shares them; initScreenMetrics sets them. screenHeight already
     * excludes the status bar.
     */
    protected static float screenWidth, screenHeight, statusBarHeight;

    /**
     * Holds the title bar dimension plus the status bar height, so subtracting it from
     * screenHeight leaves the area below the title bar.
     */
    private int titleBarHeight;

    TagPublisherView publisherView;
    
    private FrameLayout tagContainer;
    
    private PhotoTagLayout rootLayout;
    
    private AutoAttachRecyclingImageView imageView;
    
    /**
     * touchX/touchY are relative to the image view, while rawTouchY is a screen coordinate used
     * only by the keyboard scroll. All three keep the last ACTION_UP, even when that tap was
     * ignored.
     */
    private float touchX, touchY, rawTouchY;
    
    /**
     * Created on the first accepted tap and reused after that. Its visibility toggles with each
     * tap and shows whether the publisher is open for a new tag.
     */
    private ImageView locationIcon;
    
    /**
     * Stays false until the global layout listener sees a non-empty image rect. Until then taps
     * only record coordinates.
     */
    private boolean imageReady = false;

    @Override
    public View getLeftView(Context context, ViewGroup convertView) {
        // Picks the close icon by theme. A click asks for discard confirmation when tags are
        // pending and exits otherwise.
        leftView = TitleBarUtils.getLeftImageView(context);
        int leftDrawableRes = (ThemeManager.getInstance().isDefaultTheme() == false) ? R.drawable.close_white_btn_selector
                : R.drawable.publisher_titlebar_left_back_selector;
        leftView.setImageResource(leftDrawableRes);
        leftView.setOnClickListener(v -> {
            if(fakeTags != null && fakeTags.size() > 0) {
                showDiscardDialog();
            }
            else {
                exitActivity();
            }
        });
        return leftView;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup convertView) {
        titleText = TitleBarUtils.getTitleView(context);
        titleText.setText("标记标签");
        return titleText;
    }

    @Override
    public View getRightView(Context context, ViewGroup convertView) {
        // The save button goes through onSaveClicked, which refuses to submit an empty pending
        // list.
        int rightDrawableRes = (ThemeManager.getInstance().isDefaultTheme() == false) ? R.drawable.save_white_btn_selector
                : R.drawable.publisher_title_bar_tick_selector;
        rightView = TitleBarUtils.getRightImageView(context, rightDrawableRes);
        rightView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });
        return rightView;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: readIntent must run before initView, because loadImage builds its URL
        // from dataHolder, and checkFriendship reads dataHolder.userId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_edit);
        readIntent(getIntent());
        initView();
        checkFriendship();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the tag views, the marker and the guide cover that were added at run time.
        if (tagContainer != null) {
            tagContainer.removeAllViews();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        Methods.logInfo("CommentTagActivity", "onKeyDown()  mRootLayout.isSoftInoputOpen() = " + rootLayout.isKeyboardOpen());
        // Back is intercepted only when tags are pending and the keyboard is closed. In every
        // other case the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && fakeTags != null && fakeTags.size() > 0 && !rootLayout.isKeyboardOpen() ) {
            showDiscardDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public void readIntent(Intent intent) {
        // With a null intent both fields keep their defaults: dataHolder stays null and
        // photoPosition stays 0, not -1.
        if(intent == null) {
            return;
        }
        Parcelable parcelable = intent.getParcelableExtra("dataHolder");
        dataHolder = (PicsDataHolder) parcelable;
        photoPosition = intent.getIntExtra("position", -1);
    }
    
    /**
     * Returns an empty string when the position or holder data is missing or out of range.
     * Otherwise it passes the large URL and its stored size to the scaling helper. A width or
     * height list that is missing or too short yields 0 for that side; for example, position 2
     * with a widths list of size 2 passes width 0.
     */
    private String getCurrentImageUrl() {
        if (photoPosition == -1 || dataHolder == null || dataHolder.largeUrls == null) {
            return "";
        }
        List<String> urls = dataHolder.largeUrls;
        if (urls == null || photoPosition >= urls.size()) {
            return "";
        }
        String currentUrl = dataHolder.largeUrls.get(photoPosition);
        int width = (dataHolder.largeImageWidths != null && photoPosition < dataHolder.largeImageWidths.size())?(int) dataHolder.largeImageWidths.get(photoPosition):0;
        int height = (dataHolder.largeImageHeights != null && photoPosition < dataHolder.largeImageHeights.size())?(int) dataHolder.largeImageHeights.get(photoPosition):0;
        return RenrenPhotoUtil.getScaledImageUrl(currentUrl, width, height);
    }
    
    /**
     * Example: heightPixels 1920 and a status bar of 60 give screenHeight 1860. A 144px title bar
     * dimension makes titleBarHeight 204. Any exception is swallowed, leaving the static fields at
     * their previous values (zero on first use).
     */
    private void initScreenMetrics() {
        try {
            DisplayMetrics params = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(params);
            float width = params.widthPixels;
            statusBarHeight = Methods.getStatusBarHeight();
            float height = params.heightPixels - statusBarHeight;

            screenWidth = width;
    
            screenHeight = height;
            
            Resources resources = RenrenApplication.getContext().getResources();
            titleBarHeight = (int) (resources.getDimension(R.dimen.titlebar_height) + statusBarHeight);
            // Hands the same width and height to the photo image view class through its static
            // setter.
            RenrenPhotoImageView.setWHParams(screenWidth, screenHeight);
            Log.d(LOG_TAG, screenWidth + "," + screenHeight);
        } catch (Exception e) {
        }
    }
    
    private void initView() {
        imageView = (AutoAttachRecyclingImageView) findViewById(R.id.comment_tag_image_view);
        loadingView = findViewById(R.id.tag_photo_loading_layout);
        progressBar = (RoteProgressBar) findViewById(R.id.image_preview_progress);
        tagContainer = (FrameLayout) findViewById(R.id.comment_tag_container);
        failView = findViewById(R.id.tag_photo_fail_view);
        // Metrics must be ready before the params below. Example: 1860 - 204 = 1656 gives the
        // loading and fail views a height of 1656 with a top margin of 828.
        initScreenMetrics();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) screenWidth, (int) (screenHeight - titleBarHeight));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = (int) ((screenHeight - titleBarHeight) / 2.0f);
        loadingView.setLayoutParams(params);
        failView.setLayoutParams(params);
        loadImage();
        
        publisherView = (TagPublisherView) findViewById(R.id.comment_tag_minipubliser);
        publisherView.setPublisherListener(new TagPublisherView.TagPublisherListener() {

            @Override
            public void onPublish(String string) {
                addFakeTag(string);
            }
        });
        // Acts only on ACTION_UP and returns true for every event, so the image view consumes all
        // touches. The coordinates are saved before the ready and limit checks, so addFakeTag and
        // the keyboard scroll always see the latest tap.
        imageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchX = event.getX();
                    touchY = event.getY();
                    rawTouchY = event.getRawY();
                    if (imageReady == false) {
                        return true;
                    }
					if (fakeTags != null && fakeTags.size() >= MAX_TAG_COUNT) {
						showTagLimitDialog();
						return true;
					}
                    addTagAtTouch();
                    hideGuide();
                }
                return true;
            }
        });
        
        rootLayout = (PhotoTagLayout) findViewById(R.id.comment_tag_root_layout);
        rootLayout.setOnSoftInputOpenListener(new PhotoTagLayout.OnSoftInputOpenListener() {

            @Override
            public void onKeyboardShrink(int offset) {
                // A positive offset means the visible area shrank further, so the container
                // scrolls up by that much more.
                Methods.logInfo("ScrollTEST", "scroll>>>>>>> offset = " + offset);
                if (offset > 0) {
                    tagContainer.scrollBy(0, offset);
                }
            }
            
            @Override
            public void onKeyboardOpened(final int keyboardHeight) {
                publisherView.setSoftInputStatus(true);
                // Posts the scroll rather than running it inline, so it runs after the publisher
                // has been made visible and the current layout pass has finished.
                rootLayout.post(() -> scrollForKeyboard(keyboardHeight));
            }
            
            // Scrolls the tag container so the touched point stays above the keyboard and publisher
            private void scrollForKeyboard(final int keyboardHeight) {
                publisherView.setVisibility(View.VISIBLE);
                Methods.logInfo("ScrollTEST", "isOpen  mCurRawY = " + rawTouchY 
                        + " keyboardHeight = " + keyboardHeight + " publisherHeight = " + publisherView.getViewHeight());
                // The point stays visible when the space under it exceeds keyboard plus publisher.
                // Example: screenHeight 1860, rawTouchY 1500, keyboard 800, publisher 120 gives
                // 360, which is not > 920. So scrollY = 920 - 360 + 10dp (30px at density 3) =
                // 590.
                boolean touchPointVisible = (screenHeight - rawTouchY > (float) keyboardHeight + publisherView.getViewHeight());
                
                if (touchPointVisible) {
                    Methods.logInfo("ScrollTEST", (screenHeight - rawTouchY) + " > " + ((float) keyboardHeight + publisherView.getViewHeight() ));
                    return;
                }
                int margin = 10;
                int topMargin = Methods.dpToPx(margin);
                int scrollY = (int)((float) keyboardHeight + publisherView.getViewHeight() - (screenHeight - rawTouchY )) + topMargin;
                Methods.logInfo("ScrollTEST", "scrollY = " + scrollY);
                if (scrollY > 0) {
                    tagContainer.scrollBy(0, scrollY);
                }
            }

            @Override
            public void isClosed() {
                Methods.logInfo("ScrollTEST", "isClosed");
                publisherView.setSoftInputStatus(false);
                publisherView.setVisibility(View.GONE);
                tagContainer.scrollTo(0, 0);
                if (locationIcon != null && locationIcon.getVisibility() == View.VISIBLE) {
                    locationIcon.setVisibility(View.GONE);
                }
                
            }
        });
        
        initTitle();
        
        placeholderBitmap = ((RenrenApplication)getApplication()).getPreviewBitmap();
    }

    @Override
    public void preTitleBar(ViewGroup parentView) {
        
    }

    @Override
    public void postTitleBar(ViewGroup parentView) {
        
    }
    
    /**
     * Shows a toast with the failure reason and leaves the fail view visible. loadImage's callback
     * hides the loading view afterwards.
     */
    private void onImageLoadFailed(FailReason reason) {
        String toastText = FailReason.getFailMessage(this, reason);
        Methods.showToast(toastText, false);
        failView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Shows the loading view, then lets the listener drive the rest. Start shows progress and,
     * once, the placeholder; progress updates the bar; completion sets the drawable, lays out the
     * image and hides the loading view; failure shows the fail view.
     */
    private void loadImage() {
        String url = getCurrentImageUrl();
        LoadOptions options = new LoadOptions();
        options.imageOnFail = -1;
        options.highQuality();
        options.setRequestWebp(true);

        loadingView.setVisibility(View.VISIBLE);
        imageView.loadImage(url, options, new BaseImageLoadingListener() {

            @Override
            public boolean onNeedProgress() {
                return true;
            }
            
            @Override
            public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {

            }

            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
                progressBar.setVisibility(View.VISIBLE);
                if (firstLoad) {
                    if(placeholderBitmap != null) {
                        imageView.setImageDrawable(new BitmapDrawable(getResources(), placeholderBitmap));
                    }
                    firstLoad = false;
                }
            }

            @Override
            public void onLoadingProgress(int percent, int total) {
                super.onLoadingProgress(percent, total);
                progressBar.setProgress(percent);
                Methods.logInfo("CommentTagActivity", "onLoadingProgress()  setProgress(" + percent + ")");
            }

            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options,
                    Drawable loadedDrawable, boolean loadFromMemCache) {
                super.onLoadingComplete(imageUri, view, options, loadedDrawable, loadFromMemCache);
                if (view != null && loadedDrawable != null) {
                    view.setImageDrawable(loadedDrawable);
                    view.invalidate();
                }
                // Runs after the drawable is set, so the layout listener registered in
                // onImageLoaded can find a real image rect.
                onImageLoaded(loadedDrawable);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, options, failReason);
                onImageLoadFailed(failReason);
                loadingView.setVisibility(View.GONE);
            }

        });
    }
    
    /**
     * The drawable is cast straight to BitmapDrawable, and a null bitmap stops the layout and tag
     * loading here.
     */
    private void onImageLoaded(Drawable loadedDrawable) {
        Bitmap bitmap = ((BitmapDrawable) loadedDrawable).getBitmap();
         if(bitmap == null) {
             Methods.logInfo(LOG_TAG, "bitmap 为空");
             return;
         }
         
        LayoutInflater inflater;
        
        // Small images, under a third of the screen on both sides, are shown at twice their size.
        // Example: 300x200 on 1080x1860 becomes 600x400. Others fill the portrait width with the
        // aspect kept, so 2000x1500 at width 1080 becomes 1080x810, using integer division after
        // the multiply.
        if (bitmap.getHeight() < screenHeight / 3.0f && bitmap.getWidth() < screenWidth / 3.0f) {
             imageLayoutParams = new FrameLayout.LayoutParams(bitmap.getWidth() * 2,
                         bitmap.getHeight() *2);
         } else {
            imageLayoutParams = new FrameLayout.LayoutParams(Variables.screenWidthForPortrait,
                     bitmap.getHeight() * Variables.screenWidthForPortrait / bitmap.getWidth());
         }

         imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
         
         imageView.setLayoutParams(imageLayoutParams);
         LinearLayout.LayoutParams temp = new LinearLayout.LayoutParams(
                 imageLayoutParams.width, imageLayoutParams.height);
         temp.gravity = Gravity.CENTER_HORIZONTAL;

         // Gives the tag container the image's exact size, so tag coordinates and the clamping in
         // clampLocationIcon share the image's frame.
         tagContainer.setLayoutParams(temp);
         inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
         
         // The guide cover is inflated and sized now, but it is only added to the container once
         // existing tags are drawn.
         guideView = inflater.inflate(R.layout.comment_old_tag_cover, null);
         guideTextView = (TextView)guideView.findViewById(R.id.add_tag_guide);
         guideView.setLayoutParams(imageLayoutParams);

         // For an image taller than the area below the title bar, the guide text is limited to
         // that visible height and centred in it with a computed top margin.
         if (bitmap.getHeight() > screenHeight - titleBarHeight) {
             LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageLayoutParams.width,
                     (int) (screenHeight - titleBarHeight));
             guideTextView.setGravity(Gravity.CENTER_HORIZONTAL);
             float calculatedTopMargin = ((screenHeight - titleBarHeight - guideTextView.getHeight()) / 2.0f);
             params.topMargin = (int)calculatedTopMargin;
             guideTextView.setLayoutParams(params);
         }
         // Layout passes can happen before the image is drawn. The listener waits for a rect with
         // non-zero right and bottom, then removes itself, so imageReady and loadExistingTags run
         // once.
         imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
             @Override
            public void onGlobalLayout() {
                 Methods.logInfo(LOG_TAG, "onGlobalLayout");
                 RectF rect = PhotoTagView.getImageRect(imageView);
                 if(rect != null && rect.right != 0 && rect.bottom != 0) {
                     imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                     imageReady = true;
                     loadExistingTags();
                 }
             }
         });
    }

    /**
     * Fetches the owner's tags for this photo and draws them 300ms later on the main looper.
     * Comment tags and at-tags use different layouts, and neither can be moved. The guide cover is
     * removed and then re-added, so it is never attached twice and ends up as the last child,
     * above the tags.
     */
    private void loadExistingTags() {
        GetTagListHelper helper = GetTagListHelper.getInstance();
        // Uses photoIds at photoPosition, so photoPosition must be a valid index by this point.
        helper.loadTags(dataHolder.userId, dataHolder.photoIds.get(photoPosition), new GetTagListHelper.TagLoadListener(){
            @Override
            public void onTagsLoaded(long uid, long pid, final ArrayList<AtTag> taglist, final ArrayList<CommentTag> commentTags) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        if(commentTags != null) {
                            for(CommentTag tag: commentTags) {
                                PhotoTagView view = PhotoTagView.create(tagContainer, 
                                        imageView, R.layout.photo_comment_tag_layout);
                                TextView name = (TextView) view.findViewById(R.id.tagText);
                                name.setText(tag.content);
                                view.setCanMove(false);
                                view.setTagLocation(new PhotoTagView.TagLocation(tag.leftToPhoto, tag.topToPhoto));
                            }
                        }
                        if(taglist != null) {
                            for(AtTag tag: taglist) {
                                PhotoTagView view = PhotoTagView.create(tagContainer, 
                                        imageView, R.layout.photo_tag_layout);
                                TextView name = (TextView) view.findViewById(R.id.tagText);
                                name.setText(tag.targetName);
                                view.setCanMove(false);
                                view.setTagLocation(new PhotoTagView.TagLocation(tag.leftToPhoto, tag.topToPhoto));
                            }
                        }
                        tagContainer.removeView(guideView);
                        tagContainer.addView(guideView);
                    }}, 300);
            }});
        
    }
    
    private View guideView;
    
    
    /**
     * Every path out of this dialog exits: both buttons and cancelling. A user who is not a friend
     * cannot stay on the screen.
     */
    private void showCancelDialog() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        if(cancelDialog == null) {
            RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this);
            builder.setMessage("仅好友可添加评论标签");
            builder.setPositiveButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    exitActivity();
                }
            }).setCanceledOnTouchOutside(false);
            builder.setNegativeButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    exitActivity();
                }
            }).setCanceledOnTouchOutside(false);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    exitActivity();
                }
            });
            cancelDialog = builder.create();
        }
        cancelDialog.show();
    }
    
    /**
     * With the keyboard open, it hides the publisher, resets the scroll and hides the marker, then
     * finishes after 300ms. Otherwise it finishes at once.
     */
    private void exitActivity() {
        if (rootLayout != null && rootLayout.isKeyboardOpen() && publisherView != null) {
            publisherView.hide();
            publisherView.setSoftInputStatus(false);
            publisherView.setVisibility(View.GONE);
            if (tagContainer != null) {
                tagContainer.scrollTo(0, 0);
            }
            if (locationIcon != null && locationIcon.getVisibility() == View.VISIBLE) {
                locationIcon.setVisibility(View.GONE);
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    finish();
                }
            },300);
        } else {
            finish();
        }
    }
    
    /**
     * Margins convert the tap into container coordinates. Example: touchX 400, image left 0 and
     * padding 20 give leftMargin 380. The marker is measured with UNSPECIFIED specs so
     * clampLocationIcon has its size before the first layout.
     */
    public void addTagAtTouch() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.TOP | Gravity.LEFT;
        param.leftMargin = (int) touchX - imageView.getLeft() 
                - tagContainer.getPaddingLeft();
        param.topMargin = (int) touchY - imageView.getTop() 
                - tagContainer.getPaddingTop();
        int viewWidth = View.MeasureSpec.makeMeasureSpec(0,
               View.MeasureSpec.UNSPECIFIED);
        int viewHeight = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // The first tap creates the marker and opens the publisher. Later taps toggle it: a hidden
        // marker reappears and reopens the publisher, while a visible one hides both. The marker's
        // position follows each tap either way.
        if (locationIcon == null) {
            locationIcon = new ImageView(this);
            locationIcon.setImageResource(R.drawable.comment_other_tag_location);
            locationIcon.measure(viewWidth, viewHeight);
            clampLocationIcon(param);
            tagContainer.addView(locationIcon, param);
            refreshPublisher();
        } else if (locationIcon != null) {
            if (locationIcon.getVisibility() == View.GONE) {
                locationIcon.setVisibility(View.VISIBLE);
                refreshPublisher();
            } else {
                locationIcon.setVisibility(View.GONE);
                publisherView.hide();
            }
            clampLocationIcon(param);
            locationIcon.setLayoutParams(param);
        }
    }
    
    private void refreshPublisher() {
        publisherView.show();
    }
    
    /**
     * Hides the guide text after the first accepted tap. Later calls do nothing, because the text
     * is no longer visible.
     */
    private void hideGuide() {
        if (guideTextView != null && guideTextView.getVisibility() == View.VISIBLE) {
            guideTextView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Shows the limit message, built from MAX_TAG_COUNT, as a single list item whose click does
     * nothing. The dialog is created once, and its items are set again on each call.
     */
    private void showTagLimitDialog() {
        if (tooManyTagsDialog != null && tooManyTagsDialog.isShowing()) {
            tooManyTagsDialog.dismiss();
        }
        if(tooManyTagsDialog == null) {
            RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this);
            tooManyTagsDialog = builder.create();
        }
        String [] option = new String[]{"最多标记" + MAX_TAG_COUNT  + "个标签,点击标签可删除"};
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {}
        };
        tooManyTagsDialog.setListItems(option, listener);
        tooManyTagsDialog.show();
    }
    
    /**
     * Any previous instance is dismissed and replaced by a new dialog. The confirm button only
     * closes it.
     */
    private void showEmptyCommentDialog() {
        if (emptyCommentDialog != null) {
            emptyCommentDialog.dismiss();
        }
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this);
        builder.setMessage("请输入评论并发布");
        builder.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        emptyCommentDialog = builder.create();
        emptyCommentDialog.show();
    }
    
    
    /**
     * Built once. The positive button exits through exitActivity; the negative one only closes the
     * dialog, keeping the pending tags.
     */
    private void showDiscardDialog() {
        if(discardDialog != null && discardDialog.isShowing()) {
            discardDialog.dismiss();
        }
        if(discardDialog == null) {
            discardDialog = new RenrenConceptDialog.Builder(this).setMessage("是否取消发布")
                    .setPositiveButton("是", new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            exitActivity();
                        }
                        
                    }).setNegativeButton("否", new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                        }
                        
                    }).create();
        }
        discardDialog.show();
    }

    // Keeps the location icon inside the displayed image bounds
    private void clampLocationIcon(FrameLayout.LayoutParams mParams) {
        RectF imagePosition = PhotoTagView.getImageRect(imageView);
        if (imagePosition != null) {
            float leftLimit = imagePosition.left - tagContainer.getPaddingLeft();
            float rightLimit = (imagePosition.right - locationIcon.getMeasuredWidth() - tagContainer.getPaddingLeft());
            float topLimit = imagePosition.top - tagContainer.getPaddingTop();
            float bottomLimit = (imagePosition.bottom - locationIcon.getMeasuredHeight() - tagContainer
                    .getPaddingTop());
            if (mParams.leftMargin < leftLimit) {
                mParams.leftMargin = (int) leftLimit;
            } else if (mParams.leftMargin > rightLimit) {
                mParams.leftMargin = (int) rightLimit;
            }
            if (mParams.topMargin < topLimit) {
                mParams.topMargin = (int) topLimit;
            } else if (mParams.topMargin > bottomLimit) {
                mParams.topMargin = (int) bottomLimit;
            }
        }
    }
    
    /**
     * Confirming removes both the view and the pending entry, which also frees a slot under
     * MAX_TAG_COUNT.
     */
    private void showDeleteDialog(final FakeCommentTag tag) {
        if(deleteDialog != null) {
            deleteDialog.dismiss();
        }
        deleteDialog = new RenrenConceptDialog.Builder(this).setMessage("确认删除？")
        .setPositiveButton("是", new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                tagContainer.removeView(tag.view);
                fakeTags.remove(tag);
            }
            
        }).setNegativeButton("否", new View.OnClickListener(){

            @Override
            public void onClick(View v) {
            }
            
        }).create();
        deleteDialog.show();
    }
    
    private final void initTitle() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitleBarListener(this);
        setTitle("标记标签");
    }

    /**
     * The extra keys must match the ones readIntent reads: "dataHolder" and "position".
     */
    public static void start(BaseActivity activity, PicsDataHolder dataHolder, int position) {
        Intent starter = new Intent(activity, CommentTagActivity.class);
        starter.putExtra("dataHolder", dataHolder);
        starter.putExtra("position", position);
        activity.startActivity(starter);
    }

    /**
     * Skipped for the user's own photos. For other photos it asks the friend service about the
     * pair and reads only the first friend_info_list entry. When are_friends is 0, the cancel
     * dialog is shown on the UI thread, and every choice in it exits.
     */
    public void checkFriendship() {
        if (Variables.user_id == dataHolder.userId) {
            return;
        }
        ServiceProvider.getFriendInfo(new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonValue jsonValue, Throwable throwable) {
                        JsonObject response = (JsonObject) jsonValue;
                        if (Methods.noError(request, response)) {
                            JsonArray friends = response.getJsonArray("friend_info_list");
                            JsonObject result = (JsonObject) friends.get(0);
                            long isFriend = result.getNum("are_friends");
                            if (isFriend == 0) {
                                runOnUiThread(new Runnable(){

                                    @Override
                                    public void run() {
                                        showCancelDialog();
                                    }
                                    
                                });
                            }
                        }
                    }
                }, Variables.user_id, dataHolder.userId);
    }
    
    private void onFakeTagClick(final FakeCommentTag tag, View v) {
        showDeleteDialog(tag);
    }
    
    /**
     * Called from the publisher's onPublish. The new tag is placed at the last recorded tap, the
     * marker is hidden, and a click on the tag opens the delete dialog.
     */
    private void addFakeTag(String string) {
        PhotoTagView view = PhotoTagView.create(tagContainer, 
                imageView, R.layout.photo_comment_tag_layout);
        TextView name = (TextView) view.findViewById(R.id.tagText);
        name.setText(string);
        view.setTagPosition(touchX, touchY);
        if(locationIcon != null) {
            locationIcon.setVisibility(View.GONE);
        }
        FakeCommentTag tag = new FakeCommentTag();
        tag.content = string;
        tag.x = touchX;
        tag.y = touchY;
        view.setOnClickListener((v)-> {
            onFakeTagClick(tag, v);
        });
        tag.view = view;
        fakeTags.add(tag);
    }
    
    /**
     * With pending tags, it submits them and finishes without waiting for the server reply.
     */
    private void onSaveClicked() {
        if (fakeTags == null || fakeTags.size() <= 0) {
            showEmptyCommentDialog();
            return;
        }
        submitTags(fakeTags);
        finish();
    }
    
    /**
     * Sends one JSON item per pending tag, using the view's photo-relative location and text. In
     * parallel it builds CommentTag objects for the local update. Reply checks run in order: codes
     * -99 or -97 show the network toast, then a non-empty error_msg is shown, then only result 1
     * counts as success. A reply that is not a JsonObject is ignored.
     */
    protected void submitTags(final ArrayList<FakeCommentTag> tagList) {
        JsonArray array  = new JsonArray();
        long commentID = dataHolder.photoIds.get(photoPosition);
        final ArrayList<CommentTag> list = new ArrayList<CommentTag>();
        for(FakeCommentTag tag: tagList) {
            JsonObject item = new JsonObject();
            item.put("center_left_to_photo", tag.view.getLocation().x);
            item.put("center_top_to_photo", tag.view.getLocation().y);
            item.put("comment", tag.content);
            array.add(item);
            CommentTag commentTag = new CommentTag();
            commentTag.userId = Variables.user_id;
            commentTag.ownerId = dataHolder.userId;
            commentTag.userTinyUrl = Variables.head_url;
            commentTag.content = tag.content;
            commentTag.leftToPhoto = tag.view.getLocation().x;
            commentTag.topToPhoto = tag.view.getLocation().y;
            list.add(commentTag);
        }
        ServiceProvider.publishCommentTags(dataHolder.userId, commentID, array.toJsonString(), new INetResponse(){
            @Override
            public void response(final INetRequest request, final JsonValue jsonValue, Throwable arg2) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonValue != null && jsonValue instanceof JsonObject) {
                            JsonObject json = (JsonObject) jsonValue;
                            int errorCode = (int) json.getNum("error_code");
                            if (errorCode == -99 || errorCode == -97) {
                                String toastText = getResources().getString(R.string.network_exception);
                                Methods.showToast(toastText, false);
                                return;
                            }
                            
                            String error = json.getString("error_msg");
                            if (!TextUtils.isEmpty(error)) {
                                Methods.showToast(error, false);
                                return;
                            }
                            
                            if (Methods.noError(request, json)) {
                                int result = (int)json.getNum("result");
                                if (result == 1) {
                                    // The count broadcast is sent whenever commentCounts is
                                    // non-null, and it adds the number of submitted tags at this
                                    // position.
                                    if (dataHolder.commentCounts != null && dataHolder.commentCounts.size() >= 0) {
                                        Intent intent = new Intent(ACTION_COMMENT_COUNT_CHANGED);
                                        intent.putExtra("position", photoPosition);
                                        intent.putExtra("comment_count_to_add", tagList.size());
                                        RenrenApplication.getContext().sendBroadcast(intent);
                                    }
                                    // Dropping the cached tag list makes the next load fetch again
                                    // and include the new tags. The updater also receives them
                                    // directly.
                                    GetTagListHelper.getInstance().removeCache(dataHolder.userId, dataHolder.photoIds.get(photoPosition));
                                    PhotoTagUpdater.getInstance().notifyTagsAdded(commentID, list.toArray(new CommentTag[0]));
                                    
                                    Intent intent = new Intent(ACTION_COMMENT_TAG_CHANGED);
                                    RenrenApplication.getContext().sendBroadcast(intent);
                                    String content = getResources().getString(R.string.comment_success);
                                    Methods.showToast(content, true);
                                    publisherView.clearInput();
                                    publisherView.hide();
                                    publisherView.clearInput();
                                } else {
                                    String toastText = getResources().getString(R.string.publisher_comment_failed);
                                    Methods.showToast(toastText, true);
                                }
                            }
                        }
                    }
                });
            }});
    }
    
    /**
     * One unsent tag. x and y keep the tap point relative to the image view, while submitTags
     * reads the view's own location instead.
     */
    private class FakeCommentTag {
        public String content;
        public float x, y;
        public PhotoTagView view;
    }
}
