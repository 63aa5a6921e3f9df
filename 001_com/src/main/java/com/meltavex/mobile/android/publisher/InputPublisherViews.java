package com.meltavex.mobile.android.publisher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.miniPublisher.SelectionEditText;
import com.meltavex.mobile.android.utils.Methods;

/**
 * Holds every child view of the inflated common_publisher_layout. All lookups run once in the
 * constructor, so the assigned fields can be used as soon as it returns. findViewById returns null
 * for an id the layout lacks, and each cast throws ClassCastException if the view's type in the
 * XML changes.
 */
public class InputPublisherViews {
    public InputPublisherLayout publisherLayout;
    // 预览位置
    public RecyclerView locationListView;
    // 头部栏
    public RelativeLayout titleLayout;
    public LinearLayout closeLayout;
    public TextView nextText;
    public TextView titleText;
    public TextView atText;
    // 输入区域
    public PublisherScrollView imageScrollView;
    public LinearLayout otherLayout;
    public EditText firstEditText;
    public EditText secondEditText;
    // 编辑区域
    public SelectionEditText inputEditor;
    public LinearLayout inputEditTextLayout;
    FrameLayout bigEmotionLayout;
    public ImageView bigEmotionImage;
    public ImageView cancelBigEmotionButton;
    // 操作
    public LinearLayout operationLayout;
    public RelativeLayout operationBarLayout;
    public ImageView emotionButton;
    public ImageView atFriendButton;
    public ImageView addPhotoButton;
    public ImageView addTopicButton;
    public ImageView micImage;
    public CheckBox whisperCheckBox;
    public CheckBox shareChainSwitch;
    // 文本
    public TextView textCounter;
    public TextView textCounterImage;
    public ImageButton micButton;
    public TextView positionText;
    public View arrowImage;
    public View poiInternalLayout;
    // 与好友
    public LinearLayout atFriendLayout;
    public HListView atListView;
    public TextView atFriendEmptyText;
    // 相册
    public RelativeLayout albumRootLayout;
    public TextView albumNameText;
    public RelativeLayout albumLayout;
    public ImageView albumPrivacyIcon;
    public TextView albumPrivacyText;
    public TextView selectAlbumTitleText;
    public LinearLayout selectAlbumLayout;
    //表情相关

    //表情的容器布局
    public RelativeLayout emotionLayout;
    public ViewPager photoPager;
    public ImageView showToastImage;
    public LinearLayout tagsLayout;
    public LinearLayout switchPointLayout;

    public PublisherPlayerView playerView;
    // loc status third app thumbnail view
    public LinearLayout thirdAppThumbnailsLayout;
    public RelativeLayout thirdAppContentLayout;
    public FrameLayout thirdAppThumbnailFrame;
    public AutoAttachRecyclingImageView thirdAppThumbnailImage;
    public ImageView thirdAppThumbnailType;
    public TextView thirdAppTitleText;
    public TextView thirdAppContentText;
    public TextView thirdAppFromText;


    // loc status video view
    public ViewGroup videoLayout;
    public ViewGroup videoThumbnailLayout;
    public AutoAttachRecyclingImageView videoThumbnailImage;

    // loc status photos view
    public GridView photosGridView;
    public RelativeLayout photosShowLayout;

    public View shareToMassOrgLayout;
    public AutoAttachRecyclingImageView shareToMassImage;
    public TextView shareToMassText;

    //隐私
    public ViewGroup privacyLayout;
    public TextView privacyText;

    public LinearLayout bottomLayout;
    public View transparentBg;

    FrameLayout inputImageLayout;
    public AutoAttachRecyclingImageView inputImage;

    // 发布器主题使用的名字：多数就是上面的控件
    public SelectionEditText inputEditText;
    public SelectionEditText editText;
    public ImageView topicButton;
    public ImageView atFriendsButton;
    public ImageView wxShareButton;
    public ImageView weiboShareButton;
    public TextView shareToThirdText;
    public LinearLayout functionBar;
    public RelativeLayout statusToolsLayout;
    public View locationLayout;
    public CheckBox forwardCheckBox;
    // 分享源
    public View shareContentLayout;
    public TextView shareContentText;
    public AutoAttachRecyclingImageView shareContentImage;
    public AutoAttachRecyclingImageView singleImageView;
    public ImageView multiImageView;
    public RelativeLayout imageCountLayout;
    public ImageView mediaIcon;
    public TextView actorNameText;
    // 第三方应用分享
    public LinearLayout thirdAppShareLayout;
    public FrameLayout thirdAppThumbLayout;
    public AutoAttachRecyclingImageView thirdAppThumbImage;
    public ImageView thirdAppMediaIcon;
    public TextView thirdAppDescriptionText;
    public TextView thirdAppSourceText;
    // 各主题按需隐藏的选项
    public CheckBox optionCheckBox;
    public View extraOptionView;
    public View secondaryOptionView;
    public View inputToolView;
    public View toolButtonView;
    public View capacityLayout;
    public View shareHintView;
    public ViewGroup contentContainer;
    public View extraContentView;
    public View attachmentView;


