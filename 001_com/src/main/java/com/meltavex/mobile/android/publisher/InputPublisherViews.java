/*
 * Inflates the common publisher layout once and looks up its child views into public fields, so
 * publisher screens can reach each control without searching the tree again. The constructors are
 * the class's only code: the two-argument one inflates and then fills the fields group by group. A
 * few lookups search inside a parent group rather than from the root. Beyond lookups, it sets the
 * editor's IME action, gives two checkboxes the same left padding and pins the at-friend panel to
 * the bottom of its parent. Later it copies the same view references into further names used by
 * publisher themes, so several fields often point at one view object.
 */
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
 * The fields are public and not final. Reassigning one field later does not update the other
 * fields that were copied from it during construction, because each alias holds its own reference
 * to the original view.
 */
public class InputPublisherViews {
    /**
     * Root of the inflated tree, also exposed as rootLayout and rootView. The cast requires the
     * root element of the layout file to be an InputPublisherLayout, otherwise the constructor
     * throws ClassCastException.
     */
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
    /**
     * Also exposed as inputLayout. The editor and the big-emotion views sit near it in the layout.
     */
    public LinearLayout inputEditTextLayout;
    /**
     * Package-visible rather than public, so only classes in this package reach it directly; no
     * alias copies it.
     */
    FrameLayout bigEmotionLayout;
    public ImageView bigEmotionImage;
    public ImageView cancelBigEmotionButton;
    // 操作
    public LinearLayout operationLayout;
    /**
     * Looked up by searching inside operationLayout only, so it must be a descendant of that view;
     * it is also exposed as statusToolsLayout.
     */
    public RelativeLayout operationBarLayout;
    public ImageView emotionButton;
    public ImageView atFriendButton;
    public ImageView addPhotoButton;
    public ImageView addTopicButton;
    public ImageView micImage;
    /**
     * Receives the same left padding as shareChainSwitch in the constructor.
     */
    public CheckBox whisperCheckBox;
    /**
     * Also exposed as forwardCheckBox; it receives the same left padding as whisperCheckBox.
     */
    public CheckBox shareChainSwitch;
    // 文本
    public TextView textCounter;
    public TextView textCounterImage;
    public ImageButton micButton;
    public TextView positionText;
    public View arrowImage;
    /**
     * Also exposed as locationLayout. It is typed as a plain View, so any widget type at this id
     * is accepted.
     */
    public View poiInternalLayout;
    // 与好友
    public LinearLayout atFriendLayout;
    /**
     * Looked up inside atFriendLayout, as is atFriendEmptyText, so both must be descendants of
     * that panel.
     */
    public HListView atListView;
    public TextView atFriendEmptyText;
    // 相册
    public RelativeLayout albumRootLayout;
    public TextView albumNameText;
    public RelativeLayout albumLayout;
    /**
     * This and albumPrivacyText are looked up inside albumLayout, not from the root.
     */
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

    /**
     * One player view that is also handed out as soundPicView and soundView.
     */
    public PublisherPlayerView playerView;
    // loc status third app thumbnail view
    public LinearLayout thirdAppThumbnailsLayout;
    public RelativeLayout thirdAppContentLayout;
    public FrameLayout thirdAppThumbnailFrame;
    /**
     * The thumbnail image, type icon, title, content and source texts of this group are searched
     * inside thirdAppThumbnailsLayout. The frame and the content layout are searched from the
     * root.
     */
    public AutoAttachRecyclingImageView thirdAppThumbnailImage;
    public ImageView thirdAppThumbnailType;
    public TextView thirdAppTitleText;
    public TextView thirdAppContentText;
    public TextView thirdAppFromText;


    // loc status video view
    public ViewGroup videoLayout;
    /**
     * Declared as ViewGroup, but the constructor casts the found view to FrameLayout. The same
     * view is also exposed as videoThumbLayout and coverLayout.
     */
    public ViewGroup videoThumbnailLayout;
    public AutoAttachRecyclingImageView videoThumbnailImage;

