/* Stand-in for androidx.viewbinding's ViewBinding (served only from Google's Maven, not Maven Central). */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
