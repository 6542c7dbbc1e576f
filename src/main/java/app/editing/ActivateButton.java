/*
 * Immutable holder of both effect lists, kept by reference, so later changes to a passed list show
 * through.
 */
package app.editing;

import java.util.List;

/** An edited item's effects (Media3 Effects): audio processors and video effects. */
public final class ActivateButton {
    public final List<?> processors;
    public final List<?> videoEffects;

    public ActivateButton(List<?> processors, List<?> videoEffects) {
        this.processors = processors;
        this.videoEffects = videoEffects;
    }
}
