/*
 * Lets the user pick a cover frame for a short video. A horizontal strip of frame thumbnails has a
 * drag handle on top of it. Dragging reports a percentage, which is mapped to a frame index, and
 * that frame's pre-extracted image from the cache directory is decoded and shown through a GPU
 * filter preview. bindViewModel must run before onCreateView, because initViews reads every layout
 * id, directory, count and filter setting from the view model, and onActivityCreated then builds
 * the strip adapter from that state. Pressing next writes the current frame as a JPEG to the thumb
 * path, filtered unless the filter is NORMAL, and then sends an event carrying the chosen frame
 * index.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.mobile.android.video.editvideoplayer.GPUImageView;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;
import com.meltavex.mobile.android.base.BaseFragment;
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

/**
 * Serves as its own drag callback, so handle moves arrive in updateCoverPosition; the Trigger
 * method invoke ignores every action.
 */
public class CoverView extends BaseFragment implements View.OnClickListener,
		ModInterface.Trigger, CoverUpdateUiInterface {

	private static final String TAG = CoverView.class.getSimpleName();
	private FrameLayout bottomLayout;
	private CoverUpdateUiInterface uiCallback;
	private CoverDragView dragView;
	private CoverHorizontalListView coverList;
	private CoverHorizontalListViewAdapter listAdapter;
	private ThreadPoolManager threadPool;
	/**
	 * Shared with the strip adapter, which fills it with thumbnail bitmaps; entries are weighed in
	 * bytes by sizeOf below.
	 */
	private LruCache<String, Bitmap> bitmapCache = null;
	/**
	 * Holds "<inputDirectory>cache/", where each frame image is read as "<index>.jps".
	 */
	String cacheDirectory;
	// "gen" 子目录
	private String baseDirectory;
	private int screenWidth;
	/**
	 * 1024 * 4096 = 4,194,304, measured in the byte units that sizeOf reports.
	 */
	private static final int CACHE_SIZE = 1024 * 4096;
	private Thread worker;
	private int reserved1, reserved2, reserved3, reserved4, reserved5,
			reserved6, reserved7;
	int frameCount;
	CoverViewModel viewModel;
	/**
	 * Index of the frame shown in the preview; the handler updates it, and sendCoverEvent sends it
	 * on.
	 */
	int mPosition;
	String thumbPath;
	Bitmap mBitmap;           //当前视图中的位图
	private View backButton;
	private View nextButton;
	GPUImageView surfaceView;
	FilterType filterType;
	GPUImageNew gpuImage;
	private GPUImageFilterNew filter;
	
	/**
	 * -1 when current_mode is 1, 0 for landscape or square video, 1 for portrait; passed to every
	 * filter created here and to the adapter.
	 */
	int orientation = -1;
	/**
	 * Half the fraction by which the long side exceeds the short side, e.g. 1280x720 gives
	 * (1280-720)/1280/2 = 0.21875; stays 0 in mode 1 or when a dimension is 0.
	 */
	float cropRatio = 0.0f;

	/**
	 * When true, handle percentages map onto frames in reverse order, both in the handler and in
	 * onActivityCreated.
	 */
	boolean backward = false;
	/**
	 * Called from onCreateView after the layout is inflated; every view id and setting here comes
	 * from viewModel, so it must already be bound.
	 */
	private void initViews(View resultView) {
		DialogManager.theme = this.viewModel.getInt("dialog_theme");
		this.viewModel.sendEvent(16777223, resultView, null);
		this.backButton = resultView.findViewById(this.viewModel
				.getInt("btnBack"));
		this.nextButton = resultView.findViewById(this.viewModel
				.getInt("btnNextStep"));
		this.backButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);

		this.bottomLayout = (FrameLayout) resultView
				.findViewById(this.viewModel.getInt("cover_bottm"));

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		lp.leftMargin = 0;
		lp.rightMargin = 0;
		lp.gravity = Gravity.CENTER_HORIZONTAL;

		// The drag view is added after the list, so it draws above the list and gets touches
		// first.
		this.coverList = new CoverHorizontalListView(getActivity(), null, 0);
		this.bottomLayout.addView(coverList, lp);

		this.dragView = new CoverDragView(getActivity());
		FrameLayout.LayoutParams dragLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		this.bottomLayout.addView(this.dragView, dragLp);
		this.dragView.setButtonImage(this.viewModel.getInt("cover_drag_btn_bg"));
		// Lets the drag view report handle percentages back to updateCoverPosition.
		this.uiCallback = this;
		this.dragView.setCoverInterface(uiCallback);
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();

		this.screenWidth = metrics.widthPixels;

		// 设置线程池，线程数目为1--5
		this.threadPool = new ThreadPoolManager(1, 5);

		// Declared without type arguments, so the overrides take Object and cast.
		this.bitmapCache = new LruCache(CACHE_SIZE) {

			@Override
			protected final int sizeOf(final Object key, final Object value) {
				return sizeInBytes((Bitmap) value);
			}

			private int sizeInBytes(final Bitmap bitmap) {
				// Pixel bytes, e.g. a 180x320 ARGB_8888 bitmap has 720 row bytes * 320 = 230,400.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}

			@Override
			protected final void entryRemoved(final boolean evicted,
					final Object key, final Object oldValue,
					final Object newValue) {
				this.notifyEvicted(evicted, (String) key, (Bitmap) oldValue,
						(Bitmap) newValue);
			}

			private void notifyEvicted(final boolean evicted, final String key,
					final Bitmap oldValue, final Bitmap newValue) {
			}
		};

		// 生成图片的缓存目录
		try {
			// The subfolder names are appended with no separator in front, so inputDirectory must
			// end with one. If getString throws, the error is logged and both directories stay
			// null.
			this.cacheDirectory = this.viewModel.getString("inputDirectory")
					+ "cache" + File.separator;
			this.baseDirectory = this.viewModel.getString("inputDirectory")
					+ "gen" + File.separator;
		} catch (final Exception e) {
			LogUtils.e(TAG, "获取工作目录遇到错误", e);
			e.printStackTrace();
		}
		this.thumbPath = this.viewModel.getString("short_vedio_thumb_path");
		if(this.viewModel.getInt("current_mode") == 1){	
			orientation = -1;
		}else {
			// Dimensions come from the frame-extraction singleton; the zero checks avoid dividing
			// by zero and leave cropRatio at 0.
			float width = GetPicFromFFmpegUtils.getInstance().width;
			float height = GetPicFromFFmpegUtils.getInstance().height;
			if(width >= height){
				this.orientation = 0;
				if(width != 0 && height != 0)
					this.cropRatio = (width-height)/width/2;
			}else{
				this.orientation = 1;
				if(width != 0 && height != 0)
				    this.cropRatio = (height-width)/height/2;
			}
		}
		this.frameCount = this.viewModel.getInt("frame_count");
		this.backward = this.viewModel.getBoolean("backward");
		this.surfaceView = (GPUImageView) resultView
				.findViewById(this.viewModel.getInt("backSurfaceView"));
		
		this.filterType = FilterType.NORMAL;
		// Codes 1 to 7 pick a filter; any other value keeps NORMAL.
		switch(this.viewModel.getInt("filter_type")){
			case 1 : this.filterType = FilterType.NORMAL;
			         break;
			case 2 : this.filterType = FilterType.BLACKWHITE_VIDEO;
			         break;
			case 3 : this.filterType = FilterType.SUNNY_VIDEO;
			         break;
			case 4 : this.filterType = FilterType.FILM_VIDEO;
			         break;
			case 5 : this.filterType = FilterType.LOMO_VIDEO;
			         break;
			case 6 : this.filterType = FilterType.PAST_VIDEO;
			         break;
			case 7 : this.filterType = FilterType.SMEAR_VIDEO;
			         break;
		}
        // Uses the same type, orientation and crop as the save path in onClick and the adapter, so
        // the preview, thumbnails and saved cover match.
        this.filter = ShortVideoFilter.createFilter(filterType, false, this.orientation, cropRatio, RenrenApplication.getContext());
		this.surfaceView.setFilter(filter);
		
		mPosition = this.viewModel.getInt("cover_pos");
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		// Decoded at full size; if the file is missing, mBitmap is null and the preview is left
		// unset.
		mBitmap = BitmapFactory.decodeFile(cacheDirectory + mPosition + ".jps", opts);
		if(mBitmap != null){
		    surfaceView.setImage(mBitmap);
		    surfaceView.requestRender();
		}
		    
	}

	@Override
	public void onActivityCreated(final Bundle savedState) {
		super.onActivityCreated(savedState);
		// Inverse of the handler's mapping, e.g. frameCount 11, mPosition 3, backward gives
		// (11-3-1)/10 = 0.7 as the handle fraction.
		float percent = (float)(backward ? (frameCount - mPosition - 1): mPosition);
		percent /= (frameCount-1);
		this.dragView.setSelBtnPos(percent);
		this.listAdapter = new CoverHorizontalListViewAdapter(getActivity(),
				this.bitmapCache, this.threadPool,
				this.screenWidth, this.screenWidth / 8, this.viewModel.getInt("cover_listview_default_bg"), this.cacheDirectory, frameCount, backward, this.filterType, this.orientation, this.cropRatio);
		this.coverList.setAdapter(listAdapter);
	}

	@Override
	public void onClick(final View v) {
		// The preview image is released before leaving, on both buttons.
		if (v == backButton) {
			surfaceView.deleteImage();
			this.viewModel.sendEvent(16777217, 
					v, null);
		} else if (v == nextButton) {
			this.surfaceView.deleteImage();
			// The save runs after a 500 ms delay.
			ThreadUtils.runDelayed(new Runnable(){

				@Override
				public void run() {
					// A separate offscreen GPUImageNew renders the filtered copy; if it returns
					// null, nothing is written, but the event is still sent.
					if(filterType != FilterType.NORMAL){
						gpuImage = new GPUImageNew(RenrenApplication.getContext());
						GPUImageFilterNew filter = ShortVideoFilter.createFilter(filterType, false, orientation, cropRatio, CoverView.this.getActivity());
						gpuImage.setFilter(filter);
					}
			    
					Bitmap rlt = null;
					
					if(filterType != FilterType.NORMAL)
						rlt = gpuImage.getBitmapWithFilterApplied(mBitmap);
				    
					try {
						if(filterType != FilterType.NORMAL ){
						    File tmp = new File(thumbPath);    
						
						    if (rlt != null) {
							    final FileOutputStream fos = new FileOutputStream(
								    tmp);
							    rlt.compress(Bitmap.CompressFormat.JPEG, 80, fos);
							    fos.close();
							}
						}
						else{
						    // With NORMAL, the decoded frame is written as-is, at JPEG quality 80
						    // like the filtered case.
						    final File tmp = new File(thumbPath);
						    final FileOutputStream fos = new FileOutputStream(
								tmp);
						    mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
						    fos.close();							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if(filterType != FilterType.NORMAL)
						gpuImage.deleteImage();
					sendCoverEvent(v);
					
				}
				
			}, 500l, null);
		}
	}

	private void sendCoverEvent(final View v) {
		final Bundle bd = new Bundle();
		// The receiver gets the frame index under the same key that initViews reads for the
		// starting frame.
		bd.putInt("cover_pos", this.mPosition);
		this.viewModel.sendEvent(16777231, v, bd);
	}

	/**
	 * Measures with UNSPECIFIED in both directions, so the result is the view's natural height,
	 * unconstrained by any parent.
	 */
	private static int measureHeight(final View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View resultView = inflater.inflate(this.viewModel
				.getInt("shortvideo_fragment_cover"), container, false);
		// Without a view, initViews is skipped entirely.
		if (resultView == null)
			return null;
		this.initViews(resultView);
		return resultView;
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
	public Object invoke(int action, Object arg1, Object arg2) {
		return null;
	}

	/**
	 * Must be called before the fragment's view is created; it registers this fragment with the
	 * model and returns it for chaining.
	 */
	public final Fragment bindViewModel(CoverViewModel model) {
		this.viewModel = model;
		this.viewModel.registCallback(this);
		return this;
	}

	@Override
	public void updateCoverPosition(int percent) {
		// Out-of-range values are dropped; the rest travel as the message's what field, so
		// decoding happens on the handler's looper thread.
		if(percent < 0 || percent > 100)
			return;
		handler.sendEmptyMessage(percent);
	}

	/**
	 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
	 * constructs this fragment.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			int fnum = 0;
			// Integer arithmetic truncates, e.g. frameCount 31 and 10% gives 10*30/100 = 3
			// forward, or 90*30/100 = 27 when backward.
			if(!backward)
			    fnum = msg.what * (frameCount - 1) / 100;
			else
				fnum = (100 - msg.what) * (frameCount - 1) / 100;
			mPosition = fnum;
			// Same file naming as the initial decode in initViews.
			String picPath = CoverView.this.cacheDirectory + fnum + ".jps";
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
			mBitmap = BitmapFactory.decodeFile(picPath, opts);
			if(mBitmap != null){
			    surfaceView.setImage(mBitmap);
			    surfaceView.requestRender();
			}

		}

	};

}
