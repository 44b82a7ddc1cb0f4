/*
 * Resolves layout tags to layout ids and binding objects for this module, and maps BR ids to
 * names. Both lookup tables here start empty, so getLayoutId returns 0 for every tag. Both
 * getDataBinder overloads return null after a tag check that only runs for layouts listed in
 * tagRequiredIds. collectDependencies hands the binding framework one further mapper, from
 * androidx.databinding.library.baseAdapters, to consult as well.
 */
package com.fs.widget;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Layout ids whose root view must carry a tag. SparseIntArray.get returns 0 for an absent key,
   * so while this table is empty the tag checks below never fire.
   */
  public static final SparseIntArray tagRequiredIds;
  static {
    final SparseIntArray tagRequiredIds_ = new SparseIntArray(0);
    tagRequiredIds = tagRequiredIds_;
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> list = new ArrayList<DataBinderMapper>(1);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return list;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int tag = tagRequiredIds.get(layoutId);
    if (tag > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag yields 0 rather than null, so callers test for 0.
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdLookup.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error.
    if (views == null || views.length == 0) {
      return null;
    }
    int tag = tagRequiredIds.get(layoutId);
    if (tag > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class LayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds;
    static {
      final HashMap<String, Integer> layoutIds_ = new HashMap<String, Integer>(0);
      layoutIds = layoutIds_;
    }
  }

  public static class BrIdLookup {
    public static final SparseArray<String> brIdNames;
    static {
      final SparseArray<String> brIdNames_ = new SparseArray<String>(1);
      // Only id 0 is named; SparseArray.get returns null for any other id.
      brIdNames_.put(0, "_all");
      brIdNames = brIdNames_;
    }
  }
}