    // loc status photos view
    public GridView photosGridView;
    public RelativeLayout photosShowLayout;

    /**
     * Parent of shareToMassImage and shareToMassText, which are looked up inside it.
     */
    public View shareToMassOrgLayout;
    public AutoAttachRecyclingImageView shareToMassImage;
    public TextView shareToMassText;

    //隐私
    public ViewGroup privacyLayout;
    /**
     * Looked up inside privacyLayout, so it must be a descendant of that view.
     */
    public TextView privacyText;

    public LinearLayout bottomLayout;
    public View transparentBg;

    /**
     * Package-visible like bigEmotionLayout. Its child inputImage is public.
     */
    FrameLayout inputImageLayout;
    public AutoAttachRecyclingImageView inputImage;

    // 发布器主题使用的名字：多数就是上面的控件
    public SelectionEditText inputEditText;
    /**
     * inputEditText, editText and contentEditText all refer to inputEditor. The IME action set on
     * the editor in the constructor therefore applies under every one of these names.
     */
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
    /**
     * Same object as shareContentImage and shareSourceThumbImage. Setting an image through any of
     * the three names changes the one view they share.
     */
    public AutoAttachRecyclingImageView singleImageView;
    public ImageView multiImageView;
    public RelativeLayout imageCountLayout;
    public ImageView mediaIcon;
    /**
     * Unlike its neighbours in this group, this field is looked up by its own id rather than
     * copied from another field.
     */
    public TextView actorNameText;
    // 第三方应用分享
    public LinearLayout thirdAppShareLayout;
    public FrameLayout thirdAppThumbLayout;
    public AutoAttachRecyclingImageView thirdAppThumbImage;
    public ImageView thirdAppMediaIcon;
    public TextView thirdAppDescriptionText;
    public TextView thirdAppSourceText;
    // 视频发布主题使用的名字
    public ViewGroup videoInfoLayout;
    public ViewGroup videoThumbLayout;
    public AutoAttachRecyclingImageView videoThumbView;
    /**
     * Same view as videoThumbnailLayout and videoThumbLayout.
     */
    public View coverLayout;
    public LinearLayout inputLayout;
    public LinearLayout toolbarLayout;
    public View toolbarExtraView;
    public View toolbarOptionView;
    /**
     * Copy of optionCheckBox; it is assigned only after optionCheckBox has been looked up.
     */
    public CheckBox mCheckBox;
    // 各主题按需隐藏的选项
    public CheckBox optionCheckBox;
    /**
     * Also exposed as toolbarExtraView, as secondaryOptionView below is exposed as
     * toolbarOptionView.
     */
    public View extraOptionView;
    public View secondaryOptionView;
    public View inputToolView;
    public View toolButtonView;
    public View capacityLayout;
    public View shareHintView;
    public ViewGroup contentContainer;
    public View extraContentView;
    public View attachmentView;

