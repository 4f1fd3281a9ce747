/*
 * Binds one AttendanceDetailsData object and its two PunchBean members to an attendance-details
 * screen. It turns times, statuses, photos, illustration ids, the group name and the workday flag
 * into texts, colors, icons, tags and visibilities. A caller hands the data in through
 * setAttendanceDetails or setVariable. That call, a BR.all change on the data or on either punch
 * bean, or invalidateAll sets a low bit in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears both flag words under the object lock, rebuilds only the dirty groups, and uses
 * high bits in its local flag copies as markers that decide which conditional values must read
 * their inputs.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.attendance.http.data.AttendanceDetailsData;
import com.rentafen.workbench.module.attendance.http.data.PunchBean;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for the attendance-details layout. The view fields it writes to are handed to the
 * superclass constructor, and the bound data is read from the inherited mAttendanceDetails.
 */
public class ActivityAttendanceDetailsBindingImpl extends ActivityAttendanceDetailsBinding  {

    /**
     * Null means the layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that no expression writes to onto slots 15 to 27 of the bindings
        // array, so the superclass still gets them as fields. Slots 0 to 14 are the views that
        // executeBindings updates.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.calendar_fl, 15);
        sViewsWithIds.put(R.id.details_view, 16);
        sViewsWithIds.put(R.id.details_ll, 17);
        sViewsWithIds.put(R.id.date_tv, 18);
        sViewsWithIds.put(R.id.group_tv, 19);
        sViewsWithIds.put(R.id.line, 20);
        sViewsWithIds.put(R.id.shangban_ll, 21);
        sViewsWithIds.put(R.id.status_shangban_ll, 22);
        sViewsWithIds.put(R.id.xiaban_ll, 23);
        sViewsWithIds.put(R.id.xiaban_details_ll, 24);
        sViewsWithIds.put(R.id.no_net_view, 25);
        sViewsWithIds.put(R.id.noDataTitle, 26);
        sViewsWithIds.put(R.id.noNetButton, 27);
    }
    /**
     * Root ScrollView in slot 0. Only its tag is cleared, and no value is bound to it.
     */
    private final ScrollView mboundView0;

