/*
 * Holds one listing record that Gson fills from JSON and that Android passes between components as
 * a Parcel. Values enter through the annotated fields, setters or the Parcel constructor, and
 * leave through getters, which return the stored field except for the cover image URL.
 * writeToParcel and the Parcel constructor (reached through CREATOR) form a matched round trip
 * over the same fourteen fields.
 */
package com.rentafen.android.framework.http.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.utils.CommonUtils;
import com.google.gson.annotations.SerializedName;

/**
 * Listing summary that Gson fills from the snake_case keys below and that travels between
 * components as a Parcelable.
 */
public class GatherHouseSecondDeputeModel extends BaseData implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("community_name")
    private String community_name;
    @SerializedName("room")
    private int room;
    @SerializedName("hall")
    private int hall;
    @SerializedName("area")
    private float area;
    @SerializedName("price")
    private float price;
    @SerializedName("cover")
    private String cover;
    @SerializedName("source")
    private String source;
    @SerializedName("publish_time")
    private long publish_time;
    @SerializedName("remain")
    private int remain;
    /**
     * The floor fields, feedbackFlag and remainingDays have no setters, so only Gson or the Parcel
     * constructor gives them values; otherwise they stay null.
     */
    @SerializedName("current_floor")
    private String currentFloor;
    @SerializedName("total_floor")
    private String totalFloor;
    /**
     * "1" 表示已反馈
     */
    @SerializedName("feedback_flag")
    private String feedbackFlag;
    /**
     * 剩余天数的文字，如 "临期"
     */
    @SerializedName("remaining_days")
    private String remainingDays;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public float getArea() {
        return area;
    }

    /**
     * The int argument widens to float, so this setter only stores whole numbers; fractional areas
     * arrive only through Gson or the Parcel. setPrice below works the same way.
     */
    public void setArea(int area) {
        this.area = area;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Rather than returning the stored value, this passes it through CommonUtils.resizeImageUrl
     * with the size string "1400x1200" on each call. writeToParcel stores the raw field, so a
     * parcel round trip keeps the unresized URL and the resize is applied again on read.
     */
    public String getCover() {
        return CommonUtils.resizeImageUrl(cover, "1400x1200");
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public String getCurrentFloor() {
        return currentFloor;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public String getFeedbackFlag() {
        return feedbackFlag;
    }

    public String getRemainingDays() {
        return remainingDays;
    }

    @Override
    public String toString() {
        return "";
    }

    /**
     * 0 sets no CONTENTS_FILE_DESCRIPTOR flag, since every field written is a plain string or
     * number.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel layout. The Parcel constructor reads the same types in
        // the same sequence, so adding, removing or reordering a field means changing both places
        // together.
        dest.writeString(this.id);
        // writeString accepts null and readString returns it as null, so unset string fields
        // survive the round trip unchanged.
        dest.writeString(this.community_name);
        dest.writeInt(this.room);
        dest.writeInt(this.hall);
        dest.writeFloat(this.area);
        dest.writeFloat(this.price);
        dest.writeString(this.cover);
        dest.writeString(this.source);
        // The long is written with writeLong and read with readLong, keeping its full 64-bit value
        // across the parcel.
        dest.writeLong(this.publish_time);
        dest.writeInt(this.remain);
        dest.writeString(this.currentFloor);
        dest.writeString(this.totalFloor);
        dest.writeString(this.feedbackFlag);
        dest.writeString(this.remainingDays);
    }

    /**
     * The no-arg constructor leaves the strings null and the numbers at zero until Gson, the
     * setters or a caller fill them.
     */
    public GatherHouseSecondDeputeModel() {
    }

    /**
     * This must mirror writeToParcel exactly. A type or order mismatch throws nothing here; it
     * just misreads every later field.
     */
    protected GatherHouseSecondDeputeModel(Parcel in) {
        this.id = in.readString();
        this.community_name = in.readString();
        this.room = in.readInt();
        this.hall = in.readInt();
        this.area = in.readFloat();
        this.price = in.readFloat();
        this.cover = in.readString();
        this.source = in.readString();
        this.publish_time = in.readLong();
        this.remain = in.readInt();
        this.currentFloor = in.readString();
        this.totalFloor = in.readString();
        this.feedbackFlag = in.readString();
        this.remainingDays = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances. Without it, unparceling this
     * class fails at runtime.
     */
    public static final Creator<GatherHouseSecondDeputeModel> CREATOR = new Creator<GatherHouseSecondDeputeModel>() {
        @Override
        public GatherHouseSecondDeputeModel createFromParcel(Parcel source) {
            return new GatherHouseSecondDeputeModel(source);
        }

        @Override
        public GatherHouseSecondDeputeModel[] newArray(int size) {
            // The array holds only nulls, one slot for each of the size elements the Parcel then
            // fills through createFromParcel.
            return new GatherHouseSecondDeputeModel[size];
        }
    };
}