    // 发布页其余的控件
    public View weiboSyncButton;
    /**
     * Fields typed as plain View need no cast, so they accept whatever widget the layout holds at
     * their id. The TextView, CheckBox and image fields further down are cast and throw
     * ClassCastException if the layout uses another type.
     */
    public View thirdApiSyncButton;
    public View qzoneSyncButton;
    public View qqSyncButton;
    public View actionSyncButton;
    public View singlePhotoLayout;
    public View emotionPanel;
    public View loadingLayout;
    public View photoGrid;
    public View locateLayer;
    public View locateButton;
    public View locateContentView;
    public View locateFooterView;
    public View locateMaskView;
    public View photoLayout;
    public View emptyPhotoView;
    public View poiListView;
    public View bigEmotionDeleteButton;
    public View bottomPanel;
    public View morePanel;
    public View toolPanel;
    public View privacyOptionsLayout;
    public View hideFriendsButton;
    public View friendsOnlyButton;
    public View selfOnlyButton;
    public View photoOptionLayout;
    public View photoOptionDivider;
    public View expandPanel;
    public View moreButton;
    public View locationButton;
    public View photoButton;
    public View photoBarView;
    public View photoGridLayout;
    public View headerLayout;
    public View recordButton;
    public View poiButton;
    public View inputContainer;
    public View emotionView;
    public View syncLayout;
    public View photoModeLayout;
    public View cancelButton;
    public View publishButton;
    public View hideInputButton;
    public View visibilityButton;
    public View editorLayout;
    public View attachmentLayout;
    public View identityButton;
    public View shareTargetLayout;
    public View shareToBeautifyView;
    public View shareToTaiKeView;
    public View shareToSofaView;
    public View locateTipView;
    public View albumSelectLayout;
    public View shareToWxButton;
    public View shareOptionButton;
    public View syncOptionButton;
    public View emotionListLayout;
    public View gifLayout;
    public View imageLayout;
    public View weChatShareView;
    public View syncShareView;
    public View qqShareView;
    public TextView sourceAppText;
    public TextView privacyStateText;
    public TextView nameTextView;
    public TextView locationText;
    public TextView countText;
    public TextView photoCountText;
    public TextView placeText;
    public TextView atNameText;
    public TextView albumTitleView;
    public TextView placeTextView;
    public EditText titleEditText;
    public CheckBox atCheckBox;
    public CheckBox publishToStatusCheckBox;
    public AutoAttachRecyclingImageView headImageView;
    public AutoAttachRecyclingImageView imageView;
    public PublisherRecorderView recorderView;
    /**
     * This field and the next nine are copies of views found earlier, not lookups of their own.
     */
    public PublisherScrollView scrollView;
    public InputPublisherLayout rootLayout;
    public View rootView;
    public ImageView atButton;
    public GridView photoGridView;
    public RecyclerView positionList;
    public PublisherPlayerView soundPicView;
    public PublisherPlayerView soundView;
    public SelectionEditText contentEditText;
    /**
     * The title bar's nextText under another name.
     */
    public TextView sendButton;
    /**
     * A PublisherEditText found by its own id, separate from inputEditor and the SelectionEditText
     * aliases.
     */
    public PublisherEditText statusEditText;
    public PublisherPopupPanel popupPanel;
    public PublisherInputToolbar inputToolbar;
    /**
     * Its own lookup, unrelated to bigEmotionLayout and bigEmotionImage above.
     */
    public com.meltavex.mobile.android.ui.CoolEmotionLayout bigEmotionView;
    public com.meltavex.mobile.android.ui.GifView gifView;


    //发布器分享源的布局
    public View shareSourceLayout;
    /**
     * Also exposed as shareContentImage and singleImageView.
     */
    public AutoAttachRecyclingImageView shareSourceThumbImage;
    // 多图分享
    public TextView imageCountText;
    /**
     * Also exposed as imageCountLayout.
     */
    public RelativeLayout multiImageLayout;
    public ImageView shareSourceThumbMultiImage;
    public ImageView shareSourceThumbIcon;
    public TextView shareSourceDescText;

    public View dividerView;

    public View shareToThirdLayout;
    /**
     * Also exposed as wxShareButton, as shareToWeiboImage is exposed as weiboShareButton;
     * shareToQqImage gets no second name.
     */
    public ImageView shareToWxImage;
    public ImageView shareToQqImage;
    public ImageView shareToWeiboImage;
    public View shareBottomLine;
    /**
     * Also exposed as shareToThirdText.
     */
    public TextView shareToThirdLabel;
    public TextView nologinSavePicText;
    

    /**
     * Passes a null root. The inflated root's layout_ attributes are then not turned into
     * LayoutParams until the caller adds the view to a parent.
     */
    public InputPublisherViews(LayoutInflater inflater) {
        this(inflater, null);
    }

