// Stand-in for the Flutter embedding's text input client configuration (shortened package "input"), with its autofill part.
package input;

public class InputConfiguration {

    public final Autofill autofill;

    public InputConfiguration(Autofill autofill) {
        this.autofill = autofill;
    }

    /** The autofill part of a configuration: the field's current editing state. */
    public static class Autofill {
        public final EditingState editState;

        public Autofill(EditingState editState) {
            this.editState = editState;
        }
    }
}
