/*
 * Shows an avatar-upload screen with up to four recommended friends below it. onCreateView
 * inflates the layout and decodes a default avatar into a bitmap and a byte array. It wires the
 * two buttons, starts the progress indicator and requests one friend page, whose response fills
 * the four slots on the UI thread. setPhoto is the entry point for a chosen picture: it fills
 * photoBytes from the file or the default bytes, uploads them, shows the picture once, stores the
 * bytes through the account DAO and, when no file was given, moves on to PageFragment. onCreate
 * must run first, because later code reads activity and resources.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 上传头像的界面，同时展示一组推荐好友。
 */
public class UploadPortraitFragment extends BaseSecondFragment {
	private static int defaultAvatarSize = 4;
	private static int defaultZero = 0;
	/**
	 * Host activity, captured in onCreate; used for page switching, the DAO save, the stamp and
	 * string lookups.
	 */
	BaseActivity activity;
	private Resources resources;

	private Button leftButton;
	private Button rightButton;
	private ImageView portraitView;
	/**
	 * Bytes of the current avatar; setPhoto fills it before either upload method reads it.
	 */
	private byte[] photoBytes;
	private FrameLayout rootView;
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * constructs the fragment.
	 */
	private Handler handler = new Handler();
	/**
	 * Lazily built by getMode and reused afterwards.
	 */
	private BaseFlipperHead$Mode mode;

	/**
	 * Page index sent with the friend-list request; the first page is 1.
	 */
	private int requestPage = 1;

	private boolean loadImages = true;
	/**
	 * True once setPhoto has shown a picture; openPage clears it so the next setPhoto call shows
	 * the new one.
	 */
	boolean imageLoaded = false;

	// images declare region
	ImageView imageView1;
	TextView nameView1;

	ImageView imageView2;
	TextView nameView2;

	ImageView imageView3;
	TextView nameView3;

	ImageView imageView4;
	TextView nameView4;

