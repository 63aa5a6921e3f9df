/*
 * Shows a swipeable pager of feed photos, opened at the photo the user tapped. launch packs the
 * photo ids and image URLs into the intent extras, and initFromIntent unpacks them into pids and
 * sizes a set of per-photo lists that share pids' positions. handlePhotoListResponse fills those
 * lists for each returned photo whose id is in pids and hands them to dataHolder; on the first
 * response it builds the pager through showPhotoPager. Page listeners added in initLayout then
 * request further head or tail pages as the user nears either end, until every id has been
 * matched.
 */
package com.meltavex.mobile.android.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.like.LikeJsonParser;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;
import java.util.TreeSet;

/**
 * 最新照片查看页
 */
public class NewsFeedPhotoActivity extends RenrenPhotoActivity {

    private static final String TAG = "NewsFeedPhotoActivity";

    /**
     * Photo ids in display order, as passed in the intent. Every per-photo list below uses the
     * same positions, so slot j of each list describes pids.get(j).
     */
    private List<Long> pids;

    /**
     * Voice fields per photo. A slot keeps its zero or empty default unless a response carries a
     * non-empty voice object for that photo.
     */
    List<Long> voiceIds;

    List<Integer> voiceCounts;

    List<String> voiceUrls;

    List<Integer> voiceLengths;

    List<Integer> voiceSizes;

    List<Integer> voiceRates;

    /**
     * A slot keeps the value set by initPhotoLists until a response photo that has a like object
     * replaces it.
     */
    List<LikeData> likes;

    List<String> thumbUrls;

    private List<String> imgUrls;

    List<Integer> viewCounts;

    List<String> captions;

    List<Integer> commentCounts;

    List<Integer> shareCounts;

    /**
     * Location fields per photo, filled only from a non-empty lbs_data object.
     */
    List<String> lbsPnames;

    List<String> lbsPids;

    List<Long> lbsIds;

    List<String> locations;

    List<Long> longitudes;

    List<Long> latitudes;

    /**
     * Set only for photos whose response carries a privacy object.
     */
    List<Integer> privacyLevels;

    List<Integer> largeWidths;

    List<Integer> largeHeights;

    List<Integer> sourceControls;

    /* 已经拿到大图信息的集合，用来控制翻页进入的时机 */
    private TreeSet loadedIndexes;

    /**
     * Becomes true once loadedIndexes holds as many positions as pids has. While it is true, the
     * page listeners stop requesting head or tail pages.
     */
    private boolean allLoaded;

    /**
     * Reads the tapped photo's neighbours from the extras. loadedIndexes is created before the
     * null check, so it exists even when there are no extras. When the extras carry
     * active_from_second, the id and URL arrays are ignored and pids stays unset.
     */
    @Override
    protected void initFromIntent() {
        super.initFromIntent();
        Bundle b = getIntent().getExtras();
        loadedIndexes = new TreeSet();
        if (b == null) {
            return;
        }
        if (!b.containsKey("active_from_second")) {
            long[] p = b.getLongArray("mPids");
            String[] urls = b.getStringArray("imgUrls");

            if (p != null && p.length > 0) {
                pids = Methods.createList(p.length, (long) 0);
                // Copies each id into pids. If the tapped id occurs more than once, the last
                // occurrence decides currentPhotoNumber.
                for (int i = 0; i < p.length; i++) {
                    pids.set(i, p[i]);
                    if (p[i] == dataHolder.photoIdValue) {
                        // currentPhotoNumber is 1-based. A clicked photo at array position 2 gives
                        // currentPhotoNumber 3.
                        currentPhotoNumber = i + 1;
                    }
                }
                // The per-photo lists are sized only here, so they exist only when the intent
                // carried a non-empty id array.
                initPhotoLists(p.length);
            }
            // The passed URLs fill both the local imgUrls and the holder's largeUrls at matching
            // positions, so large-image URLs exist before any response arrives.
            if (urls != null && urls.length > 0) {
                imgUrls = Methods.createList(urls.length, "");
                dataHolder.largeUrls = Methods.createList(urls.length, "");
                for (int i = 0; i < urls.length; i++) {
                    imgUrls.set(i, urls[i]);
                    dataHolder.largeUrls.set(i, urls[i]);
                }

            }

        }

    }

