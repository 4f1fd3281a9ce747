/*
 * Resolves this module's five data-binding layouts to their binding classes. getDataBinder maps a
 * layout resource id to a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's
 * tag and constructs the matching binding. getLayoutId does the reverse lookup, from tag to
 * resource id. Layouts from other modules are left to the mappers returned by collectDependencies.
 * Adding a layout means updating the constants, both lookup tables and the switch together.
 */
package com.rentafen.android.framework;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.android.framework.databinding.DialogCallCerificationBindingImpl;
import com.rentafen.android.framework.databinding.DialogSelectDateAndTimeBindingImpl;
import com.rentafen.android.framework.databinding.DialogSimpleBindingImpl;
import com.rentafen.android.framework.databinding.ListviewRefreshFooterBindingImpl;
import com.rentafen.android.framework.databinding.ListviewRefreshHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOGCALLCERIFICATION = 1;

  private static final int LAYOUT_DIALOGSELECTDATEANDTIME = 2;

  private static final int LAYOUT_DIALOGSIMPLE = 3;

  private static final int LAYOUT_LISTVIEWREFRESHFOOTER = 4;

  private static final int LAYOUT_LISTVIEWREFRESHHEADER = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    // Keys are R.layout resource ids; values are the local constants used as switch cases in
    // getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_call_cerification, LAYOUT_DIALOGCALLCERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_date_and_time, LAYOUT_DIALOGSELECTDATEANDTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_simple, LAYOUT_DIALOGSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listview_refresh_footer, LAYOUT_LISTVIEWREFRESHFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listview_refresh_header, LAYOUT_LISTVIEWREFRESHHEADER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, which is why the local ids start at 1. A
    // result of 0 means the layout is not one of this module's, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag must be exactly "layout/<name>_0". A missing tag throws
      // RuntimeException and a different tag throws IllegalArgumentException, so a view inflated
      // from another layout is not bound.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGCALLCERIFICATION: {
          if("layout/dialog_call_cerification_0".equals(tag)) {
            return new DialogCallCerificationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_call_cerification is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTDATEANDTIME: {
          if("layout/dialog_select_date_and_time_0".equals(tag)) {
            return new DialogSelectDateAndTimeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_date_and_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIMPLE: {
          if("layout/dialog_simple_0".equals(tag)) {
            return new DialogSimpleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTVIEWREFRESHFOOTER: {
          if("layout/listview_refresh_footer_0".equals(tag)) {
            return new ListviewRefreshFooterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for listview_refresh_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTVIEWREFRESHHEADER: {
          if("layout/listview_refresh_header_0".equals(tag)) {
            return new ListviewRefreshHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for listview_refresh_header is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Multi-root overload: with no views it returns null. For a known layout it only checks that
    // the first view has a tag and still returns null, since no layout has a case in this
    // overload.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Maps a tag such as "layout/dialog_simple_0" back to its R.layout id; a null or unknown tag
    // gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 is registered, as "_all"; any other id returns null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two dependent mappers added below, for the base adapters library and
    // the thirdpart module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.rentafen.android.thirdpart.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of the tag check in getDataBinder: the keys are the same tag strings and the values
     * are the R.layout ids.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/dialog_call_cerification_0", R.layout.dialog_call_cerification);
      sKeys.put("layout/dialog_select_date_and_time_0", R.layout.dialog_select_date_and_time);
      sKeys.put("layout/dialog_simple_0", R.layout.dialog_simple);
      sKeys.put("layout/listview_refresh_footer_0", R.layout.listview_refresh_footer);
      sKeys.put("layout/listview_refresh_header_0", R.layout.listview_refresh_header);
    }
  }
}
