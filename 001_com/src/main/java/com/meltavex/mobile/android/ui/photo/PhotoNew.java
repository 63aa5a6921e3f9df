/*
 * Full-screen photo viewer that gets a user, an album and, optionally, ready-made parallel arrays
 * of photo ids, URLs, descriptions, comment counts and location data through intent extras. When
 * no photo list arrives, it asks ServiceClient for the photos through callback objects.
 * initGallery binds a PhotoNewAdapter, and from then on the gallery's selected position indexes
 * every parallel array for commenting, sharing, favoriting and saving. Zoom buttons and touch
 * listeners drive zoomIn, zoomOut and dragImage, which keep offsetX/offsetY and
 * scaledWidth/scaledHeight in step with the adapter's image matrix. resetZoom clears that state
 * whenever the gallery is rebound or redrawn.
 */
package com.meltavex.mobile.android.ui.photo;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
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
import com.meltavex.mobile.android.ui.PasswordDialog;
import com.meltavex.mobile.android.ui.comment.BaseCommentActivity;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

public class PhotoNew extends BaseActivity{
	private ViewGroup titleLayout;
	private ViewGroup buttonsLayout;
	// 图片浏览库
	private PhotoGalleryNew gallery;
	//加载进度条
	ProgressBar loadingProgress;
	// 图片信息布局
	FrameLayout infoLayout;
	// 照片说明
	TextView descriptionView;
	// 拍摄地点
	TextView lbsView;
	// 照片序号
	TextView numberView;
	// 浏览次数
	TextView viewCountView;
	// 标记是否显示图片信息
	boolean showControls = true;
	// 评论按钮
	Button commentButton;
	// 从哪里进入
	private int fromSource;
	// 图片缩放控制按钮
	ZoomControls zoomControls;
	// 用户id
	long userId;
	// 用户名
	String userName = "";
	// 相册id
	long albumId;
	// 相册名
	String albumName = "";
	// 照片id
	long photoId;
	// 照片id列表
	long[] photoIds;
	// 照片头像url列表
	String[] headUrls;
	// 照片大图url列表
	String[] largeUrls;
	// 照片描述列表
	String[] photoDescriptions;
	// 照片评论数列表
	int[] commentCounts;
	// 照片浏览次数列表
	int[] viewCounts;
	// 照片地点信息
	String[] poiNames;
	/**
	 * These arrays are read with the gallery index in openComment, which checks only the lengths
	 * of photoIds and photoDescriptions, so they need at least as many entries as photoIds.
	 */
	String[] poiIds;
	long[] lbsIds;
	String[] addresses;
	long[] longitudes;
	long[] latitudes;
	// 密码
	String password = "";
	// 缩放级别
	int zoomStep = 0;
	// 上一次点击的点的x,y坐标
	float prevX = 0;
	float prevY = 0;
	// 当前显示图片与原图对应位置的点的x,y坐标的差值
	float offsetX = 0;
	/**
	 * Screen position of the scaled image's top-left corner. When the image is larger than the
	 * screen, dragImage keeps it between (screen size - scaled size) and 0.
	 */
	float offsetY = 0;
	// 当前屏幕的x,y
	float screenWidth = 0;
	/**
	 * Filled only by the first zoomIn step and cleared by resetZoom, so it is zero while the photo
	 * is at fit-to-screen size.
	 */
	float screenHeight = 0;
	// 缩放到适合屏幕后的图片的x,y
	private float imageWidth = 0;
	/**
	 * Size of the bitmap once fitted to the screen with its aspect ratio kept, truncated to whole
	 * pixels in zoomIn.
	 */
	private float imageHeight = 0;
	// 当前图片的实际X,Y
	float scaledWidth = 0;
	/**
	 * Current drawn size. It is multiplied by 1.25 per zoom-in and 0.8 per zoom-out, so one step
	 * each way returns exactly to the previous size (1.25 × 0.8 = 1).
	 */
	float scaledHeight = 0;
	// 记录屏幕的中心点
	float pivotX = 0;
	float pivotY = 0;
	// 记录活跃的触点个数
	int activePointers = 0;
	// 记录是否正在多点缩放
	boolean isPinching = false;
	// 是否放大
	public static boolean zoomed = false;
	// 当前照片的大图是否已显示(选中新照片时清除)
	public static boolean photoReady = false;
	