    //发布器分享源的布局
    public View shareSourceLayout;
    public AutoAttachRecyclingImageView shareSourceThumbImage;
    // 多图分享
    public TextView imageCountText;
    public RelativeLayout multiImageLayout;
    public ImageView shareSourceThumbMultiImage;
    public ImageView shareSourceThumbIcon;
    public TextView shareSourceDescText;

    public View dividerView;

    public View shareToThirdLayout;
    public ImageView shareToWxImage;
    public ImageView shareToQqImage;
    public ImageView shareToWeiboImage;
    public View shareBottomLine;
    public TextView shareToThirdLabel;
    public TextView nologinSavePicText;
    

    /**
     * With no parent, the layout_* attributes on the XML root element are not resolved against any
     * parent.
     */
    public InputPublisherViews(LayoutInflater inflater) {
        this(inflater, null);
    }

    /**
     * The root only supplies LayoutParams for the inflated tree. attachToRoot is false, so the
     * caller must add publisherLayout to a parent itself.
     */
    public InputPublisherViews(LayoutInflater inflater, ViewGroup root) {
        // The cast requires the root element of common_publisher_layout to be an
        // InputPublisherLayout.
        publisherLayout = (InputPublisherLayout) inflater.inflate(R.layout.common_publisher_layout,
                root, false);
        // 相册
        albumRootLayout = (RelativeLayout) publisherLayout.findViewById(R.id.lyAlbum);
        albumNameText = (TextView) publisherLayout.findViewById(R.id.txAlbumName);
        // 预览位置
        locationListView = (RecyclerView) publisherLayout.findViewById(R.id.locationList);
        // 头部栏
        titleLayout = (RelativeLayout) publisherLayout.findViewById(R.id.lyTitle);
        closeLayout = (LinearLayout) publisherLayout.findViewById(R.id.lyClose);
        nextText = (TextView) publisherLayout.findViewById(R.id.txNext);
        titleText = (TextView) publisherLayout.findViewById(R.id.txTitle);
        atText = (TextView) publisherLayout.findViewById(R.id.txAt);
        // 输入区域
        imageScrollView = (PublisherScrollView) publisherLayout.findViewById(R.id.image_scrollview);
        otherLayout = (LinearLayout) publisherLayout.findViewById(R.id.other_layout);
        inputEditor = (SelectionEditText) publisherLayout.findViewById(R.id.input_editor);
        // Sets the Done action in code, so it replaces any imeOptions given in the XML.
        inputEditor.setImeOptions(EditorInfo.IME_ACTION_DONE);

        //Edittext与表情编辑部分
        inputEditTextLayout = (LinearLayout) publisherLayout.findViewById(R.id.input_publisher_edittext_layout);

        bigEmotionLayout = (FrameLayout) publisherLayout.findViewById(R.id.input_big_emotion_layout);
        bigEmotionImage = (ImageView) publisherLayout.findViewById(R.id.input_big_emotion);
        cancelBigEmotionButton = (ImageView) publisherLayout.findViewById(R.id.img_cancel_big_emotion);

        // 操作区域

        operationLayout = (LinearLayout) publisherLayout.findViewById(R.id.publisher_operation);
        // This lookup is scoped to operationLayout, so the bar must stay a descendant of
        // publisher_operation.
        operationBarLayout = (RelativeLayout) operationLayout.findViewById(R.id.common_publisher_operation_bar_relativce_layout);
        emotionButton = (ImageView) publisherLayout.findViewById(R.id.emotion_btn);
        atFriendButton = (ImageView) publisherLayout.findViewById(R.id.at_friend_btn);
        addPhotoButton = (ImageView) publisherLayout.findViewById(R.id.add_photo_btn);
        addTopicButton = (ImageView) publisherLayout.findViewById(R.id.add_topic_btn);
        micImage = (ImageView) publisherLayout.findViewById(R.id.publisher_mic);
        whisperCheckBox = (CheckBox) publisherLayout.findViewById(R.id.whisper);
        shareChainSwitch = (CheckBox) publisherLayout.findViewById(R.id.share_chain_switch);

        // Both checkboxes get the same left padding so they stay aligned. The value depends only
        // on Methods.I(17).
        int padding = 0;
        if (Methods.I(17)) {
            padding =Methods.y(10);
        } else {
            padding = Methods.y(30);
        }
        // setPadding replaces all four sides, so any top, right or bottom padding from the XML is
        // cleared to 0.
        whisperCheckBox.setPadding(padding, 0, 0, 0);
        shareChainSwitch.setPadding(padding, 0, 0, 0);

        // 文本区域
        textCounter = (TextView) publisherLayout.findViewById(R.id.text_counter);
        textCounterImage = (TextView) publisherLayout.findViewById(R.id.text_counter_image);
        positionText = (TextView) publisherLayout.findViewById(R.id.position_text);
        arrowImage = publisherLayout.findViewById(R.id.arrow_image);
        poiInternalLayout = publisherLayout.findViewById(R.id.poi_internal_layout);
        // 与好友布局
        atFriendLayout = (LinearLayout) publisherLayout.findViewById(R.id.at_friend_layout);
        // Scoped to atFriendLayout. These ids must live inside at_friend_layout, and a view with
        // the same id elsewhere is not picked up.
        atListView = (HListView) atFriendLayout.findViewById(R.id.at_list);
        atFriendEmptyText = (TextView) atFriendLayout.findViewById(R.id.at_friend_empty);
        // The cast requires atFriendLayout's parent to be a RelativeLayout. The params are set
        // back so the added bottom-alignment rule triggers a new layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) atFriendLayout.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        atFriendLayout.setLayoutParams(params);
        // 相册布局
        albumLayout = (RelativeLayout) publisherLayout.findViewById(R.id.album_layout);
        // Scoped to albumLayout, so it must run after albumLayout is assigned. The same holds for
        // the other scoped lookups below.
        albumPrivacyIcon = (ImageView) albumLayout.findViewById(R.id.album_privacy_icon);
        albumPrivacyText = (TextView) albumLayout.findViewById(R.id.album_privacy_txt);

        //选择相册
        selectAlbumTitleText = (TextView) publisherLayout.findViewById(R.id.photo_preview_select_album_title);
        selectAlbumLayout = (LinearLayout) publisherLayout.findViewById(R.id.photo_preview_select_album_layout);
        //表情pager区域
        emotionLayout = (RelativeLayout) publisherLayout.findViewById(R.id.emontion_layout);
        photoPager = (ViewPager) publisherLayout.findViewById(R.id.viewPager);
        showToastImage = (ImageView) publisherLayout.findViewById(R.id.show_toast);
        //表情小圆点
        switchPointLayout = (LinearLayout) publisherLayout.findViewById(R.id.switch_point);

        playerView = (PublisherPlayerView) publisherLayout.findViewById(R.id.publisher_player_layout);

        // loc status third app share view
        thirdAppThumbnailsLayout = (LinearLayout) publisherLayout.findViewById(R.id.publisher_third_app_share_thumbnails_layout_id);
        thirdAppContentLayout = (RelativeLayout) publisherLayout.findViewById(R.id.publisher_third_app_share_layout_content_layout);
        thirdAppThumbnailFrame = (FrameLayout) publisherLayout.findViewById(R.id.publisher_third_app_share_layout_thumbnail_layout);
        // Unlike the content and frame views above, these are searched only under
        // thirdAppThumbnailsLayout.
        thirdAppThumbnailImage = (AutoAttachRecyclingImageView) thirdAppThumbnailsLayout.findViewById(R.id.publisher_third_app_share_layout_img_thumbnail);
        thirdAppThumbnailType = (ImageView) thirdAppThumbnailsLayout.findViewById(R.id.publisher_third_app_share_layout_thumbnail_type);
        thirdAppTitleText = (TextView) thirdAppThumbnailsLayout.findViewById(R.id.publisher_third_app_share_layout_title);
        thirdAppContentText = (TextView) thirdAppThumbnailsLayout.findViewById(R.id.publisher_third_app_share_layout_content);
        thirdAppFromText = (TextView) thirdAppThumbnailsLayout.findViewById(R.id.publisher_third_app_share_layout_from);


        // loc status video layout
        videoLayout = (LinearLayout) publisherLayout.findViewById(R.id.status_publisher_video_layout);
        videoThumbnailLayout = (FrameLayout) videoLayout.findViewById(R.id.status_publisher_video_layout_thumbnail_layout);
        videoThumbnailImage = (AutoAttachRecyclingImageView) videoLayout.findViewById(R.id.status_publisher_video_layout_img_thumbnail);

        photosGridView = (GridView) publisherLayout.findViewById(R.id.publish_photos_show_girdview);
        photosShowLayout = (RelativeLayout) publisherLayout.findViewById(R.id.publish_photos_show_relativeLayout);

        shareToMassOrgLayout = (View)publisherLayout.findViewById(R.id.share2mass_org_layout);
        // Both are searched only under share2mass_org_layout.
        shareToMassImage = (AutoAttachRecyclingImageView)shareToMassOrgLayout.findViewById(R.id.iv_share2mass_org);
        shareToMassText = (TextView)shareToMassOrgLayout.findViewById(R.id.tv_share2mass_org);
        //隐私
        privacyLayout = (ViewGroup) publisherLayout.findViewById(R.id.publisher_privacy_layout_id);
        // privacyText must be a descendant of publisher_privacy_layout_id.
        privacyText = (TextView) privacyLayout.findViewById(R.id.publisher_privacy_tv);

        transparentBg = publisherLayout.findViewById(R.id.transparent_bg);


        /*****************************************************图片分享的部分********************************************/
        //分享源
        shareSourceLayout = publisherLayout.findViewById(R.id.input_publisher_share_soure_layout);
        shareSourceThumbImage = (AutoAttachRecyclingImageView) publisherLayout.findViewById(R.id.publisher_share_source_thumb_image);
        shareSourceThumbMultiImage = (ImageView) publisherLayout.findViewById(R.id.publisher_share_source_thumb_image_multi);
        imageCountText = (TextView)publisherLayout.findViewById(R.id.txImageCount);
        multiImageLayout = (RelativeLayout)publisherLayout.findViewById(R.id.lyMultiImage);
        shareSourceThumbIcon = (ImageView) publisherLayout.findViewById(R.id.publisher_share_source_thumb_icon);
        shareSourceDescText = (TextView) publisherLayout.findViewById(R.id.publisher_share_source_desc);


        /*************************************************图片分享部分结束***************************************************/

        // 分享到第三方
        shareToThirdLayout = publisherLayout.findViewById(R.id.publisher_share_to_third_layout);
        shareToWxImage = (ImageView) publisherLayout.findViewById(R.id.publisher_share_to_wx_friend_circle);
        shareToQqImage = (ImageView) publisherLayout.findViewById(R.id.publisher_share_to_qq);
        shareToWeiboImage = (ImageView) publisherLayout.findViewById(R.id.publisher_share_to_weibo);
        shareBottomLine = publisherLayout.findViewById(R.id.publisher_share_botoom_line);
        shareToThirdLabel = (TextView) publisherLayout.findViewById(R.id.publisher_share_to_third_label);
        nologinSavePicText = (TextView)publisherLayout.findViewById(R.id.nologin_publisher_save_pic_tv);

        inputImageLayout = (FrameLayout)publisherLayout.findViewById(R.id.input_image_layout);
        inputImage = (AutoAttachRecyclingImageView)publisherLayout.findViewById(R.id.input_image);

        // 主题使用的名字
        inputEditText = inputEditor;
        editText = inputEditor;
        topicButton = addTopicButton;
        atFriendsButton = atFriendButton;
        wxShareButton = shareToWxImage;
        weiboShareButton = shareToWeiboImage;
        shareToThirdText = shareToThirdLabel;
        functionBar = operationLayout;
        statusToolsLayout = operationBarLayout;
        locationLayout = poiInternalLayout;
        forwardCheckBox = shareChainSwitch;
        shareContentLayout = shareSourceLayout;
        shareContentText = shareSourceDescText;
        shareContentImage = shareSourceThumbImage;
        singleImageView = shareSourceThumbImage;
        multiImageView = shareSourceThumbMultiImage;
        imageCountLayout = multiImageLayout;
        mediaIcon = shareSourceThumbIcon;
        thirdAppShareLayout = thirdAppThumbnailsLayout;
        thirdAppThumbLayout = thirdAppThumbnailFrame;
        thirdAppThumbImage = thirdAppThumbnailImage;
        thirdAppMediaIcon = thirdAppThumbnailType;
        thirdAppDescriptionText = thirdAppContentText;
        thirdAppSourceText = thirdAppFromText;
        actorNameText = (TextView) publisherLayout.findViewById(R.id.publisher_actor_name);
        optionCheckBox = (CheckBox) publisherLayout.findViewById(R.id.publisher_option_checkbox);
        extraOptionView = publisherLayout.findViewById(R.id.publisher_extra_option);
        secondaryOptionView = publisherLayout.findViewById(R.id.publisher_secondary_option);
        inputToolView = publisherLayout.findViewById(R.id.publisher_input_tool);
        toolButtonView = publisherLayout.findViewById(R.id.publisher_tool_button);
        capacityLayout = publisherLayout.findViewById(R.id.publisher_capacity_layout);
        shareHintView = publisherLayout.findViewById(R.id.publisher_share_hint);
        contentContainer = (ViewGroup) publisherLayout.findViewById(R.id.publisher_content_container);
        extraContentView = publisherLayout.findViewById(R.id.publisher_extra_content);
        attachmentView = publisherLayout.findViewById(R.id.publisher_attachment);
    }

}
