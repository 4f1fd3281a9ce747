/*
 * Carries a list of HouseImage pictures as a BaseData subclass. getPics returns the stored list
 * unchanged, or null if it was never set.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.video.entity.HouseImage;

import java.util.List;

public class RoomPicModel extends BaseData {

    private List<HouseImage> pics;

    public List<HouseImage> getPics() {
        return pics;
    }

    public void setPics(List<HouseImage> pics) {
        this.pics = pics;
    }

}
