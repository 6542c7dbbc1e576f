// Stands in for a renamed Guava CharMatcher: the matcher a splitter uses; NONE matches no character.
package base;

public class Matchers {
    public static final Matchers NONE = new Matchers();

    public boolean matches(char c) {
        return false;
    }
}
