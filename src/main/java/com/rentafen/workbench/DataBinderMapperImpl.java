/*
 * Maps this module's data-binding layouts to their binding classes for the Android data binding
 * library. A static table turns each R.layout resource id into a private sequential id from 1 to
 * 63. getDataBinder uses that id to pick one of two switch helpers, which compare the root view's
 * tag with one exact string before constructing the matching BindingImpl. getLayoutId goes the
 * other way, from a tag string back to the resource id, and convertBrIdToString turns a numeric
 * variable id into its name. Unknown layouts yield null or 0, and collectDependencies supplies
 * four further mappers to be consulted alongside this one.
 */
package com.rentafen.workbench;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.workbench.databinding.ActivityAccurateSearchBindingImpl;
import com.rentafen.workbench.databinding.ActivityAttendanceDetailsBindingImpl;
import com.rentafen.workbench.databinding.ActivityBaseRegisterTitleBindingImpl;
import com.rentafen.workbench.databinding.ActivityBuildingInfoWheelBindingImpl;
import com.rentafen.workbench.databinding.ActivityCallLogDetailRemarksBindingImpl;
import com.rentafen.workbench.databinding.ActivityCommunitySquareDetailBindingImpl;
import com.rentafen.workbench.databinding.ActivityCompanyCustomerRegisterMainInfoBindingImpl;
import com.rentafen.workbench.databinding.ActivityCompanyHouseRegisterMainInfoBindingImpl;
import com.rentafen.workbench.databinding.ActivityCompanyRentCustomerRegisterBaseInfoBindingImpl;
import com.rentafen.workbench.databinding.ActivityCompanyRentHouseCustomerDetailsBindingImpl;
import com.rentafen.workbench.databinding.ActivityCompanyRentHouseRegisterBaseInfoBindingImpl;
import com.rentafen.workbench.databinding.ActivityCompanySecondCustomerRegisterBaseInfoBindingImpl;
import com.rentafen.workbench.databinding.ActivityCompanySecondHouseRegisterBaseInfoBindingImpl;
import com.rentafen.workbench.databinding.ActivityContactsCallLogBindingImpl;
import com.rentafen.workbench.databinding.ActivityContactsCallLogDetailBindingImpl;
import com.rentafen.workbench.databinding.ActivityContactsCompanyEmployeeDetailBindingImpl;
import com.rentafen.workbench.databinding.ActivityContactsCompanyHierarchyBindingImpl;
import com.rentafen.workbench.databinding.ActivityContactsMainBindingImpl;
import com.rentafen.workbench.databinding.ActivityFollowUpRecordsBindingImpl;
import com.rentafen.workbench.databinding.ActivityHousingEstateBindingImpl;
import com.rentafen.workbench.databinding.ActivitySettingItemModifyBindingImpl;
import com.rentafen.workbench.databinding.ActivityTaskBuildEditBindingImpl;
import com.rentafen.workbench.databinding.ActivityTaskDetailBindingImpl;
import com.rentafen.workbench.databinding.ActivityVideoManageBindingImpl;
import com.rentafen.workbench.databinding.DetailsBaseActivityBindingImpl;
import com.rentafen.workbench.databinding.DetailsRentHouseActivityBindingImpl;
import com.rentafen.workbench.databinding.FragmentAttendanceSettingTimeBindingImpl;
import com.rentafen.workbench.databinding.FragmentCountAttendanceBindingImpl;
import com.rentafen.workbench.databinding.FragmentPunchCardBindingImpl;
import com.rentafen.workbench.databinding.FragmentTaskBuildFollowUpBindingImpl;
import com.rentafen.workbench.databinding.FragmentTaskBuildTimeRemindBindingImpl;
import com.rentafen.workbench.databinding.FragmentTaskFollowRemindBindingImpl;
import com.rentafen.workbench.databinding.IncludeContactsCallLogStatisticsBindingImpl;
import com.rentafen.workbench.databinding.IncludeContactsEmployeeDetailItemBindingImpl;
import com.rentafen.workbench.databinding.IncludeContactsSearchBarBindingImpl;
import com.rentafen.workbench.databinding.IncludeFollowUpInstructionBindingImpl;
import com.rentafen.workbench.databinding.IncludeFollowUpLittleTitleBindingImpl;
import com.rentafen.workbench.databinding.IncludeFollowUpSellectionGroupBindingImpl;
import com.rentafen.workbench.databinding.IncludeNewTaskTimeTipBindingImpl;
import com.rentafen.workbench.databinding.IncludeNoDataViewBindingImpl;
import com.rentafen.workbench.databinding.ItemBottomItemDialogBindingImpl;
import com.rentafen.workbench.databinding.ItemContactsCallHistoryBindingImpl;
import com.rentafen.workbench.databinding.ItemContactsCallLogBindingImpl;
import com.rentafen.workbench.databinding.ItemContactsEmployeeBindingImpl;
import com.rentafen.workbench.databinding.ItemContactsHierarchyBindingImpl;
import com.rentafen.workbench.databinding.ItemFollowUpHouseSearchBindingImpl;
import com.rentafen.workbench.databinding.ItemFollowUpRecordsBindingImpl;
import com.rentafen.workbench.databinding.ItemFollowUpRecordsStatusBindingImpl;
import com.rentafen.workbench.databinding.ItemLogNormalMenuBindingImpl;
import com.rentafen.workbench.databinding.ItemMapSearchHouseCommunityBottomBindingImpl;
import com.rentafen.workbench.databinding.ItemMapSearchHouseCommunityDetailsBindingImpl;
import com.rentafen.workbench.databinding.ItemTaskDetailSignBindingImpl;
import com.rentafen.workbench.databinding.ItemVideoListBindingImpl;
import com.rentafen.workbench.databinding.MapEndInfoWindowBindingImpl;
import com.rentafen.workbench.databinding.PopwindowContactsMainHelpBindingImpl;
import com.rentafen.workbench.databinding.PopwindowTaskDetailMenuBindingImpl;
import com.rentafen.workbench.databinding.TitleDetailsMapBindingImpl;
import com.rentafen.workbench.databinding.ViewBaseDetailsContentBindingImpl;
import com.rentafen.workbench.databinding.ViewBaseDetailsTitleBindingImpl;
import com.rentafen.workbench.databinding.ViewDetailsBottomBindingImpl;
import com.rentafen.workbench.databinding.WidgetBottomItemDialogBindingImpl;
import com.rentafen.workbench.databinding.WidgetFollowUpAddDataBindingImpl;
import com.rentafen.workbench.databinding.WidgetTaskDetailFollowUpBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no per-instance state. Every lookup table is static and filled once by a static
 * initialiser, so any number of instances behave identically and share the same tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Internal ids run from 1 to 63 with no gaps. They are assigned in alphabetical order of layout
   * name. 0 is never used because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats that as an unknown layout. A new layout needs its own unused number here,
   * a put in INTERNAL_LAYOUT_ID_LOOKUP, a case in the helper whose range covers it, and a key in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYACCURATESEARCH = 1;

  private static final int LAYOUT_ACTIVITYATTENDANCEDETAILS = 2;

  private static final int LAYOUT_ACTIVITYBASEREGISTERTITLE = 3;

  private static final int LAYOUT_ACTIVITYBUILDINGINFOWHEEL = 4;

  private static final int LAYOUT_ACTIVITYCALLLOGDETAILREMARKS = 5;

  private static final int LAYOUT_ACTIVITYCOMMUNITYSQUAREDETAIL = 6;

  private static final int LAYOUT_ACTIVITYCOMPANYCUSTOMERREGISTERMAININFO = 7;

  private static final int LAYOUT_ACTIVITYCOMPANYHOUSEREGISTERMAININFO = 8;

  private static final int LAYOUT_ACTIVITYCOMPANYRENTCUSTOMERREGISTERBASEINFO = 9;

  private static final int LAYOUT_ACTIVITYCOMPANYRENTHOUSECUSTOMERDETAILS = 10;

  private static final int LAYOUT_ACTIVITYCOMPANYRENTHOUSEREGISTERBASEINFO = 11;

  private static final int LAYOUT_ACTIVITYCOMPANYSECONDCUSTOMERREGISTERBASEINFO = 12;

  private static final int LAYOUT_ACTIVITYCOMPANYSECONDHOUSEREGISTERBASEINFO = 13;

  private static final int LAYOUT_ACTIVITYCONTACTSCALLLOG = 14;

  private static final int LAYOUT_ACTIVITYCONTACTSCALLLOGDETAIL = 15;

  private static final int LAYOUT_ACTIVITYCONTACTSCOMPANYEMPLOYEEDETAIL = 16;

  private static final int LAYOUT_ACTIVITYCONTACTSCOMPANYHIERARCHY = 17;

  private static final int LAYOUT_ACTIVITYCONTACTSMAIN = 18;

  private static final int LAYOUT_ACTIVITYFOLLOWUPRECORDS = 19;

  private static final int LAYOUT_ACTIVITYHOUSINGESTATE = 20;

  private static final int LAYOUT_ACTIVITYSETTINGITEMMODIFY = 21;

  private static final int LAYOUT_ACTIVITYTASKBUILDEDIT = 22;

  private static final int LAYOUT_ACTIVITYTASKDETAIL = 23;

  private static final int LAYOUT_ACTIVITYVIDEOMANAGE = 24;

  /**
   * Alphabetical ordering is why details_base_activity takes 25, between the activity_ group
   * ending at 24 and the fragment_ group starting at 27.
   */
  private static final int LAYOUT_DETAILSBASEACTIVITY = 25;

  private static final int LAYOUT_DETAILSRENTHOUSEACTIVITY = 26;

  private static final int LAYOUT_FRAGMENTATTENDANCESETTINGTIME = 27;

  private static final int LAYOUT_FRAGMENTCOUNTATTENDANCE = 28;

  private static final int LAYOUT_FRAGMENTPUNCHCARD = 29;

  private static final int LAYOUT_FRAGMENTTASKBUILDFOLLOWUP = 30;

  private static final int LAYOUT_FRAGMENTTASKBUILDTIMEREMIND = 31;

  private static final int LAYOUT_FRAGMENTTASKFOLLOWREMIND = 32;

  private static final int LAYOUT_INCLUDECONTACTSCALLLOGSTATISTICS = 33;

  private static final int LAYOUT_INCLUDECONTACTSEMPLOYEEDETAILITEM = 34;

  private static final int LAYOUT_INCLUDECONTACTSSEARCHBAR = 35;

  private static final int LAYOUT_INCLUDEFOLLOWUPINSTRUCTION = 36;

  private static final int LAYOUT_INCLUDEFOLLOWUPLITTLETITLE = 37;

  private static final int LAYOUT_INCLUDEFOLLOWUPSELLECTIONGROUP = 38;

  private static final int LAYOUT_INCLUDENEWTASKTIMETIP = 39;

  private static final int LAYOUT_INCLUDENODATAVIEW = 40;

  private static final int LAYOUT_ITEMBOTTOMITEMDIALOG = 41;

  private static final int LAYOUT_ITEMCONTACTSCALLHISTORY = 42;

  private static final int LAYOUT_ITEMCONTACTSCALLLOG = 43;

  private static final int LAYOUT_ITEMCONTACTSEMPLOYEE = 44;

  private static final int LAYOUT_ITEMCONTACTSHIERARCHY = 45;

  private static final int LAYOUT_ITEMFOLLOWUPHOUSESEARCH = 46;

  private static final int LAYOUT_ITEMFOLLOWUPRECORDS = 47;

  private static final int LAYOUT_ITEMFOLLOWUPRECORDSSTATUS = 48;

  private static final int LAYOUT_ITEMLOGNORMALMENU = 49;

  /**
   * 50 is the last id handled by createBindingForIds1To50; getDataBinder computes (50 - 1) / 50 =
   * 0 for it.
   */
  private static final int LAYOUT_ITEMMAPSEARCHHOUSECOMMUNITYBOTTOM = 50;

  /**
   * 51 is the first id of the second helper: (51 - 1) / 50 = 1 routes it to
   * createBindingForIds51To63.
   */
  private static final int LAYOUT_ITEMMAPSEARCHHOUSECOMMUNITYDETAILS = 51;

  private static final int LAYOUT_ITEMTASKDETAILSIGN = 52;

  private static final int LAYOUT_ITEMVIDEOLIST = 53;

  private static final int LAYOUT_MAPENDINFOWINDOW = 54;

  private static final int LAYOUT_POPWINDOWCONTACTSMAINHELP = 55;

  private static final int LAYOUT_POPWINDOWTASKDETAILMENU = 56;

  private static final int LAYOUT_TITLEDETAILSMAP = 57;

  private static final int LAYOUT_VIEWBASEDETAILSCONTENT = 58;

  private static final int LAYOUT_VIEWBASEDETAILSTITLE = 59;

  private static final int LAYOUT_VIEWDETAILSBOTTOM = 60;

  private static final int LAYOUT_WIDGETBOTTOMITEMDIALOG = 61;

  private static final int LAYOUT_WIDGETFOLLOWUPADDDATA = 62;

  /**
   * 63 is the highest id and matches the initial capacity given to both INTERNAL_LAYOUT_ID_LOOKUP
   * and InnerLayoutIdLookup.sKeys. An id of 101 or more would give a quotient of 2 or more in
   * getDataBinder, match neither switch case, and return null.
   */
  private static final int LAYOUT_WIDGETTASKDETAILFOLLOWUP = 63;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. The capacity of 63
   * equals the number of puts, so the array never has to grow while the static block runs. Any
   * layout id that is not a key reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(63);

  static {
    // The table must stay one-to-one. If two resource ids shared an internal id, both would reach
    // the same switch case, and only the tag check would tell them apart, throwing for one of
    // them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_accurate_search, LAYOUT_ACTIVITYACCURATESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_attendance_details, LAYOUT_ACTIVITYATTENDANCEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_register_title, LAYOUT_ACTIVITYBASEREGISTERTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_building_info_wheel, LAYOUT_ACTIVITYBUILDINGINFOWHEEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_call_log_detail_remarks, LAYOUT_ACTIVITYCALLLOGDETAILREMARKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_community_square_detail, LAYOUT_ACTIVITYCOMMUNITYSQUAREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_company_customer_register_main_info, LAYOUT_ACTIVITYCOMPANYCUSTOMERREGISTERMAININFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_company_house_register_main_info, LAYOUT_ACTIVITYCOMPANYHOUSEREGISTERMAININFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_company_rent_customer_register_base_info, LAYOUT_ACTIVITYCOMPANYRENTCUSTOMERREGISTERBASEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_company_rent_house_customer_details, LAYOUT_ACTIVITYCOMPANYRENTHOUSECUSTOMERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_company_rent_house_register_base_info, LAYOUT_ACTIVITYCOMPANYRENTHOUSEREGISTERBASEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_company_second_customer_register_base_info, LAYOUT_ACTIVITYCOMPANYSECONDCUSTOMERREGISTERBASEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_company_second_house_register_base_info, LAYOUT_ACTIVITYCOMPANYSECONDHOUSEREGISTERBASEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contacts_call_log, LAYOUT_ACTIVITYCONTACTSCALLLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contacts_call_log_detail, LAYOUT_ACTIVITYCONTACTSCALLLOGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contacts_company_employee_detail, LAYOUT_ACTIVITYCONTACTSCOMPANYEMPLOYEEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contacts_company_hierarchy, LAYOUT_ACTIVITYCONTACTSCOMPANYHIERARCHY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contacts_main, LAYOUT_ACTIVITYCONTACTSMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_follow_up_records, LAYOUT_ACTIVITYFOLLOWUPRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_housing_estate, LAYOUT_ACTIVITYHOUSINGESTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_item_modify, LAYOUT_ACTIVITYSETTINGITEMMODIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_build_edit, LAYOUT_ACTIVITYTASKBUILDEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_detail, LAYOUT_ACTIVITYTASKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_manage, LAYOUT_ACTIVITYVIDEOMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_base_activity, LAYOUT_DETAILSBASEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_rent_house_activity, LAYOUT_DETAILSRENTHOUSEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attendance_setting_time, LAYOUT_FRAGMENTATTENDANCESETTINGTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_count_attendance, LAYOUT_FRAGMENTCOUNTATTENDANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_punch_card, LAYOUT_FRAGMENTPUNCHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_build_follow_up, LAYOUT_FRAGMENTTASKBUILDFOLLOWUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_build_time_remind, LAYOUT_FRAGMENTTASKBUILDTIMEREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_follow_remind, LAYOUT_FRAGMENTTASKFOLLOWREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_contacts_call_log_statistics, LAYOUT_INCLUDECONTACTSCALLLOGSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_contacts_employee_detail_item, LAYOUT_INCLUDECONTACTSEMPLOYEEDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_contacts_search_bar, LAYOUT_INCLUDECONTACTSSEARCHBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_follow_up_instruction, LAYOUT_INCLUDEFOLLOWUPINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_follow_up_little_title, LAYOUT_INCLUDEFOLLOWUPLITTLETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_follow_up_sellection_group, LAYOUT_INCLUDEFOLLOWUPSELLECTIONGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_new_task_time_tip, LAYOUT_INCLUDENEWTASKTIMETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_no_data_view, LAYOUT_INCLUDENODATAVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bottom_item_dialog, LAYOUT_ITEMBOTTOMITEMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contacts_call_history, LAYOUT_ITEMCONTACTSCALLHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contacts_call_log, LAYOUT_ITEMCONTACTSCALLLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contacts_employee, LAYOUT_ITEMCONTACTSEMPLOYEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contacts_hierarchy, LAYOUT_ITEMCONTACTSHIERARCHY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_follow_up_house_search, LAYOUT_ITEMFOLLOWUPHOUSESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_follow_up_records, LAYOUT_ITEMFOLLOWUPRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_follow_up_records_status, LAYOUT_ITEMFOLLOWUPRECORDSSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_log_normal_menu, LAYOUT_ITEMLOGNORMALMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_map_search_house_community_bottom, LAYOUT_ITEMMAPSEARCHHOUSECOMMUNITYBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_map_search_house_community_details, LAYOUT_ITEMMAPSEARCHHOUSECOMMUNITYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_detail_sign, LAYOUT_ITEMTASKDETAILSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_list, LAYOUT_ITEMVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_end_info_window, LAYOUT_MAPENDINFOWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popwindow_contacts_main_help, LAYOUT_POPWINDOWCONTACTSMAINHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popwindow_task_detail_menu, LAYOUT_POPWINDOWTASKDETAILMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_details_map, LAYOUT_TITLEDETAILSMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_base_details_content, LAYOUT_VIEWBASEDETAILSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_base_details_title, LAYOUT_VIEWBASEDETAILSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_details_bottom, LAYOUT_VIEWDETAILSBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_item_dialog, LAYOUT_WIDGETBOTTOMITEMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_follow_up_add_data, LAYOUT_WIDGETFOLLOWUPADDDATA);
    // After this last put, the table holds 63 entries, one for each internal id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_task_detail_follow_up, LAYOUT_WIDGETTASKDETAILFOLLOWUP);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case accepts only the exact tag string of
   * its own layout. A non-String tag, or a string that differs in any character, throws
   * IllegalArgumentException naming the layout and the tag that was received. An id outside 1 to
   * 50 matches no case and falls through to return null.
   */
  private ViewDataBinding createBindingForIds1To50(DataBindingComponent bindingComponent, View view, int internalId, Object tag) {
    // internalId is the value read from INTERNAL_LAYOUT_ID_LOOKUP, not the R.layout resource id; a
    // raw resource id passed here would miss every case.
    switch(internalId) {
      // Case labels are the internal constants, so each case stands for exactly one entry of the
      // static table.
      case  LAYOUT_ACTIVITYACCURATESEARCH: {
        // equals is called on the literal rather than on tag, so the comparison works for a tag of
        // any type. getDataBinder has already rejected a null tag before this point.
        if ("layout/activity_accurate_search_0".equals(tag)) {
          // A new binding object is created on every call. Nothing here caches it, so two calls
          // for the same view return two separate instances.
          return new ActivityAccurateSearchBindingImpl(bindingComponent, view);
        }
        // Reached when the view was handed over with this layout id but carries a different tag.
        // The received tag is put into the message so the mismatch can be traced.
        throw new IllegalArgumentException("The tag for activity_accurate_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYATTENDANCEDETAILS: {
        if ("layout/activity_attendance_details_0".equals(tag)) {
          return new ActivityAttendanceDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_attendance_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBASEREGISTERTITLE: {
        if ("layout/activity_base_register_title_0".equals(tag)) {
          return new ActivityBaseRegisterTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_base_register_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBUILDINGINFOWHEEL: {
        if ("layout/activity_building_info_wheel_0".equals(tag)) {
          return new ActivityBuildingInfoWheelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_building_info_wheel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCALLLOGDETAILREMARKS: {
        if ("layout/activity_call_log_detail_remarks_0".equals(tag)) {
          return new ActivityCallLogDetailRemarksBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_log_detail_remarks is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMUNITYSQUAREDETAIL: {
        if ("layout/activity_community_square_detail_0".equals(tag)) {
          return new ActivityCommunitySquareDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_community_square_detail is invalid. Received: " + tag);
      }
      // Example: R.layout.activity_company_customer_register_main_info maps to internal id 7. (7 -
      // 1) / 50 = 0 sends it to this method, and only the exact tag below lets construction go
      // ahead.
      case  LAYOUT_ACTIVITYCOMPANYCUSTOMERREGISTERMAININFO: {
        if ("layout/activity_company_customer_register_main_info_0".equals(tag)) {
          return new ActivityCompanyCustomerRegisterMainInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_company_customer_register_main_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPANYHOUSEREGISTERMAININFO: {
        if ("layout/activity_company_house_register_main_info_0".equals(tag)) {
          return new ActivityCompanyHouseRegisterMainInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_company_house_register_main_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPANYRENTCUSTOMERREGISTERBASEINFO: {
        if ("layout/activity_company_rent_customer_register_base_info_0".equals(tag)) {
          return new ActivityCompanyRentCustomerRegisterBaseInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_company_rent_customer_register_base_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPANYRENTHOUSECUSTOMERDETAILS: {
        if ("layout/activity_company_rent_house_customer_details_0".equals(tag)) {
          return new ActivityCompanyRentHouseCustomerDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_company_rent_house_customer_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPANYRENTHOUSEREGISTERBASEINFO: {
        if ("layout/activity_company_rent_house_register_base_info_0".equals(tag)) {
          return new ActivityCompanyRentHouseRegisterBaseInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_company_rent_house_register_base_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPANYSECONDCUSTOMERREGISTERBASEINFO: {
        if ("layout/activity_company_second_customer_register_base_info_0".equals(tag)) {
          return new ActivityCompanySecondCustomerRegisterBaseInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_company_second_customer_register_base_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPANYSECONDHOUSEREGISTERBASEINFO: {
        if ("layout/activity_company_second_house_register_base_info_0".equals(tag)) {
          return new ActivityCompanySecondHouseRegisterBaseInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_company_second_house_register_base_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACTSCALLLOG: {
        // activity_contacts_call_log (14) and activity_contacts_call_log_detail (15) are separate
        // entries. The whole tag string decides the match, not a prefix, so a view tagged
        // layout/activity_contacts_call_log_detail_0 that arrives here with id 14 throws instead
        // of building this binding.
        if ("layout/activity_contacts_call_log_0".equals(tag)) {
          return new ActivityContactsCallLogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_contacts_call_log is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACTSCALLLOGDETAIL: {
        if ("layout/activity_contacts_call_log_detail_0".equals(tag)) {
          return new ActivityContactsCallLogDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_contacts_call_log_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACTSCOMPANYEMPLOYEEDETAIL: {
        if ("layout/activity_contacts_company_employee_detail_0".equals(tag)) {
          return new ActivityContactsCompanyEmployeeDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_contacts_company_employee_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACTSCOMPANYHIERARCHY: {
        if ("layout/activity_contacts_company_hierarchy_0".equals(tag)) {
          return new ActivityContactsCompanyHierarchyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_contacts_company_hierarchy is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACTSMAIN: {
        if ("layout/activity_contacts_main_0".equals(tag)) {
          return new ActivityContactsMainBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_contacts_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFOLLOWUPRECORDS: {
        if ("layout/activity_follow_up_records_0".equals(tag)) {
          return new ActivityFollowUpRecordsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_follow_up_records is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOUSINGESTATE: {
        if ("layout/activity_housing_estate_0".equals(tag)) {
          return new ActivityHousingEstateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_housing_estate is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGITEMMODIFY: {
        if ("layout/activity_setting_item_modify_0".equals(tag)) {
          return new ActivitySettingItemModifyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_item_modify is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKBUILDEDIT: {
        if ("layout/activity_task_build_edit_0".equals(tag)) {
          return new ActivityTaskBuildEditBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_build_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKDETAIL: {
        if ("layout/activity_task_detail_0".equals(tag)) {
          return new ActivityTaskDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOMANAGE: {
        if ("layout/activity_video_manage_0".equals(tag)) {
          return new ActivityVideoManageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILSBASEACTIVITY: {
        if ("layout/details_base_activity_0".equals(tag)) {
          return new DetailsBaseActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for details_base_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILSRENTHOUSEACTIVITY: {
        if ("layout/details_rent_house_activity_0".equals(tag)) {
          return new DetailsRentHouseActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for details_rent_house_activity is invalid. Received: " + tag);
      }
      // Ids 27 to 32 cover the fragment_ layouts; they go through the same tag check as the
      // activity_ layouts.
      case  LAYOUT_FRAGMENTATTENDANCESETTINGTIME: {
        if ("layout/fragment_attendance_setting_time_0".equals(tag)) {
          return new FragmentAttendanceSettingTimeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_attendance_setting_time is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUNTATTENDANCE: {
        if ("layout/fragment_count_attendance_0".equals(tag)) {
          return new FragmentCountAttendanceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_count_attendance is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPUNCHCARD: {
        if ("layout/fragment_punch_card_0".equals(tag)) {
          return new FragmentPunchCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_punch_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKBUILDFOLLOWUP: {
        if ("layout/fragment_task_build_follow_up_0".equals(tag)) {
          return new FragmentTaskBuildFollowUpBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_build_follow_up is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKBUILDTIMEREMIND: {
        if ("layout/fragment_task_build_time_remind_0".equals(tag)) {
          return new FragmentTaskBuildTimeRemindBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_build_time_remind is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKFOLLOWREMIND: {
        if ("layout/fragment_task_follow_remind_0".equals(tag)) {
          return new FragmentTaskFollowRemindBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_follow_remind is invalid. Received: " + tag);
      }
      // Ids 33 to 40 cover the include_ layouts. These are looked up by the same resource-id path
      // as top-level layouts, so each needs its own tag literal.
      case  LAYOUT_INCLUDECONTACTSCALLLOGSTATISTICS: {
        if ("layout/include_contacts_call_log_statistics_0".equals(tag)) {
          return new IncludeContactsCallLogStatisticsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_contacts_call_log_statistics is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDECONTACTSEMPLOYEEDETAILITEM: {
        if ("layout/include_contacts_employee_detail_item_0".equals(tag)) {
          return new IncludeContactsEmployeeDetailItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_contacts_employee_detail_item is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDECONTACTSSEARCHBAR: {
        if ("layout/include_contacts_search_bar_0".equals(tag)) {
          return new IncludeContactsSearchBarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_contacts_search_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEFOLLOWUPINSTRUCTION: {
        if ("layout/include_follow_up_instruction_0".equals(tag)) {
          return new IncludeFollowUpInstructionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_follow_up_instruction is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEFOLLOWUPLITTLETITLE: {
        if ("layout/include_follow_up_little_title_0".equals(tag)) {
          return new IncludeFollowUpLittleTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_follow_up_little_title is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEFOLLOWUPSELLECTIONGROUP: {
        if ("layout/include_follow_up_sellection_group_0".equals(tag)) {
          return new IncludeFollowUpSellectionGroupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_follow_up_sellection_group is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDENEWTASKTIMETIP: {
        if ("layout/include_new_task_time_tip_0".equals(tag)) {
          return new IncludeNewTaskTimeTipBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_new_task_time_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDENODATAVIEW: {
        if ("layout/include_no_data_view_0".equals(tag)) {
          return new IncludeNoDataViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_no_data_view is invalid. Received: " + tag);
      }
      // Ids 41 to 53 cover the item_ layouts. The group spans both helpers: 41 to 50 are here, and
      // 51 to 53 are in createBindingForIds51To63.
      case  LAYOUT_ITEMBOTTOMITEMDIALOG: {
        if ("layout/item_bottom_item_dialog_0".equals(tag)) {
          return new ItemBottomItemDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bottom_item_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONTACTSCALLHISTORY: {
        if ("layout/item_contacts_call_history_0".equals(tag)) {
          return new ItemContactsCallHistoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_contacts_call_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONTACTSCALLLOG: {
        if ("layout/item_contacts_call_log_0".equals(tag)) {
          return new ItemContactsCallLogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_contacts_call_log is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONTACTSEMPLOYEE: {
        if ("layout/item_contacts_employee_0".equals(tag)) {
          return new ItemContactsEmployeeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_contacts_employee is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONTACTSHIERARCHY: {
        if ("layout/item_contacts_hierarchy_0".equals(tag)) {
          return new ItemContactsHierarchyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_contacts_hierarchy is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOLLOWUPHOUSESEARCH: {
        if ("layout/item_follow_up_house_search_0".equals(tag)) {
          return new ItemFollowUpHouseSearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_follow_up_house_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOLLOWUPRECORDS: {
        if ("layout/item_follow_up_records_0".equals(tag)) {
          return new ItemFollowUpRecordsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_follow_up_records is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOLLOWUPRECORDSSTATUS: {
        // item_follow_up_records (47) and item_follow_up_records_status (48) differ only by a
        // suffix. A tag for one arriving with the other's id fails the equals check and throws.
        if ("layout/item_follow_up_records_status_0".equals(tag)) {
          return new ItemFollowUpRecordsStatusBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_follow_up_records_status is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOGNORMALMENU: {
        if ("layout/item_log_normal_menu_0".equals(tag)) {
          return new ItemLogNormalMenuBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_log_normal_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAPSEARCHHOUSECOMMUNITYBOTTOM: {
        if ("layout/item_map_search_house_community_bottom_0".equals(tag)) {
          return new ItemMapSearchHouseCommunityBottomBindingImpl(bindingComponent, view);
        }
        // The last case of this helper, id 50; ids from 51 upward belong to the other method.
        throw new IllegalArgumentException("The tag for item_map_search_house_community_bottom is invalid. Received: " + tag);
      }
    }
    // Only reached for an id outside 1 to 50. getDataBinder never passes such an id here, because
    // it routes by (id - 1) / 50.
    return null;
  }

  /**
   * Does the same tag-checked construction for internal ids 51 to 63. With the cases split across
   * two methods, each switch holds at most 50 cases, and getDataBinder picks the method by integer
   * division.
   */
  private ViewDataBinding createBindingForIds51To63(DataBindingComponent bindingComponent, View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 51 is the first case of this range, reached when (51 - 1) / 50 = 1.
      case  LAYOUT_ITEMMAPSEARCHHOUSECOMMUNITYDETAILS: {
        if ("layout/item_map_search_house_community_details_0".equals(tag)) {
          return new ItemMapSearchHouseCommunityDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_map_search_house_community_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTASKDETAILSIGN: {
        if ("layout/item_task_detail_sign_0".equals(tag)) {
          return new ItemTaskDetailSignBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_task_detail_sign is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEOLIST: {
        if ("layout/item_video_list_0".equals(tag)) {
          return new ItemVideoListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_list is invalid. Received: " + tag);
      }
      // Id 54, map_end_info_window, follows the item_ group. From here to 63 each layout family
      // has only a few entries.
      case  LAYOUT_MAPENDINFOWINDOW: {
        if ("layout/map_end_info_window_0".equals(tag)) {
          return new MapEndInfoWindowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for map_end_info_window is invalid. Received: " + tag);
      }
      case  LAYOUT_POPWINDOWCONTACTSMAINHELP: {
        if ("layout/popwindow_contacts_main_help_0".equals(tag)) {
          return new PopwindowContactsMainHelpBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popwindow_contacts_main_help is invalid. Received: " + tag);
      }
      case  LAYOUT_POPWINDOWTASKDETAILMENU: {
        if ("layout/popwindow_task_detail_menu_0".equals(tag)) {
          return new PopwindowTaskDetailMenuBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popwindow_task_detail_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_TITLEDETAILSMAP: {
        if ("layout/title_details_map_0".equals(tag)) {
          return new TitleDetailsMapBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for title_details_map is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBASEDETAILSCONTENT: {
        if ("layout/view_base_details_content_0".equals(tag)) {
          return new ViewBaseDetailsContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_base_details_content is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBASEDETAILSTITLE: {
        if ("layout/view_base_details_title_0".equals(tag)) {
          return new ViewBaseDetailsTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_base_details_title is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWDETAILSBOTTOM: {
        if ("layout/view_details_bottom_0".equals(tag)) {
          return new ViewDetailsBottomBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_details_bottom is invalid. Received: " + tag);
      }
      // Ids 61 to 63 are the widget_ layouts and the last three of the table.
      case  LAYOUT_WIDGETBOTTOMITEMDIALOG: {
        if ("layout/widget_bottom_item_dialog_0".equals(tag)) {
          return new WidgetBottomItemDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_item_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETFOLLOWUPADDDATA: {
        if ("layout/widget_follow_up_add_data_0".equals(tag)) {
          return new WidgetFollowUpAddDataBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for widget_follow_up_add_data is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETTASKDETAILFOLLOWUP: {
        if ("layout/widget_task_detail_follow_up_0".equals(tag)) {
          return new WidgetTaskDetailFollowUpBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for widget_task_detail_follow_up is invalid. Received: " + tag);
      }
    }
    // Returned for an id outside 51 to 63, which getDataBinder does not pass to this method.
    return null;
  }

  /**
   * Resolves a single-root layout in three steps: resource id to internal id, a null-tag check on
   * the view, then (id - 1) / 50 to pick the helper. Example: R.layout.item_video_list gives 53,
   * and (53 - 1) / 50 = 1. createBindingForIds51To63 then checks for layout/item_video_list_0 and
   * builds ItemVideoListBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an absent key. A layout this table does not hold therefore
    // reads as 0, skips every check, and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and handed to the helper, so the null check and the string comparison
      // both see the same object.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is rejected here with a generic RuntimeException before any per-layout
        // check. The IllegalArgumentException thrown in the helpers therefore only covers tags
        // that are present but different.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division maps ids 1 to 50 to 0 and ids 51 to 63 to 1. Subtracting 1 first keeps id
      // 50 in the first group; without it, 50 / 50 would be 1 and id 50 would be sent to the wrong
      // helper.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return createBindingForIds1To50(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingForIds51To63(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // The data binding library reads null as "not handled by this mapper", which leaves the layout
    // to the mappers from collectDependencies.
    return null;
  }

  /**
   * Overload for layouts with several root views. It returns null at once when views is null or
   * empty, and also for an unknown layout id. For a known id it still requires views[0] to carry a
   * tag, throwing RuntimeException if it does not, and then returns null as well, because this
   * overload calls neither helper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of raising
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other elements of views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Supplies the mappers of other modules so their layouts can be resolved alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below. Each call builds fresh instances,
    // and the list keeps them in the order they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The library's base-adapters mapper comes first, followed by mappers from three other app
    // packages. Layouts those mappers own are resolved by them, never by the tables in this class.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.rentafen.android.framework.DataBinderMapperImpl());
    result.add(new com.rentafen.android.thirdpart.DataBinderMapperImpl());
    result.add(new com.rentafen.video.DataBinderMapperImpl());
    return result;
  }

  /**
   * The reverse of the tag check: turns a tag string such as layout/item_video_list_0 into
   * R.layout.item_video_list. A result of 0 means unknown, the same value
   * INTERNAL_LAYOUT_ID_LOOKUP yields for an absent key.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, without touching InnerLayoutIdLookup, so that class is not
    // initialised by such a call.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a tag that is not a key is
    // turned into 0 before the int is returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a numeric variable id into its name string.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so ids outside 0 to 65 give null
    // rather than an exception.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Maps variable ids to their names. As a nested class, its static block runs when the class is
   * first used, that is, on the first convertBrIdToString call, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 66 matches ids 0 to 65, one entry each.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(66);

    static {
      // Id 0 is _all, the data binding library's id for a change to every property. The other
      // names are stored and returned exactly as written, including the variableN entries and the
      // capitalised CallLogDetailResult.
      sKeys.put(0, "_all");
      sKeys.put(1, "variable1");
      sKeys.put(2, "variable2");
      sKeys.put(3, "color");
      sKeys.put(4, "variable4");
      sKeys.put(5, "variable5");
      sKeys.put(6, "variable6");
      sKeys.put(7, "variable7");
      sKeys.put(8, "variable8");
      sKeys.put(9, "variable9");
      sKeys.put(10, "variable10");
      sKeys.put(11, "variable11");
      sKeys.put(12, "variable12");
      sKeys.put(13, "variable13");
      sKeys.put(14, "variable14");
      sKeys.put(15, "variable15");
      sKeys.put(16, "variable16");
      sKeys.put(17, "variable17");
      sKeys.put(18, "variable18");
      sKeys.put(19, "variable19");
      sKeys.put(20, "variable20");
      sKeys.put(21, "variable21");
      sKeys.put(22, "variable22");
      sKeys.put(23, "variable23");
      sKeys.put(24, "gravity");
      sKeys.put(25, "variable25");
      sKeys.put(26, "variable26");
      sKeys.put(27, "variable27");
      sKeys.put(28, "variable28");
      sKeys.put(29, "variable29");
      sKeys.put(30, "CallLogDetailResult");
      sKeys.put(31, "adapter");
      sKeys.put(32, "attendanceBean");
      sKeys.put(33, "attendanceDetails");
      sKeys.put(34, "bindingClickListener");
      sKeys.put(35, "callHistory");
      sKeys.put(36, "callLog");
      sKeys.put(37, "callLogListModel");
      sKeys.put(38, "callLogResult");
      sKeys.put(39, "clickListener");
      sKeys.put(40, "communitySquareDetail");
      sKeys.put(41, "companyHouseNumInfo");
      sKeys.put(42, "customerDetails");
      sKeys.put(43, "customerMainInfo");
      sKeys.put(44, "data");
      sKeys.put(45, "details");
      sKeys.put(46, "employee");
      sKeys.put(47, "employeeBean");
      sKeys.put(48, "followUpRecordsDayData");
      sKeys.put(49, "houseDetails");
      sKeys.put(50, "houseNumInfo");
      sKeys.put(51, "item");
      sKeys.put(52, "listBean");
      sKeys.put(53, "listener");
      sKeys.put(54, "loc");
      sKeys.put(55, "mainInfo");
      sKeys.put(56, "model");
      sKeys.put(57, "phoneInfo");
      sKeys.put(58, "phoneInfoData");
      sKeys.put(59, "presenter");
      sKeys.put(60, "punchCardDetails");
      sKeys.put(61, "rentHouseDetailsData");
      sKeys.put(62, "result");
      sKeys.put(63, "taskDetailDataModel");
      sKeys.put(64, "videoModel");
      // infoData takes 65, after the alphabetical run that ends at 64. Lookup is by id and
      // SparseArray keeps its keys sorted, so the position of a put in this block has no effect on
      // results.
      sKeys.put(65, "infoData");
    }
  }

  /**
   * Initialised lazily, as InnerBrLookup is. The map is built on the first getLayoutId call made
   * with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With capacity 63, HashMap rounds up to 64 buckets and a resize threshold of 48 at the
     * default load factor of 0.75. The 49th put doubles the table to 128 buckets. The argument
     * sets the starting size, not a limit.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(63);

    static {
      // Each key mirrors a tag literal checked in the helpers, and each value is the matching
      // resource id. A tag accepted by getDataBinder therefore leads getLayoutId back to the same
      // layout.
      sKeys.put("layout/activity_accurate_search_0", R.layout.activity_accurate_search);
      sKeys.put("layout/activity_attendance_details_0", R.layout.activity_attendance_details);
      sKeys.put("layout/activity_base_register_title_0", R.layout.activity_base_register_title);
      sKeys.put("layout/activity_building_info_wheel_0", R.layout.activity_building_info_wheel);
      sKeys.put("layout/activity_call_log_detail_remarks_0", R.layout.activity_call_log_detail_remarks);
      sKeys.put("layout/activity_community_square_detail_0", R.layout.activity_community_square_detail);
      sKeys.put("layout/activity_company_customer_register_main_info_0", R.layout.activity_company_customer_register_main_info);
      sKeys.put("layout/activity_company_house_register_main_info_0", R.layout.activity_company_house_register_main_info);
      sKeys.put("layout/activity_company_rent_customer_register_base_info_0", R.layout.activity_company_rent_customer_register_base_info);
      sKeys.put("layout/activity_company_rent_house_customer_details_0", R.layout.activity_company_rent_house_customer_details);
      sKeys.put("layout/activity_company_rent_house_register_base_info_0", R.layout.activity_company_rent_house_register_base_info);
      sKeys.put("layout/activity_company_second_customer_register_base_info_0", R.layout.activity_company_second_customer_register_base_info);
      sKeys.put("layout/activity_company_second_house_register_base_info_0", R.layout.activity_company_second_house_register_base_info);
      sKeys.put("layout/activity_contacts_call_log_0", R.layout.activity_contacts_call_log);
      sKeys.put("layout/activity_contacts_call_log_detail_0", R.layout.activity_contacts_call_log_detail);
      sKeys.put("layout/activity_contacts_company_employee_detail_0", R.layout.activity_contacts_company_employee_detail);
      sKeys.put("layout/activity_contacts_company_hierarchy_0", R.layout.activity_contacts_company_hierarchy);
      sKeys.put("layout/activity_contacts_main_0", R.layout.activity_contacts_main);
      sKeys.put("layout/activity_follow_up_records_0", R.layout.activity_follow_up_records);
      sKeys.put("layout/activity_housing_estate_0", R.layout.activity_housing_estate);
      sKeys.put("layout/activity_setting_item_modify_0", R.layout.activity_setting_item_modify);
      sKeys.put("layout/activity_task_build_edit_0", R.layout.activity_task_build_edit);
      sKeys.put("layout/activity_task_detail_0", R.layout.activity_task_detail);
      sKeys.put("layout/activity_video_manage_0", R.layout.activity_video_manage);
      sKeys.put("layout/details_base_activity_0", R.layout.details_base_activity);
      sKeys.put("layout/details_rent_house_activity_0", R.layout.details_rent_house_activity);
      sKeys.put("layout/fragment_attendance_setting_time_0", R.layout.fragment_attendance_setting_time);
      sKeys.put("layout/fragment_count_attendance_0", R.layout.fragment_count_attendance);
      sKeys.put("layout/fragment_punch_card_0", R.layout.fragment_punch_card);
      sKeys.put("layout/fragment_task_build_follow_up_0", R.layout.fragment_task_build_follow_up);
      sKeys.put("layout/fragment_task_build_time_remind_0", R.layout.fragment_task_build_time_remind);
      sKeys.put("layout/fragment_task_follow_remind_0", R.layout.fragment_task_follow_remind);
      sKeys.put("layout/include_contacts_call_log_statistics_0", R.layout.include_contacts_call_log_statistics);
      sKeys.put("layout/include_contacts_employee_detail_item_0", R.layout.include_contacts_employee_detail_item);
      sKeys.put("layout/include_contacts_search_bar_0", R.layout.include_contacts_search_bar);
      sKeys.put("layout/include_follow_up_instruction_0", R.layout.include_follow_up_instruction);
      sKeys.put("layout/include_follow_up_little_title_0", R.layout.include_follow_up_little_title);
      sKeys.put("layout/include_follow_up_sellection_group_0", R.layout.include_follow_up_sellection_group);
      sKeys.put("layout/include_new_task_time_tip_0", R.layout.include_new_task_time_tip);
      sKeys.put("layout/include_no_data_view_0", R.layout.include_no_data_view);
      sKeys.put("layout/item_bottom_item_dialog_0", R.layout.item_bottom_item_dialog);
      sKeys.put("layout/item_contacts_call_history_0", R.layout.item_contacts_call_history);
      sKeys.put("layout/item_contacts_call_log_0", R.layout.item_contacts_call_log);
      sKeys.put("layout/item_contacts_employee_0", R.layout.item_contacts_employee);
      sKeys.put("layout/item_contacts_hierarchy_0", R.layout.item_contacts_hierarchy);
      sKeys.put("layout/item_follow_up_house_search_0", R.layout.item_follow_up_house_search);
      sKeys.put("layout/item_follow_up_records_0", R.layout.item_follow_up_records);
      sKeys.put("layout/item_follow_up_records_status_0", R.layout.item_follow_up_records_status);
      sKeys.put("layout/item_log_normal_menu_0", R.layout.item_log_normal_menu);
      sKeys.put("layout/item_map_search_house_community_bottom_0", R.layout.item_map_search_house_community_bottom);
      // Example: layout/item_map_search_house_community_details_0 returns
      // R.layout.item_map_search_house_community_details, whose internal id 51 is the first one
      // handled by createBindingForIds51To63.
      sKeys.put("layout/item_map_search_house_community_details_0", R.layout.item_map_search_house_community_details);
      sKeys.put("layout/item_task_detail_sign_0", R.layout.item_task_detail_sign);
      sKeys.put("layout/item_video_list_0", R.layout.item_video_list);
      sKeys.put("layout/map_end_info_window_0", R.layout.map_end_info_window);
      sKeys.put("layout/popwindow_contacts_main_help_0", R.layout.popwindow_contacts_main_help);
      sKeys.put("layout/popwindow_task_detail_menu_0", R.layout.popwindow_task_detail_menu);
      sKeys.put("layout/title_details_map_0", R.layout.title_details_map);
      sKeys.put("layout/view_base_details_content_0", R.layout.view_base_details_content);
      sKeys.put("layout/view_base_details_title_0", R.layout.view_base_details_title);
      sKeys.put("layout/view_details_bottom_0", R.layout.view_details_bottom);
      sKeys.put("layout/widget_bottom_item_dialog_0", R.layout.widget_bottom_item_dialog);
      sKeys.put("layout/widget_follow_up_add_data_0", R.layout.widget_follow_up_add_data);
      // Last entry. Any string that is not exactly one of these keys, for example one with a
      // suffix other than _0, is absent, and getLayoutId returns 0 for it.
      sKeys.put("layout/widget_task_detail_follow_up_0", R.layout.widget_task_detail_follow_up);
    }
  }
}
