/*
 * Drives the new-user task flow through one shared instance. checkTaskStatus asks the server for
 * status, and NewTaskUtils$6 stores the stage and warn state, updates the tips builder and
 * requests the award, which NewTaskUtils$2 and NewTaskUtils$3 turn into a popup. showTaskByStage
 * registers the finished receiver and opens the step for the current stage: a dialog for 0 or 1,
 * the hot-people screen for 2, the profile for 3. The photo step uploads a composed image and
 * broadcasts the finished action, which makes the receiver report the stage to the server.
 */
package com.meltavex.mobile.android.loginB;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.loginB.register.ui.RegisterAddHotPeopleNew;
import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.newsfeed.HorTipsBuilder;
import com.meltavex.mobile.android.newsfeed.HorTipsManager;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.profile.info.ProfileInfoFragment;
import com.meltavex.mobile.android.publisher.photo.FilterLogUtil;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.RandomStampUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.queue.GroupRequestModel;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 新手任务工具类：请确保唯一单例
 *
 */
public class NewTaskUtils {
	private static int stageOne = 1;
	private static int stageTwo = 2;
	private static int stageThree = 3;
	/**
	 * Action string that uploadPhotos broadcasts and that the receiver registered in
	 * showTaskByStage filters on; both sides must use this same value.
	 */
	private static String actionTaskFinished = "action.new.task.finished";
	/**
	 * Extra key that openGalleryForTask sets to true in the photo publisher bundle.
	 */
	private static String extraFromNewTaskUtils = "is_from_new_task_utils";
	private static int stageZero;
	/**
	 * Current task stage, written by the status reply and the stage-change replies and read by
	 * showTaskByStage and the finished receiver. It starts at 0, so before any reply the level-one
	 * step is the one shown.
	 */
	public int stage;
	
	/**
	 * Hot-people reply kept for the stage-2 screen; it stays null until NewTaskUtils$5 stores a
	 * reply.
	 */
	public JsonValue taskJson = null;
	
	/**
	 * Created on first need and reused, so the builder given at creation stays bound to it.
	 */
	private BroadcastReceiver finishedReceiver;

	/**
	 * User id at construction time. checkTaskStatus compares it with the current id, so a switched
	 * account asks again even after warnState became 0.
	 */
	private long cachedUserId = Variables.user_id;
	/**
	 * Created by getInstance on its first call.
	 */
	private static NewTaskUtils instance = null;
	
	public boolean awardShown = false;

    /**
     * Private, so instances come only from getInstance.
     */
    private NewTaskUtils() {
    }

    /**
     * Built on first use and then reused while calls pass the same activity; a call from another
     * activity builds a new dialog for it.
     */
    NewTaskUtils$NewTaskDialog levelOneDialog = null;
    private Activity levelOneDialogActivity = null;
	/**
	 * Same steps as the stage-0 branch of showTaskByStage; the isShowing check stops a second show
	 * while the dialog is already up.
	 */
	private void showLevelOneDialog(Activity activity) {
		if (levelOneDialog == null || levelOneDialogActivity != activity) {
			levelOneDialog = new NewTaskUtils$NewTaskDialog(0, activity,
					2130838846, new NewTaskUtils$7(this));
			levelOneDialogActivity = activity;
		}
		if (!levelOneDialog.isShowing()) {
			levelOneDialog.show();
		}
	}
   /**
    * Fills taskJson through NewTaskUtils$5, with the same argument 4 that NewTaskUtils$6 passes to
    * getHotPeople.
    */
   private void fetchTaskJson(){
        ServiceProvider.getHotPeople(new NewTaskUtils$5(this), 4);
    }
	/**
	 * Returns the cached receiver; the builder argument only matters on the first call.
	 */
	private BroadcastReceiver getFinishedReceiver(final HorTipsBuilder builder) {
		if(finishedReceiver == null){
			finishedReceiver = new NewTaskUtils$1(this, builder);
		}
		return finishedReceiver;
	}

