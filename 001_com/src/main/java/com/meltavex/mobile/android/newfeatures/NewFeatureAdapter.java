/*
 * Supplies the three intro pages to the ViewPager and, from the last page, sends the user on to
 * the main screen or the welcome screen. Each page is an inflated layout whose background is
 * loaded from a drawable id, and only the last page shows an enter button. Tapping that button
 * calls autoLoginAndEnter, unless the intro was opened from the version screen, and then finishes
 * the activity.
 */
package com.meltavex.mobile.android.newfeatures;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.loginfree.WelcomeActivity;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

public class NewFeatureAdapter extends PagerAdapter {
	Activity mContext;
	/**
	 * Drawable ids for the pages; the array's length is the page count, and its last index decides
	 * where the enter button goes.
	 */
	private Integer[] pageImageIds;
	boolean fromVersionIntro = false;
	Intent intent;
	
	private PhotoManager.BasePickListener pickListener;
	private boolean pendingFlag = false;

	/**
	 * The field has no initializer, so the null check always fills it here, giving three pages.
	 */
	private NewFeatureAdapter(Activity context) {
		mContext = context;
		if (pageImageIds == null) {
			pageImageIds = new Integer[] { R.drawable.pic_01, R.drawable.pic_02,
					R.drawable.pic_03 };
		}

	}

	public NewFeatureAdapter(Activity context, boolean fromVersionIntro, Intent intent) {
		this(context);
		this.fromVersionIntro = fromVersionIntro;
		this.intent = intent;
	}
	
	private void ensurePageImages() {
		if (pageImageIds == null) {
			pageImageIds = new Integer[] { R.drawable.pic_01, R.drawable.pic_02,
					R.drawable.pic_03 };
		}
	}
	
	private static boolean isFeatureDisabled() {
		return false;
	}
	
	private static FrameLayout.LayoutParams createPageButtonParams() {
        // Height and bottom margin scale from a 1200 px design height. A 1920 px screen gives a
        // height of 104 * 1920 / 1200 = 166 px and a margin of 132 * 1920 / 1200 = 211 px, after
        // integer division.
        int height = 104 * Variables.screenHeight / 1200;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        layoutParams.setMargins(0, 0,  0, 132 * Variables.screenHeight / 1200);
        return layoutParams;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are removed rather than cached, so instantiateItem builds them again when they
		// come back into range.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pageImageIds.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.newfeature_item_layout, null);
		AutoAttachRecyclingImageView background = (AutoAttachRecyclingImageView) view
				.findViewById(R.id.coverImage);
		
		LoadOptions options = new LoadOptions();
		options.syncFlag = true;
		options.setSize(0, 0);
		background.loadImage(RecyclingUtils.Scheme.DRAWABLE.wrap(String
				.valueOf(pageImageIds[position])),
				options, null);

			// Only position 2, the last of the three pages, gets the enter button with its scaled
			// params and visible state.
			if (position == pageImageIds.length - 1) { // 最後一页
				final AutoAttachRecyclingImageView button = (AutoAttachRecyclingImageView) view.findViewById(R.id.newfeature_enter_icon);
				button.setLayoutParams(createPageButtonParams());
				button.setBackgroundResource(R.drawable.entrance_icon);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					    if(!fromVersionIntro) {
					        autoLoginAndEnter();
					    }
						// Finishing here also closes the intro after the welcome path, which does
						// not finish the activity itself.
						mContext.finish();
					}
				});
			}
		
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	/**
	 * Clears the last-login name, reloads the account records and walks them in key order. The
	 * first record whose isdefault is 1 copies its uid, credentials, tickets, tokens and keys into
	 * the shared Variables and ServiceProvider fields, then opens NewDesktopActivity. Each record
	 * passed over that has last_login 1 sets lastLoginAccount, so a later record overwrites an
	 * earlier one. If no default record is found, WelcomeActivity is launched with a new intent.
	 */
	void autoLoginAndEnter() {
		Variables.lastLoginAccount = "";
		try {
			Variables.accountsInfo = ((AccountDAO) DAOFactory
					.getInstance().getDAO(
							DAOFactory.DAOTYPE.ACCOUNT)).getUserInfo(mContext
					.getApplicationContext());
		} catch (NotFoundDAOException e2) {
			// A missing DAO is only logged, and the loop then uses whatever accountsInfo already
			// held.
			e2.printStackTrace();
		}

		String[] keys = Variables.accountsInfo.getKeys();
		for (int i = 0; i < keys.length; i++) {
			JsonObject accountJson = Variables.accountsInfo.getJsonObject(keys[i]);

			if (accountJson.getString("isdefault").equals("1")) {
				Variables.user_id = accountJson.getNum("uid");
				Variables.account = accountJson.getString("account");
				Variables.password = accountJson.getString("pwd");
				Variables.ticket = accountJson.getString("ticket");
				Variables.thirdToken = accountJson.getString("third_token");
				Variables.openId = accountJson.getString("open_id");
				Variables.loginType = (int) accountJson.getNum("login_type");
				Variables.webTicket = accountJson.getString("web_ticket");
				Variables.uniqKey = accountJson.getString("uniq_key");
				Variables.user_name = accountJson.getString("name");
				ServiceProvider.m_sessionKey = accountJson.getString("sessionkey");
				ServiceProvider.m_secretKey = accountJson.getString("srt_key");

				if (ServiceProvider.m_sessionKey == null
						|| ServiceProvider.m_sessionKey == null) {
					ServiceProvider.m_sessionKey = "";
				}
				String name = null;
				try {
					name = ((AccountDAO) DAOFactory.getInstance().getDAO(
							DAOFactory.DAOTYPE.ACCOUNT)).getName(mContext
							.getApplicationContext());
				} catch (NotFoundDAOException e) {
					e.printStackTrace();
				}

				// Reusing the activity's launching intent keeps its extras; a new intent is made
				// only when none was given.
				if(intent == null) {
					intent = new Intent();
				}
				
				intent.setClass(mContext, NewDesktopActivity.class);
				intent.putExtra("autoLogin", true);
				intent.putExtra("from_login", true);
				intent.putExtra("from", "from_welcome_screen");
				intent.putExtra("is_go_to_upload_photo", false);
				
				if (name != null) {
					intent.putExtra("name", name);
				}

				mContext.startActivity(intent);
				mContext.finish();
				return;
			} else if ((int) accountJson.getNum("last_login") == 1) {
				Variables.lastLoginAccount = accountJson.getString("account");
			}
		}

		Intent intent = new Intent();
		WelcomeActivity.launch(mContext, intent);
	}
	
	/**
	 * Fades the view from alpha 0 to 1 while sliding it up from 66 dp below into place, with both
	 * animations lasting 500 ms and starting together.
	 */
	private static void animateIn(View view) {
		int translateY = Methods.dpToPx(66);
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
	    alphaAnim.setDuration(500);
	    ObjectAnimator translationAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, translateY, 0f);
	    translationAnim.setDuration(500);

	    AnimatorSet animSet = new AnimatorSet();
	    animSet.play(alphaAnim).with(translationAnim);
	    animSet.start();
	}
}
