/*
 * Holds typed references to the player layout used for normal audio or video: the root
 * ConstraintLayout and twenty-five child views. Both inflate overloads build the tree from
 * R.layout.new_audio_player_layout and then hand it to bind. bind looks up every child by id and
 * passes the results to the constructor; it can also be called on a tree inflated elsewhere. Every
 * reference is final and set once, so the binding never looks up the tree again. Construction is
 * all-or-nothing: any absent id ends in an exception, never a partially filled binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.quatelin.media.R;
import com.quatelin.media.wdiget.SecondarySeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 播放类型为普通音频（或视频）的布局
 * */
public final class NewAudioPlayerBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts whatever view it is given to this type, so the layout file's
   * root must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat audioBottomLayout;

  @NonNull
  public final LinearLayoutCompat audioProgressLayout;

  @NonNull
  public final TextView current;

  @NonNull
  public final ImageView ivAudioLand;

  @NonNull
  public final ImageView ivAudioPlayError;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlaylist;

  @NonNull
  public final ImageView ivVideoDownload;

  @NonNull
  public final ImageView ivVideoSave;

  @NonNull
  public final LinearLayoutCompat layoutTop;

  @NonNull
  public final LinearLayoutCompat llErrorView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final SoftwareLottieAnimationView lottieFastView;

  @NonNull
  public final CornerConstraintLayout pressPlayView;

  @NonNull
  public final SecondarySeekBar progress;

  @NonNull
  public final ImageView start;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  @NonNull
  public final CornerTextView tvLastWatchTip;

  @NonNull
  public final TextView tvOriginalPage;

  @NonNull
  public final TextView tvPlayFail;

  @NonNull
  public final TextView tvPressSpeed;

  public NewAudioPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat audioBottomLayout,
      @NonNull LinearLayoutCompat audioProgressLayout, @NonNull TextView current,
      @NonNull ImageView ivAudioLand, @NonNull ImageView ivAudioPlayError, @NonNull ImageView ivBack,
      @NonNull ImageView ivPlaylist, @NonNull ImageView ivVideoDownload,
      @NonNull ImageView ivVideoSave, @NonNull LinearLayoutCompat layoutTop,
      @NonNull LinearLayoutCompat llErrorView, @NonNull ProgressBar loading,
      @NonNull SoftwareLottieAnimationView lottieFastView,
      @NonNull CornerConstraintLayout pressPlayView, @NonNull SecondarySeekBar progress,
      @NonNull ImageView start, @NonNull FrameLayout surfaceContainer,
      @NonNull RelativeLayout thumb, @NonNull ImageView thumbImage, @NonNull TextView title,
      @NonNull TextView total, @NonNull CornerTextView tvLastWatchTip,
      @NonNull TextView tvOriginalPage, @NonNull TextView tvPlayFail,
      @NonNull TextView tvPressSpeed) {
    this.rootView = rootView;
    this.audioBottomLayout = audioBottomLayout;
    this.audioProgressLayout = audioProgressLayout;
    this.current = current;
    this.ivAudioLand = ivAudioLand;
    this.ivAudioPlayError = ivAudioPlayError;
    this.ivBack = ivBack;
    this.ivPlaylist = ivPlaylist;
    this.ivVideoDownload = ivVideoDownload;
    this.ivVideoSave = ivVideoSave;
    this.layoutTop = layoutTop;
    this.llErrorView = llErrorView;
    this.loading = loading;
    this.lottieFastView = lottieFastView;
    this.pressPlayView = pressPlayView;
    this.progress = progress;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.thumbImage = thumbImage;
    this.title = title;
    this.total = total;
    this.tvLastWatchTip = tvLastWatchTip;
    this.tvOriginalPage = tvOriginalPage;
    this.tvPlayFail = tvPlayFail;
    this.tvPressSpeed = tvPressSpeed;
  }

  /**
   * Fulfils ViewBinding, so the host adds this view (or sets it as content) rather than any single
   * child.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no container to build layout params from; the root's own
   * layout_ attributes are then not applied, and whoever adds the view must supply params.
   */
  @NonNull
  public static NewAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested. The parent then only
    // supplies layout params, and the call returns the inflated root rather than the parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.new_audio_player_layout, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAudioPlayerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step; every failed check breaks out right after
    // assigning it, so on exit it names the first absent view.
    int id;
    // Labeled block whose only normal exit is the return inside it; every break skips the
    // constructor call and falls through to the throw below.
    missingId: {
      // Lookups run in field order, so only the first absent view is reported. For example, if
      // audioBottomLayout is found but audioProgressLayout and current are both absent, id stops
      // at R.id.audioProgressLayout and current is never looked up.
      id = R.id.audioBottomLayout;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // child has the id; the cast throws ClassCastException if the view carrying that id has a
      // different class.
      LinearLayoutCompat audioBottomLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (audioBottomLayout == null) {
        break missingId;
      }

      id = R.id.audioProgressLayout;
      LinearLayoutCompat audioProgressLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (audioProgressLayout == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.ivAudioLand;
      ImageView ivAudioLand = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAudioLand == null) {
        break missingId;
      }

      id = R.id.ivAudioPlayError;
      ImageView ivAudioPlayError = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlayError == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPlaylist;
      ImageView ivPlaylist = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlaylist == null) {
        break missingId;
      }

      id = R.id.ivVideoDownload;
      ImageView ivVideoDownload = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVideoDownload == null) {
        break missingId;
      }

      id = R.id.ivVideoSave;
      ImageView ivVideoSave = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSave == null) {
        break missingId;
      }

      // The XML id is layout_top while the field is layoutTop, so renaming the id in the layout
      // means changing this constant, not the field.
      id = R.id.layout_top;
      LinearLayoutCompat layoutTop = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.llErrorView;
      LinearLayoutCompat llErrorView = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llErrorView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The cast ties this id to SoftwareLottieAnimationView; the layout element must be that
      // class or a subclass.
      id = R.id.lottieFastView;
      SoftwareLottieAnimationView lottieFastView = (SoftwareLottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieFastView == null) {
        break missingId;
      }

      id = R.id.pressPlayView;
      CornerConstraintLayout pressPlayView = (CornerConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (pressPlayView == null) {
        break missingId;
      }

      id = R.id.progress;
      // progress must be a SecondarySeekBar, not a plain SeekBar, or the cast fails.
      SecondarySeekBar progress = (SecondarySeekBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // surface_container in the layout maps to the surfaceContainer field; the id and the field
      // name differ only in form.
      id = R.id.surface_container;
      FrameLayout surfaceContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      ImageView thumbImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The tip view must be a CornerTextView; a plain TextView under this id fails the cast
      // rather than the null check.
      id = R.id.tvLastWatchTip;
      CornerTextView tvLastWatchTip = (CornerTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLastWatchTip == null) {
        break missingId;
      }

      id = R.id.tvOriginalPage;
      TextView tvOriginalPage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPage == null) {
        break missingId;
      }

      id = R.id.tvPlayFail;
      TextView tvPlayFail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlayFail == null) {
        break missingId;
      }

      // The last required view; once this check passes, all twenty-five children are non-null.
      id = R.id.tvPressSpeed;
      TextView tvPressSpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPressSpeed == null) {
        break missingId;
      }

      // The root cast comes only after all children are found, so a root of the wrong type fails
      // with ClassCastException after the lookups, not with the missing-view message.
      return new NewAudioPlayerBinding((ConstraintLayout) rootView, audioBottomLayout,
          audioProgressLayout, current, ivAudioLand, ivAudioPlayError, ivBack, ivPlaylist,
          ivVideoDownload, ivVideoSave, layoutTop, llErrorView, loading, lottieFastView,
          pressPlayView, progress, start, surfaceContainer, thumb, thumbImage, title, total,
          tvLastWatchTip, tvOriginalPage, tvPlayFail, tvPressSpeed);
    }
    // Turns the numeric id into its full package:type/entry name, so an absent current view yields
    // a message ending in ":id/current"; an id the resources do not know throws
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so code that wants to catch a missing view must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
