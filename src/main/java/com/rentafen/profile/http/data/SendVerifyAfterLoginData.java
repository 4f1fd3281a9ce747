package com.rentafen.profile.http.data;

import com.rentafen.android.framework.network.data.BaseData;

/**
 * Payload of the SMS-code request made after login. The caller only looks at success or failure,
 * so no field is read.
 */
public class SendVerifyAfterLoginData extends BaseData {
}
