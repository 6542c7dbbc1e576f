/*
 * Immutable rectangle stored as an origin plus a size, with value equality over all four floats
 * and conversion to an Android RectF.
 */
package app.camera;

import android.graphics.RectF;

public final class BorderNormalizedRect {
    public final float height;
    public final float width;

    public final float x;

    public final float y;

    public BorderNormalizedRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Turns origin and size into left, top, right and bottom edges. For example, x=0.1, y=0.2,
     * w=0.5 and h=0.6 give RectF(0.1, 0.2, 0.6, 0.8).
     */
    public final RectF toRectF() {
        float left = this.x;
        float top = this.y;
        return new RectF(left, top, this.width + left, this.height + top);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BorderNormalizedRect)) {
            return false;
        }
        BorderNormalizedRect other = (BorderNormalizedRect) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with the Float.hashCode values used in hashCode.
        if (Float.compare(this.x, other.x) != 0 || Float.compare(this.y, other.y) != 0 || Float.compare(this.width, other.width) != 0 || Float.compare(this.height, other.height) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Float.hashCode(this.height) + ((Float.hashCode(this.width) + ((Float.hashCode(this.y) + (Float.hashCode(this.x) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "XtAiBorderNormalizedRect(x=" + this.x + ", y=" + this.y + ", w=" + this.width + ", h=" + this.height + ")";
    }
}
