/*
 * Lays out a flat list of items as rows of four cells for profile screens, leaving what each cell
 * shows to subclasses. getCount turns the item count into a row count. getView maps a row index to
 * a slice of up to four items and hands each one to bindItemView, which calls whichever
 * setConvertView variant matches the delete mode chosen at construction. Cell sizes come from the
 * screen width and are rebuilt by initSizes on every getView. The layout-params objects are shared
 * mutable state that every cell in the row is given. setItems replaces the data and triggers a
 * redraw.
 */
package com.meltavex.mobile.android.profile;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;

/**
 * profile界面中按每行四列展示条目的公用适配器，使用同样的布局信息<br/>
 * 具体数据由子类在setConvertView方法中填充
 */

public abstract class ProfileAbstractGridAdapter<T> extends BaseAdapter{

    private final String logTag = "ProfileAbstractGridAdapter";

    /**
     * Each of these id arrays is indexed by column 0 to 3, matching the slots of ViewHolder, so
     * position q in every array belongs to the same cell of the row layout.
     */
    protected static final int[] columnIds = {
            R.id.columnone, R.id.columntwo, 
            R.id.columnthree, R.id.columnfour};

    protected static final int[] headIds = { 
            R.id.headone, R.id.headtwo,
            R.id.headthree,R.id.headfour };

    protected static final int[] nameIds = {
           R.id.nameone, R.id.nametwo,
           R.id.namethree, R.id.namefour };

    protected static final int[] timeIds = {
           R.id.timeone, R.id.timetwo,
           R.id.timethree, R.id.timefour };

    protected static final int[] deleteIconIds = {
          R.id.deliconone, R.id.delicontwo,
          R.id.deliconthree, R.id.deliconfour };

    protected static final int[] starIds = { R.id.starone,
            R.id.startwo, R.id.starthree, R.id.starfour, };


    /**
     * The adapter owns this list: setItems clears it and copies the caller's elements in, so later
     * changes to the caller's list are not seen until setItems is called again.
     */
    protected ArrayList<T> mItems = new ArrayList<T>();

    private int totalWidth = 0;
    private int columnWidth = 0;
    private int headSize = 0;
    protected int strokeWidth;
    protected int marginPixels;

    protected int spacingPixels = 0;

    private LoadOptions loadOptions;

    /**
     * Set only by the three-argument constructor; bindItemView uses it to pick between the two
     * setConvertView variants and to show or hide the delete button.
     */
    protected boolean supportDel = false;

    private RelativeLayout.LayoutParams outerLayoutParams;
    private LinearLayout.LayoutParams headLayoutParams;


    protected BaseActivity mActivity;

    protected long userId;

    /**
     * Caches the views of one inflated row, four slots per kind, so a recycled row skips the
     * findViewById lookups.
     */
    static class ViewHolder {
        LinearLayout[] columns = new LinearLayout[4];
        CommonHeadImageView[] heads = new CommonHeadImageView[4];
        AutoAttachRecyclingImageView[] stars =
                new AutoAttachRecyclingImageView[4];
        TextView[] names = new TextView[4];
        TextView[] times = new TextView[4];
        ImageButton[] deleteIcons = new ImageButton[4];

    }

    /**
     * 格子之间的间隔（像素）
     */
    public abstract int getDeltaValue();

    public abstract void setConvertView(T item,LinearLayout containerView,
                                         AutoAttachRecyclingImageView headImageView,
                                         AutoAttachRecyclingImageView starImageView,
                                         TextView usernameTextView,TextView descriptionTextView);

    /**
     * This is called instead of setConvertView when delete is supported. The default does
     * nothing, so such subclasses must override it to show any content.
     */
    public void setConvertView(T item,LinearLayout containerView,
                                         AutoAttachRecyclingImageView headImageView,
                                         AutoAttachRecyclingImageView starImageView,
                                         TextView usernameTextView,TextView descriptionTextView,ImageButton deleteButton) {
    }


    /**
     * Rows hold up to four items, so no single item or id is returned for a row position.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public ProfileAbstractGridAdapter(BaseActivity ctx, long uid) {
        mActivity = ctx;
        userId = uid;
        initSizes();
    }


    /**
     * The Boolean is unboxed by the if test, so passing null throws NullPointerException. Delete
     * mode sizes the layout through the overridable resetLayout rather than calling initSizes
     * directly.
     */
    public ProfileAbstractGridAdapter(BaseActivity ctx, long uid, Boolean deleteSupport) {
        if(deleteSupport){
            mActivity = ctx;
            userId = uid;
            supportDel = true;
            resetLayout();
        }else{
            mActivity = ctx;
            userId = uid;
            initSizes();
        }
    }

