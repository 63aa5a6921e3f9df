/*
 * Binds V2TIMMessage items to rows of the chat_item_star_comment_list layout. Each bind first
 * hides the optional views, then decodes the message's custom element bytes as JSON and fills the
 * row from its feedInfo object: time plus description, feed text or cover image, picture count and
 * video marker. It then fills the sender's avatar, nickname, level and verify icon from the
 * UserInfoThreadUtils cache, or asks that cache to fetch the info on a miss. A long press on the
 * content area reports the item to the adapter's onItemClickListener with code 1.
 */
package com.meltavex.mobile.android.lib.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvadex.renren.android.lib.base.utils.TimeUtils;
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter;
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder;
import com.meltavex.mobile.R;
import com.meltavex.mobile.android.lib.chat.bean.ChatSessionUserInfo;
import com.meltavex.mobile.android.lib.chat.utils.UserInfoThreadUtils;
import com.meltavex.mobile.android.lib.chat.utils.UserLevelUtils;
import com.meltavex.mobile.databinding.ChatItemStarCommentListBinding;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Date;

import org.json.JSONObject;

//点赞和评论列表
public class ChatStarAndCommentListAdapter extends BaseViewBindRecycleViewAdapter<ChatItemStarCommentListBinding, V2TIMMessage, ChatStarAndCommentListAdapter.MyHolder> {



