/*
 * A side-bar header that shows the user's avatar, name and an arrow, and keeps the avatar current
 * from three sources. After inflation it uses the in-memory ImagePool bitmap first, then the photo
 * stored through AccountDAO, and only then asks the server, whose reply is saved to the database
 * and shown. A broadcast receiver registered at construction reloads the stored photo whenever a
 * modify-photo broadcast arrives. The Handler is created with the view, so the posted loads run on
 * that thread.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class ProfileHeadView extends LinearLayout {

    private static final String logTag = "ProfileHeadView";

    private static final int TEXT_MARGIN = 16; 
    private static final int AVATAR_SIZE = 48; 
    private static final int AVATAR_HEIGHT = 48;
    private static final int DEFAULT_GAP = 16;

    /**
     * The constructor's receiver filters on this action; sending a broadcast with it makes the
     * view reload its stored photo.
     */
    public static String modifyHeadPhotoAction = "com.meltavex.mobile.android.MODIFY_HEAD_PHOTO";
    
    /**
     * Created on the thread that constructs the view; database loads and downloaded images are
     * posted here before they touch avatarView.
     */
    Handler handler = new Handler();

    /**
     * Package-visible so the download runnable can set the decoded bitmap.
     */
    ImageView avatarView;
    
    private ImageView placeholderView;
    
    private BroadcastReceiver photoReceiver;
    private BroadcastReceiver fallbackReceiver;

    public ProfileHeadView(Context context) {
        this(context,null);
    }
    
    public ProfileHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.side_bar_headicon_bg);
        avatarView = new ImageView(context);
        avatarView.setBackgroundColor(Color.WHITE);
        avatarView.setScaleType(ScaleType.CENTER_CROP);
        // 头像
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(
        		Methods.dipToPx(AVATAR_SIZE), Methods.dipToPx(AVATAR_HEIGHT));
        
        // Space left for the nickname: the menu width rounded to pixels, minus one text margin and
        // two avatar widths. For example, a 240.5 dimension with dipToPx giving 16 and 48 yields
        // 241 - (16 + 96) = 129.
        int leftWidth = (int)(getResources().getDimension(R.dimen.default_menu_width) + 0.5f) - (Methods.dipToPx(TEXT_MARGIN) + Methods.dipToPx(AVATAR_SIZE) * 2);
        
        
        // 昵称
        TextView nickNameView = new TextView(context);
        // 剩下空间都放昵称
        LinearLayout.LayoutParams nickNameParams = new LinearLayout.LayoutParams(
                leftWidth, LinearLayout.LayoutParams.FILL_PARENT);
        nickNameParams.setMargins(Methods.dipToPx(TEXT_MARGIN), 0, 0, 0);
        // Single-line text is cut with an ellipsis at its end when the name is wider than the
        // space computed above.
        nickNameView.setEllipsize(TruncateAt.valueOf("END"));
        nickNameView.setTextColor(Color.WHITE);
        nickNameView.setText(Variables.user_name);
        nickNameView.setTextSize(16);
        nickNameView.setGravity(Gravity.CENTER_VERTICAL);
        nickNameView.setSingleLine(true);
        addView(avatarView, avatarParams);
        addView(nickNameView, nickNameParams);
        
        	// This runs during construction, before any layout pass, so getWidth is zero for each
        	// child and the arrow's left margin equals one text margin.
        	int total = this.getChildCount();
    		int measuredHeadWidth = 0;
    		for (int i=0; i<total; i++) {
    			measuredHeadWidth = measuredHeadWidth +this.getChildAt(i).getWidth();
    		}
    		int paddingRight = measuredHeadWidth+Methods.dipToPx(TEXT_MARGIN);
            // 右侧箭头
            TextView arrowView = new TextView(context);
            LayoutParams pvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            arrowView.setBackgroundResource(R.drawable.user_right_arrow);
            arrowView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            pvParams.setMargins(paddingRight, 0, 0, 0);
            
            addView(arrowView, pvParams);
        Methods.log(this, "tag", "侧栏头像注册更换头像的广播");
        photoReceiver = new ProfileHeadView$3(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(modifyHeadPhotoAction);
        // The receiver stays registered with the context until unregisterReceiver is called with
        // the object that getPhotoReceiver returns.
        getContext().registerReceiver(photoReceiver, filter);
    }

    /**
     * 把头像数据写入到数据库
     * @param imageBytes 需要保存的图片byte[]数据
     */
    void persistHeadPhoto(byte[] imageBytes){
		// A missing DAO is only printed; the caller gets no signal that the photo was not stored.
		try {
			((AccountDAO)DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.ACCOUNT)).saveHeadPhoto(
					getContext(), imageBytes);
		} catch (NotFoundDAOException e) {

			e.printStackTrace();
		}
    }
    
    /**
     * 从本地数据库获取保存的头像并更新侧栏
     * @return 是否更新成功
     */
    final boolean loadCachedHeadPhoto() {
		// True only when stored bytes exist and decode. On success, the bitmap is also cached in
		// ImagePool under Variables.user_id.
		try {
			Methods.log(this, "tag", "get headPhoto from database");
			// A NotFoundDAOException here skips the update, and the method returns false.
			byte[] temp = ((AccountDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.ACCOUNT)).getHeadPhoto(getContext());
			// 当bytes[]不为null的时候则从本地数据库读取
			if (temp != null) {
				Bitmap bitmap = Methods.decodeBitmap(logTag, temp);
				// 只有当bitmap不为null的时候才完成更新
				if (bitmap != null) {
					Methods.log(this, "tag", "从本地数据库取头像，赋头像");
					avatarView.setImageBitmap(bitmap);
					ImagePool.cacheBitmap(String.valueOf(Variables.user_id), bitmap);
					return true;
				} else {
					Methods.log(this, "tag", "从本地数据库取头像不为空，但是赋头像的时候为空");
				}
			} else {
				Methods.log(this, "tag", "从本地数据库取头像为空");
			}
		} catch (NotFoundDAOException e) {

			e.printStackTrace();
		}
		return false;
    }
    
    /**
     * 判断是否有缓存头像
     * @return 是否有头像 
     */
	private boolean hasCachedHeadPhoto() {
		// Decodes the stored bytes only to test them and sets no image or cache, so a true result
		// still needs loadCachedHeadPhoto to show the photo.
		try {
			Methods.log(this, "tag", "get headPhoto from database");
			byte[] temp = ((AccountDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.ACCOUNT)).getHeadPhoto(getContext());
			// 当bytes[]不为null的时候则从本地数据库读取
			if (temp != null) {
				Bitmap bitmap = Methods.decodeBitmap(logTag, temp);
				if (bitmap != null) {
					return true;
				} else {
					Methods.log(this, "tag", "从本地数据库取头像不为空，但是赋头像的时候为空");
				}
			} else {
				Methods.log(this, "tag", "从本地数据库取头像为空");
			}
		} catch (NotFoundDAOException e) {

			e.printStackTrace();
		}
		return false;

	}

    /**
     * 依次从内存、本地数据库、服务器获取头像
     */
    private void showHeadPhoto() {
        // The loading image stays until a memory bitmap, a posted database load or a server reply
        // replaces it; a failed server response leaves it in place.
        avatarView.setImageResource(R.drawable.photo_default_loading);
        Bitmap cached = ImagePool.getMemoryBitmap(String.valueOf(Variables.user_id));
        if ( cached == null ) {
        	if( hasCachedHeadPhoto()){
        		// Posted rather than called, so the database read and decode happen on a later
        		// pass of the handler's queue.
        		handler.post(new ProfileHeadView$1(this));
        	} else {
        		ServiceProvider.requestHeadPhoto(Variables.user_id, new ProfileHeadView$2(this));
        	}
        } else {
            avatarView.setImageBitmap(cached);
        }
    }

    private static void afterHeadPhotoRenewed() {
    }

    private void registerHeadPhotoReceiver() {
        Methods.log(this, "tag", "侧栏头像注册更换头像的广播");
        photoReceiver = new ProfileHeadView$3(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(modifyHeadPhotoAction);
        getContext().registerReceiver(photoReceiver, filter);
    }
    
    @Override
    protected void onFinishInflate() {
    	// 优先显示内存中的头像，其次是本地数据库中的头像，都没有时从服务器获取
        avatarView.setImageResource(R.drawable.photo_default_loading);
        Bitmap cached = ImagePool.getMemoryBitmap(String.valueOf(Variables.user_id));
        if ( cached == null ) {
        	// 本地数据库是否有缓存头像
        	if( hasCachedHeadPhoto()){
        		// hasCachedHeadPhoto has already decoded the photo once; the posted load decodes
        		// it again before showing it.
        		handler.post(new ProfileHeadView$1(this));
        		
        	} else {
        		// 从服务器获取头像
        		ServiceProvider.requestHeadPhoto(Variables.user_id, new ProfileHeadView$2(this));
        	}
            
        } else {
            avatarView.setImageBitmap(cached);
            
        }
        super.onFinishInflate();
    }

/**
 * Returns the receiver registered in the constructor for modifyHeadPhotoAction.
 */
public final BroadcastReceiver getPhotoReceiver() {
	return photoReceiver;
}

public final BroadcastReceiver getFallbackReceiver() {
	return fallbackReceiver;
}
}
