/*
 * Runs the screen where a user who is not logged in puts a stamp on a photo before registering.
 * onCreate registers two receivers, asks for a saved photo, reads the photo list and an optional
 * stamp from the Intent, then calls initData. initData loads the first photo, sizes the stamp
 * container to fit the screen, and shows a stamp, fetching one from the server when none usable
 * was passed. Submit builds the stamped image on a worker thread, saves it in the image cache
 * directory under the shared fileName, and moves on to phone input with that path and a stamp tag.
 * The layout size must be set before a stamp view is added, because it is passed into
 * StampEditView.addStampView.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.StampDAO;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.camera.CameraManager;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.OnClickStampListener;
import com.meltavex.mobile.android.publisher.photo.stamp.RandomStampUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampEditView;
import com.meltavex.mobile.android.publisher.photo.stamp.StampEditViewStatusListener;
import com.meltavex.mobile.android.publisher.photo.stamp.StampPaser;
import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.ui.view.TouchFrameLayout;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 未登录状态下给头像图片加颜值章的页面。
 * 通过Intent传入待处理的PhotoInfoModel列表和默认颜值章，
 * 若没有可用的颜值章则从服务器获取，生成加章后的图片用于注册。
 */
public class UnLoginPhotoAddStamp extends BaseActivity implements View.OnClickListener, OnClickStampListener{
	private static final String TAG = "bruce";
    /**
     * Only the first entry is read. Its stamps list is replaced when a stamp is fetched, and the
     * whole list is returned in the result Intent on close or back.
     */
    ArrayList<PhotoInfoModel> photoInfoList;

    private BroadcastReceiver saveReceiver;
	private BroadcastReceiver closeReceiver;
    private ImageView previewImageView;
    /**
     * Stays empty when no photo list was given; otherwise it holds the edited path if there is
     * one, else the original path.
     */
    private String imagePath;
    
	/**
	 * The four fields below are set in updateImageLayout (the screen limits) and loadSourceBitmap
	 * (the photo size). They start at zero.
	 */
	private int maxImageWidth;
	private int maxImageHeight;
	private int photoWidth;
	private int photoHeight;
	/**
	 * The size the stamp container is forced to. It is passed to addStampView and used to place
	 * the guide arrow.
	 */
	private int layoutWidth;
	private int layoutHeight;
	/**
	 * Null until showGuideView builds it; onKeyDown checks it before deciding what back does.
	 */
	private FullScreenGuideView guideView;
	private boolean hasPendingEdit;
	Bitmap sourceBitmap;
	StampPaser stampPaser;
	Stamp stamp;
	TouchFrameLayout stampContainer;
	/**
	 * Set once when the class loads, so every instance in the process writes and reads the same
	 * file name in the cache directory.
	 */
	static final String fileName = System.currentTimeMillis() + ".png";
	
    private void bindViews() {
        // Must run after setContentView and before initData, because updateImageLayout and
        // applyStampToView use stampContainer.
        previewImageView = (ImageView) findViewById(R.id.circle_img);
        stampContainer = (TouchFrameLayout) findViewById(R.id.faceheadframe);
    }
    
    /**
     * 绑定监听事件
     */
    private void setListener() {
        // Back returns a cancelled result. Submit starts the image composition and moves on to
        // phone input.
        findViewById(R.id.title_rn_back).setOnClickListener(this);
        findViewById(R.id.title_rn_submit).setOnClickListener(this);
    }

    /**
     * 加载底片数据
     */
    final void initData() {
    	// With a null or empty list nothing is loaded and no stamp is prepared, so the screen
    	// shows only its layout.
    	if(photoInfoList == null || photoInfoList.size() == 0){
    		imagePath = "";
    	}else{
    	    // 创建颜值章解析器
    	    stampPaser = new StampPaser(this);
    		
            // getImagePath prefers the edited path over the original.
            imagePath = getImagePath(photoInfoList.get(0)); 
    		// 加载头像缩略图
        	LoadOptions options = LoadOptions.defaultOption();
            // The head thumbnail is loaded at 50 dp square from the local file path.
            options.setSize(Methods.dpToPx(50), Methods.dpToPx(50));
            options.isProcessTransfer = true;
            AutoAttachRecyclingImageView headImageView = (AutoAttachRecyclingImageView)findViewById(R.id.head_img);
            headImageView.loadImage(RecyclingUtils.Scheme.FILE.wrap(imagePath), options, null);
        	
        	// Also records photoWidth and photoHeight. If decoding fails, the sizes keep their old
        	// values and the layout is not resized.
        	sourceBitmap = loadSourceBitmap(true);
        	
            // 获取图片
            if (sourceBitmap != null) {
                previewImageView.setImageBitmap(sourceBitmap);

                //resetLayout
                updateImageLayout();
            }
            
            // Runs even when the bitmap failed to load. Here the list is known to be non-empty,
            // which the fetch callback relies on when it writes to entry 0.
            prepareStamp();
    	}
    }
    
