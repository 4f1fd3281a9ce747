package com.rentafen.workbench.module.contacts.model;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * Reply to saving a call record; only the status fields of BaseResult are read.
 */
public class ContactsSaveCallRecordsResult extends BaseResult {
}
