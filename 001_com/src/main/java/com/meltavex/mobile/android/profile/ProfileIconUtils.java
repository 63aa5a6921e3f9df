/*
 * Styles the text and icon views that show a user's consume (experience) level, wealth level,
 * name, gender and badge icons. All access goes through a lazily created singleton. Consume levels
 * are reduced to a band from 1 to 12 by getConsumeLevelBand. That band picks the icon from
 * consumeLevelIcons and the background colour from consumeLevelColors, and the public consume
 * setters all end in applyConsumeLevel. Wealth setters end in applyWealthLevel or
 * applyRankWealthLevel, where getWealthLevelBand picks from wealthLevelIcons and a local colour
 * table. Views are rebuilt on each call, with text, colour, padding, background and left drawable
 * all replaced.
 */
package com.meltavex.mobile.android.profile;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.android.utils.Methods;

public class ProfileIconUtils {
	/**
	 * Matches the twelve entries of consumeLevelIcons and consumeLevelColors; applyConsumeLevel
	 * uses it as the upper clamp for imageLevel.
	 */
	public final int maxConsumeLevel = 12;
	/**
	 * Indexed by band minus one, so band 1 gives the star icon and band 12 gives the seventh
	 * crown. consumeLevelColors below is a parallel table with the same indexing.
	 */
	private int[] consumeLevelIcons = {
			R.drawable.level_new_star,      // 星球1
			R.drawable.level_new_moon,      // 月亮2  
			R.drawable.level_new_sun1,      // 太阳一 3
			R.drawable.level_new_sun2,      // 太阳二 4
			R.drawable.level_new_sun3,      // 太阳三 5
			R.drawable.level_new_crown1,    // 皇冠一 6
			R.drawable.level_new_crown2,    // 皇冠二 7
			R.drawable.level_new_crown3,    // 皇冠三 8
			R.drawable.level_new_crown4,    // 皇冠四 9
			R.drawable.level_new_crown5,    // 皇冠五 10
			R.drawable.level_new_crown6,    // 皇冠六 11
			R.drawable.level_new_crown7     // 皇冠七 12
			};
	
	/**
	 * 经验等级背景色
	 */
	private int[] consumeLevelColors = {
			R.color.live_level_star_background,
			R.color.live_level_moon_background,
			R.color.live_level_sun1_background,
			R.color.live_level_sun2_background,
			R.color.live_level_sun3_background,
			R.color.live_level_crown1_background,
			R.color.live_level_crown2_background,
			R.color.live_level_crown3_background,
			R.color.live_level_crown4_background,
			R.color.live_level_crown5_background,
			R.color.discover_popularity_eleventh_level_background,
			R.color.discover_popularity_twelve_level_background
	};
	
	/**
	 * Text size in sp, applied through TypedValue.COMPLEX_UNIT_SP. Every level setter uses it
	 * except setConsumeLevelWithFontSize.
	 */
	public final int defaultLevelTextSize = 11;
	
	/**
	 * SingletonCreator's static field is initialised on first access, so the shared instance is
	 * built the first time this is called, and the JVM's class-initialisation locking makes that
	 * happen once.
	 */
	public static ProfileIconUtils getInstance() {
		return SingletonCreator.instance;
	}

	/** 星光/红人图标：任一为真时显示 */
	public static void showHotIcon(ImageView hotIcon, boolean isStar, boolean isRedHost) {
		// Collapses the two flags into setHotIcon's type argument: 1 shows the icon, 0 hides it;
		// the level argument is passed as 0.
		getInstance().setHotIcon(hotIcon, (isStar || isRedHost) ? 1 : 0, 0);
	}

