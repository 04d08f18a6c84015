/*
 * Lets the data-binding runtime turn an inflated view of one of this module's two layouts into its
 * binding. getDataBinder maps the global layout id to a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, then builds the matching Impl.
 * getLayoutId goes the other way, from tag to layout id. Layouts outside this module are left to
 * the mappers that collectDependencies returns.
 */
package com.torvenix.chongya.basecommons;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenix.chongya.basecommons.databinding.DialogCommonDescriptionBindingImpl;
import com.torvenix.chongya.basecommons.databinding.FragmentDialogUpdateinfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resources to binding classes, chosen by the root tag layout/<name>_0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_DIALOGCOMMONDESCRIPTION = 1;

  public static final int LAYOUT_FRAGMENTDIALOGUPDATEINFO = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local constants start at 1 and 0 means
   * "not this module's layout".
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_description, LAYOUT_DIALOGCOMMONDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_updateinfo, LAYOUT_FRAGMENTDIALOGUPDATEINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id from another module maps to 0 and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGCOMMONDESCRIPTION: {
          if ("layout/dialog_common_description_0".equals(tag)) {
            return new DialogCommonDescriptionBindingImpl(component, view);
          }
          // A root tag from any other layout or variant fails here instead of building a binding
          // over the wrong views.
          throw new IllegalArgumentException("The tag for dialog_common_description is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGUPDATEINFO: {
          if ("layout/fragment_dialog_updateinfo_0".equals(tag)) {
            return new FragmentDialogUpdateinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_updateinfo is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts with several root views are never bound by this mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives 0, the same "no layout" value as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 ("_all") is known, and SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/dialog_common_description_0", R.layout.dialog_common_description);
      sKeys.put("layout/fragment_dialog_updateinfo_0", R.layout.fragment_dialog_updateinfo);
    }
  }
}