    /**
     * Creates each per-photo list with size slots preset to zero or an empty string. Later code
     * can then call set(j, ...) for any j below size instead of appending.
     */
    private void initPhotoLists(int size) {
        /* 初始化列表 */
        /* 录音 */
        voiceIds = Methods.createList(size, (long) 0);
        voiceCounts = Methods.createList(size, 0);
        voiceUrls = Methods.createList(size, "");
        voiceLengths = Methods.createList(size, 0);
        voiceSizes = Methods.createList(size, 0);
        voiceRates = Methods.createList(size, 0);
        /* 赞 */
        likes = Methods.createList(size, new LikeDataImpl());
        thumbUrls = Methods.createList(size, "");
        viewCounts = Methods.createList(size, 0);
        captions = Methods.createList(size, "");
        commentCounts = Methods.createList(size, 0);
        shareCounts = Methods.createList(size, 0);
        /* lbs */
        lbsPnames = Methods.createList(size, "");
        lbsPids = Methods.createList(size, "");
        lbsIds = Methods.createList(size, (long) 0);
        locations = Methods.createList(size, "");
        longitudes = Methods.createList(size, (long) 0);
        latitudes = Methods.createList(size, (long) 0);
        privacyLevels = Methods.createList(size, 0);
        sourceControls = Methods.createList(size, 0);
        /* 大图宽、高 */
        largeWidths = Methods.createList(size, 0);
        largeHeights = Methods.createList(size, 0);
    }

    /**
     * Forwards every argument unchanged to launch.
     */
    public static void showPhoto(BaseActivity context, long uid, String userName, long aid, String albumName,
            long photoId, int from, View view, long[] pids, String[] imgUrls) {
        launch(context, uid, userName, aid, albumName, photoId, from, view, pids, imgUrls);
    }

