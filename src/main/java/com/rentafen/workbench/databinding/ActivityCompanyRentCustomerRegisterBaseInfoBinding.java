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

/**
 * Abstract view holder for the rent customer register base-info layout. It exposes each view as a
 * final field and declares one bound variable, customerDetails.
 */
public abstract class ActivityCompanyRentCustomerRegisterBaseInfoBinding extends ViewDataBinding {
  /**
   * Holds the bound customer details that the subclass's setCustomerDetails writes.
   */
  protected CompanyRentHouseCustomerDetailsData mCustomerDetails;

  public final RelativeLayout baseInfoLayout;

  public final TagTextViewGroup tagGroup;

  public final EditText nameInput;

  public final TextView nameHintLabel;

  public final LinearLayout genderLayout;

  public final TextView genderLabel;

  public final WordWrapView wordWrapOne;

  public final LinearLayout phoneLayout;

  public final TextView phoneLabel;

  public final EditTextWithCheck phoneInputOne;

  public final EditTextWithCheck phoneInputTwo;

  public final EditTextWithCheck phoneInputThree;

  public final EditTextWithCheck phoneInputFour;

  public final ImageView icon;

  public final ImageView clearPhoneIconOne;

  public final TextView phoneTextOne;

  public final TextView phoneTextTwo;

  public final ImageView clearPhoneIconTwo;

  public final RelativeLayout spareLayout;

  public final TextView spareLabel;

  public final TextView spareValue;

  public final WordWrapView wordWrapTwo;

  public final EditTextWithCheck inputFieldOne;

  public final EditTextWithCheck inputFieldTwo;

  public final EditTextWithCheck inputFieldThree;

  public final EditTextWithCheck inputFieldFour;

  public final TextView sectionLabel;

  public final EditTextWithCheck inputFieldFive;

  public final ImageView clearIconThree;

  public final EditText remarkInput;

  public final TagTextViewGroup tagGroupTwo;

  public final TextView remarkLabel;

  public final RelativeLayout roleLayoutOne;

  public final RelativeLayout roleLayoutTwo;

  public final RadioGroup radioGroupOne;

  public final TextView radioLabelOne;

  public final RadioButton radioButtonOne;

  public final RelativeLayout roleLayoutThree;

  public final RadioButton radioButtonTwo;

  public final RadioGroup radioGroupTwo;

  public final TextView radioLabelTwo;

  public final RadioButton radioButtonThree;

  public final RelativeLayout roleLayoutFour;

  public final RadioButton radioButtonFour;

  public final ImageView clearIconFour;

  public final TextView valueLabelOne;

  public final TextView valueLabelTwo;

  public final ImageView clearIconFive;

  public final TextView valueLabelThree;

  public final TextView valueLabelFour;

  /**
   * Views are matched to fields by parameter position only. Runs of the same type (nine
   * EditTextWithCheck, four RadioButton, several ImageView and TextView) mean a reordered argument
   * still compiles but binds the wrong view.
   */
  protected ActivityCompanyRentCustomerRegisterBaseInfoBinding(Object bindingComponent,
      View root, int localFieldCount, RelativeLayout baseInfoLayout, TagTextViewGroup tagGroup,
      EditText nameInput, TextView nameHintLabel, LinearLayout genderLayout, TextView genderLabel,
      WordWrapView wordWrapOne, LinearLayout phoneLayout, TextView phoneLabel,
      EditTextWithCheck phoneInputOne, EditTextWithCheck phoneInputTwo,
      EditTextWithCheck phoneInputThree, EditTextWithCheck phoneInputFour, ImageView icon,
      ImageView clearPhoneIconOne, TextView phoneTextOne, TextView phoneTextTwo,
      ImageView clearPhoneIconTwo, RelativeLayout spareLayout, TextView spareLabel,
      TextView spareValue, WordWrapView wordWrapTwo, EditTextWithCheck inputFieldOne,
      EditTextWithCheck inputFieldTwo, EditTextWithCheck inputFieldThree,
      EditTextWithCheck inputFieldFour, TextView sectionLabel, EditTextWithCheck inputFieldFive,
      ImageView clearIconThree, EditText remarkInput, TagTextViewGroup tagGroupTwo,
      TextView remarkLabel, RelativeLayout roleLayoutOne, RelativeLayout roleLayoutTwo,
      RadioGroup radioGroupOne, TextView radioLabelOne, RadioButton radioButtonOne,
      RelativeLayout roleLayoutThree, RadioButton radioButtonTwo, RadioGroup radioGroupTwo,
      TextView radioLabelTwo, RadioButton radioButtonThree, RelativeLayout roleLayoutFour,
      RadioButton radioButtonFour, ImageView clearIconFour, TextView valueLabelOne,
      TextView valueLabelTwo, ImageView clearIconFive, TextView valueLabelThree,
      TextView valueLabelFour) {
    // localFieldCount is passed through unchanged. The subclass decides how many variables are
    // observed.
    super(bindingComponent, root, localFieldCount);
    this.baseInfoLayout = baseInfoLayout;
    this.tagGroup = tagGroup;
    this.nameInput = nameInput;
    this.nameHintLabel = nameHintLabel;
    this.genderLayout = genderLayout;
    this.genderLabel = genderLabel;
    this.wordWrapOne = wordWrapOne;
    this.phoneLayout = phoneLayout;
    this.phoneLabel = phoneLabel;
    this.phoneInputOne = phoneInputOne;
    this.phoneInputTwo = phoneInputTwo;
    this.phoneInputThree = phoneInputThree;
    this.phoneInputFour = phoneInputFour;
    this.icon = icon;
    this.clearPhoneIconOne = clearPhoneIconOne;
    this.phoneTextOne = phoneTextOne;
    this.phoneTextTwo = phoneTextTwo;
    this.clearPhoneIconTwo = clearPhoneIconTwo;
    this.spareLayout = spareLayout;
    this.spareLabel = spareLabel;
    this.spareValue = spareValue;
    this.wordWrapTwo = wordWrapTwo;
    this.inputFieldOne = inputFieldOne;
    this.inputFieldTwo = inputFieldTwo;
    this.inputFieldThree = inputFieldThree;
    this.inputFieldFour = inputFieldFour;
    this.sectionLabel = sectionLabel;
    this.inputFieldFive = inputFieldFive;
    this.clearIconThree = clearIconThree;
    this.remarkInput = remarkInput;
    this.tagGroupTwo = tagGroupTwo;
    this.remarkLabel = remarkLabel;
    this.roleLayoutOne = roleLayoutOne;
    this.roleLayoutTwo = roleLayoutTwo;
    this.radioGroupOne = radioGroupOne;
    this.radioLabelOne = radioLabelOne;
    this.radioButtonOne = radioButtonOne;
    this.roleLayoutThree = roleLayoutThree;
    this.radioButtonTwo = radioButtonTwo;
    this.radioGroupTwo = radioGroupTwo;
    this.radioLabelTwo = radioLabelTwo;
    this.radioButtonThree = radioButtonThree;
    this.roleLayoutFour = roleLayoutFour;
    this.radioButtonFour = radioButtonFour;
    this.clearIconFour = clearIconFour;
    this.valueLabelOne = valueLabelOne;
    this.valueLabelTwo = valueLabelTwo;
    this.clearIconFive = clearIconFive;
    this.valueLabelThree = valueLabelThree;
    this.valueLabelFour = valueLabelFour;
  }

  /**
   * Declared here so callers can set the variable through the abstract type without naming the
   * concrete binding.
   */
  public abstract void setCustomerDetails(CompanyRentHouseCustomerDetailsData customerDetails);
}
