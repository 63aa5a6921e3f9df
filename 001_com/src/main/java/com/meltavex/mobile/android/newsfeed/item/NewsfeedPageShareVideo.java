/*
 * Renders a shared-video newsfeed entry and wires its taps. The title span and the image0 tap both
 * branch on item.typeShareOrCollection: 0 opens the video in VideoWebViewActivity, 1 opens
 * VideoShareCommentFragment with a VideoShareCommentModel, and any other value does nothing. The
 * comment area always opens that fragment, whatever the type. Quick-action entries get their
 * listeners in bindActions and are added to the menu in attachViews. onSendResponse posts the text
 * carried in a Message through ServiceProvider.addShareComment.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.video.VideoShareCommentModel;
import com.meltavex.mobile.android.webview.VideoWebViewActivity;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedPageShareVideo extends NewsfeedEvent {
    private NewsfeedPageShareVideo(NewsfeedItem ne) {
        super(ne);
    }
    
    /**
     * Passes the hosting MiniPublishFragment on to NewsfeedEvent. The one-argument constructor
     * above is private, so code outside this class has to use this one.
     */
    public NewsfeedPageShareVideo(NewsfeedItem ne, MiniPublishFragment parentFragment) {
        super(ne, parentFragment);
    }
    
	@Override
	public final SpannableStringBuilder buildTitleSpan() {
						SpannableStringBuilder sb = new SpannableStringBuilder();
						// start is 0 because the builder is new, so the span covers the whole
						// title; a 12-character title gets a span from 0 to 12.
						int start = sb.length();
						sb.append(feedItem.getTitle());
						int end = sb.length();

							// The clickable span colours the title with app_orange and attaches
							// the listener below. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
							// either edge outside the span.
							sb.setSpan(new TextViewClickableSpan(VarComponent.getResources()
							.getColor(R.color.app_orange),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Type 0 opens the video page. Each branch casts the current
									// activity, so nothing opens when it is neither
									// DesktopActivity nor TerminalIAcitvity. getImageUrls()[0]
									// needs at least one image URL, or the tap throws.
									if (item.typeShareOrCollection==0) {
										String what = "返回";
										if (VarComponent.getCurrentActivity() instanceof DesktopActivity) {
											// Prints the video URL and the share URL to standard
											// output before the page opens.
											System.out.println("DesktopActivity____>getVideUrl----->"	+ item.getVideoUrl()
													+ "getUrlByShare-------->" + item.getUrlByShare());
											VideoWebViewActivity.show((DesktopActivity) VarComponent.getCurrentActivity(), what,item.getTitle(),item.getVideoUrl(),item.getImageUrls()[0],item.getUrlByShare(), false);
										} else if (VarComponent.getCurrentActivity() instanceof TerminalIAcitvity) {
											
											System.out.println("DesktopActivity____>getVideUrl----->"	+ item.getVideoUrl()
													+ "getUrlByShare-------->" + item.getUrlByShare());
											VideoWebViewActivity.show((TerminalIAcitvity) VarComponent.getCurrentActivity(), what,item.getTitle(),item.getVideoUrl(),item.getImageUrls()[0],item.getUrlByShare(), false);
										}
									} else if(item.typeShareOrCollection==1){
										// Type 1 builds a comment model from the item's author,
										// counts, video fields and first image URL, passes
										// typeShareOrCollection through, and shows it in
										// VideoShareCommentFragment for whichever of the two
										// activity types is current.
										VideoShareCommentModel shareSourceModel = new VideoShareCommentModel(feedItem.getHeadUrl(), item.getActorName(), item.getComment_count(), false, getCommentContext(),
						0, 0, item.getOwnerName(), item.getNameByPoi(), (int) item.getVideoId(), item.getTitle(), item.getVideoUrl(),
						item.getImageUrls()[0], item.getDescription(), item.getShareCount(), item.getSourceId(), item.getOwnerId(), 0, item.typeShareOrCollection, true);
										if (VarComponent.getCurrentActivity() instanceof DesktopActivity) {
											VideoShareCommentFragment.show(((DesktopActivity)  VarComponent .getCurrentActivity()), shareSourceModel);
										} else if (VarComponent.getCurrentActivity() instanceof TerminalIAcitvity) {
											VideoShareCommentFragment.show((TerminalIAcitvity) VarComponent.getCurrentActivity(), shareSourceModel);
										}
									}
								}
							}), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						return sb;
					
	}

	@Override
    public final void onSendResponse(Message msg, INetResponse response) {
        // msg.obj must be a String, or the cast fails. It is sent as a share comment keyed by the
        // feed's owner and source IDs, and response receives the server reply.
        ServiceProvider.addShareComment(feedItem.getOwnerId(),
        		feedItem.getOwnerId(),
        		feedItem.getSourceId(), 
        		(String) msg.obj, 
        		response,
        		Methods.getRequestExtra(VarComponent.getCurrentActivity(), 0, true, 0));
    }

    /**
     * 对newsfeed外层Layout设置点击事件监听
     */
    @Override
    public final void bindClicks(final NewsfeedHolder holder) {
        // Tapping the first image runs the same two branches as the title span, without the
        // standard-output logging.
        holder.image0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				if (item.typeShareOrCollection==0) {
					String what = "返回";
					if (VarComponent.getCurrentActivity() instanceof DesktopActivity) {
						VideoWebViewActivity.show((DesktopActivity) VarComponent.getCurrentActivity(), what,item.getTitle(),item.getVideoUrl(),item.getImageUrls()[0],item.getUrlByShare(), false);
					} else if (VarComponent.getCurrentActivity() instanceof TerminalIAcitvity) {
						VideoWebViewActivity.show((TerminalIAcitvity) VarComponent.getCurrentActivity(), what,item.getTitle(),item.getVideoUrl(),item.getImageUrls()[0],item.getUrlByShare(), false);
					}
				} else if(item.typeShareOrCollection==1){
					VideoShareCommentModel shareSourceModel = new VideoShareCommentModel(feedItem.getHeadUrl(), item.getActorName(), item.getComment_count(), false, getCommentContext(),
						0, 0, item.getOwnerName(), item.getNameByPoi(), (int) item.getVideoId(), item.getTitle(), item.getVideoUrl(),
						item.getImageUrls()[0], item.getDescription(), item.getShareCount(), item.getSourceId(), item.getOwnerId(), 0, item.typeShareOrCollection, true);
					if (VarComponent.getCurrentActivity() instanceof DesktopActivity) {
						VideoShareCommentFragment.show(((DesktopActivity)  VarComponent .getCurrentActivity()), shareSourceModel);
					} else if (VarComponent.getCurrentActivity() instanceof TerminalIAcitvity) {
						VideoShareCommentFragment.show((TerminalIAcitvity) VarComponent.getCurrentActivity(), shareSourceModel);
					}
				}
            }
        });
    	      		
        // The comment area skips the type check, so it opens the comment fragment even when
        // typeShareOrCollection is 0.
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoShareCommentModel shareSourceModel = new VideoShareCommentModel(feedItem.getHeadUrl(), item.getActorName(), item.getComment_count(), false, getCommentContext(),
						0, 0, item.getOwnerName(), item.getNameByPoi(), (int) item.getVideoId(), item.getTitle(), item.getVideoUrl(),
						item.getImageUrls()[0], item.getDescription(), item.getShareCount(), item.getSourceId(), item.getOwnerId(), 0, item.typeShareOrCollection, true);
				if (VarComponent.getCurrentActivity() instanceof DesktopActivity) {
					VideoShareCommentFragment.show(((DesktopActivity)  VarComponent .getCurrentActivity()), shareSourceModel);
				} else if (VarComponent.getCurrentActivity() instanceof TerminalIAcitvity) {
					VideoShareCommentFragment.show((TerminalIAcitvity) VarComponent.getCurrentActivity(), shareSourceModel);
				}
			}
		});
    }
    
    @Override
    protected final void bindActions(NewsfeedHolder holder) {
        // reportItem and likeItem call shareToActivity with the same code 23 and item fields. Only
        // the last label differs: "收藏" here and "分享" below.
        holder.reportItem.setActionListener(new View.OnClickListener() {
            public void onClick(View v) {
                Variables.context.getResources().getString(R.string.report_item_favorite);
                shareToActivity(VarComponent.getCurrentActivity(),
                         23,
                        item.getSourceId(),item.getOwnerId(),item.getUrlByShare(), item.getTitle(),
                        "收藏");
            }
        });
        holder.likeItem.setActionListener(new View.OnClickListener() {
            public void onClick(View v) {
                Variables.context.getResources().getString(R.string.report_item_share);
                shareToActivity(VarComponent.getCurrentActivity(),
                         23,
                        item.getSourceId(),item.getOwnerId(),item.getUrlByShare(), item.getTitle(),
                        "分享");
            }
        });
        holder.deleteItem.setActionListener(new View.OnClickListener() {
            public void onClick(View v) {
                // deleteItem opens the inherited mini publisher with a fixed mode and false as the
                // second argument.
                MiniPublisherMode mode = new MiniPublisherMode(true, 100, false, true, null, false, -1);
                showMiniPublisher(mode, false);
            }
        });
		// The share entry uses the listener supplied by NewsfeedEvent.getShareListener.
		holder.shareItem.setActionListener(getShareListener());
    }

    @Override
	protected final void attachViews(NewsfeedHolder holder) {
    	// Entries are added in a fixed sequence: delete, like and report. Share is added last, and
    	// only when the feed is both shareable and public.
    	holder.quickAction.addActionItem(holder.deleteItem);
    	holder.quickAction.addActionItem(holder.likeItem);
    	holder.quickAction.addActionItem(holder.reportItem);
    	if (feedItem.canShare() && feedItem.isPublic()) {
    		holder.quickAction.addActionItem(holder.shareItem);
    	}
    }
}