	/**
	 * 名字和性别图标
	 */
	/** 红点提示: 类型为 0 且没有内容时隐藏, 否则显示 */
	public void showRedInfoIcon(ImageView iconView, int redInfoType, String redInfoValue) {
		if (iconView == null) {
			return;
		}
		// Either a non-zero type or non-empty text is enough to show the view; a null value counts
		// as empty, so type 0 with null hides it.
		boolean show = redInfoType != 0 || !android.text.TextUtils.isEmpty(redInfoValue);
		iconView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setNameIcon(TextView nameView, ProfileModel model) {
		// Uses model.userName here, while setNameAndGenderIcon reads model.name.
		setUserNameAndGender(nameView, model.userName, model.gender);
	}

	/**
	 * 数字等级，用经验等级的底色和图标显示
	 */
	public void setUserLevel(int level, TextView levelView, int levelPaddingLeft, int levelPaddingRight) {
		if (levelView == null) {
			return;
		}
		// Wraps a bare number in a fresh ConsumeLevelModel so it can share the consume-level
		// styling path; applyConsumeLevel derives the band from model.level, so level 30 gives
		// band 2 (moon icon and colour) with text "30".
		ConsumeLevelModel model = new ConsumeLevelModel();
		model.level = level;
		model.imageLevel = level;
		applyConsumeLevel(model, levelView, defaultLevelTextSize, levelPaddingLeft, levelPaddingRight);
	}

	public void setLevelView(int level, TextView levelView) {
		// This method, showLevelIcon, setLiveLevel and setUserGroupLevel all end in setUserLevel
		// with 1 dp left and 4 dp right padding, so they render identically.
		setUserLevel(level, levelView, 1, 4);
	}

	public void showLevelIcon(int level, TextView levelView) {
		setLevelView(level, levelView);
	}

	public void setLiveLevel(int level, TextView levelView) {
		setUserLevel(level, levelView, 1, 4);
	}

	public void setUserGroupLevel(int level, TextView levelView) {
		setUserLevel(level, levelView, 1, 4);
	}

	/**
	 * 红人图标：type 大于 0 时显示
	 */
	public void setHotIcon(ImageView hotIcon, int type, int level) {
		if (hotIcon == null) {
			return;
		}
		// Any positive type shows the same built-in icon; zero or negative hides the view with
		// GONE, so it takes no layout space.
		if (type > 0) {
			hotIcon.setImageResource(R.drawable.common_s_icon_44_44);
			hotIcon.setVisibility(View.VISIBLE);
		} else {
			hotIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Takes a colour resource id, not a colour value, and resolves it through the application
	 * context; the 15 dp corner radius gives the pill shape used by the wealth level views.
	 */
	public static GradientDrawable createRoundedBackgroundFromResource(int color) {
		GradientDrawable bgDrawable = new GradientDrawable();
		int r = Methods.dpToPx(15);
		bgDrawable.setColor(RenrenApplication.getContext().getResources().getColor(color));
		bgDrawable.setCornerRadius(r);
		return bgDrawable;
	}
	
	/**
	 * The parameter R is passed to Methods.dpToPx as the corner radius and color is used as a
	 * ready colour value; within this method R refers to the parameter, not the resource class.
	 */
	public static GradientDrawable createRoundedBackground(int R,int color) {
		GradientDrawable bgDrawable = new GradientDrawable();
		int r = Methods.dpToPx(R);
		bgDrawable.setColor(color);
		bgDrawable.setCornerRadius(r);
		return bgDrawable;
	}
	
	/**
	 * Same as createRoundedBackgroundFromResource but takes an already resolved colour value,
	 * which is what getLevelColor returns.
	 */
	public static GradientDrawable createDefaultRoundedBackground(int color) {
		GradientDrawable bgDrawable = new GradientDrawable();
		int r = Methods.dpToPx(15);
		bgDrawable.setColor(color);
		bgDrawable.setCornerRadius(r);
		return bgDrawable;
	}
	
	/**
	 * 经验等级
	 * 
	 * @param model
	 * @param levelTextView
	 */
	public void setLevelIcon(ConsumeLevelModel model, TextView levelTextView) {
		
		// Chooses the icon from the raw model.level through the band table; imageLevel is not read
		// here. The icon is set as the left compound drawable at its intrinsic size, and other
		// compound drawables are cleared.
		int levelIconRes = getLevelIconRes(getConsumeLevelBand(model.level));
        Drawable levelDrawable = RenrenApplication.getContext().getResources().getDrawable(levelIconRes);
        levelTextView.setCompoundDrawablesWithIntrinsicBounds(levelDrawable, null, null, null);
        // Zero padding keeps the icon flush against the level number.
        levelTextView.setCompoundDrawablePadding( 0);
	}
	
	
	/**
	 * 显示用户性别
	 * @param gender
	 * 
	 *  性别(0 for female and 1 for male, 2 for none)
	 */
	public static void setGenderIcon(TextView genderImage, int gender) {
		// Genders 0 and 1 set the right-hand icon and make the view VISIBLE, so a view hidden by an
		// earlier call with another gender value is shown again.
		if (gender == 0) {
			genderImage.setCompoundDrawablesWithIntrinsicBounds(null, null, RenrenApplication.getContext().getResources()
					.getDrawable(R.drawable.profile_topbar_ic_nv), null);
			genderImage.setVisibility(View.VISIBLE);
		} else if (gender == 1) {
			genderImage.setCompoundDrawablesWithIntrinsicBounds(null, null, RenrenApplication.getContext().getResources()
					.getDrawable(R.drawable.profile_topbar_ic_nan), null);
			genderImage.setVisibility(View.VISIBLE);
		} else { // 2
			// Any value other than 0 or 1 hides the whole view, including any text it holds.
			genderImage.setVisibility(View.GONE);
		}

	}
	
	public static void setNameAndGenderIcon(TextView userNameAndGenderIcon, ProfileModel mModel) {
		
		// Blank or whitespace-only names leave the existing text untouched. Otherwise every
		// newline is stripped so the name stays on one line.
		if(!TextUtils.isEmpty(mModel.name) && !TextUtils.isEmpty(mModel.name.trim())){
			if (mModel.name.contains("\n")) {
				userNameAndGenderIcon.setText(mModel.name.replace("\n", ""));
			}else{
				userNameAndGenderIcon.setText(mModel.name);
			}
		}
		// Gender values other than 0 and 1 leave whatever right-hand drawable the view already
		// had.
		if (mModel.gender== 0) {
			userNameAndGenderIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, RenrenApplication.getContext().getResources()
					.getDrawable(R.drawable.profile_topbar_ic_nv), null);
		} else if (mModel.gender == 1) {
			userNameAndGenderIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, RenrenApplication.getContext().getResources()
					.getDrawable(R.drawable.profile_topbar_ic_nan), null);
		}
	}
	public static void setUserName(TextView nameView, String name) {
		// Same blank check as above, and the old text survives a blank name; replace on a name
		// without newlines returns it unchanged, so no contains check is needed.
		if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())){
				nameView.setText(name.replace("\n", ""));
		}
	}
	
	public static void setUserNameAndGender(TextView nameView, String name, int gender) {
		if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())){
			nameView.setText(name.replace("\n", ""));
		}
		// The 5 dp gap separates the name from the gender icon and is set even when the gender
		// matches neither branch, in which case the previous drawable is kept.
		nameView.setCompoundDrawablePadding(Methods.dpToPx(5));
		if (gender == 0) {
			nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, RenrenApplication.getContext().getResources()
					.getDrawable(R.drawable.profile_topbar_ic_nv), null);
		} else if (gender == 1) {
			nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, RenrenApplication.getContext().getResources()
					.getDrawable(R.drawable.profile_topbar_ic_nan), null);
		}
	}
	
	

	/**
	 * 显示经验等级
	 * 
	 * @param model
	 * @param levelTextView
	 */
	public void setConsumeLevel(ConsumeLevelModel model, TextView levelTextView) {
		// Default style for a consume level: default text size, with 1 dp left and 4 dp right
		// padding.
		applyConsumeLevel(model, levelTextView, defaultLevelTextSize, 1, 4);
	}
	/** 同 setConsumeLevel: 在 levelTextView 上显示消费等级 */
	public void setConsumeLevelView(ConsumeLevelModel model, TextView levelTextView) {
		setConsumeLevel(model, levelTextView);
	}
	/** 同 setConsumeLevel，等级左右留白由调用方给出 */
	public void setConsumeLevel(ConsumeLevelModel model, TextView levelTextView, int levelPaddingLeft, int levelPaddingRight) {
		applyConsumeLevel(model, levelTextView, defaultLevelTextSize, levelPaddingLeft, levelPaddingRight);
	}
	public void setConsumeLevelWithFontSize(ConsumeLevelModel model, TextView levelTextView, int fontSize) {
	    applyConsumeLevel(model, levelTextView, fontSize, 1, 4);
	}
	
	public void setConsumeLevelDefault(ConsumeLevelModel model, TextView levelTextView) {
	    setConsumeLevelWithPadding(model, levelTextView, 1, 4);
	}
	
	public void setConsumeLevelWithPadding(ConsumeLevelModel model, TextView levelTextView, int levelPaddingLeft, int levelPaddingRight) {
        applyConsumeLevel(model, levelTextView, defaultLevelTextSize, 1, 4);
    }
	
	/**
	 * Twelve wealth bands, matching the twelve entries in wealthLevelIcons (ordered low to high
	 * and indexed by band minus one) and in the colour tables inside the wealth methods.
	 */
	public final int maxWealthLevel = 12;
	//from low to high
	int[] wealthLevelIcons = {
			R.drawable.wealth_level_first_one,  //wealth_Level_01
			R.drawable.wealth_level_second_one,  //wealth_Level_02
			R.drawable.wealth_level_third_one,  //wealth_Level_03
			R.drawable.wealth_level_fourth_one,  //wealth_Level_04
			R.drawable.wealth_level_fourth_two,  //wealth_Level_05

			R.drawable.wealth_level_fourth_three,  //wealth_Level_06
			R.drawable.wealth_level_fifth_one,  //wealth_Level_07
			R.drawable.wealth_level_fifth_two,  //wealth_Level_08

			R.drawable.wealth_level_fifth_three,  //wealth_Level_09
			R.drawable.wealth_level_fifth_four,  //wealth_Level_10
			R.drawable.wealth_level_fifth_five,  //wealth_Level_11
			R.drawable.wealth_twelve,             //wealth_Level_12

	};

	/**
	 * Called with a band rather than a raw level. Band 0 (which getConsumeLevelBand returns for a
	 * level below 1) is raised to 1 before indexing. A non-empty color string overrides the table
	 * colour.
	 */
	public int getLevelColor(String color, int level) {
	        if(level < 1){
	            level = 1;
	        }
	        int levelColor = RenrenApplication.getContext().getResources().getColor(consumeLevelColors[level-1]);
	        if (!TextUtils.isEmpty(color)) {
	            try {
	                // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB". An unparseable
	                // string throws, is caught and printed, and the table colour from the band
	                // stays in effect.
	                levelColor = Color.parseColor(color);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	        return levelColor;
	    }
	
	/**
	 * Like getLevelColor this expects a band, and raises 0 or below to 1 so the index is never
	 * negative.
	 */
	public int getLevelIconRes(int level) {
	    if(level < 1){
            level = 1;
        }
       return  consumeLevelIcons[level-1];
    }
	public void applyConsumeLevel(ConsumeLevelModel consumeLevelMode, TextView levelView, int levelTextSize, int levelPaddingLeft, int levelPaddingRight) {
	    if(levelView == null){
	        return;
	    }
	    
	    // Clamps imageLevel into 1 to maxConsumeLevel by writing into the caller's model, so the
	    // caller sees the clamped value afterwards.
	    if(consumeLevelMode.imageLevel <1 ){
	        consumeLevelMode.imageLevel = 1;
	    }
	    if(consumeLevelMode.imageLevel > maxConsumeLevel){
	        consumeLevelMode.imageLevel =maxConsumeLevel;
	    }
		// The server-supplied levelColor string takes precedence over the band colour. For
		// example, level 90 falls in band 8, giving crown three's colour unless the string parses.
		int levelColor = getLevelColor(consumeLevelMode.levelColor, getConsumeLevelBand(consumeLevelMode.level));

		setLevelIcon(consumeLevelMode, levelView);

		// 设置背景和等级图标
		levelView.setBackground(createDefaultRoundedBackground(levelColor));

		// 设置等级文字
		levelView.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.white));
		// The text shows the raw level, not the band, so level 90 displays "90" next to the crown
		// icon.
		levelView.setText(String.valueOf(consumeLevelMode.level));

		levelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, levelTextSize);
		// Padding is given in dp and converted here; top and bottom padding are forced to 0,
		// replacing any padding set in the layout.
		levelView.setPadding(Methods.dpToPx(levelPaddingLeft), 0
				, Methods.dpToPx(levelPaddingRight), 0);

		levelView.setVisibility(View.VISIBLE);
	}

	 /**
     * 设置用户等级信息的控件属性
     * 
     */
    public void setRankWealthLevel(int step, int level, TextView wealthLevelTextView) {
        // Rank-list variant; unlike setWealthLevel, its apply method leaves the view untouched
        // when level is 0.
        applyRankWealthLevel(step, level, wealthLevelTextView, View.GONE);
    }
    
    /**
     * 设置用户等级信息的控件属性
     * 
     */
    @SuppressLint("NewApi")
	public void applyRankWealthLevel(int step, int level, TextView wealthLevelTextView, int hiddenVisibility){
        Log.e("ProfileIconUtils", "setRankListWealthLevelBackground: " + step + ",," + level);
        // The log line runs before the null check, so it is written even when no view is passed.
        if(wealthLevelTextView == null){
            return;
        }
        
        int[] levelColors = { R.color.discover_popularity_first_level_background,
                R.color.discover_popularity_second_level_background,
                R.color.discover_popularity_third_level_background,
                R.color.discover_popularity_fourth_level_background, 
                R.color.discover_popularity_fifth_level_background, 
                R.color.discover_popularity_sixth_level_background,
                R.color.discover_popularity_seventh_level_background,
                R.color.discover_popularity_eightth_level_background,
                R.color.discover_popularity_nineth_level_background,
                R.color.discover_popularity_tenth_level_background,
                R.color.discover_popularity_eleventh_level_background,
                R.color.discover_popularity_twelve_level_background };

        // An early return here keeps whatever the view showed before, such as a recycled list
        // row's old level; callers must hide the view themselves for level 0.
        if (level == 0) {
            return;
        }

        // Band lookups index both tables at band minus one; for example, level 83 falls in band 7,
        // so it takes the seventh colour and the fifth_one icon.
        int levelColor = levelColors[getWealthLevelBand(level)-1];
        int levelIconRes = wealthLevelIcons[getWealthLevelBand(level)-1];
        Drawable wealthLevelIcon = RenrenApplication.getContext().getResources().getDrawable(levelIconRes);

        // 设置part背景
        wealthLevelTextView.setBackground(createRoundedBackgroundFromResource(levelColor));
        // 设置文字
        wealthLevelTextView.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.white));
        wealthLevelTextView.setText(String.valueOf(level));
        wealthLevelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultLevelTextSize);
        int levelPaddingLeft = Methods.dpToPx(1);
        int levelPaddingRight =Methods.dpToPx(4);
        wealthLevelTextView.setPadding(levelPaddingLeft, 0, levelPaddingRight, 0);
        
        wealthLevelTextView.setCompoundDrawablesWithIntrinsicBounds(wealthLevelIcon, null, null, null);
        wealthLevelTextView.setVisibility(View.VISIBLE);
    }
    
    /** 财富等级(内置等级图标) */
	public void showWealthLevel(int step, int level, TextView wealthLevelTextView) {
		setWealthLevel(step, level, wealthLevelTextView);
	}

	/** 财富等级，图标由调用方按url另行加载：已加载到的url图标保留，内置图标不显示 */
	public void showWealthLevelWithUrlIcon(int step, int level, TextView wealthLevelTextView) {
		if (wealthLevelTextView == null) {
			return;
		}
		// Index 0 of getCompoundDrawables is the left drawable, which the caller may have loaded
		// from a URL; it is saved before setWealthLevel overwrites it with the built-in icon.
		Drawable urlIcon = wealthLevelTextView.getCompoundDrawables()[0];
		setWealthLevel(step, level, wealthLevelTextView);
		// Restores the saved drawable using its existing bounds rather than intrinsic bounds. If
		// nothing had been loaded yet, the saved value is null, so the built-in icon is removed
		// and no icon shows.
		wealthLevelTextView.setCompoundDrawables(urlIcon, null, null, null);
	}

    /**
     * 设置用户等级信息的控件属性
     * 
     */
	public void setWealthLevel(int step, int level, TextView wealthLevelTextView) {
        // Unlike applyRankWealthLevel, this path always shows the view, even for level 0.
        applyWealthLevel(step, level, wealthLevelTextView, View.GONE);
    }
    
    /**
     * 设置用户等级信息的控件属性
     * 
     */
    @SuppressLint("NewApi")
	public void applyWealthLevel(int step, int level, TextView wealthLevelTextView, int hiddenVisibility){
        if(wealthLevelTextView == null){
            return;
        }

        
        int[] levelColors = { R.color.discover_popularity_first_level_background,
                R.color.discover_popularity_second_level_background,
                R.color.discover_popularity_third_level_background,
                R.color.discover_popularity_fourth_level_background, 
                R.color.discover_popularity_fifth_level_background, 
                R.color.discover_popularity_sixth_level_background,
                R.color.discover_popularity_seventh_level_background,
                R.color.discover_popularity_eightth_level_background,
                R.color.discover_popularity_nineth_level_background,
                R.color.discover_popularity_tenth_level_background,
                R.color.discover_popularity_eleventh_level_background,
                R.color.discover_popularity_twelve_level_background };
        
      // A step below 1 replaces the level with 1, so both the band and the displayed text become 1
      // no matter what level was passed.
      if (step < 1) {
            level = 1;
          }
        
	        int levelColor = levelColors[getWealthLevelBand(level)-1];
	        
	        int levelIconRes = wealthLevelIcons[getWealthLevelBand(level)-1];
	        Drawable wealthLevelIcon = RenrenApplication.getContext().getResources().getDrawable(levelIconRes);
	
	        // 设置part背景
	        wealthLevelTextView.setBackground(createRoundedBackgroundFromResource(levelColor));
	        // 设置文字
	        wealthLevelTextView.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.white));
	        // Displays the possibly replaced level, not the band; for example, step 2 with level
	        // 55 shows "55" with band 4's icon and colour.
	        wealthLevelTextView.setText(String.valueOf(level));

	        wealthLevelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultLevelTextSize);
	        
	        
	        int levelPaddingLeft = Methods.dpToPx(1);
	        int levelPaddingRight =Methods.dpToPx(4);
	        wealthLevelTextView.setPadding(levelPaddingLeft, 0, levelPaddingRight, 0);
	        
	        wealthLevelTextView.setCompoundDrawablesWithIntrinsicBounds(wealthLevelIcon, null, null, null);
	        wealthLevelTextView.setVisibility(View.VISIBLE);

    }

    public void setRedStarIcon(ImageView imageView, boolean isTalent,boolean isAnchor) {
       
    	// Anchor takes precedence over talent, so both flags true shows the anchor badge. The icon
    	// is set as the view's background, not its image source.
    	if (isAnchor) {
    		 imageView.setVisibility(View.VISIBLE);
    		 imageView.setBackgroundResource(R.drawable.common_vj_icon_44_44);
		} else if(isTalent){
			imageView.setBackgroundResource(R.drawable.common_s_icon_44_44);
			imageView.setVisibility(View.VISIBLE);
		}else{
			imageView.setVisibility(View.GONE);
		}
    }
    
    
    public void setProfileRedStarIcon(ImageView imageView, boolean isTalent,boolean isAnchor) {
        
      // Same precedence as setRedStarIcon but with the larger profile-page badges.
      if (isAnchor) {
    		 imageView.setVisibility(View.VISIBLE);
    		 imageView.setBackgroundResource(R.drawable.profile_vj);
		} else if(isTalent){
			imageView.setBackgroundResource(R.drawable.profile_s);
			imageView.setVisibility(View.VISIBLE);
		}else{
			imageView.setVisibility(View.GONE);
		}
    }

    /**
     * Holder class for the singleton; its field is built when the class is first loaded by
     * getInstance.
     */
    private static class SingletonCreator {
		private final static ProfileIconUtils instance = new ProfileIconUtils();
	}
    
    // consume
    private int getConsumeLevelBand(int level){
        // Maps a raw consume level to a band from 1 to 12 through fixed ranges, for example 1 to
        // 25 gives 1, 26 to 50 gives 2 and 111 to 120 gives 12. A level matching no range keeps
        // band 0, which callers raise to 1.
        int band =0;
        // The outer test catches levels below 1 and above 25; only the 1 to 25 range reaches the
        // else branch and gets band 1.
        if(level<1 || level > 25){
            if(level>=26 && level<=50){
                band = 2;
            }else if(level>=51 && level<=58){
                band = 3;
            }else if(level>=59 && level<=67){  
                band = 4;
            }else if(level>=68 && level<=75){  
                band = 5;
            }else if(level>=76 && level<=81){
                band = 6;
            }else if(level>=82 && level<=87){  
                band = 7;
            }else if(level>=88 && level<=92){  
                band = 8;
            }else if(level>=93 && level<=96){  
                band = 9;
            }else if(level>=97 && level<=100){  
                band = 10;
            }else if(level>=101 && level<=110){
                band = 11;
            }else if(level>=111 && level<=120){
                band = 12;
            }
            
        }else{
            band = 1;
        }
        return band;
    }
    
    //wealth
    private int getWealthLevelBand(int level){
        // The starting value makes levels above 120 fall back to the top band and anything else
        // unmatched, including levels below 1, fall back to band 1, so the result is always a
        // valid index plus one.
        int band = level > 120 ? maxWealthLevel : 1;
        // Wealth ranges are narrower than consume ranges above 25: for example, level 45 is wealth
        // band 3 but consume band 2, and level 83 is wealth band 7 but consume band 7 only by
        // coincidence of range.
        if(level<1 || level > 25){
            if(level>=26 && level<=40){
                band = 2;
            }else if(level>=41 && level<=50){
                band = 3;
            }else if(level>=51 && level<=60){  
                band = 4;
            }else if(level>=61 && level<=70){  
                band = 5;
            }else if(level>=71 && level<=80){
                band = 6;
            }else if(level>=81 && level<=85){  
                band = 7;
            }else if(level>=86 && level<=90){  
                band = 8;
            }else if(level>=91 && level<=95){  
                band = 9;
            }else if(level>=96 && level<=100){  
                band = 10;
            }else if(level>=101 && level<=110){
                band = 11;
            }else if(level>=111 && level<=120){
                band = 12;
            }
            
        }else{
            band = 1;
        }
        return band;
    }

}
