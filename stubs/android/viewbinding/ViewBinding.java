// Stand-in for the view-binding runtime interface, written for this app: the data-binding runtime
// library's ViewDataBinding implements it.
package android.viewbinding;

import android.view.View;

/** A binding of a layout's views; its root is the layout's outermost view. */
public interface ViewBinding {
    View getRoot();
}
