/*
 * Shows one voice status with its comment list. createView builds a header with the poster, status
 * text, at-info text and an audio player, and the comment pages fill the list inherited from the
 * base comment fragment. open packs the model into a Bundle and readArguments unpacks it, also
 * deciding dualLoad. After the enter animation, loadData either batches the voice detail request
 * with the first comment page or sends only a page request. Responses are applied on the UI
 * thread: bindComments adds comment items, and bindVoice redraws the header from the shared voice
 * fields.
 */
package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.CommentInterface;
import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.comment.VoiceStatusCommentModel;
import com.meltavex.mobile.android.dao.MiniPublisherDraftDAO;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.music.ugc.VoiceStatusController;
import com.meltavex.mobile.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.soundUGCPublisher.UploadSoundDataTools;
import com.meltavex.mobile.android.ui.base.AudioComponentView;
import com.meltavex.mobile.android.ui.base.AudioItemFacade;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * The method names are plain strings, so the compiler does not check them. They pair with the menu
 * titles by position: the first title goes with onHeadMenuClick3 and the second with
 * onHeadMenuClick4.
 */
@BackTop(method = "backTop")
@FlipperHeadMenu(menuTitles = {2131100125, 2131100124}, menuMethods = {"onHeadMenuClick3", "onHeadMenuClick4"})
public class VoiceStatusCommentFragment extends BaseCommentFragment implements CommentInterface, VoiceStatusStatiticsListener, MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {

    // The header views below are looked up once in createView. bindVoice and bindComments then
    // show, hide or fill them as responses arrive.
    private ImageView headImage;
    private TextView nameView;
    private TextView contentTextView;
    private ImageView contentIcon;
    
    private LinearLayout footerLayout;
    Button countButton;

    private LinearLayout voiceContainer;
    private TextView atInfoView;
    private AudioComponentView audioView;
    private TextView voiceHintView;
    TextView playCountView;
    private ImageView moreImage;
    private LinearLayout headerView;
    LinearLayout countLayout;
    
    // -1 marks a missing argument. readArguments treats it the same as
    // VoiceStatusCommentModel.FROM_TYPE_NEWS, which turns dualLoad on.
    private int fromType = -1;
    private boolean dualLoad;//是否做两次请求并组合结果

    // open stores the model in its map under this field's exact name, so the key string and the
    // field name must stay identical. bindVoice uses its statusText, when present, ahead of
    // timeText.
    @ProguardKeep
    private VoiceStatusCommentModel mVoiceStatusCommentModel;

    private int titleColor;

    private int pendingCount;
    // Slot 0 holds the voice detail request and slot 1 the comment page request, so loadData can
    // send both in one batchRun call.
    private INetRequest[] requests = new INetRequest[2];
    
    // These voice fields start from the arguments. A successful voice detail response overwrites
    // them, and bindVoice reads them each time it runs.
    long voiceId;
    String voiceUrl;
    int voiceLength;
    int voicePlayCount;
    int voiceSize;
    int voiceRate;
    String atInfo;
    // Filled from a resource in createView. It is shown in the empty view when a page request
    // fails with -99 or -97.
    public String errorText;
    String timeText;

    // A character range, start inclusive and end exclusive, together with the url text it covers.
    // Both positions are already shifted by the offset passed to findUrlOffset.
    private class Offset {
        public int start;
        public int end;
        public String url;
    }

    private Offset findUrlOffset(String originalText, int offset) {
        Offset urlOffset = null;
        if (originalText.contains("http://")) {
            int index = originalText.indexOf("http://");
            String urlText = originalText.substring(index);
            if (urlText.startsWith("http://url.example/")) {
                // The text must hold at least the prefix plus six characters. Anything after those
                // six is cut off before matching, so a longer code still matches on its first six
                // characters.
                if (urlText.length() >= "http://url.example/".length() + 6) {
                    String url = urlText.substring(0, "http://url.example/".length() + 6);
                    Pattern p = Pattern.compile("http://url.example/[a-z0-9A-Z]{6}");
                    if (p.matcher(url).matches()) {
                        urlOffset = new Offset();
                        urlOffset.start = index + offset;
                        urlOffset.end = index + url.length() + offset;
                        urlOffset.url = url;
                    }
                }
            } else {
                int j = urlText.indexOf(" ");
                if (j != -1) {
                    String url = urlText.substring(0, j);
                    if (j != -1) {
                        urlOffset = new Offset();
                        urlOffset.start = index + offset;
                        urlOffset.end = index + j + offset;
                        urlOffset.url = url;
                    }
                }
            }
        }
        return urlOffset;
    }

