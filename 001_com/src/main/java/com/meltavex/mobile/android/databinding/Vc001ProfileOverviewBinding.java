/*
 * Binds the profile overview layout, rooted in a LinearLayout, to eighteen child views, two of
 * which are included sections wrapped in their own binding classes. inflate builds the tree from
 * the layout resource and hands its root to bind. bind resolves ids in a fixed order. For pageview
 * and userview, it finds the container view and immediately passes it to the nested binding's
 * bind, so the outer holder exposes those sections as binding objects rather than views. The first
 * absent id ends the search with an exception naming it, and nothing is constructed until every
 * lookup succeeds.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.profile.CoverViewV2;
import com.meltavex.mobile.android.ui.GifCoverView;

public final class Vc001ProfileOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CoverViewV2 cover;

  @NonNull
  public final GifCoverView gifProfileBg;

  @NonNull
  public final RoundedImageView head;

  @NonNull
  public final AutoAttachRecyclingImageView imgHeadDecoration;

  /**
   * Holds a nested binding rather than a view. It is built by passing the view found under id
   * pageview to Vc001ProfileSubviewPageBinding.bind.
   */
  @NonNull
  public final Vc001ProfileSubviewPageBinding pageview;

  @NonNull
  public final ProgressBar profileLoading;

  @NonNull
  public final RoundedImageView profileLoadingView;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final ImageView shangyinhao;

  @NonNull
  public final TextView signature;

  @NonNull
  public final ImageView signaturebottom;

  @NonNull
  public final FrameLayout signaturelayout;

  /**
   * Like pageview, this is a nested binding, built from the view found under id userview.
   */
  @NonNull
  public final Vc001ProfileSubviewUserBinding userview;

  @NonNull
  public final TextView voicePlayingCountText;

  @NonNull
  public final ImageView voicePlayingIcon;

  @NonNull
  public final RelativeLayout voicePlayingLayout;

  @NonNull
  public final ImageView voiceicon;

  @NonNull
  public final ImageView xiayinhao;

  /**
   * Receives the two nested bindings already built, along with the sixteen plain views. It is
   * private, so only a complete bind can create an instance.
   */
  private Vc001ProfileOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull CoverViewV2 cover, @NonNull GifCoverView gifProfileBg,
      @NonNull RoundedImageView head, @NonNull AutoAttachRecyclingImageView imgHeadDecoration,
      @NonNull Vc001ProfileSubviewPageBinding pageview, @NonNull ProgressBar profileLoading,
      @NonNull RoundedImageView profileLoadingView, @NonNull ImageView progress,
      @NonNull ImageView shangyinhao, @NonNull TextView signature,
      @NonNull ImageView signaturebottom, @NonNull FrameLayout signaturelayout,
      @NonNull Vc001ProfileSubviewUserBinding userview, @NonNull TextView voicePlayingCountText,
      @NonNull ImageView voicePlayingIcon, @NonNull RelativeLayout voicePlayingLayout,
      @NonNull ImageView voiceicon, @NonNull ImageView xiayinhao) {
    this.rootView = rootView;
    this.cover = cover;
    this.gifProfileBg = gifProfileBg;
    this.head = head;
    this.imgHeadDecoration = imgHeadDecoration;
    this.pageview = pageview;
    this.profileLoading = profileLoading;
    this.profileLoadingView = profileLoadingView;
    this.progress = progress;
    this.shangyinhao = shangyinhao;
    this.signature = signature;
    this.signaturebottom = signaturebottom;
    this.signaturelayout = signaturelayout;
    this.userview = userview;
    this.voicePlayingCountText = voicePlayingCountText;
    this.voicePlayingIcon = voicePlayingIcon;
    this.voicePlayingLayout = voicePlayingLayout;
    this.voiceicon = voiceicon;
    this.xiayinhao = xiayinhao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ProfileOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation. Attaching it is a separate
   * addView step before binding, so the returned root is the overview layout itself.
   */
  @NonNull
  public static Vc001ProfileOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ProfileOverviewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last value survives the break and can
    // be turned into a resource name below.
    int id;
    missingId: {
      id = R.id.cover;
      CoverViewV2 cover = (CoverViewV2) rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.gif_profile_bg;
      GifCoverView gifProfileBg = (GifCoverView) rootView.findViewById(id);
      if (gifProfileBg == null) {
        break missingId;
      }

      id = R.id.head;
      RoundedImageView head = (RoundedImageView) rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.img_head_decoration;
      // The cast requires the view under img_head_decoration to be an
      // AutoAttachRecyclingImageView; a plain ImageView there fails with a ClassCastException.
      AutoAttachRecyclingImageView imgHeadDecoration = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (imgHeadDecoration == null) {
        break missingId;
      }

      // For an included section, only its container is found here; the section's own children are
      // resolved by the nested bind on the next line.
      id = R.id.pageview;
      View pageview = rootView.findViewById(id);
      if (pageview == null) {
        break missingId;
      }
      // Called before the remaining outer lookups. Anything this nested bind throws therefore
      // surfaces ahead of a later missing outer id such as profile_loading.
      Vc001ProfileSubviewPageBinding binding_pageview = Vc001ProfileSubviewPageBinding.bind(pageview);

      id = R.id.profile_loading;
      ProgressBar profileLoading = (ProgressBar) rootView.findViewById(id);
      if (profileLoading == null) {
        break missingId;
      }

      id = R.id.profile_loading_view;
      RoundedImageView profileLoadingView = (RoundedImageView) rootView.findViewById(id);
      if (profileLoadingView == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = (ImageView) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.shangyinhao;
      ImageView shangyinhao = (ImageView) rootView.findViewById(id);
      if (shangyinhao == null) {
        break missingId;
      }

      id = R.id.signature;
      TextView signature = (TextView) rootView.findViewById(id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.signaturebottom;
      ImageView signaturebottom = (ImageView) rootView.findViewById(id);
      if (signaturebottom == null) {
        break missingId;
      }

      id = R.id.signaturelayout;
      FrameLayout signaturelayout = (FrameLayout) rootView.findViewById(id);
      if (signaturelayout == null) {
        break missingId;
      }

      // The same two-step pattern as pageview: the container must exist, and its contents are
      // bound right after.
      id = R.id.userview;
      View userview = rootView.findViewById(id);
      if (userview == null) {
        break missingId;
      }
      // Runs after signaturelayout has been found but before the voice-related ids. A failure here
      // therefore hides any later missing outer view.
      Vc001ProfileSubviewUserBinding binding_userview = Vc001ProfileSubviewUserBinding.bind(userview);

      id = R.id.voice_playing_count_text;
      TextView voicePlayingCountText = (TextView) rootView.findViewById(id);
      if (voicePlayingCountText == null) {
        break missingId;
      }

      id = R.id.voice_playing_icon;
      ImageView voicePlayingIcon = (ImageView) rootView.findViewById(id);
      if (voicePlayingIcon == null) {
        break missingId;
      }

      id = R.id.voice_playing_layout;
      RelativeLayout voicePlayingLayout = (RelativeLayout) rootView.findViewById(id);
      if (voicePlayingLayout == null) {
        break missingId;
      }

      id = R.id.voiceicon;
      ImageView voiceicon = (ImageView) rootView.findViewById(id);
      if (voiceicon == null) {
        break missingId;
      }

      // The final lookup: reaching the return below means all eighteen ids were found.
      id = R.id.xiayinhao;
      ImageView xiayinhao = (ImageView) rootView.findViewById(id);
      if (xiayinhao == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout root. The two nested bindings are passed in place of
      // their container views.
      return new Vc001ProfileOverviewBinding((LinearLayout) rootView, cover, gifProfileBg, head,
          imgHeadDecoration, binding_pageview, profileLoading, profileLoadingView, progress,
          shangyinhao, signature, signaturebottom, signaturelayout, binding_userview,
          voicePlayingCountText, voicePlayingIcon, voicePlayingLayout, voiceicon, xiayinhao);
    }
    // Reached only through a break, with id still set to the first id that could not be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
