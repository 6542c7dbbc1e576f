/*
 * Holds two strings with a format code: format 1 prints them as "first, second", and any other
 * value falls back to Object's identity text.
 */
package app.core;

public final class StringPair
{
    public final int format;
    public final String first;
    public final String second;
    
    @Override
    public String toString() {
        switch (this.format) {
            default: {
                return super.toString();
            }
            case 1: {
                // For example, ("a", "b", 1) gives "a, b", and a null part prints as "null".
                return this.first + ", " + this.second;
            }
        }
    }
    
    public StringPair(final String first, final String second, final int format) {
        this.format = format;
        this.first = first;
        this.second = second;
    }
}