    // Every key written here is read back in readArguments(Bundle), so a renamed key must change in both
    // places. "time" is never written, so timeText starts null on this path. user_name comes from
    // the static VoiceStatusCommentModel.actorName, not from the model passed in. If the activity is
    // neither type, nothing opens.
    public static void launch(Activity activity, VoiceStatusCommentModel model) {
        open(activity, model);
    }

    // A second entry point that behaves exactly like launch.
    public static void show(Activity activity, VoiceStatusCommentModel model) {
        open(activity, model);
    }

    // The Bundle carries only the model's numbers and strings, while the model object itself
    // travels in the map.
    public static void open(Activity activity, com.meltavex.mobile.android.comment.VoiceStatusCommentModel model ){
    	Bundle bundle = new Bundle();
        bundle.putLong("uid", model.ownerId);
        bundle.putLong("source_id", model.sourceId);
        bundle.putString("user_name", VoiceStatusCommentModel.actorName);
        bundle.putInt("fromType", model.fromType);
        bundle.putLong("voice_id", model.voiceId);
        bundle.putString("voice_url", model.voiceUrl);
        bundle.putInt("voice_len", model.voiceLength);
        bundle.putInt("voice_play_count", model.playCount);
        bundle.putInt("voice_size", model.voiceSize);
        bundle.putInt("voice_sam_rate", model.sampleRate);
        bundle.putString("at_info", model.text);
        HashMap map =  new HashMap();
    	map.put("mVoiceStatusCommentModel", model);
    	if(activity instanceof DesktopActivity){
    		((DesktopActivity)activity).openFragment(VoiceStatusCommentFragment.class, bundle, map);
    	} else if(activity instanceof TerminalIAcitvity) {
    		TerminalIAcitvity.show(activity, VoiceStatusCommentFragment.class, bundle, map);
    	}
    }

    @Override
    protected final View createView() {
        // Called from initSubViews. It reads userId, userName, fromType and the voice fields that
        // readArguments fills, so those must already be set.
        headerView = (LinearLayout) getActivity().getLayoutInflater().inflate(
                2130903142, null);

        titleColor = getResources().getColor(2131361798);
        headImage = (ImageView) headerView.findViewById(2131427848);
        headImage.setVisibility(View.VISIBLE);
        headImage.setOnClickListener(createUserClickListener(userId, userName));
        voiceHintView = (TextView) headerView.findViewById(2131427852);
        // For newsfeed or profile origins, the head comes from the disk cache at the static
        // VoiceStatusCommentModel.headUrl, and nothing is shown on a cache miss. Every other
        // origin goes through loadHeadImage with this fragment's headUrl.
        if (null != headImage && (fromType==VoiceStatusCommentModel.FROM_TYPE_NEWSFEED
        			||fromType==VoiceStatusCommentModel.FROM_TYPE_PROFILE)) {
			Bitmap bitmap = ImagePool
					.loadFromDisk(com.meltavex.mobile.android.comment.VoiceStatusCommentModel.headUrl);
			if (null != bitmap) {
				headImage.setImageBitmap(bitmap);
			}
        } else {
        	loadHeadImage(headImage);
        }
        nameView = (TextView) headerView.findViewById(2131427849);
        nameView.setText(userName);
        nameView.setTextColor(titleColor);
        nameView.setVisibility(View.VISIBLE);
        
        // The name and the head image both open the same user, built from userId and userName.
        nameView.setOnClickListener(createUserClickListener(userId, userName));
        moreImage = (ImageView) headerView.findViewById(2131427854);
        moreImage.setVisibility(View.GONE);

        contentTextView = (TextView) headerView.findViewById(2131427882);
        contentTextView.setVisibility(View.VISIBLE);
        contentIcon = (ImageView) headerView.findViewById(2131427881);
        contentIcon.setImageResource(2130838154);
        
        // bindComments later makes countLayout visible and writes the comment total into
        // countButton.
        countLayout = (LinearLayout)headerView.findViewById(2131427396);
        countButton = (Button) headerView.findViewById(2131427885);
        countButton = (Button) headerView.findViewById(2131427398);
        footerLayout = (LinearLayout)headerView.findViewById(2131427906);
        footerLayout.setVisibility(View.VISIBLE);
        errorText = getActivity().getResources().getString(2131099888);
        
        voiceContainer = (LinearLayout) headerView.findViewById(2131427864);
        atInfoView = (TextView)headerView.findViewById(2131427861);
        audioView = (AudioComponentView)headerView.findViewById(2131427865);
        playCountView = (TextView)headerView.findViewById(2131427866);

        // The error, no-data and no-content views shown later by the response handlers are set up
        // here against this header, so this must run before any request is answered.
        ErrorMessageUtils.init(getActivity(), headerView);
        ErrorMessageUtils.setBackgroundColor(getResources().getColor(2131361820));

        // bindVoice runs last because it uses voiceContainer, audioView, playCountView,
        // voiceHintView, contentIcon, contentTextView and atInfoView, all looked up above.
        bindVoice();
        return headerView;
    }

