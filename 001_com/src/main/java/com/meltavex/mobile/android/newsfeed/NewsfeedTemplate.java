/*
 * Maps each kind of newsfeed item to a factory that builds the view binder for it. Every constant
 * overrides the abstract createViewBinder, which takes the hosting BaseFragment and returns a new
 * binder built from a fixed layout resource and that fragment. Nothing is cached or shared between
 * calls. Many binder classes serve two constants, a list one and a _DETAIL one, that differ only
 * in layout. A block of constants returns null instead of a binder, so callers pick a template,
 * call createViewBinder, and must handle a null result.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.binder.BlogViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.GossipViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.LbsCheckinViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.LiveVideoViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.MultImageViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.ShareBlogViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.ShareGameViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.ShareLinkViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.ShareMultImageViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.ShareNameCardViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.ShareSingleImageBinder;
import com.meltavex.mobile.android.newsfeed.binder.ShareStatusViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.ShareVideoViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.ShortVideoViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.SingleImageViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.StatusViewBinder;
import com.meltavex.mobile.android.newsfeed.insert.binder.ChartViewBinder;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

/**
 * Because every constant has a body, each constant is an anonymous subclass, and getClass() on a
 * constant is not NewsfeedTemplate.class; use getDeclaringClass() when comparing types.
 * Declaration order fixes ordinal() and values(), so inserting a constant mid-list renumbers every
 * constant after it.
 */
public enum NewsfeedTemplate {
	
