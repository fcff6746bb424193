/*
 * Static helpers, each an overload of m chosen by argument types, forwarding its arguments
 * unchanged to one platform constructor, field or method; nothing is stored, so the calls may come
 * in any order.
 */
package androidx.tracing;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.viewpager2.widget.ViewPager2;

import java.util.Map;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * The new builder starts from the given insets' values.
     */
    public static WindowInsets.Builder m(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map touchDelegateMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(touchDelegateMap);
    }

    /**
     * Assignment replaces any earlier array instead of merging with it.
     */
    public static void m(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static void m(ViewPager2 viewPager, Context context, int[] attrs, AttributeSet attributeSet, TypedArray array, int defStyleAttr, int defStyleRes) {
        viewPager.saveAttributeDataForStyleable(context, attrs, attributeSet, array, defStyleAttr, defStyleRes);
    }
}
