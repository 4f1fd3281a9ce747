/*
 * Filter data of show type "common_single", holding a flat list of options.
 */
package com.rentafen.broker.widget.filterbar.model;

import java.util.List;

public class SingleFilterData extends FilterData {
    public List<BaseFilterType> list;

    public SingleFilterData() {
        super("common_single");
    }

    @Override
    public void resetCondition() {
        super.resetCondition();
        // Unchecks every option. list must be non-null, or the loop throws NullPointerException.
        for (BaseFilterType filterType : list) {
                filterType.isChecked = false;
        }
    }
}
