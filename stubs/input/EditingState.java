// Stand-in for the Flutter embedding's text editing state (shortened package "input"): text with its composing region.
package input;

public class EditingState {

    public final String text;
    public final int composingStart;
    public final int composingEnd;

    public EditingState(String text, int composingStart, int composingEnd) {
        this.text = text;
        this.composingStart = composingStart;
        this.composingEnd = composingEnd;
    }
}
