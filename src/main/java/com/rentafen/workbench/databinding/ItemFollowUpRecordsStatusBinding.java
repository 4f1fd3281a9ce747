/*
 * Declares the view handles of a follow-up record status row: a title, rows of labels and values
 * divided by separator views, and a footer with two lines, plus the FollowUpRecordsInfoData slot.
 * The constructor copies each view from the subclass into a public final field. setInfoData is
 * abstract, so a concrete subclass decides how the info data reaches these views.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.workbench.module.secondhandhouse.model.FollowUpRecordsInfoData;

public abstract class ItemFollowUpRecordsStatusBinding extends ViewDataBinding {
    public final View topDivider;
    public final TextView titleText;
    public final LinearLayout firstRow;
    public final TextView firstValueText;
    public final LinearLayout secondRow;
    public final TextView secondLabelText;
    public final TextView secondValueText;
    public final View firstSeparator;
    public final View secondSeparator;
    public final TextView thirdLabelText;
    public final TextView thirdValueText;
    public final LinearLayout thirdRow;
    public final TextView fourthLabelText;
    public final TextView fourthValueText;
    public final View fourthSeparator;
    public final View fifthSeparator;
    public final RelativeLayout footerLayout;
    public final View footerTopLine;
    public final View footerBottomLine;
    protected FollowUpRecordsInfoData infoData;

    /**
     * Takes nineteen views in a fixed order. Neighbouring parameters often share a type (View,
     * TextView or LinearLayout), so a subclass passing them out of order still compiles but wires
     * the wrong view to a field.
     */
    protected ItemFollowUpRecordsStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View topDivider, TextView titleText, LinearLayout firstRow, TextView firstValueText
        , LinearLayout secondRow, TextView secondLabelText, TextView secondValueText, View firstSeparator
        , View secondSeparator, TextView thirdLabelText, TextView thirdValueText, LinearLayout thirdRow
        , TextView fourthLabelText, TextView fourthValueText, View fourthSeparator, View fifthSeparator
        , RelativeLayout footerLayout, View footerTopLine, View footerBottomLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topDivider = topDivider;
        this.titleText = titleText;
        this.firstRow = firstRow;
        this.firstValueText = firstValueText;
        this.secondRow = secondRow;
        this.secondLabelText = secondLabelText;
        this.secondValueText = secondValueText;
        this.firstSeparator = firstSeparator;
        this.secondSeparator = secondSeparator;
        this.thirdLabelText = thirdLabelText;
        this.thirdValueText = thirdValueText;
        this.thirdRow = thirdRow;
        this.fourthLabelText = fourthLabelText;
        this.fourthValueText = fourthValueText;
        this.fourthSeparator = fourthSeparator;
        this.fifthSeparator = fifthSeparator;
        this.footerLayout = footerLayout;
        this.footerTopLine = footerTopLine;
        this.footerBottomLine = footerBottomLine;
    }
    /**
     * Entry point for supplying the record's info data. The concrete subclass provides the storing
     * into infoData and any rebinding that follows.
     */
    public abstract void setInfoData(FollowUpRecordsInfoData infoData);
}
