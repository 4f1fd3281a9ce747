package com.rentafen.workbench;

/**
 * Integer ids for data binding variables, used in onFieldChange and setVariable switches. Each
 * value must stay unique. Values are not in name order: color is 3 and gravity is 24.
 */
public class BR {
  /**
   * 0 means every property of a binding changed. The call-log binding reacts only to this id.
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
  public static final int color = 3;
  public static final int gravity = 24;
  public static final int variable20 = 20;
  // wb3
  public static final int attendanceBean = 300;
  public static final int attendanceDetails = 301;
  public static final int callHistory = 302;
  public static final int callLog = 303;
  public static final int CallLogDetailResult = 304;
  public static final int callLogResult = 305;
  public static final int clickListener = 306;
  public static final int employee = 307;
  public static final int item = 308;
  public static final int loc = 309;
  public static final int model = 310;
  public static final int punchCardDetails = 311;
  public static final int result = 312;
  public static final int taskDetailDataModel = 313;
}
