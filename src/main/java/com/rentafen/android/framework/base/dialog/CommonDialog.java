/*
 * Concrete dialog whose layout id is the layoutId field itself and whose view binding is delegated
 * to an optional ViewConvertListener. With no listener, the layout is shown unbound.
 */
package com.rentafen.android.framework.base.dialog;

import android.os.Bundle;

public class CommonDialog extends BaseCommonDialog {

    private ViewConvertListener convertListener;

    @Override
    public int getLayoutId() {
        // Returns the field as it stands, so it must be set or restored before onCreate reads it.
        return layoutId;
    }

    @Override
    protected void convertView(ViewHolder holder, BaseCommonDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
    }

    @Override
    public void onSaveInstanceState ( Bundle outState ) {
        super.onSaveInstanceState ( outState );
    }
}
