/*
 * Declares the abstract binding for a rental customer registration screen. It holds final
 * references to the views and one protected variable, mCustomerDetails, of type
 * CompanyRentHouseCustomerDetailsData. The constructor receives every view already resolved,
 * stores each in its same-named field, and hands the binding component, root and observed-field
 * count to ViewDataBinding. Storing and rendering the variable is left to a subclass through the
 * abstract setCustomerDetails, which is how callers supply the data.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CompanyRentHouseCustomerDetailsData;
import com.rentafen.android.framework.utils.WordWrapView;
import com.rentafen.android.framework.view.EditTextWithCheck;
import com.rentafen.android.framework.view.TagTextViewGroup;

public abstract class ActivityCompanyRentCustomerRegisterBaseInfoBinding extends ViewDataBinding {
  /**
   * Holds the value given to setCustomerDetails. This class never assigns it, so it stays null
   * until a subclass does.
   */
  protected CompanyRentHouseCustomerDetailsData mCustomerDetails;

  public final RelativeLayout checkInTimeRl;

  public final TagTextViewGroup communityTagsLayout;

  public final EditText communityHintEditText;

  public final TextView nameHintLabel;

  public final LinearLayout communityHintLayout;

  public final TextView genderLabel;

  public final WordWrapView dislikeTagsView;

  public final LinearLayout moreInfoLayout;

  public final TextView moreInfoToggle;

  /**
   * The high and low EditTextWithCheck fields come in sets for area, floor, price and room. Each
   * is a separate view, and nothing in this class links the two ends of a set or checks their
   * order.
   */
  public final EditTextWithCheck highAreaEt;

  public final EditTextWithCheck highFloorEt;

  public final EditTextWithCheck highPriceEt;

  public final EditTextWithCheck highRoomEt;

  public final ImageView icon;

  public final ImageView clearPhoneIconOne;

  public final TextView phoneTextOne;

  public final TextView checkInTimeTv;

  public final ImageView clearPhoneIconTwo;

  public final RelativeLayout levelBlock;

  public final TextView levelTv;

  public final TextView spareValue;

  public final WordWrapView likeTagsView;

  public final EditTextWithCheck lowAreaEt;

  public final EditTextWithCheck lowFloorEt;

  public final EditTextWithCheck lowPriceEt;

  public final EditTextWithCheck lowRoomEt;

  public final TextView sectionLabel;

  public final EditTextWithCheck noteEt;

  public final ImageView clearIconThree;

  public final EditText regionEditText;

  public final TagTextViewGroup regionGroup;

  public final TextView remarkLabel;

  public final RelativeLayout rentRoomOrientationRl;

  public final RelativeLayout rentRoomRl;

  public final RadioGroup rentTypeGroup;

  public final TextView radioLabelOne;

  public final RadioButton radioButtonOne;

  public final RelativeLayout roleLayoutThree;

  public final RadioButton radioButtonTwo;

  public final RadioGroup customerTypeGroup;

  public final TextView radioLabelTwo;

  /**
   * privateTypeRadio and publicTypeRadio are independent fields here; whether they sit in
   * customerTypeGroup, and so exclude each other, depends on the layout and not on this class.
   */
  public final RadioButton privateTypeRadio;

  public final RelativeLayout customerTypeLayout;

  public final RadioButton publicTypeRadio;

  public final ImageView clearIconFour;

  public final TextView valueLabelOne;

  public final TextView orientationTv;

  public final ImageView clearIconFive;

  public final TextView valueLabelThree;

  public final TextView roomTypeTv;

  /**
   * Arguments are matched by position only, and many share the TextView or EditTextWithCheck type.
   * A subclass call that swaps two of the same type still compiles but stores the wrong view, so
   * the call must follow this exact order.
   */
  protected ActivityCompanyRentCustomerRegisterBaseInfoBinding(Object bindingComponent,
      View root, int localFieldCount, RelativeLayout checkInTimeRl, TagTextViewGroup communityTagsLayout,
      EditText communityHintEditText, TextView nameHintLabel, LinearLayout communityHintLayout, TextView genderLabel,
      WordWrapView dislikeTagsView, LinearLayout moreInfoLayout, TextView moreInfoToggle,
      EditTextWithCheck highAreaEt, EditTextWithCheck highFloorEt,
      EditTextWithCheck highPriceEt, EditTextWithCheck highRoomEt, ImageView icon,
      ImageView clearPhoneIconOne, TextView phoneTextOne, TextView checkInTimeTv,
      ImageView clearPhoneIconTwo, RelativeLayout levelBlock, TextView levelTv,
      TextView spareValue, WordWrapView likeTagsView, EditTextWithCheck lowAreaEt,
      EditTextWithCheck lowFloorEt, EditTextWithCheck lowPriceEt,
      EditTextWithCheck lowRoomEt, TextView sectionLabel, EditTextWithCheck noteEt,
      ImageView clearIconThree, EditText regionEditText, TagTextViewGroup regionGroup,
      TextView remarkLabel, RelativeLayout rentRoomOrientationRl, RelativeLayout rentRoomRl,
      RadioGroup rentTypeGroup, TextView radioLabelOne, RadioButton radioButtonOne,
      RelativeLayout roleLayoutThree, RadioButton radioButtonTwo, RadioGroup customerTypeGroup,
      TextView radioLabelTwo, RadioButton privateTypeRadio, RelativeLayout customerTypeLayout,
      RadioButton publicTypeRadio, ImageView clearIconFour, TextView valueLabelOne,
      TextView orientationTv, ImageView clearIconFive, TextView valueLabelThree,
      TextView roomTypeTv) {
    // localFieldCount tells ViewDataBinding how many observed-field slots to reserve. The number
    // comes from the subclass, because this class registers nothing itself.
    super(bindingComponent, root, localFieldCount);
    // Every field is final, so the views are fixed for the life of the binding; pointing a field
    // at another view needs a new binding instance.
    this.checkInTimeRl = checkInTimeRl;
    this.communityTagsLayout = communityTagsLayout;
    this.communityHintEditText = communityHintEditText;
    this.nameHintLabel = nameHintLabel;
    this.communityHintLayout = communityHintLayout;
    this.genderLabel = genderLabel;
    this.dislikeTagsView = dislikeTagsView;
    this.moreInfoLayout = moreInfoLayout;
    this.moreInfoToggle = moreInfoToggle;
    this.highAreaEt = highAreaEt;
    this.highFloorEt = highFloorEt;
    this.highPriceEt = highPriceEt;
    this.highRoomEt = highRoomEt;
    this.icon = icon;
    this.clearPhoneIconOne = clearPhoneIconOne;
    this.phoneTextOne = phoneTextOne;
    this.checkInTimeTv = checkInTimeTv;
    this.clearPhoneIconTwo = clearPhoneIconTwo;
    this.levelBlock = levelBlock;
    this.levelTv = levelTv;
    this.spareValue = spareValue;
    this.likeTagsView = likeTagsView;
    this.lowAreaEt = lowAreaEt;
    this.lowFloorEt = lowFloorEt;
    this.lowPriceEt = lowPriceEt;
    this.lowRoomEt = lowRoomEt;
    this.sectionLabel = sectionLabel;
    this.noteEt = noteEt;
    this.clearIconThree = clearIconThree;
    this.regionEditText = regionEditText;
    this.regionGroup = regionGroup;
    this.remarkLabel = remarkLabel;
    this.rentRoomOrientationRl = rentRoomOrientationRl;
    this.rentRoomRl = rentRoomRl;
    this.rentTypeGroup = rentTypeGroup;
    this.radioLabelOne = radioLabelOne;
    this.radioButtonOne = radioButtonOne;
    this.roleLayoutThree = roleLayoutThree;
    this.radioButtonTwo = radioButtonTwo;
    this.customerTypeGroup = customerTypeGroup;
    this.radioLabelTwo = radioLabelTwo;
    this.privateTypeRadio = privateTypeRadio;
    this.customerTypeLayout = customerTypeLayout;
    this.publicTypeRadio = publicTypeRadio;
    this.clearIconFour = clearIconFour;
    this.valueLabelOne = valueLabelOne;
    this.orientationTv = orientationTv;
    this.clearIconFive = clearIconFive;
    this.valueLabelThree = valueLabelThree;
    this.roomTypeTv = roomTypeTv;
  }

  /**
   * Left abstract so the subclass decides how a new value is stored and rebound. In
   * ActivityCompanyHouseRegisterMainInfoBindingImpl the matching setters assign the field, set a
   * dirty bit and call requestRebind. Nothing in this declaration rejects null.
   */
  public abstract void setCustomerDetails(CompanyRentHouseCustomerDetailsData customerDetails);
}
