/*
 * A title-bar LinearLayout that renders a BaseFlipperHead$Mode. setMode copies the mode's texts,
 * icons and visibility flags into child views found in onFinishInflate, choosing side views by
 * mode type. Its fragment overloads also read the FlipperHeadMenu and BackTop annotations on the
 * fragment's class and wire a popup menu and a back-top icon that call fragment methods by name
 * through reflection. Internal click listeners forward to whatever mode is current.
 * dispatchTouchEvent, together with EnableDispatchHandler, swallows further touches for 200 ms
 * after a press on the title area.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.utils.Methods;

import java.lang.reflect.InvocationTargetException;

public final class BaseFlipperHead extends LinearLayout {
    /**
     * Built once in the static block with type 0; it is the mode before any setMode call and the
     * mode reset goes back to.
     */
    private static BaseFlipperHead$Mode DEFAULT_MODE;
    FlipperHeadButton mLeftButton;
    ImageView mLeftIcon1;
    ImageView mLeftIcon2;
    ImageView mLeftIcon3;
    BaseFlipperHead$Mode mMode;
    FlipperHeadButton mRightButton;
    LinearLayout mTitleClickable;
    
    /**
     * When the show animation ends, the menu icon is set GONE; HideAnimListener does the reverse
     * when its own animation ends.
     */
    class ShowAnimListener implements Animation.AnimationListener {
        ShowAnimListener() {
        }

        public void onAnimationEnd(Animation animation) {
        	BaseFlipperHead.this.mMenuIcon.setVisibility(View.GONE);
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    }

    class HideAnimListener implements Animation.AnimationListener {
        HideAnimListener() {
        }

        public void onAnimationEnd(Animation animation) {
        	BaseFlipperHead.this.mMenuIcon.setVisibility(View.VISIBLE);
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    }
    
	private static final String TAG = "BaseFlipperHead";
	    private static int sSecondMode;
	    private static int sCounter;
	    private static int sDefaultMode;
	    private static int sFlagState;
	    private static int sLastMode;
	    private static int sThirdMode;
	    ImageView mArrowIcon;
	    private ImageView mBackIcon;
	    private ImageView mBackTopIcon;
	    LinearLayout mBottomBar;
	    private AlphaAnimation mHideAnim;
	    private android.view.View.OnClickListener mLeftClickListener;
	    private LinearLayout mMenuBar;
	    ImageView mMenuIcon;
	    private ListView mMenuList;
	    private int mMenuWidth;
	    private OnClickListener mRightClickListener;
	    private ImageView mSecondIcon;
	    private AlphaAnimation mShowAnim;
	    private OnClickListener mTitleClickListener;
	    private FrameLayout mTitleContainer;
	    private LinearLayout mExtraLayout;
	    private TextView mTitleView;
	    PopupWindow mMenuPopup;
	    /**
	     * Popup width in pixels, also used to right-align the popup under the bar.
	     */
	    final int mPopupWidth;
	    private static final int MSG_ENABLE_DISPATCH = 1000;
	    /**
	     * Package-private so EnableDispatchHandler can clear it; while it is true,
	     * dispatchTouchEvent consumes every event except up and cancel.
	     */
	    boolean mDispatching;
	    private boolean mFinishWithAnim;
	    private final BaseFlipperHead$EnableDispatchHandler mDispatchHandler;
	    /**
	     * Reused for each down event's hit test instead of allocating a new Rect.
	     */
	    private Rect mHitRect;
	    private int mState;
    static {
        sSecondMode = 1;
        sThirdMode = 2;
        sFlagState = 0;
        sDefaultMode = sSecondMode;
        sCounter = 0;
        sLastMode = 0;
        // When assertions are on, build checks this type; 0 is accepted, so loading the class does
        // not throw.
        DEFAULT_MODE = new BaseFlipperHead$ModeBuilder().setType(0).build();
    }

    public BaseFlipperHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gives the click listeners below a non-null mode even before the first setMode.
        this.mMode = DEFAULT_MODE;
        this.mDispatching = false;
        this.mHitRect = new Rect();
        this.mDispatchHandler = new BaseFlipperHead$EnableDispatchHandler(this);
        this.mMenuWidth = (int) getResources().getDimension(2131230737);
        // Adding 0.5 before the int cast rounds to the nearest pixel: 150.6 becomes 151 rather
        // than 150.
        this.mPopupWidth = (int) (getResources().getDimension(2131230744) + 0.5);
        this.mShowAnim = (AlphaAnimation) AnimationUtils.loadAnimation(context, 2130968581);
        // The explicit 150 ms durations replace whatever duration the loaded animation resources
        // specify.
        this.mShowAnim.setDuration(150);
        this.mHideAnim = (AlphaAnimation) AnimationUtils.loadAnimation(context, 2130968582);
        this.mHideAnim.setDuration(150);
        this.mShowAnim.setAnimationListener(new ShowAnimListener());
        this.mHideAnim.setAnimationListener(new HideAnimListener());
        // The three listeners read mMode at click time, so they follow whichever mode is current
        // without being rebound; after forwarding, each sets its view's selected state from the
        // mode's matching flag.
        this.mLeftClickListener = new OnClickListener() {
            public void onClick(View v) {
                if (BaseFlipperHead.this.mMode.leftClickListener != null) {
                	BaseFlipperHead.this.mMode.leftClickListener.onClick(v);
                }
                if (BaseFlipperHead.this.mMode.leftSelected) {
                	BaseFlipperHead.this.mLeftButton.setSelected(true);
                } else {
                	BaseFlipperHead.this.mLeftButton.setSelected(false);
                }
            }
        };
        this.mRightClickListener = new OnClickListener() {
            public void onClick(View v) {
                if (BaseFlipperHead.this.mMode.rightClickListener != null) {
                	BaseFlipperHead.this.mMode.rightClickListener.onClick(v);
                }
                if (BaseFlipperHead.this.mMode.rightSelected) {
                	BaseFlipperHead.this.mRightButton.setSelected(true);
                } else {
                	BaseFlipperHead.this.mRightButton.setSelected(false);
                }
            }
        };
        this.mTitleClickListener = new OnClickListener() {
            public void onClick(View v) {
                if (BaseFlipperHead.this.mMode.titleClickListener != null) {
                	BaseFlipperHead.this.mMode.titleClickListener.onClick(v);
                }
                if (BaseFlipperHead.this.mMode.titleSelected) {
                	BaseFlipperHead.this.mTitleClickable.setSelected(true);
                } else {
                	BaseFlipperHead.this.mTitleClickable.setSelected(false);
                }
            }
        };
    }

    private boolean getFinishWithAnim() {
        return this.mFinishWithAnim;
    }

    /**
     * Gives the title whatever width the visible side views do not take, less 18 dp. For example,
     * a 720 px bar with a 96 px back icon, a visible 120 px right button and a 40 px arrow, taking
     * 18 dp as 36 px, gives 720 - 96 - 120 - 40 - 36 = 428. Nothing changes while the back icon is
     * INVISIBLE; a GONE back icon still has its width subtracted.
     */
    final void updateTitleMaxWidth() {
        int w = getWidth();
        if (this.mBackIcon.getVisibility() != View.INVISIBLE) {
            w -= this.mBackIcon.getWidth();
            if (this.mLeftIcon3.getVisibility() == View.VISIBLE) {
                w -= this.mLeftIcon3.getWidth();
            }
            if (this.mLeftIcon1.getVisibility() == View.VISIBLE) {
                w -= this.mLeftIcon1.getWidth();
            }
            if (this.mLeftIcon2.getVisibility() == View.VISIBLE) {
                w -= this.mLeftIcon2.getWidth();
            }
            if (this.mLeftButton.getVisibility() == View.VISIBLE) {
                w -= this.mLeftButton.getWidth();
            }
            if (this.mRightButton.getVisibility() == View.VISIBLE) {
                w -= this.mRightButton.getWidth();
            }
            if (this.mMenuIcon.getVisibility() == View.VISIBLE) {
                w -= this.mMenuIcon.getWidth();
            }
            if (this.mArrowIcon.getVisibility() == View.VISIBLE) {
                w -= this.mArrowIcon.getWidth();
            }
            this.mTitleView.setMaxWidth(w - Methods.dpToPx(18));
        }
    }

    final void onMenuIndexChanged(int mode) {
    }

    /** 回到默认的标题栏: 默认模式、无选中、收起菜单 */
    public final void reset() {
        // setMode does not touch selected states, so they must be cleared here separately.
        clearSelected();
        hideMenuBar();
        setMode(DEFAULT_MODE);
    }

    public final void clearSelected() {
    	this.mTitleClickable.setSelected(false);
    	this.mLeftButton.setSelected(false);
    	this.mRightButton.setSelected(false);
    }

    public final void hideMenuBar() {
    	this.mMenuBar.setVisibility(View.INVISIBLE);
    }

    public final void hideAllViews() {
        // Posted, so the views change after the current message. The side views become INVISIBLE
        // and keep their space, while the bottom bar becomes GONE.
        post(new Runnable() {
            public void run() {
            	BaseFlipperHead.this.mLeftButton.setVisibility(View.INVISIBLE);
            	BaseFlipperHead.this.mRightButton.setVisibility(View.INVISIBLE);
            	BaseFlipperHead.this.mLeftIcon3.setVisibility(View.INVISIBLE);
            	BaseFlipperHead.this.mLeftIcon2.setVisibility(View.INVISIBLE);
            	BaseFlipperHead.this.mLeftIcon1.setVisibility(View.INVISIBLE);
            	BaseFlipperHead.this.mTitleClickable.setVisibility(View.INVISIBLE);
            	BaseFlipperHead.this.mMenuIcon.setVisibility(View.INVISIBLE);
            	BaseFlipperHead.this.mBottomBar.setVisibility(View.GONE);
            }
        });
    }

    public final void showMenuBar() {
    	this.mMenuBar.setVisibility(View.VISIBLE);
        mTitleClickable.setVisibility(View.VISIBLE);
    }

    public final boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Masking with ACTION_MASK drops the pointer index bits so only the action code is compared.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // Up and cancel always pass through, as does everything while mDispatching is false; once
        // it is set, every other event is consumed here and never reaches the children until the
        // handler clears the flag.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP || !this.mDispatching) {
            if (action == MotionEvent.ACTION_DOWN) {
                // The title's hit rect, in its parent's coordinates, is shifted right by the back
                // icon's width before the test; a rect spanning 0..200 with a 48 px back icon
                // tests x from 48 to 248.
                this.mTitleClickable.getHitRect(this.mHitRect);
                this.mHitRect.offset(this.mBackIcon.getWidth(), 0);
                if (this.mHitRect.contains(x, y)) {
                	this.mDispatching = true;
                	// Removing any pending message first restarts the window, so the flag clears
                	// 200 ms after the latest down event on the title.
                	this.mDispatchHandler.removeMessages(MSG_ENABLE_DISPATCH);
                	this.mDispatchHandler.sendMessageDelayed(this.mDispatchHandler.obtainMessage(MSG_ENABLE_DISPATCH), 200);
                    return super.dispatchTouchEvent(ev);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    public final void showAllViews() {
        // Mirrors setMode's handling of the title and arrow, then re-shows side views by mode
        // type. It only turns views on, so buttons whose flags are false stay as they are, and the
        // bottom bar hidden by hideAllViews is not restored here.
        post(new Runnable() {
            public void run() {
            	BaseFlipperHead.this.mTitleClickable.setVisibility(View.VISIBLE);
                if (BaseFlipperHead.this.mMode.titleClickListener == null) {
                	BaseFlipperHead.this.mTitleClickable.setBackgroundColor(16777215);
                	BaseFlipperHead.this.mTitleClickable.setClickable(false);
                	BaseFlipperHead.this.mArrowIcon.setVisibility(View.GONE);
                } else {
                	BaseFlipperHead.this.mTitleClickable.setBackgroundResource(2130837827);
                	BaseFlipperHead.this.mTitleClickable.setClickable(true);
                    if (BaseFlipperHead.this.mMode.menuVisible) {
                    	BaseFlipperHead.this.mArrowIcon.setVisibility(View.VISIBLE);
                    } else {
                    	BaseFlipperHead.this.mArrowIcon.setVisibility(View.GONE);
                    }
                }
                // A popup exists only after setMode was called with a fragment whose class carries
                // a FlipperHeadMenu giving at least one title and one method.
                if (BaseFlipperHead.this.mMenuPopup != null) {
                	BaseFlipperHead.this.mMenuIcon.setVisibility(View.VISIBLE);
                }
                if (BaseFlipperHead.this.mMode.type == 0) {
                	BaseFlipperHead.this.mLeftIcon3.setVisibility(View.VISIBLE);
                	BaseFlipperHead.this.mLeftIcon2.setVisibility(View.VISIBLE);
                	BaseFlipperHead.this.mLeftIcon1.setVisibility(View.VISIBLE);
                } else {
                    if (BaseFlipperHead.this.mMode.leftVisible) {
                    	BaseFlipperHead.this.mLeftButton.setVisibility(View.VISIBLE);
                    }
                    if (BaseFlipperHead.this.mMode.rightVisible) {
                    	BaseFlipperHead.this.mRightButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Returns the live Mode: changing its fields affects the click listeners at once, but the
     * views only on the next setMode.
     */
    public final BaseFlipperHead$Mode getMode() {
        return this.mMode;
    }

    /**
     * Puts the title back as the current mode has it, e.g. after a popup opened from the title
     * closes: the title area unselected and the mode's title text shown.
     */
    public final void resetTitle() {
        this.mTitleClickable.setSelected(false);
        if (this.mMode.titleText != null) {
            this.mTitleView.setText(this.mMode.titleText);
        } else if (this.mMode.title != null) {
            this.mTitleView.setText(this.mMode.title);
        }
    }

    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.mMenuPopup != null && this.mMenuPopup.isShowing()) {
            this.mMenuPopup.dismiss();
        }
        // Posted so that widths are measured after the new configuration has gone through layout.
        post(new Runnable() {
            public void run() {
            	BaseFlipperHead.this.updateTitleMaxWidth();
            }
        });
    }

    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    protected final void onFinishInflate() {
    	// Every child view field is null until this runs, so setMode, clearSelected and the other
    	// view methods must not be called before inflation finishes.
    	this.mMenuBar = (LinearLayout) findViewById(2131427463);
    	this.mBackIcon = (ImageView) findViewById(2131427436);
    	this.mSecondIcon = (ImageView) findViewById(2131427462);
    	this.mTitleContainer = (FrameLayout) findViewById(2131427460);
    	this.mLeftIcon1 = (ImageView) findViewById(2131427471);
    	this.mLeftIcon3 = (ImageView) findViewById(2131427469);
    	this.mLeftIcon2 = (ImageView) findViewById(2131427470);
    	this.mLeftButton = (FlipperHeadButton) findViewById(2131427472);
    	this.mRightButton = (FlipperHeadButton) findViewById(2131427473);
    	this.mTitleView = (TextView) findViewById(2131427465);
    	this.mTitleClickable = (LinearLayout) findViewById(2131427464);
    	this.mArrowIcon = (ImageView) findViewById(2131427466);
    	this.mMenuIcon = (ImageView) findViewById(2131427474);
    	this.mBackTopIcon = (ImageView) findViewById(2131427468);
    	this.mLeftButton.setOnClickListener(this.mLeftClickListener);
    	this.mRightButton.setOnClickListener(this.mRightClickListener);
    	this.mTitleClickable.setOnClickListener(this.mTitleClickListener);
    	this.mExtraLayout = (LinearLayout) findViewById(2131427475);
    	this.mBottomBar = (LinearLayout) findViewById(2131427467);
    }

    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.mMenuWidth = (int) getResources().getDimension(2131230737);
        // 1073741824 is MeasureSpec.EXACTLY, so the bar's height is forced to the dimension just
        // re-read into mMenuWidth, while the parent's width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.mMenuWidth, 1073741824));
    }

    public final void setIsFinishActivityWithAnim(boolean isFinish) {
        this.mFinishWithAnim = isFinish;
    }

    public final void setMode(BaseFlipperHead$Mode mode) {
        // A null mode is ignored and the current one is kept.
        if (mode != null) {
            this.mMode = mode;
            // Without a title listener, the title area becomes unclickable and the arrow is
            // hidden; with one, the arrow still depends on menuVisible.
            if (this.mMode.titleClickListener == null) {
            	this.mTitleClickable.setBackgroundColor(16777215);
            	this.mTitleClickable.setClickable(false);
            	this.mArrowIcon.setVisibility(View.GONE);
                 
            } else {
            	this.mTitleClickable.setBackgroundResource(2130837827);
            	this.mTitleClickable.setClickable(true);
                if (this.mMode.menuVisible) {
                	this.mArrowIcon.setVisibility(View.VISIBLE);
                } else {
                	this.mArrowIcon.setVisibility(View.GONE);
                }
            }
            // Text wins over icon; when both are null, the button keeps whatever it showed under
            // the previous mode.
            if (this.mMode.leftText != null) {
            	this.mLeftButton.setText(this.mMode.leftText);
            } else if (this.mMode.leftIcon != null) {
            	this.mLeftButton.setImageDrawable(this.mMode.leftIcon);
            }
            if (this.mMode.rightText != null) {
            	this.mRightButton.setText(this.mMode.rightText);
            } else if (this.mMode.rightIcon != null) {
            	this.mRightButton.setImageDrawable(this.mMode.rightIcon);
            }
            String logstr;
            // titleText wins over title; when both are null, the previous title text stays.
            if (this.mMode.titleText != null) {
            	logstr = "8888" + mode.titleText;
            	this.mTitleView.setText(this.mMode.titleText);
            } else if (this.mMode.title != null) {
                logstr ="0000" + this.mMode.title;
                this.mTitleView.setText(this.mMode.title);
            }
            // The back icon, the second icon and the title container are shown or hidden together.
            if (this.mMode.backVisible) {
            	this.mBackIcon.setVisibility(View.VISIBLE);
            	this.mSecondIcon.setVisibility(View.VISIBLE);
            	this.mTitleContainer.setVisibility(View.VISIBLE);
            } else {
            	this.mBackIcon.setVisibility(View.GONE);
            	this.mSecondIcon.setVisibility(View.GONE);
            	this.mTitleContainer.setVisibility(View.GONE);
            }
            // menuEnabled drives the extra layout, and extraVisible drives the bottom bar.
            if (this.mMode.menuEnabled) {
            	this.mExtraLayout.setVisibility(View.VISIBLE);
            } else {
            	this.mExtraLayout.setVisibility(View.GONE);
            }
            if (this.mMode.extraVisible) {
            	this.mBottomBar.setVisibility(View.VISIBLE);
            } else {
            	this.mBottomBar.setVisibility(View.GONE);
            }
            // Type 0 shows the three left icons and hides both buttons; type 1 hides the icons and
            // shows each button by its flag; any other type leaves these views as they were.
            switch (this.mMode.type) {
                case 0:
                	this.mLeftIcon3.setVisibility(View.VISIBLE);
                	this.mLeftIcon1.setVisibility(View.VISIBLE);
                	this.mLeftIcon2.setVisibility(View.VISIBLE);
                	this.mLeftButton.setVisibility(View.GONE);
                	this.mRightButton.setVisibility(View.GONE);
                    break;
                case 1:
                	this.mLeftIcon3.setVisibility(View.GONE);
                	this.mLeftIcon1.setVisibility(View.GONE);
                	this.mLeftIcon2.setVisibility(View.GONE);
                    if (this.mMode.leftVisible) {
                    	this.mLeftButton.setVisibility(View.VISIBLE);
                    } else {
                    	this.mLeftButton.setVisibility(View.GONE);
                    }
                    if (this.mMode.rightVisible) {
                    	this.mRightButton.setVisibility(View.VISIBLE);
                    } else {
                    	this.mRightButton.setVisibility(View.GONE);
                    }
                default:
                    break;
            }
            // Deferred the same way as in onConfigurationChanged, since the visibilities just set
            // have not been laid out yet.
            post(new Runnable() {
                public void run() {
                	BaseFlipperHead.this.updateTitleMaxWidth();
                }
            });
        }
    }

    public final void setMode(BaseFlipperHead$Mode mode, final BaseFragment fragment) {
        // fragment must be non-null here; setMode(BaseFragment) is the overload that checks for
        // null.
        final Class clazz = fragment.getClass();
        FlipperHeadMenu menu = (FlipperHeadMenu) clazz.getAnnotation(FlipperHeadMenu.class);
        // menuTitles is used when non-empty, otherwise titleIds; likewise menuMethods is used
        // before methodNames.
        int[] titles = menu == null ? null : (menu.menuTitles().length > 0 ? menu.menuTitles() : menu.titleIds());
        String[] methods = menu == null ? null : (menu.menuMethods().length > 0 ? menu.menuMethods() : menu.methodNames());
        // The menu is built only when the annotation exists and gives at least one title and at
        // least one method name.
        if (!(menu == null || titles.length == 0 || methods.length == 0)) {
        	this.mMenuIcon.setVisibility(View.VISIBLE);
            int[] menus = titles;
            String[] menuNames = new String[menus.length];
            for (int i = 0; i < menus.length; i++) {
                menuNames[i] = getResources().getString(menus[i]);
            }
            final String[] subMethods = methods;
            // Titles and method names pair up by index, so for example three titles with two names
            // throw; the titles have already been resolved to strings when this check runs.
            if (menus.length != subMethods.length) {
                throw new RuntimeException("the menu length is inconsistent");
            }
            // The ListView is created once and kept across calls; only its adapter and item
            // listener are replaced each time.
            if (this.mMenuList == null) {
                this.mMenuList = new ListView(getContext());
                this.mMenuList.setScrollingCacheEnabled(false);
                this.mMenuList.setDivider(getResources().getDrawable(2130837817));
            }
            this.mMenuList.setAdapter(new ArrayAdapter(getContext(), 2130903171, menuNames));
            this.mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The popup closes before the method runs. getMethod finds only public
                        // no-argument methods, inherited ones included; a missing, failing or
                        // inaccessible method is just logged.
                        if (BaseFlipperHead.this.mMenuPopup != null) {
                        	BaseFlipperHead.this.mMenuPopup.dismiss();
                        }
                        // Menu entries call the fragment method with the matching name
                        clazz.getMethod(subMethods[position]).invoke(fragment);
                    } catch (NoSuchMethodException e) {
                        Log.w(BaseFlipperHead.TAG, e);
                    } catch (InvocationTargetException e2) {
                        Log.w(BaseFlipperHead.TAG, e2);
                    } catch (IllegalAccessException e3) {
                        Log.w(BaseFlipperHead.TAG, e3);
                    }
                }
            });
            // The popup wraps mMenuList, so reusing it on later calls shows the new adapter's
            // items.
            if (this.mMenuPopup == null) {
                // WRAP_CONTENT, so the popup height follows the number of items.
                this.mMenuPopup = new PopupWindow(this.mMenuList, this.mPopupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.mMenuPopup.setFocusable(true);
                this.mMenuPopup.setBackgroundDrawable(getResources().getDrawable(2130837818));
                this.mMenuPopup.setOutsideTouchable(true);
            }
            this.mMenuIcon.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                	// The x offset right-aligns the popup with the bar: a 720 px bar and a 300 px
                	// popup give 420. The negative y offset raises the popup by 3 dp.
                	BaseFlipperHead.this.mMenuPopup.showAsDropDown(BaseFlipperHead.this, BaseFlipperHead.this.getWidth() - BaseFlipperHead.this.mPopupWidth, -Methods.dpToPx(3));
                }
            });
        } else {
        	// Dropping the popup also keeps showAllViews from bringing the menu icon back.
        	this.mMenuIcon.setVisibility(View.GONE);
            this.mMenuPopup = null;
        }
        BackTop backTop = (BackTop) clazz.getAnnotation(BackTop.class);
        if (backTop != null) {
            final BackTop backTop2 = backTop;
            this.mBackTopIcon.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    try {
                        // legacyMethod wins when it is non-empty, otherwise method is used; any
                        // exception, including a missing method, is only logged.
                        clazz.getMethod(backTop2.legacyMethod().length() > 0 ? backTop2.legacyMethod() : backTop2.method()).invoke(fragment);
                    } catch (Exception e) {
                        Log.w(BaseFlipperHead.TAG, e);
                    }
                }
            });
        } else {
        	// Cleared so that a back-top handler set for a previous fragment does not stay
        	// attached.
        	this.mBackTopIcon.setOnClickListener(null);
        }
        // The plain setMode runs last, after the menu and back-top wiring.
        setMode(mode);
    }

    /**
     * A null fragment does nothing; if the fragment's getMode returns null, its getDefaultMode is
     * used instead.
     */
    public final void setMode(BaseFragment fragment) {
        if (fragment != null) {
            BaseFlipperHead$Mode mode = fragment.getMode();
            if (mode == null) {
                mode = fragment.getDefaultMode();
            }
            setMode(mode, fragment);
        }
    }
}
