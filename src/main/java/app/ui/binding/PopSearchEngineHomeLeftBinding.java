/*
 * Wraps the pop_search_engine_home_left layout. It holds its LinearLayout root and typed
 * references to four ImageViews and four LinearLayouts, paired by name, such as ivBing with
 * llBing. Both inflate overloads build the tree and pass it to bind. bind looks up all eight
 * children by id and builds the binding only when none is missing. Fields are final and set once,
 * so a binding stays tied to the tree it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennevik.biubiubiu.R;

public final class PopSearchEngineHomeLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivBing;

  @NonNull
  public final ImageView ivDuckDuckGo;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ImageView ivYahoo;

  @NonNull
  public final LinearLayout llBing;

  @NonNull
  public final LinearLayout llDuckDuckGo;

  @NonNull
  public final LinearLayout llGoogle;

  @NonNull
  public final LinearLayout llYahoo;

  public PopSearchEngineHomeLeftBinding(@NonNull LinearLayout root, @NonNull ImageView ivBing,
      @NonNull ImageView ivDuckDuckGo, @NonNull ImageView ivGoogle, @NonNull ImageView ivYahoo,
      @NonNull LinearLayout llBing, @NonNull LinearLayout llDuckDuckGo,
      @NonNull LinearLayout llGoogle, @NonNull LinearLayout llYahoo) {
    this.root = root;
    this.ivBing = ivBing;
    this.ivDuckDuckGo = ivDuckDuckGo;
    this.ivGoogle = ivGoogle;
    this.ivYahoo = ivYahoo;
    this.llBing = llBing;
    this.llDuckDuckGo = llDuckDuckGo;
    this.llGoogle = llGoogle;
    this.llYahoo = llYahoo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopSearchEngineHomeLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSearchEngineHomeLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params. Attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_search_engine_home_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSearchEngineHomeLeftBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The eight lookups run in the order the fields are declared, images before layouts. The first
    // null jumps past the return to the throw, so if both ivGoogle and llYahoo are absent, only
    // ivGoogle is named.
    missingId: {
      id = R.id.ivBing;
      ImageView ivBing = ViewBindings.findChildViewById(rootView, id);
      if (ivBing == null) {
        break missingId;
      }

      id = R.id.ivDuckDuckGo;
      ImageView ivDuckDuckGo = ViewBindings.findChildViewById(rootView, id);
      if (ivDuckDuckGo == null) {
        break missingId;
      }

      id = R.id.ivGoogle;
      ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.ivYahoo;
      ImageView ivYahoo = ViewBindings.findChildViewById(rootView, id);
      if (ivYahoo == null) {
        break missingId;
      }

      id = R.id.llBing;
      LinearLayout llBing = ViewBindings.findChildViewById(rootView, id);
      if (llBing == null) {
        break missingId;
      }

      id = R.id.llDuckDuckGo;
      LinearLayout llDuckDuckGo = ViewBindings.findChildViewById(rootView, id);
      if (llDuckDuckGo == null) {
        break missingId;
      }

      id = R.id.llGoogle;
      LinearLayout llGoogle = ViewBindings.findChildViewById(rootView, id);
      if (llGoogle == null) {
        break missingId;
      }

      id = R.id.llYahoo;
      LinearLayout llYahoo = ViewBindings.findChildViewById(rootView, id);
      if (llYahoo == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeeded. The cast requires the layout's top
      // view to be a LinearLayout.
      return new PopSearchEngineHomeLeftBinding((LinearLayout) rootView, ivBing, ivDuckDuckGo,
          ivGoogle, ivYahoo, llBing, llDuckDuckGo, llGoogle, llYahoo);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