    public ActivityAttendanceDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 28 is the size of the bindings array, covering slots 0 through 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityAttendanceDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots: 0 for the details object, 1 for punchIn and 2
        // for punchOut, matching the cases in onFieldChange. The casts must follow the parameter
        // order of the superclass constructor, so reordering them mismatches view types and
        // fields.
        super(bindingComponent, root, 3
            , (FrameLayout) bindings[15]
            , (TextView) bindings[18]
            , (LinearLayout) bindings[17]
            , (RelativeLayout) bindings[16]
            , (TextView) bindings[1]
            , (TextView) bindings[19]
            , (View) bindings[20]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (LinearLayout) bindings[25]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[21]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (SimpleDraweeView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[22]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[24]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[23]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            , (SimpleDraweeView) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        // Clearing the tags removes the layout's binding markers from the bound views. It also
        // leaves checkOutAddressTv and fourthAddressTv with no tag until executeBindings stores
        // "1" or "2" on them.
        this.timeTv.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.checkInIcon.setTag(null);
        this.checkOutTimeTv.setTag(null);
        this.checkOutAddressTv.setTag(null);
        this.checkOutPhotoView.setTag(null);
        this.checkOutNameTv.setTag(null);
        this.checkOutStatusTv.setTag(null);
        this.extraTv.setTag(null);
        this.thirdIcon.setTag(null);
        this.fourthTimeTv.setTag(null);
        this.fourthAddressTv.setTag(null);
        this.fourthPhotoView.setTag(null);
        this.fourthNameTv.setTag(null);
        this.fourthStatusTv.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // Runs after the field initializers, so the all-ones initial flags are replaced with the
        // single 0x8 bit before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies inside every group mask (9, 0xb, 0xd and 0xf), so one pass
                // recomputes and rewrites every bound value.
                mDirtyFlags = 0x8L;
                // The second word only carries markers derived during a pass, so a full
                // invalidation has nothing to keep in it.
                mDirtyFlags2 = 0x0L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads both words under the same lock their writers use, so a flag set on another thread
        // is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags2 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any id other than BR.attendanceDetails leaves the state untouched and returns false. For
        // that id, a value of another type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.attendanceDetails == variableId) {
            setAttendanceDetails((AttendanceDetailsData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAttendanceDetails(AttendanceDetailsData AttendanceDetails) {
        // Slot 0 follows the new object, so its BR.all notifications reach onChangeData. Passing
        // null drops the listener on the previous object.
        updateRegistration(0, AttendanceDetails);
        this.mAttendanceDetails = AttendanceDetails;
        synchronized(this) {
            // Bit 0x1 belongs to the 9, 0xb and 0xd masks, so a new details object rebuilds the
            // group label, the punch-in views and the punch-out views.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable itself changed, separately from the
        // view rebind requested next.
        notifyPropertyChanged(BR.attendanceDetails);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration. Unknown slots report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeData((AttendanceDetailsData) object, fieldId);
            case 1 :
                return onChangePunchIn((PunchBean) object, fieldId);
            case 2 :
                return onChangePunchOut((PunchBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(AttendanceDetailsData Data, int fieldId) {
        // Only a whole-object notification (BR.all) marks the data dirty. A change reported with a
        // specific property id returns false and causes no rebind.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 appears only in the 0xb and 0xf masks, so a punch-in change rebuilds just the
     * punch-in values and views.
     */
    private boolean onChangePunchIn(PunchBean PunchIn, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 appears only in the 0xd and 0xf masks, so a punch-out change rebuilds just the
     * punch-out values and views.
     */
    private boolean onChangePunchOut(PunchBean PunchOut, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three stages. First it reads inputs per group under 0xd, 9 and 0xb. Next it does
     * follow-up reads gated by marker bits set on the local flag copies. Last it writes to the
     * views in the 9, 0xb and 0xd groups. A value left at its default (null, false or 0) belongs
     * to a clean group, and that group's writes are skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlags2;
        // Taking and clearing the flags in one locked step means a change that arrives during the
        // pass sets a fresh bit and triggers another pass, instead of being cleared with this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags2 = mDirtyFlags2;
            mDirtyFlags2 = 0;
        }
        // Reads the field once so every stage of this pass works on the same object, even if the
        // setter runs meanwhile.
        AttendanceDetailsData attendanceDetails = mAttendanceDetails;
        // Stays 0, which is View.VISIBLE. It is used only as the visible case at 932.
        int visibleValue = 0;
        String groupName;
        String punchInStatus;
        boolean punchInStatusLate;
        String punchOutStatus;
        String startTime;
        boolean punchOutStatusLate;
        boolean punchOutStatusNormal;
        int punchInPhotoVisibility;
        boolean punchOutTimeEmpty;
        String punchInIllustrationTag;
        boolean groupNameEmpty;
        boolean workday;
        boolean startTimeEmpty;
        boolean punchInTimeEmpty;
        String punchOutIllustrationText;
        int punchOutTimeVisibility;
        int punchOutPhotoVisibility;
        String punchOutIllustrationTag;
        int punchOutNameColor;
        Drawable punchOutIconDrawable;
        String punchInIllustrationText;
        int punchInNameColor;
        int punchInTimeVisibility;
        boolean endTimeEmpty;
        Drawable punchInIconDrawable;
        boolean punchInStatusNormal;
        String punchOutTime;
        String punchInTime;
        String endTime;
        PunchBean punchOut;
        PunchBean punchIn;
        String workdayFlag;
        // 0xf covers all four input bits. If none is set, the else branch at 480 defaults every
        // value.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8: the details object, the punch-out bean and full
            // invalidation.
            long punchOutDirty = dirtyFlags & 0xdL;
            if (punchOutDirty != 0) {
                if (attendanceDetails != null) {
                    endTime = attendanceDetails.getEndTime();
                    punchOut = attendanceDetails.getPunchOut();
                } else {
                    punchOut = null;
                    endTime = null;
                }
                // Registers whichever punchOut the details object returns now. A replaced bean is
                // then watched, and its BR.all changes set 0x4.
                updateRegistration(2, punchOut);
                // TextUtils.isEmpty is true for null or a zero-length string. When endTime is
                // present, marker 0x400000000000 gates the lazy punch-out time read at 565 and the
                // rest-day hiding at 776.
                endTimeEmpty = TextUtils.isEmpty(endTime);
                if (punchOutDirty != 0) {
                    if (endTimeEmpty) {
                        dirtyFlags |= 0x800000000000L;
                    } else {
                        dirtyFlags |= 0x400000000000L;
                    }
                }
                String punchOutPhoto;
                String punchOutIllustrationId;
                if (punchOut != null) {
                    punchOutPhoto = punchOut.getPunchPhoto();
                    punchOutStatus = punchOut.getStatus();
                    punchOutIllustrationId = punchOut.getIllustrationId();
                    punchOutTime = punchOut.getTime();
                } else {
                    punchOutPhoto = null;
                    punchOutStatus = null;
                    punchOutIllustrationId = null;
                    punchOutTime = null;
                }
                boolean punchOutPhotoEmpty = TextUtils.isEmpty(punchOutPhoto);
                boolean punchOutIllustrationIdEmpty = TextUtils.isEmpty(punchOutIllustrationId);
                punchOutTimeEmpty = TextUtils.isEmpty(punchOutTime);
                // Photo-presence markers, set on the local copy. The photo visibility below is
                // computed directly from punchOutPhotoEmpty.
                if ((dirtyFlags & 0xdL) != 0) {
                    dirtyFlags |= punchOutPhotoEmpty ? 34359738368L : 17179869184L;
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    long illustrationFlag;
                    if (punchOutIllustrationIdEmpty) {
                        // Records whether an illustration id exists, in both words.
                        dirtyFlags |= 0x800000000000000L;
                        illustrationFlag = 32L;
                    } else {
                        dirtyFlags |= 0x400000000000000L;
                        illustrationFlag = 16L;
                    }
                    dirtyFlags2 |= illustrationFlag;
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (punchOutTimeEmpty) {
                        // Picks one bit set by punch-out time presence. Bit 0x10000000000, set
                        // only when a time exists, gates the formatted time text at 895.
                        dirtyFlags = dirtyFlags | 0x800L | 0x20000000L | 0x2000000000L | 0x20000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400L | 0x10000000L | 0x1000000000L | 0x10000000000L;
                    }
                }
                // Statuses are compared as strings. "1" sets punchOutStatusNormal and "5" sets
                // punchOutStatusLate, while null or any other value leaves both false.
                if (punchOutStatus != null) {
                    punchOutStatusNormal = punchOutStatus.equals("1");
                    punchOutStatusLate = punchOutStatus.equals("5");
                } else {
                    punchOutStatusNormal = false;
                    punchOutStatusLate = false;
                }
                long punchOutStatusDirty = dirtyFlags & 0xdL;
                if (punchOutStatusDirty != 0) {
                    dirtyFlags2 |= punchOutStatusNormal ? 512L : 256L;
                }
                if (punchOutStatusDirty != 0) {
                    if (punchOutStatusLate) {
                        // 0x8000 means status "5". It lets the lazy workday read at 519 run, so
                        // the late-on-workday test at 633 has the flag.
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // 8 is View.GONE and 0 is View.VISIBLE. The punch-out photo view disappears when
                // there is no photo string.
                if (punchOutPhotoEmpty) {
                    punchOutPhotoVisibility = 8;
                } else {
                    punchOutPhotoVisibility = 0;
                }
                if (punchOutIllustrationIdEmpty) {
                    // One of two fixed labels is chosen by whether an illustration id exists. The
                    // paired tag, "2" with no id and "1" with an id, is stored on fourthAddressTv
                    // at 959.
                    punchOutIllustrationText = "\u60c5\u51b5\u8bf4\u660e";
                } else {
                    punchOutIllustrationText = "\u67e5\u770b\u8bf4\u660e";
                }
                if (punchOutIllustrationIdEmpty) {
                    punchOutIllustrationTag = "2";
                } else {
                    punchOutIllustrationTag = "1";
                }
                // Uses icon_page_xb_w when there is no punch-out time and icon_page_xb_y
                // otherwise. It is applied as the background of thirdIcon.
                punchOutIconDrawable = getDrawableFromResource(thirdIcon, punchOutTimeEmpty ? R.drawable.icon_page_xb_w : R.drawable.icon_page_xb_y);
                if (punchOutTimeEmpty) {
                    punchOutTimeVisibility = 8;
                } else {
                    punchOutTimeVisibility = 0;
                }
                // No punch-out time gives jkjH3GYColor and a recorded time gives jkjH1GYColor,
                // resolved through fourthNameTv's resources.
                punchOutNameColor = getColorFromResource(fourthNameTv, punchOutTimeEmpty ? R.color.jkjH3GYColor : R.color.jkjH1GYColor);
            } else {
                // The punch-out group is clean, so these defaults are never written: the 0xd
                // writes at 955 are skipped.
                punchOut = null;
                punchOutNameColor = 0;
                punchOutPhotoVisibility = 0;
                punchOutStatus = null;
                punchOutIconDrawable = null;
                punchOutTimeVisibility = 0;
                punchOutStatusNormal = false;
                punchOutStatusLate = false;
                endTimeEmpty = false;
                punchOutTime = null;
                endTime = null;
                punchOutIllustrationTag = null;
                punchOutTimeEmpty = false;
                punchOutIllustrationText = null;
            }
            // 9 is 0x1 and 0x8. The group name and workday flag come from the details object
            // alone, so bean changes don't recompute them.
            long workdayDirty = dirtyFlags & 9L;
            if (workdayDirty != 0) {
                if (attendanceDetails != null) {
                    groupName = attendanceDetails.getGroupName();
                    workdayFlag = attendanceDetails.getWorkdayFlag();
                } else {
                    workdayFlag = null;
                    groupName = null;
                }
                // In the second word, bit 4 means a group name exists and gates groupText at 627.
                // Bit 8 means it is empty.
                groupNameEmpty = TextUtils.isEmpty(groupName);
                if (workdayDirty != 0) {
                    dirtyFlags2 |= groupNameEmpty ? 8L : 4L;
                }
                if (workdayFlag != null) {
                    // Workday only when the flag is exactly "1"; null or any other value counts as
                    // non-workday. Markers 0x200000000000000 and second-word 0x800 gate the start
                    // and end label strings at 755 and 762.
                    workday = workdayFlag.equals("1");
                } else {
                    workday = false;
                }
                if (workdayDirty != 0) {
                    if (workday) {
                        dirtyFlags |= 0x200000000000000L;
                        dirtyFlags2 |= 0x800L;
                    } else {
                        dirtyFlags |= 0x100000000000000L;
                        dirtyFlags2 |= 0x400L;
                    }
                }
            } else {
                workdayFlag = null;
                workday = false;
                groupName = null;
                groupNameEmpty = false;
            }
            // 0xb is 0x1, 0x2 and 0x8: the details object, the punch-in bean and full
            // invalidation.
            long punchInDirty = dirtyFlags & 0xbL;
            if (punchInDirty != 0) {
                if (attendanceDetails != null) {
                    punchIn = attendanceDetails.getPunchIn();
                    startTime = attendanceDetails.getStartTime();
                } else {
                    punchIn = null;
                    startTime = null;
                }
                // Same re-registration as for punchOut, in slot 1, so a replaced punch-in bean is
                // watched.
                updateRegistration(1, punchIn);
                String punchInIllustrationId;
                String punchInPhoto;
                if (punchIn != null) {
                    punchInIllustrationId = punchIn.getIllustrationId();
                    punchInTime = punchIn.getTime();
                    punchInStatus = punchIn.getStatus();
                    punchInPhoto = punchIn.getPunchPhoto();
                } else {
                    punchInStatus = null;
                    punchInIllustrationId = null;
                    punchInTime = null;
                    punchInPhoto = null;
                }
                // Second-word bit 1 means a start time exists. It gates the lazy reads at 536 and
                // the rest-day check at 833.
                startTimeEmpty = TextUtils.isEmpty(startTime);
                if (punchInDirty != 0) {
                    if (startTimeEmpty) {
                        dirtyFlags2 |= 2L;
                    } else {
                        dirtyFlags2 |= 1L;
                    }
                }
                if ((dirtyFlags & 9L) != 0) {
                    dirtyFlags2 |= startTimeEmpty ? 8192L : 4096L;
                }
                // Same null-or-empty test as for punch-out. These three results drive the
                // illustration, time and photo branches below.
                boolean punchInIllustrationIdEmpty = TextUtils.isEmpty(punchInIllustrationId);
                punchInTimeEmpty = TextUtils.isEmpty(punchInTime);
                boolean punchInPhotoEmpty = TextUtils.isEmpty(punchInPhoto);
                if (punchInDirty != 0) {
                    long illustrationFlag;
                    if (punchInIllustrationIdEmpty) {
                        dirtyFlags |= 0x200000L;
                        illustrationFlag = 128L;
                    } else {
                        dirtyFlags |= 0x100000L;
                        illustrationFlag = 64L;
                    }
                    dirtyFlags2 |= illustrationFlag;
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    long timeFlags;
                    long highFlag;
                    if (punchInTimeEmpty) {
                        // Picks the bit set by punch-in time presence. Bit 0x40000000000 gates the
                        // formatted time at 889. The high flag is bit 63 (Long.MIN_VALUE) when the
                        // time is empty and bit 62 when it is present.
                        timeFlags = dirtyFlags | 0x80000L | 0x2000000L | 0x80000000000L;
                        highFlag = Long.MIN_VALUE;
                    } else {
                        timeFlags = dirtyFlags | 0x40000L | 0x1000000L | 0x40000000000L;
                        highFlag = 4611686018427387904L;
                    }
                    dirtyFlags = timeFlags | highFlag;
                }
                long punchInStatusDirty = dirtyFlags & 0xbL;
                if (punchInStatusDirty != 0) {
                    dirtyFlags2 |= punchInPhotoEmpty ? 131072L : 65536L;
                }
                // Same string rule as for punch-out: "5" sets the late flag, "1" sets the normal
                // flag, and null sets neither.
                if (punchInStatus != null) {
                    punchInStatusLate = punchInStatus.equals("5");
                    punchInStatusNormal = punchInStatus.equals("1");
                } else {
                    punchInStatusLate = false;
                    punchInStatusNormal = false;
                }
                if (punchInStatusDirty != 0) {
                    // 0x8000000000000 marks status "5" and is part of the 515 mask, so the workday
                    // flag gets re-read.
                    dirtyFlags |= punchInStatusLate ? 2251799813685248L : 1125899906842624L;
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    dirtyFlags |= punchInStatusNormal ? 35184372088832L : 17592186044416L;
                }
                // Same label and tag rule as punch-out, for checkOutAddressTv.
                punchInIllustrationText = punchInIllustrationIdEmpty ? "\u60c5\u51b5\u8bf4\u660e" : "\u67e5\u770b\u8bf4\u660e";
                punchInIllustrationTag = punchInIllustrationIdEmpty ? "2" : "1";
                punchInTimeVisibility = punchInTimeEmpty ? 8 : 0;
                // icon_page_sb_w for no punch-in time and icon_page_sb_y otherwise, set as the
                // background of checkInIcon.
                punchInIconDrawable = getDrawableFromResource(checkInIcon, punchInTimeEmpty ? R.drawable.icon_page_sb_w : R.drawable.icon_page_sb_y);
                if (punchInTimeEmpty) {
                    // Resolved through checkOutNameTv, the view that shows the punch-in time text.
                    punchInNameColor = getColorFromResource(checkOutNameTv, R.color.jkjH3GYColor);
                } else {
                    punchInNameColor = getColorFromResource(checkOutNameTv, R.color.jkjH1GYColor);
                }
                punchInPhotoVisibility = punchInPhotoEmpty ? 8 : 0;
            } else {
                punchInStatus = null;
                punchInStatusLate = false;
                startTime = null;
                punchInPhotoVisibility = 0;
                punchInIllustrationTag = null;
                punchInTime = null;
                punchIn = null;
                startTimeEmpty = false;
                punchInTimeEmpty = false;
                punchInIllustrationText = null;
                punchInNameColor = 0;
                punchInTimeVisibility = 0;
                punchInStatusNormal = false;
                punchInIconDrawable = null;
            }
        } else {
            // Nothing is dirty. Every write block at 937, 943 and 955 needs one of the four low
            // bits, so none of these defaults reaches a view.
            groupName = null;
            punchInStatus = null;
            punchInStatusLate = false;
            punchOutStatus = null;
            endTime = null;
            startTime = null;
            punchInStatusNormal = false;
            punchOutStatusLate = false;
            endTimeEmpty = false;
            punchInIconDrawable = null;
            punchOutStatusNormal = false;
            punchOutTime = null;
            punchInPhotoVisibility = 0;
            punchOutTimeEmpty = false;
            punchInIllustrationTag = null;
            punchOut = null;
            groupNameEmpty = false;
            workdayFlag = null;
            workday = false;
            punchInTime = null;
            punchIn = null;
            startTimeEmpty = false;
            punchInTimeEmpty = false;
            punchOutIllustrationText = null;
            punchOutTimeVisibility = 0;
            punchOutPhotoVisibility = 0;
            punchOutIllustrationTag = null;
            punchOutNameColor = 0;
            punchOutIconDrawable = null;
            punchInIllustrationText = null;
            punchInNameColor = 0;
            punchInTimeVisibility = 0;
        }
        boolean punchInTimeNotEmpty;
        boolean punchOutTimeNotEmpty;
        // Second stage, entered if either punch is late ("5"), endTime is present, or startTime is
        // present (second-word bit 1). It refills only the inputs the later decisions need.
        if ((dirtyFlags & 0x8400000008000L) == 0 && (dirtyFlags2 & 1L) == 0) {
            punchInTimeNotEmpty = false;
            punchOutTimeNotEmpty = false;
        } else {
            // Re-reads the workday flag for a late punch and sets the same markers as at 361.
            // These bits are already set when group 9 is dirty.
            if ((dirtyFlags & 0x8000000008000L) != 0) {
                if (attendanceDetails != null) {
                    workdayFlag = attendanceDetails.getWorkdayFlag();
                }
                if (workdayFlag != null) {
                    workday = workdayFlag.equals("1");
                }
                if ((dirtyFlags & 9L) != 0) {
                    if (workday) {
                        dirtyFlags |= 0x200000000000000L;
                        dirtyFlags2 |= 0x800L;
                    } else {
                        dirtyFlags |= 0x100000000000000L;
                        dirtyFlags2 |= 0x400L;
                    }
                }
            }
            // With a start time present, the punch-in time is re-read to get punchInTimeNotEmpty.
            // For example, startTime "09:00" with any non-empty punch time sets second-word
            // 0x8000, which lets the rest-day read at 677 run.
            long startTimeSetFlag = dirtyFlags2 & 1L;
            if (startTimeSetFlag != 0) {
                if (attendanceDetails != null) {
                    punchIn = attendanceDetails.getPunchIn();
                }
                updateRegistration(1, punchIn);
                if (punchIn != null) {
                    punchInTime = punchIn.getTime();
                }
                punchInTimeEmpty = TextUtils.isEmpty(punchInTime);
                if ((dirtyFlags & 0xbL) != 0) {
                    long timeFlags;
                    long highFlag;
                    if (punchInTimeEmpty) {
                        timeFlags = dirtyFlags | 0x80000L | 0x2000000L | 0x80000000000L;
                        highFlag = Long.MIN_VALUE;
                    } else {
                        timeFlags = dirtyFlags | 0x40000L | 0x1000000L | 0x40000000000L;
                        highFlag = 4611686018427387904L;
                    }
                    dirtyFlags = timeFlags | highFlag;
                }
                punchInTimeNotEmpty = !punchInTimeEmpty;
                if (startTimeSetFlag != 0) {
                    dirtyFlags2 |= punchInTimeNotEmpty ? 32768L : 16384L;
                }
            } else {
                punchInTimeNotEmpty = false;
            }
            // With an end time present, the punch-out time is re-read. A non-empty time sets 0x80
            // (128), which enables the rest-day read at 677 and lets hideEndTimeText take restDay
            // at 777.
            if ((dirtyFlags & 0x400000000000L) != 0) {
                punchOut = attendanceDetails != null ? attendanceDetails.getPunchOut() : punchOut;
                updateRegistration(2, punchOut);
                if (punchOut != null) {
                    punchOutTime = punchOut.getTime();
                }
                punchOutTimeEmpty = TextUtils.isEmpty(punchOutTime);
                if ((dirtyFlags & 0xdL) != 0) {
                    long timeFlags;
                    long highFlag;
                    if (punchOutTimeEmpty) {
                        timeFlags = dirtyFlags | 0x800L | 0x20000000L | 0x2000000000L;
                        highFlag = 2199023255552L;
                    } else {
                        timeFlags = dirtyFlags | 0x400L | 0x10000000L | 0x1000000000L;
                        highFlag = 1099511627776L;
                    }
                    dirtyFlags = timeFlags | highFlag;
                }
                punchOutTimeNotEmpty = !punchOutTimeEmpty;
                if ((dirtyFlags & 0x400000000000L) != 0) {
                    dirtyFlags |= punchOutTimeNotEmpty ? 128L : 64L;
                }
            } else {
                punchOutTimeNotEmpty = false;
            }
        }
        // Runs only when the punch-out status is not "1". For example, status "4" makes
        // punchOutStatusNotFour false and sets 0x1000000000000000, and
        // punchOutIllustrationNotNeeded then stays false at 827.
        long punchOutStatusFlag = dirtyFlags2 & 0x100L;
        boolean punchOutStatusNotFour;
        if (punchOutStatusFlag != 0) {
            punchOutStatusNotFour = !(punchOutStatus != null ? punchOutStatus.equals("4") : false);
            if (punchOutStatusFlag != 0) {
                dirtyFlags |= punchOutStatusNotFour ? 2305843009213693952L : 1152921504606846976L;
            }
        } else {
            punchOutStatusNotFour = false;
        }
        // Punch-in counterpart. A status other than "1" or "4" sets 0x20000, which triggers the
        // punch-in time re-read at 692.
        long punchInStatusFlag = dirtyFlags & 0x100000000000L;
        boolean punchInStatusNotFour;
        if (punchInStatusFlag != 0) {
            punchInStatusNotFour = !(punchInStatus != null ? punchInStatus.equals("4") : false);
            if (punchInStatusFlag != 0) {
                dirtyFlags |= punchInStatusNotFour ? 131072L : 65536L;
            }
        } else {
            punchInStatusNotFour = false;
        }
        // True when startTime or endTime is empty. Bit 4096 (0x1000), set only when both are
        // present, gates the work-time range at 769.
        long workTimeDirty = dirtyFlags & 9L;
        boolean workTimeMissing;
        if (workTimeDirty != 0) {
            if (startTimeEmpty) {
                workTimeMissing = true;
            } else {
                workTimeMissing = endTimeEmpty;
            }
            if (workTimeDirty != 0) {
                dirtyFlags |= workTimeMissing ? 8192L : 4096L;
            }
        } else {
            workTimeMissing = false;
        }
        String groupText;
        // The group label is the name plus a trailing space. At 660 it is replaced by a fixed text
        // plus a space when the name is empty, and dropped to null when group 9 is clean.
        if ((dirtyFlags2 & 4L) != 0) {
            groupText = groupName + " ";
        } else {
            groupText = null;
        }
        // Late on a workday means status "5" and workday flag "1" together. The 0x8000000000
        // marker lets the punch-out address read at 723 run.
        long punchOutLateDirty = dirtyFlags & 0xdL;
        boolean punchOutLateOnWorkday;
        if (punchOutLateDirty != 0) {
            if (punchOutStatusLate) {
                punchOutLateOnWorkday = workday;
            } else {
                punchOutLateOnWorkday = false;
            }
            if (punchOutLateDirty != 0) {
                dirtyFlags |= punchOutLateOnWorkday ? 549755813888L : 274877906944L;
            }
        } else {
            punchOutLateOnWorkday = false;
        }
        // Punch-in counterpart. The 0x80000000000000 marker lets the punch-in address read at 710
        // run.
        long punchInLateDirty = dirtyFlags & 0xbL;
        boolean punchInLateOnWorkday;
        if (punchInLateDirty != 0) {
            if (punchInStatusLate) {
                punchInLateOnWorkday = workday;
            } else {
                punchInLateOnWorkday = false;
            }
            if (punchInLateDirty != 0) {
                dirtyFlags |= punchInLateOnWorkday ? 36028797018963968L : 18014398509481984L;
            }
        } else {
            punchInLateOnWorkday = false;
        }
        if ((dirtyFlags & 9L) != 0) {
            if (groupNameEmpty) {
                groupText = "\u65e0 ";
            }
        } else {
            groupText = null;
        }
        boolean punchInAddressNotEmpty;
        boolean hidePunchOutIllustration;
        boolean punchOutAddressNotEmpty;
        boolean restDay;
        if ((dirtyFlags & 0x2080008000020080L) == 0 && (dirtyFlags2 & 0x8000L) == 0) {
            punchOutAddressNotEmpty = false;
            hidePunchOutIllustration = true;
            punchInAddressNotEmpty = false;
            restDay = false;
        } else {
            // restDay is true only for workday flag "2", and it is read here only when a punch
            // time exists. Otherwise it stays false until 882.
            if ((dirtyFlags & 0x80L) != 0 || (dirtyFlags2 & 0x8000L) != 0) {
                if (attendanceDetails != null) {
                    workdayFlag = attendanceDetails.getWorkdayFlag();
                }
                if (workdayFlag != null) {
                    restDay = workdayFlag.equals("2");
                } else {
                    restDay = false;
                }
            } else {
                restDay = false;
            }
            // Takes punchIn from the details object again, or the earlier local when the object is
            // null, and re-registers slot 1 before using it.
            if ((dirtyFlags & 0x80000000020000L) != 0) {
                PunchBean punchInBean = attendanceDetails != null ? attendanceDetails.getPunchIn() : punchIn;
                updateRegistration(1, punchInBean);
                if ((dirtyFlags & 0x20000L) != 0) {
                    if (punchInBean != null) {
                        punchInTime = punchInBean.getTime();
                    }
                    punchInTimeEmpty = TextUtils.isEmpty(punchInTime);
                    if ((dirtyFlags & 0xbL) != 0) {
                        long timeFlags;
                        long highFlag;
                        if (punchInTimeEmpty) {
                            timeFlags = dirtyFlags | 0x80000L | 0x2000000L | 0x80000000000L;
                            highFlag = Long.MIN_VALUE;
                        } else {
                            timeFlags = dirtyFlags | 0x40000L | 0x1000000L | 0x40000000000L;
                            highFlag = 4611686018427387904L;
                        }
                        dirtyFlags = timeFlags | highFlag;
                    }
                }
                if ((dirtyFlags & 0x80000000000000L) != 0) {
                    punchInAddressNotEmpty = !TextUtils.isEmpty(punchInBean != null ? punchInBean.getAddress() : null);
                } else {
                    punchInAddressNotEmpty = false;
                }
            } else {
                punchInAddressNotEmpty = false;
            }
            // Punch-out counterpart. It fetches the bean for the address test (late on workday) or
            // the time re-read (status not "4").
            if ((dirtyFlags & 0x2000008000000000L) != 0) {
                if (attendanceDetails != null) {
                    punchOut = attendanceDetails.getPunchOut();
                }
                updateRegistration(2, punchOut);
                if ((dirtyFlags & 0x8000000000L) != 0) {
                    boolean punchOutAddressEmpty = TextUtils.isEmpty(punchOut != null ? punchOut.getAddress() : null);
                    hidePunchOutIllustration = true;
                    punchOutAddressNotEmpty = !punchOutAddressEmpty;
                } else {
                    hidePunchOutIllustration = true;
                    punchOutAddressNotEmpty = false;
                }
                if ((dirtyFlags & 0x2000000000000000L) != 0) {
                    if (punchOut != null) {
                        punchOutTime = punchOut.getTime();
                    }
                    punchOutTimeEmpty = TextUtils.isEmpty(punchOutTime);
                    if ((dirtyFlags & 0xdL) != 0) {
                        long timeFlags;
                        long highFlag;
                        if (punchOutTimeEmpty) {
                            timeFlags = dirtyFlags | 0x800L | 0x20000000L | 0x2000000000L;
                            highFlag = 2199023255552L;
                        } else {
                            timeFlags = dirtyFlags | 0x400L | 0x10000000L | 0x1000000000L;
                            highFlag = 1099511627776L;
                        }
                        dirtyFlags = timeFlags | highFlag;
                    }
                }
            } else {
                hidePunchOutIllustration = true;
                punchOutAddressNotEmpty = false;
            }
        }
        // Built only for workdays (second-word 0x800), as a fixed prefix, startTime and a fixed
        // suffix. When startTime is empty, the label view is hidden by 844.
        String startTimeText;
        if ((dirtyFlags2 & 0x800L) != 0) {
            String startTimePrefix = "\uff08\u4e0a\u73ed\u65f6\u95f4" + startTime;
            startTimeText = startTimePrefix + "\uff09";
        } else {
            startTimeText = null;
        }
        String endTimeText;
        // End-time label, built the same way and gated by the workday marker 0x200000000000000.
        if ((dirtyFlags & 0x200000000000000L) != 0) {
            String endTimePrefix = "\uff08\u4e0b\u73ed\u65f6\u95f4" + endTime;
            endTimeText = endTimePrefix + "\uff09";
        } else {
            endTimeText = null;
        }
        String workTimeRange;
        if ((dirtyFlags & 0x1000L) != 0) {
            String workTimeStart = startTime + "-";
            workTimeRange = workTimeStart + endTime;
        } else {
            workTimeRange = null;
        }
        boolean hideEndTimeText;
        if ((dirtyFlags & 0x400000000000L) != 0) {
            hideEndTimeText = punchOutTimeNotEmpty ? restDay : false;
        } else {
            hideEndTimeText = false;
        }
        String startTimeLabel;
        String workTimeRangeText;
        // On a non-workday, both status labels get the same fixed text. On a workday, they keep
        // the strings from 755 and 762.
        if ((dirtyFlags & 9L) != 0) {
            workTimeRangeText = workTimeMissing ? "" : workTimeRange;
            if (!workday) {
                endTimeText = "\uff08\u4f11\u606f\u65e5\uff09";
            }
            startTimeLabel = workday ? startTimeText : "\uff08\u4f11\u606f\u65e5\uff09";
        } else {
            endTimeText = null;
            startTimeLabel = null;
            workTimeRangeText = null;
        }
        boolean punchInIllustrationNotNeeded;
        if ((dirtyFlags & 0x100000000000L) != 0 && punchInStatusNotFour) {
            punchInIllustrationNotNeeded = punchInTimeEmpty;
        } else {
            punchInIllustrationNotNeeded = false;
        }
        long punchOutAddressDirty = dirtyFlags & 0xdL;
        int punchOutAddressColor;
        if (punchOutAddressDirty != 0) {
            // The address color turns red only when the punch is late on a workday and has an
            // address. For example, status "5", flag "1" and a non-empty address give jkjRDColor
            // on fourthTimeTv; otherwise it is jkjH3GYColor.
            if (!punchOutLateOnWorkday) {
                punchOutAddressNotEmpty = false;
            }
            if (punchOutAddressDirty != 0) {
                dirtyFlags |= punchOutAddressNotEmpty ? 8589934592L : 4294967296L;
            }
            punchOutAddressColor = getColorFromResource(fourthTimeTv, punchOutAddressNotEmpty ? R.color.jkjRDColor : R.color.jkjH3GYColor);
        } else {
            punchOutAddressColor = 0;
        }
        long punchInAddressDirty = dirtyFlags & 0xbL;
        int punchInAddressColor;
        if (punchInAddressDirty != 0) {
            // Same rule for the punch-in side, coloring checkOutTimeTv.
            if (!punchInLateOnWorkday) {
                punchInAddressNotEmpty = false;
            }
            if (punchInAddressDirty != 0) {
                dirtyFlags |= punchInAddressNotEmpty ? 562949953421312L : 281474976710656L;
            }
            punchInAddressColor = getColorFromResource(checkOutTimeTv, punchInAddressNotEmpty ? R.color.jkjRDColor : R.color.jkjH3GYColor);
        } else {
            punchInAddressColor = 0;
        }
        boolean punchOutIllustrationNotNeeded;
        // Punch-out counterpart of 795. A missing time makes the link unneeded unless the status
        // is "1" or "4", and 868 makes it unneeded for "1".
        if (punchOutStatusFlag != 0 && punchOutStatusNotFour) {
            punchOutIllustrationNotNeeded = punchOutTimeEmpty;
        } else {
            punchOutIllustrationNotNeeded = false;
        }
        boolean hideStartTimeText;
        if ((dirtyFlags2 & 1L) != 0 && punchInTimeNotEmpty) {
            hideStartTimeText = restDay;
        } else {
            hideStartTimeText = false;
        }
        long startTimeLabelDirty = dirtyFlags & 0xbL;
        int startTimeLabelVisibility;
        if (startTimeLabelDirty != 0) {
            if (punchInStatusNormal) {
                punchInIllustrationNotNeeded = true;
            }
            if (startTimeEmpty) {
                hideStartTimeText = true;
            }
            if (startTimeLabelDirty != 0) {
                dirtyFlags |= punchInIllustrationNotNeeded ? 2147483648L : 1073741824L;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                dirtyFlags |= hideStartTimeText ? 8388608L : 4194304L;
            }
            // Applied to checkOutStatusTv at 953.
            if (hideStartTimeText) {
                startTimeLabelVisibility = 8;
            } else {
                startTimeLabelVisibility = 0;
            }
        } else {
            punchInIllustrationNotNeeded = false;
            startTimeLabelVisibility = 0;
        }
        // End-label counterpart, whose visibility goes to fourthStatusTv at 965.
        long endTimeLabelDirty = dirtyFlags & 0xdL;
        int endTimeLabelVisibility;
        if (endTimeLabelDirty != 0) {
            if (endTimeEmpty) {
                hideEndTimeText = true;
            }
            if (punchOutStatusNormal) {
                punchOutIllustrationNotNeeded = true;
            }
            if (endTimeLabelDirty != 0) {
                dirtyFlags |= hideEndTimeText ? 134217728L : 67108864L;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= punchOutIllustrationNotNeeded ? 9007199254740992L : 4503599627370496L;
            }
            endTimeLabelVisibility = hideEndTimeText ? 8 : 0;
        } else {
            endTimeLabelVisibility = 0;
            punchOutIllustrationNotNeeded = false;
        }
        // 0x40000000 (punch-in link needed) or 0x10000000000000 (punch-out link needed) re-reads
        // restDay. The visibility choices at 907 and 927 then see the real flag even when 677 did
        // not run.
        if ((0x10000040000000L & dirtyFlags) != 0) {
            String currentWorkdayFlag = attendanceDetails != null ? attendanceDetails.getWorkdayFlag() : workdayFlag;
            if (currentWorkdayFlag != null) {
                restDay = currentWorkdayFlag.equals("2");
            }
        }
        String punchInTimeText;
        // A fixed prefix followed by HouseConstantUtil.formatTimestamp(punchInTime, "HH:mm"). It
        // is built only when a punch-in time exists; 909 substitutes a fixed text when none does.
        if ((0x40000000000L & dirtyFlags) != 0) {
            punchInTimeText = "\u6253\u5361\u65f6\u95f4" + HouseConstantUtil.formatTimestamp(punchInTime, "HH:mm");
        } else {
            punchInTimeText = null;
        }
        String punchOutTimeText;
        if ((0x10000000000L & dirtyFlags) != 0) {
            punchOutTimeText = "\u6253\u5361\u65f6\u95f4" + HouseConstantUtil.formatTimestamp(punchOutTime, "HH:mm");
        } else {
            punchOutTimeText = null;
        }
        // The punch-in link hides when it is not needed or on a rest day. For example, status "5",
        // a recorded time and flag "2" give not-needed false and restDay true, so it is GONE.
        long punchInIllustrationDirty = dirtyFlags & 0xbL;
        int punchInIllustrationVisibility;
        if (punchInIllustrationDirty != 0) {
            boolean hidePunchInIllustration;
            if (punchInIllustrationNotNeeded) {
                hidePunchInIllustration = true;
            } else {
                hidePunchInIllustration = restDay;
            }
            if (punchInTimeEmpty) {
                punchInTimeText = "\u672a\u6253\u5361";
            }
            if (punchInIllustrationDirty != 0) {
                dirtyFlags |= hidePunchInIllustration ? 512L : 256L;
            }
            punchInIllustrationVisibility = hidePunchInIllustration ? 8 : 0;
        } else {
            punchInIllustrationVisibility = 0;
            punchInTimeText = null;
        }
        // Punch-out counterpart. 927 only lets restDay decide when the link is still needed;
        // otherwise hidePunchOutIllustration keeps its earlier true.
        long punchOutIllustrationDirty = dirtyFlags & 0xdL;
        int punchOutIllustrationVisibility;
        if (punchOutIllustrationDirty != 0) {
            if (punchOutTimeEmpty) {
                punchOutTimeText = "\u672a\u6253\u5361";
            }
            if (!punchOutIllustrationNotNeeded) {
                hidePunchOutIllustration = restDay;
            }
            if (punchOutIllustrationDirty != 0) {
                dirtyFlags |= hidePunchOutIllustration ? 32L : 16L;
            }
            punchOutIllustrationVisibility = hidePunchOutIllustration ? 8 : visibleValue;
        } else {
            punchOutIllustrationVisibility = 0;
            punchOutTimeText = null;
        }
        // Group-9 texts: the group label in timeTv, the start label in checkOutStatusTv, the
        // work-time range in extraTv and the end label in fourthStatusTv.
        if ((dirtyFlags & 9L) != 0) {
            TextViewBindingAdapter.setText(this.timeTv, groupText);
            TextViewBindingAdapter.setText(this.checkOutStatusTv, startTimeLabel);
            TextViewBindingAdapter.setText(this.extraTv, workTimeRangeText);
            TextViewBindingAdapter.setText(this.fourthStatusTv, endTimeText);
        }
        // The checkInIcon and checkOut views receive the punch-in values. checkOutTimeTv takes the
        // address color with the time visibility, and checkOutNameTv the time text with its color.
        if ((dirtyFlags & 0xbL) != 0) {
            ViewBindingAdapter.setBackground(this.checkInIcon, punchInIconDrawable);
            this.checkOutTimeTv.setTextColor(punchInAddressColor);
            this.checkOutTimeTv.setVisibility(punchInTimeVisibility);
            this.checkOutAddressTv.setTag(punchInIllustrationTag);
            TextViewBindingAdapter.setText(this.checkOutAddressTv, punchInIllustrationText);
            this.checkOutAddressTv.setVisibility(punchInIllustrationVisibility);
            this.checkOutPhotoView.setVisibility(punchInPhotoVisibility);
            TextViewBindingAdapter.setText(this.checkOutNameTv, punchInTimeText);
            this.checkOutNameTv.setTextColor(punchInNameColor);
            this.checkOutStatusTv.setVisibility(startTimeLabelVisibility);
        }
        // thirdIcon and the fourth views receive the punch-out values, laid out the same way as
        // the punch-in block.
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapter.setBackground(this.thirdIcon, punchOutIconDrawable);
            this.fourthTimeTv.setTextColor(punchOutAddressColor);
            this.fourthTimeTv.setVisibility(punchOutTimeVisibility);
            this.fourthAddressTv.setTag(punchOutIllustrationTag);
            TextViewBindingAdapter.setText(this.fourthAddressTv, punchOutIllustrationText);
            this.fourthAddressTv.setVisibility(punchOutIllustrationVisibility);
            this.fourthPhotoView.setVisibility(punchOutPhotoVisibility);
            TextViewBindingAdapter.setText(this.fourthNameTv, punchOutTimeText);
            this.fourthNameTv.setTextColor(punchOutNameColor);
            this.fourthStatusTv.setVisibility(endTimeLabelVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both words start all ones, but the constructor's invalidateAll replaces them before any
     * pass. Outside executeBindings, mDirtyFlags only ever gains bits 0x1 to 0x8 and mDirtyFlags2
     * is only ever zeroed. All writes to both words happen inside synchronized(this).
     */
    private  long mDirtyFlags2 = 0xffffffffffffffffL;
}