    /**
     * Hook for delete mode; by default it computes the same sizes as normal mode.
     */
    protected void resetLayout() {
        initSizes();
    }

    /**
     * 普通态：重新计算尺寸，间隔取子类给的值，再刷新
     */
    protected void caculateItem() {
        initSizes();
        // initSizes resets spacingPixels to 1dp, so the subclass value has to be applied after it.
        spacingPixels = getDeltaValue();
        notifyDataSetChanged();
    }

    /**
     * 删除态：按删除态的布局重新计算，再刷新
     */
    protected void caculateDelItem() {
        resetLayout();
        spacingPixels = getDeltaValue();
        notifyDataSetChanged();
    }
    /**
     * Derives all cell sizes from the current screen width, so a rotation or width change is
     * picked up on the next call. It also creates new layout-params and load-option objects each
     * time.
     */
    protected  void initSizes(){
        Resources resources = RenrenApplication.getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = resources.getDisplayMetrics().widthPixels;

        strokeWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm);
        marginPixels = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, dm);
        // Four columns share the width left after eight 10dp margins, rounded to the nearest
        // pixel. For example, a 720px screen at density 2 has 20px margins, giving (720 - 160) / 4
        // = 140px per column.
        columnWidth = (int) ((screenWidth - (marginPixels * 8)) / (4F) + 0.5);
        spacingPixels = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm);

        // Heads are square and as wide as their column, and the image loader is asked for that
        // same size.
        headSize = columnWidth;
        totalWidth = headSize + (marginPixels * 4) + (spacingPixels * 4);
        loadOptions = new LoadOptions();
        loadOptions.setSize((int)(headSize+0.5),(int)(headSize+0.5));
        loadOptions.stubImage = R.drawable.common_default_head;
        loadOptions.imageOnFail = R.drawable.common_default_head;

        outerLayoutParams = new RelativeLayout.LayoutParams(
                columnWidth,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        headLayoutParams = new LinearLayout.LayoutParams(headSize,headSize);
        headLayoutParams.setMargins(0, 0, 0, 0);

        outerLayoutParams.setMargins(
                marginPixels,
                marginPixels,
                marginPixels,
                (int)(marginPixels*0.5));
    }
    /**
     * Passing null makes addAll throw NullPointerException after the old items have already been
     * cleared.
     */
    public void setItems(ArrayList<T> items){
        this.mItems.clear();
        this.mItems.addAll(items);
        this.notifyDataSetChanged();
    }

    public int getCount(){
        // One row per four items, rounded up. For example, 9 items give ceil(2.25) = 3 rows, and 0
        // items give 0 rows.
        return (int) Math.ceil(mItems.size() / 4.0);
    }




    public  View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        int start , idx ,  maxIdx;
        // initSizes below would reset spacingPixels to 1dp; saving and restoring it keeps any
        // value set by caculateItem or caculateDelItem.
        int keptSpacing = spacingPixels;
        initSizes();
        spacingPixels = keptSpacing;
        if (view == null) {
            vh = new ViewHolder();
            view = View.inflate(viewGroup.getContext(),R.layout.profile_visitor_detail_item, null);

            for (int q = 0; q < 4; q++) {
                vh.columns[q] = (LinearLayout) view.findViewById(columnIds[q]);
                vh.heads[q] = (CommonHeadImageView) view.findViewById(headIds[q]);
                vh.stars[q] = (AutoAttachRecyclingImageView) view.findViewById(starIds[q]);
                vh.names[q] = (TextView) view.findViewById(nameIds[q]);
                vh.times[q] = (TextView) view.findViewById(timeIds[q]);
                vh.deleteIcons[q] = (ImageButton) view.findViewById(deleteIconIds[q]);
            }
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Row i covers items i*4 through i*4+3.
        start = i * 4;

        idx = start;
        maxIdx = mItems.size();

        int endIdx = 4;

        // The last row may be partial. With 9 items, row 2 starts at 8, so endIdx becomes 1 and
        // columns 1 to 3 go to the hiding loop below.
        if ((idx + endIdx) > maxIdx) {
            endIdx = maxIdx - idx;
        }
        for (int p = 0; p < endIdx; p++) {
            bindItemView(mItems.get(idx + p),p,vh.columns[p],vh.heads[p],vh.stars[p],vh.names[p],vh.times[p],vh.deleteIcons[p]);
        }
        // Unused cells are made INVISIBLE rather than GONE so they still take their width and the
        // filled cells keep their column positions. Their text and bitmap are cleared so a
        // recycled row shows nothing left over from earlier items.
        for (int p = endIdx; p < 4; p++) {
            Log.d(logTag,"int getView invisible, 当时i是"+p +" leftMargin = "+outerLayoutParams.leftMargin+" rightMargin = "+outerLayoutParams.rightMargin);
            // Fixes the height at head size plus 50 scaled by Variables.displayDensity. This
            // params object is the same instance the visible cells of this row were given, so
            // these changes apply to them too.
            outerLayoutParams.height = headSize + (int)(50* Variables.displayDensity);
            outerLayoutParams.setMargins(marginPixels, marginPixels, marginPixels, (int) (5 * Variables.displayDensity));
            headLayoutParams.setMargins(0, 0, 0, 0);
            vh.columns[p].setLayoutParams(outerLayoutParams);
            vh.columns[p].setVisibility(View.INVISIBLE);
            vh.names[p].setText("");
            vh.times[p].setText("");
            vh.heads[p].setImageBitmap(null);
            vh.deleteIcons[p].setVisibility(View.GONE);
            vh.stars[p].setVisibility(View.GONE);
        }

        view.requestLayout();
        return view;
    }


    /**
     * Makes the cell visible, applies the shared size and margin params, and sets the delete
     * button's visibility before delegating content filling to the subclass. Both branches differ
     * only in the button state and the setConvertView overload called.
     */
    private void bindItemView(T item, int index,
              LinearLayout containerView,
              AutoAttachRecyclingImageView headImageView,
              AutoAttachRecyclingImageView starImageView,
              TextView usernameTextView,TextView descriptionTextView,ImageButton deleteButton) {

        if (supportDel) {
            containerView.setVisibility(View.VISIBLE);
            // The bottom margin is five times the current spacing, so it follows whatever
            // getDeltaValue returned.
            outerLayoutParams.setMargins(marginPixels, marginPixels, marginPixels, (spacingPixels*5));
            headLayoutParams.setMargins(0, 0, 0, 0);
            Log.d(logTag,"visible, 删除下, 当时i是"+index+" leftMargin = "+outerLayoutParams.leftMargin+" rightMargin = "+outerLayoutParams.rightMargin);
            containerView.setLayoutParams(outerLayoutParams);
            headImageView.setLayoutParams(headLayoutParams);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.requestLayout();
            setConvertView(item, containerView,headImageView, starImageView, usernameTextView, descriptionTextView, deleteButton);
        } else {
            containerView.setVisibility(View.VISIBLE);
            outerLayoutParams.setMargins(marginPixels, marginPixels, marginPixels, (spacingPixels*5));
            headLayoutParams.setMargins(0, 0, 0, 0);
            Log.d(logTag,"visible, 非删除下, 当时i是"+index+" leftMargin = "+outerLayoutParams.leftMargin+" rightMargin = "+outerLayoutParams.rightMargin);
            containerView.setLayoutParams(outerLayoutParams);
            headImageView.setLayoutParams(headLayoutParams);
            deleteButton.setVisibility(View.GONE);
            setConvertView(item, containerView, headImageView, starImageView, usernameTextView, descriptionTextView);
        }
    }

    /**
     * 按列宽大小加载一般的头像图片
     */
    public void setPortrait(AutoAttachRecyclingImageView headView,String headUrl){
        // Uses the options built by initSizes, so images are requested at the current column size
        // with the default head as placeholder and failure image.
        headView.loadImage(headUrl, loadOptions, null);
    }

    /**
     * 加载带头像框的头像图片
     */
    public void setPortrait(AutoAttachRecyclingImageView headView,
                                         String headUrl, String frameUrl) {
        // Views that are not a CommonHeadImageView are left untouched, so no image is loaded for
        // them.
        if (headView instanceof CommonHeadImageView) {
            LoadOptions options = new LoadOptions();
            // Unlike the single-argument overload, this request uses a fixed 130x130 size and new
            // options each call, independent of the column width.
            options.setSize(130, 130);
            options.stubImage = R.drawable.common_default_head;
            options.imageOnFail = R.drawable.common_default_head;
            CommonHeadImageView headImageView = (CommonHeadImageView)headView;
            headImageView.setEdgeWidth(Methods.dpToPx(7));
            headImageView.loadHeadImage(headUrl, frameUrl, options, null);
        }

    }

}
