/*
 * Declares the abstract data-binding class for a second-hand-customer base-info form. It holds one
 * public final reference per view the layout exposes, plus a protected field for the bound
 * customer object. A concrete subclass builds it with views taken from the inflated tree, then
 * implements setCustomerDetails to store the object in mCustomerDetails and schedule a rebind.
 * Callers reach the widgets only through these fields, which stay fixed for the life of the
 * binding.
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

import com.rentafen.android.framework.http.data.CompanySecondHouseCustomerDetailsData;
import com.rentafen.android.framework.utils.WordWrapView;
import com.rentafen.android.framework.view.EditTextWithCheck;
import com.rentafen.android.framework.view.TagTextViewGroup;

/**
 * Left abstract so that the concrete subclass supplies the variable setter and the binding logic
 * that write into these views.
 */
public abstract class ActivityCompanySecondCustomerRegisterBaseInfoBinding extends ViewDataBinding {

    public final WordWrapView decorationTags;
    public final TagTextViewGroup checkTagGroup;
    public final EditText nameEdit;
    public final TextView nameLabel;
    public final LinearLayout firstRowContainer;
    public final TextView firstRowValue;
    public final WordWrapView tagsLayout;
    public final LinearLayout multiSelectContainer;
    public final TextView multiSelectLabel;
    public final EditTextWithCheck addressInput;
    public final EditTextWithCheck areaInput;
    public final EditTextWithCheck floorInput;
    public final EditTextWithCheck hallInput;
    public final EditTextWithCheck priceInput;
    public final TextView floorLabel;
    public final TextView floorValue;
    public final ImageView icon;
    public final ImageView levelIcon;
    public final RelativeLayout levelRow;
    public final TextView levelLabel;
    public final TextView levelValue;
    public final WordWrapView multiSelectTags;
    public final EditTextWithCheck roomInput;
    public final EditTextWithCheck toiletInput;
    public final EditTextWithCheck totalFloorInput;
    public final EditTextWithCheck yearInput;
    public final TextView remarkLabel;
    public final EditTextWithCheck remarkInput;
    public final RadioGroup sexGroup;
    public final TextView sexLabel;
    public final RadioButton sexMaleButton;
    public final RelativeLayout sexRow;
    public final RadioButton sexFemaleButton;
    public final ImageView statusIcon;
    public final EditText phoneInput;
    public final TagTextViewGroup secondaryTagGroup;
    public final TextView checkLabel;
    public final RadioGroup typeGroup;
    public final TextView typeLabel;
    public final RadioButton typeNoButton;
    public final RelativeLayout typeRow;
    public final RadioButton typeYesButton;
    /**
     * Written by the subclass's setCustomerDetails and read when the views are bound; it stays
     * null until a customer object is set.
     */
    protected CompanySecondHouseCustomerDetailsData mCustomerDetails;

    /**
     * The parameters are assigned to fields by name, in the order of the layout's view ids
     * (buy_reason_ww, communityGroup, ... type_yes). A subclass must pass the views in exactly
     * this order, because a mismatch between two views of the same type compiles but wires the
     * wrong widget. _localFieldCount is the number of observed fields the subclass will register.
     */
    protected ActivityCompanySecondCustomerRegisterBaseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, WordWrapView tagsLayout, TagTextViewGroup secondaryTagGroup, EditText nameEdit, TextView nameLabel, LinearLayout firstRowContainer, TextView firstRowValue, WordWrapView multiSelectTags, LinearLayout multiSelectContainer, TextView multiSelectLabel, EditTextWithCheck priceInput, EditTextWithCheck areaInput, EditTextWithCheck roomInput, EditTextWithCheck hallInput, EditTextWithCheck toiletInput, TextView floorLabel, TextView floorValue, ImageView icon, ImageView levelIcon, RelativeLayout levelRow, TextView levelLabel, TextView levelValue, WordWrapView decorationTags, EditTextWithCheck floorInput, EditTextWithCheck totalFloorInput, EditTextWithCheck yearInput, EditTextWithCheck remarkInput, TextView remarkLabel, EditTextWithCheck addressInput, RadioGroup typeGroup, TextView typeLabel, RadioButton typeYesButton, RelativeLayout typeRow, RadioButton typeNoButton, ImageView statusIcon, EditText phoneInput, TagTextViewGroup checkTagGroup, TextView checkLabel, RadioGroup sexGroup, TextView sexLabel, RadioButton sexMaleButton, RelativeLayout sexRow, RadioButton sexFemaleButton) {
        // Passes the binding component, the root view and the observable-slot count on to
        // ViewDataBinding before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Assignments run in field order rather than parameter order. Each one matches by name, so
        // their order here has no effect.
        this.decorationTags = decorationTags;
        this.checkTagGroup = checkTagGroup;
        this.nameEdit = nameEdit;
        this.nameLabel = nameLabel;
        this.firstRowContainer = firstRowContainer;
        this.firstRowValue = firstRowValue;
        this.tagsLayout = tagsLayout;
        this.multiSelectContainer = multiSelectContainer;
        this.multiSelectLabel = multiSelectLabel;
        this.addressInput = addressInput;
        this.areaInput = areaInput;
        this.floorInput = floorInput;
        this.hallInput = hallInput;
        this.priceInput = priceInput;
        this.floorLabel = floorLabel;
        this.floorValue = floorValue;
        this.icon = icon;
        this.levelIcon = levelIcon;
        this.levelRow = levelRow;
        this.levelLabel = levelLabel;
        this.levelValue = levelValue;
        this.multiSelectTags = multiSelectTags;
        this.roomInput = roomInput;
        this.toiletInput = toiletInput;
        this.totalFloorInput = totalFloorInput;
        this.yearInput = yearInput;
        this.remarkLabel = remarkLabel;
        this.remarkInput = remarkInput;
        this.sexGroup = sexGroup;
        this.sexLabel = sexLabel;
        this.sexMaleButton = sexMaleButton;
        this.sexRow = sexRow;
        this.sexFemaleButton = sexFemaleButton;
        this.statusIcon = statusIcon;
        this.phoneInput = phoneInput;
        this.secondaryTagGroup = secondaryTagGroup;
        this.checkLabel = checkLabel;
        this.typeGroup = typeGroup;
        this.typeLabel = typeLabel;
        this.typeNoButton = typeNoButton;
        this.typeRow = typeRow;
        this.typeYesButton = typeYesButton;
    }

    /**
     * The implementation is expected to store the object in mCustomerDetails and trigger a rebind,
     * so a null argument reaches the bound views as empty data.
     */
    public abstract void setCustomerDetails(CompanySecondHouseCustomerDetailsData CustomerDetails);
}
