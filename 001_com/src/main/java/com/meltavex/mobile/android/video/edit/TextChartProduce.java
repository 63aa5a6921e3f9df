/*
 * Builds a chart overlay inside a FrameLayout. showChart clears the container that
 * ChartControlBox.from(layout) supplies, then walks params.charts in list order and turns each
 * ImgChartParams into a recycling image view and each TxtChartParams into a TextView, placing them
 * with FrameLayout margins and gravity; entries of any other type are skipped. Finally the layout
 * itself gets wrap-content RelativeLayout parameters centred in its parent. For TYPE7 charts
 * exactly three entries are required, and the text at positions 1 and 2 is replaced by strings
 * from Lunar built on the current calendar. Building writes back into the params: image tags and
 * text default values change on the caller's objects.
 */
package com.meltavex.mobile.android.video.edit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.entity.ChartParams;
import com.meltavex.mobile.android.video.entity.ImgChartParams;
import com.meltavex.mobile.android.video.entity.TxtChartParams;
import com.meltavex.mobile.android.video.utils.Lunar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class TextChartProduce {
    
    private static final String TAG = "TextChartProduce";
    /**
     * Used as the Context for every view created here, and held for as long as this object lives.
     */
    private Activity mActivity;
    
    public TextChartProduce(Activity activity) {
        mActivity = activity;
    }
    
    /**
     * Adds one view per chart entry without clearing the container first, so it relies on
     * showChart having already emptied it. params.charts must be non-null, because this path has
     * no null check. Views are added in list order, so in the FrameLayout later entries draw on
     * top of earlier ones.
     */
    private void addChartViews(ChartParams params, FrameLayout layout) {
        ChartControlBox mBox = ChartControlBox.from(layout);
        ViewGroup mContainer = mBox.getContainer();
        for (int i = 0; i < params.charts.size(); i++) {
            Object obj = params.charts.get(i);
            
            if (obj instanceof ImgChartParams) {
                ImgChartParams imgParam = (ImgChartParams) obj;
                AutoAttachRecyclingImageView imgView = new AutoAttachRecyclingImageView(
                        mActivity);
                // FIT_XY stretches the bitmap to exactly the width and height below and ignores
                // its aspect ratio.
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Width and height go in unchanged, so they can be pixel sizes or the LayoutParams
                // constants MATCH_PARENT (-1) and WRAP_CONTENT (-2).
                FrameLayout.LayoutParams imglp = new FrameLayout.LayoutParams(
                        imgParam.width, imgParam.height);
                // New LayoutParams start with zero margins, so skipping zero changes nothing. Only
                // non-zero values, negative ones included, are written.
                if (imgParam.marginLeft != 0) {
                    imglp.leftMargin = imgParam.marginLeft;
                }
                if (imgParam.marginRight != 0) {
                    imglp.rightMargin = imgParam.marginRight;
                }
                if (imgParam.marginTop != 0) {
                    imglp.topMargin = imgParam.marginTop;
                }
                if (imgParam.marginBottom != 0) {
                    imglp.bottomMargin = imgParam.marginBottom;
                }
                
                if (!TextUtils.isEmpty(imgParam.imgName)) {
                    imgParam.tag = params.cachePath + File.separator + "chart.png";
                    imgView.loadImage(
                            Uri.fromFile(new File(imgParam.tag)).toString(),
                            new LoadOptions(), new BaseImageLoadingListener());
                }
                // Gravity code 0 means unset. Other codes go through toFrameGravity and position
                // the view inside the container.
                if (imgParam.gravity != 0) {
                    imglp.gravity = toFrameGravity(imgParam.gravity);
                }
                mContainer.addView(imgView, imglp);
            }

            if (obj instanceof TxtChartParams) {
                TxtChartParams txtParam = (TxtChartParams) obj;
                TextView txtView = new TextView(mActivity);
                FrameLayout.LayoutParams txtlp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // align positions the text inside the view's own bounds. Gravity on txtlp, set
                // further down, positions the whole view inside the container.
                if (txtParam.align != 0) {
                    txtView.setGravity(toTextGravity(txtParam.align));
                }
                // The margins array is read as left, top, right, bottom and must hold at least
                // four entries.
                if (txtParam.margins[0] != 0) {
                    txtlp.leftMargin = txtParam.margins[0];
                }
                if (txtParam.margins[1] != 0) {
                    txtlp.topMargin = txtParam.margins[1];
                }
                if (txtParam.margins[2] != 0) {
                    txtlp.rightMargin = txtParam.margins[2];
                }
                if (txtParam.margins[3] != 0) {
                    txtlp.bottomMargin = txtParam.margins[3];
                }

                // An empty defaultValue leaves the view without text, and the view is hidden
                // below.
                if(!TextUtils.isEmpty(txtParam.defaultValue)) {
                    txtView.setText(txtParam.defaultValue);
                }
                
                // Padding is applied when any side is non-zero, and all four sides are set at
                // once. For example, {0, 4, 0, 0} gives top padding 4 and zero on the other sides.
                if(txtParam.paddings[0] != 0||txtParam.paddings[1] != 0||txtParam.paddings[2] != 0||txtParam.paddings[3] != 0) {
                    txtView.setPadding(txtParam.paddings[0], txtParam.paddings[1], txtParam.paddings[2], txtParam.paddings[3]);
                }
                
                // -1 means unset and keeps the TextView default size. Other values are in scaled
                // pixels, so they follow the user's font-scale setting.
                if(txtParam.fontSize != -1)
                {
                    txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            txtParam.fontSize);
                }
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                // That ends the loop and leaves only the views already added in the container.
                if (!TextUtils.isEmpty(txtParam.fontColor)) {
                    txtView.setTextColor(Color.parseColor(txtParam.fontColor));
                }
                // lineSpace is added as extra spacing between lines, while the multiplier of 1
                // keeps the normal line height.
                if (txtParam.lineSpace != -1) {
                    txtView.setLineSpacing(txtParam.lineSpace, (float) 1);
                }
                // Both -1 and 0 mean no limit, so the TextView keeps its default line count.
                if(txtParam.lineNum != -1 && txtParam.lineNum != 0) {
                    txtView.setMaxLines(txtParam.lineNum);
                }
                // GONE, rather than INVISIBLE, keeps an empty text from taking space in the
                // layout.
                if(TextUtils.isEmpty(txtParam.defaultValue)) {
                    txtView.setVisibility(View.GONE);
                } else {
                    txtView.setVisibility(View.VISIBLE);
                }
                if(txtParam.gravity != 0) {
                    txtlp.gravity = toFrameGravity(txtParam.gravity);
                }
                mContainer.addView(txtView, txtlp);
            }

        }
        // Replaces the layout's own parameters so that it wraps its children. CENTER_IN_PARENT
        // only takes effect when the layout's parent is a RelativeLayout.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.setLayoutParams(rlp);
    }
    
    /**
     * 取图片固有尺寸的一半，并经 Methods.dipToPixels 换算。
     */
    private static int[] halfSizeOf(BitmapDrawable drawable) {
        // The right shift halves and truncates before the value reaches Methods.dipToPixels. For
        // example, an intrinsic width of 101 becomes 50. A drawable with no intrinsic size reports
        // -1, which stays -1 because an arithmetic shift keeps the sign.
        return new int[]{ Methods.dipToPixels(drawable.getIntrinsicWidth() >> 1), Methods.dipToPixels(drawable.getIntrinsicHeight() >> 1) };
    }
    
    /**
     * Takes the current time, sets the calendar to the device's default time zone, and returns
     * what Lunar.getLunarDate gives for that calendar.
     */
    private static String getLunarDate() {
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat timesdf = new SimpleDateFormat("yyyy年MM月dd日");
        final TimeZone tz = TimeZone.getDefault();
        mCalendar.setTimeZone(tz);
        Lunar lunar = new Lunar(mCalendar);
        return lunar.getLunarDate();
    }

    /**
     * Same calendar setup as getLunarDate, but returns Lunar.getLunarDateText.
     */
    private static String getLunarDateText() {
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat timesdf = new SimpleDateFormat("yyyy年MM月dd日");
        final TimeZone tz = TimeZone.getDefault();
        mCalendar.setTimeZone(tz);
        Lunar lunar = new Lunar(mCalendar);
        return lunar.getLunarDateText();
    }
    
    /**
     * Builds the same views as the TYPE7 branch of showChart. It returns silently, adding nothing,
     * when charts is null or its size is not exactly three. It does not clear the container.
     */
    private void addChartViewsForThreeItems(ChartParams params, FrameLayout layout) {
        if (params.charts == null) {
            return;
        } 
        if(params.charts.size()!=3) {
            return;
        }
        ChartControlBox mBox = ChartControlBox.from(layout);
        ViewGroup mContainer = mBox.getContainer();
        for (int i = 0; i < params.charts.size(); i++) {
            Object obj = params.charts.get(i);
            
            if (obj instanceof ImgChartParams) {
                ImgChartParams imgParam = (ImgChartParams) obj;
                AutoAttachRecyclingImageView imgView = new AutoAttachRecyclingImageView(
                        mActivity);
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                FrameLayout.LayoutParams imglp = new FrameLayout.LayoutParams(
                        imgParam.width, imgParam.height);
                if (imgParam.marginLeft != 0) {
                    imglp.leftMargin = imgParam.marginLeft;
                }
                if (imgParam.marginRight != 0) {
                    imglp.rightMargin = imgParam.marginRight;
                }
                if (imgParam.marginTop != 0) {
                    imglp.topMargin = imgParam.marginTop;
                }
                if (imgParam.marginBottom != 0) {
                    imglp.bottomMargin = imgParam.marginBottom;
                }
                
                if (!TextUtils.isEmpty(imgParam.imgName)) {
                    imgParam.tag = params.cachePath + File.separator + "chart.png";
                    imgView.loadImage(
                            Uri.fromFile(new File(imgParam.tag)).toString(),
                            new LoadOptions(), new BaseImageLoadingListener());
                }
                if (imgParam.gravity != 0) {
                    imglp.gravity = toFrameGravity(imgParam.gravity);
                }
                mContainer.addView(imgView, imglp);
            }

            if (obj instanceof TxtChartParams) {
                TxtChartParams txtParam = (TxtChartParams) obj;
                TextView txtView = new TextView(mActivity);
                FrameLayout.LayoutParams txtlp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                if (txtParam.align != 0) {
                    txtView.setGravity(toTextGravity(txtParam.align));
                }
                if (txtParam.margins[0] != 0) {
                    txtlp.leftMargin = txtParam.margins[0];
                }
                if (txtParam.margins[1] != 0) {
                    txtlp.topMargin = txtParam.margins[1];
                }
                if (txtParam.margins[2] != 0) {
                    txtlp.rightMargin = txtParam.margins[2];
                }
                if (txtParam.margins[3] != 0) {
                    txtlp.bottomMargin = txtParam.margins[3];
                }

                // Text is chosen by list position. Position 1 is overwritten with getLunarDateText
                // and stacked vertically, and position 2 is overwritten with getLunarDate. A text
                // entry at position 0 gets no setText call here, while its visibility still
                // follows its own defaultValue.
                if(i==1) {
                   txtParam.defaultValue= getLunarDateText();
                   if(!TextUtils.isEmpty(txtParam.defaultValue)) {
                       // 每个字符一行，竖排显示
                       StringBuilder sBuilder = new StringBuilder();
                       // A newline follows every character except the last, so no empty line
                       // trails. For example, "abc" becomes "a\nb\nc".
                       for(int j=0;j<txtParam.defaultValue.length();j++) {
                           if(j!=txtParam.defaultValue.length()-1) {
                               sBuilder.append(txtParam.defaultValue.charAt(j)+"\n");
                           }else {
                               sBuilder.append(txtParam.defaultValue.charAt(j));
                           }
                       }
                       txtView.setText(sBuilder);
                   }
                }else if(i==2) {
                    txtParam.defaultValue= getLunarDate();
                    if(!TextUtils.isEmpty(txtParam.defaultValue)) {
                        txtView.setText(txtParam.defaultValue);
                    }
                }
                // Here padding is applied only when all four sides are non-zero. For example, {8,
                // 8, 8, 0} leaves the padding untouched, whereas addChartViews would apply it.
                if(txtParam.paddings[0] != 0&&txtParam.paddings[1] != 0&&txtParam.paddings[2] != 0&&txtParam.paddings[3] != 0) {
                    txtView.setPadding(txtParam.paddings[0], txtParam.paddings[1], txtParam.paddings[2], txtParam.paddings[3]);
                }
                
                if(txtParam.fontSize != -1)
                {
                    txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            txtParam.fontSize);
                }
                if (!TextUtils.isEmpty(txtParam.fontColor)) {
                    txtView.setTextColor(Color.parseColor(txtParam.fontColor));
                }
                if (txtParam.lineSpace != -1) {
                    txtView.setLineSpacing(txtParam.lineSpace, (float) 1);
                }
                if(txtParam.lineNum != -1 && txtParam.lineNum != 0) {
                    txtView.setMaxLines(txtParam.lineNum);
                }
                // defaultValue was just replaced at positions 1 and 2, so the visibility of those
                // views depends on what Lunar returned.
                if(TextUtils.isEmpty(txtParam.defaultValue)) {
                    txtView.setVisibility(View.GONE);
                } else {
                    txtView.setVisibility(View.VISIBLE);
                }
                if(txtParam.gravity != 0) {
                    txtlp.gravity = toFrameGravity(txtParam.gravity);
                }
                mContainer.addView(txtView, txtlp);
            }

        }
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.setLayoutParams(rlp);
    }
    
    /**
     * Maps a position code to one or two RelativeLayout alignment verbs. Codes 1 to 4 give a
     * single edge, 5 to 8 give a corner pair such as left plus top for 5, and any other code
     * yields {0}.
     */
    private static int[] toRuleArray(int gravity) {
        // Every switch branch replaces this starting value, including default.
        int[] rules = { 0 };
        switch (gravity) {
        case 1:
            rules = new int[] { RelativeLayout.ALIGN_PARENT_LEFT };
            break;

        case 2:
            rules = new int[] { RelativeLayout.ALIGN_PARENT_TOP };
            break;
        case 3:
            rules = new int[] { RelativeLayout.ALIGN_PARENT_RIGHT };
            break;
        case 4:
            rules = new int[] { RelativeLayout.ALIGN_PARENT_BOTTOM };
            break;
        case 5:
            rules = new int[] { RelativeLayout.ALIGN_PARENT_LEFT,
                    RelativeLayout.ALIGN_PARENT_TOP };
            break;
        case 6:
            rules = new int[] { RelativeLayout.ALIGN_PARENT_LEFT,
                    RelativeLayout.ALIGN_PARENT_BOTTOM };
            break;
        case 7:
            rules = new int[] { RelativeLayout.ALIGN_PARENT_RIGHT,
                    RelativeLayout.ALIGN_PARENT_TOP };
            break;
        case 8:
            rules = new int[] { RelativeLayout.ALIGN_PARENT_RIGHT,
                    RelativeLayout.ALIGN_PARENT_BOTTOM };
            break;
        default:
            rules = new int[] { 0 };
        }
        return rules;
    }

    /**
     * Maps codes 1 to 3 to RelativeLayout centring verbs, and any other value to 0.
     */
    private static int toVerticalRule(int value) {
        int vertical = 0;
        switch (value) {
        case 1:
            vertical = RelativeLayout.CENTER_HORIZONTAL;
            break;
        case 2:
            vertical = RelativeLayout.CENTER_VERTICAL;
            break;
        case 3:
            vertical = RelativeLayout.CENTER_IN_PARENT;
            break;
        default:
            vertical = 0;
        }
        return vertical;
    }

    /**
     * 转换到FrameLayout的布局对齐方式.
     */
    private static int toFrameGravity(int value) {
        // Codes 1 to 5 map to FrameLayout gravities, and any other code falls through to 0.
        // Callers skip code 0, but a code such as 6 still sets gravity to 0.
        int result = 0;
        switch (value) {
        case 1:
            result = Gravity.CENTER_HORIZONTAL;
            break;

        case 2:
            result = Gravity.CENTER_VERTICAL;
            break;
        case 3:
            result = Gravity.CENTER;
            break;
        case 4:
            result = Gravity.RIGHT;
            break;
        case 5:
            result = Gravity.LEFT;
            break;

        }
        return result;
    }

    /**
     * 转换到TextView的布局对齐方式.
     */
    private static int toTextGravity(int value) {
        // Maps 1 to LEFT, 2 to CENTER and 3 to RIGHT, and any other value to 0.
        int result = 0;
        switch (value) {
        case 1:
            result = Gravity.LEFT;
            break;

        case 2:
            result = Gravity.CENTER;
            break;
        case 3:
            result = Gravity.RIGHT;
            break;
        }
        return result;
    }

    /**
     * Public entry point. Each call rebuilds the whole overlay from params.
     */
    public final void showChart(ChartParams params, FrameLayout layout) {
        ChartControlBox mBox = ChartControlBox.from(layout);
		// Clearing happens before the null check, so a null params, or a TYPE7 list that is
		// rejected below, leaves the container empty. Repeated calls replace the views rather than
		// stacking them.
		mBox.getContainer().removeAllViews();
		if (params == null) {
			return;
		} 
		// TYPE7 needs exactly three entries, and their text depends on list position.
		if(params.chartType==TextChartType.TYPE7) {
		    if (params.charts == null) {
		        return;
		    } 
		    // Any size other than three returns with the container already cleared, and the layout
		    // parameters are not touched.
		    if(params.charts.size()!=3) {
		        return;
		    }
		    // Looks up the same layout's box again, so mContainer here is the container cleared
		    // above.
		    ChartControlBox mBox1 = ChartControlBox.from(layout);
		    ViewGroup mContainer = mBox1.getContainer();
		    for (int i = 0; i < params.charts.size(); i++) {
		        Object obj = params.charts.get(i);

		        if (obj instanceof ImgChartParams) {
		            ImgChartParams imgParam = (ImgChartParams) obj;
		            AutoAttachRecyclingImageView imgView = new AutoAttachRecyclingImageView(
		                    mActivity);
		            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		            FrameLayout.LayoutParams imglp = new FrameLayout.LayoutParams(
		                    imgParam.width, imgParam.height);
		            if (imgParam.marginLeft != 0) {
		                imglp.leftMargin = imgParam.marginLeft;
		            }
		            if (imgParam.marginRight != 0) {
		                imglp.rightMargin = imgParam.marginRight;
		            }
		            if (imgParam.marginTop != 0) {
		                imglp.topMargin = imgParam.marginTop;
		            }
		            if (imgParam.marginBottom != 0) {
		                imglp.bottomMargin = imgParam.marginBottom;
		            }

		            if (!TextUtils.isEmpty(imgParam.imgName)) {
		                // As in addChartViews, the image is always chart.png under cachePath
		                // whenever imgName is non-empty, and the tag is written back to the entry.
		                imgParam.tag = params.cachePath + File.separator + "chart.png";
		                imgView.loadImage(
		                        Uri.fromFile(new File(imgParam.tag)).toString(),
		                        new LoadOptions(), new BaseImageLoadingListener());
		            }
		            if (imgParam.gravity != 0) {
		                imglp.gravity = toFrameGravity(imgParam.gravity);
		            }
		            mContainer.addView(imgView, imglp);
		        }

		        if (obj instanceof TxtChartParams) {
		            TxtChartParams txtParam = (TxtChartParams) obj;
		            TextView txtView = new TextView(mActivity);
		            FrameLayout.LayoutParams txtlp = new FrameLayout.LayoutParams(
		                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		            if (txtParam.align != 0) {
		                txtView.setGravity(toTextGravity(txtParam.align));
		            }
		            if (txtParam.margins[0] != 0) {
		                txtlp.leftMargin = txtParam.margins[0];
		            }
		            if (txtParam.margins[1] != 0) {
		                txtlp.topMargin = txtParam.margins[1];
		            }
		            if (txtParam.margins[2] != 0) {
		                txtlp.rightMargin = txtParam.margins[2];
		            }
		            if (txtParam.margins[3] != 0) {
		                txtlp.bottomMargin = txtParam.margins[3];
		            }

		            // Positions 1 and 2 overwrite defaultValue on the caller's entry, so after
		            // this call those entries hold the Lunar strings instead of their configured
		            // text.
		            if(i==1) {
		               txtParam.defaultValue= getLunarDateText();
		               if(!TextUtils.isEmpty(txtParam.defaultValue)) {
		                   // 每个字符一行，竖排显示
		                   StringBuilder sBuilder = new StringBuilder();
		                   // Each character is followed by a newline except the last one, which
		                   // stacks the text vertically.
		                   for(int j=0;j<txtParam.defaultValue.length();j++) {
		                       if(j!=txtParam.defaultValue.length()-1) {
		                           sBuilder.append(txtParam.defaultValue.charAt(j)+"\n");
		                       }else {
		                           sBuilder.append(txtParam.defaultValue.charAt(j));
		                       }
		                   }
		                   txtView.setText(sBuilder);
		               }
		            }else if(i==2) {
		                txtParam.defaultValue= getLunarDate();
		                if(!TextUtils.isEmpty(txtParam.defaultValue)) {
		                    txtView.setText(txtParam.defaultValue);
		                }
		            }
		            // Padding in this branch requires all four sides to be non-zero.
		            if(txtParam.paddings[0] != 0&&txtParam.paddings[1] != 0&&txtParam.paddings[2] != 0&&txtParam.paddings[3] != 0) {
		                txtView.setPadding(txtParam.paddings[0], txtParam.paddings[1], txtParam.paddings[2], txtParam.paddings[3]);
		            }

		            if(txtParam.fontSize != -1)
		            {
		                txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
		                        txtParam.fontSize);
		            }
		            if (!TextUtils.isEmpty(txtParam.fontColor)) {
		                txtView.setTextColor(Color.parseColor(txtParam.fontColor));
		            }
		            if (txtParam.lineSpace != -1) {
		                txtView.setLineSpacing(txtParam.lineSpace, (float) 1);
		            }
		            if(txtParam.lineNum != -1 && txtParam.lineNum != 0) {
		                txtView.setMaxLines(txtParam.lineNum);
		            }
		            // Positions where Lunar returned an empty string end up GONE.
		            if(TextUtils.isEmpty(txtParam.defaultValue)) {
		                txtView.setVisibility(View.GONE);
		            } else {
		                txtView.setVisibility(View.VISIBLE);
		            }
		            if(txtParam.gravity != 0) {
		                txtlp.gravity = toFrameGravity(txtParam.gravity);
		            }
		            mContainer.addView(txtView, txtlp);
		        }

		    }
		    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
		            RelativeLayout.LayoutParams.WRAP_CONTENT,
		            RelativeLayout.LayoutParams.WRAP_CONTENT);
		    rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		    // Centres the layout in a RelativeLayout parent and sizes it to its children, exactly
		    // as the other builders do.
		    layout.setLayoutParams(rlp);
		}else {
		    // Every chart type other than TYPE7 takes the general path, which keeps each text's
		    // configured defaultValue.
		    addChartViews(params, layout);
		}
    }

}
