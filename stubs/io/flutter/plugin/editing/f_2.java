// Stand-in for the Flutter embedding (no engine runs here): io.flutter.plugin.editing.f_2, the R8-shortened ListenableEditingState.
package io.flutter.plugin.editing;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import input.EditingState;
import java.util.ArrayList;
import java.util.List;

/** The editable text of the current input client, with the text input plugins watching it. */
public class f_2 extends SpannableStringBuilder {

    private final List<j_2> listeners = new ArrayList<>();

    public f_2(EditingState state, View view) {
        if (state != null) {
            f(state);
        }
    }

    /** Adds a watcher. */
    public void a(j_2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Removes a watcher. */
    public void e(j_2 listener) {
        listeners.remove(listener);
    }

    /** Replaces the text and composing region with the given state (null clears them). */
    public void f(EditingState state) {
        // Unlike Flutter's ListenableEditingState, this stub sets no selection and tells no
        // watcher about the change.
        String text = state == null || state.text == null ? "" : state.text;
        replace(0, length(), text);
        BaseInputConnection.removeComposingSpans(this);
        if (state != null && state.composingStart >= 0 && state.composingStart < state.composingEnd
                && state.composingEnd <= text.length()) {
            BaseInputConnection.setComposingSpans(this, state.composingStart, state.composingEnd);
        }
    }
}
