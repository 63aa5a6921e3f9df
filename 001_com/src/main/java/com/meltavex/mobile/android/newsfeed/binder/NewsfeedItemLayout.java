/*
 * Draws a newsfeed row's decorations on top of its children and turns taps on a floating icon into
 * like or follow actions. The bound NewsfeedViewBinder supplies the current event, the like touch
 * listener and the follow button. drawDecorations paints a top divider strip and places
 * highlightDrawable near the bottom of the third or fourth child. The bounds it sets there are
 * what both touch handlers hit-test, so the icon must have been drawn before taps on it can match.
 * onInterceptTouchEvent claims a press that lands on the icon, and onTouchEvent then fires the
 * action only if the release comes quickly.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.NewsFeedSkinManager;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class NewsfeedItemLayout extends LinearLayout {

    private Paint borderPaint = new Paint();

    /**
     * Stateful icon drawn over the row. While it is null, nothing is drawn for it and no tap can
     * match it; its bounds also serve as the tap target.
     */
    protected StateListDrawable highlightDrawable;

    private Paint dividerPaint = new Paint();
    /**
     * Reused on every draw so that drawing allocates no new rectangle.
     */
    private RectF dividerRect = new RectF();

    /**
     * Source of currentEvent, likeTouchListener and focusButton. While it is null, the icon is
     * neither drawn nor tappable.
     */
    private NewsfeedViewBinder newsfeedViewBinder;

    /**
     * When true, the divider strip, the icon and the icon tap handling are all skipped.
     */
    private boolean fromComment = false;
    /**
     * Written on ACTION_DOWN in onTouchEvent and compared on ACTION_UP to measure how long the
     * press lasted.
     */
    private long lastTouchTime;
    private boolean fromNewsfeedWithoutLoginFragment = false;
    private boolean mutiImageNewsfeed = false;

    /**
     * The border paint is a 1px stroke in the border color. The divider paint starts from the skin
     * manager's current dividerColor, and the view registers itself with that manager.
     */
    public NewsfeedItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        borderPaint.setColor(RenrenApplication.getContext().getResources()
                .getColor(R.color.newsfeed_item_border));

        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(NewsFeedSkinManager.getInstance().dividerColor);

        NewsFeedSkinManager.getInstance().registerView(this);
    }

    /**
     * The top strip is drawn only when the top padding is exactly 10dp, so that padding value acts
     * as the switch for it. The strip covers the full width plus one pixel and is 10dp tall.
     */
    private void drawDecorations(Canvas canvas) {
        // top divider strip
        if (!fromComment && getPaddingTop() == Methods.dpToPx(10)) {
            dividerRect.left = 0;
            dividerRect.top = 0;
            dividerRect.right = getWidth() + 1;
            dividerRect.bottom = Methods.dpToPx(10);

            canvas.drawRect(dividerRect, dividerPaint);
        }

        // Requiring at least five children guarantees that getChildAt(2) and getChildAt(3), read
        // below, exist.
        if (!fromComment && getChildCount() >= 5 && newsfeedViewBinder != null) {
            // Feed types 1620, 1621, 1622, 150 and 157 get no icon. Both touch handlers exclude
            // the same five ids, so any change here must be made there too.
            if (newsfeedViewBinder.currentEvent.getFeedTypeId() != 1620 && newsfeedViewBinder.currentEvent.getFeedTypeId() != 1621
                    && newsfeedViewBinder.currentEvent.getFeedTypeId() != 1622 && newsfeedViewBinder.currentEvent.getFeedTypeId() != 150
                    && newsfeedViewBinder.currentEvent.getFeedTypeId() != 157) {

                if (highlightDrawable != null) {
                    // Type 1011 with hideLikeIcon returns before drawing anything. Both touch
                    // handlers test the same condition, so a hidden icon can never be tapped.
                    if (newsfeedViewBinder.currentEvent.getFeedTypeId() == 1011
                            && newsfeedViewBinder.currentEvent.hideLikeIcon) {
                        return;
                    }

                    if (highlightDrawable.getState() != null && highlightDrawable.getState().length != 0) {
                        int state = highlightDrawable.getState()[0];
                    }
                }

                if (highlightDrawable != null) {
                    // The icon is right-aligned 20dp in from the portrait screen width. Example:
                    // width 1080, 20dp = 60px, bitmap 90px wide gives x = 930 and x2 = 1020.
                    int x = Variables.screenWidthForPortrait - Methods.dpToPx(20) - NewsfeedUtils.floatBitmaps[0].getWidth();
                    int x2 = x + NewsfeedUtils.floatBitmaps[0].getWidth();
                    int y;
                    int y2;
                    // some event types place the icon below the fourth child instead of the third
                    if (newsfeedViewBinder.currentEvent.getFeedTypeId() == 4002 || newsfeedViewBinder.currentEvent.getFeedTypeId() == 502
                            || newsfeedViewBinder.currentEvent.getFeedTypeId() == 2008 || newsfeedViewBinder.currentEvent.getFeedTypeId() == 9002
                            || newsfeedViewBinder.currentEvent.getFeedTypeId() == 1620 || newsfeedViewBinder.currentEvent.getFeedTypeId() == 2060) {

                        // For these types the icon sits under the fourth child only when the feed
                        // item has extra text and an extraId of 0; otherwise it sits under the
                        // third child.
                        if (!TextUtils.isEmpty(newsfeedViewBinder.currentEvent.getFeedItem().getExtraText())
                                && (newsfeedViewBinder.currentEvent.getFeedItem().getExtraId() == 0) ) {
                            // The icon overlaps the child's bottom edge by 30% of its own height.
                            // Multiplying before dividing keeps integer precision: a 90px bitmap
                            // gives 90*3/10 = 27, so y = bottom - 27 and y2 = y + 90.
                            y = getChildAt(3).getBottom() - NewsfeedUtils.floatBitmaps[0].getHeight() * 3 / 10;
                            y2 = y + NewsfeedUtils.floatBitmaps[0].getHeight();
                        } else {
                            y = getChildAt(2).getBottom() - NewsfeedUtils.floatBitmaps[0].getHeight() * 3 / 10;
                            y2 = y + NewsfeedUtils.floatBitmaps[0].getHeight();
                        }

                    } else {
                        y = getChildAt(2).getBottom() - NewsfeedUtils.floatBitmaps[0].getHeight() * 3 / 10;
                        y2 = y + NewsfeedUtils.floatBitmaps[0].getHeight();
                    }

                    // These bounds, in view coordinates, are the ones the touch handlers later
                    // compare against.
                    highlightDrawable.setBounds(x, y, x2, y2);
                    highlightDrawable.draw(canvas);
                    // After drawing, the icon's state is emptied, so a pressed state set in
                    // onTouchEvent lasts only until the next draw.
                    highlightDrawable.setState(new int[]{-android.R.attr.state_pressed});
                    highlightDrawable.setState(new int[]{});
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawDecorations(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who.equals(highlightDrawable) || super.verifyDrawable(who);
    }

    @Override
    protected void drawableStateChanged() {
        if (highlightDrawable != null) {
            if (highlightDrawable.isStateful()) {
                highlightDrawable.setState(getDrawableState());
            }
        }
        super.drawableStateChanged();
    }

    /**
     * Only changes the paint; the new color appears on the next draw.
     */
    public void setDividerColor(int dividerColor) {
        dividerPaint.setColor(dividerColor);
    }


    public void setFromComment(boolean fromComment) {
        this.fromComment = fromComment;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean consume;

        int[] locations = new int[2];
        // The icon bounds are in view coordinates and the touch point is in screen coordinates, so
        // the vertical test adds the view's screen top. The horizontal test compares raw x with
        // the bounds directly.
        getLocationOnScreen(locations);

        int spacing = (int) RenrenApplication.getContext().getResources()
                .getDimension(R.dimen.spacing_5dp);
        // Equals one fifth of the portrait width minus four spacings, rounded, plus 20dp. Example:
        // 1080px wide with 15px spacing gives (1080 - 60)/5 = 204, plus 60 = 264.
        int defaultPadding = (int) (((float)(Variables.screenWidthForPortrait - 0  - spacing * 4) / 5.0F) + 0.5) + Methods.dpToPx(20);

        int y = (int) event.getRawY();
        int x = (int) event.getRawX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!fromNewsfeedWithoutLoginFragment && !fromComment && getChildCount() >= 5 && newsfeedViewBinder != null) {
                    if (newsfeedViewBinder.currentEvent.getFeedTypeId() != 1620 && newsfeedViewBinder.currentEvent.getFeedTypeId() != 1621
                            && newsfeedViewBinder.currentEvent.getFeedTypeId() != 1622 && newsfeedViewBinder.currentEvent.getFeedTypeId() != 150
                            && newsfeedViewBinder.currentEvent.getFeedTypeId() != 157) {

                        // The tap target is the icon bounds grown by 8dp on every side, and it
                        // counts only when a like listener exists.
                        if ((highlightDrawable != null && y >= (locations[1] + highlightDrawable.getBounds().top - Methods.dpToPx(8))
                                && y <= (locations[1] + highlightDrawable.getBounds().bottom + Methods.dpToPx(8))
                                && x >= highlightDrawable.getBounds().left - Methods.dpToPx(8)
                                && x <= highlightDrawable.getBounds().right + Methods.dpToPx(8))
                                && newsfeedViewBinder.likeTouchListener != null
                                && !(newsfeedViewBinder.currentEvent.getFeedTypeId() == 1011
                                        && newsfeedViewBinder.currentEvent.hideLikeIcon)) {
                            consume = true;
                        } else {
                            consume = false;
                        }
                    } else {
                        consume = false;
                    }
                } else {
                    consume = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // When fromNewsfeedWithoutLoginFragment is set, every release is intercepted
                // except in multi-image mode. There, a release inside a band defaultPadding tall
                // ending at the third child's bottom is left to the children. Example: view top
                // 500, child bottom 800, padding 264 leaves screen y 1036 to 1300 to the children.
                if (fromNewsfeedWithoutLoginFragment) {
                    if (mutiImageNewsfeed) {
                        if (y < (locations[1] + getChildAt(2).getBottom() - defaultPadding)
                                || y > locations[1] + getChildAt(2).getBottom()) {
                            consume = true;
                        } else {
                            consume = false;
                        }
                    } else {
                        consume = true;
                    }
                } else {
                    consume = false;
                }
                break;
            default:
                consume = false;
                break;
        }
        return consume;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Calling super first keeps the standard press and click handling in place.
        super.onTouchEvent(event);
        int[] locations = new int[2];
        getLocationOnScreen(locations);

        int y = (int) event.getRawY();
        int x = (int) event.getRawX();
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // only a short tap on the icon counts as a click
                if ((System.currentTimeMillis() - lastTouchTime) < 128) {
                    if (!fromComment && getChildCount() >= 5 && newsfeedViewBinder != null) {
                        if (newsfeedViewBinder.currentEvent.getFeedTypeId() != 1620 && newsfeedViewBinder.currentEvent.getFeedTypeId() != 1621
                                && newsfeedViewBinder.currentEvent.getFeedTypeId() != 1622 && newsfeedViewBinder.currentEvent.getFeedTypeId() != 150
                                && newsfeedViewBinder.currentEvent.getFeedTypeId() != 157) {

                            if ((highlightDrawable != null && y >= (locations[1] + highlightDrawable.getBounds().top - Methods.dpToPx(8))
                                    && y <= (locations[1] + highlightDrawable.getBounds().bottom + Methods.dpToPx(8))
                                    && x >= highlightDrawable.getBounds().left - Methods.dpToPx(8)
                                    && x <= highlightDrawable.getBounds().right + Methods.dpToPx(8))
                                    && newsfeedViewBinder.likeTouchListener != null && !fromNewsfeedWithoutLoginFragment
                                    && !(newsfeedViewBinder.currentEvent.getFeedTypeId() == 1011
                                            && newsfeedViewBinder.currentEvent.hideLikeIcon)) {
                                // Shows the icon as pressed; drawDecorations clears this state
                                // after its next draw.
                                highlightDrawable.setState(new int[]{android.R.attr.state_pressed});

                                // For like styles 3 or 4, when the relation is NO_WATCH and a
                                // follow button exists, the tap clicks that button and returns
                                // without calling the like listener.
                                if (newsfeedViewBinder.currentEvent != null && newsfeedViewBinder.currentEvent.getFeedItem().getLikeStyle() == 3 ||
                                        newsfeedViewBinder.currentEvent.getFeedItem().getLikeStyle() == 4) {
                                    if (newsfeedViewBinder.currentEvent.relationStatus == RelationStatus.NO_WATCH) {
                                        if (newsfeedViewBinder.focusButton != null) {
                                            newsfeedViewBinder.focusButton.performClick();
                                            return true;
                                        }
                                    }
                                }
                                // Otherwise the release is handed to the binder's like listener.
                                newsfeedViewBinder.likeTouchListener.handleTouch(event);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * When set, icon presses are not intercepted or handled, and releases are intercepted as
     * described in onInterceptTouchEvent.
     */
    public void setFromNewsfeedWithoutLoginFragment(boolean fromNewsfeedWithoutLoginFragment) {
        this.fromNewsfeedWithoutLoginFragment = fromNewsfeedWithoutLoginFragment;
    }

    /**
     * Only has an effect together with fromNewsfeedWithoutLoginFragment; it narrows which releases
     * are intercepted.
     */
    public void setMutiImageNewsfeed(boolean mutiImageNewsfeed) {
        this.mutiImageNewsfeed = mutiImageNewsfeed;
    }

    public void setNewsfeedViewBinder(NewsfeedViewBinder newsfeedViewBinder) {
        this.newsfeedViewBinder = newsfeedViewBinder;
    }
}
