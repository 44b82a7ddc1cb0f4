/*
 * Wraps the item_website_history layout: a ConstraintLayout root holding a nested
 * ConstraintLayout, four ImageViews and three TextViews for date, title and url. Both inflate
 * methods end in bind, which looks up all eight children in a fixed order and returns a binding
 * only when every one is present. The first id that cannot be found is the one named in the thrown
 * exception, and no later views are checked after a miss.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennevik.biubiubiu.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class ItemWebsiteHistoryBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is a child found by the clContent id, separate from rootView, which is the layout root
   * itself.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView choose;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconBg;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView url;

  public ItemWebsiteHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView choose,
      @NonNull ImageView icon, @NonNull ImageView iconBg,
      @NonNull ImageView more, @NonNull TextView date,
      @NonNull TextView title, @NonNull TextView url) {
    this.rootView = rootView;
    this.content = content;
    this.choose = choose;
    this.icon = icon;
    this.iconBg = iconBg;
    this.more = more;
    this.date = date;
    this.title = title;
    this.url = url;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebsiteHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWebsiteHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, which leaves the optional add below as the only attach
    // step. A null parent with attachToParent set to true fails there.
    View root = inflater.inflate(R.layout.item_website_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebsiteHistoryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // The order is clContent, ivChoose, ivIcon, ivIconBg, ivMore, tvDate, tvTitle, tvUrl. With
    // ivMore missing, the first four succeed, the error reports ivMore, and tvDate and the views
    // after it are never looked up.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivChoose;
      ImageView choose = ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivIconBg;
      ImageView iconBg = ViewBindings.findChildViewById(rootView, id);
      if (iconBg == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // Only the root is cast here; each child's type was already fixed by the variable it was
      // assigned to.
      return new ItemWebsiteHistoryBinding((ConstraintLayout) rootView, content, choose, icon,
          iconBg, more, date, title, url);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