	/**
	 * Re-read from the adapter's photo view on each zoomImage call, then translated in place by
	 * panImage.
	 */
	private Matrix imageMatrix;
	Handler handler;
	
	// 自定义图片浏览适配器
	PhotoNewAdapter galleryAdapter;
	
	
	// 密码输入
	 PasswordDialog passwordDialog;
	 
	// 从服务器加载照片列表
	final void bindLocationService() {
		// Shown before the asynchronous request so the user sees loading until a callback answers.
		loadingProgress.setVisibility(View.VISIBLE);
		// 获取照片列表回调
		PhotoLoadCallback callback = new PhotoLoadCallback(this);
		// 没有相册id时按照片id获取
		if (albumId == 0) {
			// With no album id the single-photo request goes through CommentLoadCallback, which
			// receives the plain PhotoLoadCallback as well.
			CommentLoadCallback commentLoadCallback = new CommentLoadCallback(this, callback);
			// 获取单张照片
			ServiceClient.getPhotos(0, photoId, userId, 1, 500, password, commentLoadCallback);
		} else {
			// 获取相册中的照片
			ServiceClient.getPhotos(albumId, 0, userId, 1, 500, password, callback);
		}
	}

	private void panImage(float dx, float dy) {
		// postTranslate applies the shift after the existing scale, so dx and dy are in screen
		// pixels.
		imageMatrix.postTranslate(dx, dy);
		galleryAdapter.setMatrix(imageMatrix);
	}

	private void zoomImage(float scale, float focusX, float focusY) {
		// Scaling about (focusX, focusY) keeps the image point under that screen point fixed. The
		// zoom methods pass the screen centre, which matches the offset formula they use.
		imageMatrix = galleryAdapter.getPhotoView().getImageMatrix();
		if (imageMatrix != new Matrix()) {
			imageMatrix.postScale(scale, scale, focusX, focusY);
			galleryAdapter.setMatrix(imageMatrix);
		}
	}

	// 弹出评论输入框
	private void showCommentInput(long userId, long photoId) {
		// 发送评论监听器(发送后刷新)
		CommentSubmitListener commentSubmitListener = new CommentSubmitListener(this, photoId, userId);
		// 如果是公众账号，不打印
		if (Methods.isPage(userId)) {
			InputEditorActivity.startEditorWithWhisper(this, "评论", "添加评论", 140, commentSubmitListener, 0, "发送中...");
		} else {
			Methods.log("null", "jz", "====ge-ren-zhu-ye-Photo");
			InputEditorActivity.startEditorWithWhisperAndIds(this, "评论", "添加评论", 140, commentSubmitListener, 2, "发送中...", albumId, this.userId, 2);
		}
	}

