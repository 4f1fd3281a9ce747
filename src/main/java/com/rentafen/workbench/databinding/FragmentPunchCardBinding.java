/*
 * Holds final references to the named views of a punch-card screen, together with the
 * PunchCardDetailsData the screen shows. Those views run from header texts and a photo to morning
 * and evening status rows, a footer block and a SwipeRefreshLayout. Subclasses hand in views
 * already resolved from the layout and implement setPunchCardDetails. getPunchCardDetails only
 * reads back whatever the protected field holds. Because every view field is final, the set of
 * views is fixed once the binding is built.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.workbench.module.attendance.http.data.PunchCardDetailsData;

public abstract class FragmentPunchCardBinding extends ViewDataBinding {
    public final RelativeLayout headerLayout;
    public final TextView titleText;
    public final TextView dateText;
    public final TextView timeText;
    public final View line;
    public final TextView nameText;
    public final TextView phoneText;
    public final FrameLayout photoFrame;
    public final ImageView photoImage;
    public final RelativeLayout locationLayout;
    public final TextView locationText;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView remarkText;
    public final ImageView statusIcon;
    public final LinearLayout morningLayout;
    public final TextView morningTimeText;
    public final TextView morningStatusText;
    public final TextView eveningTimeText;
    public final TextView eveningStatusText;
    public final LinearLayout eveningLayout;
    public final TextView noticeText;
    public final LinearLayout extraLayout;
    public final ImageView extraIcon;
    public final LinearLayout footerLayout;
    public final TextView footerTitleText;
    public final TextView footerValueText;
    public final TextView footerRemarkText;
    public final TextView footerTimeText;
    /**
     * Null until a subclass stores a value; getPunchCardDetails returns it as it stands.
     */
    protected PunchCardDetailsData punchCardDetails;

    /**
     * Each view argument lands in the field of the same name; the base does no lookup and no null
     * check, so whatever the subclass passes, null included, is what callers of these fields get.
     */
    protected FragmentPunchCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout headerLayout
        , TextView titleText
        , TextView dateText
        , TextView timeText
        , View line
        , TextView nameText
        , TextView phoneText
        , FrameLayout photoFrame
        , ImageView photoImage
        , RelativeLayout locationLayout
        , TextView locationText
        , SwipeRefreshLayout refreshLayout
        , TextView remarkText
        , ImageView statusIcon
        , LinearLayout morningLayout
        , TextView morningTimeText
        , TextView morningStatusText
        , TextView eveningTimeText
        , TextView eveningStatusText
        , LinearLayout eveningLayout
        , TextView noticeText
        , LinearLayout extraLayout
        , ImageView extraIcon
        , LinearLayout footerLayout
        , TextView footerTitleText
        , TextView footerValueText
        , TextView footerRemarkText
        , TextView footerTimeText
    ) {
        // ViewDataBinding keeps the component and root and sizes its observed-field listener slots
        // from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.line = line;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.photoFrame = photoFrame;
        this.photoImage = photoImage;
        this.locationLayout = locationLayout;
        this.locationText = locationText;
        // refreshLayout comes from the support library, unlike the other views here, which are
        // plain android.widget types.
        this.refreshLayout = refreshLayout;
        this.remarkText = remarkText;
        this.statusIcon = statusIcon;
        this.morningLayout = morningLayout;
        this.morningTimeText = morningTimeText;
        this.morningStatusText = morningStatusText;
        this.eveningTimeText = eveningTimeText;
        this.eveningStatusText = eveningStatusText;
        this.eveningLayout = eveningLayout;
        this.noticeText = noticeText;
        this.extraLayout = extraLayout;
        this.extraIcon = extraIcon;
        this.footerLayout = footerLayout;
        this.footerTitleText = footerTitleText;
        this.footerValueText = footerValueText;
        this.footerRemarkText = footerRemarkText;
        this.footerTimeText = footerTimeText;
    }

    /**
     * Implementations decide how the details reach the views and whether punchCardDetails is
     * updated.
     */
    public abstract void setPunchCardDetails(PunchCardDetailsData punchCardDetails);

    /**
     * Returns the last value held in punchCardDetails, or null if nothing was stored.
     */
    public PunchCardDetailsData getPunchCardDetails() {
        return punchCardDetails;
    }
}