	// 在背景色上先画底图，再在指定位置叠加一张图
	private static Bitmap composeBitmap(Bitmap background, Bitmap overlay, int left, int top) {
		// The result takes the background's size and config, so any part of the overlay beyond
		// those bounds is clipped.
		Bitmap drawIconBitmap = Bitmap.createBitmap(background.getWidth(),
				background.getHeight(), background.getConfig());
		Canvas canvas = new Canvas(drawIconBitmap);
		Paint paint = new Paint();
		// Filling with the color resource first puts that color under any transparent pixels of
		// the background.
		paint.setColor(RenrenApplication.getContext().getResources().getColor(2131558942));
		canvas.drawRect(0, 0, background.getWidth(), background.getHeight(), paint);
		canvas.drawBitmap(background, new Matrix(), null);
		canvas.drawBitmap(overlay, left, top, null);
		return drawIconBitmap;
	}

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    private static NewTaskUtils getInstance() {
        if (instance == null) {
            instance = new NewTaskUtils();
        }
        return instance;
    }

    /**
     * True only for warnState 1 or 2 while HorTipsManager reports the tips as shown; -1 (no reply
     * yet) and 0 give false.
     */
    private static boolean hasWarning() {
        return (warnState == 1 || warnState == 2) && HorTipsManager.newTaskTipsShown;
    }

    /**
     * Starts the same share-image job as NewTaskUtils$7, on its own thread.
     */
    public final void startPhotoGeneration(){
        new Thread(new NewTaskUtils$4(this)).start();      
    }
	
