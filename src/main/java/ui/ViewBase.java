/*
 * refresh only increments refreshCount; callback is an untyped field that others assign.
 */
package ui;

/** A view that redraws on a settings change while it has a callback. */
public class ViewBase {
    public Object callback;
    public int refreshCount;

    public void refresh() {
        refreshCount++;
    }
}
