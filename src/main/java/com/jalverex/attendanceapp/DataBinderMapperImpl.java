/*
 * Maps this app's data-binding layouts to their binding classes and back. A layout resource id is
 * first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder switches
 * on that number, checks the root view's tag against the layout's own "layout/<name>_0" string and
 * builds the matching binding. getLayoutId runs the other way, from such a tag to the resource id,
 * through InnerLayoutIdLookup, and convertBrIdToString resolves binding ids through InnerBrLookup.
 * Unlisted layouts yield null or 0, and collectDependencies names the one further mapper this one
 * relies on.
 */
package com.jalverex.attendanceapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalverex.attendanceapp.databinding.ActivityAddFriendBindingImpl;
import com.jalverex.attendanceapp.databinding.ActivityChatBindingImpl;
import com.jalverex.attendanceapp.databinding.ActivityEmployeeAddProjectBindingImpl;
import com.jalverex.attendanceapp.databinding.ActivityEmployeeProjectDetailBindingImpl;
import com.jalverex.attendanceapp.databinding.ActivityEmployeeProjectListBindingImpl;
import com.jalverex.attendanceapp.databinding.ActivityFitnessLeaderboardBindingImpl;
import com.jalverex.attendanceapp.databinding.ActivityFlareBindingImpl;
import com.jalverex.attendanceapp.databinding.ActivityGoogleFitBindingImpl;
import com.jalverex.attendanceapp.databinding.ActivityGroupChatBindingImpl;
import com.jalverex.attendanceapp.databinding.ActivityGroupInfoBindingImpl;
import com.jalverex.attendanceapp.databinding.ActivityImageViewBindingImpl;
import com.jalverex.attendanceapp.databinding.ActivityLeaveDetailsBindingImpl;
import com.jalverex.attendanceapp.databinding.ActivityReferFriendBindingImpl;
import com.jalverex.attendanceapp.databinding.ActivityScanProductBindingImpl;
import com.jalverex.attendanceapp.databinding.FragmentWeeklyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 15 with no gaps. 0 is left out because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder reads 0 as "not one of these layouts". A new
   * layout needs a fresh number here, a put in the static block, a switch case and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYADDFRIEND = 1;

  private static final int LAYOUT_ACTIVITYCHAT = 2;

  private static final int LAYOUT_ACTIVITYEMPLOYEEADDPROJECT = 3;

  private static final int LAYOUT_ACTIVITYEMPLOYEEPROJECTDETAIL = 4;

  private static final int LAYOUT_ACTIVITYEMPLOYEEPROJECTLIST = 5;

  private static final int LAYOUT_ACTIVITYFITNESSLEADERBOARD = 6;

  private static final int LAYOUT_ACTIVITYFLARE = 7;

  private static final int LAYOUT_ACTIVITYGOOGLEFIT = 8;

  private static final int LAYOUT_ACTIVITYGROUPCHAT = 9;

  private static final int LAYOUT_ACTIVITYGROUPINFO = 10;

  private static final int LAYOUT_ACTIVITYIMAGEVIEW = 11;

  private static final int LAYOUT_ACTIVITYLEAVEDETAILS = 12;

  private static final int LAYOUT_ACTIVITYREFERFRIEND = 13;

  private static final int LAYOUT_ACTIVITYSCANPRODUCT = 14;

  private static final int LAYOUT_FRAGMENTWEEKLY = 15;

  /**
   * Keyed by R.layout resource id and valued by the local numbers above; the initial capacity of
   * 15 matches the number of puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each put pairs one layout resource with its local number. A layout missing here counts as
    // unknown to both getDataBinder overloads, even if a switch case for it exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_friend, LAYOUT_ACTIVITYADDFRIEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_employee_add_project, LAYOUT_ACTIVITYEMPLOYEEADDPROJECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_employee_project_detail, LAYOUT_ACTIVITYEMPLOYEEPROJECTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_employee_project_list, LAYOUT_ACTIVITYEMPLOYEEPROJECTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fitness_leaderboard, LAYOUT_ACTIVITYFITNESSLEADERBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flare, LAYOUT_ACTIVITYFLARE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_google_fit, LAYOUT_ACTIVITYGOOGLEFIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_chat, LAYOUT_ACTIVITYGROUPCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_info, LAYOUT_ACTIVITYGROUPINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_view, LAYOUT_ACTIVITYIMAGEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_leave_details, LAYOUT_ACTIVITYLEAVEDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_refer_friend, LAYOUT_ACTIVITYREFERFRIEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_product, LAYOUT_ACTIVITYSCANPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weekly, LAYOUT_FRAGMENTWEEKLY);
  }

  /**
   * Returns the binding for a single root view. The lookup turns layoutId into a local number; for
   * an unlisted layout it gives 0, and the method falls through to null without reading the tag.
   * Example: R.layout.activity_chat gives 2, so a view tagged "layout/activity_chat_0" yields an
   * ActivityChatBindingImpl, while any other non-null tag throws IllegalArgumentException naming
   * activity_chat.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Greater than zero because a missing key comes back as 0.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // This check runs before the switch, so an untagged root throws for every listed layout,
      // whatever its case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDFRIEND: {
          if("layout/activity_add_friend_0".equals(tag)) {
            return new ActivityAddFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHAT: {
          if("layout/activity_chat_0".equals(tag)) {
            return new ActivityChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMPLOYEEADDPROJECT: {
          if("layout/activity_employee_add_project_0".equals(tag)) {
            return new ActivityEmployeeAddProjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_employee_add_project is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMPLOYEEPROJECTDETAIL: {
          if("layout/activity_employee_project_detail_0".equals(tag)) {
            return new ActivityEmployeeProjectDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_employee_project_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMPLOYEEPROJECTLIST: {
          if("layout/activity_employee_project_list_0".equals(tag)) {
            return new ActivityEmployeeProjectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_employee_project_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFITNESSLEADERBOARD: {
          if("layout/activity_fitness_leaderboard_0".equals(tag)) {
            return new ActivityFitnessLeaderboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fitness_leaderboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLARE: {
          if("layout/activity_flare_0".equals(tag)) {
            return new ActivityFlareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flare is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOOGLEFIT: {
          if("layout/activity_google_fit_0".equals(tag)) {
            return new ActivityGoogleFitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_google_fit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPCHAT: {
          if("layout/activity_group_chat_0".equals(tag)) {
            return new ActivityGroupChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPINFO: {
          if("layout/activity_group_info_0".equals(tag)) {
            return new ActivityGroupInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEVIEW: {
          if("layout/activity_image_view_0".equals(tag)) {
            return new ActivityImageViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEAVEDETAILS: {
          if("layout/activity_leave_details_0".equals(tag)) {
            return new ActivityLeaveDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_leave_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREFERFRIEND: {
          if("layout/activity_refer_friend_0".equals(tag)) {
            return new ActivityReferFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_refer_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANPRODUCT: {
          if("layout/activity_scan_product_0".equals(tag)) {
            return new ActivityScanProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_product is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEEKLY: {
          if("layout/fragment_weekly_0".equals(tag)) {
            return new FragmentWeeklyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_weekly is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in the lookup; each listed case either returns or throws.
    return null;
  }

  /**
   * Variant for layouts whose root is several views. A null or empty array gives null before any
   * lookup, and only views[0] is checked for a tag. The switch has no cases, so once the tag check
   * passes, the method returns null for every layout, listed or not. An untagged first view of a
   * listed layout still throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: "layout/fragment_weekly_0" gives
   * R.layout.fragment_weekly. A null tag returns 0 at once, without touching the map.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag makes the HashMap return null, which becomes 0 here rather than being unboxed
    // into a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 is known, giving "_all". SparseArray.get returns null for any other id, and that
   * null is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh one-element list on each call, holding the base adapters mapper from the data
   * binding library, the only dependency this mapper names.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: the JVM builds its table on first access, which is the first convertBrIdToString
   * call, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-resource table read only by getLayoutId, and likewise built on first use. Its 15 keys
   * must match, letter for letter, the strings compared in getDataBinder, so that both directions
   * agree on which tag belongs to which layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_add_friend_0", com.jalverex.attendanceapp.R.layout.activity_add_friend);
      sKeys.put("layout/activity_chat_0", com.jalverex.attendanceapp.R.layout.activity_chat);
      sKeys.put("layout/activity_employee_add_project_0", com.jalverex.attendanceapp.R.layout.activity_employee_add_project);
      sKeys.put("layout/activity_employee_project_detail_0", com.jalverex.attendanceapp.R.layout.activity_employee_project_detail);
      sKeys.put("layout/activity_employee_project_list_0", com.jalverex.attendanceapp.R.layout.activity_employee_project_list);
      sKeys.put("layout/activity_fitness_leaderboard_0", com.jalverex.attendanceapp.R.layout.activity_fitness_leaderboard);
      sKeys.put("layout/activity_flare_0", com.jalverex.attendanceapp.R.layout.activity_flare);
      sKeys.put("layout/activity_google_fit_0", com.jalverex.attendanceapp.R.layout.activity_google_fit);
      sKeys.put("layout/activity_group_chat_0", com.jalverex.attendanceapp.R.layout.activity_group_chat);
      sKeys.put("layout/activity_group_info_0", com.jalverex.attendanceapp.R.layout.activity_group_info);
      sKeys.put("layout/activity_image_view_0", com.jalverex.attendanceapp.R.layout.activity_image_view);
      sKeys.put("layout/activity_leave_details_0", com.jalverex.attendanceapp.R.layout.activity_leave_details);
      sKeys.put("layout/activity_refer_friend_0", com.jalverex.attendanceapp.R.layout.activity_refer_friend);
      sKeys.put("layout/activity_scan_product_0", com.jalverex.attendanceapp.R.layout.activity_scan_product);
      sKeys.put("layout/fragment_weekly_0", com.jalverex.attendanceapp.R.layout.fragment_weekly);
    }
  }
}
