/*
 * Gson maps three picture-count values onto this class as strings. Each isLimit method returns
 * true when its value is null, empty, or exactly "0", and false for any other text.
 */
package com.rentafen.android.framework.http.data;

import android.text.TextUtils;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class PicNumLimitData extends BaseData{

    @SerializedName("outside_pic")
    private String outsidePic;

    @SerializedName("model_pic")
    private String modelPic;

    @SerializedName("room_pic")
    private String roomPic;

    public String getOutsidePic() {
        return outsidePic;
    }

    public void setOutsidePic(String outsidePic) {
        this.outsidePic = outsidePic;
    }

    public String getModelPic() {
        return modelPic;
    }

    public void setModelPic(String modelPic) {
        this.modelPic = modelPic;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }

    /**
     * For example, "0" gives true and "5" gives false, while "00" or " 0" give false because the
     * comparison is an exact string match.
     */
    public boolean isLimitRoomPic(){
        return  (TextUtils.isEmpty(roomPic) || TextUtils.equals("0",roomPic));
    }

    public boolean isLimitModelPic(){
        return  (TextUtils.isEmpty(modelPic) || TextUtils.equals("0",modelPic));
    }

    public boolean isLimitOutsidePic(){
        return  (TextUtils.isEmpty(outsidePic) || TextUtils.equals("0",outsidePic));
    }
}
