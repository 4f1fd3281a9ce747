package com.rentafen.workbench.module.secondhandhouse.model;

import com.rentafen.android.framework.network.data.BaseData;

/**
 * Payload of a saved follow-up record; the screens only check that the save succeeded.
 */
public class FollowUpSaveRecordsData extends BaseData {
}