	/**
	 * Decoded in onCreateView and recycled by releaseBitmap.
	 */
	private Bitmap defaultBitmap;
	/**
	 * Compressed form of defaultBitmap, uploaded and saved when setPhoto receives a null file.
	 */
	private byte[] defaultPhotoBytes;
	/**
	 * Looks up the buttons, the portrait view and the four image/name pairs in rootView, so
	 * rootView must already be inflated.
	 */
	private void initViews() {
		this.leftButton = (Button) rootView
				.findViewById(R.id.upload_portrait_button_left);
		this.rightButton = (Button) rootView
				.findViewById(R.id.upload_portrait_button_right);
		this.portraitView = (ImageView) rootView
				.findViewById(R.id.upload_portrait_image);		

		this.imageView1 = (ImageView) rootView
				.findViewById(R.id.students_recommand_element_image_1);
		this.nameView1 = (TextView) rootView
				.findViewById(R.id.students_recommand_element_name_1);

		this.imageView2 = (ImageView) rootView
				.findViewById(R.id.students_recommand_element_image_2);
		this.nameView2 = (TextView) rootView
				.findViewById(R.id.students_recommand_element_name_2);

		this.imageView3 = (ImageView) rootView
				.findViewById(R.id.students_recommand_element_image_3);
		this.nameView3 = (TextView) rootView
				.findViewById(R.id.students_recommand_element_name_3);

		this.imageView4 = (ImageView) rootView
				.findViewById(R.id.students_recommand_element_image_4);
		this.nameView4 = (TextView) rootView
				.findViewById(R.id.students_recommand_element_name_4);

		// Both buttons switch to page 6; the left one uses sub-position 0 and the right one uses
		// defaultPosition (1).
		this.leftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openPage(6, 0);
			}
		});
		this.rightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openPage(6,
						defaultPosition);
			}
		});
	}

	/**
	 * Shows the progress indicator, then requests four friends; the response fills the slots
	 * through bindItems.
	 */
	private void requestData() {
		// Posting defers the progress start until the current call has returned, and it runs on
		// the handler's thread.
		this.handler.post(new Runnable() {

			@Override
			public void run() {
				if (canShowProgressBar()) {
					startRefreshData();
				}
			}
		});
		INetResponse friendsResponse = new INetResponse() {

			@Override
			public void onResponse(final INetRequest request, final JsonValue response) {

				// The callback may arrive off the UI thread, so view updates and toasts are moved
				// onto it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (response instanceof JsonObject) {

							final JsonObject obj = (JsonObject) response;

							if (Methods.noError(request, obj)) {
								long total = obj.getNum("total");

								JsonArray jArray = obj.getJsonArray("friends");

								// A missing or empty friends array leaves the slots untouched but
								// still ends the refresh below.
								if (jArray != null && jArray.size() > 0) {

									bindItems(jArray);

								}

							} else {
								long errorCode = obj.getNum("error_code");

								// Only error codes -99 and -97 produce the no-more-data toast;
								// other errors are silent.
								if (errorCode == -99 || errorCode == -97) {
									Methods.showToast(
											activity.getResources().getString(
													R.string.no_more_data),
											false);
								}
							}
							// The refresh is finished only while the fragment is still attached,
							// so a reply after detaching does not touch the progress bar.
							if (isAdded()) {
								finishRefreshData();
							}
						}
					}
				});
			}
		};

		// Page size 4 matches the four display slots.
		ServiceProvider.getFriendList(friendsResponse, this.requestPage, 4,
				false);
	}

	/**
	 * 保存头像字节到数据库
	 * */
	private void saveHeadPhoto2() {
		// A false return from saveHeadPhoto and a success each log a different message; a missing
		// DAO prints its stack trace and is otherwise ignored.
		try {
			if (!((AccountDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.ACCOUNT)).saveHeadPhoto(this.activity,
					this.photoBytes)) {
				Methods.log(this, "tag", "\u4fdd\u5b58\u5934\u50cf\u5230\u6570\u636e\u5e93\u5931\u8d25");
			} else {
				Methods.log(this, "tag", "\u4fdd\u5b58\u5934\u50cf\u5230\u6570\u636e\u5e93\u6210\u529f");
			}
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears imageLoaded before switching so that returning here and calling setPhoto again will
	 * show the new picture.
	 */
	private void openPage(int position, int subPosition) {
		imageLoaded = false;
		activity.switchPage(position, UploadPortraitFragment.this,
				subPosition);

	}

	/**
	 * A null head URL leaves the view as it is. A cached bitmap is shown in head form at once.
	 * Otherwise the default head (if set) is shown as a placeholder, and the URL is loaded into
	 * the view when loadImages is true.
	 */
	private void loadItemImage(LoginFreeItem item, ImageView view) {
		if (item.getHeadUrl() != null) {

			Bitmap bitmap = ImagePool.getBitmap(item.getHeadUrl());
			if (bitmap != null) {
				bitmap = ImagePool.toHeadBitmap(bitmap);
				view.setImageBitmap(bitmap);
			} else {

				if (Variables.defaultHead != null) {
					view.setImageBitmap(ImagePool.toHeadBitmap(Variables.defaultHead));
				}
				if (loadImages) {
					ImagePool.loadUrlIntoView(item.getHeadUrl(), view);
				}
			}
		}
	}

	/**
	 * Static, so it is shared by all instances; the right button passes it as the sub-position.
	 */
	static int defaultPosition = 1;

	/**
	 * Picks the opening call by host type; a host that is neither activity type opens nothing. The
	 * bundle is not forwarded.
	 */
	public static void show(final BaseActivity activity, Bundle bundle) {

		if (activity instanceof DesktopActivity) {

			((DesktopActivity) activity).openFragment(UploadPortraitFragment.class, null, null);
		} else if (activity instanceof TerminalIAcitvity) {

			((TerminalIAcitvity) activity).showFragment(
					UploadPortraitFragment.class, null, null);
		}
	}

	/**
	 * Copies the array into JsonObject[] and fills slot i for i = 0..3. With six entries, entries
	 * 4 and 5 are parsed but ignored. A null item stops the loop, so for example a null at index 2
	 * leaves slots 3 and 4 unchanged.
	 */
	private void bindItems(JsonArray jArray) {

		if (jArray != null && jArray.size() > 0) {

			JsonObject[] objs = new JsonObject[jArray.size()];
			jArray.copyInto(objs);

			for (int i = 0; i < objs.length; i++) {

				LoginFreeItem item = LoginFreeFactory.createFromJson(objs[i]);
				if (item == null) {
					break;
				}

				switch (i) {
				case 0:
					loadItemImage(item, imageView1);
					nameView1.setText(item.getUserName());
					break;
				case 1:
					loadItemImage(item, imageView2);
					nameView2.setText(item.getUserName());
					break;
				case 2:
					loadItemImage(item, imageView3);
					nameView3.setText(item.getUserName());
					break;
				case 3:
					loadItemImage(item, imageView4);
					nameView4.setText(item.getUserName());
					break;

				default:
					break;
				}
			}
		}

	}

	private String pendingText;
	private int pendingCode;
	private boolean pendingFlag;

	private int pageNum = 1;

	/**
	 * Uploads photoBytes. A success toast appears only when result equals 1, and a failure toasts
	 * the server's error_msg.
	 */
	private void uploadPhoto(int headType) {
		INetResponse headPhotoResponse = new INetResponse() {

			@Override
			public void onResponse(final INetRequest request, final JsonValue response) {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (response instanceof JsonObject) {
							final JsonObject obj = (JsonObject) response;

							Methods.log(this, "tag",
									"<----response uploadPortrait headPhotoResponse obj = "
											+ response);

							if (Methods.noError(request, obj)) {
								long result = obj.getNum("result");
								if (result == 1) {
									Methods.showToast(Variables.context.getResources()
											.getString(R.string.upload_head_success),
											false);
								}
							} else {
								long errorCode = obj.getNum("error_code");
								String errorMsg = obj.getString("error_msg");
								Methods.showToast(errorMsg, false);
							}
						}
					}
				});

			}

		};

		ServiceProvider.uploadHead(photoBytes, headType, String.valueOf(10264),
				null, headPhotoResponse);

	}

	/**
	 * Sends two independent requests with the same byte array: the head upload, whose callback
	 * toasts its outcome, and the head-info upload, whose response is only logged.
	 */
	private void uploadPhotoWithCode(final int code, int headType) {
		INetResponse headPhotoResponse = new INetResponse() {

			@Override
			public void onResponse(final INetRequest request, final JsonValue response) {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (response instanceof JsonObject) {
							final JsonObject obj = (JsonObject) response;

							Methods.log(this, "tag",
									"<----response UploadPortraitFragment headPhotoResponse obj = "
											+ response);

							if (Methods.noError(request, obj)) {
								long result = obj.getNum("result");
								if (result == 1) {
									Methods.showToast(Variables.context.getResources()
											.getString(R.string.upload_head_success),
											false);
								}
							} else {
								long errorCode = obj.getNum("error_code");
								String errorMsg = obj.getString("error_msg");
								Methods.showToast(errorMsg, false);
							}
						}
					}
				});

			}

		};

		byte[] b = photoBytes;

		// Same handling as uploadPhoto, but with a different tag string.
		ServiceProvider.uploadHead(b, headType,
				String.valueOf(10552), null, headPhotoResponse);

		INetResponse registerResponse = new INetResponse() {

			@Override
			public void onResponse(INetRequest request, final JsonValue response) {

				Methods.log(this, "tag",
						"<----response uploadPortrait headPhotoResponse obj = "
								+ response);

			}

		};

		String stamp = ErrorMessageUtils.buildStamp(activity,
				50000L);

		// 哎！继续hard code吧！
		int inviteCode = 0;
		// Codes 363 and 364 map to invite codes 1 and 2; any other code, including the 0 passed by
		// setPhoto, keeps 0.
		if (code == 363) {
			inviteCode = 1;
		} else if (code == 364) {
			inviteCode = 2;
		}

		ServiceProvider.uploadHeadInfo(b, inviteCode, 0, 0, "", "", stamp, "",
				registerResponse);

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Both fields are set before super.onCreate, so they are ready for anything that runs
		// during or after it.
		this.activity = this.getHostActivity();
		resources = getResources();
		super.onCreate(savedInstanceState);
	}

	// 接受拍照或者本地已保存的图片文件，为空时使用默认头像
	public final void setPhoto(File photoFile, int headPhotoType, int fragmentType) {
		String tag = String.valueOf(103);

		// If reading the file throws, the exception is printed and photoBytes keeps its previous
		// value, which is still uploaded and saved. A null file uses defaultPhotoBytes, which
		// exist only after onCreateView.
		if (photoFile != null) {
			try {
				photoBytes = Methods.toByteArray(new FileInputStream(
						photoFile));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			photoBytes = defaultPhotoBytes;
		}
		// The default-avatar path uses the plain upload; a real file goes through
		// uploadPhotoWithCode with code 0.
		if (photoFile == null) {
			uploadPhoto(headPhotoType);
		} else {
			uploadPhotoWithCode(0, headPhotoType);
		}

		// A null file leaves the portrait as the layout shows it but still sets imageLoaded, so a
		// later file is not displayed until openPage clears the flag.
		if (!imageLoaded) {
			if (photoFile != null) {
				Uri photoUri = Uri.fromFile(photoFile);
				portraitView.setImageURI(photoUri);
			}
			imageLoaded = true;
		}

		// The same DAO save as saveHeadPhoto2, written inline, and it runs whether the upload will
		// succeed or not.
		try {
			if (!((AccountDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.ACCOUNT)).saveHeadPhoto(this.activity,
					this.photoBytes)) {
				Methods.log(this, "tag", "\u4fdd\u5b58\u5934\u50cf\u5230\u6570\u636e\u5e93\u5931\u8d25");
			} else {
				Methods.log(this, "tag", "\u4fdd\u5b58\u5934\u50cf\u5230\u6570\u636e\u5e93\u6210\u529f");
			}
		} catch (NotFoundDAOException e) {

			e.printStackTrace();
		}

		// Skipping (null file) moves on to PageFragment right away, without waiting for the upload
		// responses.
		if (photoFile == null) {
			Methods.log(this, "tag",
					"\u4ece\u8df3\u8fc7\u8df3\u5230PageFragment\u4e2d");
			PageFragment.show(activity);
		}

	}

	@Override
	public final void releaseBitmap() {
		// The isRecycled check lets this method run more than once without recycling the same
		// bitmap twice.
		if(defaultBitmap !=null && !defaultBitmap.isRecycled() ) {
			Methods.recycleBitmap(defaultBitmap);
		}
	}

	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false; the returned view is attached by the caller.
		rootView = (FrameLayout) inflater.inflate(R.layout.upload_portrait_view,
				container, false);
		
		// The default avatar is decoded here, so setPhoto with a null file needs this method to
		// have run.
		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				 R.drawable.default_avatar_small);
		defaultPhotoBytes = Methods.bitmapToBytes(defaultBitmap);
		this.leftButton = (Button) rootView
				.findViewById(R.id.upload_portrait_button_left);
		this.rightButton = (Button) rootView
				.findViewById(R.id.upload_portrait_button_right);
		this.portraitView = (ImageView) rootView
				.findViewById(R.id.upload_portrait_image);

		this.imageView1 = (ImageView) rootView
				.findViewById(R.id.students_recommand_element_image_1);
		this.nameView1 = (TextView) rootView
				.findViewById(R.id.students_recommand_element_name_1);

		this.imageView2 = (ImageView) rootView
				.findViewById(R.id.students_recommand_element_image_2);
		this.nameView2 = (TextView) rootView
				.findViewById(R.id.students_recommand_element_name_2);

		this.imageView3 = (ImageView) rootView
				.findViewById(R.id.students_recommand_element_image_3);
		this.nameView3 = (TextView) rootView
				.findViewById(R.id.students_recommand_element_name_3);

		this.imageView4 = (ImageView) rootView
				.findViewById(R.id.students_recommand_element_image_4);
		this.nameView4 = (TextView) rootView
				.findViewById(R.id.students_recommand_element_name_4);

		this.leftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openPage(6, 0);
			}
		});
		this.rightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openPage(6,
						defaultPosition);
			}
		});

		// Must come before the posted startRefreshData, which drives this progress bar.
		initProgressBar(rootView);

		this.handler.post(new Runnable() {

			@Override
			public void run() {
				if (canShowProgressBar()) {
					startRefreshData();
				}
			}
		});
		INetResponse friendsResponse = new INetResponse() {

			@Override
			public void onResponse(final INetRequest request, final JsonValue response) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (response instanceof JsonObject) {

							final JsonObject obj = (JsonObject) response;

							if (Methods.noError(request, obj)) {
								long total = obj.getNum("total");

								JsonArray jArray = obj.getJsonArray("friends");

								if (jArray != null && jArray.size() > 0) {

									bindItems(jArray);

								}

							} else {
								long errorCode = obj.getNum("error_code");

								if (errorCode == -99 || errorCode == -97) {
									Methods.showToast(
											activity.getResources().getString(
													R.string.no_more_data),
											false);
								}
							}
							if (isAdded()) {
								finishRefreshData();
							}
						}
					}
				});
			}
		};

		// Same friend request as requestData: page requestPage, four entries.
		ServiceProvider.getFriendList(friendsResponse, this.requestPage, 4,
				false);

		// The root view must be focusable and hold focus for the key listener below to receive key
		// events.
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		
		// 拦截返回键
		rootView.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning true consumes both the down and up events of the back key, so back
				// does nothing while this view has focus; other keys pass on.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
	
					return true;
				}
				return false;
			}
	
		});
		
		return rootView;
	}

	@Override
	public final BaseFlipperHead$Mode getMode() {

		// Built once and cached. Later calls return the same BaseFlipperHead$Mode even if resources change.
		if (this.mode == null) {
			// Type 1 head with a visible left button and a hidden right button; the left click
			// opens PageFragment and logs an event.
			this.mode = new BaseFlipperHead$ModeBuilder().setType(1)
					.setTitle(activity.getResources().getString(R.string.jump_portrait))
					.setRightText(this.resources.getString(R.string.jump_portrait_no))
					.setRightVisible(false).setLeftClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PageFragment.show(activity);
					Methods.logEvent(String.valueOf(10115));
				}
			}).setLeftVisible(true).build();
		}
		return this.mode;
	}
	
	@Override
	public final void onDestroy() {
		// Recycles the default bitmap before the base class tears down.
		this.releaseBitmap();
		super.onDestroy();
	}

}