    /**
     * Packs the user, album and photo ids into a Bundle and starts this activity, with
     * photosFromType fixed at 0. When the tapped view is an AutoAttachRecyclingImageView, its
     * current URI is passed as image_url alongside the arrays.
     */
    public static void launch(BaseActivity context, long uid,
            String userName, long aid, String albumName, long photoId,
            int from, View view, long[] pids, String[] imgUrls) {
        // Returns without building or starting anything when canStart refuses the click.
        if (canStart() == false) {
            return;
        }
        Bundle b = new Bundle();
        b.putLong("uid", uid);
        b.putString("userName", userName);
        b.putLong("aid", aid);
        b.putString("albumName", albumName);
        b.putLong("pid", photoId);
        b.putInt("from", from);
        b.putInt("photosFromType", 0);
        b.putLongArray("mPids", pids);
        b.putStringArray("imgUrls", imgUrls);
        if (view instanceof AutoAttachRecyclingImageView) {
            b.putString("image_url", ((AutoAttachRecyclingImageView) view).getUri());
        }

        // Starts the activity from the caller and applies the PICTURE_SHOW transition.
        if (context instanceof BaseActivity) {
            Intent intent = new Intent(context, NewsFeedPhotoActivity.class);
            intent.putExtras(b);
            context.startActivity(intent);
            AnimationManager.overrideTransition(context, true,
                    AnimationManager.ActivityAnimationType.PICTURE_SHOW);
        } else {
            Intent intent = new Intent(RenrenApplication.getContext(), NewsFeedPhotoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(b);
            context.startActivity(intent);
        }
    }

    /**
     * direction -1 is the first request around the current photo, 0 loads the head page and 1
     * loads the tail page. Requires pids to have been filled by initFromIntent.
     */
    @Override
    public void handlePhotoListResponse(INetRequest request, Object o,
            final int direction) {
        // Responses that are not JSON objects are dropped without touching any state, and server
        // errors go to handleError.
        if (!(o instanceof JsonObject)) {
            return;
        }
        JsonObject object = (JsonObject) o;
        if (!Methods.noError(request, object)) {
            handleError(object);
            return;
        }

        // The server index replaces currentPhotoNumber only on the first request, so later page loads
        // cannot move the viewer.
        if (object.containsKey("index") && direction == -1) {
            currentPhotoNumber = (int) object.getNum("index");
            Log.d(TAG, "index = " + currentPhotoNumber);
        }
        // Album metadata is refreshed on every response. photoCount prefers total_count and falls
        // back to count. visibleLevel reads visible, or album_control when visible is absent, with
        // 99 as the default.
        dataHolder.albumName = object.getString("album_name");
        if (object.containsKey("total_count")) {
            dataHolder.photoCount = (int) object.getNum("total_count");
        } else if (object.containsKey("count")) {
            dataHolder.photoCount = (int) object.getNum("count");
        }
        if (object.containsKey("album_id")) {
            dataHolder.albumIdValue = object.getNum("album_id");
        }
        if (object.containsKey("visible")) {
            dataHolder.visibleLevel = (int) object.getNum("visible", 99);
        } else {
            dataHolder.visibleLevel = (int) object.getNum("album_control", 99);
        }
        /* 相册加密状态 */
        dataHolder.loadState = (int) object.getNum("password_protected", 0);
        dataHolder.playMode = (int) object.getNum("album_type", 0);

        /* 更新页数 */
        if (direction == 1) {
            dataHolder.pageIndex += 1;
        }

        if (direction == 0) {
            dataHolder.pageNo -= 1;
        }
        if (direction == -1) {
            // Both ends start on the page holding currentPhotoNumber, with 15 photos per page.
            dataHolder.pageNo = pageCountOf(currentPhotoNumber, 15);
            dataHolder.pageIndex = dataHolder.pageNo;
        }

        JsonArray photos = object.getJsonArray("photo_list");
        // An empty photo list marks the page as having content and returns before appendData and
        // the UI step, so no list, pager or loading flag changes.
        if (photos == null || photos.size() == 0) { // 没有照片
            hasContent = true;
            return;
        }// 包含照片
        final int photosSize = photos.size();
        JsonObject[] moodsObjArray = new JsonObject[photosSize];
        photos.copyInto(moodsObjArray);

        /* 先加载图片地址 */
        int loadType = ImageLoader.getLoadType();
        int initialSize = pids.size();

        // The user name from the response is used only when the holder has none yet.
        String name = dataHolder.userName;
        if (name == null || name.length() < 1) {
            dataHolder.userName = object.getString("user_name");
        }
        long id;
        long mid;
        // Matches each returned photo to every position in pids with the same id. A zero id never
        // matches, and an id missing from pids is dropped. Matched positions go into
        // loadedIndexes, which as a set counts a position only once however often it is refilled.
        for (int i = 0; i < photosSize; i++) {
            if (dataHolder.albumIdValue <= 0 && object.containsKey("album_id")) {
                dataHolder.albumIdValue = object.getNum("album_id");
            }

            // extra takes user_head_url from the first photo that has one while extra is still
            // empty.
            if (dataHolder.extra.equals("") && moodsObjArray[i].containsKey("user_head_url")) {
                dataHolder.extra = moodsObjArray[i].getString("user_head_url").trim();
            }

            id = moodsObjArray[i].getNum("id");
            for (int j = 0; j < pids.size(); j++) {

                mid = pids.get(j).longValue();
                if (id != 0 && id == mid) {

                    mid = pids.get(j).longValue();
                    loadedIndexes.add(j);

                    if (loadType < 3) {
                        thumbUrls.set(j, moodsObjArray[i].getString("img_head"));
                    } else {
                        thumbUrls.set(j, moodsObjArray[i].getString("img_main"));
                    }
                    if (loadType == 4) {
                        imgUrls.set(j, moodsObjArray[i].getString("img_large"));
                    } else {
                        imgUrls.set(j, moodsObjArray[i].getString("img_large"));
                    }
                    // Large width and height are stored per photo. The pager is built below only
                    // when the holder's width list reaches pids' size.
                    largeWidths.set(j, (int) moodsObjArray[i].getNum("img_large_width"));
                    largeHeights.set(j, (int) moodsObjArray[i].getNum("img_large_height"));
                    captions.set(j, moodsObjArray[i].getString("caption"));
                    commentCounts.set(j, (int) moodsObjArray[i].getNum("comment_count"));
                    shareCounts.set(j, (int) moodsObjArray[i].getNum("share_count"));

                    /* 赞 */
                    JsonObject likeObject = moodsObjArray[i].getJsonObject("like");
                    // Without a like object the slot keeps its initial value. The photo's user_id
                    // is passed to the parser together with the like data.
                    if (likeObject != null) {
                        LikeDataImpl temp = LikeJsonParser.parseLikeData(likeObject,
                                moodsObjArray[i].getNum("user_id"));
                        likes.set(j, temp);
                    }
                    /* privacy */
                    JsonObject privacyObject = moodsObjArray[i].getJsonObject("privacy");
                    if (privacyObject != null) {
                        privacyLevels.set(j, (int) privacyObject.getNum("privacy_level"));
                    }
                    sourceControls.set(j, (int) moodsObjArray[i].getNum("sourceControl"));
                    viewCounts.set(j, (int) moodsObjArray[i].getNum("view_count"));
                    /* lbs */
                    JsonObject lbsObject = moodsObjArray[i].getJsonObject("lbs_data");
                    // Location and voice fields are copied only from non-empty objects, so photos
                    // without them keep the defaults from initPhotoLists.
                    if (lbsObject != null && lbsObject.size() > 0) {
                        lbsPnames.set(j, lbsObject.getString("pname"));
                        lbsPids.set(j, lbsObject.getString("pid"));
                        lbsIds.set(j, lbsObject.getNum("id"));
                        locations.set(j, lbsObject.getString("location"));
                        longitudes.set(j, lbsObject.getNum("longitude"));
                        latitudes.set(j, lbsObject.getNum("latitude"));
                    }
                    /* 语音 */
                    JsonObject voiceObject = moodsObjArray[i].getJsonObject("voice");
                    if (voiceObject != null && voiceObject.size() > 0) {
                        voiceIds.set(j, voiceObject.getNum("voice_id"));
                        voiceCounts.set(j, (int) voiceObject.getNum("voice_count"));
                        voiceUrls.set(j, voiceObject.getString("voice_url"));
                        voiceLengths.set(j, (int) voiceObject.getNum("voice_length"));
                        voiceSizes.set(j, (int) voiceObject.getNum("voice_size"));
                        voiceRates.set(j, (int) voiceObject.getNum("voice_rate"));
                    }
                }
            }
        }
        // Example: with 30 ids in pids and 15 matched by the first response, allLoaded stays
        // false. After a second response matches the other 15, it turns true.
        if (loadedIndexes.size() >= pids.size()) {
            allLoaded = true;
        } else {
            allLoaded = false;
        }
        // The whole per-photo lists are passed on every response, including slots filled by
        // earlier responses.
        dataHolder.appendData(pids, voiceIds, voiceCounts, voiceUrls, voiceLengths, voiceSizes,
                voiceRates, likes, thumbUrls, imgUrls, viewCounts, captions, commentCounts,
                shareCounts, lbsPnames, lbsPids, lbsIds, locations, longitudes, latitudes,
                largeWidths, largeHeights, privacyLevels, sourceControls, -1);
        // The UI step runs only when the holder's largeImageWidths list is as long as pids.
        // Otherwise the method returns here and leaves the loading flags as they are. View changes
        // are then posted to the UI thread, as Android requires.
        if (dataHolder.largeImageWidths.size() == pids.size()) {

        } else {
            return;
        }
        /* 初始化完成处理可以显示的内容 */
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                /* 请求时候复位 */
                switch (direction) {
                    // First response: fades out the loading view, shows the info bar 500 ms later
                    // if it is hidden, and builds the pager.
                    case -1:
                        if (loadingView != null
                                && loadingView.getVisibility() == View.VISIBLE) {
                            loadingView.startAnimation(AnimationUtils.loadAnimation(
                                    NewsFeedPhotoActivity.this, R.anim.view_disappear));
                            loadingView.setVisibility(View.GONE);
                        }
                        infoLayout.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (infoLayout.getVisibility() != View.VISIBLE) {
                                    infoLayout.setVisibility(View.VISIBLE);
                                    infoLayout.startAnimation(AnimationUtils.loadAnimation(
                                            NewsFeedPhotoActivity.this, R.anim.view_show));
                                }
                            }
                        }, 500);
                        showPhotoPager();
                        Log.v(TAG,
                                "request current success, currentHead=" + dataHolder.pageNo
                                        + ",currentTail=" + dataHolder.pageIndex);
                        break;
                    // Later pages need no pager rebuild here; only the loading flag for that end
                    // is cleared.
                    case 0:
                        isLoadingHead = false;

