/*
 * Declares the views and the single variable of the attendance-details layout's binding: view
 * references fixed at construction, plus an AttendanceDetailsData value. Callers hand the data to
 * setAttendanceDetails, which the implementing subclass supplies, and read it back with
 * getAttendanceDetails. Check-in, check-out, second, third and fourth rows each get their own
 * layout field, and two of the rows also expose time, address, photo, name and status views.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.workbench.module.attendance.http.data.AttendanceDetailsData;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ActivityAttendanceDetailsBinding extends ViewDataBinding {
  public final FrameLayout frameContainer;

  public final TextView headerTv;

  public final LinearLayout headerLayout;

  public final RelativeLayout timeLayout;

  public final TextView timeTv;

  public final TextView dateTv;

  public final View line;

  public final TextView statusTv;

  public final TextView remarkTv;

  public final LinearLayout checkInLayout;

  public final ImageView checkInIcon;

  public final LinearLayout checkOutLayout;

  public final TextView checkOutTimeTv;

  public final TextView checkOutAddressTv;

  /**
   * SimpleDraweeView is Fresco's image view, which loads pictures by URI through Fresco's own
   * pipeline rather than through a plain ImageView.
   */
  public final SimpleDraweeView checkOutPhotoView;

  public final TextView checkOutNameTv;

  public final TextView checkOutStatusTv;

  public final LinearLayout secondLayout;

  public final TextView extraTv;

  public final LinearLayout thirdLayout;

  public final ImageView thirdIcon;

  public final LinearLayout fourthLayout;

  public final TextView fourthTimeTv;

  public final TextView fourthAddressTv;

  public final SimpleDraweeView fourthPhotoView;

  public final TextView fourthNameTv;

  public final TextView fourthStatusTv;

  /**
   * Stays null until something assigns it. It is protected so the subclass's setter can store into
   * it.
   */
  protected AttendanceDetailsData mAttendanceDetails;

  /**
   * Only stores each view it is given. The subclass must pass views in exactly this order, because
   * each argument goes straight into its field with no check, and the local field count sets how
   * many observable fields the base class tracks.
   */
  protected ActivityAttendanceDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameContainer, TextView headerTv, LinearLayout headerLayout,
      RelativeLayout timeLayout, TextView timeTv, TextView dateTv, View line, TextView statusTv,
      TextView remarkTv, LinearLayout checkInLayout, ImageView checkInIcon,
      LinearLayout checkOutLayout, TextView checkOutTimeTv, TextView checkOutAddressTv,
      SimpleDraweeView checkOutPhotoView, TextView checkOutNameTv, TextView checkOutStatusTv,
      LinearLayout secondLayout, TextView extraTv, LinearLayout thirdLayout, ImageView thirdIcon,
      LinearLayout fourthLayout, TextView fourthTimeTv, TextView fourthAddressTv,
      SimpleDraweeView fourthPhotoView, TextView fourthNameTv, TextView fourthStatusTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.headerTv = headerTv;
    this.headerLayout = headerLayout;
    this.timeLayout = timeLayout;
    this.timeTv = timeTv;
    this.dateTv = dateTv;
    this.line = line;
    this.statusTv = statusTv;
    this.remarkTv = remarkTv;
    this.checkInLayout = checkInLayout;
    this.checkInIcon = checkInIcon;
    this.checkOutLayout = checkOutLayout;
    this.checkOutTimeTv = checkOutTimeTv;
    this.checkOutAddressTv = checkOutAddressTv;
    this.checkOutPhotoView = checkOutPhotoView;
    this.checkOutNameTv = checkOutNameTv;
    this.checkOutStatusTv = checkOutStatusTv;
    this.secondLayout = secondLayout;
    this.extraTv = extraTv;
    this.thirdLayout = thirdLayout;
    this.thirdIcon = thirdIcon;
    this.fourthLayout = fourthLayout;
    this.fourthTimeTv = fourthTimeTv;
    this.fourthAddressTv = fourthAddressTv;
    this.fourthPhotoView = fourthPhotoView;
    this.fourthNameTv = fourthNameTv;
    this.fourthStatusTv = fourthStatusTv;
  }

  /**
   * The implementing subclass decides how a new value reaches the views.
   */
  public abstract void setAttendanceDetails(AttendanceDetailsData attendanceDetails);

  /**
   * Returns whatever mAttendanceDetails currently holds, which is null if it has never been
   * assigned.
   */
  public AttendanceDetailsData getAttendanceDetails() {
    return mAttendanceDetails;
  }
}
