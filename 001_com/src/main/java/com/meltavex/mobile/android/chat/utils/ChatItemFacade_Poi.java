/*
 * Renders a location card in a chat row, made of a name label and a picture downloaded from the
 * message history. bindContent sets the bubble background by message direction, shows data2 as the
 * name and puts a default image in place. It then calls loadPoiImage with data3. The download
 * callback decodes the returned bytes, rounds the corners with roundCorners and posts the result
 * to the application handler, which sets it on the view. A long press on the picture calls the
 * adapter's showVoiceMenu with the model.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * POI卡片
 */
public class ChatItemFacade_Poi extends ChatItemFacade {
	/**
	 * Returns a new ARGB_8888 bitmap of the same size. An opaque rounded rectangle is drawn on a
	 * transparent canvas, then the source is drawn with SRC_IN, so only pixels inside that shape
	 * keep the picture and the corners stay transparent.
	 */
	public static Bitmap roundCorners(Bitmap bitmap, float radius) {
		Bitmap circularBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(circularBitmap);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);// 背景透明
		paint.setColor(0xff424242);// 任意不透明颜色
		canvas.drawRoundRect(rectF, 10, 10, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return circularBitmap;
	}

	
	private void loadPoiImage(final ImageView imageView,final String url){
		new StringBuilder("itemfacade poi url--").append(url);
		 INetResponse mNetResponselistener =new INetResponse(){
             public void response(final INetRequest request,
                     final JsonValue obj, final Throwable error) {
                 // A non-object response, an error reported by Methods.noError, a missing "img"
                 // field or bytes that do not decode each leave the default image in place.
                 if(obj instanceof JsonObject){
                     new StringBuilder("--").append(obj.toString());
                     if(Methods.noError(request, (JsonObject)obj)){
                         byte[] data=((JsonObject)obj).getBytes("img");
						if (data != null) {
							Bitmap bitmap = Methods.bytesToBitmap(this, data);
							if (bitmap != null) {
								Bitmap circularBitmaps = roundCorners(bitmap, 10);
								final Bitmap circularBitmap = circularBitmaps;
                          // The view is updated inside a Runnable posted to the application
                          // handler, so the bitmap is set on that handler's thread rather than in
                          // the callback itself.
                          RenrenApplication.getApplicationHandler().post(new Runnable(){
                              @Override
                              public void run() {
                                  imageView.setImageBitmap(circularBitmap);
                              }
                          });
							}
						}
					}
                 }
             }
         };
         // A null url skips the download, leaving the default image set by bindContent.
         if (url != null) {
        	 ServiceProvider.downloadImg(url, mNetResponselistener, 0);
         }

	}
	@Override
	protected final void bindContent(View containerView, final ChatMessageModel model, final ChatListAdapter adapter) {
		View contentRoot = containerView.findViewById(R.id.chat_poi_layout);
		contentRoot.setVisibility(View.VISIBLE);
		
		//设置背景
		if(model.isReceived()) {
			ThemeManager.getInstance().setThemeResource(contentRoot, "setBackgroundDrawable", R.drawable.more_comment_bg_left, Drawable.class);
		} else {
			ThemeManager.getInstance().setThemeResource(contentRoot, "setBackgroundDrawable", R.drawable.more_comment_bg_right, Drawable.class);
		}
		TextView nameTextView = (TextView) containerView.findViewById(R.id.poi_msg_text);
		final RoundedImageView photoImageView = (RoundedImageView) containerView.findViewById(R.id.location_img);
		MessageHistory msg=model.getMessageHistory();
		// An empty data2 makes the name INVISIBLE rather than GONE, so it still takes up its space
		// in the layout.
		if(!TextUtils.isEmpty(msg.data2)){
			nameTextView.setText(msg.data2);
			nameTextView.setVisibility(View.VISIBLE);
		}else{
			nameTextView.setVisibility(View.INVISIBLE);
		}

		photoImageView.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				adapter.showVoiceMenu(model);
				// Returns false, so the long press is not reported as consumed.
				return false;
			}
		});
		
		// The default background is set before the download starts, so the view shows it until a
		// decoded picture arrives and keeps it if none does.
		photoImageView.setImageResource(R.drawable.ad_rebate_default_background);
		loadPoiImage(photoImageView,msg.data3);
		photoImageView.setVisibility(View.VISIBLE);
		
	}
	 
}
