/*
 * Lets the data-binding library turn an inflated root view into this module's generated binding.
 * getDataBinder maps a layout resource id to a local code from 1 to 3 through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root's tag, and builds the matching Impl class.
 * getLayoutId runs the other way, from tag string to resource id. collectDependencies hands over
 * three library mappers so their layouts resolve as well. All lookup tables are filled in static
 * blocks and only read afterwards.
 */
package com.torvenix.downloadframework;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenix.downloadframework.databinding.ActivityDownloadTabmanagerBindingImpl;
import com.torvenix.downloadframework.databinding.BmFragmentDownloadManagerBindingImpl;
import com.torvenix.downloadframework.databinding.FragmentDownloadUpdateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resources to binding classes, chosen by the root tag layout/<name>_0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_ACTIVITYDOWNLOADTABMANAGER = 1;

  public static final int LAYOUT_BMFRAGMENTDOWNLOADMANAGER = 2;

  public static final int LAYOUT_FRAGMENTDOWNLOADUPDATE = 3;

  /**
   * Maps a resource id to a local code. The codes start at 1 because SparseIntArray.get answers 0
   * for a missing key.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download_tabmanager, LAYOUT_ACTIVITYDOWNLOADTABMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bm_fragment_download_manager, LAYOUT_BMFRAGMENTDOWNLOADMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download_update, LAYOUT_FRAGMENTDOWNLOADUPDATE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not one of the three here, so the method falls through to null; for
    // example, R.layout.fragment_download_update gives 3, while a library layout gives 0.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag cannot be matched to a binding class, so it fails at once rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDOWNLOADTABMANAGER: {
          // Only the exact tag string is accepted; any other tag on this layout's root throws
          // below instead of building a mismatched binding.
          if ("layout/activity_download_tabmanager_0".equals(tag)) {
            return new ActivityDownloadTabmanagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_download_tabmanager is invalid. Received: " + tag);
        }
        case  LAYOUT_BMFRAGMENTDOWNLOADMANAGER: {
          if ("layout/bm_fragment_download_manager_0".equals(tag)) {
            return new BmFragmentDownloadManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bm_fragment_download_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADUPDATE: {
          if ("layout/fragment_download_update_0".equals(tag)) {
            return new FragmentDownloadUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download_update is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not know the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-view roots are not bound here; each call returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0; for example, "layout/bm_fragment_download_manager_0" gives
    // R.layout.bm_fragment_download_manager.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 is known, as "_all"; for any other id, SparseArray.get returns null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the three mappers added below; each call creates new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.torvenix.chongya.basecommons.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_download_tabmanager_0", R.layout.activity_download_tabmanager);
      sKeys.put("layout/bm_fragment_download_manager_0", R.layout.bm_fragment_download_manager);
      sKeys.put("layout/fragment_download_update_0", R.layout.fragment_download_update);
    }
  }
}