    // Shows the cached head at once; otherwise the view is tagged with the url and the pool loads
    // it into the list's view carrying that tag.
    private void loadHeadImage(ImageView view) {
        // An empty url leaves the image view unchanged.
        if (TextUtils.isEmpty(headUrl)) {
            return;
        }
        Bitmap bitmap = ImagePool.getHeadBitmap(headUrl);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setTag(headUrl);
            ImagePool.loadBitmap(headUrl, listView);
        }
    }

    // Runs after clearCommentsOnRefresh. A refresh therefore starts the list again, and a next
    // page appends to it through addComment. A count of 0 shows the no-data view, adds nothing and
    // leaves hasMore as it was.
    private void bindComments(JsonObject jsonObject) {
        countLayout.setVisibility(View.VISIBLE);
        setCommentCount2((int) jsonObject.getNum("count"));
        countButton.setText(String.valueOf(getCommentCount()));

        if (getCommentCount() == 0) {
            ErrorMessageUtils.showNoDataView(true);
        } else {
            ErrorMessageUtils.showNoDataView(false);

            // The page size is 20, the same as in every page request here. For example, with pageNumber = 2
            // and a count of 35, 40 >= 35 calls setHasMore(false); with 45 it calls setHasMore(true).
            if (pageNumber * 20 >= getCommentCount()) {
                setHasMore(false);
            } else {
                setHasMore(true);
            }
            // Without a comment_list array, setCommentItems is not called and the list keeps its
            // previous items.
            JsonArray jsonArray = jsonObject.getJsonArray("comment_list");
            if (jsonArray != null) {
                int length = jsonArray.size();
                if (length > 0) {
                    JsonObject[] jsons = new JsonObject[length];
                    jsonArray.copyInto(jsons);
    
                    for (int i = 0; i < length; i++) {
                        CommentItem commentItem = new CommentItem();
                        commentItem.setUid(jsons[i].getNum("user_id"));
                        commentItem.setId(jsons[i].getNum("id"));
                        commentItem.setName(jsons[i].getString("user_name"));
                        commentItem.setText(jsons[i].getString("content"));
                        commentItem.setTime(jsons[i].getNum("time"));
                        commentItem.setHeadUrl(jsons[i].getString("head_url"));
                        // Voice data is copied only for comments whose voice object has entries.
                        // Other comments keep the CommentItem defaults.
                        JsonObject jsonVoice = jsons[i].getJsonObject("voice");
                        if(( jsonVoice != null) && (jsonVoice.size() > 0)){
                        	commentItem.setVoiceUrl( jsonVoice.getString("voice_url") );
                        	commentItem.setVoiceLen( (int)jsonVoice.getNum("voice_length") );
                        	commentItem.setVoiceSize( (int)jsonVoice.getNum("voice_size") );
                        	commentItem.setVoiceRate( (int)jsonVoice.getNum("voice_rate") );
                        }
                        // The markup puts the colored name first, then a space, then the content
                        // in black. This string becomes the item's html text.
                        StringBuffer sb = new StringBuffer();
                        sb.append("<font color=\"#388FC3\">").append(
                                commentItem.getName()).append("</font> ");
                        sb.append("<font color='black'>").append(
                                commentItem.getText()).append("</font>");
                        commentItem.setHtmlText(sb.toString());
                        
                        addComment(commentItem);
                    }
                }
    
                setCommentItems(getComments());
            }
        }
    }

    // Called from createView and again after each successful voice detail or status response, so
    // every step here must be safe to repeat on views already filled.
    final void bindVoice(){
    	// Only an empty voiceUrl hides the voice block. A null voiceUrl fails this equality check
    	// and also takes the visible branch.
    	if(!"".equals(voiceUrl)){
    		voiceContainer.setVisibility(View.VISIBLE);
    		AudioModel audioModel = new AudioModel(sourceId, voiceUrl, voiceId, voiceLength, voiceSize, voiceRate, voicePlayCount, 0L, false);
    		// The view is tagged with the model's hash code, and AudioItemFacade.bind then
    		// attaches the same model to it.
    		audioView.setTag(audioModel.hashCode());
    		audioView.setAudioData(audioModel);
    		AudioModel.getPlayerState();
    		AudioItemFacade.bind(audioView, audioModel);
    		// Registers this fragment as the listener, so a playback count arrives later through
    		// onStatisticEvent.
    		audioView.setVoiceStatusStatiticsListener(this);
    		boolean hadPlayed = VoiceStatusController.getInstance().isVoiceRead(voiceId);
    		audioView.setAudioStatusFlag(hadPlayed);//根据该语音是否已经被播放过，设置状态
    		audioView.setVisibility(View.VISIBLE);
    		// The play count line appears only when the count is non-zero. For example, 0 hides
    		// it, while 5 is formatted into the resource string and shown.
    		if(voicePlayCount != 0){
    			playCountView.setText(getActivity().getResources().getString(2131099926, voicePlayCount));
    			playCountView.setVisibility(View.VISIBLE);
    		} else {
    			playCountView.setVisibility(View.GONE);
    		}
    		
    		voiceHintView.setText(getActivity().getResources().getString(2131099910));
    		voiceHintView.setVisibility(View.VISIBLE);
    	} else{
    		voiceContainer.setVisibility(View.GONE);
    		audioView.setVisibility(View.GONE);
    		playCountView.setVisibility(View.GONE);
    		voiceHintView.setVisibility(View.GONE);
    	}
    	
    	// The model's statusText takes priority. Otherwise a non-empty timeText is shown. When
    	// neither is present, contentTextView and contentIcon keep whatever they already held.
    	if(mVoiceStatusCommentModel != null && mVoiceStatusCommentModel.statusText != null){
			contentIcon.setVisibility(View.VISIBLE);
			contentTextView.setText(mVoiceStatusCommentModel.statusText,
					TextView.BufferType.SPANNABLE);
			contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			if (!TextUtils.isEmpty(timeText)) {
				contentIcon.setVisibility(View.VISIBLE);
				contentTextView.setText(timeText);
			}
		}
		// atInfo is parsed for links and emoticons with the current context. LinkMovementMethod
		// makes the resulting spans respond to taps.
		if(atInfo != null && !"".equals(atInfo)){
			SpannableStringBuilder spannableStringBuilder = LinkAndEmotionParserUtil.getInstance().parseRichString(VarComponent.getCurrentContext(), atInfo);
			atInfoView.setText(spannableStringBuilder , TextView.BufferType.SPANNABLE);
			atInfoView.setMovementMethod(LinkMovementMethod.getInstance());
			atInfoView.setVisibility(View.VISIBLE);
		} else {
			atInfoView.setVisibility(View.GONE);
		}
    }
    
    // Builds a request for page pageNumber with 20 comments but does not send it. loadData places
    // it in requests[1] for batchRun.
    private INetRequest requestPage() {
        INetResponse iNetResponse = new INetResponse() {
            @Override
            public void onJsonResponse(INetRequest iNetRequest, final JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) jsonValue;
                    // The success path runs only when both isAdded() and Methods.noError agree; everything
                    // else goes to the error branch.
                    if (isAdded() && Methods.noError(iNetRequest, jsonObject)) {
                        VoiceStatusCommentFragment.this.runOnUiThread(new Runnable() {
                            public void run() {
                            	finishLoadMore();
                            	ErrorMessageUtils.showErrorView(false);
                                // Clearing before bindComments makes a refresh replace the list
                                // instead of appending the same page again.
                                clearCommentsOnRefresh();
                            	
                        		bindComments(jsonObject);
                        		
                        		// A status object in the page response supplies the time. timeText
                        		// is reformatted from it and the header is redrawn.
                        		JsonObject jsonStatus = jsonObject.getJsonObject("status");
                        		if((jsonStatus != null) && (jsonStatus.size() > 0)){
                        			timeText = DateFormat.formatTime(jsonStatus.getNum("time"));
                        			bindVoice();
                        		}
                        		
                                if (isRefreshing) {
                                    stopVoicePlayback();
                                }
    
                                // emptyErrorView is checked for null here before it is hidden.
                                if(emptyErrorView != null){
                                	emptyErrorView.hideEmptyView();
                                }
    
                                if(isRefreshing) {
                                	finishRefreshData();
                                }
    
                                dismissProgressBar();
                            }
                        });
                    } else {
                        VoiceStatusCommentFragment.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            	finishLoadMore();
                                long error_code = jsonObject
                                        .getNum("error_code");
                                // Only -99/-97 and 20001 get a message in emptyErrorView. Any other code just
                                // runs finishLoadMore, finishRefreshData and dismissProgressBar.
                                if (error_code == -99
                                        || error_code == -97) {
                                	// On -99 or -97, the list is cleared on refresh, the network
                                	// error and errorText are shown, paging stops and a toast
                                	// appears.
                                	clearCommentsOnRefresh();
                                	ErrorMessageUtils.showNetworkError(true);
                                    emptyErrorView.showEmpty(errorText);
                                    setHasMore(false);
                                    Methods.showErrorToast();
                                } else if (error_code == 20001){
                                	clearCommentsOnRefresh();
                                	ErrorMessageUtils.showNoContent(true);
                                	isContentDeleted = true;
                                    emptyErrorView.showEmpty(RenrenApplication.getContext().getResources().getString(2131100457));
                                    setHasMore(false);
                                }
    
                                if(isRefreshing) {
                                	finishRefreshData();
                                }
    
                                dismissProgressBar();
                            }
                        });
                    }
                }
                // requesting is cleared for every reply, including one that is not a JsonObject, so a
                // malformed response does not leave it stuck at true.
                requesting = false;
            }
        };
        // Set before the request is built, so requesting is already true if a reply comes back quickly.
        requesting = true;
        return ServiceProvider.getVoiceComments(userId, voiceId, pageNumber, 20, 0, iNetResponse, false);
    }
    
    // With dualLoad, the voice detail and the first comment page go out together. Without it, only
    // newCommentRequest's page request is sent, so there is no cycle between newCommentRequest and loadData.
    public void loadData(){
    	if(dualLoad){
    		// When Methods.noError accepts the reply, the voice detail response overwrites
    		// userName, atInfo and timeText. The voice fields are overwritten too, but only when
    		// the voice object has entries, and then bindVoice redraws the header.
    		requests[0] = ServiceProvider.getHeadUrl(userId, voiceId, new INetResponse(){
				@Override
				public void onJsonResponse(final INetRequest iNetRequest, final JsonValue jsonValue) {
					VoiceStatusCommentFragment.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
					        if (jsonValue instanceof JsonObject) {
					            final JsonObject jsonObject = (JsonObject) jsonValue;
					            if (Methods.noError(iNetRequest, jsonObject)){
					            		VoiceStatusCommentFragment.this.userName = jsonObject.getString("user_name");
					            		atInfo = jsonObject.getString("content");
					            		timeText = DateFormat.formatTime(jsonObject.getNum("time"));
					            		JsonObject jsonVoice = jsonObject.getJsonObject("voice");
					            		if((jsonVoice != null) && (jsonVoice.size() > 0)){
					            			voiceId = jsonVoice.getNum("voice_id");
					            			voicePlayCount = (int)jsonVoice.getNum("voice_count");
					            			voiceUrl = jsonVoice.getString("voice_url");
					            			voiceLength = (int)jsonVoice.getNum("voice_length");
					            			voiceSize = (int)jsonVoice.getNum("voice_size");
					            			voiceRate = (int)jsonVoice.getNum("voice_rate");
					            		}
					            		bindVoice();
					            	}
					        }
						}
					});
					
				}
    		}, true);
    		requests[1] = this.requestPage();
    		// Each of the two responses has its own handler, and both call bindVoice on their own,
    		// so the header is redrawn by whichever reply succeeds.
    		ServiceProvider.batchRun(requests);
    	} else {
    		newCommentRequest(false);
    	}
    }

    // SoundPlayer is a single shared instance, so this stops whatever voice is playing, not only
    // this page's. It acts only in the PLAYING, SUSPENDED and LOADING states and leaves any other
    // state untouched.
    static void stopVoicePlayback() {
        SoundPlayer.State state = SoundPlayer.getInstance().getState();
        if (state == SoundPlayer.State.PLAYING || state == SoundPlayer.State.SUSPENDED
                || state == SoundPlayer.State.LOADING) {
            SoundPlayer.getInstance().stop();
        }
    }

    @Override
    public final INetRequest newCommentRequest(boolean instant) {
    	// With dualLoad, a request while isRefreshing is set is sent through loadData instead, so the voice
    	// detail is fetched again too.
    	if(dualLoad && isRefreshing){
    		loadData();
    		return null;
    	} else{
    		// Handles the reply in the same way as requestPage, passes instant through to the
    		// request, and returns the request to the caller.
    		INetRequest request = ServiceProvider.getVoiceComments(userId, voiceId, pageNumber, 20, 0, new INetResponse() {
                @Override
                public void onJsonResponse(INetRequest iNetRequest, final JsonValue jsonValue) {
                    if (jsonValue instanceof JsonObject) {
                        final JsonObject jsonObject = (JsonObject) jsonValue;
                        if (isAdded() && Methods.noError(iNetRequest, jsonObject)) {
                            VoiceStatusCommentFragment.this.runOnUiThread(new Runnable() {
                                public void run() {
                                	finishLoadMore();
                                	ErrorMessageUtils.showErrorView(false);
                                    clearCommentsOnRefresh();
                                	
                                	bindComments(jsonObject);
                                	JsonObject jsonStatus = jsonObject.getJsonObject("status");
                                	if((jsonStatus != null) && (jsonStatus.size() > 0)){
                                		timeText = DateFormat.formatTime(jsonStatus.getNum("time"));
                                		bindVoice();
                                	}
        
                                    emptyErrorView.hideEmptyView();
                                	
                                    // Stops playback after rebinding when isRefreshing is set, so a voice
                                    // left playing from before does not keep going over the new
                                    // list.
                                    if (isRefreshing) {
                                        stopVoicePlayback();
                                    }
        
                                    if(isRefreshing) {
                                    	finishRefreshData();
                                    }
        
                                    dismissProgressBar();
                                }
                            });
                        } else {
                            VoiceStatusCommentFragment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                	finishLoadMore();
                                    long error_code = jsonObject
                                            .getNum("error_code");
                                    if (error_code == -99
                                            || error_code == -97) {
                                    	clearCommentsOnRefresh();
                                    	ErrorMessageUtils.showNetworkError(true);
                                        emptyErrorView.showEmpty(errorText);
                                        setHasMore(false);
                                        Methods.showErrorToast();
                                    } else if (error_code == 20001){
                                    	clearCommentsOnRefresh();
                                    	ErrorMessageUtils.showNoContent(true);
                                    	isContentDeleted = true;
                                        emptyErrorView.showEmpty(RenrenApplication.getContext().getResources().getString(2131100457));
                                        setHasMore(false);
                                    }
        
                                    if(isRefreshing) {
                                    	finishRefreshData();
                                    }
        
                                    dismissProgressBar();
                                }
                            });
                        }
                    }
                    // Cleared for every reply, whether it was a JsonObject or not.
                    requesting = false;
                }
            }, instant);
    		requesting = true;
    		return request;
    	}
    }
    
    // Same handling as the first request in loadData. Results are applied on the UI thread through
    // runOnUiThread(Runnable).
    private INetRequest requestVoiceDetail(boolean cache){
    	INetResponse iNetResponse = new INetResponse() {
            @Override
            public void onJsonResponse(final INetRequest iNetRequest, final JsonValue jsonValue) {
            	VoiceStatusCommentFragment.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (jsonValue instanceof JsonObject) {
				            final JsonObject jsonObject = (JsonObject) jsonValue;
				            if (Methods.noError(iNetRequest, jsonObject)){
				            		VoiceStatusCommentFragment.this.userName = jsonObject.getString("user_name");
				            		atInfo = jsonObject.getString("content");
				            		timeText = DateFormat.formatTime(jsonObject.getNum("time"));
				            		JsonObject jsonVoice = jsonObject.getJsonObject("voice");
				            		if((jsonVoice != null) && (jsonVoice.size() > 0)){
				            			voiceId = jsonVoice.getNum("voice_id");
				            			voicePlayCount = (int)jsonVoice.getNum("voice_count");
				            			voiceUrl = jsonVoice.getString("voice_url");
				            			voiceLength = (int)jsonVoice.getNum("voice_length");
				            			voiceSize = (int)jsonVoice.getNum("voice_size");
				            			voiceRate = (int)jsonVoice.getNum("voice_rate");
				            		}
				            		bindVoice();
				            	}
				        }
					}
				});
            } 
        };
        // The request is built with cache set to true and returned unsent.
        return ServiceProvider.getHeadUrl(userId, voiceId, iNetResponse, true);
    }

    @Override
    public final void showPublisher() {
        stopVoicePlayback();
        openPublisher(RenrenApplication.getContext().getResources().getString(2131100018), 0L, 0L, false);
    }
    
    @Override
    protected final void openPublisher(String message, long userId, long sourceId, boolean isAnonymous) {
    	MiniPublisherMode mode = createPublisherMode(message, userId, sourceId, isAnonymous);
        applyPublisherMode(mode);
    }

    @Override
    protected final int getPublisherType() {
        return 3;
    }

    @Override
	public final BaseFlipperHead$Mode createFlipperHeadMode() {
		return null;
	}

	@Override
    protected final MiniPublisherMode createPublisherMode(String message, final long userId, final long sourceId, boolean isAnonymous) {
        MiniPublisherMode mode = null;
        if(Methods.isPage(userId)){
	        mode = new MiniPublisherMode(true, 101, 
	        		false, true, message, isAnonymous, -1);
        } else {
        	mode = new MiniPublisherMode(false, 101, 
                    false, true, message, isAnonymous, -1);
        }
        
        MiniPublisherDraftDAO dao = new MiniPublisherDraftDAO();
        // The key is the two ids written one after the other. For example, userId 12 and sourceId
        // 34 give "1234", so the save listener must build the key the same way.
        final String draftKey = String.valueOf(userId)
                + String.valueOf(sourceId);
        mode.setDraft(dao.getDraftByKey(getActivity(), draftKey));//载入已保存的草稿

        mode.setOnCancelReplyListener(new MiniPublisherMode.onCancelReplyListener() {
            @Override
            public void onCancelReply() {
                dismissPublisher();
            }
        });

        // The typed content is saved under the same key that loaded the draft, so reopening the
        // publisher brings it back.
        mode.setOnSaveModeListener(new MiniPublisherMode.onSaveModeListener() {
            @Override
            public void onSaveMode(String content) {
                MiniPublisherDraftDAO dao = new MiniPublisherDraftDAO();
                final String draftKey = String.valueOf(userId)
                        + String.valueOf(sourceId);
                dao.insertDraft(getActivity(), draftKey, content);
            }
        });

        // Sending text and sending empty text both close the publisher. Only the first one posts a
        // comment.
        mode.setOnSendTextListener(new MiniPublisherMode.onSendTextListener() {
            @Override
            public void onSendText(MiniPublisherMode mode) {
                sendTextComment(mode, sourceId);
                dismissPublisher();
            }
            
            @Override
            public void onSendEmpty() {
                dismissPublisher();
            }
        });

        // A recorded voice is uploaded with the captured sourceId and then the publisher closes.
        // If nothing was recorded, it only closes.
        mode.setSendVoiceListener(new MiniPublisherMode.onSendVoiceListener() {
            @Override
            public void onVoiceRecorded(MiniPublisherMode mode) {
                sendVoiceComment(mode, sourceId);
                dismissPublisher();
            }

            @Override
            public void onNoVoiceRecorded() {
                dismissPublisher();
            }
        });
        return mode;
    }

    private void sendTextComment(MiniPublisherMode mode, long sourceId) {
    	INetResponse response = new INetResponse(){
			@Override
			public void onJsonResponse(final INetRequest request, final JsonValue result) {
				
				// The reply may come off the UI thread, so all handling is posted to it. With the page
				// gone only the publisher's wait is ended.
				final Activity activity = getActivity();
				if (activity == null) {
					InputPublisherFragment.hideSending();
					return;
				}
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						InputPublisherFragment.hideSending();
						if (result != null && result instanceof JsonObject) {
							JsonObject json = (JsonObject) result;
							int errorcode = (int) json.getNum("error_code");
							// -99/-97 get their own message before the general check. Otherwise
							// success means a non-zero comment_id, and only then refreshData(false) runs.
							if (errorcode == -99 || errorcode == -97) {
								Methods.showToast(
										activity.getResources().getString(
												2131099787),
										false);
							} else {
								if (Methods.noError(request, json)) {
									long id = json.getNum("comment_id");
									if (id != 0) {
										Methods
												.showToast(
														RenrenApplication.getContext()
																.getResources()
																.getString(
																		2131100609),
														false);
										refreshData(false);
									} else {
										Methods
												.showToast(
														RenrenApplication.getContext()
																.getResources()
																.getString(
																		2131100610),
														false);
									}

								}
							}
						}
					}
				});
			}
    	};
    	
        String content;
        // Text from mode.getPrefix(), when non-empty, is put directly in front of the typed text with no
        // separator.
        if (mode.getPrefix() != null && !mode.getPrefix().equals("")) {
            // For example, prefix "@x " and content "hi" give "@x hi".
            content = mode.getPrefix() + mode.getContent();
        } else {
            content = mode.getContent();
        }
        // The voice id and the userId field identify the status, sourceId is this method's
        // parameter, and the extra comes from Methods.buildCommentExtra.
        ServiceProvider.addVoiceComment(voiceId, userId, sourceId, content, response, false, Methods.buildCommentExtra(getActivity(), 0, false, 0));
    }
    
    // ownerId receives the sourceId captured by createPublisherMode. The upload itself uses the
    // userId and sourceId fields.
    private void sendVoiceComment(MiniPublisherMode mode, long ownerId){
    	boolean result = false;
    	String textContent = mode.getPrefix();
    	// An empty prefix becomes null, so the upload gets either real text or null.
    	if((textContent == null) || (textContent.equals("")))
    		textContent = null;
    	result = UploadSoundDataTools.uploadVoiceComment(getActivity(), mode.getVoiceData(), 
        		userId, textContent,
        		sourceId, ownerId, true);
        // A failed upload shows a toast. A successful one does nothing more here and does not
        // refresh the list.
        if( !result ){
            Methods.showToast(
            		getResources()
                            .getString(
                                    2131100483),
                    false);
        }
    }

    @Override
    public final void onPageResume() {
        super.onPageResume();
    }
    
    @Override
    public final void doShare(String s) {
    	InputPublisherActivity.showForwardPublisher(VarComponent.getCurrentActivity(),sourceId, 
    			userId,
    			userName,
                getXiangJson(), 2);
    }

    @Override
    public final void onFragmentResume() {
        Methods.sendActionCode("10911");
    }

    @Override
	public final void onEnterAnimationEnd(Animation animation) {
		super.onEnterAnimationEnd(animation);
		if(isRefreshing) {
			startRefreshData();
		}
		loadData();
	}

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    protected final void readArguments(Bundle bundle) {
        // A null bundle leaves every default in place: fromType stays -1 and dualLoad stays false.
        if (bundle != null) {
            userId = bundle.getLong("uid", 0l);
            sourceId = bundle.getLong("source_id", 0l);
            userName = bundle.getString("user_name");
            timeText = bundle.getString("time");
            fromType = bundle.getInt("fromType", -1);
            // A missing fromType counts the same as VoiceStatusCommentModel.FROM_TYPE_NEWS and turns on the
            // dual load.
            if(fromType == VoiceStatusCommentModel.FROM_TYPE_NEWS||fromType == -1 ){
            	dualLoad = true;
            } else {
            	dualLoad = false;
            }
            noContentMessage = RenrenApplication.getContext().getResources().getString(2131100128);
            // Missing keys give 0 for the numbers and null for the strings. A null at_info hides
            // atInfoView in bindVoice.
            voiceId = bundle.getLong("voice_id");
            voiceUrl = bundle.getString("voice_url");
            voiceLength = bundle.getInt("voice_len");
            voicePlayCount = bundle.getInt("voice_play_count");
            voiceSize = bundle.getInt("voice_size");
            voiceRate = bundle.getInt("voice_sam_rate");
            atInfo = bundle.getString("at_info");
        }
    }
    
    @Override
    public final void onDestroy(){
    	// Stops the shared player before the fragment is torn down, so the voice does not keep
    	// playing after the page is gone.
    	stopVoicePlayback();
    	super.onDestroy();
    }

    // The state argument is ignored. The count is raised and shown on screen before the play is
    // reported with ServiceProvider.incVoicePlayCount.
    @Override
    public final void onStatisticEvent(int state) {
    	voicePlayCount++;
    	showPlayCount(voicePlayCount);
        // No response handler is passed, so the result of the report is not checked.
        ServiceProvider.incVoicePlayCount(userId,voiceId, 1, null);
    }
    
    private void showPlayCount(int playCount) {
    	// The count is copied into a final local so the Runnable shows the value from when it was
    	// posted.
    	final int times = playCount;
    	// A null playCountView, before createView has run, skips the update. A count of 0 leaves
    	// the view unchanged.
    	if(playCountView != null){
    		runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(times != 0){
		    			playCountView.setText(getActivity().getResources().getString(2131099926, times));
		    			playCountView.setVisibility(View.VISIBLE);
		    		}
				}
			});
    	}
	}

    @Override
    protected final void initSubViews() {
        // This is the only place createView is called, and it adds the header above the comment
        // list.
        headerContainer.addView(createView());
    }

    // The header is this page's own layout (createView), so no feed binder is used.
    @Override
    protected final <T extends NewsfeedViewBinder> T createBinder() {
        return null;
    }

    @Override
    public final NewsfeedEvent getNewsfeedEvent() {
        return newsfeedEvent;
    }

    @Override
    public final String getCommentSource() {
        // For example, uid 12 and source id 34 give "voice_12_34".
        return "voice_" + getUid() + "_" + getSourceId();
    }

    // A voice status is not shared as a xiang.
    @Override
    protected final XiangModel getXiangModel() {
        return null;
    }

    @Override
    protected final Bundle getShareBundle() {
        // The keys match those readArguments reads, but only a subset of them. A page opened from
        // this bundle has fromType -1, so dualLoad is on, and its voice length, size, rate and
        // play count start at 0.
        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        bundle.putLong("source_id", sourceId);
        bundle.putString("user_name", userName);
        bundle.putLong("voice_id", voiceId);
        bundle.putString("voice_url", voiceUrl);
        return bundle;
    }

    @Override
    public final void onPlayStart() {
    }
}
