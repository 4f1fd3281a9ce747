/*
 * Callback through which CommonDialog hands a dialog's ViewHolder and the dialog to outside
 * binding code.
 */
package com.rentafen.android.framework.base.dialog;

import java.io.Serializable;

public interface ViewConvertListener extends Serializable {

    void convertView(ViewHolder holder, BaseCommonDialog dialog);

    long serialVersionUID = System.currentTimeMillis();
}
