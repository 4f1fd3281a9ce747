// Stand-in for android.viewbinding.ViewBinding (the view-binding runtime interface), which no
// registry serves; the data-binding runtime's ViewDataBinding implements it.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
