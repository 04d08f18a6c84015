/*
 * Turns an inflated view and its layout resource id into the matching binding class for the
 * eighteen layouts of this module, and answers the reverse lookups the data binding library asks
 * for. Two tables work together: INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a local
 * constant from 1 to 18 that selects a switch case, and InnerLayoutIdLookup turns a root view tag
 * back into its R.layout id. The tag a layout's root carries, "layout/<name>_0", must match the
 * case chosen by the id, or the lookup throws. Layouts not listed here yield null or 0, and
 * collectDependencies names the mappers of other modules that can take them.
 */
package com.torvenix.chongya.sandbox;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenix.chongya.sandbox.databinding.ActivityArchiveAuditBindingImpl;
import com.torvenix.chongya.sandbox.databinding.ActivityArchiveAuditFileBindingImpl;
import com.torvenix.chongya.sandbox.databinding.ActivityContactUsBindingImpl;
import com.torvenix.chongya.sandbox.databinding.ActivityMyCloudFileBindingImpl;
import com.torvenix.chongya.sandbox.databinding.ActivityMyCloudFileShareBindingImpl;
import com.torvenix.chongya.sandbox.databinding.ActivityNativeWebviewBindingImpl;
import com.torvenix.chongya.sandbox.databinding.ArchiveDetailsActivityBindingImpl;
import com.torvenix.chongya.sandbox.databinding.CloudFileListActivityBindingImpl;
import com.torvenix.chongya.sandbox.databinding.FragmentClassifyPlayerArchiveBindingImpl;
import com.torvenix.chongya.sandbox.databinding.FragmentFilePublishedBindingImpl;
import com.torvenix.chongya.sandbox.databinding.FragmentFilePublishingBindingImpl;
import com.torvenix.chongya.sandbox.databinding.FragmentGameHomePageBindingImpl;
import com.torvenix.chongya.sandbox.databinding.ItemArchiveDetailsBindingImpl;
import com.torvenix.chongya.sandbox.databinding.PlayerArchiveActivityBindingImpl;
import com.torvenix.chongya.sandbox.databinding.PlayerArchiveFragmentBindingImpl;
import com.torvenix.chongya.sandbox.databinding.SandboxHomeFragmentBindingImpl;
import com.torvenix.chongya.sandbox.databinding.SandboxListappsActivityBindingImpl;
import com.torvenix.chongya.sandbox.databinding.TestFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants 1 to 18, one per layout of this module. 0 is left unused because
   * SparseIntArray.get returns 0 for a missing key, so any value above 0 marks a layout handled
   * here.
   */
  public static final int LAYOUT_ACTIVITYARCHIVEAUDIT = 1;

  public static final int LAYOUT_ACTIVITYARCHIVEAUDITFILE = 2;

  public static final int LAYOUT_ACTIVITYCONTACTUS = 3;

  public static final int LAYOUT_ACTIVITYMYCLOUDFILE = 4;

  public static final int LAYOUT_ACTIVITYMYCLOUDFILESHARE = 5;

  public static final int LAYOUT_ACTIVITYNATIVEWEBVIEW = 6;

  public static final int LAYOUT_ARCHIVEDETAILSACTIVITY = 7;

  public static final int LAYOUT_CLOUDFILELISTACTIVITY = 8;

  public static final int LAYOUT_FRAGMENTCLASSIFYPLAYERARCHIVE = 9;

  public static final int LAYOUT_FRAGMENTFILEPUBLISHED = 10;

  public static final int LAYOUT_FRAGMENTFILEPUBLISHING = 11;

  public static final int LAYOUT_FRAGMENTGAMEHOMEPAGE = 12;

  public static final int LAYOUT_ITEMARCHIVEDETAILS = 13;

  public static final int LAYOUT_PLAYERARCHIVEACTIVITY = 14;

  public static final int LAYOUT_PLAYERARCHIVEFRAGMENT = 15;

  public static final int LAYOUT_SANDBOXHOMEFRAGMENT = 16;

  public static final int LAYOUT_SANDBOXLISTAPPSACTIVITY = 17;

  public static final int LAYOUT_TESTFRAGMENT = 18;

  /**
   * Maps R.layout ids to the local constants above; the initial capacity of 18 matches the 18 puts
   * in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each layout id is added once. Adding a layout needs a new constant, a put here, a case in
    // getDataBinder and an entry in InnerLayoutIdLookup, and these must agree on the same tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_archive_audit, LAYOUT_ACTIVITYARCHIVEAUDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_archive_audit_file, LAYOUT_ACTIVITYARCHIVEAUDITFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_us, LAYOUT_ACTIVITYCONTACTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_cloud_file, LAYOUT_ACTIVITYMYCLOUDFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_cloud_file_share, LAYOUT_ACTIVITYMYCLOUDFILESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_native_webview, LAYOUT_ACTIVITYNATIVEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.archive_details_activity, LAYOUT_ARCHIVEDETAILSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloud_file_list_activity, LAYOUT_CLOUDFILELISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_classify_player_archive, LAYOUT_FRAGMENTCLASSIFYPLAYERARCHIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_file_published, LAYOUT_FRAGMENTFILEPUBLISHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_file_publishing, LAYOUT_FRAGMENTFILEPUBLISHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_home_page, LAYOUT_FRAGMENTGAMEHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_archive_details, LAYOUT_ITEMARCHIVEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_archive_activity, LAYOUT_PLAYERARCHIVEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_archive_fragment, LAYOUT_PLAYERARCHIVEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sandbox_home_fragment, LAYOUT_SANDBOXHOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sandbox_listapps_activity, LAYOUT_SANDBOXLISTAPPSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test_fragment, LAYOUT_TESTFRAGMENT);
  }

  /**
   * Creates the binding for a single-root layout: the local id selects the case, and the root tag
   * then confirms the view was inflated from that layout. For example, R.layout.test_fragment maps
   * to 18, and a root tagged "layout/test_fragment_0" yields a TestFragmentBindingImpl, while any
   * other tag throws IllegalArgumentException with the received tag in its message.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table gives 0, which skips the switch and ends in the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout a missing tag is an error rather than a miss, so it throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYARCHIVEAUDIT: {
          // Each case accepts only its own layout's root tag with the _0 suffix; a view from
          // another layout passed with this id falls through to the throw.
          if("layout/activity_archive_audit_0".equals(tag)) {
            return new ActivityArchiveAuditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_archive_audit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYARCHIVEAUDITFILE: {
          if("layout/activity_archive_audit_file_0".equals(tag)) {
            return new ActivityArchiveAuditFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_archive_audit_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTUS: {
          if("layout/activity_contact_us_0".equals(tag)) {
            return new ActivityContactUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCLOUDFILE: {
          if("layout/activity_my_cloud_file_0".equals(tag)) {
            return new ActivityMyCloudFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_cloud_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCLOUDFILESHARE: {
          if("layout/activity_my_cloud_file_share_0".equals(tag)) {
            return new ActivityMyCloudFileShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_cloud_file_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNATIVEWEBVIEW: {
          if("layout/activity_native_webview_0".equals(tag)) {
            return new ActivityNativeWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_native_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ARCHIVEDETAILSACTIVITY: {
          if("layout/archive_details_activity_0".equals(tag)) {
            return new ArchiveDetailsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for archive_details_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOUDFILELISTACTIVITY: {
          if("layout/cloud_file_list_activity_0".equals(tag)) {
            return new CloudFileListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloud_file_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASSIFYPLAYERARCHIVE: {
          if("layout/fragment_classify_player_archive_0".equals(tag)) {
            return new FragmentClassifyPlayerArchiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_classify_player_archive is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILEPUBLISHED: {
          if("layout/fragment_file_published_0".equals(tag)) {
            return new FragmentFilePublishedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_published is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILEPUBLISHING: {
          if("layout/fragment_file_publishing_0".equals(tag)) {
            return new FragmentFilePublishingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_publishing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEHOMEPAGE: {
          if("layout/fragment_game_home_page_0".equals(tag)) {
            return new FragmentGameHomePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_home_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARCHIVEDETAILS: {
          if("layout/item_archive_details_0".equals(tag)) {
            return new ItemArchiveDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_archive_details is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERARCHIVEACTIVITY: {
          if("layout/player_archive_activity_0".equals(tag)) {
            return new PlayerArchiveActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_archive_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERARCHIVEFRAGMENT: {
          if("layout/player_archive_fragment_0".equals(tag)) {
            return new PlayerArchiveFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_archive_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SANDBOXHOMEFRAGMENT: {
          if("layout/sandbox_home_fragment_0".equals(tag)) {
            return new SandboxHomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sandbox_home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SANDBOXLISTAPPSACTIVITY: {
          if("layout/sandbox_listapps_activity_0".equals(tag)) {
            return new SandboxListappsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sandbox_listapps_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TESTFRAGMENT: {
          if("layout/test_fragment_0".equals(tag)) {
            return new TestFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller this
    // mapper has no binding for the layout.
    return null;
  }

  /**
   * Reverse lookup from a root tag to its R.layout id, e.g. "layout/sandbox_home_fragment_0" gives
   * R.layout.sandbox_home_fragment. A null tag, or one not in InnerLayoutIdLookup, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag, so the result is checked before unboxing to
    // avoid a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id missing from InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the modules this one builds on, in a new list on each call; the capacity
   * of 4 matches the four entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.torvenix.chongya.basecommons.DataBinderMapperImpl());
    result.add(new com.torvenix.downloadframework.DataBinderMapperImpl());
    return result;
  }

  /**
   * Multi-root variant that returns null on every path. For a known layout it first checks that
   * the first view carries a tag, and throws if it does not.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, so the tag check never indexes
    // an empty array.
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

  /**
   * Keys are the BR ids passed to convertBrIdToString (the values of BR), and values are their
   * names. Id 0 is "_all".
   */
  public static class InnerBrLookup {
    /**
     * Capacity 4 matches the four ids 0 to 3 put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "gameHomeVM");
      sKeys.put(2, "handler");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Keys are root view tags and values their R.layout ids. This is the inverse of the tags tested
   * in getDataBinder, with one entry for each of the 18 layouts.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_archive_audit_0", R.layout.activity_archive_audit);
      sKeys.put("layout/activity_archive_audit_file_0", R.layout.activity_archive_audit_file);
      sKeys.put("layout/activity_contact_us_0", R.layout.activity_contact_us);
      sKeys.put("layout/activity_my_cloud_file_0", R.layout.activity_my_cloud_file);
      sKeys.put("layout/activity_my_cloud_file_share_0", R.layout.activity_my_cloud_file_share);
      sKeys.put("layout/activity_native_webview_0", R.layout.activity_native_webview);
      sKeys.put("layout/archive_details_activity_0", R.layout.archive_details_activity);
      sKeys.put("layout/cloud_file_list_activity_0", R.layout.cloud_file_list_activity);
      sKeys.put("layout/fragment_classify_player_archive_0", R.layout.fragment_classify_player_archive);
      sKeys.put("layout/fragment_file_published_0", R.layout.fragment_file_published);
      sKeys.put("layout/fragment_file_publishing_0", R.layout.fragment_file_publishing);
      sKeys.put("layout/fragment_game_home_page_0", R.layout.fragment_game_home_page);
      sKeys.put("layout/item_archive_details_0", R.layout.item_archive_details);
      sKeys.put("layout/player_archive_activity_0", R.layout.player_archive_activity);
      sKeys.put("layout/player_archive_fragment_0", R.layout.player_archive_fragment);
      sKeys.put("layout/sandbox_home_fragment_0", R.layout.sandbox_home_fragment);
      sKeys.put("layout/sandbox_listapps_activity_0", R.layout.sandbox_listapps_activity);
      sKeys.put("layout/test_fragment_0", R.layout.test_fragment);
    }
  }
}
