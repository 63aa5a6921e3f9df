/*
 * Drives the short-video recording screen: it binds the layout's buttons, draws a finder overlay
 * and a time bar, and turns presses of the record button into start and stop calls on the recorder
 * it extends. onCreateView must run first, because every other method uses the views it looks up.
 * startPreviewThread rebuilds the overlays, invoke reacts to numbered events by updating them and
 * the buttons, and onTouch and onClick handle the user. Recording progress lives in inherited
 * fields such as totalRecordedMs, recordedMs and pieces. Deleting takes two presses: the first
 * arms the static deleteFlag and the second removes the newest kept piece.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.ui.components.CaptureFinderBaseView;
import com.meltavex.mobile.android.shortvideo.ui.components.CaptureFinderBaseView$CaptureStates;
import com.meltavex.mobile.android.shortvideo.ui.components.CaptureFinderBaseView$FocusState;
import com.meltavex.mobile.android.shortvideo.ui.components.ProgressBaseView;
import com.meltavex.mobile.android.shortvideo.util.FPSController;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;

import java.io.File;

/**
 * 实现视频录制界面及录制逻辑
 * 
 */
public class RecorderView extends RecorderGPUImageView implements View.OnClickListener,View.OnTouchListener{

	/**
	 * Holds the finder overlay, and its touches trigger autofocus at the touched point in onTouch.
	 */
	private ViewGroup frameLayout;
	/**
	 * Created anew on each startPreviewThread call and removed by event -16777202, so it is null
	 * before the preview starts and after teardown.
	 */
	private CaptureFinderBaseView finderView;

	private Button backButton;
	private ImageView flashButton,importButton,pictureButton,nextStepButton,recordButton,deleteButton;
	
	private ImageView changeCameraButton;

	private ViewGroup progressLayout;
	private ProgressBaseView progressView;


	/**
	 * Both 24-tick controllers are created in startPreviewThread and limit how often the progress
	 * bar and finder are redrawn.
	 */
	private FPSController recordingTimeFpsController;
	private FPSController finderFpsController;

	private LinearLayout controlLayout;

	private boolean layoutReady;
	
	/**
	 * Read from viewModel in onCreateView; they decide whether the picture and import buttons come
	 * back once every piece has been deleted.
	 */
	private boolean  showPictureButton = true;
	private boolean  showPickVideoButton = true;
	
	/**
	 * Static, so it is shared by every instance; it is true between the first delete press, which
	 * arms it, and the second, which performs the delete.
	 */
	public static boolean deleteFlag = false;
	/**
	 * Set on record press and cleared on release; while true, camera switching and flash toggling
	 * return early.
	 */
	private boolean isRecording = false;
	/**
	 * Lets roughly one click per tick through in onClick; the delete button is exempt from this
	 * check.
	 */
	private FPSController clickFpsController = new FPSController(1);
	/** Frame file index the last delete reached; -1 once it got to the first frame. */
	private int deletedFrameIndex = -1;
	/** Where the frame queue resumes after a piece; cleared when the record button is released. */
	private int fifoResumeMark = 0;


