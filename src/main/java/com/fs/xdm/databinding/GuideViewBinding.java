/*
 * Binds the guide_view layout to a ViewPagerIndicator, a TextView and a ViewPager2 under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind, which looks up the three
 * children in order and either returns the binding or throws naming the first one absent.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fs.widget.layout.ViewPagerIndicator;
import com.fs.xdm.R;

public final class GuideViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPagerIndicator indicator;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views as passed. Only bind verifies that they are non-null before calling here.
   */
  public GuideViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPagerIndicator indicator, @NonNull TextView tvNext,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tvNext = tvNext;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater returning the layout root instead of parent, while parent still
    // supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.guide_view, parent, false);
    // A null parent with attachToParent true would fail in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips construction and reaches the resource-name lookup with the
    // failing id.
    missingId: {
      id = R.id.indicator;
      // findChildViewById searches rootView's descendants. The result is typed as
      // ViewPagerIndicator, the type declared for the indicator field.
      ViewPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new GuideViewBinding((ConstraintLayout) rootView, indicator, tvNext, viewPager);
    }
    // For example, if only viewPager is missing, indicator and tvNext resolve, id stays
    // R.id.viewPager, and the message carries that entry's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
