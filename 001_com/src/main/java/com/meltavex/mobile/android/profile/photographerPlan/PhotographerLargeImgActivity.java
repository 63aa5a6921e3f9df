/*
 * Shows a photographer's photos full-screen in a swipeable pager and lets the viewer pick the
 * photo currently on screen. start() packs the model and a starting index into an intent bundle,
 * and onCreate reads them back. It then builds one pre-inflated page per photo URL and loads a
 * page's image only when the pager makes that page primary. Indices whose image finished loading
 * go into loadedPositions, which decides whether the show button may appear. Tapping an image or
 * the show button toggles the select/cancel bar, and select sends the current photo's id and owner
 * id to the service, sets RESULT_CODE and finishes.
 */
package com.meltavex.mobile.android.profile.photographerPlan;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.debugtools.DebugManager;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.photo.PhotoViewAttacher;
import com.meltavex.mobile.android.photo.RenrenPhotoBasePagerAdapter;
import com.meltavex.mobile.android.photo.RenrenPhotoBaseView;
import com.meltavex.mobile.android.photo.RenrenPhotoDebugManager;
import com.meltavex.mobile.android.photo.RenrenPhotoViewAttacher;
import com.meltavex.mobile.android.photo.RenrenPhotoViewPager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.RoteProgressBar;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotographerLargeImgActivity extends BaseActivity {
    /**
     * Index read from the intent; used both as the pager's first item and as the adapter's
     * firstPosition.
     */
    private int startPosition;
    private View backBtn;
    private View showBtn;
    private View btnLayout;
    private RenrenPhotoViewPager viewPager;
    private View selectBtn;
    private View cancelBtn;
    /**
     * Written by the adapter's setPrimaryItem and read by the select click to index photoIds and
     * ownerIds, so selection always targets the page the pager last made primary.
     */
    private int currentPosition;
    private PhotographerMoudle photographer;
    /**
     * Set by the ViewPagerAdapter constructor to the number of photo URLs, so the adapter must be
     * built before initLayout passes this value to setpagerCount.
     */
    int pageCount;
    /**
     * Assigned by the adapter constructor; it refers to the same model object as photographer.
     */
    PhotographerMoudle photographerData;
    /**
     * Passed to setResult when a photo is selected, so the launching activity can tell a selection
     * from a plain back press.
     */
    public static int RESULT_CODE = 112;
    /**
     * Request code used by start() when launching this screen for a result.
     */
    static int REQUEST_CODE = 111;

    /**
     * Views of one pager page, built once in addItemView and reused each time the page is re-added
     * to the pager.
     */
    private class ViewHolder {
        public AutoAttachRecyclingImageView photoView;
        public View itemView;
        public RoteProgressBar progressBar;
        public View failView;
        public View loadingLayout;
        public ImageView imageView;
    }

    /**
     * One holder per photo, appended in URL order by the adapter constructor, so
     * holders.get(position) matches photoUrls.get(position).
     */
    private List<ViewHolder> holders = new ArrayList<>();
    INetResponse netResponse;
    /**
     * Page indices whose image completed loading; entries are added on completion and never
     * removed.
     */
    private Set<Integer> loadedPositions = new HashSet<>();

    private void refreshShowBtn() {
        if (loadedPositions.contains(viewPager.getCurrentItem())) {
            showBtn.setVisibility(View.VISIBLE);
        } else {
            showBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a "data" bundle holding the "photographer" and "position" keys exactly as start()
     * writes them.
     */
    private void readIntentData() {
        Intent it = getIntent();
        photographer = (PhotographerMoudle) it.getBundleExtra("data").getSerializable("photographer");
        startPosition = it.getBundleExtra("data").getInt("position");
    }

    /**
     * Acts only on a visible view, so repeated calls do not restart the fade; visibility is set to
     * GONE first and the disappear animation plays over that change.
     */
    private void hideView(View needGoneView) {//picview的ui可视化控制
        if ((null != needGoneView) && (needGoneView.getVisibility() == View.VISIBLE)) {
            needGoneView.setVisibility(View.GONE);
            Animation disAppearAnim = AnimationUtils.loadAnimation(this, R.anim.view_disappear);
            needGoneView.startAnimation(disAppearAnim);
        }
    }


    /**
     * Handles only failures: when Methods.noError rejects the reply, the server's error_msg is
     * shown as a toast.
     */
    private void initNetResponse() {
        netResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject obj = (JsonObject) jsonValue;
                boolean noError = Methods.noError(iNetRequest, obj);
                if (!noError) {
                    Methods.showToast(obj.getString("error_msg"), true);
                }
            }
        };
    }

    /**
     * Launches with REQUEST_CODE so the caller receives RESULT_CODE; any exception while building
     * or starting the intent is printed and swallowed, leaving the caller no signal.
     */
    public static void start(BaseActivity con, PhotographerMoudle photographerMoudle, int position) {
        try {
            Intent it = new Intent(con, PhotographerLargeImgActivity.class);
            Bundle bun = new Bundle();
            bun.putSerializable("photographer", photographerMoudle);
            bun.putInt("position", position);
            it.putExtra("data", bun);
            con.startActivityForResult(it, REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of hideView: acts only on a non-visible view and plays the appear animation.
     */
    private void showView(View needShowView) {
        if ((null != needShowView) && (needShowView.getVisibility() != View.VISIBLE)) {
            needShowView.setVisibility(View.VISIBLE);
            Animation disAppearAnim = AnimationUtils.loadAnimation(this, R.anim.view_appear);
            needShowView.startAnimation(disAppearAnim);
        }
    }

    /**
     * A null view falls to showView, which ignores it, so toggling a missing view does nothing.
     */
    private void toggleView(View view) {
        if ((null != view) && (view.getVisibility() == View.VISIBLE)) {
            hideView(view);
        } else {
            showView(view);
        }
    }

    private void initLayout() {
        viewPager = (RenrenPhotoViewPager) findViewById(R.id.view_pager);
        showBtn = findViewById(R.id.show_btn);
        btnLayout = findViewById(R.id.btn_layout);
        backBtn = findViewById(R.id.back_btn);
        selectBtn = findViewById(R.id.select_btn);
        cancelBtn = findViewById(R.id.cancel_btn);
        // The constructor fills holders and sets pageCount, which both setpagerCount and getCount
        // depend on below.
        final ViewPagerAdapter adapter = new ViewPagerAdapter(photographer, this, startPosition);
        viewPager.setAdapter(adapter);

        viewPager.requestFocus();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Any scroll state change, including the start of a drag, hides the select/cancel
                // bar.
                hideView(btnLayout);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Keeps the pager's own index in step with the page the user landed on.
                viewPager.setCurrentIndex(arg0);

                // Hides the show button when the newly selected page's image is not yet in
                // loadedPositions.
                if (loadedPositions.size() <= 0 || !loadedPositions.contains(arg0)) {
                    showBtn.setVisibility(View.GONE);
                }
            }
        });
        // Jumping to the start page makes the pager call setPrimaryItem for it, which triggers
        // that page's image load.
        viewPager.setCurrentItem(startPosition);
        viewPager.setpagerCount(pageCount);
        viewPager.setCurrentIndex(startPosition);
    }

    private void initListener() {
        showBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toggleView(btnLayout);
            }
        });
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the index last set by setPrimaryItem; photoIds and ownerIds must hold an
                // entry at every position photoUrls does.
                ServiceProvider.selectPhotographerPhoto(photographer.photoIds.get(currentPosition),
                        photographer.ownerIds.get(currentPosition),
                        netResponse, false);
                hideView(btnLayout);
                // The result is set before finish() so the caller's onActivityResult sees
                // RESULT_CODE; the request's reply, including any error toast, may arrive after
                // this screen has closed.
                setResult(RESULT_CODE);
                PhotographerLargeImgActivity.this.finish();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView(btnLayout);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PhotographerLargeImgActivity.this.finish();
            }
        });
    }

    /**
     * Landscape always hides the show button; portrait restores it only if the current page's
     * image has loaded.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showBtn.setVisibility(View.GONE);
        } else {
            refreshShowBtn();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photographer_large_img_layout);
        readIntentData();
        initLayout();
        initListener();
        initNetResponse();
        // Initial visibility depends only on orientation, before any image has loaded.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showBtn.setVisibility(View.GONE);
        } else {
            showBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entering keeps the base transition; leaving plays center_scale_out with no enter animation
     * for the screen shown next.
     */
    @Override
    public void overridePendingTransition(boolean isEnter) {
        if (isEnter) {
            super.overridePendingTransition(isEnter);
        } else {
            overridePendingTransition(0, R.anim.center_scale_out);
        }
    }

    /**
     * Builds every page view up front; instantiateItem re-adds a stored view and destroyItem only
     * detaches it, so the same view and holder serve a position for the adapter's lifetime.
     */
    class ViewPagerAdapter extends RenrenPhotoBasePagerAdapter {
        LayoutInflater inflater;
        private View currentView;
        int firstPosition;
        /**
         * Live load listeners keyed by thumbnail URL, removed when that load completes or fails.
         */
        private HashMap<String, BaseImageLoadingListener> listeners = new HashMap<String, BaseImageLoadingListener>();
        /**
         * Starts at -1 so the first setPrimaryItem call, for any position, always triggers a load.
         */
        private int primaryPosition = -1;
        Context context;
        /**
         * Cleared once the start page's image begins loading.
         */
        private boolean firstLoad = true;

        public ViewPagerAdapter(PhotographerMoudle photographerMoudle, Context context,
                                         int firstComeInPosition) {
            photographerData = photographerMoudle;
            this.context = context;
            firstPosition = firstComeInPosition;
            pageCount = photographerMoudle.photoUrls.size();
            for (int i = 0; i < pageCount; i++) {
                addItemView();
            }
        }

        private void putListener(String key, BaseImageLoadingListener listener) {
            listeners.put(key, listener);
        }

        private void showLoadFailed(ViewHolder holder, FailReason reason) {
            Methods.showToast(FailReason.getFailMessage(context, reason), false);
            holder.failView.setVisibility(View.VISIBLE);
        }

        private void removeListener(String key) {
            if (key != null) {
                listeners.remove(key);
            }
        }

        /**
         * Requests the derived thumbnail URL in high quality with WebP requested, showing progress
         * and a fail view through the page's holder.
         */
        private void loadImage(final int position, final ViewHolder holder) {
            final String midThumbUrl = getThumbnailUrl(photographerData.photoUrls.get(position));

            LoadOptions options = new LoadOptions();
            options.imageOnFail = -1;
            options.highQuality();
            options.setRequestWebp(true);

            BaseImageLoadingListener listener = new BaseImageLoadingListener() {

                @Override
                public void onLoadingProgress(int read, int outOf
                ) {
                    super.onLoadingProgress(read, outOf);
                    holder.progressBar.setProgress(read);
                }

                @Override
                public void onLoadingComplete(String imageUri, RecyclingImageView view,
                                              LoadOptions options, Drawable loadedDrawable,
                                              boolean inMemoryCache) {
                    // Wraps the loaded image in a RenrenPhotoViewAttacher each time a load
                    // completes, so a tap on the image toggles the select/cancel bar.
                    if (view != null) {
                        view.setImageDrawable(loadedDrawable);
                        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        RenrenPhotoViewAttacher attacher = new RenrenPhotoViewAttacher(view);
                        attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                            @Override
                            public void onViewTap(View view, float x, float y) {
                                toggleView(btnLayout);
                            }
                        });
                    }
                    // Recording the index lets refreshShowBtn and onPageSelected treat this page
                    // as loaded from now on.
                    loadedPositions.add(position);
                    holder.loadingLayout.setVisibility(View.GONE);

                    // Visibility here is decided by orientation alone, whichever page finished
                    // loading.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//设置initbtn可视化
                        showBtn.setVisibility(View.GONE);//横屏下不显示btn
                    } else {
                        showBtn.setVisibility(View.VISIBLE);
                    }
                    // onloadcomplete
                    removeListener(midThumbUrl);
                    if (DebugManager.isDebuggable()) {
                        RenrenPhotoDebugManager.getInstance().onDownloadEnd(midThumbUrl);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, RecyclingImageView view,
                                            LoadOptions options, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, options, failReason);
                    showLoadFailed(holder, failReason);
                    removeListener(midThumbUrl);
                }

                @Override
                public void onLoadingStarted(String url, RecyclingImageView view, LoadOptions options) {
                    super.onLoadingStarted(url, view, options);
                    holder.loadingLayout.setVisibility(View.VISIBLE);
                    // Flips firstLoad to false once the page the screen was opened on starts
                    // loading; other pages leave it unchanged.
                    if (firstLoad) {
                        if (firstPosition == position) {
                            firstLoad = false;
                        }
                    }

                }

                @Override
                public boolean onNeedProgress() {
                    // Reports the download start to the debug manager and returns true so the
                    // loader delivers onLoadingProgress calls.
                    RenrenPhotoDebugManager.getInstance().onDownloadStart(midThumbUrl);
                    return true;
                }

            };
            putListener(midThumbUrl, listener);
            holder.photoView.loadImage(midThumbUrl, options, listener);
        }

        private void addItemView() {
            // The inflater is fetched lazily on the first page and then reused for every later
            // page.
            if (null == inflater) {
                inflater = getLayoutInflater();
            }

            // Inflated without a parent because the pager attaches the view later in
            // instantiateItem.
            RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.photograpger_large_img_item, null);
            final ViewHolder holder = new ViewHolder();
            AutoAttachRecyclingImageView photoView = (AutoAttachRecyclingImageView) item.findViewById(R.id.image_view);
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.photoView = photoView;
            View loadingLayout = item.findViewById(R.id.renren_photo_loading_layout);
            holder.loadingLayout = loadingLayout;
            holder.progressBar = (RoteProgressBar) item.findViewById(R.id.renren_photo_progress_loading);
            holder.itemView = item;
            holder.failView = item.findViewById(R.id.renren_photo_fail_view);
            holders.add(holder);
        }

        private void loadItem(final int position, final ViewHolder holder) {
            loadImage(position, holder);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager pager = ((ViewPager) container);
            pager.removeView((View) object);
        }

        @Override
        public RenrenPhotoBaseView getPhotoView() {
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the stored view itself as the page key, which isViewFromObject matches by
            // identity.
            ViewHolder holder = holders.get(position);
            View v = holder.itemView;
            ViewPager pager = (ViewPager) container;
            pager.addView(v);
            return v;
        }

        /**
         * The pager calls this repeatedly for the same page; the primaryPosition check loads only
         * when the primary page changes, so returning to an earlier page loads it again.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentView = (View) object;
            currentPosition = position;
            if (currentPosition != primaryPosition) {
                primaryPosition = currentPosition;
                loadItem(position, holders.get(position));
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public String getThumbnailUrl(String originUrl) {
            String thumbnailUrl = null;
            if (!TextUtils.isEmpty(originUrl) && originUrl.startsWith("http")) {
                String prefix = originUrl.substring(0, originUrl.lastIndexOf("/"));
                StringBuilder sb = new StringBuilder();
                sb.append(prefix);
                sb.append("/p/");
                sb.append("m2w640hq85lt");
                sb.append("_");
                sb.append(originUrl.substring(prefix.length() + 1));
                if (originUrl.endsWith(".gif")) {
                    sb.append(".jpg");
                }
                thumbnailUrl = sb.toString();
                Log.v("PhotographerLargeImgActivity", "whitteLIst url:" + thumbnailUrl);

            } else {
                Log.v("imageTest", "invalid parameter");
                thumbnailUrl = originUrl;
            }
            return thumbnailUrl;
        }
    }
}
