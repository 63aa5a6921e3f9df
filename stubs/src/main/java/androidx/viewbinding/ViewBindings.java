// Stand-in for androidx.viewbinding.ViewBindings (not served by Maven Central): looks up a view
// by id below the direct children of a binding's root view, as the generated bind() methods expect.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Searches each child of rootView (and that child's descendants) for a view with the id;
     * the root itself is not matched. Returns null when rootView is no ViewGroup or nothing matches.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            T found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
