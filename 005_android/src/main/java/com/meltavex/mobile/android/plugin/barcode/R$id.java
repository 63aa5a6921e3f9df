/*
 * Gives every id name a distinct int, so layouts can tag views and code can find them again, or
 * use the number as a key that no other id shares. The 105 constants cover each value from
 * 2131165184 to 2131165288 exactly once. Only the first 53 values, up to 2131165236, follow the
 * alphabetical order of the names. From 2131165237 on, the numbers follow a different sequence, so
 * a name's place in this list says nothing reliable about its value.
 */
package com.meltavex.mobile.android.plugin.barcode;

/**
 * All fields are constant variables, so their numbers are written straight into the classes that
 * use them. Comparing an id, for instance in a switch over a clicked view's id, works on the
 * number alone.
 */
public final class R$id {
        /**
         * album is listed first but has the value 2131165285, near the top of the range, while
         * auto_focus, fourth in the list, has the lowest, 2131165184.
         */
        public static final int album = 2131165285;
        public static final int all_in_one = 2131165248;
        /**
         * alwaysScroll (2131165237), disabled (2131165238) and normal (2131165239) open the part
         * of the range that is not in name order. both, pullDownFromTop, pullUpFromBottom,
         * manualOnly, pullFromEnd and pullFromStart continue it, up to 2131165245.
         */
        public static final int alwaysScroll = 2131165237;
        public static final int auto_focus = 2131165184;
        /**
         * The barcode_ view names hold 2131165254 through 2131165260, but not in the order of
         * their names. barcode_head_view is 2131165255 and barcode_info_desc_view is 2131165257,
         * with barcode_name_view between them at 2131165256.
         */
        public static final int barcode_card_view = 2131165254;
        public static final int barcode_description_view = 2131165260;
        public static final int barcode_head_view = 2131165255;
        public static final int barcode_info_desc_view = 2131165257;
        public static final int barcode_name_view = 2131165256;
        public static final int blacklist_request_code = 2131165185;
        public static final int both = 2131165240;
        public static final int bottom = 2131165249;
        public static final int bottom_bar = 2131165281;
        public static final int bottom_share = 2131165261;
        public static final int bottom_store = 2131165262;
        public static final int btn_close = 2131165279;
        public static final int card_bottom = 2131165186;
        public static final int card_middle = 2131165187;
        public static final int card_outside = 2131165188;
        public static final int card_top = 2131165189;
        public static final int container = 2131165190;
        public static final int contents_text_view = 2131165275;
        /**
         * decode, decode_failed and decode_succeeded are three adjacent values, 2131165191 to
         * 2131165193. Each is just a distinct int, and nothing in this class says where it is
         * used.
         */
        public static final int decode = 2131165191;
        public static final int decode_failed = 2131165192;
        public static final int decode_succeeded = 2131165193;
        public static final int disabled = 2131165238;
        public static final int diy_barcode_templet_grid_view = 2131165263;
        public static final int empty_bottom_btn = 2131165194;
        public static final int encode_failed = 2131165195;
        public static final int encode_succeeded = 2131165196;
        public static final int encode_view = 2131165273;
        public static final int flip = 2131165246;
        public static final int gif_barcode_image_view = 2131165259;
        public static final int gridview = 2131165197;
        public static final int guide_arrow = 2131165198;
        public static final int guide_first = 2131165199;
        public static final int id_refresh_cache_size_text = 2131165200;
        public static final int id_upload_photo_common = 2131165201;
        public static final int id_upload_photo_high_definition = 2131165202;
        public static final int image_view = 2131165274;
        public static final int launch_product_query = 2131165203;
        public static final int login_helper_failed = 2131165204;
        public static final int login_helper_success = 2131165205;
        public static final int manualOnly = 2131165243;
        public static final int middle = 2131165250;
        public static final int my_barcode = 2131165282;
        public static final int my_barcode_btn = 2131165284;
        /**
         * The my_barcode_ card names take their own block, 2131165267 to 2131165272, while
         * my_barcode, my_barcode_text and my_barcode_btn sit apart at 2131165282 to 2131165284.
         */
        public static final int my_barcode_card_view = 2131165267;
        public static final int my_barcode_description_view = 2131165272;
        public static final int my_barcode_head_view = 2131165268;
        public static final int my_barcode_image_view = 2131165271;
        public static final int my_barcode_name_view = 2131165269;
        public static final int my_barcode_network_view = 2131165270;
        public static final int my_barcode_text = 2131165283;
        public static final int normal = 2131165239;
        public static final int on_long_click_delete = 2131165206;
        public static final int on_long_click_ingore = 2131165207;
        public static final int preview_view = 2131165277;
        public static final int pullDownFromTop = 2131165241;
        public static final int pullFromEnd = 2131165244;
        public static final int pullFromStart = 2131165245;
        public static final int pullUpFromBottom = 2131165242;
        public static final int quit = 2131165208;
        public static final int request_type_photo_upload = 2131165209;
        public static final int request_type_share = 2131165210;
        public static final int request_type_share_link = 2131165211;
        public static final int request_type_status_forward = 2131165212;
        public static final int request_type_status_set = 2131165213;
        public static final int restart_preview = 2131165214;
        public static final int return_scan_result = 2131165215;
        public static final int rotate = 2131165247;
        public static final int save_btn = 2131165276;
        public static final int scanner_frame_view = 2131165286;
        public static final int scanner_line = 2131165287;
        public static final int setting_loading_progressbar = 2131165288;
        public static final int sound_queue_send_status_fail = 2131165216;
        public static final int sound_queue_send_status_success = 2131165217;
        public static final int sound_queue_send_status_uploading = 2131165218;
        public static final int sound_queue_send_status_wait = 2131165219;
        public static final int sound_queue_upload_pic = 2131165220;
        public static final int sound_queue_upload_sound = 2131165221;
        public static final int static_barcode_image_view = 2131165258;
        public static final int status_view = 2131165280;
        public static final int tab_item_chat = 2131165222;
        public static final int tab_item_discover = 2131165223;
        public static final int tab_item_feed = 2131165224;
        public static final int tab_item_mine = 2131165225;
        public static final int tab_item_publisher = 2131165226;
        public static final int tag_delete_btn = 2131165227;
        public static final int tag_resend_btn = 2131165228;
        public static final int tag_upload_btn = 2131165229;
        public static final int templet_item_image_view = 2131165264;
        public static final int templet_item_name_view = 2131165266;
        public static final int templet_item_selected_view = 2131165265;
        public static final int thumb_type_big = 2131165230;
        public static final int thumb_type_small = 2131165231;
        public static final int top = 2131165251;
        public static final int type_audio_widget = 2131165252;
        public static final int type_newsfeed = 2131165253;
        public static final int type_other_request = 2131165232;
        public static final int type_sound_request = 2131165233;
        public static final int type_video_task = 2131165234;
        public static final int use_animation = 2131165235;
        public static final int video_view = 2131165236;
        /**
         * viewfinder_view, at 2131165278, sits just after preview_view at 2131165277.
         * setting_loading_progressbar holds the highest value in the class, 2131165288.
         */
        public static final int viewfinder_view = 2131165278;
    }
