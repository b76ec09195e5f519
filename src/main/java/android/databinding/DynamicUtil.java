/*
 * Looks up a color resource by id through the context of the given root view.
 */
package android.databinding;

import android.view.View;

/**
 * Resource lookups for binding expressions that name a resource, such as @color/...
 */
public class DynamicUtil {
    public static int getColorFromResource(View root, int resId) {
        return root.getContext().getResources().getColor(resId);
    }
}
