// Stand-in for an R8-merged class (picture-selector StyleUtils.checkTextValidity): true for a non-empty char sequence.
package android.support.v4.media.session;

public final class f_2 {
    private f_2() {}

    public static boolean f(Object value) {
        return value instanceof CharSequence && ((CharSequence) value).length() > 0;
    }
}