	/**
	 * RECOMMEND_LIVE_VIDEO and LIVE_VIDEO construct the same binder class with the same layout, so
	 * their binders come out configured identically; keep the two in step if either changes.
	 */
	RECOMMEND_LIVE_VIDEO {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new LiveVideoViewBinder(R.layout.newsfeed_item_template_live, fragment);
		}
	},
	LIVE_VIDEO {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new LiveVideoViewBinder(R.layout.newsfeed_item_template_live, fragment);
		}
	},
	/**
	 * Each _DETAIL constant uses the same binder class as its list counterpart. All except
	 * BLOG_DETAIL pass a separate _detail layout, so one binder class is constructed with two
	 * different layouts and has to fit both.
	 */
	LIVE_VIDEO_DETAIL {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new LiveVideoViewBinder(R.layout.newsfeed_item_template_live_detail, fragment);
		}
	},
	SINGLE_IMAGE {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new SingleImageViewBinder(R.layout.newsfeed_item_template_singleimage, fragment);
		}
	},
	SINGLE_IMAGE_DETAIL {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new SingleImageViewBinder(R.layout.newsfeed_item_template_singleimage_detail, fragment);
		}
	},
	SHARE_SINGLE_IMAGE {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new ShareSingleImageBinder(R.layout.newsfeed_item_template_share_singleimage, fragment);
		}
	},
	SHARE_SINGLE_IMAGE_DETAIL {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new ShareSingleImageBinder(R.layout.newsfeed_item_template_share_singleimage_detail, fragment);
		}
	},
	STATUS {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new StatusViewBinder(R.layout.newsfeed_item_template_status, fragment);
		}
	},
	STATUS_DETAIL {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new StatusViewBinder(R.layout.newsfeed_item_template_status_detail, fragment);
		}
	},
	SHARE_STATUS {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new ShareStatusViewBinder(R.layout.newsfeed_item_template_share_status, fragment);
		}
	},
	SHARE_STATUS_DETAIL {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new ShareStatusViewBinder(R.layout.newsfeed_item_template_share_status_detail, fragment);
		}
	},
	LBS {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			// OTHER at the end of the enum returns a binder built with exactly these arguments;
			// change both if the two should stay alike.
			return (T) new LbsCheckinViewBinder(R.layout.newsfeed_item_template_lbs_checkin, fragment);
		}
	},
	SHORT_VIDEO {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new ShortVideoViewBinder(R.layout.newsfeed_item_template_shortvideo, fragment);
		}
	},
	/** 新版短视频新鲜事, 与短视频同一布局 */
	NEW_SHORT_VIDEO {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			// Same binder class and layout as SHORT_VIDEO. SHORT_VIDEO_DETAIL is the only detail
			// variant for either of them.
			return (T) new ShortVideoViewBinder(R.layout.newsfeed_item_template_shortvideo, fragment);
		}
	},
	SHORT_VIDEO_DETAIL {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new ShortVideoViewBinder(R.layout.newsfeed_item_template_shortvideo_detail, fragment);
		}
	},
	SHARE_BLOG {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new ShareBlogViewBinder(R.layout.newsfeed_item_template_share_blog,fragment);
		}
	},
	SHARE_BLOG_DETAIL {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new ShareBlogViewBinder(R.layout.newsfeed_item_template_share_blog_detail,fragment);
		}
	},
	/** 新鲜事列表里的日志 (列表与详情用同一布局) */
	BLOG {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			// BLOG and BLOG_DETAIL both pass the _detail layout, so any edit to that layout file
			// shows up in the list and in the detail view alike.
			return (T) new BlogViewBinder(R.layout.newsfeed_item_template_blog_detail, fragment);
		}
	},
	BLOG_DETAIL {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new BlogViewBinder(R.layout.newsfeed_item_template_blog_detail, fragment);
		}
	},
	SHARE_VIDEO {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new ShareVideoViewBinder(R.layout.newsfeed_item_template_share_video,fragment);
		}
	},
	SHARE_VIDEO_DETAIL {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new ShareVideoViewBinder(R.layout.newsfeed_item_template_share_video_detail,fragment);
		}
	},
	SHARE_LINK {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new ShareLinkViewBinder(R.layout.newsfeed_item_template_share_link,fragment);
		}
	},
	SHARE_LINK_DETAIL {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new ShareLinkViewBinder(R.layout.newsfeed_item_template_share_link_detail,fragment);
		}
	},
	SHARE_NAMECARD {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			// SHARE_NAMECARD has no _DETAIL constant of its own, and neither do LBS, SHARE_GAME,
			// GOSSIP, NEW_SHORT_VIDEO or RECOMMEND_LIVE_VIDEO.
			return (T) new ShareNameCardViewBinder(R.layout.newsfeed_item_template_share_namecard,fragment);
		}
	},
	MULI_IMAGE {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new MultImageViewBinder(R.layout.newsfeed_item_template_multiimage,fragment);
		}
	},
	MULI_IMAGE_DETAIL {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new MultImageViewBinder(R.layout.newsfeed_item_template_multiimage_detail,fragment);
		}
	},
	SHARE_MULI_IMAGE {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new ShareMultImageViewBinder(R.layout.newsfeed_item_template_share_multiimage,fragment);
		}
	},
	SHARE_MULI_IMAGE_DETAIL {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new ShareMultImageViewBinder(R.layout.newsfeed_item_template_share_multiimage_detail,fragment);
		}
	},
	SHARE_GAME {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			// SHARE_GAME and GOSSIP are the only binders constructed with a third argument, true.
			// Every other binder here takes just the layout and the fragment.
			return (T) new ShareGameViewBinder(R.layout.newsfeed_item_template_share_game, fragment, true);
		}
	},
	GOSSIP {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return (T) new GossipViewBinder(R.layout.newsfeed_item_template_gossip, fragment, true);
		}
	},
	
	/** 以下模板在这里不创建 binder，返回 null */
	CHECKIN_SPREAD {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			// Returns null without using the fragment. A caller that uses the result unchecked
			// gets a NullPointerException at its own call site, not inside this method.
			return null;
		}
	},
	INSERT_AD {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return null;
		}
	},
	INSERT_BRAND_AD {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return null;
		}
	},
	INSERT_BRAND_VIDEO {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return null;
		}
	},
	
	/**
	 * NEWSFEED_NEWAD lacks the INSERT_ prefix of its neighbours but behaves the same way,
	 * returning null.
	 */
	NEWSFEED_NEWAD {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return null;
		}
	},
	INSERT_APPRECIATION_TEMPLATE {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return null;
		}
	},
	/**群组活动*/
	GROUP_ACTIVITY {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return null;
		}
	},
	GROUP_VOTE {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return null;
		}
	},
	INSERT_GAME {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return null;
		}
	},
	INSERT_INTEGRAL_VIDEO {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return null;
		}
	},
	RECOMMEND_LIVING_FRIENDS {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return null;
		}
	},
	BIRTHDAY_REMIND {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return null;
		}
	},
	RECOMMEND_FRIENDS {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return null;
		}
	},	
	RECOMMEND_FRIENDS_NEW_UI {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return null;
		}
	},
	INSERT_NATIVE_AD {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			return null;
		}
	},
	INSERT_CHART {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			// INSERT_CHART sits among the null-returning INSERT_ constants yet builds a
			// ChartViewBinder. The null note above holds only for the 15 constants from
			// CHECKIN_SPREAD through INSERT_NATIVE_AD.
			return (T) new ChartViewBinder(R.layout.newsfeed_item_template_chart_insert, fragment);
		}
	},
	OTHER {
		@Override
		public <T extends NewsfeedViewBinder> T createViewBinder(
				BaseFragment fragment) {
			// OTHER returns a binder built exactly like the one LBS returns, with the lbs_checkin
			// layout, rather than null.
			return (T) new LbsCheckinViewBinder(R.layout.newsfeed_item_template_lbs_checkin, fragment);
		}
	};
	
	/**
	 * The caller's target type fixes T, for example SingleImageViewBinder b =
	 * SINGLE_IMAGE.createViewBinder(f). T is erased to NewsfeedViewBinder, so each (T) cast in the
	 * bodies checks nothing further. The real check happens at the caller's assignment, which
	 * throws ClassCastException if the built binder is not of the target type. A null result
	 * passes through that assignment unchecked.
	 */
	public abstract <T extends NewsfeedViewBinder> T createViewBinder(BaseFragment fragment);
}
