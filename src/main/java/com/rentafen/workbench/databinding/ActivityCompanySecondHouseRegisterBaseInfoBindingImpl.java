/*
 * Binds one CompanySecondHouseDetailsData object to the base-info form of a company second-hand
 * house registration screen. The constructor looks up 67 views through mapBindings and passes them
 * to the parent binding, then calls invalidateAll. After that, setHouseDetails or a whole-object
 * change on the observed data marks the data dirty and requests a rebind. executeBindings takes
 * and clears the dirty bits under a lock and reads every value from the data object. It then swaps
 * empty or placeholder values for display defaults and writes the results to text views and toggle
 * buttons. The dirtyFlags field is the only state shared between the setters and the binding pass.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.rentafen.android.framework.http.data.CompanySecondHouseDetailsData;
import com.rentafen.android.framework.utils.DateUtils;
import com.rentafen.android.framework.view.EditTextWithCheck;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;

/**
 * Keeps the bound data in the parent's mHouseDetails field and uses two dirty bits: bit 1 for a
 * data object that was set or changed, and bit 2 for a full invalidation.
 */
public class ActivityCompanySecondHouseRegisterBaseInfoBindingImpl
        extends ActivityCompanySecondHouseRegisterBaseInfoBinding {

    /**
     * The layout has no includes, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids with no bound value to their slots 27 to 66 in the bindings array; slot 0 is
     * the root and slots 1 to 26 are the views that receive values.
     */
    private static final SparseIntArray viewsWithIds;
    /**
     * Root view taken from slot 0; it is only stored so its tag can be cleared.
     */
    private final ScrollView rootScrollView;
    /**
     * Pending work as bits: 1 means the data was set or changed, 2 means everything was
     * invalidated; higher bits are only ever set on the local copy inside executeBindings.
     */
    private long dirtyFlags;

    static {
        // Each slot number must match the cast at the same index in the private constructor; for
        // example R.id.type_group goes to slot 29, which is cast to RadioGroup there.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.type_rl, 27);
        viewsWithIds.put(R.id.type_label, 28);
        viewsWithIds.put(R.id.type_group, 29);
        viewsWithIds.put(R.id.type_yes, 30);
        viewsWithIds.put(R.id.type_no, 31);
        viewsWithIds.put(R.id.textView4, 32);
        viewsWithIds.put(R.id.area_label, 33);
        viewsWithIds.put(R.id.unit_label, 34);
        viewsWithIds.put(R.id.price_label, 35);
        viewsWithIds.put(R.id.price_unit_label, 36);
        viewsWithIds.put(R.id.unit_num_label, 37);
        viewsWithIds.put(R.id.unit_price_label, 38);
        viewsWithIds.put(R.id.basic_info_level, 39);
        viewsWithIds.put(R.id.basic_info_level_label, 40);
        viewsWithIds.put(R.id.basic_info_level_iv, 41);
        viewsWithIds.put(R.id.extra_off, 42);
        viewsWithIds.put(R.id.extra_ll, 43);
        viewsWithIds.put(R.id.net_number_label, 44);
        viewsWithIds.put(R.id.floor_price_label, 45);
        viewsWithIds.put(R.id.floor_price_unit_label, 46);
        viewsWithIds.put(R.id.build_time_label, 47);
        viewsWithIds.put(R.id.time_unit_label, 48);
        viewsWithIds.put(R.id.extra_select_ll, 49);
        viewsWithIds.put(R.id.basic_info_purchase_age_limit, 50);
        viewsWithIds.put(R.id.basic_info_purchase_age_limit_label, 51);
        viewsWithIds.put(R.id.basic_info_purchase_age_limit_iv, 52);
        viewsWithIds.put(R.id.basic_info_heating, 53);
        viewsWithIds.put(R.id.basic_info_heating_label, 54);
        viewsWithIds.put(R.id.basic_info_heating_iv, 55);
        viewsWithIds.put(R.id.basic_info_checking_way, 56);
        viewsWithIds.put(R.id.basic_info_checking_way_label, 57);
        viewsWithIds.put(R.id.basic_info_checking_way_iv, 58);
        viewsWithIds.put(R.id.basic_info_house_property_card_registration_date, 59);
        viewsWithIds.put(R.id.basic_info_house_property_card_registration_date_label, 60);
        viewsWithIds.put(R.id.basic_info_house_property_card_registration_date_iv, 61);
        viewsWithIds.put(R.id.house_title_lay, 62);
        viewsWithIds.put(R.id.title_icon, 63);
        viewsWithIds.put(R.id.des_lay, 64);
        viewsWithIds.put(R.id.des_icon, 65);
        viewsWithIds.put(R.id.icon, 66);
    }

    /**
     * Allocates 67 slots (root at 0, bound views at 1 to 26, id-only views at 27 to 66) and hands
     * the filled array to the private constructor.
     */
    public ActivityCompanySecondHouseRegisterBaseInfoBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view,
                mapBindings(dataBindingComponent, view, 67, includedLayouts, viewsWithIds));
    }

    /**
     * Casts each slot to the type the parent declares for that position, so changing a view's type
     * in the layout means changing its cast here.
     */
    private ActivityCompanySecondHouseRegisterBaseInfoBindingImpl(DataBindingComponent dataBindingComponent,
            View view, Object[] bindings) {
        // The 1 passed to super is the number of observed slots; slot 0 holds the house details
        // registered in setHouseDetails.
        super(dataBindingComponent, view, 1, (EditTextWithCheck) bindings[6],
                (TextView) bindings[33], (RelativeLayout) bindings[56], (ImageView) bindings[58],
                (TextView) bindings[57], (TextView) bindings[22], (RelativeLayout) bindings[53],
                (ImageView) bindings[55], (TextView) bindings[54], (TextView) bindings[21],
                (RelativeLayout) bindings[59], (ImageView) bindings[61], (TextView) bindings[60],
                (TextView) bindings[23], (RelativeLayout) bindings[39], (ImageView) bindings[41],
                (TextView) bindings[40], (TextView) bindings[10], (ToggleButton) bindings[19],
                (ToggleButton) bindings[18], (RelativeLayout) bindings[50], (ImageView) bindings[52],
                (TextView) bindings[51], (TextView) bindings[16], (EditTextWithCheck) bindings[15],
                (TextView) bindings[47], (TextView) bindings[2], (TextView) bindings[1],
                (EditTextWithCheck) bindings[8], (ImageView) bindings[65], (RelativeLayout) bindings[64],
                (LinearLayout) bindings[43], (TextView) bindings[42], (LinearLayout) bindings[49],
                (EditTextWithCheck) bindings[12], (TextView) bindings[45], (TextView) bindings[46],
                (RelativeLayout) bindings[62], (EditTextWithCheck) bindings[14], (ImageView) bindings[66],
                (ToggleButton) bindings[20], (EditTextWithCheck) bindings[11],
                (TextView) bindings[44], (EditTextWithCheck) bindings[26], (EditTextWithCheck) bindings[7],
                (TextView) bindings[35], (TextView) bindings[36], (EditTextWithCheck) bindings[25],
                (EditTextWithCheck) bindings[3], (TextView) bindings[32], (EditTextWithCheck) bindings[13],
                (TextView) bindings[48], (EditTextWithCheck) bindings[4], (ImageView) bindings[63],
                (EditTextWithCheck) bindings[24], (EditTextWithCheck) bindings[9],
                (RadioGroup) bindings[29], (TextView) bindings[28], (RadioButton) bindings[31],
                (RelativeLayout) bindings[27], (RadioButton) bindings[30],
                (TextView) bindings[34], (TextView) bindings[37],
                (TextView) bindings[38], (EditTextWithCheck) bindings[5], (ToggleButton) bindings[17]);
        // Starts with every bit set, but invalidateAll at the end of the constructor replaces this
        // with 2.
        this.dirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate the bound views; the three toggles later
        // reuse their tag to carry display text.
        this.titleEdit.setTag(null);
        this.checkingWayValue.setTag(null);
        this.floorValue.setTag(null);
        this.areaValue.setTag(null);
        this.roomValue.setTag(null);
        this.toggleYes.setTag(null);
        this.toggleNo.setTag(null);
        this.ownerValue.setTag(null);
        this.ownerEdit.setTag(null);
        this.phoneLabel.setTag(null);
        this.nameValue.setTag(null);
        this.phoneEdit.setTag(null);
        this.communityEdit.setTag(null);
        this.regionEdit.setTag(null);
        this.togglePrivate.setTag(null);
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.maxPriceEdit.setTag(null);
        this.noteEdit.setTag(null);
        this.minPriceEdit.setTag(null);
        this.maxFloorEdit.setTag(null);
        this.minFloorEdit.setTag(null);
        this.maxAreaEdit.setTag(null);
        this.minAreaEdit.setTag(null);
        this.roomEdit.setTag(null);
        this.minRoomEdit.setTag(null);
        this.remarkEdit.setTag(null);
        this.toggleOther.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(view);
        // Forces a first pass even if setHouseDetails is never called; with no data, level shows
        // "B" and every toggle is unchecked with its default tag text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is dropped; bit 2 alone still triggers
            // the full pass because executeBindings tests the mask 3.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the -1 set before the constructor's
            // invalidateAll.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only the houseDetails variable id is handled; any other id returns false to tell the
        // caller nothing was set.
        if (BR.houseDetails != i) {
            return false;
        }
        // An object of another type throws ClassCastException at this cast.
        setHouseDetails((CompanySecondHouseDetailsData) obj);
        return true;
    }

    @Override
    public void setHouseDetails(CompanySecondHouseDetailsData companySecondHouseDetailsData) {
        // Observes the new object in slot 0 in place of any earlier one, so its change
        // notifications arrive in onFieldChange.
        updateRegistration(0, companySecondHouseDetailsData);
        this.mHouseDetails = companySecondHouseDetailsData;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Notifies observers of this binding, then schedules executeBindings instead of binding
        // straight away.
        notifyPropertyChanged(BR.houseDetails);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int fieldId) {
        // Slot 0 is the only observed slot, and it holds the house details.
        if (i != 0) {
            return false;
        }
        return onDetailsChanged((CompanySecondHouseDetailsData) obj, fieldId);
    }

    private boolean onDetailsChanged(CompanySecondHouseDetailsData companySecondHouseDetailsData, int i) {
        // Only the whole-object change id BR.all marks the data dirty; notifications for single
        // properties return false and do not refresh the views.
        if (i == BR.all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags in one lock, so a change arriving during this pass sets
            // fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CompanySecondHouseDetailsData data = this.mHouseDetails;
        // Non-zero when bit 1 or bit 2 is set; for example, 2 after invalidateAll gives 2 & 3 = 2.
        long dataDirty = dirtyFlags & 3L;
        String level;
        String housePropertyCardRegistrationDate;
        boolean parkingSpaceEmpty;
        boolean levelEmpty;
        boolean besideStreetEmpty;
        boolean liftEmpty;
        boolean registrationDateEmpty;
        boolean onlyTenementEmpty;
        boolean buildingYearZero;
        String besideStreet;
        boolean lowPriceZero;
        String onlyTenement;
        String totalFloor;
        boolean totalFloorDash;
        String area;
        String toilet;
        String room;
        String parkingSpace;
        String address;
        String hall;
        String price;
        String houseDetails;
        String singleLadder;
        String singleRoom;
        String lowPriceNounit;
        boolean singleRoomZero;
        String communityName;
        boolean currentFloorDash;
        String lift;
        boolean hasLift;
        String buildingYear;
        String heating;
        String houseTitle;
        boolean isOnlyTenement;
        String purchaseAgeLimit;
        boolean hasParkingSpace;
        String checkingWay;
        String currentFloor;
        String brokerAgePropId;
        boolean isBesideStreet;
        String note;
        if (dataDirty != 0L) {
            // A null data object is bound as if every property were null.
            if (data != null) {
                parkingSpace = data.getParkingSpace();
                houseDetails = data.getHouseDetails();
                level = data.getLevel();
                singleLadder = data.getSingleLadder();
                note = data.getNote();
                buildingYear = data.getBuildingYear();
                checkingWay = data.getCheckingWay();
                area = data.getArea();
                besideStreet = data.getBesideStreet();
                currentFloor = data.getCurrentFloor();
                lowPriceNounit = data.getLowPriceNounit();
                communityName = data.getCommunityName();
                houseTitle = data.getHouseTitle();
                lift = data.getLift();
                housePropertyCardRegistrationDate = data.getHousePropertyCardRegistrationDate();
                address = data.getAddress();
                hall = data.getHall();
                price = data.getPrice();
                toilet = data.getToilet();
                brokerAgePropId = data.getBrokerAgePropId();
                room = data.getRoom();
                onlyTenement = data.getOnlyTenement();
                purchaseAgeLimit = data.getPurchaseAgeLimit();
                totalFloor = data.getTotalFloor();
                singleRoom = data.getSingleRoom();
                heating = data.getHeating();
            } else {
                besideStreet = null;
                buildingYear = null;
                currentFloor = null;
                parkingSpace = null;
                lift = null;
                level = null;
                onlyTenement = null;
                houseDetails = null;
                singleLadder = null;
                note = null;
                checkingWay = null;
                area = null;
                communityName = null;
                houseTitle = null;
                heating = null;
                housePropertyCardRegistrationDate = null;
                address = null;
                hall = null;
                price = null;
                toilet = null;
                brokerAgePropId = null;
                room = null;
                purchaseAgeLimit = null;
                lowPriceNounit = null;
                totalFloor = null;
                singleRoom = null;
            }
            // Emptiness (null or "") picks the fallback text, while equality with a fixed literal
            // picks the toggle state; for example, parking space "x" is not empty, so its tag is
            // "x", but the toggle stays unchecked because only "有" checks it.
            parkingSpaceEmpty = TextUtils.isEmpty(parkingSpace);
            hasParkingSpace = TextUtils.equals(parkingSpace, "有");
            levelEmpty = TextUtils.isEmpty(level);
            besideStreetEmpty = TextUtils.isEmpty(besideStreet);
            hasLift = TextUtils.equals(lift, "有");
            liftEmpty = TextUtils.isEmpty(lift);
            registrationDateEmpty = TextUtils.isEmpty(housePropertyCardRegistrationDate);
            onlyTenementEmpty = TextUtils.isEmpty(onlyTenement);
            // Bits above the two variable bits record which branch each condition took
            if (dataDirty != 0L) {
                // These branch bits go only into the local copy; apart from 0x100000 nothing reads
                // them later, and the values written below come from the booleans themselves.
                dirtyFlags |= parkingSpaceEmpty ? 8388608L : 4194304L;
            }
            // Adding higher bits never changes dirtyFlags & 3, so each of these tests gives the
            // same answer as dataDirty.
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= hasParkingSpace ? 32768L : 16384L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= levelEmpty ? 33554432L : 16777216L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= besideStreetEmpty ? 131072L : 65536L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= hasLift ? 524288L : 262144L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= liftEmpty ? 134217728L : 67108864L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (registrationDateEmpty) {
                    // 0x100000 marks a non-empty registration date; the date is parsed further
                    // down only when this bit is set.
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= onlyTenementEmpty ? 536870912L : 268435456L;
            }
            // A null buildingYear does not count as "0", so it is bound as null rather than
            // blanked.
            if (buildingYear != null) {
                buildingYearZero = buildingYear.equals("0");
            } else {
                buildingYearZero = false;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= buildingYearZero ? 512L : 256L;
            }
            if (besideStreet != null) {
                isBesideStreet = besideStreet.equals("是");
            } else {
                isBesideStreet = false;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isBesideStreet ? 8L : 4L;
            }
            // Only an exact "-" blanks the current floor; other text, such as "" or " -", is shown
            // as given.
            if (currentFloor != null) {
                currentFloorDash = currentFloor.equals("-");
            } else {
                currentFloorDash = false;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= currentFloorDash ? 32L : 16L;
            }
            // lowPriceNounit "0" shows as empty text, while any other value, such as "0.0", is
            // shown unchanged.
            if (lowPriceNounit != null) {
                lowPriceZero = lowPriceNounit.equals("0");
            } else {
                lowPriceZero = false;
            }
            // Same branch-bit step as the others, written as a conditional expression.
            dirtyFlags = (dirtyFlags & 3L) != 0L ? dirtyFlags | (lowPriceZero ? 2048L : 1024L) : dirtyFlags;
            if (onlyTenement != null) {
                isOnlyTenement = onlyTenement.equals("是");
            } else {
                isOnlyTenement = false;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isOnlyTenement ? 8192L : 4096L;
            }
            // totalFloor follows the same rule as currentFloor: only "-" becomes empty text.
            if (totalFloor != null) {
                totalFloorDash = totalFloor.equals("-");
            } else {
                totalFloorDash = false;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= totalFloorDash ? 2147483648L : 1073741824L;
            }
            // singleRoom "0" is shown as empty text; null stays null.
            if (singleRoom != null) {
                singleRoomZero = singleRoom.equals("0");
            } else {
                singleRoomZero = false;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= singleRoomZero ? 128L : 64L;
            }
        } else {
            // With neither bit set nothing is bound below, so these values only give every local a
            // definite assignment.
            singleRoomZero = false;
            area = null;
            purchaseAgeLimit = null;
            brokerAgePropId = null;
            communityName = null;
            note = null;
            liftEmpty = false;
            buildingYearZero = false;
            isBesideStreet = false;
            checkingWay = null;
            levelEmpty = false;
            heating = null;
            hasParkingSpace = false;
            address = null;
            hasLift = false;
            level = null;
            lowPriceZero = false;
            currentFloorDash = false;
            singleRoom = null;
            lowPriceNounit = null;
            buildingYear = null;
            currentFloor = null;
            parkingSpace = null;
            lift = null;
            isOnlyTenement = false;
            houseTitle = null;
            housePropertyCardRegistrationDate = null;
            hall = null;
            singleLadder = null;
            houseDetails = null;
            price = null;
            parkingSpaceEmpty = false;
            besideStreet = null;
            onlyTenement = null;
            totalFloor = null;
            besideStreetEmpty = false;
            registrationDateEmpty = false;
            onlyTenementEmpty = false;
            totalFloorDash = false;
            toilet = null;
            room = null;
        }
        // Equals dataDirty, since the only bits added since then lie above the mask 3.
        long bindDirty = dirtyFlags & 3L;
        String totalFloorText;
        String buildingYearText;
        String parkingSpaceText;
        String onlyTenementText;
        String liftText;
        String currentFloorText;
        String besideStreetText;
        String levelText;
        String singleRoomText;
        String lowPriceText;
        if (bindDirty != 0L) {
            // Display defaults: an empty level shows "B", an empty lift or parking space shows
            // "无", an empty beside-street or only-tenement value shows "否", and "-" floors or a
            // "0" year, low price or single room show as empty text.
            levelText = levelEmpty ? "B" : level;
            totalFloorText = totalFloorDash ? "" : totalFloor;
            lowPriceText = lowPriceZero ? "" : lowPriceNounit;
            buildingYearText = buildingYearZero ? "" : buildingYear;
            parkingSpaceText = parkingSpaceEmpty ? "无" : parkingSpace;
            onlyTenementText = onlyTenementEmpty ? "否" : onlyTenement;
            liftText = liftEmpty ? "无" : lift;
            singleRoomText = singleRoomZero ? "" : singleRoom;
            currentFloorText = currentFloorDash ? "" : currentFloor;
            besideStreetText = besideStreetEmpty ? "否" : besideStreet;
        } else {
            currentFloorText = null;
            parkingSpaceText = null;
            levelText = null;
            singleRoomText = null;
            buildingYearText = null;
            liftText = null;
            lowPriceText = null;
            besideStreetText = null;
            onlyTenementText = null;
            totalFloorText = null;
        }
        // The registration date is only formatted when it is not empty
        String formattedRegistrationDate = (dirtyFlags & 0x100000L) != 0L
                ? DateUtils.formatDate(Long.parseLong(housePropertyCardRegistrationDate)) : null;
        String registrationDateText;
        if (bindDirty != 0L) {
            // An empty date leaves bit 0x100000 clear, so "" is shown; otherwise the value is
            // parsed with Long.parseLong and formatted by DateUtils.formatDate, so a non-numeric
            // string such as "abc" throws NumberFormatException out of executeBindings.
            registrationDateText = registrationDateEmpty ? "" : formattedRegistrationDate;
        } else {
            registrationDateText = null;
        }
        if (bindDirty != 0L) {
            // The values go to views by this mapping rather than by view name: for example,
            // titleEdit shows the area, floorValue the heating and areaValue the formatted
            // registration date.
            TextViewBindingAdapter.setText(this.titleEdit, area);
            TextViewBindingAdapter.setText(this.checkingWayValue, checkingWay);
            TextViewBindingAdapter.setText(this.floorValue, heating);
            TextViewBindingAdapter.setText(this.areaValue, registrationDateText);
            TextViewBindingAdapter.setText(this.roomValue, levelText);
            // Each toggle gets its checked state from the equality test and its display text as
            // its tag; for example, lift null leaves toggleYes unchecked with tag "无".
            CompoundButtonBindingAdapter.setChecked(this.toggleYes, hasLift);
            this.toggleYes.setTag(liftText);
            CompoundButtonBindingAdapter.setChecked(this.toggleNo, hasParkingSpace);
            this.toggleNo.setTag(parkingSpaceText);
            TextViewBindingAdapter.setText(this.ownerValue, purchaseAgeLimit);
            TextViewBindingAdapter.setText(this.ownerEdit, buildingYearText);
            TextViewBindingAdapter.setText(this.phoneLabel, address);
            TextViewBindingAdapter.setText(this.nameValue, communityName);
            TextViewBindingAdapter.setText(this.phoneEdit, currentFloorText);
            TextViewBindingAdapter.setText(this.communityEdit, lowPriceText);
            TextViewBindingAdapter.setText(this.regionEdit, singleRoomText);
            // togglePrivate is checked only when besideStreet equals "是", and its tag falls back
            // to "否" when the value is empty.
            CompoundButtonBindingAdapter.setChecked(this.togglePrivate, isBesideStreet);
            this.togglePrivate.setTag(besideStreetText);
            TextViewBindingAdapter.setText(this.maxPriceEdit, brokerAgePropId);
            TextViewBindingAdapter.setText(this.noteEdit, note);
            TextViewBindingAdapter.setText(this.minPriceEdit, price);
            TextViewBindingAdapter.setText(this.maxFloorEdit, houseDetails);
            TextViewBindingAdapter.setText(this.minFloorEdit, room);
            TextViewBindingAdapter.setText(this.maxAreaEdit, singleLadder);
            TextViewBindingAdapter.setText(this.minAreaEdit, hall);
            TextViewBindingAdapter.setText(this.roomEdit, houseTitle);
            TextViewBindingAdapter.setText(this.minRoomEdit, totalFloorText);
            TextViewBindingAdapter.setText(this.remarkEdit, toilet);
            // toggleOther is checked only when onlyTenement equals "是", and its tag falls back to
            // "否" when the value is empty.
            CompoundButtonBindingAdapter.setChecked(this.toggleOther, isOnlyTenement);
            this.toggleOther.setTag(onlyTenementText);
        }
    }
}
