/*
 * Binds one ContactsCallLogDetailResult to the views of a call-log detail screen. The constructor
 * collects 36 views in a single mapBindings pass, and every text, visibility, background and
 * drawable is derived from that one result object. Setting the result or calling invalidateAll
 * sets a low dirty bit and requests a rebind. executeBindings later snapshots and clears those
 * bits under the instance lock, walks the result's data, source, notes and preference parts, and
 * writes all views at once. A null part anywhere along that chain leaves its strings null and
 * makes its emptiness tests read as empty.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.view.DrawableCenterTextView;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.contacts.adapter.ContactsBindingAdapter;
import com.rentafen.workbench.module.contacts.model.ContactsCallLogDetailResult;
import com.rentafen.workbench.module.contacts.widget.ItemContactCallHistoryWidget;

import java.util.List;

public class ActivityContactsCallLogDetailBindingImpl extends ActivityContactsCallLogDetailBinding  {

    /**
     * sIncludes is null, so no other binding layouts are included. sViewsWithIds sends the three
     * views found by id, not by binding tag, to slots 33 to 35 of the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contacts_call_log_detail_history, 33);
        sViewsWithIds.put(R.id.contacts_call_log_detail_call_2, 34);
        sViewsWithIds.put(R.id.contacts_call_log_detail_call_1, 35);
    }
    /**
     * Guarded by synchronized(this). Bit 0 means the result variable was replaced or reported a
     * change, and bit 1 means invalidateAll. executeBindings treats the two alike by testing the
     * mask 3. The constructor's invalidateAll call overwrites the starting all-ones value with
     * 0x2, so hasPendingBindings reports true from construction until the first bind.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView0;
    /**
     * Each mboundViewN field holds bindings[N]. Slots 9, 31, 33, 34 and 35 are not kept here
     * because the superclass constructor receives them as its named view fields.
     */
    private final LinearLayout mboundView1;
    private final TextView mboundView10;
    private final TextView mboundView11;
    private final TextView mboundView12;
    private final TextView mboundView13;
    private final LinearLayout mboundView14;
    private final TextView mboundView15;
    private final TextView mboundView16;
    private final TextView mboundView17;
    private final TextView mboundView18;
    private final TextView mboundView19;
    private final TextView mboundView2;
    private final LinearLayout mboundView20;
    private final LinearLayout mboundView21;
    private final LinearLayout mboundView22;
    private final TextView mboundView23;
    private final LinearLayout mboundView24;
    private final TextView mboundView25;
    private final LinearLayout mboundView26;
    private final TextView mboundView27;
    private final TextView mboundView28;
    private final LinearLayout mboundView29;
    private final ImageView mboundView3;
    private final TextView mboundView30;
    private final TextView mboundView32;
    private final ImageView mboundView4;
    private final LinearLayout mboundView5;
    private final TextView mboundView6;
    private final LinearLayout mboundView7;
    private final ImageView mboundView8;

    public ActivityContactsCallLogDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 36-slot array, indices 0 to 35, by matching binding tags in the view
        // tree plus the ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityContactsCallLogDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves one observable slot, local field id 0, which setCallLogDetailResult
        // registers and onFieldChange switches on. The five views passed up are the three
        // id-mapped ones, the tagged footer from slot 31 and the title from slot 9.
        super(bindingComponent, root, 1
            , (DrawableCenterTextView) bindings[35]
            , (LinearLayout) bindings[34]
            , (ItemContactCallHistoryWidget) bindings[33]
            , (LinearLayout) bindings[31]
            , (TextView) bindings[9]
            );
        // Each setTag(null) removes the binding marker that mapBindings matched on, leaving the
        // view with an empty tag.
        this.footerLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (LinearLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (LinearLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (LinearLayout) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (LinearLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (LinearLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView32 = (TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root view so that a later lookup from the root returns it.
        setRootTag(root);
        // Schedules the first full bind. Without it the views keep their layout defaults until a
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending bit 0 is dropped. Nothing is
                // lost, because executeBindings handles bits 0 and 1 the same way.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several changes
        // made before the next frame collapse into one bind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits are checked, since it holds no included bindings whose
            // pending work would also count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.CallLogDetailResult is accepted. Any other id changes nothing and returns false.
        // A value of another type for this id fails the cast with ClassCastException.
        if (BR.CallLogDetailResult == variableId) {
            setCallLogDetailResult((ContactsCallLogDetailResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallLogDetailResult(ContactsCallLogDetailResult CallLogDetailResult) {
        // Moves the change listener to the new result under local field id 0, so property
        // notifications from that result reach onFieldChange.
        updateRegistration(0, CallLogDetailResult);
        this.callLogDetailResult = CallLogDetailResult;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that its variable changed. The views are
        // refreshed separately by the rebind request that follows.
        notifyPropertyChanged(BR.CallLogDetailResult);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observable this binding registers, so every other id returns
        // false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeCallLogDetailResult((ContactsCallLogDetailResult) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR.all notification marks the result dirty. A change to a single property returns
     * false and triggers no rebind.
     */
    private boolean onChangeCallLogDetailResult(ContactsCallLogDetailResult CallLogDetailResult, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // Each bit of the dirty flags marks a binding expression whose value has to be recomputed.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags in one locked step means a change that arrives while this
        // bind runs sets a fresh bit and gets its own later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ContactsCallLogDetailResult callLogDetailResult = this.callLogDetailResult;
        // Nonzero when bit 0 or bit 1 was set. All value derivation below is skipped otherwise.
        long resultDirty = dirtyFlags & 3L;
        boolean noSourceInfo = true;
        int visibleValue = 0;
        ContactsCallLogDetailResult.DataBean data;
        ContactsCallLogDetailResult.DataBean.SourceBean source;
        String userSource;
        int sourceMissing;
        int sourcePresent;
        String houseType;
        boolean customerPhoneEmpty;
        boolean customerNameEmpty;
        boolean hasNote;
        boolean hasMinArea;
        Drawable houseTypeDrawable;
        int customerPhoneVisibility;
        int intentionVisibility;
        String priceText;
        int noteVisibility;
        String customerPhone;
        int customerNameVisibility;
        String customerName;
        String preferenceChannel;
        List<String> preferenceHouseTypes;
        String storageStatusText;
        String areaText;
        String roomHallText;
        String note;
        int storageStatusColor;
        String minArea;
        List<String> block;
        ContactsCallLogDetailResult.DataBean.PreferenceBean preference;
        String title;
        String community;
        String userName;
        if (resultDirty != 0L) {
            if (callLogDetailResult != null) {
                data = callLogDetailResult.getData();
            } else {
                data = null;
            }
            ContactsCallLogDetailResult.DataBean.NotesBean notes;
            String intentionDegree;
            String storageStatus;
            if (data != null) {
                userSource = data.getUserSource();
                intentionDegree = data.getIntentionDegree();
                storageStatus = data.getStorageStatus();
                source = data.getSource();
                notes = data.getNotes();
                preference = data.getPreference();
                userName = data.getUserName();
            } else {
                intentionDegree = null;
                storageStatus = null;
                userSource = null;
                source = null;
                notes = null;
                preference = null;
                userName = null;
            }
            // TextUtils.equals accepts null, so a missing intention degree or storage status
            // counts as not equal to "1" and takes the else branch.
            boolean highIntention = TextUtils.equals(intentionDegree, "1");
            boolean inStorage = TextUtils.equals(storageStatus, "1");
            // The same null test is kept twice as complementary 0/1 ints. Later steps use
            // sourceMissing to keep noSourceInfo true, and sourcePresent to force hasSourceInfo
            // false, when there is no source.
            if (source == null) {
                sourceMissing = 1;
            } else {
                sourceMissing = 0;
            }
            if (source != null) {
                sourcePresent = 1;
            } else {
                sourcePresent = 0;
            }
            // From here on, higher bits are set only in the local copy, one of a pair per
            // condition, to record which way a test went. Later blocks test those bits to decide
            // whether an operand such as the house type, title or community still needs
            // evaluating.
            if (resultDirty != 0L) {
                dirtyFlags |= highIntention ? 524288L : 262144L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                long storageFlags;
                long storageExtraFlag;
                if (inStorage) {
                    storageFlags = dirtyFlags | 0x200000L;
                    storageExtraFlag = 34359738368L;
                } else {
                    storageFlags = dirtyFlags | 0x100000L;
                    storageExtraFlag = 17179869184L;
                }
                dirtyFlags = storageFlags | storageExtraFlag;
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (sourceMissing != 0) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (sourcePresent != 0) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            String area;
            String priceUnit;
            String hall;
            String room;
            String price;
            String areaUnit;
            if (source != null) {
                title = source.getTitle();
                area = source.getArea();
                houseType = source.getHouseType();
                priceUnit = source.getPriceUnit();
                hall = source.getHall();
                room = source.getRoom();
                community = source.getCommunity();
                price = source.getPrice();
                areaUnit = source.getAreaUnit();
            } else {
                area = null;
                areaUnit = null;
                houseType = null;
                room = null;
                price = null;
                priceUnit = null;
                title = null;
                community = null;
                hall = null;
            }
            if (notes != null) {
                customerPhone = notes.getCustomerPhone();
                customerName = notes.getCustomerName();
                note = notes.getNote();
            } else {
                note = null;
                customerPhone = null;
                customerName = null;
            }
            if (preference != null) {
                minArea = preference.getMinArea();
                preferenceChannel = preference.getPreferenceChannel();
                block = preference.getBlock();
                preferenceHouseTypes = preference.getHouseType();
            } else {
                minArea = null;
                preferenceChannel = null;
                block = null;
                preferenceHouseTypes = null;
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so the intention icon shows only when
            // intentionDegree is "1".
            intentionVisibility = highIntention ? 0 : 8;
            // A stored status of "1" selects the first fixed label and the jkjH4GYColor
            // background. Any other value, including null, selects the second label and
            // jkjOGColor.
            storageStatusText = inStorage ? "\u5df2\u5165\u5e93" : "\u8f6c\u516c\u53f8\u5e93";
            // Colors are resolved through footerLayout's resources, and footerLayout is the view
            // whose background receives the chosen color.
            storageStatusColor = inStorage ? getColorFromResource(footerLayout, R.color.jkjH4GYColor) : getColorFromResource(footerLayout, R.color.jkjOGColor);
            boolean houseTypeIsOne = TextUtils.equals(houseType, "1");
            // These are plain concatenations, so a null part shows as the text null. For example,
            // area "60" and areaUnit "m2" give "60m2".
            String roomText = room + "\u5ba4";
            priceText = price + priceUnit;
            areaText = area + areaUnit;
            customerPhoneEmpty = TextUtils.isEmpty(customerPhone);
            customerNameEmpty = TextUtils.isEmpty(customerName);
            boolean noteEmpty = TextUtils.isEmpty(note);
            boolean minAreaEmpty = TextUtils.isEmpty(minArea);
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= houseTypeIsOne ? 2048L : 1024L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= customerPhoneEmpty ? 8192L : 4096L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= customerNameEmpty ? 8589934592L : 4294967296L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= noteEmpty ? 549755813888L : 274877906944L;
            }
            // Only a source house type of exactly "1" picks lbl_list_cs for the label image. Null,
            // empty or any other value picks lbl_list_cz.
            if (houseTypeIsOne) {
                houseTypeDrawable = getDrawableFromResource(mboundView8, R.drawable.lbl_list_cs);
            } else {
                houseTypeDrawable = getDrawableFromResource(mboundView8, R.drawable.lbl_list_cz);
            }
            String roomHall = roomText + hall;
            // Each notes row is hidden when its text is null or empty and shown otherwise.
            customerPhoneVisibility = customerPhoneEmpty ? 8 : 0;
            customerNameVisibility = customerNameEmpty ? 8 : 0;
            hasNote = !noteEmpty;
            noteVisibility = noteEmpty ? 8 : 0;
            hasMinArea = !minAreaEmpty;
            if ((dirtyFlags & 3L) != 0L) {
                if (hasNote) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (hasMinArea) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // Room and hall each get a fixed suffix, so room "2" and hall "1" give "2" plus the
            // first suffix plus "1" plus the second suffix.
            roomHallText = roomHall + "\u5385";
        } else {
            // With neither low bit set these defaults are never used, because the final block that
            // writes the views is skipped as well.
            preference = null;
            minArea = null;
            priceText = null;
            houseType = null;
            roomHallText = null;
            block = null;
            preferenceChannel = null;
            areaText = null;
            data = null;
            userSource = null;
            source = null;
            note = null;
            userName = null;
            preferenceHouseTypes = null;
            title = null;
            community = null;
            houseTypeDrawable = null;
            storageStatusText = null;
            customerPhone = null;
            customerName = null;
            customerPhoneEmpty = false;
            sourceMissing = 0;
            sourcePresent = 0;
            customerNameEmpty = false;
            storageStatusColor = 0;
            customerNameVisibility = 0;
            hasMinArea = false;
            hasNote = false;
            noteVisibility = 0;
            customerPhoneVisibility = 0;
            intentionVisibility = 0;
        }
        boolean hasNoteOrPhone;
        // Together with the hasNote check further down, this yields hasNoteOrPhone as note
        // non-empty or phone non-empty. Bit 0x4000 is set only when the note is empty, so the
        // phone is consulted only then.
        if ((dirtyFlags & 0x4000L) != 0L) {
            hasNoteOrPhone = !customerPhoneEmpty;
        } else {
            hasNoteOrPhone = false;
        }
        String areaRange;
        // Bit 8 is set only when minArea is non-empty, so the range is built only then. For
        // example, minArea "50", maxArea "80" and unit "m2" give "50-80m2". Without a minArea, a
        // fixed placeholder is shown instead.
        if ((dirtyFlags & 8L) != 0L) {
            String minAreaPrefix = minArea + "-";
            String preferenceAreaUnit;
            String maxArea;
            if (preference != null) {
                preferenceAreaUnit = preference.getAreaUnit();
                maxArea = preference.getMaxArea();
            } else {
                preferenceAreaUnit = null;
                maxArea = null;
            }
            String areaSpan = minAreaPrefix + maxArea;
            areaRange = areaSpan + preferenceAreaUnit;
        } else {
            areaRange = null;
        }
        boolean houseTypeEmpty;
        boolean hasHouseType;
        // Both tested bits are set only when a source exists, so the house type is checked only
        // for a present source. The 512 or 256 bit then records whether it was empty.
        if ((0x10002000000L & dirtyFlags) != 0L) {
            houseTypeEmpty = TextUtils.isEmpty(houseType);
            if ((dirtyFlags & 0x10000000000L) != 0L) {
                dirtyFlags |= houseTypeEmpty ? 512L : 256L;
            }
            long sourcePresentFlag = dirtyFlags & 0x2000000L;
            if (sourcePresentFlag != 0L) {
                hasHouseType = !houseTypeEmpty;
                if (sourcePresentFlag != 0L) {
                    if (hasHouseType) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
            } else {
                hasHouseType = false;
            }
        } else {
            houseTypeEmpty = false;
            hasHouseType = false;
        }
        long areaDirty = dirtyFlags & 3L;
        String areaRangeText;
        if (areaDirty != 0L) {
            areaRangeText = !hasMinArea ? "\u6682\u65e0" : areaRange;
            if (hasNote) {
                hasNoteOrPhone = true;
            }
            if (areaDirty != 0L) {
                if (hasNoteOrPhone) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        } else {
            areaRangeText = null;
            hasNoteOrPhone = false;
        }
        boolean hasHouseTypeOrTitle;
        boolean titleEmpty;
        // Bits 0x4000000 and 0x200 both mean a present source with an empty house type, so the
        // title is read only when the house type gave nothing. In that case hasHouseTypeOrTitle
        // first takes the title's non-emptiness.
        if ((dirtyFlags & 0x4000200L) != 0L) {
            if (callLogDetailResult != null) {
                data = callLogDetailResult.getData();
            }
            if (data != null) {
                source = data.getSource();
            }
            if (source != null) {
                title = source.getTitle();
            }
            titleEmpty = TextUtils.isEmpty(title);
            if ((dirtyFlags & 0x4000000L) != 0L) {
                hasHouseTypeOrTitle = !titleEmpty;
            } else {
                hasHouseTypeOrTitle = false;
            }
        } else {
            hasHouseTypeOrTitle = false;
            titleEmpty = false;
        }
        boolean hasNotesInfo;
        // Bit 0x10000 is set only when there is neither note nor phone, so hasNotesInfo reads the
        // customer name only then. A note or phone forces it true further down, so it ends true
        // when any of name, phone or note is non-empty.
        if ((dirtyFlags & 0x10000L) != 0L) {
            hasNotesInfo = !customerNameEmpty;
        } else {
            hasNotesInfo = false;
        }
        long sourceFoundFlag = dirtyFlags & 0x10000000000L;
        // After this step titleEmpty is true only when both the house type and the title are
        // empty. The 0x2000000000 bit set from it lets the community check below run in just that
        // case.
        if (sourceFoundFlag != 0L) {
            // from here on, also requires an empty house type
            if (!houseTypeEmpty) {
                titleEmpty = false;
            }
            if (sourceFoundFlag != 0L) {
                dirtyFlags |= titleEmpty ? 137438953472L : 68719476736L;
            }
        } else {
            titleEmpty = false;
        }
        long notesDirty = dirtyFlags & 3L;
        int notesInfoVisibility;
        int noNotesVisibility;
        // The notes block mboundView21 and the empty-notes view mboundView28 are complementary.
        // With only a customer name, for example, the block shows and the empty view is gone; with
        // name, phone and note all empty it is the reverse.
        if (notesDirty != 0L) {
            if (hasNoteOrPhone) {
                hasNotesInfo = true;
            }
            if (notesDirty != 0L) {
                long notesFlags;
                long notesExtraFlag;
                if (hasNotesInfo) {
                    notesFlags = dirtyFlags | 0x800000L;
                    notesExtraFlag = 2147483648L;
                } else {
                    notesFlags = dirtyFlags | 0x400000L;
                    notesExtraFlag = 1073741824L;
                }
                dirtyFlags = notesFlags | notesExtraFlag;
            }
            notesInfoVisibility = hasNotesInfo ? 0 : 8;
            if (hasNotesInfo) {
                noNotesVisibility = 8;
            } else {
                noNotesVisibility = 0;
            }
        } else {
            notesInfoVisibility = 0;
            noNotesVisibility = 0;
        }
        long sourceInfoFlag = dirtyFlags & 0x2000000L;
        // hasHouseTypeOrTitle ends true when either the house type or the title is non-empty. When
        // both are empty, bit 0x10000000 lets the community decide.
        if (sourceInfoFlag != 0L) {
            if (hasHouseType) {
                hasHouseTypeOrTitle = true;
            }
            if (sourceInfoFlag != 0L) {
                if (hasHouseTypeOrTitle) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
        } else {
            hasHouseTypeOrTitle = false;
        }
        boolean hasSourceInfo;
        boolean communityEmpty;
        // Reached through either flag only when the house type and title are both empty. The
        // community then settles both hasSourceInfo and the all-empty result.
        if ((dirtyFlags & 0x2010000000L) != 0L) {
            if (callLogDetailResult != null) {
                data = callLogDetailResult.getData();
            }
            if (data != null) {
                source = data.getSource();
            }
            if (source != null) {
                community = source.getCommunity();
            }
            communityEmpty = TextUtils.isEmpty(community);
            if ((dirtyFlags & 0x10000000L) != 0L) {
                hasSourceInfo = !communityEmpty;
            } else {
                hasSourceInfo = false;
            }
        } else {
            hasSourceInfo = false;
            communityEmpty = false;
        }
        if ((dirtyFlags & 0x2000000L) != 0L) {
            if (hasHouseTypeOrTitle) {
                hasSourceInfo = true;
            }
        } else {
            hasSourceInfo = false;
        }
        // After this, communityEmpty is true only when house type, title and community are all
        // empty.
        if ((dirtyFlags & 0x10000000000L) != 0L) {
            if (!titleEmpty) {
                communityEmpty = false;
            }
        } else {
            communityEmpty = false;
        }
        long sourceDirty = dirtyFlags & 3L;
        int sourcePlaceholderVisibility;
        int sourceDetailVisibility;
        // mboundView6 and mboundView7 end up complementary. With no source, or a source whose
        // house type, title and community are all empty, view 6 shows and view 7 is gone. A source
        // with only the title "A", for example, makes hasSourceInfo true and noSourceInfo false,
        // so view 7 shows instead.
        if (sourceDirty != 0L) {
            if (sourcePresent == 0) {
                hasSourceInfo = false;
            }
            if (sourceMissing == 0) {
                noSourceInfo = communityEmpty;
            }
            if (sourceDirty != 0L) {
                dirtyFlags |= hasSourceInfo ? 32L : 16L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= noSourceInfo ? 128L : 64L;
            }
            sourcePlaceholderVisibility = hasSourceInfo ? 8 : 0;
            // visibleValue stays 0, which is View.VISIBLE.
            sourceDetailVisibility = noSourceInfo ? 8 : visibleValue;
        } else {
            sourcePlaceholderVisibility = 0;
            sourceDetailVisibility = 0;
        }
        // batch finished

        if ((dirtyFlags & 0x3L) != 0) {
            // Every view is rewritten on each pass that had bit 0 or bit 1 set, even if only one
            // value changed. The footer receives the storage color converted into a background
            // drawable.
            ViewBindingAdapter.setBackground(this.footerLayout, Converters.convertColorToDrawable(storageStatusColor));
            TextViewBindingAdapter.setText(this.mboundView10, community);
            TextViewBindingAdapter.setText(this.mboundView11, roomHallText);
            TextViewBindingAdapter.setText(this.mboundView12, areaText);
            TextViewBindingAdapter.setText(this.mboundView13, priceText);
            // These pass the raw preference channel, the two lists and the whole preference object
            // to static ContactsBindingAdapter methods, leaving the formatting to those methods.
            ContactsBindingAdapter.setHouseType(this.mboundView15, preferenceChannel);
            ContactsBindingAdapter.setJoinedList(this.mboundView16, block);
            ContactsBindingAdapter.setRoomList(this.mboundView17, preferenceHouseTypes);
            TextViewBindingAdapter.setText(this.mboundView18, areaRangeText);
            ContactsBindingAdapter.setPriceRange(this.mboundView19, preference);
            // The user name is written to two views, mboundView2 and mboundView30.
            TextViewBindingAdapter.setText(this.mboundView2, userName);
            this.mboundView21.setVisibility(notesInfoVisibility);
            this.mboundView22.setVisibility(customerNameVisibility);
            TextViewBindingAdapter.setText(this.mboundView23, customerName);
            this.mboundView24.setVisibility(customerPhoneVisibility);
            TextViewBindingAdapter.setText(this.mboundView25, customerPhone);
            this.mboundView26.setVisibility(noteVisibility);
            TextViewBindingAdapter.setText(this.mboundView27, note);
            this.mboundView28.setVisibility(noNotesVisibility);
            // ContactsBindingAdapter chooses the label background from the raw userSource value.
            ContactsBindingAdapter.setLabelBackground(this.mboundView3, userSource);
            TextViewBindingAdapter.setText(this.mboundView30, userName);
            TextViewBindingAdapter.setText(this.mboundView32, storageStatusText);
            this.mboundView4.setVisibility(intentionVisibility);
            this.mboundView6.setVisibility(sourcePlaceholderVisibility);
            this.mboundView7.setVisibility(sourceDetailVisibility);
            ViewBindingAdapter.setBackground(this.mboundView8, houseTypeDrawable);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
