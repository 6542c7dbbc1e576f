// Stands in for kotlinx.coroutines' internal NULL symbol (renamed): marks "no value" in a state slot.
package symbols;

public final class NullSymbol {
    public static final NullSymbol NULL = new NullSymbol();

    private NullSymbol() {}

    /**
     * kotlinx's Symbol prints its name in angle brackets instead.
     */
    @Override
    public String toString() {
        return "NULL";
    }
}
