/*
 * Gives each custom attribute its own int identifier, for use in layout attribute sets and style
 * lookups. The 80 values run without gaps from 2130771968 to 2130772047, but the constants are
 * ordered by name, so neighbouring lines rarely hold neighbouring values. R$styleable repeats
 * these same numbers inside its int[] groups in ascending order, and its index constants point
 * back at them. For example, CircularProgressBar_progress is 2, and element 2 of
 * CircularProgressBar is 2130771978, which is the value of progress here. A value changed in one
 * class has to be changed in the other as well.
 */
package com.meltavex.mobile.android.plugin.barcode;

/**
 * Every field is a static final int set from a literal, so Java copies the value into each class
 * that reads it when that class is compiled. A changed value therefore reaches only callers
 * compiled afterwards.
 */
public final class R$attr {
        public static final int adapterViewBackground = 2130772000;
        public static final int backgroundColor = 2130772044;
        public static final int borderColor = 2130772043;
        public static final int bottomBorderSize = 2130772040;
        public static final int bottom_paint_color = 2130772030;
        /**
         * circularProgressBarStyle holds the lowest value of the block, 2130771968. Together with
         * entries and the three horizontal_ names, at 2130771969 to 2130771972, it appears in no
         * R$styleable group, so no TypedArray index constant refers to these five.
         */
        public static final int circularProgressBarStyle = 2130771968;
        public static final int clearButtonDrawable = 2130771989;
        public static final int clearButtonOffset = 2130771990;
        public static final int defaultComplexShadowType = 2130772047;
        public static final int defaultSplitStyle = 2130772046;
        public static final int delete_icon_drawable = 2130771984;
        public static final int delete_icon_margin_right = 2130771985;
        public static final int delete_icon_size = 2130771986;
        public static final int dividerWidth = 2130771991;
        public static final int endDelimiter = 2130772037;
        public static final int entries = 2130771969;
        public static final int fill = 2130772026;
        public static final int footerDividersEnabled = 2130771993;
        public static final int gifview_id = 2130771987;
        public static final int headerBackground = 2130772001;
        public static final int headerDividersEnabled = 2130771992;
        public static final int headerTextColor = 2130772002;
        public static final int horizontal_absHListViewStyle = 2130771970;
        public static final int horizontal_listPreferredItemWidth = 2130771971;
        public static final int horizontal_listViewStyle = 2130771972;
        public static final int img_background_default = 2130771998;
        public static final int img_background_hover = 2130771999;
        public static final int img_left = 2130771997;
        public static final int inside_interval = 2130772032;
        public static final int is_from_photo = 2130771975;
        public static final int leftBorderSize = 2130772041;
        public static final int marker_progress = 2130771979;
        public static final int marker_visible = 2130771983;
        public static final int max = 2130772025;
        public static final int measureWithChild = 2130771996;
        public static final int mode = 2130772003;
        public static final int overScrollFooter = 2130771995;
        public static final int overScrollHeader = 2130771994;
        public static final int paint_width = 2130772027;
        public static final int progress = 2130771978;
        public static final int progress_background_color = 2130771981;
        public static final int progress_color = 2130771980;
        public static final int progress_id = 2130771988;
        /**
         * ptrAdapterViewBackground (2130772022) and adapterViewBackground (2130772000) are
         * separate identifiers. Both sit in the PullToRefresh group, at indices 22 and 0.
         */
        public static final int ptrAdapterViewBackground = 2130772022;
        public static final int ptrAnimationStyle = 2130772018;
        public static final int ptrAutoMore = 2130772010;
        public static final int ptrDrawable = 2130772012;
        public static final int ptrDrawableBottom = 2130772024;
        public static final int ptrDrawableEnd = 2130772014;
        public static final int ptrDrawableStart = 2130772013;
        public static final int ptrDrawableTop = 2130772023;
        public static final int ptrHeaderBackground = 2130772005;
        public static final int ptrHeaderSubTextColor = 2130772007;
        public static final int ptrHeaderTextAppearance = 2130772016;
        public static final int ptrHeaderTextColor = 2130772006;
        public static final int ptrListViewExtrasEnabled = 2130772020;
        /**
         * mode (2130772003) and ptrMode (2130772008) are different attributes, so a layout that
         * sets one does not set the other. PullToRefresh holds them at indices 3 and 8.
         */
        public static final int ptrMode = 2130772008;
        public static final int ptrOverScroll = 2130772015;
        public static final int ptrRefreshableViewBackground = 2130772004;
        public static final int ptrRotateDrawableWhilePulling = 2130772021;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772019;
        public static final int ptrShowIndicator = 2130772011;
        public static final int ptrShowText = 2130772009;
        public static final int ptrSubHeaderTextAppearance = 2130772017;
        public static final int radius = 2130772045;
        public static final int rawText = 2130772033;
        public static final int recycling_src = 2130771976;
        public static final int rightBorderSize = 2130772042;
        public static final int round_paint_color = 2130772028;
        public static final int secondary_paint_color = 2130772029;
        public static final int show_bottom = 2130772031;
        public static final int stackFromRight = 2130771973;
        public static final int startDelimiter = 2130772036;
        public static final int stroke_width = 2130771977;
        public static final int textColor = 2130772035;
        /**
         * TextImageView reads textSize and textColor from this block at indices 1 and 2, not
         * through an android_-prefixed slot.
         */
        public static final int textSize = 2130772034;
        public static final int thumb_visible = 2130771982;
        /**
         * topBorderSize, at 2130772039, opens the last nine values, which are exactly the
         * splitAttrs group in R$styleable. Their order there follows the value, so topBorderSize
         * is index 0 and defaultComplexShadowType, the highest at 2130772047, is index 8.
         */
        public static final int topBorderSize = 2130772039;
        public static final int transcriptMode = 2130771974;
        public static final int vpiIconPageIndicatorStyle = 2130772038;
    }
