/*
 * Collects sixteen typed view references from the layout_custom_notify_big layout: a LinearLayout
 * root plus fifteen children. Most children come in pairs whose second member carries a 1 suffix
 * in both the field name and the id. The inflate overloads create the layout and hand its root to
 * bind. bind resolves all fifteen ids one after another and only then builds the holder, so a
 * caller never gets a partly filled instance. A missing id aborts with a NullPointerException that
 * names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennevik.biubiubiu.R;

public final class LayoutCustomNotifyBigBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * taskIcon, progressBar, progressBarError, name, progress and status each have a counterpart
   * with a 1 suffix. Each counterpart is looked up from an id carrying the same suffix, such as
   * ivTaskIcon1 or tvStatus1.
   */
  @NonNull
  public final ImageView taskIcon;

  @NonNull
  public final ImageView taskIcon1;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ProgressBar progressBarError;

  @NonNull
  public final ProgressBar progressBarError1;

  /**
   * task1Layout and task2Layout are the only pair numbered 1 and 2 rather than unsuffixed and 1.
   * They map to rlTask1 and rlTask2.
   */
  @NonNull
  public final RelativeLayout task1Layout;

  @NonNull
  public final RelativeLayout task2Layout;

  /**
   * moreTasks has no counterpart; it is the only child outside a pair.
   */
  @NonNull
  public final TextView moreTasks;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView progress1;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView status1;

  /**
   * Stores each argument as given without checking it. Only bind verifies that the views exist
   * before it calls this constructor.
   */
  public LayoutCustomNotifyBigBinding(@NonNull LinearLayout root, @NonNull ImageView taskIcon,
      @NonNull ImageView taskIcon1, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBar1, @NonNull ProgressBar progressBarError,
      @NonNull ProgressBar progressBarError1, @NonNull RelativeLayout task1Layout,
      @NonNull RelativeLayout task2Layout, @NonNull TextView moreTasks, @NonNull TextView name,
      @NonNull TextView name1, @NonNull TextView progress, @NonNull TextView progress1,
      @NonNull TextView status, @NonNull TextView status1) {
    this.root = root;
    this.taskIcon = taskIcon;
    this.taskIcon1 = taskIcon1;
    this.progressBar = progressBar;
    this.progressBar1 = progressBar1;
    this.progressBarError = progressBarError;
    this.progressBarError1 = progressBarError1;
    this.task1Layout = task1Layout;
    this.task2Layout = task2Layout;
    this.moreTasks = moreTasks;
    this.name = name;
    this.name1 = name1;
    this.progress = progress;
    this.progress1 = progress1;
    this.status = status;
    this.status1 = status1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCustomNotifyBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomNotifyBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own LinearLayout instead of
    // parent, and it still uses parent for layout params. addView then attaches the layout when
    // asked.
    View root = inflater.inflate(R.layout.layout_custom_notify_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomNotifyBigBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so the id left at a break is the one that failed. A
    // layout lacking both tvName and tvStatus reports only tvName, the earlier of the two, and
    // tvStatus is never searched.
    missingId: {
      id = R.id.ivTaskIcon;
      ImageView taskIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskIcon == null) {
        break missingId;
      }

      id = R.id.ivTaskIcon1;
      ImageView taskIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (taskIcon1 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progressBarError;
      ProgressBar progressBarError = ViewBindings.findChildViewById(rootView, id);
      if (progressBarError == null) {
        break missingId;
      }

      id = R.id.progressBarError1;
      ProgressBar progressBarError1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarError1 == null) {
        break missingId;
      }

      id = R.id.rlTask1;
      RelativeLayout task1Layout = ViewBindings.findChildViewById(rootView, id);
      if (task1Layout == null) {
        break missingId;
      }

      id = R.id.rlTask2;
      RelativeLayout task2Layout = ViewBindings.findChildViewById(rootView, id);
      if (task2Layout == null) {
        break missingId;
      }

      id = R.id.tvMoreTasks;
      TextView moreTasks = ViewBindings.findChildViewById(rootView, id);
      if (moreTasks == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvProgress1;
      TextView progress1 = ViewBindings.findChildViewById(rootView, id);
      if (progress1 == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tvStatus1;
      TextView status1 = ViewBindings.findChildViewById(rootView, id);
      if (status1 == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the lookup order.
      // Swapping two views of the same type here, such as name and name1, would still compile but
      // would bind the wrong widgets.
      return new LayoutCustomNotifyBigBinding((LinearLayout) rootView, taskIcon, taskIcon1,
          progressBar, progressBar1, progressBarError, progressBarError1, task1Layout, task2Layout,
          moreTasks, name, name1, progress, progress1, status, status1);
    }
    // Reached only through a break. The message is the fixed prefix followed by the resource name
    // of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