                        Log.v(TAG,
                                "request Head success, currentHead=" + dataHolder.pageNo);
                        break;

                    case 1:
                        isLoadingTail = false;

                        Log.v(TAG, "request Tail success, currentTail=" + dataHolder.pageIndex);
                        break;
                }
            }
        });
    }

    /**
     * Builds the pager once the holder has photo ids and a nonzero user id, opening it at the
     * position of photoIdValue within photoIds. If that id is absent or 0, it shows a message and
     * finishes the activity after 3.5 seconds instead of attaching the adapter.
     */
    private void showPhotoPager() {
        if (viewPager == null) {
            return;
        }
        if (dataHolder.photoIds != null && dataHolder.photoIds.size() > 0
                && dataHolder.userId != 0) {
            hasContent = true;
            int index = 0;
            boolean isExists = false;
            // Example: if photoIdValue is found at index 4, currentPhotoNumber and lastPosition
            // both become 5.
            if (dataHolder.photoIdValue != 0) {
                for (int i = 0; i < dataHolder.photoIds.size(); i++) {
                    if (dataHolder.photoIdValue == dataHolder.photoIds.get(i)) {
                        index = i;
                        /* 判断用户确实是点击图片进入的详情页 */
                        currentPhotoNumber = lastPosition = (index + 1);
                        isExists = true;
                        break;
                    }
                }
            }
            if (photoAdapter == null) {
                photoAdapter = new RenrenPhotoAdapter(this);
            }
            updateNetworkState();
            // The adapter gets its images before the existence check. On the not-found path index
            // stays 0, so headUrls.get(0) is passed as the temporary image.
            photoAdapter.setImagesWithTempUrl(dataHolder.headUrls,
                    dataHolder.largeUrls, dataHolder.largeImageWidths, dataHolder.largeImageHeights,
                    -1, dataHolder.headUrls.get(index), imageUrl, index, dataHolder.userId,
                    dataHolder.photoIds);
            // Clearing photoIdValue means the lookup above can match only on the first call.
            dataHolder.photoIdValue = 0;
            if (isExists == false) {
                Toast.makeText(
                        this,
                        getResources().getString(R.string.NewsfeedAdapter_java_4),
                        Toast.LENGTH_LONG).show();

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 3500);
                return;
            }
            viewPager.setAdapter(photoAdapter);
            viewPager.setpagerCount(photoAdapter.getCount());
            // Jumps to the tapped photo without animation.
            viewPager.setCurrentItem(index, false);
            // ViewPager reports onPageSelected only when the item changes, and a new pager already
            // sits on 0. So the selection message for page 0 is posted here by hand.
            if (index == 0) {
                Message message = new Message();
                message.what = 1;
                message.arg1 = index;
                pageHandler.removeMessages(1);
                pageHandler.sendMessageDelayed(message, 200);
            }
        }
    }

    @Override
    public void initLayout() {
        super.initLayout();

        // On each page selection, updates the 1-based number, loads more pages near either end,
        // and posts a delayed message for the selected page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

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
                // currentPhotoNumber stays 1-based while the pager position is 0-based.
                currentPhotoNumber = position + 1;
                viewPager.setCurrentIndex(position);
                // A move is backward when the new position is below lastPosition, for example from
                // 5 to 3. The head check runs only for backward moves near the head. The tail
                // check runs whenever that first condition fails, including backward moves away
                // from the head.
                boolean movingBack = ((position - lastPosition) < 0) ? true : false;
                if (movingBack && isNearHead(position)) {
                    if (hasMoreHead(dataHolder.pageNo) && allLoaded == false) {
                        Log.d(TAG, "in to head = " + position);
                        requestPage(0);
                    }
                } else if (isNearTail(position)) {
                    if (hasMoreTail(dataHolder.pageIndex) && allLoaded == false) {
                        Log.d(TAG, "in to tail = " + position);
                        requestPage(1);
                    }
                }
                // Pending what=1 messages are removed before posting. When pages change less than
                // 200 ms apart, only the last selection reaches pageHandler.
                Message message = new Message();
                message.what = 1;
                message.arg1 = (position);
                pageHandler.removeMessages(1);
                pageHandler.sendMessageDelayed(message, 200);
            }
        });

        // Dragging past the first or last page runs the same head and tail checks without the
        // backward-move condition. A load can therefore start even when no new page gets selected.
        viewPager.setOnFirstOrLastPageDragedListener(new RenrenPhotoBaseViewPager.IOnFirstOrLastPageDragedListener() {

            @Override
            public void onPageDraged(int position) {
                if (isNearHead(position)) {
                    if (hasMoreHead(dataHolder.pageNo) && allLoaded == false) {
                        Log.d(TAG, "in to head = " + position);
                        requestPage(0);
                    }
                } else if (isNearTail(position)) {
                    if (hasMoreTail(dataHolder.pageIndex) && allLoaded == false) {
                        Log.d(TAG, "in to tail = " + position);
                        requestPage(1);
                    }
                }

            }
        });
    }

    /**
     * Ignores position and returns the 1-based currentPhotoNumber, for example 4 while the pager
     * shows position 3.
     */
    @Override
    public int getGlobalPosition(int position) {
        return currentPhotoNumber;
    }
}
