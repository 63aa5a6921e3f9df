/*
 * Full-screen viewer for one shared photo, with comment, share, favourite, save and profile
 * actions plus button-driven zoom and drag. onCreate reads the launch Bundle, wires the buttons
 * and the gallery to listener objects, and requests the share detail with a
 * SharePhotoLoadCallback. bindGallery builds the adapter once hasPhoto is nonzero. Zoom is tracked
 * in shared float fields that zoomIn, onScrollEnd and dragImage keep in step with the matrix they
 * push into the adapter. resetZoomState clears that model on resume, on rotation and on the Menu
 * key, before the gallery is redrawn or rebound.
 */
package com.meltavex.mobile.android.ui.share;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.ui.InputEditorActivity;
import com.meltavex.mobile.android.ui.photo.PhotoGalleryNew;
import com.meltavex.mobile.android.ui.profile.ProfileActivity;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;
import java.io.FileOutputStream;

public class SharePhotoNew extends BaseActivity {

    private PhotoGalleryNew gallery;
    /**
     * Assigned only in scaleImage, from the adapter's photo view, so translateImage depends on a
     * scale step having run first.
     */
    private Matrix imageMatrix;

    private String userName;
    String photoTitle;

    String ownerName;
    /**
     * A nonzero value enables bindGallery. It is not read from the launch Bundle.
     */
    long hasPhoto;
    long photoId;
    String ownerDisplayName;

    long userId;
    private int shareType;
    long ownerId;
    int commentCount;
    long sourceId;
    String description;

    private TextView descriptionView;
    private TextView numberView;
    String extraInfo;
    Button commentButton;

    SharePhotoAdapter galleryAdapter;
    private ViewGroup titleContainer;
    private ViewGroup buttonContainer;
    FrameLayout photoInfoLayout;

    ProgressBar loadingBar;
    String time;
    ZoomControls zoomControls;

    boolean fitToScreen = true;
    int zoomState = 0;

    /**
     * Zoom model in pixels: offsetX/offsetY are the scaled image's top-left corner,
     * viewWidth/viewHeight the display size, and scaledWidth/scaledHeight the displayed image
     * size. All of them start at zero and go back to zero in resetZoomState.
     */
    float offsetX = 0;
    float offsetY = 0;
    float downX = 0;
    float downY = 0;
    float viewWidth = 0;
    float viewHeight = 0;
    private float imageWidth = 0;
    private float imageHeight = 0;
    float scaledWidth = 0;
    float scaledHeight = 0;
    float pinchStartX = 0;
    float pinchStartY = 0;
    boolean isZooming = false;

    /**
     * Shifts the same matrix object and hands it back to the adapter, so each move accumulates on
     * top of earlier scaling.
     */
    private void translateImage(float dx, float dy) {
        imageMatrix.postTranslate(dx, dy);
        galleryAdapter.setMatrix(imageMatrix);
    }

    /**
     * 缩放图片
     * 
     * @param scale
     * @param x
     * @param y
     */
    private void scaleImage(float scale, float x, float y) {
        // Starts from the photo view's current matrix, so scaling composes with earlier scales and
        // moves. In every caller here, (x, y) is the view centre.
        imageMatrix = galleryAdapter.getPhotoView().getImageMatrix();

        if (imageMatrix != new Matrix()) {
            imageMatrix.postScale(scale, scale, x, y);

            galleryAdapter.setMatrix(imageMatrix);
        }

    }

    /**
     * 刷新图集并重置缩放状态
     * 
     * @param adapter
     */
    private void refreshGallery(BaseAdapter adapter) {
        // Does nothing until bindGallery has built an adapter.
        if (adapter == null) {
            return;
        }
        resetZoomState();
        adapter.notifyDataSetChanged();
    }

