/*
 * Turns a layout resource id plus a tagged root view into the matching binding object for this
 * module's ten layouts. getDataBinder maps the resource id to a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected "layout/<name>_0"
 * string, and then builds the matching BindingImpl. getLayoutId runs the other way, from tag
 * string to resource id, through InnerLayoutIdLookup, and convertBrIdToString turns variable ids
 * into names through InnerBrLookup. collectDependencies returns the mappers of five other modules,
 * so the data binding library can consult them for layouts this class does not know.
 */
package com.torvenix.chongya;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenix.chongya.databinding.ActivityAppDetailsBindingImpl;
import com.torvenix.chongya.databinding.ActivityGameLoadingBindingImpl;
import com.torvenix.chongya.databinding.ActivityGameManageBindingImpl;
import com.torvenix.chongya.databinding.ActivityGuideBindingImpl;
import com.torvenix.chongya.databinding.ActivityLoadingBindingImpl;
import com.torvenix.chongya.databinding.ActivityMainBindingImpl;
import com.torvenix.chongya.databinding.ActivityManagerBindingImpl;
import com.torvenix.chongya.databinding.DialogPrivacyPolicyBindingImpl;
import com.torvenix.chongya.databinding.ItemGameManageBindingImpl;
import com.torvenix.chongya.databinding.ViewAppDetailsHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not one of this module's layouts".
   */
  public static final int LAYOUT_ACTIVITYAPPDETAILS = 1;

  public static final int LAYOUT_ACTIVITYGAMELOADING = 2;

  public static final int LAYOUT_ACTIVITYGAMEMANAGE = 3;

  public static final int LAYOUT_ACTIVITYGUIDE = 4;

  public static final int LAYOUT_ACTIVITYLOADING = 5;

  public static final int LAYOUT_ACTIVITYMAIN = 6;

  public static final int LAYOUT_ACTIVITYMANAGER = 7;

  public static final int LAYOUT_DIALOGPRIVACYPOLICY = 8;

  public static final int LAYOUT_ITEMGAMEMANAGE = 9;

  public static final int LAYOUT_VIEWAPPDETAILSHEADER = 10;

  /**
   * Keys are R.layout resource ids and values are the local indices above; the initial capacity of
   * 10 matches the ten put calls below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_details, LAYOUT_ACTIVITYAPPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_loading, LAYOUT_ACTIVITYGAMELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_manage, LAYOUT_ACTIVITYGAMEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loading, LAYOUT_ACTIVITYLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manager, LAYOUT_ACTIVITYMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy_policy, LAYOUT_DIALOGPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_manage, LAYOUT_ITEMGAMEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_app_details_header, LAYOUT_VIEWAPPDETAILSHEADER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_main gives 6. A layout id from another module gives 0, which
    // skips the whole switch and reaches return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The layout id has already been recognised here, so a missing tag throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPDETAILS: {
          // The tag must equal this exact string; any other value throws IllegalArgumentException,
          // and the message names the layout and includes the tag it received.
          if ("layout/activity_app_details_0".equals(tag)) {
            return new ActivityAppDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGAMELOADING: {
          if ("layout/activity_game_loading_0".equals(tag)) {
            return new ActivityGameLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_game_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGAMEMANAGE: {
          if ("layout/activity_game_manage_0".equals(tag)) {
            return new ActivityGameManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_game_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOADING: {
          if ("layout/activity_loading_0".equals(tag)) {
            return new ActivityLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANAGER: {
          if ("layout/activity_manager_0".equals(tag)) {
            return new ActivityManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACYPOLICY: {
          if ("layout/dialog_privacy_policy_0".equals(tag)) {
            return new DialogPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMEMANAGE: {
          if ("layout/item_game_manage_0".equals(tag)) {
            return new ItemGameManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAPPDETAILSHEADER: {
          if ("layout/view_app_details_header_0".equals(tag)) {
            return new ViewAppDetailsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_app_details_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, since every case either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload takes several root views; a null or empty array returns null before any lookup
    // is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a null tag throws just as in the single-view
      // overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a recognised layout id falls through to return null once
      // the tag check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_main_0" gives R.layout.activity_main; an unknown string gives
    // null from the HashMap, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for any id outside 0 to 3, because SparseArray.get returns null for a missing
    // key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.torvenix.chongya.basecommons.DataBinderMapperImpl());
    result.add(new com.torvenix.chongya.sandbox.DataBinderMapperImpl());
    result.add(new com.torvenix.downloadframework.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps variable ids to names; id 0 is "_all", and ids 1 to 3 are the three variable names.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "gameHomeVM");
      sKeys.put(2, "handler");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Maps each tag string that getDataBinder checks back to its layout resource id; it holds the
   * same ten layouts as INTERNAL_LAYOUT_ID_LOOKUP.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_app_details_0", com.torvenix.chongya.R.layout.activity_app_details);
      sKeys.put("layout/activity_game_loading_0", com.torvenix.chongya.R.layout.activity_game_loading);
      sKeys.put("layout/activity_game_manage_0", com.torvenix.chongya.R.layout.activity_game_manage);
      sKeys.put("layout/activity_guide_0", com.torvenix.chongya.R.layout.activity_guide);
      sKeys.put("layout/activity_loading_0", com.torvenix.chongya.R.layout.activity_loading);
      sKeys.put("layout/activity_main_0", com.torvenix.chongya.R.layout.activity_main);
      sKeys.put("layout/activity_manager_0", com.torvenix.chongya.R.layout.activity_manager);
      sKeys.put("layout/dialog_privacy_policy_0", com.torvenix.chongya.R.layout.dialog_privacy_policy);
      sKeys.put("layout/item_game_manage_0", com.torvenix.chongya.R.layout.item_game_manage);
      sKeys.put("layout/view_app_details_header_0", com.torvenix.chongya.R.layout.view_app_details_header);
    }
  }
}
