// Stand-in for the wheel-picker library's OnItemSelectedListener (told when the wheel settles).
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