	private void refreshGallery(BaseAdapter adapter) {
		// A null adapter means the photo list has not been bound yet. Zoom state is reset before
		// the redraw so the offsets describe the fresh, unzoomed view.
		if (adapter != null) {
			resetZoom();
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 启动此界面
	 * 
	 * @param context 上下文
	 * @param userId 用户id
	 * @param userName 用户名称
	 * @param albumId 相册id
	 * @param albumName 相册名称
	 * @param photoId 照片id
	 */
	public static void launch(BaseActivity context, long userId, String userName, long albumId, String albumName, long photoId) {
		// No photo list is put in the extras, so onCreate finds photoIds null and loads from the
		// server. A "from" of 0 keeps the all-photos button visible.
		Intent intent = new Intent(context, PhotoNew.class);
		Bundle bundle = new Bundle();
		bundle.putLong("uid", userId);
		bundle.putString("userName", userName);
		bundle.putLong("aid", albumId);
		bundle.putString("albumName", albumName);
		bundle.putLong("pid", photoId);
		bundle.putInt("from", 0);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 带照片列表启动此界面
	 * 
	 * @param context
	 * @param userId
	 * @param userName
	 * @param albumId
	 * @param albumName
	 * @param photoId
	 * @param photoIds
	 * @param headUrls
	 * @param largeUrls
	 * @param description
	 * @param commentsCount
	 * @param password
	 * @param from 从哪里进入
	 */
	public static void launchWithList(BaseActivity context, long userId, String userName, long albumId, 
			String albumName, long photoId, long[] photoIds,String[] headUrls,String[] largeUrls, String[] description, int[] commentsCount, 
			String password, int from, String[] poiNames, String[] poiIds,
			long[] lbsIds, String[] address, long[] longgitude, long[] latitude, int[] viewCount) {
		// Each key must match the one read in onCreate, including the "longgitude" spelling.
		Intent intent = new Intent(context, PhotoNew.class);
		Bundle bundle = new Bundle();
		bundle.putLong("uid", userId);
		bundle.putString("userName", userName);
		bundle.putLong("aid", albumId);
		bundle.putString("albumName", albumName);
		bundle.putLong("pid", photoId);
		bundle.putLongArray("pids", photoIds);
		bundle.putStringArray("image_head_urls", headUrls);
		bundle.putStringArray("image_large_urls", largeUrls);
		bundle.putStringArray("pidsDesc", description);
		bundle.putIntArray("commentsCount", commentsCount);
		bundle.putString("password", password);
		bundle.putInt("from", from);
		bundle.putStringArray("poiNames", poiNames);
		bundle.putStringArray("poiIds", poiIds);
		bundle.putLongArray("lbsIds", lbsIds);
		bundle.putStringArray("address", address);
		bundle.putLongArray("longgitude", longgitude);
		bundle.putLongArray("latitude", latitude);
		bundle.putIntArray("viewCount", viewCount);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	// 拖动放大后的图片，到达边界的方向不再移动
	void dragImage(float dx, float dy) {
		// The step is added first and taken back below when it would carry an edge past the screen
		// border.
		offsetX += dx;
		offsetY += dy;
		// Negative when the image overhangs. Doubled, it is the lowest allowed offset: screen 480
		// and scaled 600 give -60, so the floor is -120.
		float halfOverflowX = (screenWidth - scaledWidth) / 2.0f;
		float halfOverflowY = (screenHeight - scaledHeight) / 2.0f;
		if (screenWidth < scaledWidth && screenHeight < scaledHeight) {
			// At offsetX -115, dx -10 gives -125 ≤ -120, so the step is reverted and the image
			// stays at -115. A positive step that would make offsetX ≥ 0 is reverted the same way.
			if (offsetX >= 0 && dx > 0 || offsetX <= halfOverflowX * 2.0f && dx < 0) {
				offsetX -= dx;
				dx = 0;
			}
			if (offsetY >= 0 && dy > 0 || offsetY <= halfOverflowY * 2.0f && dy < 0) {
				offsetY -= dy;
				dy = 0;
			}
			panImage(dx, dy);
		} else {
			// 只有宽度超出屏幕时只水平移动
			if (screenHeight >= scaledHeight && screenWidth < scaledWidth) {
				if (offsetX >= 0 && dx > 0) {
					offsetX -= dx;
					offsetY -= dy;
				} else if (offsetX <= halfOverflowX * 2.0f && dx < 0) {
					offsetX -= dx;
					offsetY -= dy;
				} else {
					offsetY -= dy;
					panImage(dx, 0);
				}
			}
			// 只有高度超出屏幕时只垂直移动
			if (screenWidth >= scaledWidth && screenHeight < scaledHeight) {
				if (offsetY >= 0 && dy > 0) {
					offsetX -= dx;
					offsetY -= dy;
				} else if (offsetY <= halfOverflowY * 2.0f && dy < 0) {
					offsetX -= dx;
					offsetY -= dy;
				} else {
					offsetX -= dx;
					panImage(0, dy);
				}
			}
		}
	}

	// 处理加载照片返回的错误
	void handleLoadError(JsonObject response) {
		int errorCode = (int) response.getNum("error_code");
		// Only codes 20105 and 20003 lead to the album password dialog, and 200 closes the screen.
		// Other codes are ignored.
		if (errorCode != 20105 && errorCode != 20003) {
			if (errorCode == 200) {
				finish();
			}
		} else {
			// 弹出相册密码输入框
			passwordDialog = new PasswordDialog(this, "相册密码");
			passwordDialog.setOnConfirmListener(new PasswordConfirmListener(this));
			passwordDialog.setOnCancelListener(new PasswordCancelListener(this));
		}
	}

	// 为当前照片写评论
	final void inputComment() {
		// Guards against an empty list, because the selected index is used directly as an array
		// index.
		if (photoIds != null && photoIds.length > 0) {
			showCommentInput(userId, photoIds[getSelectedIndex()]);
		}
	}

	final int getSelectedIndex() {
		// Falls back to 0 while the gallery view does not exist.
		return gallery != null ? gallery.getSelectedItemPosition() : 0;
	}

	final void openComment() {
		// Returns only when both arrays are empty. The bounds check below covers the case where
		// just one of them is empty.
		if ((photoIds == null || photoIds.length == 0) && (photoDescriptions == null || photoDescriptions.length == 0)) {
			return;
		}
		// 当前选择
		int index = getSelectedIndex();
		if (index >= 0 && index < photoIds.length && index < photoDescriptions.length) {
			// 如果有评论
			if (commentCounts[index] != 0) {
				// The same code is matched in onActivityResult, which resets this static field to
				// -1 once the comment page returns.
				BaseCommentActivity.commentRequestCode = 4352;
				PhotoComment.launchForResult(this, userName, userId, photoIds[index], photoDescriptions[index], password,lbsIds[index],poiIds[index],poiNames[index],addresses[index],longitudes[index],latitudes[index]);
			} else {
				showCommentInput(userId, photoIds[index]);
			}
		}
	}

	final void initGallery(int position) {
		// A non-zero userId is required. An explicit photoId overrides the given position:
		// photoIds {7, 9, 12} with photoId 9 select position 1.
		if (gallery != null && photoIds != null && photoIds.length != 0 && userId != 0) {
			if (photoId != 0) {
				for (int i = 0; i < photoIds.length; i++) {
					if (photoId == photoIds[i]) {
						position = i;
						break;
					}
				}
			}
			Display display = getWindowManager().getDefaultDisplay();
			galleryAdapter = new PhotoNewAdapter(this, headUrls, largeUrls, display);
			gallery.setAdapter(galleryAdapter);
			gallery.setSelection(position);
			// Cleared so later calls from onConfigurationChanged keep the current selection
			// instead of jumping back to the launch photo.
			photoId = 0;
		}
	}
	// 重置缩放
	private void resetZoom() {
		// Clears every zoom and drag value so the next zoomIn starts from fit-to-screen. The
		// buttons are set to match step 0: zoom-out off, zoom-in on.
		zoomStep = 0;
		prevX = 0;
		prevY = 0;
		offsetX = 0;
		offsetY = 0;
		screenWidth = 0;
		screenHeight = 0;
		imageWidth = 0;
		imageHeight = 0;
		scaledWidth = 0;
		scaledHeight = 0;
		pivotX = 0;
		pivotY = 0;
		activePointers = 0;
		isPinching = false;
		zoomed = false;
		zoomControls.setIsZoomOutEnabled(false);
		zoomControls.setIsZoomInEnabled(true);
	}
	// 缩小
	protected final void zoomOut(int step) {
		// Step 0 means back to fit size, done by redrawing rather than by inverting the matrix.
		if (step == 0) {
			resetZoom();
			galleryAdapter.notifyDataSetChanged();
		} else {
			scaledWidth = 0.8f * scaledWidth;
			scaledHeight = 0.8f * scaledHeight;
			// Offsets are scaled about the screen centre, new = c + 0.8 × (old − c). With screen
			// 480, c = 240, old -120 becomes -48.
			offsetX = screenWidth / 2f + 0.8f * (offsetX - screenWidth / 2);
			offsetY = screenHeight / 2f + 0.8f * (offsetY - screenHeight / 2);
			zoomImage(0.8f, screenWidth / 2, screenHeight / 2);
			// Pulls an edge back to the border if shrinking opened a gap. For example, scaled 600
			// at offset -150 leaves the right edge at 450, so the image pans 30 right to offset
			// -120. If the left edge is inside the screen while the right edge overhangs, it pans
			// left to 0.
			if (screenWidth - (scaledWidth + offsetX) > 0 && offsetX < 0) {
				panImage(screenWidth - (scaledWidth + offsetX), 0);
				offsetX += (screenWidth - (scaledWidth + offsetX));
			} else if (screenWidth - (scaledWidth + offsetX) < 0 && offsetX > 0) {
				panImage(-offsetX, 0);
				offsetX = 0;
			}
			if (scaledHeight + offsetY < screenHeight && offsetY < 0) {
				panImage(0, screenHeight - (scaledHeight + offsetY));
				offsetY += (screenHeight - (scaledHeight + offsetY));
			} else if (scaledHeight + offsetY > screenHeight && offsetY > 0) {
				panImage(0, -offsetY);
				offsetY = 0;
			}
		}
	}
	// 放大
	protected final void zoomIn(int step) {
		// Step 1 is the first zoom from fit-to-screen, so screen and fit sizes are measured here.
		// The adapter must already hold a bitmap.
		if (step == 1) {
			Display display = getWindowManager().getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
			imageWidth = galleryAdapter.getPhotoBitmap().getWidth();
			imageHeight = galleryAdapter.getPhotoBitmap().getHeight();
			// The larger ratio picks the limiting side. A 1000×500 bitmap on a 480×800 screen
			// gives 2.08 > 0.625, so it fits to width 480 × 240. Scaled to 600 × 300, it is
			// centred at offsets (-60, 250).
			if (imageWidth / screenWidth > imageHeight / screenHeight) {
				imageHeight = (int) (imageHeight / imageWidth * screenWidth);
				imageWidth = screenWidth;
			} else {
				imageWidth = (int) (imageWidth / imageHeight * screenHeight);
				imageHeight = screenHeight;
			}
			scaledWidth = imageWidth * 1.25f;
			scaledHeight = imageHeight * 1.25f;
			offsetX = (screenWidth - scaledWidth) / 2;
			offsetY = (screenHeight - scaledHeight) / 2;
			zoomImage(1.25f, screenWidth / 2, screenHeight / 2);
		} else {
			// Later steps scale the offsets about the screen centre, c + 1.25 × (old − c), like
			// zoomOut does with 0.8.
			offsetX = screenWidth / 2f + 1.25f * (offsetX - screenWidth / 2);
			offsetY = screenHeight / 2f + 1.25f * (offsetY - screenHeight / 2);
			scaledWidth = 1.25f * scaledWidth;
			scaledHeight = 1.25f * scaledHeight;
			zoomImage(1.25f, screenWidth / 2, screenHeight / 2);
		}
	}

	@Override
	public final ViewGroup getTopContainer() {
		// Null until the end of onCreate assigns it.
		return this.titleLayout;
	}

	@Override
	public final ViewGroup getBottomContainer() {
		return this.buttonsLayout;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int commentsCount;
		switch (requestCode) {
		// 返回选中的照片
		case 1:
			// 成功
			if (resultCode == RESULT_OK && data != null) {
				// The returned pid is matched against the list. If it is absent, the selection
				// stays as it was.
				long pid = data.getLongExtra("pid", 0);
				if (photoIds != null && photoIds.length > 0) {
					for (int i = 0; i < photoIds.length; i++) {
						if (pid == photoIds[i]) {
							gallery.setSelection(i);
							break;
						}
					}
				}
			}
			break;
		// 从评论页返回
		case 4352:
			if (data != null) {
				// When the extra is missing, the stored count for the selected photo is used.
				commentsCount = data.getIntExtra("thePhotoCommentTotal", commentCounts[getSelectedIndex()]);
			} else {
				commentsCount = commentCounts[getSelectedIndex()];
			}
			// A returned 0 or -1 keeps the stored count instead of overwriting it.
			if (commentsCount == 0 || commentsCount == -1) {
				commentsCount = commentCounts[getSelectedIndex()];
			}
			commentCounts[getSelectedIndex()] = commentsCount;
			commentButton.setText(String.valueOf(commentsCount));
			PhotoComment.editPosition = -1;
			// 当前评论Id置空
			BaseCommentActivity.commentRequestCode = -1;
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		// Screen size changes here, so zoom state is dropped and a new adapter is bound at the
		// current selection.
		super.onConfigurationChanged(config);
		// 重置缩放
		resetZoom();
		initGallery(getSelectedIndex());
		
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window flags and requestWindowFeature are applied before setContentView, because Android
		// rejects feature requests after content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photo_new);
		// 接收数据
		Bundle extras = getIntent().getExtras();
		// Without extras the ids stay 0 and the arrays stay null, so the server load below runs.
		if (extras != null) {
			userId = extras.getLong("uid");
			userName = extras.getString("userName");
			albumId = extras.getLong("aid");
			albumName = extras.getString("albumName");
			photoId = extras.getLong("pid");
			photoIds = extras.getLongArray("pids");
			headUrls = extras.getStringArray("image_head_urls");
			largeUrls = extras.getStringArray("image_large_urls");
			photoDescriptions = extras.getStringArray("pidsDesc");
			commentCounts = extras.getIntArray("commentsCount");
			password = extras.getString("password");
			fromSource = extras.getInt("from", 0);
			poiNames = extras.getStringArray("poiNames");
			poiIds = extras.getStringArray("poiIds");
			lbsIds = extras.getLongArray("lbsIds");
			addresses = extras.getStringArray("address");
			longitudes = extras.getLongArray("longgitude");
			latitudes = extras.getLongArray("latitude");
			viewCounts = extras.getIntArray("viewCount");
		}
		// 加载进度条
		loadingProgress = (ProgressBar) findViewById(R.id.progressbar_loading_photo);
		
		// 图片数据
		infoLayout = (FrameLayout) findViewById(R.id.layout_photo_info);
		// 标题文字
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.layout_photo_title);
		// setOnClickListener marks the bar clickable even for null, so taps on it are consumed by
		// the bar.
		titleLayout.setOnClickListener(null);
		descriptionView = (TextView) findViewById(R.id.textview_photo_description);
		LinearLayout lbsLayout = (LinearLayout) findViewById(R.id.layout_lbs);
		lbsView = (TextView) findViewById(R.id.textview_photo_lbs);
		numberView = (TextView) findViewById(R.id.textview_photo_number);
		viewCountView = (TextView) findViewById(R.id.textview_photo_view_count);
		commentButton = (Button) findViewById(R.id.button_photo_comment);
		commentButton.setOnClickListener(new CommentButtonClickListener(this));
		// 返回
		Button backButton = (Button) findViewById(R.id.button_photo_back);
		backButton.setOnClickListener(new BackClickListener(this));
		// 全部相册
		Button allPhotosButton = (Button) findViewById(R.id.button_photo_all);
		allPhotosButton.setOnClickListener(new AllPhotosClickListener(this));
		// 根据来源决定是否显示全部相册按钮
		if (fromSource != 1) {
			allPhotosButton.setVisibility(View.VISIBLE);
		} else {
			allPhotosButton.setVisibility(View.INVISIBLE);
		}
		ImageButton menuButton = (ImageButton) findViewById(R.id.button_photo_menu);
		menuButton.setOnClickListener(new MenuClickListener(this));
		// 图片底部的输入评论栏
		Button inputEdit = (Button) findViewById(R.id.edittext_photo_input_comment);
		inputEdit.setOnClickListener(new InputCommentClickListener(this));
		LinearLayout buttonsLayout = (LinearLayout) findViewById(R.id.layout_photo_buttons);
		buttonsLayout.setOnClickListener(null);

		// 浏览图片库
		gallery = (PhotoGalleryNew) findViewById(R.id.photo_new_gallery);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setCallbackDuringFling(false);
		gallery.setOnItemSelectedListener(new GallerySelectedListener(this, lbsLayout));
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));
		gallery.setOnTouchListener(new GalleryTouchListener(this));
		// 缩放控制按钮
		zoomControls = (ZoomControls) findViewById(R.id.zoom_controls_photo);
		zoomControls.setIsZoomOutEnabled(false);
		zoomControls.setOnZoomOutClickListener(new ZoomOutClickListener(this));
		zoomControls.setOnZoomInClickListener(new ZoomInClickListener(this));
		// 没有传入照片列表时从服务器加载
		if (photoIds == null || photoIds.length == 0) {
			bindLocationService();
		}
		else{
			initGallery(0);
		}
		 // The fields returned by getTopContainer and getBottomContainer are set only here.
		 this.titleLayout = (LinearLayout) findViewById(R.id.layout_photo_title);
		 this.buttonsLayout = (LinearLayout) findViewById(R.id.layout_photo_buttons);
		 

		// Runs resetZoom and initGallery once more, after zoomControls exists. When a list was
		// passed, photoId is already 0, so the current selection is kept.
		this.onConfigurationChanged(getResources().getConfiguration());
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 如果弹出输入密码窗口,禁用菜单
		if (passwordDialog != null && passwordDialog.isShowing()) {
			return false;
		}
		super.onCreateOptionsMenu(menu);
		// 装入menu布局
		this.getMenuInflater().inflate(R.menu.photo, menu);
		// Share and favorite are shown only for a known owner who is not the logged-in user.
		if (userId != 0 && userId != AppState.loginUserId) {
			menu.findItem(R.id.menu_photo_share).setVisible(true);
			menu.findItem(R.id.menu_photo_favorite).setVisible(true);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Resets zoom and redraws before the menu opens.
			refreshGallery(galleryAdapter);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 如果弹出输入密码窗口,禁用菜单
		if (passwordDialog != null && passwordDialog.isShowing()) {
			return false;
		}
		switch (item.getItemId()) {
		// 转到桌面/首页
		case R.id.menu_location_return_home:
			goToDesktop();
			break;
		// 转到评论页
		case R.id.menu_photo_comment:
			openComment();
			break;
		// 分享
		case R.id.menu_photo_share:
			if (this.photoIds != null && photoIds.length > 0) {
				long ownerId = userId;
				// The selected gallery position picks the photo id, just as in inputComment.
				long objectId = photoIds[getSelectedIndex()];
				String sendSubject = "分享照片";
				String inputHint = "写点评论吧";
				int maxInput = 140;
				InputEditorActivity.startEditorWithSendText(this, sendSubject, inputHint, maxInput, 
						new ShareSubmitListener(this, objectId, ownerId), "分享中...", "", "");
			}
			break;
		// 收藏
		case R.id.menu_photo_favorite:
			if (this.photoIds != null && photoIds.length > 0) {
				long ownerId = userId;
				long objectId = photoIds[getSelectedIndex()];
				String sendSubject = "收藏照片";
				String inputHint = "写点评论吧";
				int maxInput = 140;
				InputEditorActivity.startEditorWithSendTextAndIds(this, sendSubject, inputHint, maxInput, 
						new FavoriteSubmitListener(this, objectId, ownerId), "收藏中...", "", "",
						false, objectId, ownerId, 4);
			}
			break;
		// 保存照片
		case R.id.menu_photo_save:
			try {
				if (photoIds == null || photoIds.length == 0) {
					return false;
				}
				if (galleryAdapter == null) {
					Methods.showToast("照片正在加载中请稍候再试。", false);
					return false;
				}
				// Saves whatever bitmap the adapter currently holds. A null bitmap means it is
				// still loading.
				Bitmap bitmap = galleryAdapter.getPhotoBitmap();
				if (bitmap == null) {
					Methods.showToast("照片正在加载中请稍候再试。", false);
					return false;
				} else {
					ContentValues values = new ContentValues();
					// 外存储卡，创建文件夹
					String fileRoot = Environment.getExternalStorageDirectory() + "/Renren/";
					File mFolder = new File(fileRoot);
					if (!mFolder.exists()) {
						mFolder.mkdir();
					}
					// A millisecond timestamp in the file name keeps repeated saves from
					// overwriting each other.
					File imgFile = new File(mFolder, "renren_" + String.valueOf(System.currentTimeMillis()) + ".png");
					FileOutputStream foutput = new FileOutputStream(imgFile);
					// 以PNG格式保存
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, foutput);
					foutput.close();
					values.put(MediaStore.Images.Media.DATA, imgFile.getPath());
					values.put(MediaStore.Images.Media.DESCRIPTION, "Image from renren_android");
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
					// Registering the path with MediaStore makes the file appear to gallery apps.
					getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					Methods.showToast("保存成功", true);
				}
			} catch (Exception e) {
				// Any failure, from creating the folder to inserting into MediaStore, ends in this
				// toast.
				Methods.showToast("保存照片失败，请检查SD卡是否正确。", false);
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from another screen shows the photo unzoomed, since zoom state is cleared
		// before the redraw.
		refreshGallery(galleryAdapter);
	}
}
