/*
 * Data binding mapper for a module that binds no layouts of its own: layout lookups yield null or
 * 0, and real bindings come from the six mappers returned by collectDependencies.
 */
package com.rentafen.android.gatherer;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created empty and never filled, so get returns the default 0 for every layout id and the tag
   * checks below never throw.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if(tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    if(view != null && view.length != 0 && tagRequiredIds.get(layoutId) > 0 && view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The app module itself has no binding layouts.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so 0 gives "_all" and any other id gives null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.rentafen.android.framework.DataBinderMapperImpl());
    result.add(new com.rentafen.android.thirdpart.DataBinderMapperImpl());
    result.add(new com.rentafen.discovery.DataBinderMapperImpl());
    result.add(new com.rentafen.profile.DataBinderMapperImpl());
    result.add(new com.rentafen.workbench.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: sKeys and its static block are set up on the first call to convertBrIdToString,
   * not when the mapper is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
