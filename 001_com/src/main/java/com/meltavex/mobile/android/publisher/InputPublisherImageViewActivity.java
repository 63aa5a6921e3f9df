/*
 * Shows a swipeable full-screen preview of the photos passed in the launching Intent, lets the
 * user delete the photo on the current page, and returns the edited list to the caller. onCreate
 * builds the views before it reads the Intent, because setupAdapter needs the pager and
 * updateTitleCount needs the title view. After setupAdapter, this activity and
 * InputPublisherImageViewAdapter hold the same ArrayList, so a delete here reaches the pager once
 * notifyDataSetChanged runs. The title-bar icons and the back key all go through finishWithResult,
 * and the cancel paths report code 33 rather than RESULT_CANCELED, so the list still travels back.
 */
package com.meltavex.mobile.android.publisher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.photo.RenrenPhotoViewPager;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;

public class InputPublisherImageViewActivity extends BaseActivity implements
        PubSimpleTitleBar.SimpelTitleBarListener {

    public static final String EXTRA_PREVIEW_FROM_KEY = "upload_photo_preview_from_key";
    public static final String DEFAULT_PREVIEW_FROM = "GalleryActivity";
    public static final String REMIND_UPLOAD_PREVIEW_FROM = "RemindPhotoUploadGalleryActivity";
    public static final String PUBLISHER_FRAGMENT_FROM = "InputPublisherFragment";

    private ProgressDialog progressDialog;
    private InputPublisherImageViewAdapter photoAdapter;
    private RenrenPhotoViewPager photoViewPager;
    private TextView titleCountView;
    private String LOG_TAG = "InputPublisherImageViewActivity";
    private int startIndex;
    private int uploadFrom = 0;

    private boolean needPhotoEffect = false;
    private boolean needPhotoTag = false;
    private Intent intent;
    /**
     * Replaced by the Intent's list in readIntentData; after setupAdapter the adapter holds this
     * same object, so removals made here change what the pager shows.
     */
    private ArrayList<PhotoInfoModel> photoInfoList = new ArrayList<PhotoInfoModel>();
    private String previewFrom = "GalleryActivity";
    private int requestCode;

    /**
     * Result code for leaving through the left icon or the back key; it differs from
     * RESULT_CANCELED (0), so finishWithResult still attaches the photo list.
     */
    public static final int RESULT_CANCELED_CODE = 33;

    /**
     * 读取Intent中传入的参数
     */
    private void readIntentData() {
        intent = getIntent();
        if (intent == null) {
            return;
        }
        previewFrom = intent
                .getStringExtra(EXTRA_PREVIEW_FROM_KEY);

        if (previewFrom == null) {
            previewFrom = DEFAULT_PREVIEW_FROM;
        }

        needPhotoEffect = intent.getBooleanExtra(
                "need_photo_effect", false);
        needPhotoTag = intent.getBooleanExtra(
                "need_photo_tag", false);
        requestCode = intent.getIntExtra("request_code", 0);
        uploadFrom = intent.getIntExtra("upload_from",
                0);

        // finishWithResult writes the edited list back under this same key.
        photoInfoList = getIntent().getParcelableArrayListExtra(
                "photo_info_list");
        startIndex = getIntent().getIntExtra("index",
                0);
        // Both calls below read photoInfoList and startIndex, so they must follow the reads above.
        setupAdapter();
        updateTitleCount(startIndex);
    }

    private void setupAdapter() {
        if (photoViewPager == null) {
            return;
        }
        if (photoAdapter == null) {
            photoAdapter = new InputPublisherImageViewAdapter(this);
        }
        photoViewPager.setAdapter(photoAdapter);

        // No preview bitmap is passed, so the adapter's first-load placeholder step finds nothing
        // to draw and the start page waits for its normal load.
        photoAdapter.setData(photoInfoList, null, startIndex);
        photoViewPager.setpagerCount(photoAdapter.getCount());

        // false jumps straight to startIndex without a scroll animation.
        photoViewPager.setCurrentItem(startIndex, false);
    }

    private void updateTitleCount(int index) {
        // Clamps to the last index so the counter never passes the size: with 3 photos, index 5
        // shows 3/3, and an empty list gives index -1 and shows 0/0.
        if (index >= photoInfoList.size() - 1) {
            index = photoInfoList.size() - 1;
        }
        titleCountView.setText((index + 1) + "/" + photoInfoList.size());
    }

    private void initView() {
        findViewById(R.id.lyBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.lyDelete).setOnClickListener(
                new onDeleteViewClickListener());

        titleCountView = (TextView) findViewById(R.id.txTitle);

        photoViewPager = (RenrenPhotoViewPager) findViewById(R.id.gallery_renren_photo_view_pager);
        photoViewPager.setHorizontalFadingEdgeEnabled(false);
        photoViewPager.requestFocus();
        // Keeps the pager's own index and the title counter in step with each swipe.
        photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Log.d(LOG_TAG, "onPageSelected " + position);
                photoViewPager.setCurrentIndex(position);
                updateTitleCount(position);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Built once with the processing message; onDestroy dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(
                R.string.multiupload_processing));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
    }

    /**
     * Asks for confirmation before deleting the photo on the current page; the negative button
     * leaves the list untouched.
     */
    class onDeleteViewClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            RenrenConceptDialog renrenDialog = new RenrenConceptDialog.Builder(
                    InputPublisherImageViewActivity.this).setTitle("确定删除图片？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The page index is read before the removal because it is also the
                            // photo's index in the shared list.
                            int position = photoViewPager.getCurrentItem();
                            Log.d(LOG_TAG, "onClick  position is " + position);

                            NewsfeedUtils.safeRemove(photoInfoList, position);
                            // After a removal, deleting the last of 3 photos at index 2 leaves
                            // size 2, so the index clamps to 1 and the title shows 2/2.
                            updateTitleCount(position);

                            // The adapter matches each page by its PhotoInfoModel tag, so the
                            // deleted photo's page gets POSITION_NONE and is destroyed; if the
                            // list is now empty, destroyItem finishes this activity with code 33.
                            photoAdapter.notifyDataSetChanged();
                            // Steps back one page when the last photo was the one deleted.
                            if (position >= photoInfoList.size()) {
                                position = photoInfoList.size() - 1;
                            }
                            Log.d(LOG_TAG, "onClick  setCurrentItem " + position);
                            photoViewPager.setCurrentItem(position, false);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).create();
            renrenDialog.show();
            PublisherOpLog.record("Ga");
        }
    }

    /**
     * 完成返回值传递
     */
    @Override
    public void onRightIconClick(ImageView iv) {
        finishWithResult(RESULT_OK);
    }

    /**
     * Stores the list, upload_from and a flag in the launching Intent itself and returns it as the
     * result data; only RESULT_CANCELED drops the data, so RESULT_OK and code 33 both carry the
     * edited list.
     */
    public void finishWithResult(int resultCode) {
        Intent data = getIntent();
        data.putExtra("photo_info_list", photoInfoList);
        data.putExtra("upload_from", uploadFrom);
        data.putExtra("set_all_session_background", true);

        if (resultCode == RESULT_CANCELED) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(resultCode, data);
        }

        closeActivity(false);

    }

    @Override
    public void onLeftIconClick(ImageView iv) {
        finishWithResult(RESULT_CANCELED_CODE);
    }

    /**
     * Finishes the page; without animate it closes at once, with no exit transition.
     */
    private void closeActivity(boolean animate) {
        finish();
        if (!animate) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from an activity started from here is passed on unchanged to this page's
        // caller and closes this page too; any other result keeps the preview open.
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_publisher_image_view_layout);
        initView();
        // Must follow initView; see readIntentData.
        readIntentData();

        // 清理内存中的图片缓存
        RecyclingImageLoader.clearMemoryCache();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to the
        // finishing activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        // Clearing the listener map stops preload callbacks from forwarding to pages of this
        // destroyed activity.
        if (photoAdapter != null) {
            photoAdapter.clearLoadingListeners();
            photoAdapter.clearTagViews();
        }
        photoAdapter = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key so the default handler cannot finish without a result; the
            // edited list goes back with code 33.
            finishWithResult(RESULT_CANCELED_CODE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
