/*
 * Stand-in for androidx.viewbinding.ViewBinding (the viewbinding artifact is not served): the interface
 * that the project's hand-written *Binding classes implement, with the one member they use.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The outermost view of the bound layout. */
    @NonNull
    View getRoot();
}
