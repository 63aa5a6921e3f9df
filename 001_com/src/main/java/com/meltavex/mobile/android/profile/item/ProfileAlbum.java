/*
 * Adapts a newsfeed item describing a photo album to the shared event framework. It chooses the
 * multi-image template, builds a clickable title that opens the album, and wires the comment,
 * report and share behaviour. Each entry point reads the inherited newsfeedItem at click time:
 * album type, passwordState, albumAccessGranted and source control. From these it decides whether
 * to go straight to the comment or photo screen, ask for a password through a dialog from
 * createPasswordDialog, or only show a toast. Comments are posted through ServiceProvider, and
 * fillShareModel runs after the superclass has filled the share model.
 */
package com.meltavex.mobile.android.profile.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;

public class ProfileAlbum extends NewsfeedEvent {
    /**
     * Both arguments go unchanged to NewsfeedEvent, and the handlers below read the item back as
     * newsfeedItem.
     */
    public ProfileAlbum(NewsfeedItem item, MiniPublishFragment f) {
        super(item, f);
    }
    
    @Override
    public final View.OnClickListener getCommentListener() {
        
        // Each call returns a new listener, and its checks read the item's fields when clicked
        // rather than when the listener is made, so later changes to passwordState or
        // albumAccessGranted are seen.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isAlbumAccess = (newsfeedItem.getAlbumType() == 4);
                boolean gotAlbumAccess = newsfeedItem.albumAccessGranted;
                // The checks run in order: a passwordState of -1 wins even for an album of type 4
                // without granted access, and that branch passes the string "1" where the dialog
                // branch passes the typed text.
                if (newsfeedItem.passwordState == -1) {
                    AlbumCommentFragment.show(VarComponent.getRootActivity(),newsfeedItem,
                            getCommentTitle().toString(),
                            "1", BaseCommentFragment.DEFAULT_TYPE, true);
                }
                else if (isAlbumAccess && !gotAlbumAccess) {
                    // Password-protected album: ask for the password before opening comments
                    final RenrenConceptDialog dialog = createPasswordDialog(VarComponent.getTopActivity());
                    dialog.setPositiveButton("确定",new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            String reason = dialog.getInputText();
                            // On null or empty input the dialog is left open so the user can try
                            // again; it is dismissed only once text has been entered.
                            if (reason == null || "".equals(reason)) {
                                // The toast is posted through runOnUiThread on the root activity
                                // rather than shown directly.
                                VarComponent.getRootActivity().runOnUiThread(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                        Toast.makeText(VarComponent.getRootActivity(), RenrenApplication.getContext().getResources().getString(R.string.album_comment_tips2), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }else {
                                dialog.dismiss();
                                AlbumCommentFragment.show(VarComponent.getRootActivity(),newsfeedItem,
                                        getCommentTitle().toString(),
                                        reason, BaseCommentFragment.DEFAULT_TYPE, true);
                            }
                        }
                    
                    });
                    dialog.show();
                }else {
                    // The remaining cases, such as another album type or access already granted,
                    // take the title from getTitleText and pass no password.
                    AlbumCommentFragment.show(VarComponent.getRootActivity(),newsfeedItem, getTitleText()
                            .toString(),
                            null, BaseCommentFragment.DEFAULT_TYPE,true);
                }
            }
        };
    }
    
    @Override
    public final void addComment(Message msg, INetResponse response, long ownerId) {
        // The comment text is msg.obj converted to a string and msg.arg1 is forwarded as is; the
        // album's id and actor id name the target, and ownerId comes from the caller.
        ServiceProvider.m_photosAddComment_album(newsfeedItem.getId(), newsfeedItem.getActorId(), ownerId, msg.obj.toString(), msg.arg1, response, false);
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.MULI_IMAGE;
    }

    @Override
    public final SpannableStringBuilder getTitleText() {

        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The builder is still empty here, so startIndex is 0 and the span below covers the whole
        // parsed title.
        int startIndex = sb.length();
        RichTextParser parser = RichTextParser.getInstance();
        // The parser gets the title, an opening parenthesis, the photo count and a localized
        // suffix; a title "Trip" with 12 photos becomes "Trip(12" followed by that suffix before
        // parsing.
        sb.append(parser
                .parse(VarComponent.getTopActivity(),
                        newsfeedItem.getTitle()
                                + "(" + newsfeedItem.getPhotoCount() + RenrenApplication.getContext().getResources().getString(R.string.news_photo_num)));
        int endIndex = sb.length();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog appears only when passwordState is neither -1 nor 1 and the album
                // type is 4; every other combination opens the album directly. This path tests
                // passwordState, while the comment paths test albumAccessGranted.
                if (newsfeedItem.passwordState != -1 &&
                        newsfeedItem.getAlbumType() == 4 && newsfeedItem.passwordState != 1) {
                    final RenrenConceptDialog dialog = createPasswordDialog(VarComponent.getTopActivity());
                    dialog.setPositiveButton("确定",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed and PhotosNew opens with whatever text was
                            // entered, including empty text; compared with the direct call it
                            // passes -1 instead of 0 as the fifth argument, and 1 followed by the
                            // password where that call passes 0 and null.
                            String reason = dialog.getInputText();
                            dialog.dismiss();
                            PhotosNew.show(VarComponent.getRootActivity(), newsfeedItem.getActorId(), newsfeedItem.getActorName(),newsfeedItem
                                    .getSourceId(), -1, newsfeedItem.getTitle(), null,
                                    null, null, null,
                                    null, null, null, 1, reason, 0,0,-100,newsfeedItem.getSourceControl());
                        }
                    });
                    dialog.show();
                } else {
                    PhotosNew.show(VarComponent.getRootActivity(), newsfeedItem.getActorId(), newsfeedItem
                            .getActorName(), newsfeedItem.getSourceId(), 0, newsfeedItem.getTitle(), null, null,
                            null, null, null, null, null, 0, null,0,0,-100,newsfeedItem.getSourceControl());
                }
            }
        };
        // The span runs from startIndex to endIndex with exclusive-exclusive flags, so text
        // appended later is not clickable; its colour comes from the transparent background
        // resource.
        sb.setSpan(new TextViewClickableSpan(VarComponent.getRootActivity().getResources()
                .getColor(R.color.transparent_background), listener), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
    
    @Override
    protected final void bindListeners(NewsfeedViewBinder binder) {
        // This comment button shows no password prompt: an album of type 4 without granted access
        // only gets a toast. Otherwise the item's action type is set to 2 before the click is
        // handed to the listener from getItemClickListener.
        View.OnClickListener comment = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isAlbumAccess = (newsfeedItem.getAlbumType() == 4);
                boolean gotAlbumAccess = newsfeedItem.albumAccessGranted;
                if (isAlbumAccess && !gotAlbumAccess) {
                    VarComponent.getRootActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(VarComponent.getRootActivity(), RenrenApplication.getContext().getResources().getString(R.string.album_comment_tips2), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                else {
                    newsfeedItem.setActionType(2);
                    getItemClickListener().onClick(v);
                }
            }
        };
        binder.commentButton.setOnClickListener(comment);
        binder.reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting passes two checks in order: the source control must be 99, else a
                // privacy-setting toast appears; then the album type must be 99, else a
                // special-album toast appears. Only when both pass does report run with 8, the
                // album's source id and actor id, and two localized strings.
                int chk = newsfeedItem.getSourceControl();
                if (chk != 99) {
                    Methods.showToast(context.getResources().getString(R.string.profile_privacy_setting), false);
                    return;
                }
                boolean access = newsfeedItem.getAlbumType() == 99;
                if (!access) {
                        VarComponent.getRootActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(VarComponent.getRootActivity(), RenrenApplication.getContext().getResources().getString(R.string.special_album_privacy_tips), Toast.LENGTH_SHORT).show();
                            }
                        });
                }
                else {
                    ProfileAlbum.this.report(VarComponent.getRootActivity(), 8, newsfeedItem.getSourceId(), newsfeedItem.getActorId(), 
                            RenrenApplication.getContext().getResources().getString(R.string.reporting_dialog_cancel),
                            RenrenApplication.getContext().getResources().getString(R.string.reporting_dialog_send_success));
                }
            }
        });
    }
    
    @Override
    public final void fillShareModel(ShareModel shareModel) {
        // The superclass runs first, so the content and picId assigned below overwrite whatever it
        // set in those two fields.
        super.fillShareModel(shareModel);
        SpannableStringBuilder inputText = new SpannableStringBuilder();
        // Share text falls back in three steps: getContentText when non-empty, else the item's
        // description text, else a default localized string appended to the empty builder.
        if(!TextUtils.isEmpty(getContentText()))
        {
            inputText = new SpannableStringBuilder(getContentText());
        }
        else {
            if (!TextUtils.isEmpty(newsfeedItem.getDescriptionText()))
                inputText = new SpannableStringBuilder(newsfeedItem.getDescriptionText());


        }
        if (TextUtils.isEmpty(inputText)) {
            inputText.append(RenrenApplication.getContext().getString(R.string.new_feed_share_photo_content));
        }
        shareModel.content = inputText;
        int picId = newsfeedItem.getPicId();
        // A picture id of 0 counts as unset and is replaced by the default one; for example, picId
        // 0 with a default of 42 gives 42.
        shareModel.picId = (picId == 0 ? newsfeedItem.getDefaultPicId() : picId);

        
    }
}
