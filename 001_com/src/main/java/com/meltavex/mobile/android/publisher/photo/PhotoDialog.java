/*
 * A centered, full-width Dialog built from one inflated layout, with a close icon, a top image, a
 * title, a text block, left and right buttons, a download button and a designer area. The nested
 * Builder only stores settings. Its build() creates the dialog, pushes those settings in through
 * the private setters in a fixed order and returns it, so callers set everything on the Builder
 * and then show the result. The layout is inflated in the constructor but attached in onCreate. A
 * click on the close icon or on any button first dismisses the dialog, then calls the listener
 * stored for that view, if there is one.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;

public class PhotoDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private View contentView;
    
    private ImageView closeImage;
    private TextView titleText;
    private Button leftButton,rightButton;
    private AutoAttachRecyclingImageView topImage;
    private TextView contentText;
    //限时下载
    private Button downloadButton;
    //设计师
    private LinearLayout designerLayout;
    private AutoAttachRecyclingImageView designerHead;
    private TextView designerName;
    
    /**
     * These are filled by the private setters while build() runs, and onClick picks one by view
     * id. Any of them may stay null, and then the click only dismisses.
     */
    private View.OnClickListener leftListener,rightListener;
    private View.OnClickListener closeListener,downloadListener;
    
    public PhotoDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
        // Gravity is set to center and width is forced to MATCH_PARENT before the dialog is first
        // shown. Height and everything else keep what the theme and window give.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT ;
        dialogWindow.setAttributes(lp);
    }
    
    private void initViews(){
        // The layout is inflated here with no parent, and onCreate attaches it later. This way the
        // view fields exist as soon as the constructor returns, before show(), so build() can fill
        // them.
        contentView = View.inflate(context, R.layout.photo_dialog_layout, null);
        
        closeImage = (ImageView) contentView.findViewById(R.id.close_iv);
        
        topImage = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.top_iv);
        
        titleText = (TextView) contentView.findViewById(R.id.title_tv);
        contentText = (TextView) contentView.findViewById(R.id.content_tv);
        leftButton = (Button) contentView.findViewById(R.id.left_btn);
        rightButton = (Button) contentView.findViewById(R.id.right_btn);
        
        downloadButton = (Button) contentView.findViewById(R.id.limited_download);
        
        designerLayout = (LinearLayout) contentView.findViewById(R.id.designer_layout);
        designerHead = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.designer_head);
        designerName = (TextView) contentView.findViewById(R.id.designer_name);
        
        //设置监听器
        leftButton.setOnClickListener(this);
        // Only these four views send clicks to onClick; the designer views get no click listener.
        rightButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    private void setCloseListener(View.OnClickListener listener) {
        // Only an icon that is not VISIBLE is changed, and it becomes GONE, so INVISIBLE turns
        // into GONE while VISIBLE is left alone. build() calls setCloseVisible afterwards, and
        // that call sets the final state.
        if(closeImage.getVisibility() != View.VISIBLE){
            closeImage.setVisibility(View.GONE);
        }
        this.closeListener = listener;
    }
    
    public void setDownloadText(CharSequence text){
        // This one is public, so callers can also change the download label after build().
        downloadButton.setText(text);
    }

    private void setCloseVisible(boolean visible) {
        if(visible){
            closeImage.setVisibility(View.VISIBLE);
        }else{
            closeImage.setVisibility(View.GONE);
        }
    }

    private void setContent(String content,int style) {
        // The text view is shown whatever the layout default is, then the text and a style
        // resource are applied.
        if(contentText.getVisibility() != View.VISIBLE){
            contentText.setVisibility(View.VISIBLE);
        }
        contentText.setText(content);
        contentText.setTextAppearance(context,style);
    }
    
    private void setDownloadListener(View.OnClickListener listener) {
        // A null listener is ignored, and any listener stored earlier is kept.
        if(listener != null){
            this.downloadListener = listener;
        }
    }

    private void setTopImageResource(int resId) {
        if(topImage.getVisibility() != View.VISIBLE){
            topImage.setVisibility(View.VISIBLE);
        }
        // Center-crop fills the whole image area and cuts off edges that do not fit.
        topImage.setScaleType(ScaleType.CENTER_CROP);
        topImage.setImageResource(resId);
    }

    private void setLeftButton(String leftTxt,int leftStyle,int resId,View.OnClickListener listener) {
        // The text is always set, but background, style and listener change only when the listener
        // is non-null. Visibility is never touched, so the button keeps the layout's state unless
        // setLimitedStyle hid it.
        leftButton.setText(leftTxt);
        if(listener != null){
            leftButton.setBackgroundResource(resId);
            leftButton.setTextAppearance(context,leftStyle);
            leftListener = listener;
        }
    }

    private void loadTopImage(String imageUrl,ImageLoadingListener listener) {
        if(topImage.getVisibility() != View.VISIBLE){
            topImage.setVisibility(View.VISIBLE);
        }
        LoadOptions options = new LoadOptions();
        // The image is requested at 260x210 dp converted to pixels, and the stub drawable shows
        // until it arrives.
        options.setSize(Methods.dpToPx(260), Methods.dpToPx(210));
        options.stubImage = R.drawable.group_bg_album_image;
        
        if(imageUrl.startsWith("assets://phototag")){
            topImage.setBackgroundResource(R.color.publisher_photo_stamp_item);
        }
        
        topImage.loadImage(imageUrl,options,listener);
    }

    private void setRightButton(String rightText, int rightStyle, int resId, View.OnClickListener listener) {
        rightButton.setText(rightText);
        // Unlike the left button, this one is made visible when a listener is given. Because
        // build() calls setLimitedStyle earlier, this also undoes a hide done there.
        if(listener != null){
            if(rightButton.getVisibility() != View.VISIBLE){
                rightButton.setVisibility(View.VISIBLE);
            }
            rightButton.setBackgroundResource(resId);
            rightButton.setTextAppearance(context,rightStyle);
            rightListener = listener;
        }
    }

    private void showTitle(String title,int style) {
        if(titleText.getVisibility() != View.VISIBLE){
            titleText.setVisibility(View.VISIBLE);
        }
        titleText.setText(title);
        titleText.setTextAppearance(context,style);
    }
    
    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, so even a no-op listener closes it,
        // and the listener runs with the dialog already going away.
        dismiss();
        switch (v.getId()) {
        case R.id.close_iv:
            if(closeListener != null){
                closeListener.onClick(v);
            }
            break;
        case R.id.left_btn:
            if(leftListener != null){
                leftListener.onClick(v);
            }
            break;
        case R.id.right_btn:
            if(rightListener != null){
                rightListener.onClick(v);
            }
            break;
        case R.id.limited_download:
            if(downloadListener != null){
                downloadListener.onClick(v);
            }
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog calls onCreate once, on its first show or create, so contentView is attached only
        // then.
        setContentView(contentView);
    }

    public void setLimitedStyle(boolean isLimitedStyle) {
        // Passing false changes nothing: all three buttons keep whatever visibility they already
        // had.
        if(isLimitedStyle){
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds every setting until build(). A style or background argument of -1 keeps the defaults
     * below, and topImageResId -1 means there is no resource image. cancelable starts false, so
     * unless setCancelable(true) is called, neither the back key nor a touch outside closes the
     * dialog.
     */
    public static class Builder{
        private Context context;
        
        private String title;
        private String content;
        private View.OnClickListener closeListener;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        private View.OnClickListener downloadListener;
        
        private int topImageResId = -1;
        private String imageUrl;
        
        private String leftText;
        private String rightText;
        private String downloadText;
        
        private int titleStyle = R.style.photo_dialog_title;
        private int contentStyle = R.style.photo_dialog_content;
        
        /**
         * Starts true and is applied near the end of build(), after any close listener.
         */
        private boolean closeVisible = true;
        
        private int leftStyle = R.style.photo_dialog_left_btn;
        private int rightStyle = R.style.photo_dialog_right_btn;
        private int leftBgResId = R.drawable.photo_dialog_left_btn_bg_selector;
        private int rightBgResId = R.drawable.photo_dialog_right_btn_bg_selector;
        
        private String designerHeadUrl;
        private String designerNameText;
        
        private boolean cancelable;
        private boolean limitedStyle = false;
        
        public Builder(Context context){
            this.context = context;
        }
        
        public PhotoDialog build(){
            PhotoDialog photoDialog = new PhotoDialog(context,R.style.RenrenConceptDialog);
            // This runs before the button setters, so a right listener given together with limited
            // style makes the right button visible again.
            photoDialog.setLimitedStyle(limitedStyle );
            // When both a URL and a resource id are set, both are applied: the URL load starts
            // first, then the resource is set.
            if(showImage && !TextUtils.isEmpty(imageUrl)){
                photoDialog.loadTopImage(imageUrl,null);
            }
            if(showImage && topImageResId != -1){
                photoDialog.setTopImageResource(topImageResId);
            }
            if(!TextUtils.isEmpty(title)){
                photoDialog.showTitle(title,titleStyle);
            }
            // The description and the extra lines follow the message, one per line.
            StringBuilder text = new StringBuilder();
            // Null and empty parts are skipped, and the rest are joined with newlines. For
            // example, content "A", description null, extraText "B" and extraData "" give "A\nB".
            // Every line shares contentStyle.
            String[] parts = new String[] {content, description, extraText, extraData};
            for (String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(part);
                }
            }
            // With nothing to show, setContent is not called and the text view keeps its layout
            // visibility.
            if(text.length() > 0){
                photoDialog.setContent(text.toString(),contentStyle);
            }
            
            // A null listener skips the button entirely, text included.
            if(leftListener != null){
                photoDialog.setLeftButton(leftText,leftStyle,leftBgResId,leftListener);
            }
            if(rightListener != null){
                photoDialog.setRightButton(rightText,rightStyle,rightBgResId,rightListener);
            }
            if(downloadListener != null){
                photoDialog.setDownloadListener(downloadListener);
            }
            // The download text is set apart from its listener, so a label shows even with no
            // listener.
            if(!TextUtils.isEmpty(downloadText)){
                photoDialog.setDownloadText(downloadText);
            }
            
            if(closeListener != null){
                // Any close listener is stored before setCloseVisible decides whether the icon
                // shows.
                photoDialog.setCloseListener(closeListener);
            }
            photoDialog.setCloseVisible(closeVisible);
            // setCancelable decides both the back key and touches outside.
            photoDialog.setCancelable(cancelable);
            // By the Dialog API, passing true here also turns cancelable on.
            photoDialog.setCanceledOnTouchOutside(cancelable);
            return photoDialog;
        }
        
        public Builder setCloseListener(
                android.view.View.OnClickListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public Builder setContentRes(int resId,int contentStyle) {
            // The string is resolved right away, through the builder's context.
            return setContent(context.getString(resId), contentStyle);
        }
        public Builder setContent(String content,int contentStyle) {
            this.content = content;
            // -1 keeps the current content style.
            if(contentStyle != -1){
                this.contentStyle = contentStyle;
            }
            return this;
        }

        public Builder setDesignerRes(int headResId,int nameResId,int style) {
            return setDesigner(context.getString(headResId),context.getString(nameResId),style);
        }
        public Builder setDesigner(String headUrl,String nameText,int style) {
            // Only the two strings are kept; the style argument is dropped.
            designerHeadUrl = headUrl;
            designerNameText = nameText;
            return this;
        }
        
        public Builder setDownloadTextRes(int resId){
            // The string is resolved through the application-wide context getter rather than the
            // builder's context.
            downloadText = RenrenApplication.getContext().getString(resId);
            return this;
        }

        public Builder setDownloadListener(android.view.View.OnClickListener downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        public Builder setLeftButtonRes(int resId,int leftStyle,int leftBgResId,android.view.View.OnClickListener leftListener) {
            return setLeftButton(context.getString(resId), leftStyle, leftBgResId, leftListener);
        }
        
        public Builder setLeftButton(String leftText,int leftStyle,int leftBgResId,android.view.View.OnClickListener leftListener) {
            // -1 for style or background keeps the current value. A null listener stores null,
            // which makes build() skip the left button.
            this.leftText = leftText;
            if(leftStyle != -1){
                this.leftStyle = leftStyle;
            }
            if(leftBgResId != -1){
                this.leftBgResId = leftBgResId;
            }
            this.leftListener = leftListener;
            return this;
        }

        public Builder setLimitedStyle(boolean isLimitedStyle) {
            limitedStyle = isLimitedStyle;
            return this;
        }

        public Builder setTopImageRes(int topImageRes) {
            topImageResId = topImageRes;
            return this;
        }
        
        public Builder setRightButtonRes(int resId,int rightStyle,int rightBgResId,android.view.View.OnClickListener rightListener) {
            return setRightButton(context.getString(resId), rightStyle, rightBgResId, rightListener);
        }
        public Builder setRightButton(String rightText,int rightStyle,int rightBgResId,android.view.View.OnClickListener rightListener) {
            // Follows the same rules as setLeftButton, but for the right button.
            this.rightText = rightText;
            if(rightStyle != -1){
                this.rightStyle = rightStyle;
            }
            if(rightBgResId != -1){
                this.rightBgResId = rightBgResId;
            }
            this.rightListener = rightListener;
            return this;
        }

        public Builder setTitleRes(int resId,int titleStyle){
            return setTitle(context.getString(resId),titleStyle);
        }
        public Builder setTitle(String title,int titleStyle) {
            // -1 keeps the current title style. A null or empty title leaves the title view as the
            // layout has it.
            this.title = title;
            if(titleStyle != -1){
                this.titleStyle = titleStyle;
            }
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            // build() loads it only while showImage is true, which is the default.
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * showImage gates both top-image paths in build(). The three strings below become extra
         * lines after content.
         */
        private boolean showImage = true;
        private String description;
        private String extraText;
        private String extraData;

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** false leaves the top image out even when a url or resource is set */
        public Builder setShowImage(boolean showImage) {
            this.showImage = showImage;
            return this;
        }

        public Builder setIcon(int resId) {
            // Same as setTopImageRes.
            return setTopImageRes(resId);
        }

        public Builder setTitle(String title) {
            // Keeps the current title style.
            return setTitle(title, -1);
        }

        public Builder setTitle(int resId, int titleStyle) {
            // An int first argument resolves the title from resources.
            return setTitleRes(resId, titleStyle);
        }

        public Builder setMessage(String message, int style) {
            // Message is another name for content, and it keeps the same -1 rule for style.
            return setContent(message, style);
        }

        public Builder setMessage(int resId, int style) {
            return setContentRes(resId, style);
        }

        /** 第二行说明文字 */
        public Builder setDescription(String description, int style) {
            // The style argument is ignored; the text joins the content block and uses
            // contentStyle.
            this.description = description;
            return this;
        }

        public Builder setSubMessage(String subMessage, int style) {
            return setDescription(subMessage, style);
        }

        /** 说明之后的附加文字 */
        public Builder setExtraText(String extraText, String extraData, int style) {
            // Both strings become separate lines after the description, and style is ignored.
            this.extraText = extraText;
            this.extraData = extraData;
            return this;
        }

        public Builder setPositiveButton(int resId, int style, int bgResId, android.view.View.OnClickListener listener) {
            // Positive maps to the right button and negative to the left.
            return setRightButtonRes(resId, style, bgResId, listener);
        }

        public Builder setPositiveListener(android.view.View.OnClickListener listener) {
            // The text comes from the platform's OK string, with default style and background.
            return setRightButton(context.getString(android.R.string.ok), -1, -1, listener);
        }

        public Builder setConfirmListener(android.view.View.OnClickListener listener) {
            return setPositiveListener(listener);
        }

        public Builder setNegativeButton(int resId, int style, int bgResId, android.view.View.OnClickListener listener) {
            return setLeftButtonRes(resId, style, bgResId, listener);
        }

        public Builder setNegativeListener(android.view.View.OnClickListener listener) {
            // The text comes from the platform's cancel string, with default style and background.
            return setLeftButton(context.getString(android.R.string.cancel), -1, -1, listener);
        }

        /** A null listener leaves the left button out. */
        public Builder setNegativeButtonText(String text, int style, int bgResId, android.view.View.OnClickListener listener) {
            // setNegativeButtonText and setNeutralButton both write the left button, so whichever
            // of the two is called later wins.
            return setLeftButton(text, style, bgResId, listener);
        }

        public Builder setNeutralButton(String text, int style, int bgResId, android.view.View.OnClickListener listener) {
            return setLeftButton(text, style, bgResId, listener);
        }

        public PhotoDialog create() {
            // Each call builds a new dialog from the same settings.
            return build();
        }

        /** The left button as a cancel button: it only closes the dialog. */
        public Builder setCancelText(int resId) {
            // A non-null no-op listener makes build() set up the left button. Clicking it still
            // closes the dialog, because onClick dismisses first.
            return setLeftButtonRes(resId, -1, -1, new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                }
            });
        }

        /** The third, download-style button; a null listener leaves it out. */
        public Builder setThirdButton(String text, int style, int bgResId, android.view.View.OnClickListener listener) {
            // style and bgResId are dropped. The text and listener go to the download button,
            // which only setLimitedStyle(true) makes visible.
            this.downloadText = text;
            this.downloadListener = listener;
            return this;
        }
    }
}
