/*
 * Declares the view references and model variable for a customer main-info form: name, mobile and
 * spare-mobile inputs of type EditTextWithCheck, with their labels and role layouts. A subclass
 * locates the views and passes them to the protected constructor, which stores each one in a
 * public final field for callers to read.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CompanyCustomerMainInfoData;
import com.rentafen.android.framework.view.EditTextWithCheck;

public abstract class ActivityCompanyCustomerRegisterMainInfoBinding extends ViewDataBinding {

    /**
     * Assigned once in the constructor; which of these views receive model text is up to the
     * subclass.
     */
    public final EditTextWithCheck mobileSpareField;
    public final TextView alternateTelLabel;
    public final LinearLayout alternateTelRoleLayout;
    public final TextView identitySpareLabel;
    public final EditTextWithCheck customerNameField;
    public final TextView nameLabel;
    public final LinearLayout nameRoleLayout;
    public final TextView sexLabel;
    public final EditTextWithCheck mobileField;
    public final TextView telLabel;
    public final LinearLayout telRoleLayout;
    public final TextView identityLabel;
    // variables
    protected CompanyCustomerMainInfoData customerMainInfo;

    /**
     * _localFieldCount sizes the base class's table of observed objects; the view arguments must
     * arrive in this exact order.
     */
    protected ActivityCompanyCustomerRegisterMainInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, EditTextWithCheck mobileSpareField, TextView alternateTelLabel, LinearLayout alternateTelRoleLayout, TextView identitySpareLabel, EditTextWithCheck customerNameField, TextView nameLabel, LinearLayout nameRoleLayout, TextView sexLabel, EditTextWithCheck mobileField, TextView telLabel, LinearLayout telRoleLayout, TextView identityLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mobileSpareField = mobileSpareField;
        this.alternateTelLabel = alternateTelLabel;
        this.alternateTelRoleLayout = alternateTelRoleLayout;
        this.identitySpareLabel = identitySpareLabel;
        this.customerNameField = customerNameField;
        this.nameLabel = nameLabel;
        this.nameRoleLayout = nameRoleLayout;
        this.sexLabel = sexLabel;
        this.mobileField = mobileField;
        this.telLabel = telLabel;
        this.telRoleLayout = telRoleLayout;
        this.identityLabel = identityLabel;
    }

}
