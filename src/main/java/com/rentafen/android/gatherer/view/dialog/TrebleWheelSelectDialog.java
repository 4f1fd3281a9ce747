/*
 * Implements the wheel-change callback with an empty body and declares a callback that delivers
 * left, middle and right text values together in a single call.
 */
package com.rentafen.android.gatherer.view.dialog;

import com.rentafen.android.gatherer.view.wheel.OnWheelChangedListener;
import com.rentafen.android.gatherer.view.wheel.WheelView;

public class TrebleWheelSelectDialog implements OnWheelChangedListener{

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    public interface ChangedListener{
        void onChanged(CharSequence leftText, CharSequence middleText, CharSequence rightText);
    }
}
