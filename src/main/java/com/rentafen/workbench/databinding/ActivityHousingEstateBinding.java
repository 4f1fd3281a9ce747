/*
 * Declares the two FrameLayout containers of the housing estate screen, one for a filter bar and
 * one for the estate content, which a subclass passes in through the protected constructor.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

public abstract class ActivityHousingEstateBinding extends ViewDataBinding {

    public final FrameLayout filterBarFrame;
    public final FrameLayout estateFrame;

    protected ActivityHousingEstateBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout filterBarFrame
        , FrameLayout estateFrame
        ) {
        // localFieldCount goes to ViewDataBinding unchanged. The subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.filterBarFrame = filterBarFrame;
        this.estateFrame = estateFrame;
    }

}
