// Stand-in for the wheel-picker library's item interface: an item shown on the wheel gives its
// text through itemString().
package com.weigan.loopview;

public interface ItemSource {
    String itemString();
}
