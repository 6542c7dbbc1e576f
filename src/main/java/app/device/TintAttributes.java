/*
 * Wraps the TypedArray obtained for a view's styled attributes so colour lists can be read by
 * index. The caller must call recycle when done, and must not read afterwards.
 */
package app.device;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/** Styled attributes of a tinted view (appcompat TintTypedArray's role): the typed array and its colour lists. */
public final class TintAttributes {
    public final Context context;
    public final TypedArray typedArray;

    private TintAttributes(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    public static TintAttributes obtain(Context context, AttributeSet attrs, int[] ids, int defStyleAttr) {
        // defStyleRes is 0, so values come only from the attrs and the style named by
        // defStyleAttr.
        return new TintAttributes(context, context.obtainStyledAttributes(attrs, ids, defStyleAttr, 0));
    }

    public ColorStateList getColorStateList(int index) {
        // Gives null when the attribute at index is not set.
        return typedArray.getColorStateList(index);
    }

    public void recycle() {
        // Returns the array to the system's pool; recycling the same array twice throws.
        typedArray.recycle();
    }
}
