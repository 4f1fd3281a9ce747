/*
 * Wraps the list of HouseImageUploaded entries in a room-picture response.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;

import java.util.List;

public class RoomPicModel extends BaseData {
    private List<HouseImageUploaded> pics;

    public List<HouseImageUploaded> getPics() {
        return pics;
    }

    public void setPics(List<HouseImageUploaded> pics) {
        this.pics = pics;
    }
}
