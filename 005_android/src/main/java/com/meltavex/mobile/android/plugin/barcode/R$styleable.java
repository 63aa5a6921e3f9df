/*
 * Groups attribute identifiers into int[] arrays for reading a custom view's XML attributes, and
 * names each attribute's position in its array. A view passes one array, such as PullToRefresh, to
 * obtainStyledAttributes and gets back a TypedArray whose slot i belongs to element i. It then
 * reads a slot with the matching index constant, such as PullToRefresh_ptrMode, which is 8.
 * Element 8 of PullToRefresh is 2130772008, the value of R$attr.ptrMode, so lookups stay correct
 * only while array order, index constants and R$attr values all agree.
 */
package com.meltavex.mobile.android.plugin.barcode;

/**
 * Every index constant is prefixed by its array's name. Within each group the indices run from 0
 * to the array length minus one, with none repeated; for example, AbsHListView has eight elements
 * and indices 0 through 7.
 */
public final class R$styleable {
        /**
         * android_-prefixed indices point at elements that are not among R$attr's values. Here
         * indices 0 through 5 hold 16843003 to 16843313, all below the 2130771968 where R$attr
         * starts, and the same holds for every android_ slot in this class.
         */
        public static final int AbsHListView_android_cacheColorHint = 3;
        public static final int AbsHListView_android_choiceMode = 4;
        public static final int AbsHListView_android_drawSelectorOnTop = 1;
        public static final int AbsHListView_android_listSelector = 0;
        public static final int AbsHListView_android_scrollingCache = 2;
        public static final int AbsHListView_android_smoothScrollbar = 5;
        /**
         * stackFromRight and transcriptMode take indices 6 and 7 because their values, 2130771973
         * and 2130771974, are larger than the six numbers before them. Slots are ordered by value,
         * not by name.
         */
        public static final int AbsHListView_stackFromRight = 6;
        public static final int AbsHListView_transcriptMode = 7;
        public static final int AudioController_is_from_photo = 0;
        public static final int AutoRecyclingImageView_recycling_src = 0;
        /**
         * CircularProgressBar_android_gravity is index 0 because its element, 16842927, is the
         * smallest in that array. The rest follow R$attr values 2130771977 to 2130771983 upward,
         * so stroke_width is 1 and marker_visible is 7.
         */
        public static final int CircularProgressBar_android_gravity = 0;
        public static final int CircularProgressBar_marker_progress = 3;
        public static final int CircularProgressBar_marker_visible = 7;
        public static final int CircularProgressBar_progress = 2;
        public static final int CircularProgressBar_progress_background_color = 5;
        public static final int CircularProgressBar_progress_color = 4;
        public static final int CircularProgressBar_stroke_width = 1;
        public static final int CircularProgressBar_thumb_visible = 6;
        public static final int ClearableEditText_delete_icon_drawable = 0;
        public static final int ClearableEditText_delete_icon_margin_right = 1;
        public static final int ClearableEditText_delete_icon_size = 2;
        public static final int CoolEmotionLayout_gifview_id = 0;
        public static final int CoolEmotionLayout_progress_id = 1;
        public static final int EditTextWithClearButton_clearButtonDrawable = 0;
        public static final int EditTextWithClearButton_clearButtonOffset = 1;
        /**
         * HListView_android_entries (0) and HListView_android_divider (1) read the two lower
         * elements, 16842930 and 16843049. dividerWidth comes next at index 2 with 2130771991.
         */
        public static final int HListView_android_divider = 1;
        public static final int HListView_android_entries = 0;
        public static final int HListView_dividerWidth = 2;
        public static final int HListView_footerDividersEnabled = 4;
        public static final int HListView_headerDividersEnabled = 3;
        public static final int HListView_measureWithChild = 7;
        public static final int HListView_overScrollFooter = 6;
        public static final int HListView_overScrollHeader = 5;
        public static final int MyEditText_img_background_default = 1;
        public static final int MyEditText_img_background_hover = 2;
        public static final int MyEditText_img_left = 0;
        public static final int PullToRefresh_adapterViewBackground = 0;
        public static final int PullToRefresh_headerBackground = 1;
        public static final int PullToRefresh_headerTextColor = 2;
        public static final int PullToRefresh_mode = 3;
        /**
         * PullToRefresh indices are not alphabetical because slots follow value order.
         * ptrAdapterViewBackground is index 22 because 2130772022 minus 2130772000, the element at
         * index 0, is 22.
         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 22;
        public static final int PullToRefresh_ptrAnimationStyle = 18;
        public static final int PullToRefresh_ptrAutoMore = 10;
        public static final int PullToRefresh_ptrDrawable = 12;
        public static final int PullToRefresh_ptrDrawableBottom = 24;
        public static final int PullToRefresh_ptrDrawableEnd = 14;
        public static final int PullToRefresh_ptrDrawableStart = 13;
        public static final int PullToRefresh_ptrDrawableTop = 23;
        public static final int PullToRefresh_ptrHeaderBackground = 5;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 7;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 16;
        public static final int PullToRefresh_ptrHeaderTextColor = 6;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 20;
        public static final int PullToRefresh_ptrMode = 8;
        public static final int PullToRefresh_ptrOverScroll = 15;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 4;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 21;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 19;
        public static final int PullToRefresh_ptrShowIndicator = 11;
        public static final int PullToRefresh_ptrShowText = 9;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 17;
        /**
         * RoteProgressBar_max is index 0 because max, at 2130772025, is the lowest value in that
         * array. inside_interval, at 2130772032, is the highest, so it is index 7.
         */
        public static final int RoteProgressBar_bottom_paint_color = 5;
        public static final int RoteProgressBar_fill = 1;
        public static final int RoteProgressBar_inside_interval = 7;
        public static final int RoteProgressBar_max = 0;
        public static final int RoteProgressBar_paint_width = 2;
        public static final int RoteProgressBar_round_paint_color = 3;
        public static final int RoteProgressBar_secondary_paint_color = 4;
        public static final int RoteProgressBar_show_bottom = 6;
        public static final int TextImageView_endDelimiter = 4;
        public static final int TextImageView_rawText = 0;
        public static final int TextImageView_startDelimiter = 3;
        public static final int TextImageView_textColor = 2;
        public static final int TextImageView_textSize = 1;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 0;
        public static final int splitAttrs_backgroundColor = 5;
        public static final int splitAttrs_borderColor = 4;
        public static final int splitAttrs_bottomBorderSize = 1;
        public static final int splitAttrs_defaultComplexShadowType = 8;
        public static final int splitAttrs_defaultSplitStyle = 7;
        public static final int splitAttrs_leftBorderSize = 2;
        public static final int splitAttrs_radius = 6;
        public static final int splitAttrs_rightBorderSize = 3;
        public static final int splitAttrs_topBorderSize = 0;
        /**
         * Each array is sorted ascending, which obtainStyledAttributes requires of the attribute
         * list it is given. If an element were moved, the method's ordering rule would no longer
         * hold, and the index constants would name the wrong slots.
         */
        public static final int[] AbsHListView = {
                16843003, 16843004, 16843006, 16843009, 16843051, 16843313, 2130771973,
                2130771974
        };
        /**
         * The fields are final references, but the arrays themselves stay writable, so a write to
         * an element from anywhere is seen by every later reader. Single-element groups like this
         * one give their only attribute index 0, here is_from_photo at 2130771975.
         */
        public static final int[] AudioController = {
            2130771975
        };
        public static final int[] AutoRecyclingImageView = {
                2130771976
        };
        public static final int[] CircularProgressBar = {
            16842927, 2130771977, 2130771978, 2130771979,
            2130771980, 2130771981, 2130771982, 2130771983
        };
        public static final int[] ClearableEditText = {
                2130771984, 2130771985, 2130771986
        };
        public static final int[] CoolEmotionLayout = {
                2130771987, 2130771988
        };
        public static final int[] EditTextWithClearButton = {
            2130771989, 2130771990
        };
        public static final int[] HListView = {
            16842930, 16843049, 2130771991, 2130771992,
            2130771993, 2130771994, 2130771995, 2130771996
        };
        public static final int[] MyEditText = {
                2130771997, 2130771998, 2130771999
        };
        /**
         * The 25 elements are the R$attr values 2130772000 to 2130772024, with none skipped. An
         * index here is therefore the value minus 2130772000; for example, mode at 2130772003 is
         * index 3.
         */
        public static final int[] PullToRefresh = {
                2130772000, 2130772001, 2130772002, 2130772003,
                2130772004, 2130772005, 2130772006, 2130772007,
                2130772008, 2130772009, 2130772010, 2130772011,
                2130772012, 2130772013, 2130772014, 2130772015,
                2130772016, 2130772017, 2130772018, 2130772019,
                2130772020, 2130772021, 2130772022, 2130772023,
                2130772024
        };
        public static final int[] RoteProgressBar = {
            2130772025, 2130772026, 2130772027, 2130772028,
            2130772029, 2130772030, 2130772031, 2130772032
        };
        /**
         * rawText, at 2130772033, is index 0, and each index is the value minus that base, so
         * endDelimiter at 2130772037 is 4.
         */
        public static final int[] TextImageView = {
                2130772033, 2130772034, 2130772035, 2130772036, 2130772037
        };
        public static final int[] ViewPagerIndicator = {
            2130772038
        };
        /**
         * splitAttrs follows the same rule with base 2130772039. For example, radius at 2130772045
         * gives index 6, and backgroundColor at 2130772044 gives 5.
         */
        public static final int[] splitAttrs = {
            2130772039, 2130772040, 2130772041, 2130772042,
            2130772043, 2130772044, 2130772045, 2130772046,
            2130772047
        };
    }
