/*
 * Turns a tapped news notification into a screen. It parses the JSON object carried in the "data"
 * extra and reads the owner, source, user and title fields from it. For every type except 36, it
 * broadcasts the whole payload on the news-push action and clears the matching notification
 * through Desktop. A switch on the numeric type then opens the detail or comment screen for that
 * item. The activity finishes itself straight after, whatever the type.
 */
package com.meltavex.mobile.android.news;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.places.CheckInComment;
import com.meltavex.mobile.android.places.EvaluationComment;
import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.ui.Desktop;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.ui.blog.BlogComment;
import com.meltavex.mobile.android.ui.friends.FriendsActivity;
import com.meltavex.mobile.android.ui.message.MessageContent;
import com.meltavex.mobile.android.ui.photo.AlbumComment;
import com.meltavex.mobile.android.ui.photo.PhotoComment;
import com.meltavex.mobile.android.ui.profile.ProfileActivity;
import com.meltavex.mobile.android.ui.share.ShareAlbumComment;
import com.meltavex.mobile.android.ui.share.ShareBlogComment;
import com.meltavex.mobile.android.ui.share.ShareLinkComment;
import com.meltavex.mobile.android.ui.share.SharePhotoComment;
import com.meltavex.mobile.android.ui.video.VideoActivity;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonString;

public class NewsNotificationCancel extends BaseActivity {
	private Intent intent;
	private JsonObject payload;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_photo_cancel);
		intent = getIntent();
		// The cast assumes the "data" extra parses to a JSON object, and the reads below assume
		// the listed keys are present.
		payload = (JsonObject) JsonParser.parse(intent.getStringExtra("data")) ;
		Long.parseLong(((JsonNum) payload.getJsonArray("id").get(0)).toString());
		// The type is read as a long and narrowed to int for the switch; every case label, up to
		// 100020, fits in an int.
		int type = (int) payload.getNum("type");
		// user_id arrives as a JSON array; only its first element is used, parsed from its text
		// form, so non-integer text there throws NumberFormatException.
		long uid = Long.parseLong(((JsonNum) payload.getJsonArray("user_id").get(0)).toString());
        long owner_id = payload.getNum("owner_id");
        String title = payload.getString("title");
        long source_id = payload.getNum("source_id");
        ((JsonString) payload.getJsonArray("user_name").get(0)).getValue();
        String owner_name = payload.getString("owner_name");
        // A new local Intent is built for the broadcast, carrying the full payload re-serialized
        // under news_clear_data plus a from marker naming this screen.
        Intent intent = new Intent();
		intent.putExtra("news_clear_data",payload.toJsonString());
		intent.putExtra("from", "news_notification_cancel");
		intent.setAction("com.meltavex.mobile.android.desktop.newspush");
    	
		// Type 36 is the one case that neither broadcasts nor clears the Desktop notification; it
		// only opens the friends list.
		if(type!=36){
			sendBroadcast(intent);
	        Desktop.clearNewsNotification(source_id, type);
		}
		// Several codes share one target screen; codes not listed reach default, open nothing and
		// the activity simply finishes.
		switch(type){
		case 14:
		case 15:
        	ProfileActivity.launch(this, owner_id, 2, owner_name, 5);
            break;
		case 16:
		case 173:
		case 175:
		case 196:
        	StatusCommentFragment.launch(this, owner_id, source_id, owner_name, title);
        	break;
		case 17:
		case 27:
		case 172:
            // 日志评论通知。
            BlogComment.launch(this, owner_name, owner_id, source_id, title, "",
                    null, null, 0);
            break;
		case 18:
		case 28:
		case 170:
		case 197:
            // 上传的照片评论。
        	PhotoComment.launch(this, owner_name, owner_id, source_id, "", "");
            break;
		case 19:
		case 171:
            // 相册评论
        	AlbumComment.launch(this, owner_name, owner_id, source_id, title, "");
            break;
		case 24:
		case 25:
            MessageContent.launch(this, uid, source_id, title);
            break;
		case 26:
        	ProfileActivity.launch(this, owner_id, 1, owner_name, 5);
        	break;
		case 36:
			// This case ignores the payload's ids and uses AppState.userId instead.
			FriendsActivity.launch(this, AppState.userId, 2);
			break;
		case 129:
		case 216:
            CheckInComment.launch(this, owner_id, source_id, "",
                    owner_name, title, "", 0);
            break;
		case 166:
		case 217:
            // 地点点评评论。
        	EvaluationComment.launch(this, owner_id, source_id, "",  
                    owner_name, title, "", 0);
            break;
		// The shared-content codes come in groups of four that step by 5 for each target, e.g. the
		// blog screen takes 100001, 100006, 100011 and 100016.
		case 100001:
		case 100006:
		case 100011:
		case 100016:
            // 分享的日志
        	ShareBlogComment.launch(this, owner_name, owner_id, source_id, title,
                    null, null, 0, 0);
            break;
		case 100002:
		case 100007:
		case 100012:
		case 100017:
            // 分享相册
        	ShareAlbumComment.launch(this, owner_name, owner_id, source_id, 0, 0,
                    title, null, 0);
            break;
		case 100003:
		case 100008:
		case 100013:
		case 100018:
            // 分享的图片
        	SharePhotoComment.launch(this, owner_name, owner_id, source_id,
                    0, 0, title, null, 0);
            break;
		case 100004:
		case 100009:
		case 100014:
		case 100019:
            // 分享的链接
        	ShareLinkComment.launch(this, owner_name, owner_id, source_id, title,
                    null, null, null, 0);
            break;
		case 100005:
        case 100010:
        case 100015:
        case 100020:
            VideoActivity.launch(this, source_id, owner_id, owner_name);
            break;
		default:
			break;
		}
		// finish() runs for every type, so this activity is not left on the back stack behind the
		// screen it launched.
		finish();
	}

}
