// Stands in for a renamed Guava CharMatcher used as a splitter's trimmer: trims the given characters.
package parsing;

public class Separator {
    public final String chars;

    public Separator(String chars) {
        this.chars = chars;
    }
}
