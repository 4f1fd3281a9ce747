/*
 * Notified with the selected label's TextView and its list index.
 */
package com.rentafen.broker.widget.singlelabel;

import android.widget.TextView;

public interface LabelClickListener {

    void onLabelClick(TextView view, int index);
}