    /**
     * Fills a bitmap the size of the base drawable with the color resource and draws the base on
     * it. It places bgId's image at (93, 345) times density/2, copies the result to a mutable
     * bitmap, and writes time at (154, 137.5) times density/2. For example, density 3 puts the
     * image at (139, 517) after the int casts, and density 2 gives text size 37 px. Any Exception
     * returns null.
     */
    final Bitmap buildShareBitmap(final Context context, final int bgId, final String time) {
        Bitmap drawAllBitmap;
        try {
            Resources res = context.getResources();
            float scale = res.getDisplayMetrics().density;
            Methods.logInfo("newtask", "scale = "+scale);
            Bitmap bottomBitmap = BitmapFactory.decodeResource(res,2130838843);
            Bitmap avatarBitmap = BitmapFactory.decodeResource(res,bgId);
            Bitmap drawIconBitmap = Bitmap.createBitmap(bottomBitmap
    				.getWidth(), bottomBitmap.getHeight(), bottomBitmap
    				.getConfig());
    		Canvas canvas = new Canvas(drawIconBitmap);
    		Paint paint2 = new Paint();
    		paint2.setColor(RenrenApplication.getContext().getResources().getColor(
    				2131558942));
    		canvas.drawRect(0, 0, bottomBitmap.getWidth(), bottomBitmap
    				.getHeight(), paint2);
    		canvas.drawBitmap(bottomBitmap, new Matrix(), null);// 底部背景层
    		
    		Bitmap backgroundBitmap = drawIconBitmap;
            canvas.drawBitmap(avatarBitmap, (int)(93*scale/2), (int)(345*scale/2), null); 
            // copy needs a non-null config, so a null config falls back to ARGB_8888.
            Config bitmapConfig = backgroundBitmap.getConfig();
            if(bitmapConfig == null) {
                bitmapConfig = Config.ARGB_8888;
            }

            drawAllBitmap = backgroundBitmap.copy(bitmapConfig, true);
            Canvas canvasTmp = new Canvas(drawAllBitmap);
            
            Paint paintTwo = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintTwo.setColor(Color.rgb(237, 228, 199));
            paintTwo.setTextSize(37*scale/2);
            // The baseline y is 110*scale/2*1.25: 137.5 px at density 2, with x at 154 px.
            canvasTmp.drawText(time,154*scale/2,110*scale/2*1.25f,paintTwo);
        } catch (Exception e) {
            e.printStackTrace();
            drawAllBitmap = null;
        }
        return drawAllBitmap;
    }
	/**
	 * Builds one group upload request for the list and adds a photo request per item, with random
	 * stamps applied first. The request is queued to start automatically, and then
	 * actionTaskFinished is broadcast. An empty list does nothing and sends no broadcast.
	 * Exceptions and OutOfMemoryError are only printed, so a failure before the broadcast leaves
	 * the stage unreported.
	 */
	static void uploadPhotos(ArrayList<PhotoInfoModel> photoInfoList , Context context){
        try{
        	if(photoInfoList.size() > 0){
        		String albumID = NewsfeedUtils.getVipStampIdsOfPhotos(photoInfoList);
        		GroupRequestModel request = new GroupRequestModel(photoInfoList.size(),1,"手机相册",0,0,0L,"","",albumID,"");
        		request.setDescription("");
        		StringBuilder set = new StringBuilder(photoInfoList.get(0).filePath);
        		request.setTotalCount(photoInfoList.size());
        		// The last-image path is taken from the first item; with the one-item list from
        		// NewTaskUtils$4 the two are the same.
        		request.setLastImagePath(set.toString());
        		request.setAutoStart(true);
	            for(int i=0;i<photoInfoList.size();i++){
	                String path = photoInfoList.get(i).filePath;
	                ArrayList<Stamp> stampList = photoInfoList.get(i).stamps;
	                if (RandomStampUtil.hasRandomStamp(stampList)) {
	                    path = RandomStampUtil.applyStamps(path, stampList);
	                }
					// The name is the text after the last '/': for /a/b/123.png it is 123.png, and
					// a path with no '/' gives lastIndexOf -1, so the whole path is kept.
					String photoName = path.substring(path.lastIndexOf("/")+1);
	                // Every photo takes the first item's extra info. The position i+1 is 1-based.
	                request.addPhotoRequest(Long.valueOf(System.currentTimeMillis()), photoName, path, 0, 0, "", "", "",photoInfoList.get(0).extraInfo,i+1,0, photoInfoList.get(i).mTagInfo,(photoInfoList.get(i).stamps ==null)?"":NewsfeedUtils.stampsToJson(photoInfoList.get(i).stamps),UploadImageUtil.getFilterJson(photoInfoList.get(i).filterType));
	                Variables.isPhotoUploading = true;
	                FilterLogUtil.log(FilterLogUtil.getFilterName(photoInfoList.get(i).filterType));
	            }
	            request.setNeedNotify(false);
	            QueueManager.getInstance().addRequest(request,false);
	        	
	            
	            // Sent through the given context; only a receiver registered for this action, as
	            // showTaskByStage does, reacts to it.
	            Intent intent = new Intent(actionTaskFinished);
	            context.sendBroadcast(intent);
        	}

        }catch (OutOfMemoryError e){
        	e.printStackTrace();
        }
        catch (Exception e){
        	e.printStackTrace();
        } 
	}
	/**
	 * Deletes any file with that name, then writes the bitmap as a PNG, whose lossless format
	 * ignores the quality of 50. The File is returned even when writing threw, so the path it
	 * names may not exist.
	 */
	static File saveBitmap(String path, final Bitmap bitmap, final String fileName){
	    File file = new File(path, fileName);
	    if (file.exists()) {
	        file.delete();
	    }
	
		try {
			FileOutputStream out = new FileOutputStream(file);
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
     * Posts the award popup for a result to this activity's UI thread, the same runnable that
     * NewTaskUtils$2 posts.
     */
    private void showAward(Activity activity, int result) {
        activity.runOnUiThread(new NewTaskUtils$3(this, result));
    }
    
    /**
     * Cached like levelOneDialog and rebuilt when requested from a different activity.
     */
    NewTaskUtils$NewTaskDialog levelTwoDialog = null;
    private Activity levelTwoDialogActivity = null;

    private void showLevelTwoDialog(final BaseActivity activity) {
		if (levelTwoDialog == null || levelTwoDialogActivity != activity) {
			levelTwoDialog = new NewTaskUtils$NewTaskDialog(1, activity,
					2130838855, new NewTaskUtils$8(this));
			levelTwoDialogActivity = activity;
		}
		if (!levelTwoDialog.isShowing()) {
			levelTwoDialog.show();
		}
	}

    /**
     * -1 until the first status reply, then the server's is_warn. Being static, it outlives an
     * account switch, which checkTaskStatus handles by comparing cachedUserId.
     */
    static int warnState = -1;

    /**
     * Skips visitors, and skips when warnState is 0 for the unchanged user. For example, after
     * is_warn 0 for user A a later call for A sends nothing, while a call after switching to user
     * B asks again.
     */
    public final void checkTaskStatus(final HorTipsBuilder builder) {
    	if (!LoginUtils.isVisitor(Variables.user_id)
    	// 已确认无提醒且未切换账号时，不再请求
    			&& !(warnState == 0 && cachedUserId == Variables.user_id)) {

    		ServiceProvider.getNewUserTaskStatus(new NewTaskUtils$6(this, builder));
    	}
	}
    
    /**
     * Registers the finished receiver on the given activity, then opens the step for the stage.
     * Stage 0 shows the level-one dialog (log Aa), 1 the level-two dialog (Ba), 2 the hot-people
     * screen with taskJson (Ca), and 3 the user's profile (Da). Any other stage registers the
     * receiver and nothing more.
     */
    private void showTaskByStage(final BaseActivity activity, final HorTipsBuilder builder){
    	if(finishedReceiver == null){
			finishedReceiver = new NewTaskUtils$1(this, builder);
		}
		activity.registerReceiver(finishedReceiver,
				
				new IntentFilter(actionTaskFinished));
    	switch (stage) {
		case 0:

			if (levelOneDialog == null || levelOneDialogActivity != activity) {
				levelOneDialog = new NewTaskUtils$NewTaskDialog(0, activity,
						2130838846, new NewTaskUtils$7(this));
				levelOneDialogActivity = activity;
			}
			if (!levelOneDialog.isShowing()) {
				levelOneDialog.show();
			}
			OpLog.create("Zm").setAction("Aa").commit();
			break;
		case 1:
			if (levelTwoDialog == null || levelTwoDialogActivity != activity) {
				levelTwoDialog = new NewTaskUtils$NewTaskDialog(1, activity,
						2130838855, new NewTaskUtils$8(this));
				levelTwoDialogActivity = activity;
			}
			if (!levelTwoDialog.isShowing()) {
				levelTwoDialog.show();
			}
			OpLog.create("Zm").setAction("Ba").commit();
			break;
		case 2:
			// taskJson is still null here unless a hot-people reply has already been stored.
			RegisterAddHotPeopleNew.launch(activity,taskJson,3);
			OpLog.create("Zm").setAction("Ca").commit();
			break;
		case 3:
			openProfile(activity);
			OpLog.create("Zm").setAction("Da").commit();
			break;
		default:
			break;
		}
    }
    
    /**
     * Opens the photo publisher with gallery_filter_mode 1 and the from-task flag; 31 and 0 are
     * passed through unchanged.
     */
    public static void openGalleryForTask(BaseActivity activity){ 
        Bundle bundle = new Bundle();
        bundle.putInt("gallery_filter_mode", 1);
        bundle.putBoolean(extraFromNewTaskUtils, true);
        activity.startPhotoPublisher(31, bundle, 0);
    }
    /**
     * Shows the logged-in user's own profile, built from the global user fields.
     */
    private static void openProfile(Context context){
        ProfileInfoFragment.show(context, Variables.user_name, Variables.user_id, Variables.head_url, true);
    }
    
    /**
     * Stage 0 sends nothing. For any other stage, the award reply goes to NewTaskUtils$2, which
     * keeps the stage for its log line.
     */
    public final void requestAward(final int stage){
		if (stage != 0) {
			ServiceProvider.getNewTaskAward(new NewTaskUtils$2(this, stage), stage);
		}
    }

}
