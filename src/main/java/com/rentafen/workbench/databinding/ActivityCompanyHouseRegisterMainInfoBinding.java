/*
 * Declares the abstract binding for a house registration screen. It holds final references to the
 * layout's views and two protected variables, mPhoneInfo and mCompanyHouseNumInfo, which a
 * subclass fills and renders. The constructor receives every view already looked up and stores
 * each in its field. It passes the binding component, root view and observed-field count up to
 * ViewDataBinding. ActivityCompanyHouseRegisterMainInfoBindingImpl supplies those views from its
 * bindings array and writes the two variables into the address, name, sex, telephone and owner
 * type views.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CompanyHouseNumInfo;
import com.rentafen.android.framework.view.EditTextWithCheck;
import com.rentafen.workbench.module.secondhandhouse.http.data.PhoneInfoData;
import com.rentafen.workbench.module.secondhandhouse.widget.FollowUpAddDataWidget;

public abstract class ActivityCompanyHouseRegisterMainInfoBinding extends ViewDataBinding {
  /**
   * Set by setPhoneInfo in the subclass and null until then; it is the only variable registered
   * for change observation, so a notifyChange on it triggers a rebind.
   */
  protected PhoneInfoData mPhoneInfo;

  /**
   * Set by setCompanyHouseNumInfo; it is not registered as an observable, so only a new set call
   * or a full invalidation refreshes the address views.
   */
  protected CompanyHouseNumInfo mCompanyHouseNumInfo;

  public final RelativeLayout addSpareTelLayout;

  public final TextView addressLabel;

  public final LinearLayout buildingInfoInputLayout;

  public final RelativeLayout buildingInfoWheelLayout;

  public final TextView communityAddressLabel;

  /**
   * Receives companyHouseNumInfo.address in the subclass, while addressLabel and
   * communityAddressLabel are only looked up and never written.
   */
  public final TextView addressValue;

  public final EditTextWithCheck communityName;

  public final TextView communityLabel;

  public final RelativeLayout communityLayout;

  public final EditTextWithCheck addressNumber;

  public final TextView danyuanLabel;

  public final LinearLayout danyuanSelectLayout;

  public final TextView dongLabel;

  public final LinearLayout dongSelectLayout;

  public final LinearLayout houseNumContainer;

  public final EditTextWithCheck ownerName;

  public final TextView nameLabel;

  public final LinearLayout nameRoleLayout;

  /**
   * Shows the owner's sex; the subclass substitutes a fixed default text when the value is null or
   * empty.
   */
  public final TextView ownerSexValue;

  public final LinearLayout phoneInfoContainer;

  public final EditTextWithCheck addressRoom;

  public final TextView shiLabel;

  public final LinearLayout shiSelectLayout;

  public final LinearLayout spareTelLayout;

  public final EditTextWithCheck telephone;

  public final TextView telLabel;

  public final LinearLayout telRoleLayout;

  /**
   * Shows the owner type, with the same fixed-default fallback as ownerSexValue when the value is
   * null or empty.
   */
  public final TextView ownerType;

  public final FollowUpAddDataWidget vindicatorWidget;

  public final EditTextWithCheck wheelBuildingInfoInput;

  public final EditTextWithCheck addressSeat;

  /**
   * Arguments are matched by position only, and many share a type, so a swapped argument in the
   * subclass's super call still compiles but stores the wrong view; keep this order in step with
   * the subclass.
   */
  protected ActivityCompanyHouseRegisterMainInfoBinding(Object bindingComponent,
      View root, int localFieldCount, RelativeLayout addSpareTelLayout, TextView addressLabel,
      LinearLayout buildingInfoInputLayout, RelativeLayout buildingInfoWheelLayout,
      TextView communityAddressLabel, TextView addressValue, EditTextWithCheck communityName,
      TextView communityLabel, RelativeLayout communityLayout, EditTextWithCheck addressNumber,
      TextView danyuanLabel, LinearLayout danyuanSelectLayout, TextView dongLabel,
      LinearLayout dongSelectLayout, LinearLayout houseNumContainer, EditTextWithCheck ownerName,
      TextView nameLabel, LinearLayout nameRoleLayout, TextView ownerSexValue,
      LinearLayout phoneInfoContainer, EditTextWithCheck addressRoom, TextView shiLabel,
      LinearLayout shiSelectLayout, LinearLayout spareTelLayout, EditTextWithCheck telephone,
      TextView telLabel, LinearLayout telRoleLayout, TextView ownerType,
      FollowUpAddDataWidget vindicatorWidget, EditTextWithCheck wheelBuildingInfoInput,
      EditTextWithCheck addressSeat) {
    // localFieldCount sizes the parent's table of observed fields; the subclass passes 1, the slot
    // used for mPhoneInfo.
    super(bindingComponent, root, localFieldCount);
    this.addSpareTelLayout = addSpareTelLayout;
    this.addressLabel = addressLabel;
    this.buildingInfoInputLayout = buildingInfoInputLayout;
    this.buildingInfoWheelLayout = buildingInfoWheelLayout;
    this.communityAddressLabel = communityAddressLabel;
    this.addressValue = addressValue;
    this.communityName = communityName;
    this.communityLabel = communityLabel;
    this.communityLayout = communityLayout;
    this.addressNumber = addressNumber;
    this.danyuanLabel = danyuanLabel;
    this.danyuanSelectLayout = danyuanSelectLayout;
    this.dongLabel = dongLabel;
    this.dongSelectLayout = dongSelectLayout;
    this.houseNumContainer = houseNumContainer;
    this.ownerName = ownerName;
    this.nameLabel = nameLabel;
    this.nameRoleLayout = nameRoleLayout;
    this.ownerSexValue = ownerSexValue;
    this.phoneInfoContainer = phoneInfoContainer;
    this.addressRoom = addressRoom;
    this.shiLabel = shiLabel;
    this.shiSelectLayout = shiSelectLayout;
    this.spareTelLayout = spareTelLayout;
    this.telephone = telephone;
    this.telLabel = telLabel;
    this.telRoleLayout = telRoleLayout;
    this.ownerType = ownerType;
    this.vindicatorWidget = vindicatorWidget;
    this.wheelBuildingInfoInput = wheelBuildingInfoInput;
    this.addressSeat = addressSeat;
  }
}
