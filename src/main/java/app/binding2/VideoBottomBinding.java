/*
 * Gives typed access to the views of video_bottom_layout: the LinearLayoutCompat root, its action
 * and progress containers, two time texts, six image buttons and a SecondarySeekBar. inflate
 * creates the view tree and passes it to bind. bind resolves eleven children by ID in order and
 * returns a populated instance, or throws naming the first ID it could not find. bottomBar is not
 * looked up; it is the root itself, so rootLayout and bottomBar refer to the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.media.R;
import com.quatelin.media.wdiget.SecondarySeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class VideoBottomBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final TextView currentText;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final ImageView floatLandButton;

  @NonNull
  public final ImageView playlistButton;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView saveButton;

  /**
   * The same object as rootLayout; bind fills it from the root view, not from a child lookup.
   */
  @NonNull
  public final LinearLayoutCompat bottomBar;

  /**
   * Found under R.id.progress and typed as the module's SecondarySeekBar.
   */
  @NonNull
  public final SecondarySeekBar seekBar;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final TextView totalText;

  /**
   * Stores the arguments as given. bind passes the root view for both rootLayout and bottomBar,
   * and six of the parameters are ImageView, so their order must match the field each one is meant
   * for.
   */
  public VideoBottomBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull ConstraintLayout actionLayout, @NonNull TextView currentText,
      @NonNull ImageView fullscreenButton, @NonNull ImageView floatLandButton,
      @NonNull ImageView playlistButton, @NonNull ImageView downloadButton,
      @NonNull ImageView menuButton, @NonNull ImageView saveButton,
      @NonNull LinearLayoutCompat bottomBar, @NonNull SecondarySeekBar seekBar,
      @NonNull ConstraintLayout progressLayout, @NonNull TextView totalText) {
    this.rootLayout = rootLayout;
    this.actionLayout = actionLayout;
    this.currentText = currentText;
    this.fullscreenButton = fullscreenButton;
    this.floatLandButton = floatLandButton;
    this.playlistButton = playlistButton;
    this.downloadButton = downloadButton;
    this.menuButton = menuButton;
    this.saveButton = saveButton;
    this.bottomBar = bottomBar;
    this.seekBar = seekBar;
    this.progressLayout = progressLayout;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VideoBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so bind receives the layout root and not the
    // parent. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.video_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBottomBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the throw after the block reports the ID that failed.
    int id;
    // A failed lookup breaks out of this labeled block to the throw; a run that finds every view
    // returns from inside it.
    missingId: {
      id = R.id.actionLayout;
      ConstraintLayout actionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.current;
      TextView currentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentText == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreenButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.ivFloatLand;
      ImageView floatLandButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (floatLandButton == null) {
        break missingId;
      }

      id = R.id.ivPlaylist;
      ImageView playlistButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playlistButton == null) {
        break missingId;
      }

      id = R.id.ivVideoDownload;
      ImageView downloadButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.ivVideoMenu;
      ImageView menuButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.ivVideoSave;
      ImageView saveButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // No lookup is needed because the bottom bar is the root view. A root that is not a
      // LinearLayoutCompat fails at this cast with ClassCastException, before the remaining
      // lookups run.
      LinearLayoutCompat bottomBar = (LinearLayoutCompat) rootView;

      id = R.id.progress;
      // The view under R.id.progress in this layout must be a SecondarySeekBar; any other seek bar
      // class there makes the cast throw ClassCastException.
      SecondarySeekBar seekBar = (SecondarySeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      ConstraintLayout progressLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.total;
      TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      return new VideoBottomBinding((LinearLayoutCompat) rootView, actionLayout, currentText,
          fullscreenButton, floatLandButton, playlistButton, downloadButton, menuButton, saveButton,
          bottomBar, seekBar, progressLayout, totalText);
    }
    // Example: if ivVideoMenu is missing, the first six lookups succeed, id equals
    // R.id.ivVideoMenu at the break, and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
