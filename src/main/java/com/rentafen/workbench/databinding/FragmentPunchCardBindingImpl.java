/*
 * Binds one PunchCardDetailsData and the two PunchBean objects it holds (punch-in and punch-out)
 * to the views of a punch-card screen. The screen shows the date and clock, the group name, the
 * scheduled start and end times, and for each punch an icon, a time line, an illustration label
 * and a location line. The setter and the three field-change handlers only set bits and request a
 * rebind; executeBindings later snapshots those bits and does all the work. Low bits 0x1
 * (details), 0x2 (punch-in), 0x4 (punch-out) and 0x8 (invalidate all) choose which of three view
 * groups are refreshed, and higher bits record which side each condition took so dependent values
 * are computed only when needed. Listeners sit on three observed slots: 0 for the details, 1 and 2
 * for the nested beans, which executeBindings re-points whenever it reads them.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.attendance.http.data.PunchBean;
import com.rentafen.workbench.module.attendance.http.data.PunchCardDetailsData;

public class FragmentPunchCardBindingImpl extends FragmentPunchCardBinding {

    /**
     * No included layouts, so mapBindings finds only the views of this layout itself.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps ids of views that carry no binding expression to slots 16 to 27 of the bindings array;
     * slots 0 to 15 are views found through their layout tags, which the constructor clears
     * afterwards.
     */
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.kqz_label, 16);
        viewIdMap.put(R.id.line, 17);
        viewIdMap.put(R.id.shangban_ll, 18);
        viewIdMap.put(R.id.status_shangban_ll, 19);
        viewIdMap.put(R.id.xiaban_ll, 20);
        viewIdMap.put(R.id.xiaban_details_ll, 21);
        viewIdMap.put(R.id.addPic_relativeLayout, 22);
        viewIdMap.put(R.id.photo_frameLayout, 23);
        viewIdMap.put(R.id.punch_rl, 24);
        viewIdMap.put(R.id.punch_iv, 25);
        viewIdMap.put(R.id.location_tv, 26);
        viewIdMap.put(R.id.relocation_tv, 27);
    }

    // bit sets of pending rebinds
    private long mDirtyFlags = -1L;
    /**
     * Second word of branch flags; after construction it is only reset to zero here and in
     * executeBindings, and read by hasPendingBindings, while the derived bits live in a local copy
     * during a pass.
     */
    private long mDirtyFlags_1 = -1L;

    /**
     * Finds the 28 views of the inflated root, filling slots from layout tags and from viewIdMap,
     * and hands the array to the private constructor.
     */
    public FragmentPunchCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, includedLayouts, viewIdMap));
    }

    /**
     * The 3 given to the superclass is the number of observed-object slots used by
     * updateRegistration and onFieldChange (0 details, 1 punch-in, 2 punch-out). Each cast relies
     * on its slot holding the view type named here.
     */
    private FragmentPunchCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (android.widget.RelativeLayout) bindings[22]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[17]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[26]
                , (android.widget.FrameLayout) bindings[23]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.RelativeLayout) bindings[24]
                , (android.widget.TextView) bindings[14]
                , (android.support.v4.widget.SwipeRefreshLayout) bindings[0]
                , (android.widget.TextView) bindings[27]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
        );
        // Clears the tags of the bound views now that mapBindings has located them through those
        // tags.
        this.noticeText.setTag(null);
        this.titleText.setTag(null);
        this.nameText.setTag(null);
        this.locationText.setTag(null);
        this.refreshLayout.setTag(null);
        this.statusIcon.setTag(null);
        this.morningTimeText.setTag(null);
        this.morningStatusText.setTag(null);
        this.eveningTimeText.setTag(null);
        this.eveningStatusText.setTag(null);
        this.timeText.setTag(null);
        this.extraIcon.setTag(null);
        this.footerTitleText.setTag(null);
        this.footerValueText.setTag(null);
        this.footerRemarkText.setTag(null);
        this.footerTimeText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view group even if
        // setPunchCardDetails is never called; with a null variable the views receive the null or
        // default values.
        invalidateAll();
    }

    /**
     * Bit 0x8 belongs to every mask executeBindings tests (0xb, 0xd, 9 and 0xf), so it alone
     * forces all three view groups to be recomputed; the second word starts from zero because its
     * bits are derived during the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
            mDirtyFlags_1 = 0x0L;
        }
        requestRebind();
    }

    /**
     * True while either word has any bit set, that is between a setter or field change and the
     * next executeBindings, which zeroes both.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0 || mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.punchCardDetails; any other id returns false without touching state, telling
     * the caller the variable does not belong to this layout. A value of another type for that id
     * fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.punchCardDetails == variableId) {
            setPunchCardDetails((com.rentafen.workbench.module.attendance.http.data.PunchCardDetailsData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Moves the slot-0 listener from the previous details object to the new one before storing it,
     * so later BR.all notifications from the new object reach onChangePunchCardDetails. Bit 0x1 is
     * in masks 0xb, 0xd and 9, so a new details object refreshes all three view groups; the nested
     * beans are re-registered when executeBindings reads them.
     */
    @Override
    public void setPunchCardDetails(com.rentafen.workbench.module.attendance.http.data.PunchCardDetailsData PunchCardDetails) {
        updateRegistration(0, PunchCardDetails);
        this.punchCardDetails = PunchCardDetails;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding, then schedules the rebind that consumes the bit.
        notifyPropertyChanged(BR.punchCardDetails);
        super.requestRebind();
    }

    /**
     * Dispatches by observed slot: 0 is the details, 1 the punch-in bean, 2 the punch-out bean.
     * Returning true tells the framework a rebind is needed; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePunchCardDetails((com.rentafen.workbench.module.attendance.http.data.PunchCardDetailsData) object, fieldId);
            case 1:
                return onChangePunchCardDetailsPunchIn((com.rentafen.workbench.module.attendance.http.data.PunchBean) object, fieldId);
            case 2:
                return onChangePunchCardDetailsPunchOut((com.rentafen.workbench.module.attendance.http.data.PunchBean) object, fieldId);
        }
        return false;
    }

    /**
     * Reacts only to BR.all, a change reported for the whole object; a notification for a single
     * property returns false and causes no rebind. Bit 0x1 refreshes every view group.
     */
    private boolean onChangePunchCardDetails(com.rentafen.workbench.module.attendance.http.data.PunchCardDetailsData PunchCardDetails, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for the punch-in bean; bit 0x2 is covered by masks 0xb and 0xf but not 0xd or 9,
     * so only the punch-in views are rewritten.
     */
    private boolean onChangePunchCardDetailsPunchIn(com.rentafen.workbench.module.attendance.http.data.PunchBean PunchCardDetailsPunchIn, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 is covered by 0xd and 0xf only, so a punch-out change rewrites just the punch-out
     * views.
     */
    private boolean onChangePunchCardDetailsPunchOut(com.rentafen.workbench.module.attendance.http.data.PunchBean PunchCardDetailsPunchOut, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three phases: compute values for the punch-out, details and punch-in groups;
     * resolve values that depend on several of them, guided by the branch bits set in the first
     * phase; then write each view group whose mask (9, 0xb or 0xd) intersects the snapshot.
     * Derived variables get defaults on paths that skip them so every later expression is defined.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags1;
        long dirtyFlags;
        // Snapshots and clears both words under the lock, so a change arriving while views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            dirtyFlags1 = this.mDirtyFlags_1;
            this.mDirtyFlags_1 = 0L;
        }
        // Read once and used by every getter below; a null details object makes every getter
        // result null, so the empty-value branches are taken.
        PunchCardDetailsData punchCardDetails = this.punchCardDetails;
        int visible = 0;
        String punchOutStatus;
        String groupName;
        String punchInStatus;
        boolean punchInStatusIs5;
        String startTime;
        boolean punchInStatusIs1;
        boolean punchOutStatusIs5;
        String endTime;
        boolean punchOutTimeEmpty;
        boolean isWorkday;
        boolean groupNameEmpty;
        boolean startTimeEmpty;
        boolean punchInTimeEmpty;
        int punchOutTimeVisibility;
        String punchOutIllustrationText;
        int punchOutTimeColor;
        Drawable punchOutIcon;
        String punchOutIllustrationTag;
        String punchInIllustrationTag;
        int locationVisibility;
        String punchInIllustrationText;
        Drawable punchInIcon;
        int punchInTimeColor;
        String currentClock;
        String currentDate;
        int punchInTimeVisibility;
        boolean punchOutStatusIs1;
        boolean endTimeEmpty;
        String punchInTime;
        String punchOutTime;
        PunchBean punchOut;
        PunchBean punchIn;
        String workdayFlag;
        // 0xf covers all four source bits; when none is set every value takes its default in the
        // final else and no view is written.
        if ((0xfL & dirtyFlags) != 0L) {
            // 0xd = details (0x1) + punch-out (0x4) + invalidate (0x8).
            long punchOutChanged = dirtyFlags & 0xdL;
            if (punchOutChanged != 0L) {
                if (punchCardDetails != null) {
                    endTime = punchCardDetails.getEndTime();
                    punchOut = punchCardDetails.getPunchOut();
                } else {
                    punchOut = null;
                    endTime = null;
                }
                // Keeps slot 2 listening to whichever punch-out bean the details currently hold,
                // so a replaced bean stops reporting and the new one starts.
                updateRegistration(2, punchOut);
                endTimeEmpty = TextUtils.isEmpty(endTime);
                if (punchOutChanged != 0L) {
                    // Branch bit 0x400000000000 means endTime is non-empty; it later enables
                    // reading the punch-out time for punchOutTimeSet and hidePunchOutWorkTime.
                    if (endTimeEmpty) {
                        dirtyFlags |= 0x800000000000L;
                    } else {
                        dirtyFlags |= 0x400000000000L;
                    }
                }
                String illustrationId;
                if (punchOut != null) {
                    punchOutStatus = punchOut.getStatus();
                    illustrationId = punchOut.getIllustrationId();
                    punchOutTime = punchOut.getTime();
                } else {
                    punchOutStatus = null;
                    illustrationId = null;
                    punchOutTime = null;
                }
                // Status is compared with string literals; null or any other value makes both
                // flags false.
                if (punchOutStatus != null) {
                    punchOutStatusIs1 = punchOutStatus.equals("1");
                    punchOutStatusIs5 = punchOutStatus.equals("5");
                } else {
                    punchOutStatusIs1 = false;
                    punchOutStatusIs5 = false;
                }
                long punchOutFlags = dirtyFlags & 0xdL;
                if (punchOutFlags != 0L) {
                    // Second-word bit 0x100 marks a status other than "1", which later enables the
                    // status "4" test for the punch-out illustration.
                    dirtyFlags1 |= punchOutStatusIs1 ? 512L : 256L;
                }
                if (punchOutFlags != 0L) {
                    if (punchOutStatusIs5) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                boolean illustrationIdEmpty = TextUtils.isEmpty(illustrationId);
                punchOutTimeEmpty = TextUtils.isEmpty(punchOutTime);
                if ((dirtyFlags & 0xdL) != 0L) {
                    long illustrationFlag;
                    if (illustrationIdEmpty) {
                        dirtyFlags |= 0x800000000000000L;
                        illustrationFlag = 32L;
                    } else {
                        dirtyFlags |= 0x400000000000000L;
                        illustrationFlag = 16L;
                    }
                    dirtyFlags1 |= illustrationFlag;
                }
                // Branch bits for the punch-out time; the set chosen for a non-empty time includes
                // 0x4000000000, which later enables building the punch-out time text.
                if ((dirtyFlags & 0xdL) != 0L) {
                    if (punchOutTimeEmpty) {
                        dirtyFlags = dirtyFlags | 0x800L | 0x20000000L | 0x800000000L | 0x8000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400L | 0x10000000L | 0x400000000L | 0x4000000000L;
                    }
                }
                // No illustration id selects the first fixed label and tag "2"; an id selects the
                // second label and tag "1". Tag and label are written together onto
                // footerValueText.
                if (illustrationIdEmpty) {
                    punchOutIllustrationText = "\u60c5\u51b5\u8bf4\u660e";
                } else {
                    punchOutIllustrationText = "\u67e5\u770b\u8bf4\u660e";
                }
                if (illustrationIdEmpty) {
                    punchOutIllustrationTag = "2";
                } else {
                    punchOutIllustrationTag = "1";
                }
                // Icon icon_page_xb_w when no punch-out time is recorded, icon_page_xb_y
                // otherwise.
                punchOutIcon = getDrawableFromResource(extraIcon, punchOutTimeEmpty ? R.drawable.icon_page_xb_w : R.drawable.icon_page_xb_y);
                // The punch-out location line (footerTitleText) is GONE (8) without a punch-out
                // time and VISIBLE (0) with one.
                if (punchOutTimeEmpty) {
                    punchOutTimeVisibility = 8;
                } else {
                    punchOutTimeVisibility = 0;
                }
                // Color of the punch-out time text: jkjH3GYColor without a time, jkjH1GYColor with
                // one.
                punchOutTimeColor = getColorFromResource(footerRemarkText, punchOutTimeEmpty ? R.color.jkjH3GYColor : R.color.jkjH1GYColor);
            } else {
                punchOut = null;
                punchOutTimeColor = 0;
                punchOutStatus = null;
                punchOutIllustrationTag = null;
                punchOutIcon = null;
                punchOutTimeVisibility = 0;
                punchOutStatusIs1 = false;
                punchOutStatusIs5 = false;
                endTimeEmpty = false;
                endTime = null;
                punchOutTime = null;
                punchOutTimeEmpty = false;
                punchOutIllustrationText = null;
            }
            // Mask 9 = details + invalidate only, so a change inside one of the beans never
            // recomputes date, clock, group name or workday state.
            long detailsChanged = dirtyFlags & 9L;
            if (detailsChanged != 0L) {
                String currentTime;
                String latitude;
                if (punchCardDetails != null) {
                    groupName = punchCardDetails.getGroupName();
                    workdayFlag = punchCardDetails.getWorkdayFlag();
                    currentTime = punchCardDetails.getCurrentTime();
                    latitude = punchCardDetails.getLatitude();
                } else {
                    currentTime = null;
                    workdayFlag = null;
                    groupName = null;
                    latitude = null;
                }
                groupNameEmpty = TextUtils.isEmpty(groupName);
                // Clock (HH:mm) and date (yyyy-MM-dd) both come from the same currentTime value
                // through HouseConstantUtil.formatTimestamp.
                currentClock = HouseConstantUtil.formatTimestamp(currentTime, "HH:mm");
                currentDate = HouseConstantUtil.formatTimestamp(currentTime, "yyyy-MM-dd");
                boolean latitudeEmpty = TextUtils.isEmpty(latitude);
                if (detailsChanged != 0L) {
                    // Second-word bit 4 means groupName is non-empty and enables groupName + " "
                    // below; bit 8 marks the fallback case.
                    dirtyFlags1 |= groupNameEmpty ? 8L : 4L;
                }
                if (detailsChanged != 0L) {
                    dirtyFlags |= latitudeEmpty ? 2199023255552L : 1099511627776L;
                }
                // Only the exact value "1" counts as a workday; null or any other flag value gives
                // false and selects the fixed non-workday labels.
                if (workdayFlag != null) {
                    isWorkday = workdayFlag.equals("1");
                } else {
                    isWorkday = false;
                }
                // Bits 0x200000000000000 and second-word 0x800 enable building the bracketed end
                // and start time labels; the other pair marks the non-workday case.
                if ((dirtyFlags & 9L) != 0L) {
                    if (isWorkday) {
                        dirtyFlags |= 0x200000000000000L;
                        dirtyFlags1 |= 0x800L;
                    } else {
                        dirtyFlags |= 0x100000000000000L;
                        dirtyFlags1 |= 0x400L;
                    }
                }
                // nameText is GONE (8) when no latitude is present.
                if (latitudeEmpty) {
                    locationVisibility = 8;
                } else {
                    locationVisibility = 0;
                }
            } else {
                isWorkday = false;
                workdayFlag = null;
                locationVisibility = 0;
                groupName = null;
                currentDate = null;
                groupNameEmpty = false;
                currentClock = null;
            }
            // 0xb = details (0x1) + punch-in (0x2) + invalidate (0x8).
            long punchInChanged = dirtyFlags & 0xbL;
            if (punchInChanged != 0L) {
                if (punchCardDetails != null) {
                    punchIn = punchCardDetails.getPunchIn();
                    startTime = punchCardDetails.getStartTime();
                } else {
                    punchIn = null;
                    startTime = null;
                }
                // Re-points slot 1 to the current punch-in bean, as slot 2 is for punch-out above.
                updateRegistration(1, punchIn);
                String illustrationId;
                if (punchIn != null) {
                    illustrationId = punchIn.getIllustrationId();
                    punchInTime = punchIn.getTime();
                    punchInStatus = punchIn.getStatus();
                } else {
                    punchInStatus = null;
                    illustrationId = null;
                    punchInTime = null;
                }
                startTimeEmpty = TextUtils.isEmpty(startTime);
                // Second-word bit 1 means startTime is non-empty; it gates punchInTimeSet and
                // hidePunchInWorkTime later.
                if (punchInChanged != 0L) {
                    if (startTimeEmpty) {
                        dirtyFlags1 |= 2L;
                    } else {
                        dirtyFlags1 |= 1L;
                    }
                }
                if ((dirtyFlags & 9L) != 0L) {
                    dirtyFlags1 |= startTimeEmpty ? 8192L : 4096L;
                }
                boolean illustrationIdEmpty = TextUtils.isEmpty(illustrationId);
                punchInTimeEmpty = TextUtils.isEmpty(punchInTime);
                if (punchInChanged != 0L) {
                    long illustrationFlag;
                    if (illustrationIdEmpty) {
                        dirtyFlags |= 0x200000L;
                        illustrationFlag = 128L;
                    } else {
                        dirtyFlags |= 0x100000L;
                        illustrationFlag = 64L;
                    }
                    dirtyFlags1 |= illustrationFlag;
                }
                // Branch bits for the punch-in time; 0x40000000000 in the non-empty set enables
                // the punch-in time text, while the sign bit or bit 62 record the same choice.
                if ((dirtyFlags & 0xbL) != 0L) {
                    long timeFlags;
                    long signFlag;
                    if (punchInTimeEmpty) {
                        timeFlags = dirtyFlags | 0x80000L | 0x2000000L | 0x80000000000L;
                        signFlag = Long.MIN_VALUE;
                    } else {
                        timeFlags = dirtyFlags | 0x40000L | 0x1000000L | 0x40000000000L;
                        signFlag = 4611686018427387904L;
                    }
                    dirtyFlags = timeFlags | signFlag;
                }
                if (punchInStatus != null) {
                    punchInStatusIs5 = punchInStatus.equals("5");
                    punchInStatusIs1 = punchInStatus.equals("1");
                } else {
                    punchInStatusIs5 = false;
                    punchInStatusIs1 = false;
                }
                if ((dirtyFlags & 0xbL) != 0L) {
                    // Bit 0x8000000000000 marks punch-in status "5", which enables the
                    // second-phase reread of the workday flag.
                    dirtyFlags |= punchInStatusIs5 ? 2251799813685248L : 1125899906842624L;
                }
                if ((dirtyFlags & 0xbL) != 0L) {
                    // Bit 0x100000000000 marks a punch-in status other than "1", which enables the
                    // status "4" test below.
                    dirtyFlags |= punchInStatusIs1 ? 35184372088832L : 17592186044416L;
                }
                // Same label and tag choice as for punch-out, later written to morningStatusText.
                punchInIllustrationText = illustrationIdEmpty ? "\u60c5\u51b5\u8bf4\u660e" : "\u67e5\u770b\u8bf4\u660e";
                punchInIllustrationTag = illustrationIdEmpty ? "2" : "1";
                punchInTimeVisibility = punchInTimeEmpty ? 8 : 0;
                // Icon icon_page_sb_w without a punch-in time, icon_page_sb_y with one; the
                // matching time color is resolved against eveningTimeText.
                punchInIcon = getDrawableFromResource(statusIcon, punchInTimeEmpty ? R.drawable.icon_page_sb_w : R.drawable.icon_page_sb_y);
                if (punchInTimeEmpty) {
                    punchInTimeColor = getColorFromResource(eveningTimeText, R.color.jkjH3GYColor);
                } else {
                    punchInTimeColor = getColorFromResource(eveningTimeText, R.color.jkjH1GYColor);
                }
            } else {
                punchInStatus = null;
                punchInStatusIs5 = false;
                startTime = null;
                punchInStatusIs1 = false;
                punchInTime = null;
                punchIn = null;
                startTimeEmpty = false;
                punchInTimeEmpty = false;
                punchInIllustrationTag = null;
                punchInIllustrationText = null;
                punchInIcon = null;
                punchInTimeColor = 0;
                punchInTimeVisibility = 0;
            }
        } else {
            punchOutStatus = null;
            groupName = null;
            punchInStatus = null;
            punchInStatusIs5 = false;
            startTime = null;
            punchInStatusIs1 = false;
            punchOutStatusIs1 = false;
            punchOutStatusIs5 = false;
            endTimeEmpty = false;
            endTime = null;
            punchOutTime = null;
            punchOutTimeEmpty = false;
            isWorkday = false;
            punchOut = null;
            groupNameEmpty = false;
            workdayFlag = null;
            punchInTime = null;
            punchIn = null;
            startTimeEmpty = false;
            punchInTimeEmpty = false;
            punchOutTimeVisibility = 0;
            punchOutIllustrationText = null;
            punchOutTimeColor = 0;
            punchOutIcon = null;
            punchOutIllustrationTag = null;
            punchInIllustrationTag = null;
            locationVisibility = 0;
            punchInIllustrationText = null;
            punchInIcon = null;
            punchInTimeColor = 0;
            currentClock = null;
            currentDate = null;
            punchInTimeVisibility = 0;
        }
        // Second phase: values needed only when a punch has status "5" or a scheduled time exists.
        boolean punchInTimeSet;
        boolean punchOutTimeSet;
        // 0x8400000008000 joins punch-in status "5", endTime non-empty and punch-out status "5";
        // second-word bit 1 is startTime non-empty. With none of them both time-set flags are
        // false and this phase is skipped.
        if ((dirtyFlags & 0x8400000008000L) == 0L && (dirtyFlags1 & 1L) == 0L) {
            punchOutTimeSet = false;
            punchInTimeSet = false;
        } else {
            // With either status "5", isWorkday is recomputed from the workday flag of the details
            // object.
            if ((dirtyFlags & 0x8000000008000L) != 0L) {
                if (punchCardDetails != null) {
                    workdayFlag = punchCardDetails.getWorkdayFlag();
                }
                if (workdayFlag != null) {
                    isWorkday = workdayFlag.equals("1");
                }
                if ((dirtyFlags & 9L) != 0L) {
                    if (isWorkday) {
                        dirtyFlags |= 0x200000000000000L;
                        dirtyFlags1 |= 0x800L;
                    } else {
                        dirtyFlags |= 0x100000000000000L;
                        dirtyFlags1 |= 0x400L;
                    }
                }
            }
            // Scheduled start present: punchInTimeSet tells whether a punch-in time was recorded,
            // and second-word bit 0x8000 passes that on to the isRestDay read.
            long startTimeSetFlag = dirtyFlags1 & 1L;
            if (startTimeSetFlag != 0L) {
                if (punchCardDetails != null) {
                    punchIn = punchCardDetails.getPunchIn();
                }
                updateRegistration(1, punchIn);
                if (punchIn != null) {
                    punchInTime = punchIn.getTime();
                }
                punchInTimeEmpty = TextUtils.isEmpty(punchInTime);
                if ((dirtyFlags & 0xbL) != 0L) {
                    long timeFlags;
                    long signFlag;
                    if (punchInTimeEmpty) {
                        timeFlags = dirtyFlags | 0x80000L | 0x2000000L | 0x80000000000L;
                        signFlag = Long.MIN_VALUE;
                    } else {
                        timeFlags = dirtyFlags | 0x40000L | 0x1000000L | 0x40000000000L;
                        signFlag = 4611686018427387904L;
                    }
                    dirtyFlags = timeFlags | signFlag;
                }
                punchInTimeSet = !punchInTimeEmpty;
                if (startTimeSetFlag != 0L) {
                    if (punchInTimeSet) {
                        dirtyFlags1 |= 0x8000L;
                    } else {
                        dirtyFlags1 |= 0x4000L;
                    }
                }
            } else {
                punchInTimeSet = false;
            }
            // Scheduled end present: the same for the punch-out time, with bit 128 (time recorded)
            // or 64 passing the result on.
            if ((dirtyFlags & 0x400000000000L) != 0L) {
                punchOut = punchCardDetails != null ? punchCardDetails.getPunchOut() : punchOut;
                updateRegistration(2, punchOut);
                if (punchOut != null) {
                    punchOutTime = punchOut.getTime();
                }
                punchOutTimeEmpty = TextUtils.isEmpty(punchOutTime);
                if ((dirtyFlags & 0xdL) != 0L) {
                    long timeFlags;
                    long extraFlag;
                    if (punchOutTimeEmpty) {
                        timeFlags = dirtyFlags | 0x800L | 0x20000000L | 0x800000000L;
                        extraFlag = 549755813888L;
                    } else {
                        timeFlags = dirtyFlags | 0x400L | 0x10000000L | 0x400000000L;
                        extraFlag = 274877906944L;
                    }
                    dirtyFlags = timeFlags | extraFlag;
                }
                punchOutTimeSet = !punchOutTimeEmpty;
                if ((dirtyFlags & 0x400000000000L) != 0L) {
                    dirtyFlags |= punchOutTimeSet ? 128L : 64L;
                }
            } else {
                punchOutTimeSet = false;
            }
        }
        // Status "4" test for punch-out, done only when the status is not "1". Bit
        // 0x2000000000000000 (not "4") enables the punch-out time reread below.
        long punchOutNot1Flag = dirtyFlags1 & 0x100L;
        boolean punchOutNotStatus4;
        if (punchOutNot1Flag != 0L) {
            punchOutNotStatus4 = !(punchOutStatus != null ? punchOutStatus.equals("4") : false);
            if (punchOutNot1Flag != 0L) {
                dirtyFlags |= punchOutNotStatus4 ? 2305843009213693952L : 1152921504606846976L;
            }
        } else {
            punchOutNotStatus4 = false;
        }
        // Same for punch-in; bit 0x20000 (not "4") enables the punch-in time reread.
        long punchInNot1Flag = dirtyFlags & 0x100000000000L;
        boolean punchInNotStatus4;
        if (punchInNot1Flag != 0L) {
            punchInNotStatus4 = !(punchInStatus != null ? punchInStatus.equals("4") : false);
            if (punchInNot1Flag != 0L) {
                dirtyFlags |= punchInNotStatus4 ? 131072L : 65536L;
            }
        } else {
            punchInNotStatus4 = false;
        }
        // timeMissing is true when either scheduled time is empty; for example start "09:00" and
        // end "" give true, and the range text becomes "". Bit 0x1000 (both present) enables
        // building the range.
        long detailsDirty = dirtyFlags & 9L;
        boolean timeMissing;
        if (detailsDirty != 0L) {
            if (startTimeEmpty) {
                timeMissing = true;
            } else {
                timeMissing = endTimeEmpty;
            }
            if (detailsDirty != 0L) {
                dirtyFlags |= timeMissing ? 8192L : 4096L;
            }
        } else {
            timeMissing = false;
        }
        String groupNameText;
        // groupName + " " is built only when the name is non-empty; an empty name is replaced by
        // the fixed fallback below.
        if ((dirtyFlags1 & 4L) != 0L) {
            groupNameText = groupName + " ";
        } else {
            groupNameText = null;
        }
        // Status "5" counts only on a workday: punchOutStatus5OnWorkday is status "5" and
        // isWorkday together. Bit 0x2000000000 enables reading the punch-out address.
        long punchOutStatusDirty = dirtyFlags & 0xdL;
        boolean punchOutStatus5OnWorkday;
        if (punchOutStatusDirty != 0L) {
            if (punchOutStatusIs5) {
                punchOutStatus5OnWorkday = isWorkday;
            } else {
                punchOutStatus5OnWorkday = false;
            }
            if (punchOutStatusDirty != 0L) {
                dirtyFlags |= punchOutStatus5OnWorkday ? 137438953472L : 68719476736L;
            }
        } else {
            punchOutStatus5OnWorkday = false;
        }
        // Same for punch-in; bit 0x80000000000000 enables reading the punch-in address.
        long punchInStatusDirty = dirtyFlags & 0xbL;
        boolean punchInStatus5OnWorkday;
        if (punchInStatusDirty != 0L) {
            if (punchInStatusIs5) {
                punchInStatus5OnWorkday = isWorkday;
            } else {
                punchInStatus5OnWorkday = false;
            }
            if (punchInStatusDirty != 0L) {
                dirtyFlags |= punchInStatus5OnWorkday ? 36028797018963968L : 18014398509481984L;
            }
        } else {
            punchInStatus5OnWorkday = false;
        }
        // Fallback title when the group name is empty; outside a details or full pass the title
        // stays null and is not written.
        if ((dirtyFlags & 9L) != 0L) {
            if (groupNameEmpty) {
                groupNameText = "\u65e0 ";
            }
        } else {
            groupNameText = null;
        }
        // Third phase: addresses, recorded times and the rest-day flag, read only when a preceding
        // bit asks for them.
        boolean punchInAddressSet;
        boolean hidePunchOutIllustration;
        boolean punchOutAddressSet;
        boolean isRestDay;
        // The mask joins punch-out time recorded (0x80), punch-in not status "4" (0x20000),
        // punch-out status "5" on a workday (0x2000000000), punch-in status "5" on a workday
        // (0x80000000000000) and punch-out not status "4" (0x2000000000000000); second-word 0x8000
        // is punch-in time recorded.
        if ((dirtyFlags & 0x2080002000020080L) == 0L && (dirtyFlags1 & 0x8000L) == 0L) {
            punchOutAddressSet = false;
            hidePunchOutIllustration = true;
            punchInAddressSet = false;
            isRestDay = false;
        } else {
            // isRestDay is true only for the exact workday flag "2"; it is read here when a
            // recorded punch time may hide a work-time label.
            if ((dirtyFlags & 0x80L) != 0L || (dirtyFlags1 & 0x8000L) != 0L) {
                if (punchCardDetails != null) {
                    workdayFlag = punchCardDetails.getWorkdayFlag();
                }
                if (workdayFlag != null) {
                    isRestDay = workdayFlag.equals("2");
                } else {
                    isRestDay = false;
                }
            } else {
                isRestDay = false;
            }
            // The punch-in bean is reread when its status is not "4" (time needed for the
            // illustration rule) or when it has status "5" on a workday (address needed for the
            // location color).
            if ((dirtyFlags & 0x80000000020000L) != 0L) {
                PunchBean punchInBean = punchCardDetails != null ? punchCardDetails.getPunchIn() : punchIn;
                updateRegistration(1, punchInBean);
                if ((dirtyFlags & 0x20000L) != 0L) {
                    if (punchInBean != null) {
                        punchInTime = punchInBean.getTime();
                    }
                    punchInTimeEmpty = TextUtils.isEmpty(punchInTime);
                    if ((dirtyFlags & 0xbL) != 0L) {
                        long timeFlags;
                        long signFlag;
                        if (punchInTimeEmpty) {
                            timeFlags = dirtyFlags | 0x80000L | 0x2000000L | 0x80000000000L;
                            signFlag = Long.MIN_VALUE;
                        } else {
                            timeFlags = dirtyFlags | 0x40000L | 0x1000000L | 0x40000000000L;
                            signFlag = 4611686018427387904L;
                        }
                        dirtyFlags = timeFlags | signFlag;
                    }
                }
                // punchInAddressSet means the bean has a non-empty address; it matters only
                // together with status "5" on a workday.
                if ((dirtyFlags & 0x80000000000000L) != 0L) {
                    punchInAddressSet = !TextUtils.isEmpty(punchInBean != null ? punchInBean.getAddress() : null);
                } else {
                    punchInAddressSet = false;
                }
            } else {
                punchInAddressSet = false;
            }
            // Same for punch-out: address for status "5" on a workday, time when the status is not
            // "4". hidePunchOutIllustration starts as true and is replaced by isRestDay later only
            // when the illustration is not switched off.
            if ((dirtyFlags & 0x2000002000000000L) != 0L) {
                if (punchCardDetails != null) {
                    punchOut = punchCardDetails.getPunchOut();
                }
                updateRegistration(2, punchOut);
                if ((dirtyFlags & 0x2000000000L) != 0L) {
                    boolean addressEmpty = TextUtils.isEmpty(punchOut != null ? punchOut.getAddress() : null);
                    hidePunchOutIllustration = true;
                    punchOutAddressSet = !addressEmpty;
                } else {
                    hidePunchOutIllustration = true;
                    punchOutAddressSet = false;
                }
                if ((dirtyFlags & 0x2000000000000000L) != 0L) {
                    if (punchOut != null) {
                        punchOutTime = punchOut.getTime();
                    }
                    punchOutTimeEmpty = TextUtils.isEmpty(punchOutTime);
                    if ((dirtyFlags & 0xdL) != 0L) {
                        long timeFlags;
                        long extraFlag;
                        if (punchOutTimeEmpty) {
                            timeFlags = dirtyFlags | 0x800L | 0x20000000L | 0x800000000L;
                            extraFlag = 549755813888L;
                        } else {
                            timeFlags = dirtyFlags | 0x400L | 0x10000000L | 0x400000000L;
                            extraFlag = 274877906944L;
                        }
                        dirtyFlags = timeFlags | extraFlag;
                    }
                }
            } else {
                hidePunchOutIllustration = true;
                punchOutAddressSet = false;
            }
        }
        // On a workday the punch-in label is a fixed prefix, startTime and a fixed suffix;
        // startTime "09:00" gives prefix + "09:00" + suffix.
        String punchInWorkTime;
        if ((dirtyFlags1 & 0x800L) != 0L) {
            String punchInWorkTimePrefix = "\uff08\u4e0a\u73ed\u65f6\u95f4" + startTime;
            punchInWorkTime = punchInWorkTimePrefix + "\uff09";
        } else {
            punchInWorkTime = null;
        }
        String punchOutWorkTimeText;
        // Same construction for the punch-out label with endTime.
        if ((dirtyFlags & 0x200000000000000L) != 0L) {
            String punchOutWorkTimePrefix = "\uff08\u4e0b\u73ed\u65f6\u95f4" + endTime;
            punchOutWorkTimeText = punchOutWorkTimePrefix + "\uff09";
        } else {
            punchOutWorkTimeText = null;
        }
        String workTimeRange;
        // Range text "start-end"; "09:00" and "18:00" give "09:00-18:00".
        if ((dirtyFlags & 0x1000L) != 0L) {
            String rangeStart = startTime + "-";
            workTimeRange = rangeStart + endTime;
        } else {
            workTimeRange = null;
        }
        boolean hidePunchOutWorkTime;
        // With a scheduled end and a recorded punch-out time, the punch-out work-time label is
        // hidden when the workday flag is "2".
        if ((dirtyFlags & 0x400000000000L) != 0L && punchOutTimeSet) {
            hidePunchOutWorkTime = isRestDay;
        } else {
            hidePunchOutWorkTime = false;
        }
        String punchInWorkTimeText;
        // On a non-workday both work-time labels become the same fixed text, and the range becomes
        // "" when either time is missing.
        if ((dirtyFlags & 9L) != 0L) {
            if (timeMissing) {
                workTimeRange = "";
            }
            if (!isWorkday) {
                punchOutWorkTimeText = "\uff08\u4f11\u606f\u65e5\uff09";
            }
            punchInWorkTimeText = !isWorkday ? "\uff08\u4f11\u606f\u65e5\uff09" : punchInWorkTime;
        } else {
            punchOutWorkTimeText = null;
            punchInWorkTimeText = null;
            workTimeRange = null;
        }
        boolean punchInIllustrationOff;
        // Punch-in illustration switched off: status neither "1" nor "4" and no punch-in time.
        // Status "1" is added below.
        if ((dirtyFlags & 0x100000000000L) != 0L && punchInNotStatus4) {
            punchInIllustrationOff = punchInTimeEmpty;
        } else {
            punchInIllustrationOff = false;
        }
        // Punch-out location color is jkjRDColor only when the status is "5", the workday flag is
        // "1" and the bean has an address; otherwise jkjH3GYColor. Status "5" with flag "2" and
        // any address gives jkjH3GYColor.
        long punchOutColorDirty = dirtyFlags & 0xdL;
        int punchOutLocationColor;
        if (punchOutColorDirty != 0L) {
            if (!punchOutStatus5OnWorkday) {
                punchOutAddressSet = false;
            }
            if (punchOutColorDirty != 0L) {
                dirtyFlags |= punchOutAddressSet ? 8589934592L : 4294967296L;
            }
            punchOutLocationColor = getColorFromResource(footerTitleText, punchOutAddressSet ? R.color.jkjRDColor : R.color.jkjH3GYColor);
        } else {
            punchOutLocationColor = 0;
        }
        // Same rule for the punch-in location color, resolved against morningTimeText.
        long punchInColorDirty = dirtyFlags & 0xbL;
        int punchInLocationColor;
        if (punchInColorDirty != 0L) {
            if (!punchInStatus5OnWorkday) {
                punchInAddressSet = false;
            }
            if (punchInColorDirty != 0L) {
                dirtyFlags |= punchInAddressSet ? 562949953421312L : 281474976710656L;
            }
            punchInLocationColor = getColorFromResource(morningTimeText, punchInAddressSet ? R.color.jkjRDColor : R.color.jkjH3GYColor);
        } else {
            punchInLocationColor = 0;
        }
        // Punch-out illustration switched off for a status neither "1" nor "4" with no punch-out
        // time.
        boolean punchOutIllustrationOff;
        if (punchOutNot1Flag != 0L && punchOutNotStatus4) {
            punchOutIllustrationOff = punchOutTimeEmpty;
        } else {
            punchOutIllustrationOff = false;
        }
        boolean hidePunchInWorkTime;
        // With a scheduled start and a recorded punch-in time, the punch-in work-time label is
        // hidden when the workday flag is "2".
        if ((dirtyFlags1 & 1L) != 0L && punchInTimeSet) {
            hidePunchInWorkTime = isRestDay;
        } else {
            hidePunchInWorkTime = false;
        }
        long punchInVisibilityDirty = dirtyFlags & 0xbL;
        int punchInWorkTimeVisibility;
        if (punchInVisibilityDirty != 0L) {
            // Status "1" always switches the punch-in illustration off, and an empty startTime
            // always hides the punch-in work-time label (eveningStatusText).
            if (punchInStatusIs1) {
                punchInIllustrationOff = true;
            }
            if (startTimeEmpty) {
                hidePunchInWorkTime = true;
            }
            if (punchInVisibilityDirty != 0L) {
                // Bit 0x40000000 (illustration not switched off) enables the rest-day read below.
                dirtyFlags |= punchInIllustrationOff ? 2147483648L : 1073741824L;
            }
            if ((dirtyFlags & 0xbL) != 0L) {
                dirtyFlags |= hidePunchInWorkTime ? 8388608L : 4194304L;
            }
            if (hidePunchInWorkTime) {
                punchInWorkTimeVisibility = 8;
            } else {
                punchInWorkTimeVisibility = 0;
            }
        } else {
            punchInIllustrationOff = false;
            punchInWorkTimeVisibility = 0;
        }
        long punchOutVisibilityDirty = dirtyFlags & 0xdL;
        int punchOutWorkTimeVisibility;
        if (punchOutVisibilityDirty != 0L) {
            // Empty endTime always hides footerTimeText, and status "1" switches the punch-out
            // illustration off; bit 0x10000000000000 marks an illustration that stays on.
            if (endTimeEmpty) {
                hidePunchOutWorkTime = true;
            }
            if (punchOutStatusIs1) {
                punchOutIllustrationOff = true;
            }
            if (punchOutVisibilityDirty != 0L) {
                dirtyFlags |= hidePunchOutWorkTime ? 134217728L : 67108864L;
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                dirtyFlags |= punchOutIllustrationOff ? 9007199254740992L : 4503599627370496L;
            }
            if (hidePunchOutWorkTime) {
                punchOutWorkTimeVisibility = 8;
            } else {
                punchOutWorkTimeVisibility = 0;
            }
        } else {
            punchOutIllustrationOff = false;
            punchOutWorkTimeVisibility = 0;
        }
        // Rest-day read for illustrations not already switched off: flag "2" then hides them.
        if ((0x10000040000000L & dirtyFlags) != 0L) {
            String flag = punchCardDetails != null ? punchCardDetails.getWorkdayFlag() : workdayFlag;
            if (flag != null) {
                isRestDay = flag.equals("2");
            }
        }
        String punchInTimeText;
        // Punch-in time line: a fixed prefix plus the recorded time as HH:mm; replaced by another
        // fixed text below when no time is recorded.
        if ((0x40000000000L & dirtyFlags) != 0L) {
            punchInTimeText = "\u6253\u5361\u65f6\u95f4" + HouseConstantUtil.formatTimestamp(punchInTime, "HH:mm");
        } else {
            punchInTimeText = null;
        }
        String punchOutTimeText;
        if ((0x4000000000L & dirtyFlags) != 0L) {
            punchOutTimeText = "\u6253\u5361\u65f6\u95f4" + HouseConstantUtil.formatTimestamp(punchOutTime, "HH:mm");
        } else {
            punchOutTimeText = null;
        }
        // Cases for morningStatusText: status "1" gives GONE; status "3" with no time gives GONE;
        // status "4" with no time and flag "1" stays VISIBLE; any illustration still on becomes
        // GONE with flag "2".
        long punchInIllustrationDirty = dirtyFlags & 0xbL;
        int punchInIllustrationVisibility;
        if (punchInIllustrationDirty != 0L) {
            boolean hidePunchInIllustration;
            if (punchInIllustrationOff) {
                hidePunchInIllustration = true;
            } else {
                hidePunchInIllustration = isRestDay;
            }
            if (punchInTimeEmpty) {
                punchInTimeText = "\u672a\u6253\u5361";
            }
            if (punchInIllustrationDirty != 0L) {
                dirtyFlags |= hidePunchInIllustration ? 512L : 256L;
            }
            punchInIllustrationVisibility = hidePunchInIllustration ? 8 : 0;
        } else {
            punchInIllustrationVisibility = 0;
            punchInTimeText = null;
        }
        // Punch-out illustration: GONE (8) when switched off, otherwise GONE only with flag "2";
        // visible holds 0, which is VISIBLE.
        long punchOutIllustrationDirty = dirtyFlags & 0xdL;
        int punchOutIllustrationVisibility;
        if (punchOutIllustrationDirty != 0L) {
            if (punchOutTimeEmpty) {
                punchOutTimeText = "\u672a\u6253\u5361";
            }
            if (!punchOutIllustrationOff) {
                hidePunchOutIllustration = isRestDay;
            }
            if (punchOutIllustrationDirty != 0L) {
                dirtyFlags |= hidePunchOutIllustration ? 32L : 16L;
            }
            punchOutIllustrationVisibility = hidePunchOutIllustration ? 8 : visible;
        } else {
            punchOutIllustrationVisibility = 0;
            punchOutTimeText = null;
        }
        // Writes the details group: date, group title, nameText visibility from latitude, clock,
        // both work-time label texts and the range.
        if ((dirtyFlags & 9L) != 0L) {
            TextViewBindingAdapter.setText(noticeText, currentDate);
            TextViewBindingAdapter.setText(titleText, groupNameText);
            nameText.setVisibility(locationVisibility);
            TextViewBindingAdapter.setText(locationText, currentClock);
            TextViewBindingAdapter.setText(eveningStatusText, punchInWorkTimeText);
            TextViewBindingAdapter.setText(timeText, workTimeRange);
            TextViewBindingAdapter.setText(footerTimeText, punchOutWorkTimeText);
        }
        // Writes every punch-in view; the tag on morningStatusText carries "1" or "2" from the
        // illustration-id check.
        if ((dirtyFlags & 0xbL) != 0L) {
            ViewBindingAdapter.setBackground(statusIcon, punchInIcon);
            morningTimeText.setTextColor(punchInLocationColor);
            morningTimeText.setVisibility(punchInTimeVisibility);
            morningStatusText.setTag(punchInIllustrationTag);
            TextViewBindingAdapter.setText(morningStatusText, punchInIllustrationText);
            morningStatusText.setVisibility(punchInIllustrationVisibility);
            TextViewBindingAdapter.setText(eveningTimeText, punchInTimeText);
            eveningTimeText.setTextColor(punchInTimeColor);
            eveningStatusText.setVisibility(punchInWorkTimeVisibility);
        }
        // Writes every punch-out view, mirroring the punch-in group.
        if ((dirtyFlags & 0xdL) != 0L) {
            ViewBindingAdapter.setBackground(extraIcon, punchOutIcon);
            footerTitleText.setTextColor(punchOutLocationColor);
            footerTitleText.setVisibility(punchOutTimeVisibility);
            footerValueText.setTag(punchOutIllustrationTag);
            TextViewBindingAdapter.setText(footerValueText, punchOutIllustrationText);
            footerValueText.setVisibility(punchOutIllustrationVisibility);
            TextViewBindingAdapter.setText(footerRemarkText, punchOutTimeText);
            footerRemarkText.setTextColor(punchOutTimeColor);
            footerTimeText.setVisibility(punchOutWorkTimeVisibility);
        }
    }

}
