/*
 * Value type that pairs a canvas aspect ratio with a normalized content rectangle and an
 * aspect-fill flag. Its resolve method fits a rectangle of the canvas aspect ratio inside given
 * bounds and centres it there. Equality and hashing cover all three fields, and the rectangle's
 * comparison goes through BorderNormalizedRect.equals.
 */
package app.camera;

import android.graphics.RectF;

public final class BorderResolvedLayout {
    public final float canvasAspectRatio;
    public final BorderNormalizedRect contentRectNorm;
    public final boolean photoPlacementAspectFill;

    public BorderResolvedLayout(float canvasAspectRatio, BorderNormalizedRect contentRectNorm, boolean photoPlacementAspectFill) {
        this.canvasAspectRatio = canvasAspectRatio;
        this.contentRectNorm = contentRectNorm;
        this.photoPlacementAspectFill = photoPlacementAspectFill;
    }

    /**
     * Uses only canvasAspectRatio: contentRectNorm and photoPlacementAspectFill play no part in
     * the resolved rectangle.
     */
    public final RectF resolve(RectF rectF) {
        float fittedWidth;
        float fittedHeight;
        float width = rectF.width();
        float height = rectF.height();
        // Bounds with zero or negative width or height yield an empty RectF rather than a division
        // by zero.
        if (width <= 0.0f || height <= 0.0f) {
            return new RectF();
        }
        float aspect = this.canvasAspectRatio;
        // A canvas aspect of zero or less also yields an empty RectF, so fittedHeight never
        // divides by zero.
        if (aspect <= 0.0f) {
            return new RectF();
        }
        float boundsAspect = width / height;
        // Bounds wider than the canvas keep the full height. For 1000x500 bounds and aspect 1.5,
        // the fitted width is 750, and centring around x=500 gives left 125 and right 875.
        if (boundsAspect > aspect) {
            fittedWidth = aspect * height;
            fittedHeight = height;
        } else {
            fittedHeight = width / aspect;
            fittedWidth = width;
        }
        float centerX = rectF.centerX() - (fittedWidth / 2.0f);
        float centerY = rectF.centerY() - (fittedHeight / 2.0f);
        return new RectF(centerX, centerY, (fittedWidth / 2.0f) + rectF.centerX(), (fittedHeight / 2.0f) + rectF.centerY());
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BorderResolvedLayout)) {
            return false;
        }
        BorderResolvedLayout other = (BorderResolvedLayout) obj;
        if (Float.compare(this.canvasAspectRatio, other.canvasAspectRatio) != 0 || !this.contentRectNorm.equals(other.contentRectNorm) || this.photoPlacementAspectFill != other.photoPlacementAspectFill) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.photoPlacementAspectFill) + ((this.contentRectNorm.hashCode() + (Float.hashCode(this.canvasAspectRatio) * 31)) * 31);
    }

    public final String toString() {
        return "XtAiBorderResolvedLayout(canvasAspectRatio=" + this.canvasAspectRatio + ", contentRectNorm=" + this.contentRectNorm + ", photoPlacementAspectFill=" + this.photoPlacementAspectFill + ")";
    }
}