    public ChatStarAndCommentListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public ChatItemStarCommentListBinding inflateViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return ChatItemStarCommentListBinding.inflate(inflater, parent, false);
    }

    @Override
    public MyHolder onCreateDefaultViewHolder(ChatItemStarCommentListBinding chatItemStarCommentListBinding, int viewType) {
        return new MyHolder(chatItemStarCommentListBinding);
    }

    /**
     * The same layout is returned for every i, so all rows share one view type.
     */
    @Override
    public int getItemLayout(int i) {
        return R.layout.chat_item_star_comment_list;
    }



    class MyHolder extends BaseViewHolder<ChatItemStarCommentListBinding> {

        public MyHolder(ChatItemStarCommentListBinding binding) {
            super(binding);
        }

        /**
         * Runs on every bind of a reused holder, so any view state this method may change has to
         * be set again here.
         */
        @Override
        public void setData2View(int pos) {
            super.setData2View(pos);
            V2TIMMessage messageInfo = getItem(pos);

            //具体内容
            getViewBiding().layoutContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (ChatStarAndCommentListAdapter.this.onItemClickListener != null) {
                        // The listener gets the message, its position at bind time and 1 as the
                        // action code.
                        ChatStarAndCommentListAdapter.this.onItemClickListener.onItemClick( messageInfo, pos, 1);
                    }
                    // Returning false tells the view that the long press was not consumed.
                    return false;
                }
            });

            // Holders are reused, so every optional view is hidden first and shown again only when
            // this message's data calls for it.
            getViewBiding().tvFeedContent.setVisibility(View.GONE);
            getViewBiding().ivFeedCover.setVisibility(View.GONE);
            getViewBiding().ivVideoPlay.setVisibility(View.GONE);
            getViewBiding().tvPicCount.setVisibility(View.GONE);
            getViewBiding().levelView.setVisibility(View.GONE);
            getViewBiding().ivVerifyIcon.setVisibility(View.GONE);

            try {
                // Fails when the message has no custom element or its data is not JSON. The outer
                // catch then logs it, and the optional views stay hidden.
                byte[] data = messageInfo.getCustomElem().getData();
                // The bytes are decoded with the platform default charset, which is UTF-8 on
                // Android.
                String stringSchema = new String(data);
                JSONObject jsonObject = new JSONObject(stringSchema);
                try {
                    // getJSONObject, getString and getInt throw when a key is missing, so any
                    // absent key ends this inner block early and skips every later field,
                    // including the user lookup.
                    JSONObject value = jsonObject.getJSONObject("feedInfo");
                    if (value != null) {
                        String description = value.getString("description");
                        if (!TextUtils.isEmpty(description)) {
                            // getTimestamp is in seconds, so it is multiplied by 1000 to give the
                            // milliseconds Date expects; for example, 1700 s becomes 1700000 ms.
                            getViewBiding().tvDescription.setText(TimeUtils.getInstance().getTimeFormatText(new Date(messageInfo.getTimestamp()*1000)) + "  " + description);
                        }

                        String feedContentText = value.getString("feedContentText");
                        if (!TextUtils.isEmpty(feedContentText)) {
                            getViewBiding().tvFeedContent.setVisibility(View.VISIBLE);
                            getViewBiding().tvFeedContent.setText(feedContentText);
                        }

                        String feedPic = value.getString("feedPic");
                        // A picture hides the text and shows the cover in its place; the same
                        // drawable serves as both placeholder and error image.
                        if (!TextUtils.isEmpty(feedPic)) {
                            getViewBiding().ivFeedCover.setVisibility(View.VISIBLE);
                            getViewBiding().tvFeedContent.setVisibility(View.GONE);
                            Glide.with(context)
                                    .load(feedPic)
                                    .placeholder(com.obvadex.renren.android.lib.base.R.drawable.common_cell_bottom_bg_default)
                                    .error(com.obvadex.renren.android.lib.base.R.drawable.common_cell_bottom_bg_default)
                                    .into(getViewBiding().ivFeedCover);
                            // The count is shown only when positive: 3 shows "3", while 0 keeps it
                            // hidden. A missing feedPicCount throws and skips the video and user
                            // fields.
                            int feedPicCount = value.getInt("feedPicCount");
                            if (feedPicCount > 0) {
                                getViewBiding().tvPicCount.setText(String.valueOf(feedPicCount));
                                getViewBiding().tvPicCount.setVisibility(View.VISIBLE);
                            }
                        }

                        String feedVideo = value.getString("feedVideo");
                        // A video reuses the cover view, loading the feedVideo value through
                        // Glide, and adds the play icon. When both a picture and a video are set,
                        // the video is the last load into the cover.
                        if (!TextUtils.isEmpty(feedVideo)) {
                            getViewBiding().ivFeedCover.setVisibility(View.VISIBLE);
                            getViewBiding().tvFeedContent.setVisibility(View.GONE);
                            Glide.with(context)
                                    .load(feedVideo)
                                    .placeholder(com.obvadex.renren.android.lib.base.R.drawable.common_cell_bottom_bg_default)
                                    .error(com.obvadex.renren.android.lib.base.R.drawable.common_cell_bottom_bg_default)
                                    .into(getViewBiding().ivFeedCover);
                            getViewBiding().ivVideoPlay.setVisibility(View.VISIBLE);
                        }
                    }

                    // accountOne is parsed with Long.parseLong below; a non-numeric value throws
                    // and is caught by the inner catch before any user view is touched.
                    String dis = value.getString("accountOne");

                    // On a cache miss the info is only requested, so the avatar and nickname are
                    // reset to defaults for this bind.
                    if(UserInfoThreadUtils.getInstance().getUserInfo(Long.parseLong(dis)) == null){
                        // Clearing cancels any Glide load still pending for this reused view, so
                        // an earlier user's avatar cannot arrive after the default head is set.
                        Glide.with(context).clear(getViewBiding().ivAvatar);
                        getViewBiding().ivAvatar.setImageResource(com.obvadex.renren.android.lib.base.R.drawable.icon_common_default_head);
                        getViewBiding().tvNickname.setText("");
                        // This only starts the request; the bind does not wait for the result.
                        UserInfoThreadUtils.getInstance().requestUserInfo(Long.parseLong(dis));
                    }else{
                        // The cache is read a second time here, since the first read only served
                        // the null test.
                        ChatSessionUserInfo userInfo = UserInfoThreadUtils.getInstance().getUserInfo(Long.parseLong(dis));

                        Glide.with(context)
                                .load(userInfo.getData().getHeadUrl())
                                .apply(new RequestOptions().circleCrop())
                                .placeholder(com.obvadex.renren.android.lib.base.R.drawable.icon_common_default_head)
                                .error(com.obvadex.renren.android.lib.base.R.drawable.icon_common_default_head)
                                .into(getViewBiding().ivAvatar);

                        getViewBiding().tvNickname.setText(userInfo.getData().getNickname());


                        // verifyType 1 shows the charm level with showLevel's flag true, plus the
                        // vj icon. Any other value shows the grade level with the flag false, and
                        // adds the s icon only when verifyType is 2; for example, 0 gives the
                        // grade level and no icon.
                        if (userInfo.getData() != null && userInfo.getData().getVerifyType() == 1) {
                            getViewBiding().levelView.setVisibility(View.VISIBLE);
                            if (userInfo.getData().getCharmLevelInfo() != null) {
                                UserLevelUtils.showLevel(userInfo.getData().getCharmLevelInfo().getLevel(), true, getViewBiding().levelView);
                            }
                            getViewBiding().ivVerifyIcon.setImageResource(com.obvadex.renren.android.lib.base.R.drawable.icon_chat_session_list_vj);
                            getViewBiding().ivVerifyIcon.setVisibility(View.VISIBLE);
                        } else {
                            if (userInfo.getData() != null && userInfo.getData().getGradeInfo()  != null) {
                                getViewBiding().levelView.setVisibility(View.VISIBLE);
                                UserLevelUtils.showLevel(userInfo.getData().getGradeInfo().getLevel(), false, getViewBiding().levelView);
                            }
                            if (userInfo.getData().getVerifyType() == 2) {
                                getViewBiding().ivVerifyIcon.setVisibility(View.VISIBLE);
                                getViewBiding().ivVerifyIcon.setImageResource(com.obvadex.renren.android.lib.base.R.drawable.icon_chat_session_list_s);
                            }

                        }
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
