/*
 * A fragment for choosing a short video's cover frame. initViews, called from onCreateView, reads
 * the frame count, direction, filter choice and starting position from the view model, then
 * decodes that frame from the cache directory and shows it through a filtered GPU view.
 * onActivityCreated, which Fragment calls after onCreateView, uses those fields to place the
 * slider and build the thumbnail strip. Drag progress from 0 to 100 arrives in onProgress and goes
 * through the handler, which maps it to a frame index and redraws. Next writes the shown frame,
 * filtered unless the filter is NORMAL, as a JPEG to the thumbnail path after a delay, then
 * reports the chosen position.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.GPUImageView;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.shortvideo.ModInterface;
import com.meltavex.mobile.android.shortvideo.model.CoverViewModel;
import com.meltavex.mobile.android.shortvideo.pics.CoverUpdateUiInterface;
import com.meltavex.mobile.android.shortvideo.pics.LruCache;
import com.meltavex.mobile.android.shortvideo.pics.ThreadPoolManager;
import com.meltavex.mobile.android.shortvideo.ui.components.CoverHorizontalListView;
import com.meltavex.mobile.android.shortvideo.util.DialogManager;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;
import com.meltavex.mobile.android.shortvideo.utils.GetPicFromFFmpegUtils;

import java.io.File;
import java.io.FileOutputStream;

public class CoverView extends Fragment implements View.OnClickListener, ModInterface.Trigger,
		CoverUpdateUiInterface {

	/**
	 * Supplies layout ids, settings and the trigger target; bindViewModel must set it before
	 * onCreateView reads from it.
	 */
	private CoverViewModel viewModel;
	private View backButton;
	private View nextButton;
	private FrameLayout bottomLayout;
	private CoverHorizontalListView horizontalListView;
	private CoverDragView dragView;
	private static final String TAG = CoverView.class.getSimpleName();
	private int screenWidth;
	/**
	 * sizeOf below weighs each entry in bytes, so this capacity is read as 4 * 1024 * 1024 =
	 * 4,194,304 bytes of bitmap data.
	 */
	private static final int CACHE_SIZE = 4 * 1024 * 1024;
	private ThreadPoolManager threadPool;
	private LruCache<String, Bitmap> bitmapCache = null;
	private CoverUpdateUiInterface coverInterface;
	private Thread loadThread;
	/**
	 * Holds the latest decode result and is the bitmap the next button writes out.
	 */
	Bitmap mBitmap;
	private CoverHorizontalListViewAdapter adapter;
	/**
	 * Built as inputDirectory + "cache" + separator; frame files in it are named by index plus
	 * ".jps".
	 */
	String cacheDir;
	private String genDir;
	String thumbPath;
	/**
	 * Index of the chosen cover frame, 0 to frameCount - 1, sent back under "cover_pos".
	 */
	int currentPos;
	int frameCount;
	int orientation = -1;// 0-横屏，1-竖屏
	float offsetRatio = 0.0f;// 根据视频比例调整上下和左右
	/**
	 * 是否是倒序导出的视频
	 */
	boolean backward = false;
	private int unusedIntA, unusedIntB, unusedIntC, unusedIntD;
	private int unusedIntE, unusedIntF;
	private int unusedIntG;

	FilterType filterType;
	private GPUImageFilterNew filter;
	GPUImageView surfaceView;
	/**
	 * onProgress passes the slider percentage here as the message's what, so decoding and setImage
	 * run on the handler's thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!backward) {
				// Integer arithmetic truncates: with frameCount 51 and progress 50 this gives 50 *
				// 50 / 100 = 25, and backward with progress 0 gives frame 50, the last one.
				currentPos = msg.what * (frameCount - 1) / 100;
			} else {
				currentPos = (100 - msg.what) * (frameCount - 1) / 100;
			}
			String path = cacheDir + currentPos + ".jps";
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// A sample size of 1 decodes at full resolution.
			opt.inSampleSize = 1;
			mBitmap = BitmapFactory.decodeFile(path, opt);
			// If the frame file is missing or unreadable, the surface keeps its previous image.
			if (mBitmap != null) {
				surfaceView.setImage(mBitmap);
				surfaceView.requestRender();
			}
		};
	};

	public final Fragment bindViewModel(CoverViewModel model) {
		this.viewModel = model;
		this.viewModel.registCallback(this);
		return this;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		float ratio;
		if (!backward) {
			// Inverts the handler's mapping to place the slider: currentPos 10 of 51 frames gives
			// 0.2, and when backward reversePos is 40, giving 0.8.
			ratio = ((float) currentPos) / (frameCount - 1);
		} else {
			int reversePos = frameCount - currentPos - 1;
			ratio = ((float) reversePos) / (frameCount - 1);
		}
		dragView.setSelBtnPos(ratio);
		// Thumbnail items are one eighth of the screen width, and the adapter shares the cache,
		// thread pool and filter settings prepared in initViews.
		adapter = new CoverHorizontalListViewAdapter(getActivity(),
				bitmapCache, threadPool, screenWidth, screenWidth
						/ 8, viewModel
						.getInt("cover_listview_default_bg"), cacheDir,
				frameCount, backward, filterType, orientation, offsetRatio);
		horizontalListView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mainLayout = inflater.inflate(
				viewModel.getInt("shortvideo_fragment_cover"), container, false);

		if (mainLayout == null) {
			return null;
		}

		initViews(mainLayout);

		return mainLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(final View v) {
		if (v == backButton) { // 返回上一步

			// Rendering stops before the trigger fires so the surface no longer draws while the
			// screen changes.
			surfaceView.stopRender();
			viewModel.invokeTrigger(16777217, v, null);

		} else if (v == nextButton) {
			surfaceView.stopRender();
			// The work runs after a 500 ms delay, once stopRender has taken effect.
			ThreadUtils.runWithDelay(new Runnable() {
				@Override
				public void run() {

					// Builds a separate GPUImageNew with a fresh filter so mBitmap itself can be
					// filtered; it is released after the file is written.
					if (filterType != FilterType.NORMAL) {
						gpuImage = new GPUImageNew(RenrenApplication
								.getContext());
						GPUImageFilterNew filter = ShortVideoFilter.createFilter(filterType, false, orientation, offsetRatio,
								getActivity());
						gpuImage.setFilter(filter);
						gpuImage.prepare();
					}
					Bitmap tempBitmap = null;
					if (filterType != FilterType.NORMAL) {
						tempBitmap = gpuImage.applyFilter(mBitmap);
					}
					
					if (filterType != FilterType.NORMAL) {
						try {
							File file = new File(thumbPath);
							// If applyFilter returns null, no file is written, but the position is
							// still sent.
							if (tempBitmap != null) {
								FileOutputStream fos = new FileOutputStream(
										file);
								tempBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
								fos.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							File file = new File(thumbPath);
							FileOutputStream fos = new FileOutputStream(file);
							mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					if (filterType != FilterType.NORMAL) {
						gpuImage.release();
					}
					
					// Runs after the write attempt whatever its outcome, because write exceptions
					// are caught and only printed.
					sendCoverPosition(v);
				}
			}, 500L, null);
		}
	}

	private void initViews(View mainLayout) {

		// Sets a static theme that DialogManager reads.
		DialogManager.theme = viewModel.getInt("dialog_theme");

		viewModel.invokeTrigger(16777223, mainLayout, null);

		backButton = mainLayout.findViewById(viewModel.getInt("btnBack"));
		nextButton = mainLayout.findViewById(viewModel.getInt("btnNextStep"));

		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		bottomLayout = (FrameLayout) mainLayout
				.findViewById(viewModel.getInt("cover_bottm"));
		
		FrameLayout.LayoutParams innerpara = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		innerpara.leftMargin = 0;
		innerpara.rightMargin = 0;
		innerpara.gravity = Gravity.CENTER_HORIZONTAL;
		// The list is added first and the drag view second, so the drag view draws over the list
		// and gets touches before it.
		horizontalListView = new CoverHorizontalListView(getActivity(), null, 0);
		bottomLayout.addView(horizontalListView, innerpara);
		dragView = new CoverDragView(getActivity());
		FrameLayout.LayoutParams dragParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		bottomLayout.addView(dragView, dragParams);
		dragView.setButtonImage(viewModel.getInt("cover_drag_btn_bg"));
		// Sets this fragment as the drag view's callback; onProgress below is the
		// CoverUpdateUiInterface method.
		coverInterface = this;
		dragView.setCoverInterface(coverInterface);

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// 开启线程池
		threadPool = new ThreadPoolManager(1, 5);
		// 缓存
		bitmapCache = new LruCache<String, Bitmap>(CACHE_SIZE) {
			private void onEntryEvicted(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {

			}

			private int bitmapSize(Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}

			@Override
			protected final int sizeOf(Object key, Object value) {
				Bitmap bitmap = (Bitmap) value;
				return bitmap.getRowBytes() * bitmap.getHeight();
			}

			@Override
			protected final void entryRemoved(boolean evicted, Object key,
					Object oldValue, Object newValue) {

			}
		};

		// On failure the error is logged and both directories stay unset.
		try {
			cacheDir = viewModel.getString("inputDirectory") + "cache"
					+ File.separator;
			genDir = viewModel.getString("inputDirectory") + "gen"
					+ File.separator;
		} catch (Exception e) {
			LogUtils.e(TAG, "\u83b7\u53d6\u5de5\u4f5c\u76ee\u5f55\u9047\u5230\u9519\u8bef", e);
			e.printStackTrace();
		}
		thumbPath = viewModel.getString("short_vedio_thumb_path");

		// Mode 1 keeps orientation at -1 and offsetRatio at 0, so no aspect adjustment is applied.
		if (viewModel.getInt("current_mode") == 1) {
			orientation = -1;
		} else {
			float videoWidth = GetPicFromFFmpegUtils.getInstance().videoWidth;
			float videoHeight = GetPicFromFFmpegUtils.getInstance().videoHeight;
			// A square video counts as landscape.
			if (videoWidth >= videoHeight) {
				// 横屏
				orientation = 0;
				// The zero check leaves offsetRatio at 0 when the video size is unknown, avoiding
				// division by zero.
				if (videoWidth != 0 && videoHeight != 0) {
					offsetRatio = (videoWidth - videoHeight) / videoWidth / 2.0f;
				}
			} else {
				// 竖屏
				orientation = 1;
				if (videoWidth != 0 && videoHeight != 0) {
					// Example: 720 x 1280 gives (1280 - 720) / 1280 / 2 = 0.21875.
					offsetRatio = (videoHeight - videoWidth) / videoHeight / 2.0f;
				}
			}
		}
		frameCount = viewModel.getInt("frame_count");
		backward = viewModel.getBoolean("backward");
		surfaceView = (GPUImageView) mainLayout.findViewById(viewModel
				.getInt("backSurfaceView"));
		// Any filter_type outside 1 to 7 stays NORMAL.
		filterType = FilterType.NORMAL;
		switch (viewModel.getInt("filter_type")) {
		case 1:
			filterType = FilterType.NORMAL;
			break;
		case 2:
			filterType = FilterType.FILTER_TYPE_2;
			break;
		case 3:
			filterType = FilterType.FILTER_TYPE_3;
			break;
		case 4:
			filterType = FilterType.FILTER_TYPE_4;
			break;
		case 5:
			filterType = FilterType.FILTER_TYPE_5;
			break;
		case 6:
			filterType = FilterType.FILTER_TYPE_6;
			break;
		case 7:
			filterType = FilterType.FILTER_TYPE_7;
			break;
		}
		filter = ShortVideoFilter.createFilter(filterType, false, orientation, offsetRatio,
				RenrenApplication.getContext());

		surfaceView.setFilter(filter);
		currentPos = viewModel.getInt("cover_pos");
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = 1;
		// The stored cover_pos is a frame index used as is, with no backward mapping, unlike the
		// handler.
		mBitmap = BitmapFactory.decodeFile(cacheDir + currentPos + ".jps", opt);
		if (mBitmap != null) {
			surfaceView.setImage(mBitmap);
			surfaceView.requestRender();
		}

	}

	private GPUImageNew gpuImage;

	@Override
	public final void onProgress(int progress) {
		// Values outside 0 to 100 are dropped, so the handler only sees valid percentages.
		if (progress < 0 || progress > 100) {
			return;
		}
		handler.sendEmptyMessage(progress);
	}

	private void sendCoverPosition(View view) {
		Bundle crap = new Bundle();
		// Uses the same "cover_pos" key that initViews reads at startup.
		crap.putInt("cover_pos", currentPos);
		viewModel.invokeTrigger(16777231, view, crap);
	}

	@Override
	public Object invoke(int event, Object view, Object dataModel) {
		// No events are handled here; every call returns null.
		return null;
	}

	private static int measureHeight(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED));
		int height = view.getMeasuredHeight();
		return height;
	}
}