    /**
     * 在功能模块切换到 新照片浏览的时候使用 。负责 参数的传递
     * 
     * @param activity
     * @param convertStr
     * @param uid
     * @param sourceId
     * @param ownerId
     * @param ownerName
     * @param photoId
     * @param title
     * @param totalCount
     * @param editorType
     */
    public static void start(BaseActivity activity, String convertStr,
            long uid, long sourceId, long ownerId, String ownerName,
            long photoId, String title, int totalCount, int editorType) {
        // These keys are the ones onCreate reads. comment_count later decides in openComment
        // whether the list or the editor opens.
        Intent intent = new Intent(activity, SharePhotoNew.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", convertStr);
        bundle.putLong("user_id", uid);
        bundle.putLong("source_id", sourceId);
        bundle.putLong("owner_id", ownerId);
        bundle.putString("owner_name", ownerName);
        bundle.putLong("photo_id", photoId);
        bundle.putString("title", title);
        bundle.putInt("comment_count", totalCount);
        bundle.putInt("type", editorType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 拖动放大后的图片，已到达边缘的方向不再移动
     * 
     * @param dx
     * @param dy
     */
    void dragImage(float dx, float dy) {
        // The offsets are updated first and reverted if the step is refused. halfSpace times 2
        // equals view size minus scaled size, which is the lowest allowed offset when the image is
        // larger than the view.
        offsetX += dx;
        offsetY += dy;
        float halfSpaceX = (viewWidth - scaledWidth) / 2.0f;
        float halfSpaceY = (viewHeight - scaledHeight) / 2.0f;
        // Larger on both axes: each axis is checked on its own. Example: view 480, scaled 600 and
        // offsetX -60 allow offsetX in -120..0. A step of dx=+70 would give 10, so the whole step
        // is undone rather than clipped to 0.
        if (viewWidth < scaledWidth && viewHeight < scaledHeight) {
            if (offsetX >= 0 && dx > 0 || offsetX <= halfSpaceX * 2.0f && dx < 0) {
                offsetX -= dx;
                dx = 0;
            }
            if (offsetY >= 0 && dy > 0 || offsetY <= halfSpaceY * 2.0f && dy < 0) {
                offsetY -= dy;
                dy = 0;
            }
            translateImage(dx, dy);
        } else {
            // Wider than the view only: vertical movement is always discarded. At a horizontal
            // edge both offsets are restored and nothing moves; otherwise only dx is applied.
            if (viewHeight >= scaledHeight && viewWidth < scaledWidth) {
                if (offsetX >= 0 && dx > 0) {
                    offsetX -= dx;
                    offsetY -= dy;
                } else if (offsetX <= halfSpaceX * 2.0f && dx < 0) {
                    offsetX -= dx;
                    offsetY -= dy;
                } else {
                    offsetY -= dy;
                    translateImage(dx, 0);
                }
            }
            // Taller than the view only: the mirror case, which keeps dy and discards dx.
            if (viewWidth >= scaledWidth && viewHeight < scaledHeight) {
                if (offsetY >= 0 && dy > 0) {
                    offsetX -= dx;
                    offsetY -= dy;
                } else if (offsetY <= halfSpaceY * 2.0f && dy < 0) {
                    offsetX -= dx;
                    offsetY -= dy;
                } else {
                    offsetX -= dx;
                    translateImage(0, dy);
                }
            }
        }
    }

    /**
     * 创建图集适配器并设置到图集中
     */
    final void bindGallery() {
        // While hasPhoto is still zero, the call made through onCreate binds nothing.
        if (hasPhoto != 0) {

            commentButton.setText(String.valueOf(commentCount));
            if (description != null && !description.equals("")) {
                descriptionView.setText(description);
                descriptionView.setVisibility(TextView.VISIBLE);
            } else {
                descriptionView.setVisibility(TextView.GONE);
            }

            // A new adapter is built with the current Display on each call, including after a
            // configuration change.
            Display display = getWindowManager().getDefaultDisplay();
            galleryAdapter = new SharePhotoAdapter(this,
                    ownerDisplayName, display);
            gallery.setAdapter(galleryAdapter);
        }
    }

    /**
     * 检测评论条数，如果有评论则进入评论列表，没有则进入编辑框输入评论。
     */
    final void openComment() {
        // With comments, the comment list opens and ownerId is passed in its "owner_id" slot. With
        // none, the comment editor opens directly.
        if (commentCount > 0) {
            SharePhotoComment.start(SharePhotoNew.this, userName, userId, sourceId, ownerId, photoId, photoTitle, time, shareType);
        } else {
            showInputEditor();
        }
    }

    /**
     * 重置缩放状态
     */
    private void resetZoomState() {
        zoomState = 0;
        offsetX = 0;
        offsetY = 0;
        downX = 0;
        downY = 0;
        viewWidth = 0;
        viewHeight = 0;
        imageWidth = 0;
        imageHeight = 0;
        scaledWidth = 0;
        scaledHeight = 0;
        pinchStartX = 0;
        pinchStartY = 0;
        isZooming = false;
        // At the unzoomed state, only zoom-in is enabled.
        zoomControls.setIsZoomOutEnabled(false);
        zoomControls.setIsZoomInEnabled(true);
    }

    /**
     * 显示图片环境下的评论 界面弹出函数
     */
    public final void showInputEditor() {
        // The last argument is 4 only when the viewer is the sharing user and shareType is 1;
        // otherwise it is 0.
        InputEditorActivity.startEditorWithInitLengthAndWhisper(this,
                "评论", "添加评论", 0,
                new PhotoCommentSendCallback(this), 0, "发送中...", sourceId, userId,
                (userId == AppState.currentUserId
                && shareType == 1) ? 4 : 0);
    }

    /**
     * 缩小图片；级别为0时恢复原始大小
     * 
     * @param scaleDirection
     */
    protected final void onScrollEnd(int scaleDirection) {
        // A scaleDirection of 0 restores the original size. Any other value shrinks by 0.8 around
        // the view centre and maps each offset as (offset - centre) * 0.8 + centre.
        if (scaleDirection == 0) {
            resetZoomState();
            galleryAdapter.notifyDataSetChanged();
        } else {
            scaledWidth *= 0.8f;
            scaledHeight *= 0.8f;
            offsetX = (offsetX - viewWidth / 2) * 0.8f + viewWidth / 2;
            offsetY = (offsetY - viewHeight / 2) * 0.8f + viewHeight / 2;
            scaleImage(0.8f, viewWidth / 2, viewHeight / 2);
            // After shrinking, the edges are pulled back. Example: view 480, scaled 750→600,
            // offsetX -270→-168. The right edge at 432 leaves a 48-pixel gap, so the image moves
            // right 48 and offsetX becomes -120. A positive offsetX while the image still
            // overflows on the right snaps the left edge to 0.
            if (viewWidth - (scaledWidth + offsetX) > 0 && offsetX < 0) {
                translateImage(viewWidth - (scaledWidth + offsetX), 0);
                offsetX += viewWidth - (scaledWidth + offsetX);
            } else if (viewWidth - (scaledWidth + offsetX) < 0 && offsetX > 0) {
                translateImage(-offsetX, 0);
                offsetX = 0;
            }
            // The same correction applied vertically.
            if (scaledHeight + offsetY < viewHeight && offsetY < 0) {
                translateImage(0, viewHeight - (scaledHeight + offsetY));
                offsetY += viewHeight - (scaledHeight + offsetY);
            } else if (scaledHeight + offsetY > viewHeight && offsetY > 0) {
                translateImage(0, -offsetY);
                offsetY = 0;
            }
        }
    }

    /**
     * 放大图片
     * 
     * @param size
     */
    protected final void zoomIn(int size) {
        // Size 1 is the first step: the bitmap is fitted to the display by its limiting side, then
        // scaled 1.25 and centred. Example: display 480x800 with bitmap 1000x1000. 1000/480
        // exceeds 1000/800, so the fit is 480x480, the zoomed size 600x600 and the offsets (-60,
        // 100).
        if (size == 1) {
            Display display = getWindowManager().getDefaultDisplay();
            viewWidth = display.getWidth();
            viewHeight = display.getHeight();
            // The adapter and its bitmap must already exist; both are dereferenced without a
            // check.
            imageWidth = galleryAdapter.getPhotoBitmap()
                    .getWidth();
            imageHeight = galleryAdapter.getPhotoBitmap().getHeight();

            if (imageWidth / viewWidth > imageHeight / viewHeight) {
                imageHeight = (int) (imageHeight / imageWidth * viewWidth);
                imageWidth = viewWidth;
            } else {
                imageWidth = (int) (imageWidth / imageHeight * viewHeight);
                imageHeight = viewHeight;
            }
            scaledWidth = imageWidth * 1.25f;
            scaledHeight = imageHeight * 1.25f;
            offsetX = (viewWidth - scaledWidth) / 2.0f;
            offsetY = (viewHeight - scaledHeight) / 2.0f;
            scaleImage(1.25f, viewWidth / 2, viewHeight / 2);
        } else {
            // Later steps grow 1.25 around the centre. For offsetX -60 with centre 240:
            // (-60-240)*1.25+240 = -135, which centres the new width of 750 again.
            scaledWidth *= 1.25f;
            scaledHeight *= 1.25f;
            scaleImage(1.25f, viewWidth / 2, viewHeight / 2);
            offsetX = (offsetX - viewWidth / 2) * 1.25f + viewWidth / 2;
            offsetY = (offsetY - viewHeight / 2) * 1.25f + viewHeight / 2;
        }
    }

    @Override
    public final ViewGroup getTopContainer() {
        return titleContainer;
    }

    @Override
    public final ViewGroup getBottomContainer() {
        return buttonContainer;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The zoom model uses display pixels, so it is cleared before the gallery is rebound with
        // the new display.
        resetZoomState();
        bindGallery();

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 去除activity 标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.photo_new);

        // Absent keys leave the numeric fields at 0 and the strings null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getLong("user_id");
            userName = bundle.getString("user_name");
            sourceId = bundle.getLong("source_id");
            ownerId = bundle.getLong("owner_id");
            ownerName = bundle.getString("owner_name");
            photoId = bundle.getLong("photo_id", 0);
            photoTitle = bundle.getString("title");
            commentCount = bundle.getInt("comment_count");
            shareType = bundle.getInt("type");
        }

        loadingBar = (ProgressBar) findViewById(R.id.progressbar_loading_photo);
        photoInfoLayout = (FrameLayout) findViewById(R.id.layout_photo_info);
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.layout_photo_title);
        // A null listener still makes the bar clickable, so the bar consumes taps on itself.
        titleLayout.setOnClickListener(null);
        descriptionView = (TextView) findViewById(R.id.textview_photo_description);
        numberView = (TextView) findViewById(R.id.textview_photo_number);
        numberView.setText(userName + "的分享");
        commentButton = (Button) findViewById(R.id.button_photo_comment);
        commentButton.setOnClickListener(new PhotoCommentButtonListener(this));

        Button titleBackButton = (Button) findViewById(R.id.button_photo_back);
        titleBackButton.setOnClickListener(new PhotoBackButtonListener(this));
        Button titleAllButton = (Button) findViewById(R.id.button_photo_all);
        titleAllButton.setOnClickListener(new PhotoAllButtonListener(this));
        titleAllButton.setVisibility(View.VISIBLE);

        ImageButton makmak = (ImageButton) findViewById(R.id.button_photo_menu);
        makmak.setOnClickListener(new PhotoMenuButtonListener(this));

        Button input = (Button) findViewById(R.id.edittext_photo_input_comment);
        input.setOnClickListener(new PhotoCommentInputListener(this));

        LinearLayout buttomLayout = (LinearLayout) findViewById(R.id.layout_photo_buttons);
        buttomLayout.setOnClickListener(null);
        /* 底层浏览器部分 */
        gallery = (PhotoGalleryNew) findViewById(R.id.photo_new_gallery);
        gallery.setAnimationDuration(500);
        gallery.setHorizontalFadingEdgeEnabled(false); // 是否启用水平方向的褪色边缘
        gallery.setCallbackDuringFling(false); // 是否在惯性滚动中回调
        gallery.setOnItemClickListener(new PhotoItemClickListener(this));
        gallery.setOnTouchListener(new PhotoTouchListener(this));

        zoomControls = (ZoomControls) findViewById(R.id.zoom_controls_photo);
        zoomControls.setIsZoomOutEnabled(false);
        zoomControls.setOnZoomOutClickListener(new PhotoZoomOutListener(this));
        zoomControls.setOnZoomInClickListener(new PhotoZoomInListener(this));

        loadingBar.setVisibility(View.VISIBLE);
        ServiceClient.getShareDetail(sourceId, userId,
                shareType, 1, -1, -1, -1, new SharePhotoLoadCallback(this));

        // These are assigned here, so getTopContainer and getBottomContainer return null before
        // this point.
        titleContainer = (LinearLayout) findViewById(R.id.layout_photo_title);
        buttonContainer = (LinearLayout) findViewById(R.id.layout_photo_buttons);
        // This resets zoom and attempts bindGallery, which needs commentButton and descriptionView
        // to have been found above.
        onConfigurationChanged(getResources().getConfiguration());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share_photo, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
        case KeyEvent.KEYCODE_MENU:

            // The Menu key clears zoom and redraws before the default key handling runs.
            refreshGallery(galleryAdapter);

            break;

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        case R.id.menu_location_return_home:
            goToDesktop();
            break;
        case R.id.menu_photo_share:
            // Share and favourite both pass photoId as cid and ownerId as id to their send
            // callbacks.
            long id = ownerId;
            long cid = photoId;

            InputEditorActivity.startEditorWithSendText(SharePhotoNew.this,
                    "分享照片", "写点评论吧", 140,
                    new PhotoShareSendCallback(this, cid, id), "分享中...", "", "");
            break;
        case R.id.menu_photo_favorite:
            id = ownerId;
            cid = photoId;

            InputEditorActivity.startEditorWithSendTextAndIds(SharePhotoNew.this,
                    "收藏照片", "写点评论吧", 140,
                    new PhotoFavoriteSendCallback(this, cid, id),
                    "收藏中...", "", "", false, cid, id, 4);
            break;
        case R.id.menu_photo_save:
        {
            try {
                // Nothing is saved for a zero photoId. A toast reports loading when the adapter or
                // its bitmap is not yet available.
                if (photoId == 0) {
                    return false;
                }
                if (galleryAdapter == null) {
                    Methods.showToast("照片正在加载中请稍候再试。",
                            false);
                    return false;
                }

                Bitmap bitmap = galleryAdapter.getPhotoBitmap();
                if (bitmap == null) {
                    Methods.showToast("照片正在加载中请稍候再试。",
                            false);
                    return false;
                }
                ContentValues values = new ContentValues();

                File file;

                // The folder under external storage is created if absent. The millisecond
                // timestamp gives saves made at different moments distinct names.
                String s = Environment.getExternalStorageDirectory() + "/Picnest/";
                File filePath = new File(s);
                if (!filePath.exists()) {
                    filePath.mkdir();
                }
                file = new File(filePath, "picnest_" + System.currentTimeMillis()
                        + ".png");

                FileOutputStream out = new FileOutputStream(file);

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();

                // Registers the written file with MediaStore under external images.
                values.put(MediaStore.Images.Media.DATA, file.getPath());
                values.put(MediaStore.Images.Media.DESCRIPTION, "Image from picnest_android");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                Methods.showToast("保存成功", true);
            } catch (Exception e) {
                Methods.showToast("保存照片失败，请检查SD卡是否正确。",
                        false);
                e.printStackTrace();
            }
            break;
        }
        case R.id.menu_photo_comment:
            openComment();
            break;
        case R.id.menu_to_from:
            // Owner type is 1 when Methods.isPage accepts the owner id, and 2 otherwise.
            final int ownerType = Methods.isPage(ownerId) ? 1 : 2;
            ProfileActivity.startProfile(SharePhotoNew.this, ownerId, ownerType, ownerName);
            break;
        }

        // Handled items still return the superclass result; only the save branch's early exits
        // return false.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back to the screen clears zoom and redraws the current adapter, if one exists.
        refreshGallery(galleryAdapter);
    }
}
