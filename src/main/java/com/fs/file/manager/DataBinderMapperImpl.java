/*
 * Resolves this module's data-binding layouts in both directions. getDataBinder turns a layout
 * resource id plus an inflated root into the matching binding class, and getLayoutId turns a root
 * tag back into a layout id. A layout id is first mapped to a small local index. The view's tag is
 * then checked against the one string that index accepts before the binding is built. Unknown ids
 * yield null or 0.
 */
package com.fs.file.manager;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fs.file.manager.databinding.ActivityTxtReaderBindingImpl;
import com.fs.file.manager.databinding.FragmentDownloadBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data-binding mapper of the file manager module, in the form the data-binding compiler
 * generates: each of its data-binding layouts is found by id and by its root tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 then
   * means the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYTXTREADER = 1;

  private static final int LAYOUT_FRAGMENTDOWNLOAD = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_txt_reader, LAYOUT_ACTIVITYTXTREADER);
    // The fragment_file_manager_home layout is paired with the LAYOUT_FRAGMENTDOWNLOAD index, and
    // the switch below builds FragmentDownloadBindingImpl for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_file_manager_home, LAYOUT_FRAGMENTDOWNLOAD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, a layout id outside this module gets 0 from the lookup and falls through to
    // return null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // A root with no tag cannot be matched to a layout, so it is rejected rather than bound.
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYTXTREADER: {
          // The tag must equal this exact string; any other value throws IllegalArgumentException
          // just below.
          if ("layout/activity_txt_reader_0".equals(tag)) {
            return new ActivityTxtReaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_txt_reader is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTDOWNLOAD: {
          if ("layout/fragment_file_manager_home_0".equals(tag)) {
            return new FragmentDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_manager_home is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // Only the first root is used; with no roots there is nothing to bind.
    return getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Both unknown tags and null map to 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only local id 0 is known; any other id returns null from the SparseArray.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returns one further mapper, from the data-binding baseAdapters library, alongside this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_txt_reader_0", R.layout.activity_txt_reader);
      sKeys.put("layout/fragment_file_manager_home_0", R.layout.fragment_file_manager_home);
    }
  }
}