    /**
     * 显示传入的颜值章，没有可用的则从网络拉取
     */
    private void prepareStamp() {
        // 如果传进来默认值就直接显示
        if(stamp != null && stamp.status == 3) {
            new StringBuilder("yanzhiStamp status = ").append(this.stamp.status);
            // Returns true only when a stamp view was really added. For status 1 a download starts
            // instead, and its result comes back through onStampReady.
            if (applyStampToView(stamp)) {
                StampUtils.markStampUsed(stamp);
            }

            showGuideView();
        } else {
            // 从服务器获取
            ServiceProvider.getStampInfo(
                new INetResponse() {

                    @Override
                    public void response(INetRequest request, JsonValue reponse) {
                        reponse.toJsonString();
                        // A response that is not a JSON object is ignored, and stamp keeps its
                        // current value.
                        if (reponse instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) reponse;
                            // parseStamp may return null; in that case nothing is shown and the
                            // photo's stamps are left alone.
                            stamp = stampPaser.parseStamp(jsonObject);

                            if (stamp != null) {
                                ArrayList<Stamp> list = new ArrayList<Stamp>();
                                list.add(stamp);

                                // 替换要显示的默认颜值章
                                photoInfoList.get(0).stamps = list;
                                // runOnUiThread posts the loading and saving to the main thread,
                                // or runs it at once if already there.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        StampUtils.loadStamp(stamp, UnLoginPhotoAddStamp.this);
                                        RandomStampUtil.saveRandomStamp(stamp);
                                    }
                                });
                            }
                        }
                    }
                }, 1713, false);
        }
    }
    
    /** 
     * 写文件到指定目录并返回文件
     * @param path      目录
     * @param bitmap    要保存的图片
     * @param fileName  文件名
     * @return          生成的文件
     */
    private static File saveBitmapToFile(String path, Bitmap bitmap,
            String fileName) {
        // A file with the same name is deleted first, so each save replaces the last one.
        File file = new File(path, fileName);
        try {
            if (file.exists())
                file.delete();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 50.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 先计算图片长宽，再根据最大值设置控件容器长宽
     */
    private void updateImageLayout() {
        // The width limit is the full portrait screen width.
        maxImageWidth = Variables.screenWidthForPortrait;
        // The height limit takes away a fixed dp amount (244 on a few named device models or one
        // brand, 199 on others) and then the status bar.
        int barHeight = "M040".equals(Build.MODEL) || "MX4".equals(Build.MODEL)
                || Build.BRAND.contains("Meizu") ? 244
                : 199;
        int statusBarHeight = Methods.getStatusBarHeight();

        maxImageHeight = Variables.screenHeightForPortrait - Methods.dpToPx(barHeight) - statusBarHeight;

        // The zero check avoids dividing by zero before any photo size has been recorded.
        if (photoWidth != 0 && photoHeight != 0) {
            new StringBuilder("resetImageLayout photoWidth = ").append(photoWidth)
                    .append(" photoHeight = ").append(photoHeight)
                    .append(" mMaxImageWidth = ").append(maxImageWidth)
                    .append(" mMaxImageHeight = ").append(maxImageHeight);
            // 适合宽高上限，自适应边长
            if (photoHeight * maxImageWidth < photoWidth * maxImageHeight) {
                layoutWidth = maxImageWidth;
                layoutHeight = maxImageWidth * photoHeight / photoWidth;
            } else {
                layoutHeight = maxImageHeight;
                layoutWidth = maxImageHeight * photoWidth / photoHeight;
            }

            // 比例确定后，按比例减后强制赋值layout布局长宽
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) stampContainer
                    .getLayoutParams();
            // The new params must be set again through setLayoutParams for the container to
            // resize.
            lp.width = layoutWidth;
            lp.height = layoutHeight;
            stampContainer.setLayoutParams(lp);
        }
    }

	/** 
	 * 若原本长宽为0，则不会更新layout布局长宽
	 */
    private void refreshImageLayout() {
		if(photoWidth != 0 && photoHeight != 0){
			new StringBuilder("resetImageLayout photoWidth = ").append(photoWidth)
					.append(" photoHeight = ").append(photoHeight)
					.append(" mMaxImageWidth = ").append(maxImageWidth)
					.append(" mMaxImageHeight = ").append(maxImageHeight);
		    //适合宽高上限，自适应边长
			if(photoHeight * maxImageWidth < photoWidth * maxImageHeight){
				layoutWidth = maxImageWidth;
				layoutHeight = maxImageWidth * photoHeight / photoWidth;
				
				//比例确定后，按比例减后强制赋值layout布局长宽
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) stampContainer.getLayoutParams();
				lp.width = layoutWidth;
				lp.height = layoutHeight;
				stampContainer.setLayoutParams(lp);
			}else{
				layoutHeight = maxImageHeight;
				layoutWidth = maxImageHeight * photoWidth / photoHeight;
				
				//比例确定后，按比例减后强制赋值layout布局长宽
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) stampContainer.getLayoutParams();
				lp.width = layoutWidth;
				lp.height = layoutHeight;
				stampContainer.setLayoutParams(lp);
			}
		}
    }
    
    private boolean applyStampToView(Stamp yanzhiStamp) {
        // A null stamp adds nothing and is not marked used.
        if (yanzhiStamp == null)
            return false;
        if (yanzhiStamp.status == 1) {
            // The activity is passed as the listener, and false is returned so the caller does not
            // mark the stamp used yet.
            StampUtils.downloadStamp(yanzhiStamp, this, false,this);
            return false;
        }
        try {
            // A copy goes into the view. If copy throws CloneNotSupportedException, the catch
            // below returns false.
            Stamp stampNew = yanzhiStamp.copy();
            // layoutWidth and layoutHeight are passed as they are, so they are zero if the layout
            // was never computed.
            boolean succeed = StampEditView.addStampView(stampContainer, stampNew,
                    false, statusListener, layoutWidth, layoutHeight);
            if (succeed) {
                return true;
            }
            // On failure, status is set to 1 so the next attempt downloads again. The local file
            // and database record are removed on a background thread.
            yanzhiStamp.status = 1;
            // 添加失败，删除本地章文件和数据库记录
            new Thread(new Runnable() {
                public void run() {
                    File file = new File(yanzhiStamp.localPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    new StampDAO()
                            .deleteStampById(RenrenApplication.getContext(),
                                    yanzhiStamp.id);
                }
            }).start();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 返回成功结果并关闭页面
     */
    private void close(){
	    // Unlike returnResult, this reports RESULT_OK. It is reached through the close broadcast.
	    Intent intentData = new Intent();
        intentData.putParcelableArrayListExtra("photo_info_list", photoInfoList);
        setResult(Activity.RESULT_OK, intentData);
        finish();
	}

    private String getStampedImagePath() {
        // Returns null when composition fails. Otherwise the image is saved in the cache directory
        // under the shared fileName and the absolute path is returned.
        Bitmap bitmap = applyStamp(sourceBitmap);
        if (bitmap == null) {
            return null;
        }
        File destFile = saveBitmapToFile(
                MultiImageManager.getImageCacheDir(), bitmap,
                fileName);
        return destFile.getAbsolutePath();
    }
	
	@Override
	public void finish() {
		super.finish();
		setFinishAnimation(false);
		// Also takes this activity out of the global activity list, so it is no longer tracked
		// after finishing.
		if(Variables.activityList.contains(this)){
			Variables.activityList.remove(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_rn_back:
			returnResult();
			break;
		case R.id.title_rn_submit:
		    OpLog.create("Xj").setAction("Ca").commit();
		    // 后台合成加章图片并写入缓存目录
		    new Thread(new Runnable() {
                @Override
                public void run() {
                    getStampedImagePath();
                } 
		    }).start();
		    // The path is built from the cache directory and the shared fileName, not from the
		    // worker's return value.
		    String stampedImagePath = MultiImageManager.getImageCacheDir() + fileName;
            ArrayList<Stamp> stampList = new ArrayList<Stamp>();
	        // stamp can still be null here if none was passed or fetched. It is wrapped in a
	        // one-item list to build the id tag.
	        stampList.add(stamp);
            String stamp_Id_Tag = NewsfeedUtils.getStampIdTag(stampList);
            
            InputPhoneFragmentLogB.show(UnLoginPhotoAddStamp.this,
            		8, true, stampedImagePath, stamp_Id_Tag);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
	    Methods.log("registerPhotoSaveReceiver()");
        // With no Handler given, onReceive runs on the main thread after onCreate has returned, so
        // the views are bound by the time initData runs again.
        saveReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean success = intent.getBooleanExtra(CameraManager.EXTRA_SUCCESS, false);
                Methods.log("onReceive() success = " + success);
                // A failed save closes the screen. A successful one replaces the photo list and
                // rebuilds the preview and stamp.
                if (!success) {
                    // 失败，退出
                    finish();
                } else {
                    photoInfoList = intent.getExtras()
                            .getParcelableArrayList(CameraManager.EXTRA_PHOTO_LIST);
                    initData();
                }
            }
        };
        registerReceiver(saveReceiver, new IntentFilter(CameraManager.ACTION_PHOTO_SAVED));
        // The request is sent only after the receiver is registered, so a reply to it can be
        // caught.
        sendBroadcast(new Intent(CameraManager.ACTION_REQUEST_PHOTO));

		setContentView(R.layout.stampregister_layout);
		
		registerCloseReceiver();

	    bindViews();
	    setListener();
	    Intent intent = getIntent();
	    // Reads extras without a null check, so the launching Intent is expected to carry them.
	    photoInfoList = intent.getExtras().getParcelableArrayList("photo_info_list");
	    // If this is null, or its status is not 3, prepareStamp fetches a stamp from the server.
	    stamp = (Stamp) intent.getExtras().getParcelable("stamp_info");
	    // Runs after bindViews and setListener because it uses the bound views.
	    initData();
	}

    /**
     * 监听关闭注册页面的广播
     */
    private void registerCloseReceiver() {
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast with this action ends the screen with a successful result.
                close();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.yanzhi.register.close");
        registerReceiver(closeReceiver, filter);
    }
	
   @Override
    protected void onDestroy() {
        super.onDestroy();
        if (saveReceiver != null){
            // Both receivers were registered in onCreate, so they are unregistered together.
            unregisterReceiver(saveReceiver);
            unregisterReceiver(closeReceiver);
        }
    }

    /**
     * 点击选择颜值章回调
     */
    @Override
    public void onStampSelected(Stamp stamp) {
        // Selecting a stamp always goes through a download. The stamp is shown later in
        // onStampReady.
        StampUtils.downloadStamp(stamp, this, false,this);
    }

    /**
     * 开始合成颜值章
     */
    @Override
    public void onStampEditStart() {
    }

    /**
     * 获取颜值章,显示到底图上
     */
    @Override
    public void onStampReady(Stamp stamp) {
        // The same steps as the direct path in prepareStamp: add the view, mark the stamp used
        // only on success, then maybe show the guide.
        if (applyStampToView(stamp)) {
            StampUtils.markStampUsed(stamp);
        }
        showGuideView();
    }

    /**
     * 显示引导
     */
    @SuppressWarnings("deprecation")
    private void showGuideView() {
        // Shown at most once: the setting is cleared after the first display.
        if(SettingManager.getInstance().isStampGuideNeeded()) {
            guideView = new FullScreenGuideView(this);
            // Falls back to 100 px when no stamp view is found or its bitmap is missing.
            float stampWidth = 100.0f;
            boolean hasFindFirstStamp = true;
            TouchFrameLayout stampContainer = this.stampContainer;
            View view = null;
            StampEditView stampEditView = null;
            for(int i = 0, count = stampContainer.getChildCount();
              i < count && hasFindFirstStamp; i += 1) {
                view = stampContainer.getChildAt(i);
                if(view instanceof StampEditView) {
                    stampEditView = (StampEditView) view;
                    float scale = stampEditView.getScale();
                    // 章图
                    Bitmap stampBitmap = UploadImageUtil.getStampBitmap(stamp);
                    if(stampBitmap != null) {
                        stampWidth = scale*stampBitmap.getWidth();
                        hasFindFirstStamp = false;
                    }
                    hasFindFirstStamp = false;
                }
            }
            int guideViewSize = 15;
            // Half the stamp width, minus half the control size (10 with no view), minus 15 dp,
            // plus half the screen width minus 50 dp. Example: stamp 200, control 40, density 2,
            // screen 1080: (100 - 20) - 30 + (540 - 100) = 490.
            int leftMargin = (int)((stampWidth/2 - (stampEditView != null ? stampEditView.getControlSize()/2
                    : 10)) - guideViewSize*Variables.density
                    + (Variables.screenWidthForPortrait/2 - 50*Variables.density));
            // 87% of the layout height, plus the title bar, plus 82 dp. Example: height 810, title
            // bar 96, density 2: 704.7 + 96 + 164 = 964.
            int topMargin = (int) ((layoutHeight*0.87 + Variables.titleBarHeight + 82*Variables.density));
            guideView.addGuide(R.drawable.personal_guide_arror3_bottom, Gravity.TOP|Gravity.LEFT, leftMargin, topMargin, 0, 0, null);
            guideView.showGuide();
            SettingManager.getInstance().setStampGuideNeeded(false);
        }
    }
    
    /**
     * Given to every stamp view added in applyStampToView. Its callbacks only log or do nothing,
     * so edits are not tracked here.
     */
    private StampEditViewStatusListener statusListener = new StampEditViewStatusListener() {
        @Override
        public final void onStampViewSelected(StampEditView view) {

        }

        /**
         * 颜值章的可编辑状态变化
         * @param view
         * @param isEditable
         */
        @Override
        public final void onEditableChanged(StampEditView view, boolean isEditable) {
            Methods.logInfo("bruce", "onEditableChanged isEditable:" + isEditable + ",  stampCount = " + StampEditView.getStampCount(stampContainer));
        }

        /**
         * 颜值章被删除
         * @param stamp
         */
        @Override
        public final void onClearStamp(Stamp stamp) {
            Methods.logInfo("bruce", "onClearStamp");
        }

        @Override
        public final void onStampDeselected() {

        }

        @Override
        public final void onStampMoved() {

        }

        @Override
        public final void onStampScaled() {
            
        }

        @Override
        public final void onStampRotated() {
            
        }

        @Override
        public final void onStampEdited() {
            
        }
        
        @Override
        public final void onDrag() {
            Methods.logInfo("bruce", "onDrag");
            
        }

        @Override
        public final void onRotateOrZoom() {
            Methods.logInfo("bruce", "onRotateOrZoom");
            
        }

    };

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible guide; only a second press returns the cancelled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 首先检测是否显示引导
            if(guideView != null && guideView.isShowing()) {
                guideView.dismiss();
            } else {
                returnResult();
            }
        }
        // Returns true for every key, so no key event reaches the default handling.
        return true;
    }

    /**
     * 获取图片路径，有编辑后的路径时优先使用
     * 
     * @param lastMdl
     * @return
     */
    private static String getImagePath(PhotoInfoModel lastMdl) {
        // A null model gives an empty path rather than null.
        if (lastMdl == null) {
            return "";
        }
        String path = lastMdl.originalPath;
        // An empty or null editedPath falls back to originalPath.
        if (!TextUtils.isEmpty(lastMdl.editedPath)) {
            path = lastMdl.editedPath;
        }
        return path;
    }

    /**
     * 加载源图并记录其宽高
     * 
     * @param isStamp
     * @return
     */
    private Bitmap loadSourceBitmap(boolean isStamp) {
        Bitmap rotatedBitmap = UploadImageUtil.loadBitmap(imagePath, 480, null);
        
        if (rotatedBitmap != null) {
            // These sizes drive updateImageLayout and are passed to composeBitmap.
            photoWidth = rotatedBitmap.getWidth();
            photoHeight = rotatedBitmap.getHeight();
            Methods.log("source bitmap.getWidth()=" + rotatedBitmap.getWidth()
                    + " bitmap.getHeight()=" + rotatedBitmap.getHeight());
        }
        return rotatedBitmap;
    }
    
    /**
     * 在源图上应用颜值章，得到效果图
     * 
     * @param sourceBitmap
     *            源图
     * @return
     */
    final Bitmap applyStamp(Bitmap sourceBitmap) {
        Bitmap bitmap = null;
        if (sourceBitmap != null) {
            try {
                // The stamp image is decoded from the file that RandomStampUtil gives for the
                // current stamp.
                Bitmap stampBitmap = ImageUtil.decodeBitmap(RandomStampUtil.getStampPath(stamp), -1, 1166400);
                bitmap = StampEditView.composeBitmap(sourceBitmap, stampBitmap, stampContainer, photoWidth, previewImageView.getWidth());
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private void returnResult() {
        Intent intentData = new Intent();
        intentData.putParcelableArrayListExtra("photo_info_list", photoInfoList);
        // A cancelled result still carries the photo list, including any fetched stamp.
        setResult(Activity.RESULT_CANCELED, intentData);
        finish();
    }
}
