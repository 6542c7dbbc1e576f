/*
 * Holds tone, color and intensity settings for an image adjustment, and precomputes the scales
 * used per pixel channel. The constructor derives the tone, contrast and saturation scales from
 * tone and color. applyToChannel uses the contrast and saturation scales to change a channel
 * value, then blends the result back toward the original value by intensity. Equality, hashing and
 * copying use only the three inputs, since every scale follows from them.
 */
package app.camera;

import app.math.MathUtil;
import app.util.DeviceUtils;

public final class PaletteValues {
    public final float color;
    public final float contrastScale;
    public final float intensity;
    public final float saturationScale;
    public final float tone;
    public final float toneScale;

    /**
     * The defaults of tone 0, color 0 and intensity 100 give every scale as 1.
     */
    public PaletteValues() {
        this(0.0f, 0.0f, 100.0f);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaletteValues)) {
            return false;
        }
        PaletteValues paletteValues = (PaletteValues) obj;
        if (Float.compare(this.tone, paletteValues.tone) != 0) {
            return false;
        }
        if (Float.compare(this.color, paletteValues.color) != 0) {
            return false;
        }
        return Float.compare(this.intensity, paletteValues.intensity) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds tone, color and intensity in that order with multiplier 31, matching the fields
        // equals compares.
        return Float.hashCode(this.intensity) + ((Float.hashCode(this.color) + (Float.hashCode(this.tone) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "XtAiCameraPaletteValues(tone=" + this.tone + ", color=" + this.color + ", intensity=" + this.intensity + ")";
    }

    public PaletteValues(final float tone, final float color, final float intensity) {
        this.tone = tone;
        this.color = color;
        this.intensity = intensity;
        // For tone 50, toneScale = 2^0.09 ≈ 1.064, contrastScale = 1 - 0.08 = 0.92, and color 50
        // gives saturationScale = 1.21. contrastScale never drops below 0.68, a floor first
        // reached at tone 200.
        this.toneScale = (float) Math.pow(2.0d, (tone / 100.0d) * 0.18d);
        this.contrastScale = Math.max(0.68f, 1.0f - ((tone / 100.0f) * 0.16f));
        this.saturationScale = 1.0f + ((color / 100.0f) * 0.42f);
    }

    /**
     * Each set bit in mask keeps the source's value: 1 for tone, 2 for color, 4 for intensity.
     * Mask 5, for example, keeps tone and intensity and takes the given color.
     */
    public static PaletteValues copy$default(final PaletteValues paletteValues, float tone, float color, final float intensity, int mask) {
        if ((mask & 1) != 0) {
            tone = paletteValues.tone;
        }
        if ((mask & 2) != 0) {
            color = paletteValues.color;
        }
        final float resolvedColor = color;
        float resolvedIntensity = intensity;
        if ((mask & 4) != 0) {
            resolvedIntensity = paletteValues.intensity;
        }
        return new PaletteValues(tone, resolvedColor, resolvedIntensity);
    }

    // Applies contrast and saturation around the gray level, then blends with the original channel by intensity.
    public static final int applyToChannel(float gray, final PaletteValues paletteValues, final float value, final int original) {
        // value and gray are on a 0 to 1 scale and the result is clamped there. With gray 0.5,
        // value 0.8 and both scales at 1, adjusted is 0.8.
        final float adjusted = MathUtil.clampFloat(((((value - 0.5f) * paletteValues.contrastScale) + 0.5f) - gray) * paletteValues.saturationScale + gray, 0.0f, 1.0f);
        final float originalValue = original;
        // Scales to 0 to 255 and blends toward original. For adjusted 0.8 and original 100,
        // intensity 100 gives 204 and intensity 50 gives (204-100)*0.5+100 = 152.
        return MathUtil.clampInt(DeviceUtils.roundToInt((adjusted * 255.0f - originalValue) * paletteValues.intensity / 100.0f + originalValue), 0, 255);
    }
}