	/**
	 * Restores camera facing and focus mode from the "middle_state" bundle, whose keys match the
	 * bundle built by event 50331650 in invoke; a missing key keeps the current value.
	 */
	@Override
	protected final void initRecorder() {
		super.initRecorder();
		try {
			Bundle bundle = viewModel.getBundle("middle_state");
			if (bundle != null) {
				useFrontCamera = bundle.containsKey("usingFrontCamera") ?
						bundle.getBoolean("usingFrontCamera") : useFrontCamera;
				needsRefocus = bundle.containsKey("isInFocusMode") ?
						bundle.getBoolean("isInFocusMode") : needsRefocus;
				viewModel.dispatch(16777221, changeCameraButton, useFrontCamera);

				// In focus mode, flash and camera switching stay disabled; otherwise the button
				// states and visibility are rebuilt the same way as in updateRecordingButtons.
				if (needsRefocus) {
					viewModel.dispatch(1398101, null, true);
					flashButton.setEnabled(false);
					changeCameraButton.setEnabled(false);
				} else {

					viewModel.dispatch(16777221, flashButton,pendingSwitch);
					viewModel.dispatch(16777221, changeCameraButton, useFrontCamera);

					// Once footage exists, import, picture and back are hidden in favour of delete
					// and next step.
					if(totalRecordedMs>0){
						importButton.setVisibility(View.GONE);
						deleteButton.setVisibility(View.VISIBLE);
						pictureButton.setVisibility(View.GONE);
						backButton.setVisibility(View.GONE);
						nextStepButton.setVisibility(View.VISIBLE);
					}
					viewModel.dispatch(1398101, null,
							totalRecordedMs > 0);

					flashButton.setEnabled(true);
					changeCameraButton.setEnabled(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG, "restore middle state fail", e);
		}
	}


	/**
	 * Sizes the overlays from frameLayout; a layout-params height over 100 px replaces the
	 * measured height, e.g. a measured 0 before layout with params height 1200 gives 1200.
	 */
	@Override
	protected final void startPreviewThread()
	{
		try {
			super.startPreviewThread();

			int width = frameLayout.getWidth();
			int height = frameLayout.getHeight();
			if (frameLayout.getLayoutParams() != null) {
				if (frameLayout.getLayoutParams().height > 100) {
					height = frameLayout.getLayoutParams().height;
				}
			}
			LogUtils.d(TAG, "finder align height=" + height);

			//录制框初始化


			if (finderView != null) {
				frameLayout.removeView(finderView);
				finderView = null;
			}
			if(progressView != null) {
				progressLayout.removeView(progressView);
				progressView = null;
			}

			// The last argument is an ARGB translucent black.
			finderView = new CaptureFinderBaseView(getHostActivity().getApplicationContext(),
					viewModel, 0, 0, width, width, width, height, 0xcc000000);
			finderView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// If the saved footage already reaches the minimum length, the finder shows the
			// minimum as reached.
			finderView.markMinRecorded(totalRecordedMs >= viewModel.getMinRecordTime());
			frameLayout.addView(finderView);

			finderFpsController = new FPSController(24);


			//时间条初始化

			progressView = new ProgressBaseView(getHostActivity().getApplicationContext(),
					viewModel,progressLayout.getWidth(), progressLayout.getHeight());
			progressView.setShader(new int[] { 0xff35A2E7, 0xff35A2E7 });
			progressView.setShaderWarning(new int[]{0xffE3C800,0xffE3C800});
			progressLayout.addView(progressView);

			recordingTimeFpsController = new FPSController(24);

			// Replays the kept pieces as cumulative clip marks, e.g. pieces of 2000 ms, 1500 ms
			// (excluded) and 3000 ms give marks at 2000 and 5000.
			if(totalRecordedMs>0){
				long t = 0;
				for(RecordPiece p :pieces){
					LogUtils.d(TAG,"pieces=="+p.excluded);
					if(p.getDuration()>0&&!p.excluded) {
						t += p.getDuration();
						progressView.addClip(t);
					}
				}
				invoke(-16777212,null,null);
				invoke(-16777208,null,null);

				// After 500 ms on mainHandler it pushes the restored total back through invoke.
				// The minimum mark needs strictly more than the minimum time, while the maximum
				// event fires at or above the maximum.
				ThreadUtils.postDelayed(new Runnable(){

					@Override
					public void run()
					{
						try{
							invoke(-16777215,null,totalRecordedMs);
							if (totalRecordedMs > viewModel.getMinRecordTime()) {
								invoke(-16777214,null,null);
							}
							if (totalRecordedMs >= viewModel.getMaxRecordTime()) {
								invoke(-16777213,null,null);
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

				},500L,mainHandler);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG, "mesure failed", e);
		}
	}

	/**
	 * Cases that end in break fall through to super.invoke; only -16777215 with null args and
	 * 50331650 return early.
	 */
	@Override
	public Object invoke(int eventTag, Object sender, Object args)
	{
		switch (eventTag) {
		case -16777215: 
		{
			if(null==args){
				return true;
			}
			if (progressView != null) {
				// A positive time also posts a dispatch of 1398101 to the main thread; the bar's
				// redraw is limited by the 24-tick controller.
				if((Long)args>0){
					//用handler post

					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							viewModel.dispatch(1398101, null, true);
						}
					});
				}
				progressView.setRecordingTime((Long)args);
				if (recordingTimeFpsController.shouldTick()) {
					progressView.postInvalidate();
				}
			}
			break;
		}
		case -16777214: {
			if (finderView != null) {
				finderView.markMinRecorded(true);
			}
			break;
		}
		case -16777212:
		{
			if (finderView != null) {
				if (finderFpsController.shouldTick()) {
					finderView.postInvalidate();
				}
			}
			break;
		}
		case -16777211: {
			nextStepButton.setEnabled(false);
			viewModel.dispatch(16777221, nextStepButton, true);
			break;
		}
		case -16777210: {
			viewModel.dispatch(932067, null, args);
			break;
		}
		case -16777209: {
			viewModel.dispatch(883011, null, null);
			break;
		}
		// The debug text is built only when LogUtils.enabled is true, and onCreateView sets it
		// false.
		case -16777208: {
			if (LogUtils.enabled) {
				finderView.setDebug("fps 0/0/" + 1000L / averageFrameCost + " frame" + frames + "/" + savedFrameCount + "/" + nextFrameId);
			}
			break;
		}
		// At recording start, camera switching and delete are locked, next step is disabled
		// through the main handler, and the bar's warning is cleared.
		case -16777207: {
			changeCameraButton.setEnabled(false);
			deleteButton.setEnabled(false);

			ThreadUtils.postSetEnabled(mainHandler,nextStepButton,false);
			progressView.setWarning(false);
			break;
		}
		// A clip mark is added only if the total moved since the last pause, e.g. recordedMs 3000
		// and total 4500 adds a mark at 4500, while a second pause at 4500 adds none.
		case -16777206: {
			finderView.setState(CaptureFinderBaseView$CaptureStates.Pause);
			if (progressView != null) {
				if (recordedMs != totalRecordedMs) {
					progressView.addClip(totalRecordedMs);
				}
			}
			recordedMs = totalRecordedMs;
			changeCameraButton.setEnabled(true);
			deleteButton.setEnabled(true);
			// Next step is re-enabled only when the total is strictly above the minimum time.
			if(totalRecordedMs>viewModel.getMinRecordTime()) {
				ThreadUtils.postSetEnabled(mainHandler,nextStepButton,true);
			}

			break;
		}
		case -16777204: {
			changeCameraButton.setEnabled(false);
			break;
		}
		case -16777203: {
			break;
		}
		// Detaches both overlays and nulls them, so the null checks elsewhere skip them until
		// startPreviewThread runs again.
		case -16777202:
		{
			if(progressView!=null)
			{
				progressLayout.removeView(progressView);
				progressView = null;
			}
			if (finderView != null) {
				frameLayout.removeView(finderView);
				finderView = null;
			}
			break;
		}
		case -16777201: {
			progressView.setWarning(true);
			break;
		}
		case -16777198: {
			if (flashButton != null) {
				pendingSwitch = false;
				viewModel.dispatch(16777221,flashButton,pendingSwitch);
			}
			break;
		}
		// Snapshot read back by initRecorder under the same key names.
		case 50331650:
		{
			Bundle bundle = new Bundle();
			bundle.putBoolean("usingFrontCamera", useFrontCamera);
			bundle.putBoolean("isInFocusMode", needsRefocus);
			return bundle;
		}
		default:
			break;
		}
		return super.invoke(eventTag, sender, args);
	}


	@Override
	public void onClick(View v) {
		//防止快速点击
		if(!clickFpsController.shouldTick()&& v!=deleteButton){
			return;
		}

		if (v == backButton) {
			requestCancel();
		} else if (v == changeCameraButton) {
			// Checks and clears cameraReady under the lock, so a second click cannot start another
			// switch while one is running; the early failure paths below set it back to true.
			synchronized (this) {
				if ( isRecording) {
					return;
				}
				if( !cameraReady)
				{
					return;
				}
				cameraReady = false;
			}

			try {
				useFrontCamera = !useFrontCamera;
				int cameraId = findCameraId();
				// No camera exists for the flipped facing, so the facing is flipped back and the
				// switch is abandoned.
				if (cameraId < 0) {
					viewModel.dispatch(16777222, changeCameraButton, useFrontCamera);

					useFrontCamera = !useFrontCamera;
					cameraReady = true;
					return;
				}
				// Focus is disabled and the flash is switched off before the new camera is opened.
				finderView.setFocusState(CaptureFinderBaseView$FocusState.Disabled, 0.0f, 0.0f);

				viewModel.dispatch(16777221, changeCameraButton, useFrontCamera);
				pendingSwitch = false;
				viewModel.dispatch(16777221, flashButton,pendingSwitch);

			} catch (Exception e) {
				e.printStackTrace();
				cameraReady = true;
				return;
			}
			openCamera();

		} else if (v == flashButton) {

			// The torch is toggled only if the camera lists FLASH_MODE_TORCH; otherwise, or with
			// no camera, the flash state is forced off.
			try {
				if(isRecording||!cameraReady)
				{
					return;
				}
				Camera.Parameters cps=null;
				if (camera!= null) {
					cps = camera.getParameters();
					if (cps.getSupportedFlashModes() != null && cps.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)){
						pendingSwitch = !pendingSwitch;
					}else{
						pendingSwitch=false;
						LogUtils.e(TAG, "不支持闪光灯  usingFlashlight=="+pendingSwitch);
						Toast.makeText(getHostActivity(),"不支持闪光灯", Toast.LENGTH_SHORT).show();

					}
				}else{
					pendingSwitch=false;

				}
				viewModel.dispatch(16777221, flashButton,pendingSwitch);
				// Parameters are written back only when they were read from an open camera.
				if(cps!=null){
					LogUtils.e(TAG, "闪光灯错误  usingFlashlight=="+pendingSwitch);
					cps.setFlashMode(pendingSwitch ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(cps);
				}

			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.e(TAG, "闪光灯错误", e);
			}
		}else if(v ==nextStepButton ) {
			viewModel.dispatch(16777221, nextStepButton, true);
			finishRecording();
		}else if(v == deleteButton){
			int Frames=0;
			//统计未删除片段的帧数
			for(int i=0;i<pieces.size();i++){
				if(!pieces.get(i).excluded){
					Frames += pieces.get(i).video_frame_ids.size();
				}
			}

			LogUtils.d(TAG, "total  totalRecordingMS="+totalRecordedMs +" recordingTime== "+currentProgress+ "  total=="+0+"  pieces.size=="+pieces.size());
			// Scans from the second-to-last piece down to the newest kept one, never the last,
			// e.g. [A, B, C(excluded), D] picks B at index 1. If none is kept, position stays
			// size-2.
			int position = pieces.size()-2;
			// Nothing is deleted with fewer than two pieces or no recorded time.
			if(pieces==null||pieces.size()<=1||totalRecordedMs<=0)
			{
				return;
			}
			for(int i=pieces.size()-2;i>=0;i--) {
				if(!pieces.get(i).excluded){
					LogUtils.d(TAG, "total  position="+i+"  pieces.get(i)=="+pieces.get(i).getDuration());
					position =i;
					break;
				}
			}
			// Second press: excludes the piece, rolls back nextFrameId and removes its time and
			// clip mark.
			if(deleteFlag){
				pieces.get(position).excluded=true;
				//减去相应的帧个数
				nextFrameId -= pieces.get(position).video_frame_ids.size();
				LogUtils.d(TAG,"totalFrame="+Frames+" pieces.get(position).Frames.size()== "+pieces.get(position).video_frame_ids.size()+"  saveCacheTo=="+cacheDirectory);
				// Deletes frame files from index Frames+1 down to Frames minus the piece's frame
				// count, e.g. 50 kept frames and a 20-frame piece remove indices 51 down to 30.
				for(int i=Frames+1;i>=Frames-pieces.get(position).video_frame_ids.size();i--)
				{
					deletedFrameIndex = i;
					if(  deletedFrameIndex<=0){
						deletedFrameIndex=-1;
					}

					File f=new File(cacheDirectory+i+"."+RecordPiece.imageExtension);
					if (f.exists()) {
						f.delete();
					}
				}
				if (progressView != null) {
					progressView.removeLastClip();
					LogUtils.d(TAG, "btnDelete2"
							+ "  pieces.get(position).getDuration()="
									+ pieces.get(position).getDuration()
									+ " pieces.get(position).RecordSpeed== "
									+ pieces.get(position).speed);
					// 删除相应的RecordedMs
					totalRecordedMs -= pieces.get(position).getDuration();
					progressView.setRecordingTime(totalRecordedMs);
				 	progressView.postInvalidate();
				}
				// At or below the minimum, next step is disabled. At zero, the list is cleared,
				// startNewPiece begins a fresh piece, the initial buttons return, and a result
				// bundle with the serialized pieces is dispatched.
				if(totalRecordedMs <= viewModel.getMinRecordTime())
				{
					ThreadUtils.postSetEnabled(mainHandler, nextStepButton,false);
					if( totalRecordedMs<= 0 ){
						viewModel.dispatch(1398101, null, false);
						pieces.clear();
						synchronized (savingTasks) { savingTasks.clear(); }
						startNewPiece();
						deleteButton.setVisibility(View.GONE);
						backButton.setVisibility(View.VISIBLE);
						if(showPictureButton) pictureButton.setVisibility(View.VISIBLE);
						if(showPickVideoButton) importButton.setVisibility(View.VISIBLE);
						nextStepButton.setVisibility(View.GONE);

						Bundle bundle = createResultBundle();
						bundle.putString("pieces", RecordPiece.serialize(pieces));
						viewModel.dispatch(16777229, null, bundle);
						totalRecordedMs =0;
					}else{
						viewModel.dispatch(1398101, null, true);
					}
				}
				deleteFlag = false;
				LogUtils.d(TAG, "btnDelete2    pieces.size=="+pieces.size()+"  totalRecordingMS:" + totalRecordedMs);
			}
			else
			{

				// First press: the bar is told to pause and redraw, and the delete is only armed.
				if(progressView !=null) {
					progressView.pauseRecording();
					progressView.postInvalidate();
				}

				LogUtils.d(TAG, "btnDelete2    mDeleteFlag=="
						+ deleteFlag + "  totalRecordingMS:"
						+ totalRecordedMs);

				deleteFlag = true;

			}

			// Reports to viewModel whether delete is now armed.
			viewModel.dispatch(16777221, deleteButton, deleteFlag);

			LogUtils.d(TAG, "btnDelete    "+" pieces.size=="+pieces.size()+ "  totalRecordingMS=="+totalRecordedMs);

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if (view == null) {
			return null;
		}

		frameLayout = (ViewGroup) view.findViewById(viewModel.getInt("frameLayout"));

		backButton = (Button) view.findViewById(viewModel.getInt("btnBack"));
		flashButton = (ImageView) view.findViewById(viewModel.getInt("btnFlash"));
		changeCameraButton = (ImageView) view.findViewById(viewModel.getInt("btnChangeCamera"));
		nextStepButton = (ImageView) view.findViewById(viewModel.getInt("btnNextStep"));
		view.findViewById(viewModel.getInt("labelNotice"));
		recordButton = (ImageView) view.findViewById(viewModel.getInt("btnRecord"));
		deleteButton  =(ImageView) view.findViewById(viewModel.getInt("btnDelete"));
		importButton = (ImageView) view.findViewById(viewModel.getInt("btnImport"));
		pictureButton =(ImageView) view.findViewById(viewModel.getInt("btnPicture"));	
		deleteButton.setVisibility(View.GONE);
		showPictureButton = viewModel.getBoolean("showPictureBtn");
		showPickVideoButton = viewModel.getBoolean("showPickVideoBtn");
		if(showPictureButton){
			pictureButton.setVisibility(View.VISIBLE);
		}else{
			pictureButton.setVisibility(View.GONE);
		}
		
		if(showPickVideoButton){
			importButton.setVisibility(View.VISIBLE);
		}else{
			importButton.setVisibility(View.GONE);
		}
		nextStepButton.setVisibility(View.GONE );
		if(deleteButton!=null) {
			deleteButton.setOnClickListener(this);
		}

		recordButton.setOnTouchListener(this);
		frameLayout.setOnTouchListener(this);
		
		backButton.setOnClickListener(this);
		flashButton.setOnClickListener(this);
		changeCameraButton.setOnClickListener(this);
		nextStepButton.setOnClickListener(this);
	
		progressLayout = (ViewGroup) view.findViewById(viewModel.getInt("layoutProgress"));
		// Switches off the global LogUtils flag, which also stops the finder debug text in invoke.
		LogUtils.enabled = false;
		return view;
	}

	/**
	 * Sets buttons for recording (locked flash and camera) or idle (restored states, delete and
	 * next step shown once footage exists).
	 */
	private void updateRecordingButtons(boolean isRecording) {
		if (isRecording) {
			viewModel.dispatch(1398101, null, true);
			flashButton.setEnabled(false);
			changeCameraButton.setEnabled(false);
		} else {
			viewModel.dispatch(16777221, flashButton, pendingSwitch);
			viewModel.dispatch(16777221, changeCameraButton, useFrontCamera);

			if(totalRecordedMs>0){
				importButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.VISIBLE);
				pictureButton.setVisibility(View.GONE);
				backButton.setVisibility(View.GONE);
				nextStepButton.setVisibility(View.VISIBLE);
			}
			viewModel.dispatch(1398101, null, totalRecordedMs > 0);
			flashButton.setEnabled(true);
			changeCameraButton.setEnabled(true);
		}
	}

	/**
	 * Non-positive speeds are raised to 1, e.g. 0 or -2 become 1; pieces must be non-empty.
	 */
	private void setLastPieceSpeed(int x) {
		if (x <= 0) {
			x = 1;
		}
		pieces.getLast().speed = x;
		LogUtils.d(TAG, "piece resume speed " + x);
	}


	@Override
	public boolean onTouch(View v, MotionEvent event){
		if(v==frameLayout&&event.getAction()==MotionEvent.ACTION_DOWN){
			triggerAutoFocus(new float[]{event.getX(),event.getY()});
		}
		if (v == recordButton ) {
			// In focus mode the record button only triggers autofocus on a single-pointer press
			// and never starts recording.
			if (needsRefocus ) {
				if(event.getPointerCount()==1){
					if(event.getAction() != MotionEvent.ACTION_DOWN)
						return true;
					triggerAutoFocus(new float[]{event.getX(),event.getY()});
				}
				return true;
			}
			if(v==recordButton){


				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					viewModel.dispatch(16777221, recordButton, true);
					importButton.setVisibility(View.GONE);
					deleteButton.setVisibility(View.VISIBLE);
					pictureButton.setVisibility(View.GONE);
					nextStepButton.setVisibility(View.VISIBLE);
					backButton.setVisibility(View.GONE);
					viewModel.dispatch(16777221, deleteButton, false);

					startRecording();
					isRecording=true;
					break;

				// A release while recording stops the piece; a release without a prior press
				// starts recording instead.
				case MotionEvent.ACTION_UP:
					if(isRecording){
						viewModel.dispatch(16777221, recordButton, false);
						// The current piece is marked inactive before stopRecording runs.
						currentPiece.active = false;

						stopRecording();
						// Clears the mark under the same lock that guards camera switching.
						synchronized (this) {
							/* reset fifo cleanup mark */
							fifoResumeMark = 0;
							LogUtils.d(TAG, "clean fifo resume mark: mark=" + fifoResumeMark);
						}
						isRecording = false;
						break;
					}
					viewModel.dispatch(16777221, recordButton, true);
					importButton.setVisibility(View.GONE);
					deleteButton.setVisibility(View.VISIBLE);
					pictureButton.setVisibility(View.GONE);
					nextStepButton.setVisibility(View.VISIBLE);
					backButton.setVisibility(View.GONE);
					viewModel.dispatch(16777221, deleteButton, false);

					startRecording();
					isRecording=true;
					break;
				default:
					break;
				}	
				return true;
			}

		}
		return true;

	}
	
}
