// Stand-in for a renamed interface: a cancel callback; the merged class also takes the Flutter
// text-input calls here (TextInputChannel.TextInputMethodHandler role).
package events;

import input.EditingState;
import input.InputConfiguration;

public interface CancelListener {
    void onCancel();

    void attachInputConnection(int virtualDisplayId, InputConfiguration configuration);

    void updateEditingValue(EditingState editingState);

    void updateTransform(double width, double height, double[] transform);
}
