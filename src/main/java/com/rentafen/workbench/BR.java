/*
 * Holds the integer ids that data binding code uses to name bindable variables and the fields
 * whose changes it tracks, as ActivityCallLogDetailRemarksBindingImpl does with all. Every number
 * from 0 to 65 has exactly one name, except 0, which all and _all share. The constants are not
 * listed in numeric order.
 */
package com.rentafen.workbench;

public class BR {
  /**
   * Zero is the id a change notification carries when the whole object changed rather than one
   * field. ActivityCallLogDetailRemarksBindingImpl treats this id as a change to its included
   * layout.
   */
  public static final int all = 0;
  public static final int variable1 = 1;
  public static final int variable2 = 2;
  public static final int variable4 = 4;
  public static final int variable5 = 5;
  public static final int variable6 = 6;
  public static final int variable7 = 7;
  public static final int variable8 = 8;
  public static final int variable9 = 9;
  public static final int variable10 = 10;
  public static final int variable11 = 11;
  public static final int variable12 = 12;
  public static final int variable13 = 13;
  public static final int variable14 = 14;
  public static final int variable15 = 15;
  public static final int variable16 = 16;
  public static final int variable17 = 17;
  public static final int variable18 = 18;
  public static final int variable19 = 19;
  public static final int variable21 = 21;
  public static final int variable22 = 22;
  public static final int variable23 = 23;
  public static final int variable25 = 25;
  public static final int variable26 = 26;
  public static final int variable27 = 27;
  public static final int variable28 = 28;
  public static final int variable29 = 29;
  /**
   * color, gravity and variable20 fill the gaps at 3, 24 and 20 left in the numbered run above, so
   * apart from the zero pair no two names share an id.
   */
  public static final int color = 3;
  public static final int gravity = 24;
  public static final int variable20 = 20;
  public static final int CallLogDetailResult = 30;
  public static final int _all = 0;
  /**
   * From adapter at 31 to videoModel at 64, the ids follow the names' alphabetical order. infoData
   * comes after them at 65.
   */
  public static final int adapter = 31;
  public static final int attendanceBean = 32;
  public static final int attendanceDetails = 33;
  public static final int bindingClickListener = 34;
  public static final int callHistory = 35;
  public static final int callLog = 36;
  public static final int callLogListModel = 37;
  public static final int callLogResult = 38;
  public static final int clickListener = 39;
  public static final int communitySquareDetail = 40;
  public static final int companyHouseNumInfo = 41;
  public static final int customerDetails = 42;
  public static final int customerMainInfo = 43;
  public static final int data = 44;
  public static final int details = 45;
  public static final int employee = 46;
  public static final int employeeBean = 47;
  public static final int followUpRecordsDayData = 48;
  public static final int houseDetails = 49;
  public static final int houseNumInfo = 50;
  public static final int item = 51;
  public static final int listBean = 52;
  public static final int listener = 53;
  public static final int loc = 54;
  public static final int mainInfo = 55;
  public static final int model = 56;
  public static final int phoneInfo = 57;
  public static final int phoneInfoData = 58;
  public static final int presenter = 59;
  public static final int punchCardDetails = 60;
  public static final int rentHouseDetailsData = 61;
  public static final int result = 62;
  public static final int taskDetailDataModel = 63;
  public static final int videoModel = 64;
  public static final int infoData = 65;
}
