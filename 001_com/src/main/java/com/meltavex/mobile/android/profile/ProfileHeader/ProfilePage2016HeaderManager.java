/*
 * Runs the profile page header: a ViewPager showing the head image first and then up to four
 * photo-wall images, which the user can stretch by dragging down and which springs back on
 * release. The constructor finds the views and posts runnables that read the collapsed pager
 * height and derive an expanded height 1.5 times larger. initData asks HeaderDataHelper for the
 * photo list, and responseListener rebuilds photoList on the pager's queue, then creates or
 * updates the adapter. The host feeds touch deltas to onTouchEvent, which clamps them between the
 * two heights and posts drag, offset or expand runnables that resize the pager and the optional
 * layer view. While pages are swiping sideways, pageScrolling blocks all vertical resizing.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.ProfilePhotoWallData;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class ProfilePage2016HeaderManager {
    private static final String logTag = ProfilePage2016HeaderManager.class.getSimpleName();
    private ProfileModel profileModel;
    /**
     * The same list object goes to the PhotoPageAdaper constructor and to every updatePhotos call,
     * and the head entry is always index 0.
     */
    private ArrayList<ProfilePhotoWallData> photoList = new ArrayList<>();
    private Activity activity;
    private PhotoPageAdaper adapter;
    private View rootView;
    private ViewPager viewPager;
    private View layerView;


    private HeaderDataHelper headerDataHelper;
    public Profile2016HeaderNameInfoHelper nameInfoHelper;
    private RadioGroup photoSelectRadio;
    private LinearLayout fansWatchersHeader;

    /**
     * Screen Y of the fans/visitors bar minus collapsedHeight, captured once after layout, so
     * getHeaderScreenY returns collapsedHeight while the bar sits at its starting position.
     */
    public int offset;

    /**
     * On the user's own profile the layer view is never looked up, so only the pager is resized.
     */
    private boolean isSelf = false;
    /**
     * True while a horizontal page swipe has moved by at least one pixel; onTouchEvent ignores
     * every touch while it is set.
     */
    public boolean pageScrolling = false;
    public RelationStatus relationStatus;
    INetResponse responseListener = new INetResponse() {
        @Override
        public void response(final INetRequest req, final JsonValue response, Throwable error) {
            // The cast assumes the reply is an object or null. With no pager the reply is dropped,
            // and all list and adapter work is posted to the pager so it runs on the UI thread.
            final JsonObject jsonObject = (JsonObject) response;
            if (jsonObject == null) {
                Log.d(logTag, "photoListResponse null");
            } else {
                Log.d(logTag, "photoListResponse" + response.toString());
            }
            if (viewPager == null) {
                Log.d(logTag, "photoListResponse viewPager " + (viewPager == null));
                return;
            }
            // On error the else branch does not touch photoList, so the pager keeps showing
            // whatever updateAdapter or an earlier reply left in it.
            if (Methods.noError(req, jsonObject, false)) {//判断网络请求返回数据是否有错
                final JsonArray photoArray = jsonObject
                        .getJsonArray("photoInfoResponseList");
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        ProfilePhotoWallData headImgData = null;
                        if (photoList != null) {
                            photoList.clear();
                            headImgData = new ProfilePhotoWallData();
                            headImgData.largeImageUrl = profileModel.headUrl;
                            // The head slot is always kept, but its URL becomes empty when headUrl
                            // is empty or sourceType is 6 or 7.
                            if (TextUtils.isEmpty(headImgData.largeImageUrl)
                                    || profileModel.sourceType == 6
                                    || profileModel.sourceType == 7) {
                                headImgData.largeImageUrl = "";
                            }
                            photoList.add(headImgData);
                            Log.d(logTag, "photoListResponseadd 头像");
                        }
                        // No photos in the reply, or the photo wall turned off for this profile,
                        // leaves the pager with only the head entry.
                        if (photoArray == null || photoArray.size() == 0 || profileModel.showPhotoWall == false) {
                            if (adapter == null) {
                                adapter = new PhotoPageAdaper(photoList, activity);
                                viewPager.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                Log.d(logTag, "photoListResponse新建 adapter");
                            } else {
                                // updatePhotos takes the current page and returns the page to
                                // select afterwards.
                                int pos = adapter.updatePhotos(photoList, viewPager
                                        .getCurrentItem());
                                viewPager.setCurrentItem(pos);
                                Log.d(logTag, "photoListResponse重用 adapter");
                            }
                            onPhotosUpdated();
                            Log.d(logTag, "photoListResponse没数据退出");
                            return;
                        }

                        Log.d(logTag, "" + photoArray.toJsonString());//打印出照片的JSON数据


                        final int size = photoArray.size();
                        JsonObject[] jsonArray = new JsonObject[size];
                        photoArray.copyInto(jsonArray);
                        String imgUrl = null;
                        // Entries that are null, fail to parse or have an empty largeImageUrl are
                        // skipped, so fewer pages than array elements can appear.
                        for (JsonObject object : jsonArray) {
                            if (object != null) {
                                ProfilePhotoWallData data = ProfilePhotoWallData.fromJson(object);//照片的JSON数据，转化为 ProfilePhotoWallData 数据
                                if (data != null) {
                                    imgUrl = data.largeImageUrl;
                                    if (!TextUtils.isEmpty(imgUrl)) {
                                        photoList.add(data);
                                    }
                                }
                            }
                        }
                        Log.d(logTag, "photoListResponse viewPager " + (viewPager == null));
                        if (photoList.size() > 0 && viewPager != null)
                            if (photoList.size() > 5) {//限制最多加5张照片
                                // Trims from the end, so the head entry and the first four photos
                                // stay; for example, eight entries lose indices 7, 6 and 5.
                                for (int i1 = photoList.size() - 1; i1 >= 5; i1--) {
                                    photoList.remove(i1);
                                }
                            }
                        Log.d(logTag, "photoListResponse  adapter " + (adapter == null));
                        if (adapter == null) {
                            adapter = new PhotoPageAdaper(photoList, activity);
                            viewPager.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            Log.d(logTag, "photoListResponse新建 adapter");
                        } else {
                            int pos = adapter.updatePhotos(photoList, viewPager.getCurrentItem());
                            viewPager.setCurrentItem(pos);
                            Log.d(logTag, "photoListResponse重用 adapter");
                        }

                        onPhotosUpdated();
                    }
                });

            } else {
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(logTag, "photoListResponse主线程");
                        if (adapter == null) {
                            adapter = new PhotoPageAdaper(photoList, activity);
                            viewPager.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            int pos = adapter.updatePhotos(photoList, viewPager.getCurrentItem());
                            viewPager.setCurrentItem(pos);
                        }

                        onPhotosUpdated();
                    }
                });

            }
        }
    };
    /**
     * Starts as the pager's layout height. On other users' profiles the layer view's height then
     * overwrites it, while expandedHeight stays derived from the pager.
     */
    private float collapsedHeight = 0;
    private float expandedHeight;
    private int defaultOffset = Methods.dpToPx(65);

    /**
     * With a 400 px pager, expandedHeight becomes 600 px.
     */
    private float heightRatio = 1.5f;//头像已徐图片高度比例值

    /**
     * The root view's context must be an Activity. profileModel has to be assigned before
     * initViews, because updateAdapter reads headUrl and sourceType from it.
     */
    public ProfilePage2016HeaderManager(View rootView, ProfileModel profileModel) {
        this.rootView = rootView;
        activity = (Activity) rootView.getContext();

        this.profileModel = profileModel;

        isSelf = (profileModel.uid == Variables.user_id);

        initViews();

        nameInfoHelper = new Profile2016HeaderNameInfoHelper(this.profileModel, rootView);
    }

    /**
     * Set once a downward drag reaches expandedHeight. Further downward deltas are then ignored
     * until an upward delta or a release clears it.
     */
    private boolean isPulledDown = false;

    RelativeLayout.LayoutParams pagerLayoutParams;
    RelativeLayout.LayoutParams layerLayoutParams;


    private OnPullDownActionUpListener pullDownListener;

    /**
     * true grows the header through the drag runnable, which checks where the header bar is. false
     * shrinks it through the offset runnable, which has no such check.
     */
    private void scrollPager(float deltaY, boolean direction) {
        if (direction) {
            viewPager.post(createDragRunnable(deltaY));
        } else {
            viewPager.post(createOffsetRunnable(deltaY));
        }
    }

    /**
     * Rebinds the name area first, then requests the photo list again through initData.
     */
    public void refresh() {
        if (nameInfoHelper != null) {
            nameInfoHelper.bindProfile();
        }
        initData();
    }

    /**
     * Clamps against viewPager.getHeight(), the last laid-out height, while earlier posted
     * runnables may not have been applied yet. For example, with collapsed 300, expanded 450 and
     * current 420, a deltaY of 50 would give 470, so 30 is posted and isPulledDown is set. With
     * current 320 and deltaY -40, the result 280 would be below 300, so -20 is posted instead.
     */
    public void onTouchEvent(float deltaX, float deltaY, boolean touchUp) {
        if (pageScrolling) {
            return;
        }
        if (touchUp) {
            viewPager.post(createExpandRunnable());
            isPulledDown = false;
        } else {
            if (deltaY == 0 && deltaX == 0) {
                return;
            }
            // Mostly horizontal moves belong to the ViewPager's page swiping, so they are left
            // alone here.
            if (Math.abs(deltaY) < Math.abs(deltaX)) {//表示手指在左右滑动
                return;
            } else {//手指在上下滑动
                if (deltaY > 0) {
                    if (isPulledDown) return;
                    if (viewPager.getHeight() + deltaY <= expandedHeight) {
                        scrollPager(deltaY, true);
                    } else {
                        scrollPager((expandedHeight - viewPager.getHeight()), true);
                        isPulledDown = true;
                    }
                } else {
                    isPulledDown = false;
                    if (viewPager.getHeight() + deltaY >= collapsedHeight) {
                        scrollPager(deltaY, false);
                    } else {
                        scrollPager(collapsedHeight - viewPager.getHeight(), false);
                    }
                }
            }
        }
    }

    public void onPause() {
        this.nameInfoHelper.hideDynamicEntry();
    }

    /**
     * Called after every adapter refresh in responseListener. It does nothing here, but it is
     * public and non-final, so a subclass can override it.
     */
    public void onPhotosUpdated() {
    }

    /**
     * 返回粉丝访客栏在屏幕上的纵坐标减去 offset
     *
     * @return 粉丝访客栏的相对纵坐标
     */
    public int getHeaderScreenY() {
        // While offset is still 0 this returns the bar's raw screen Y, which is how the initial
        // offset is captured.
        int y = 0;

        int xy[] = new int[2];

        fansWatchersHeader.getLocationOnScreen(xy);

        y = xy[1] - offset;

        return y;
    }

    public void initData() {
        // Without a head URL no request is made, and the pager keeps only the entry that
        // updateAdapter added.
        if (TextUtils.isEmpty(profileModel.headUrl)) {
            return;
        }

        Log.d(logTag, "initDatas" + profileModel.uid);
        // headerDataHelper is created on first use and reused for later refreshes.
        if (SettingManager.getInstance().isPhotoWallEnabled()) {
            if (headerDataHelper == null) {
                headerDataHelper = new HeaderDataHelper();
            }
            headerDataHelper.requestPhotoList(responseListener, profileModel);
        }
    }

    /**
     * Without the pager nothing else is set up here, including the page listener and the adapter.
     */
    public void initViews() {
        Log.d(logTag, "initViews");
        viewPager = (ViewPager) rootView.findViewById(R.id.photoCollect);

        if (viewPager == null) {
            return;
        }
        // The heights are read inside a posted runnable, so collapsedHeight and expandedHeight
        // stay 0 until it runs.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                pagerLayoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                collapsedHeight = pagerLayoutParams.height;
                expandedHeight = collapsedHeight * heightRatio;
            }
        });
        if (!isSelf) {
            layerView = rootView.findViewById(R.id.layer_view);
            // Without a layer view only the pager is resized; the rest of the setup still runs.
            if (layerView != null) layerView.post(new Runnable() {
                @Override
                public void run() {
                    // Only collapsedHeight is replaced here; expandedHeight stays at 1.5 times the
                    // pager's height.
                    layerLayoutParams = (RelativeLayout.LayoutParams) layerView.getLayoutParams();
                    collapsedHeight = layerLayoutParams.height;
                }
            });
        }
        fansWatchersHeader = (LinearLayout) rootView.findViewById(R.id.fans_watchers_visitors_header);
        fansWatchersHeader.post(new Runnable() {
            @Override
            public void run() {
                // Reads collapsedHeight when this runnable runs, so the result depends on the
                // pager and layer runnables having run before it.
                offset = getHeaderScreenY();
                offset -= collapsedHeight;
            }
        });
        photoSelectRadio = (RadioGroup) rootView.findViewById(R.id.photoSelectRadio);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Any change of scroll state clears the flag, including the start of a drag;
                // onPageScrolled sets it again once pixels move.
                pageScrolling = false;
                Log.d(logTag, "onPageScrollStateChanged");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                Log.d(logTag, "onPageScrolled " + positionOffset + " " + positionOffsetPixels);

                pageScrolling = positionOffsetPixels > 0;
            }

            @Override
            public void onPageSelected(int position) {
                Log.d(logTag, "onPageSelected");
                if (photoSelectRadio != null) {
                    photoSelectRadio.clearCheck();
                    // RadioGroup.check expects a view id, so this marks the right dot only if the
                    // radio buttons' ids equal their page positions.
                    photoSelectRadio.check(position);
                }
            }
        });
        // Fills the pager with the head entry straight away, before any photo-list reply arrives.
        updateAdapter();

    }

    /**
     * Repeats the head-entry rule used in responseListener, then creates the adapter on the first
     * call and updates it on later calls.
     */
    public void updateAdapter() {

        ProfilePhotoWallData headImgData = null;
        if (photoList != null) {
            photoList.clear();
            headImgData = new ProfilePhotoWallData();
            headImgData.largeImageUrl = profileModel.headUrl;
            if (TextUtils.isEmpty(headImgData.largeImageUrl)
                    || profileModel.sourceType == 6
                    || profileModel.sourceType == 7) {
                headImgData.largeImageUrl = "";
            }
            photoList.add(headImgData);
            Log.d(logTag, "photoListResponseadd 头像");
        }
        if (adapter == null) {
            adapter = new PhotoPageAdaper(photoList, activity);
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            Log.d(logTag, "photoListResponse新建 adapter");
        } else {
            int pos = adapter.updatePhotos(photoList, viewPager
                    .getCurrentItem());
            viewPager.setCurrentItem(pos);
            Log.d(logTag, "photoListResponse重用 adapter");
        }
    }

    /**
     * On release, animates the pager from its current height back to collapsedHeight over 500 ms.
     * For example, current 500 and collapsed 300 give heightDelta -200, so halfway through the
     * height is 400. A pull of exactly 200 px does not refresh; more than 200 px with the photo
     * wall shown calls onPullDownRefresh before the animation starts.
     */
    public Runnable createExpandRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                pagerLayoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                final float currentHeight = pagerLayoutParams.height;
                if (currentHeight > collapsedHeight) {//表示拉了头像
                    final float heightDelta = collapsedHeight - currentHeight;
                    if (pullDownListener != null && Math.abs(heightDelta) > 200 && profileModel.showPhotoWall) {//如果有照片，就可以刷新头像
                        pullDownListener.onPullDownRefresh();
                    }

                    ValueAnimator translationAnimator = ValueAnimator
                            .ofFloat(0, 1f);
                    translationAnimator.setDuration(500);
                    translationAnimator
                            .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    pagerLayoutParams = (RelativeLayout.LayoutParams) viewPager
                                            .getLayoutParams();
                                    pagerLayoutParams.height = (int) (currentHeight
                                            + animation
                                            .getAnimatedFraction()
                                            * heightDelta);
                                    viewPager
                                            .requestLayout();
                                    if (layerView != null) {
                                        layerLayoutParams = (RelativeLayout.LayoutParams) layerView.getLayoutParams();
                                        layerLayoutParams = (RelativeLayout.LayoutParams) layerView.getLayoutParams();
                                        // The layer is set to the pager's animated height each
                                        // frame, not to its own earlier height.
                                        layerLayoutParams.height = (int) (currentHeight + animation
                                                .getAnimatedFraction() * heightDelta);
                                        layerView.requestLayout();
                                    }
                                }
                            });
                    translationAnimator
                            .start();
                }

            }
        };
    }

    /**
     * Grows the pager and layer only while the header bar is at or below its starting position, as
     * measured through offset.
     */
    public Runnable createDragRunnable(final float deltaY) {
        return new Runnable() {
            @Override
            public void run() {
                if (getHeaderScreenY() >= collapsedHeight) {
                    pagerLayoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                    // The compound assignment casts the sum back to int, so 300 plus 12.7 becomes
                    // 312.
                    pagerLayoutParams.height += deltaY;
                    viewPager.requestLayout();
                    if (layerView != null) {
                        layerLayoutParams = (RelativeLayout.LayoutParams) layerView.getLayoutParams();
                        layerLayoutParams.height += deltaY;
                        layerView.requestLayout();
                    }
                }
            }
        };
    }

    /**
     * Applies deltaY with no header-position check; onTouchEvent uses it for upward, shrinking
     * moves that it has already clamped at collapsedHeight.
     */
    public Runnable createOffsetRunnable(final float deltaY) {
        return new Runnable() {
            @Override
            public void run() {
                pagerLayoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                pagerLayoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();

                pagerLayoutParams.height += deltaY;
                viewPager.requestLayout();
                if (layerView != null) {
                    layerLayoutParams = (RelativeLayout.LayoutParams) layerView.getLayoutParams();

                    layerLayoutParams.height += deltaY;
                    layerView.requestLayout();

                }
            }
        };
    }

    /**
     * The listener gets onPullDownRefresh when a release follows a long enough pull with the photo
     * wall shown; null turns this off.
     */
    public void setPullDownActionUpListener(OnPullDownActionUpListener pullDownListener) {
        this.pullDownListener = pullDownListener;
    }

    /**
     * Updates both this manager and the name helper, but rebinds no views; refresh does that.
     */
    public void setProfileModel(ProfileModel model) {
        this.profileModel = model;
        nameInfoHelper.profileModel = model;
    }
}