    /**
     * root only supplies LayoutParams for the inflated view; it is not attached, so the caller
     * must add publisherLayout to a parent itself. findViewById returns null for an id that is not
     * in the tree. A null result at a view that is used during construction, such as inputEditor
     * or any parent searched below, makes the constructor throw NullPointerException.
     */
    public InputPublisherViews(LayoutInflater inflater, ViewGroup root) {
        // attachToRoot is false, so inflate returns the layout's own root rather than root. That
        // is why the cast to InputPublisherLayout holds.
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
        // Serves as sendButton later in the constructor.
        nextText = (TextView) publisherLayout.findViewById(R.id.txNext);
        titleText = (TextView) publisherLayout.findViewById(R.id.txTitle);
        atText = (TextView) publisherLayout.findViewById(R.id.txAt);
        // 输入区域
        imageScrollView = (PublisherScrollView) publisherLayout.findViewById(R.id.image_scrollview);
        otherLayout = (LinearLayout) publisherLayout.findViewById(R.id.other_layout);
        inputEditor = (SelectionEditText) publisherLayout.findViewById(R.id.input_editor);
        // The IME shows a done action for this editor. Because the aliases share this object, the
        // setting is made once here.
        inputEditor.setImeOptions(EditorInfo.IME_ACTION_DONE);

        //Edittext与表情编辑部分
        inputEditTextLayout = (LinearLayout) publisherLayout.findViewById(R.id.input_publisher_edittext_layout);

        bigEmotionLayout = (FrameLayout) publisherLayout.findViewById(R.id.input_big_emotion_layout);
        bigEmotionImage = (ImageView) publisherLayout.findViewById(R.id.input_big_emotion);
        cancelBigEmotionButton = (ImageView) publisherLayout.findViewById(R.id.img_cancel_big_emotion);

        // 操作区域

        operationLayout = (LinearLayout) publisherLayout.findViewById(R.id.publisher_operation);
        // Searched inside operationLayout, which must therefore be found first.
        operationBarLayout = (RelativeLayout) operationLayout.findViewById(R.id.common_publisher_operation_bar_relativce_layout);
        emotionButton = (ImageView) publisherLayout.findViewById(R.id.emotion_btn);
        atFriendButton = (ImageView) publisherLayout.findViewById(R.id.at_friend_btn);
        addPhotoButton = (ImageView) publisherLayout.findViewById(R.id.add_photo_btn);
        addTopicButton = (ImageView) publisherLayout.findViewById(R.id.add_topic_btn);
        micImage = (ImageView) publisherLayout.findViewById(R.id.publisher_mic);
        whisperCheckBox = (CheckBox) publisherLayout.findViewById(R.id.whisper);
        shareChainSwitch = (CheckBox) publisherLayout.findViewById(R.id.share_chain_switch);

        // Both checkboxes get the same left padding so they stay aligned. The value depends only
        // on Methods.fitApiLevel(17).
        int padding = 0;
        // For example, when the check passes both boxes get dpToPx(10) on the left; otherwise both
        // get dpToPx(30).
        if (Methods.fitApiLevel(17)) {
            padding =Methods.dpToPx(10);
        } else {
            padding = Methods.dpToPx(30);
        }
        // setPadding replaces all four sides, so any top, right or bottom padding from the layout
        // XML becomes 0.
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
        // Found inside atFriendLayout, so the lookup of that panel must come first.
        atListView = (HListView) atFriendLayout.findViewById(R.id.at_list);
        atFriendEmptyText = (TextView) atFriendLayout.findViewById(R.id.at_friend_empty);
        // The cast holds only when atFriendLayout's parent in the layout is a RelativeLayout. The
        // params object already carries the rules from the XML.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) atFriendLayout.getLayoutParams();
        // Adds bottom alignment to the rules already present instead of replacing them.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Setting the params again makes the view request a new layout pass with the added rule.
        atFriendLayout.setLayoutParams(params);
        // 相册布局
        albumLayout = (RelativeLayout) publisherLayout.findViewById(R.id.album_layout);
        // Searched inside albumLayout, not from the root.
        albumPrivacyIcon = (ImageView) albumLayout.findViewById(R.id.album_privacy_icon);
        albumPrivacyText = (TextView) albumLayout.findViewById(R.id.album_privacy_txt);

        //选择相册
        selectAlbumTitleText = (TextView) publisherLayout.findViewById(R.id.photo_preview_select_album_title);
        selectAlbumLayout = (LinearLayout) publisherLayout.findViewById(R.id.photo_preview_select_album_layout);
        //表情pager区域
        emotionLayout = (RelativeLayout) publisherLayout.findViewById(R.id.emontion_layout);
        // The ViewPager that sits under the emotion container layout.
        photoPager = (ViewPager) publisherLayout.findViewById(R.id.viewPager);
        showToastImage = (ImageView) publisherLayout.findViewById(R.id.show_toast);
        //表情小圆点
        switchPointLayout = (LinearLayout) publisherLayout.findViewById(R.id.switch_point);

        playerView = (PublisherPlayerView) publisherLayout.findViewById(R.id.publisher_player_layout);

        // loc status third app share view
        thirdAppThumbnailsLayout = (LinearLayout) publisherLayout.findViewById(R.id.publisher_third_app_share_thumbnails_layout_id);
        // This and the frame below are found from the root. The remaining views of the group are
        // searched inside thirdAppThumbnailsLayout.
        thirdAppContentLayout = (RelativeLayout) publisherLayout.findViewById(R.id.publisher_third_app_share_layout_content_layout);
        thirdAppThumbnailFrame = (FrameLayout) publisherLayout.findViewById(R.id.publisher_third_app_share_layout_thumbnail_layout);
        thirdAppThumbnailImage = (AutoAttachRecyclingImageView) thirdAppThumbnailsLayout.findViewById(R.id.publisher_third_app_share_layout_img_thumbnail);
        thirdAppThumbnailType = (ImageView) thirdAppThumbnailsLayout.findViewById(R.id.publisher_third_app_share_layout_thumbnail_type);
        thirdAppTitleText = (TextView) thirdAppThumbnailsLayout.findViewById(R.id.publisher_third_app_share_layout_title);
        thirdAppContentText = (TextView) thirdAppThumbnailsLayout.findViewById(R.id.publisher_third_app_share_layout_content);
        thirdAppFromText = (TextView) thirdAppThumbnailsLayout.findViewById(R.id.publisher_third_app_share_layout_from);


        // loc status video layout
        videoLayout = (LinearLayout) publisherLayout.findViewById(R.id.status_publisher_video_layout);
        // videoLayout is cast to LinearLayout while the thumbnail frame is cast to FrameLayout;
        // both are stored in ViewGroup fields. The two children are searched inside videoLayout.
        videoThumbnailLayout = (FrameLayout) videoLayout.findViewById(R.id.status_publisher_video_layout_thumbnail_layout);
        videoThumbnailImage = (AutoAttachRecyclingImageView) videoLayout.findViewById(R.id.status_publisher_video_layout_img_thumbnail);

        photosGridView = (GridView) publisherLayout.findViewById(R.id.publish_photos_show_girdview);
        photosShowLayout = (RelativeLayout) publisherLayout.findViewById(R.id.publish_photos_show_relativeLayout);

        shareToMassOrgLayout = publisherLayout.findViewById(R.id.share2mass_org_layout);
        // Both children are looked up inside shareToMassOrgLayout, so it must be found first and
        // be present.
        shareToMassImage = (AutoAttachRecyclingImageView)shareToMassOrgLayout.findViewById(R.id.iv_share2mass_org);
        shareToMassText = (TextView)shareToMassOrgLayout.findViewById(R.id.tv_share2mass_org);
        //隐私
        privacyLayout = (ViewGroup) publisherLayout.findViewById(R.id.publisher_privacy_layout_id);
        // Found inside privacyLayout, so it must be a descendant of that layout.
        privacyText = (TextView) privacyLayout.findViewById(R.id.publisher_privacy_tv);

        transparentBg = publisherLayout.findViewById(R.id.transparent_bg);


        /*****************************************************图片分享的部分********************************************/
        //分享源
        shareSourceLayout = publisherLayout.findViewById(R.id.input_publisher_share_soure_layout);
        // Single and multi thumbnails, the count text and layout, the icon and the description are
        // all found from the root. They are republished later under the share-content names.
        shareSourceThumbImage = (AutoAttachRecyclingImageView) publisherLayout.findViewById(R.id.publisher_share_source_thumb_image);
        shareSourceThumbMultiImage = (ImageView) publisherLayout.findViewById(R.id.publisher_share_source_thumb_image_multi);
        imageCountText = (TextView)publisherLayout.findViewById(R.id.txImageCount);
        multiImageLayout = (RelativeLayout)publisherLayout.findViewById(R.id.lyMultiImage);
        shareSourceThumbIcon = (ImageView) publisherLayout.findViewById(R.id.publisher_share_source_thumb_icon);
        shareSourceDescText = (TextView) publisherLayout.findViewById(R.id.publisher_share_source_desc);


        /*************************************************图片分享部分结束***************************************************/

        // 分享到第三方
        shareToThirdLayout = publisherLayout.findViewById(R.id.publisher_share_to_third_layout);
        // These share targets are later also exposed as wxShareButton, weiboShareButton and
        // shareToThirdText.
        shareToWxImage = (ImageView) publisherLayout.findViewById(R.id.publisher_share_to_wx_friend_circle);
        shareToQqImage = (ImageView) publisherLayout.findViewById(R.id.publisher_share_to_qq);
        shareToWeiboImage = (ImageView) publisherLayout.findViewById(R.id.publisher_share_to_weibo);
        shareBottomLine = publisherLayout.findViewById(R.id.publisher_share_botoom_line);
        shareToThirdLabel = (TextView) publisherLayout.findViewById(R.id.publisher_share_to_third_label);
        nologinSavePicText = (TextView)publisherLayout.findViewById(R.id.nologin_publisher_save_pic_tv);

        inputImageLayout = (FrameLayout)publisherLayout.findViewById(R.id.input_image_layout);
        // Child of inputImageLayout in the layout, though looked up from the root.
        inputImage = (AutoAttachRecyclingImageView)publisherLayout.findViewById(R.id.input_image);

        // 主题使用的名字
        inputEditText = inputEditor;
        // These assignments copy references that were found above. They must stay after those
        // lookups: moved earlier, they would copy null and keep it.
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
        // A fresh lookup placed among the copies. The lookups up to attachmentView also feed later
        // copies such as mCheckBox.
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
        // The video names point at the views found in the video block above.
        videoInfoLayout = videoLayout;
        videoThumbLayout = videoThumbnailLayout;
        videoThumbView = videoThumbnailImage;
        // 点缩略图选封面
        coverLayout = videoThumbnailLayout;
        // Copies of views found earlier. toolbarExtraView, toolbarOptionView and mCheckBox depend
        // on the option lookups just above.
        inputLayout = inputEditTextLayout;
        toolbarLayout = operationLayout;
        toolbarExtraView = extraOptionView;
        toolbarOptionView = secondaryOptionView;
        mCheckBox = optionCheckBox;

        // 发布页其余的控件
        weiboSyncButton = publisherLayout.findViewById(R.id.ipv_weibo_sync_button);
        // Each of these is a plain lookup by its ipv_ id, with no cast, so the layout may place
        // any widget at each id.
        thirdApiSyncButton = publisherLayout.findViewById(R.id.ipv_third_api_sync_button);
        qzoneSyncButton = publisherLayout.findViewById(R.id.ipv_qzone_sync_button);
        qqSyncButton = publisherLayout.findViewById(R.id.ipv_qq_sync_button);
        actionSyncButton = publisherLayout.findViewById(R.id.ipv_action_sync_button);
        singlePhotoLayout = publisherLayout.findViewById(R.id.ipv_single_photo_layout);
        emotionPanel = publisherLayout.findViewById(R.id.ipv_emotion_panel);
        loadingLayout = publisherLayout.findViewById(R.id.ipv_loading_layout);
        photoGrid = publisherLayout.findViewById(R.id.ipv_photo_grid);
        locateLayer = publisherLayout.findViewById(R.id.ipv_locate_layer);
        locateButton = publisherLayout.findViewById(R.id.ipv_locate_button);
        locateContentView = publisherLayout.findViewById(R.id.ipv_locate_content_view);
        locateFooterView = publisherLayout.findViewById(R.id.ipv_locate_footer_view);
        locateMaskView = publisherLayout.findViewById(R.id.ipv_locate_mask_view);
        photoLayout = publisherLayout.findViewById(R.id.ipv_photo_layout);
        emptyPhotoView = publisherLayout.findViewById(R.id.ipv_empty_photo_view);
        poiListView = publisherLayout.findViewById(R.id.ipv_poi_list_view);
        bigEmotionDeleteButton = publisherLayout.findViewById(R.id.ipv_big_emotion_delete_button);
        bottomPanel = publisherLayout.findViewById(R.id.ipv_bottom_panel);
        morePanel = publisherLayout.findViewById(R.id.ipv_more_panel);
        toolPanel = publisherLayout.findViewById(R.id.ipv_tool_panel);
        privacyOptionsLayout = publisherLayout.findViewById(R.id.ipv_privacy_options_layout);
        hideFriendsButton = publisherLayout.findViewById(R.id.ipv_hide_friends_button);
        friendsOnlyButton = publisherLayout.findViewById(R.id.ipv_friends_only_button);
        selfOnlyButton = publisherLayout.findViewById(R.id.ipv_self_only_button);
        photoOptionLayout = publisherLayout.findViewById(R.id.ipv_photo_option_layout);
        photoOptionDivider = publisherLayout.findViewById(R.id.ipv_photo_option_divider);
        expandPanel = publisherLayout.findViewById(R.id.ipv_expand_panel);
        moreButton = publisherLayout.findViewById(R.id.ipv_more_button);
        locationButton = publisherLayout.findViewById(R.id.ipv_location_button);
        photoButton = publisherLayout.findViewById(R.id.ipv_photo_button);
        photoBarView = publisherLayout.findViewById(R.id.ipv_photo_bar_view);
        photoGridLayout = publisherLayout.findViewById(R.id.ipv_photo_grid_layout);
        headerLayout = publisherLayout.findViewById(R.id.ipv_header_layout);
        recordButton = publisherLayout.findViewById(R.id.ipv_record_button);
        poiButton = publisherLayout.findViewById(R.id.ipv_poi_button);
        inputContainer = publisherLayout.findViewById(R.id.ipv_input_container);
        emotionView = publisherLayout.findViewById(R.id.ipv_emotion_view);
        syncLayout = publisherLayout.findViewById(R.id.ipv_sync_layout);
        photoModeLayout = publisherLayout.findViewById(R.id.ipv_photo_mode_layout);
        cancelButton = publisherLayout.findViewById(R.id.ipv_cancel_button);
        publishButton = publisherLayout.findViewById(R.id.ipv_publish_button);
        hideInputButton = publisherLayout.findViewById(R.id.ipv_hide_input_button);
        visibilityButton = publisherLayout.findViewById(R.id.ipv_visibility_button);
        editorLayout = publisherLayout.findViewById(R.id.ipv_editor_layout);
        attachmentLayout = publisherLayout.findViewById(R.id.ipv_attachment_layout);
        identityButton = publisherLayout.findViewById(R.id.ipv_identity_button);
        shareTargetLayout = publisherLayout.findViewById(R.id.ipv_share_target_layout);
        shareToBeautifyView = publisherLayout.findViewById(R.id.ipv_share_to_beautify_view);
        shareToTaiKeView = publisherLayout.findViewById(R.id.ipv_share_to_tai_ke_view);
        shareToSofaView = publisherLayout.findViewById(R.id.ipv_share_to_sofa_view);
        locateTipView = publisherLayout.findViewById(R.id.ipv_locate_tip_view);
        albumSelectLayout = publisherLayout.findViewById(R.id.ipv_album_select_layout);
        shareToWxButton = publisherLayout.findViewById(R.id.ipv_share_to_wx_button);
        shareOptionButton = publisherLayout.findViewById(R.id.ipv_share_option_button);
        syncOptionButton = publisherLayout.findViewById(R.id.ipv_sync_option_button);
        emotionListLayout = publisherLayout.findViewById(R.id.ipv_emotion_list_layout);
        gifLayout = publisherLayout.findViewById(R.id.ipv_gif_layout);
        imageLayout = publisherLayout.findViewById(R.id.ipv_image_layout);
        weChatShareView = publisherLayout.findViewById(R.id.ipv_we_chat_share_view);
        syncShareView = publisherLayout.findViewById(R.id.ipv_sync_share_view);
        qqShareView = publisherLayout.findViewById(R.id.ipv_qq_share_view);
        // From here the results are cast to TextView, CheckBox, EditText or image types, so each
        // id must hold that type in the layout.
        sourceAppText = (TextView) publisherLayout.findViewById(R.id.ipv_source_app_text);
        privacyStateText = (TextView) publisherLayout.findViewById(R.id.ipv_privacy_state_text);
        nameTextView = (TextView) publisherLayout.findViewById(R.id.ipv_name_text_view);
        locationText = (TextView) publisherLayout.findViewById(R.id.ipv_location_text);
        countText = (TextView) publisherLayout.findViewById(R.id.ipv_count_text);
        photoCountText = (TextView) publisherLayout.findViewById(R.id.ipv_photo_count_text);
        placeText = (TextView) publisherLayout.findViewById(R.id.ipv_place_text);
        atNameText = (TextView) publisherLayout.findViewById(R.id.ipv_at_name_text);
        albumTitleView = (TextView) publisherLayout.findViewById(R.id.ipv_album_title_view);
        placeTextView = (TextView) publisherLayout.findViewById(R.id.ipv_place_text_view);
        titleEditText = (EditText) publisherLayout.findViewById(R.id.ipv_title_edit_text);
        atCheckBox = (CheckBox) publisherLayout.findViewById(R.id.ipv_at_check_box);
        publishToStatusCheckBox = (CheckBox) publisherLayout.findViewById(R.id.ipv_publish_to_status_check_box);
        headImageView = (AutoAttachRecyclingImageView) publisherLayout.findViewById(R.id.ipv_head_image_view);
        imageView = (AutoAttachRecyclingImageView) publisherLayout.findViewById(R.id.ipv_image_view);
        // A PublisherRecorderView found by its own id.
        recorderView = (PublisherRecorderView) publisherLayout.findViewById(R.id.ipv_recorder_view);
        // These names refer to objects already found. rootLayout and rootView are publisherLayout
        // itself, and scrollView is imageScrollView.
        scrollView = imageScrollView;
        rootLayout = publisherLayout;
        rootView = publisherLayout;
        atButton = atFriendButton;
        photoGridView = photosGridView;
        positionList = locationListView;
        soundPicView = playerView;
        // soundPicView and soundView are both the same playerView.
        soundView = playerView;
        contentEditText = inputEditor;
        sendButton = nextText;
        // The last lookups: the status editor, popup panel, input toolbar, big emotion view and
        // gif view, each with its own cast.
        statusEditText = (PublisherEditText) publisherLayout.findViewById(R.id.ipv_status_edit_text);
        popupPanel = (PublisherPopupPanel) publisherLayout.findViewById(R.id.ipv_popup_panel);
        inputToolbar = (PublisherInputToolbar) publisherLayout.findViewById(R.id.ipv_input_toolbar);
        bigEmotionView = (com.meltavex.mobile.android.ui.CoolEmotionLayout) publisherLayout.findViewById(R.id.ipv_big_emotion_view);
        gifView = (com.meltavex.mobile.android.ui.GifView) publisherLayout.findViewById(R.id.ipv_gif_view);
    }

}
