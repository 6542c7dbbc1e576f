// Stand-in for an R8 enum switch map (renamed enums): an unboxed enum value (ordinal + 1) to its ordinal.
package enums;

public final class EnumOrdinals {
    private EnumOrdinals() {}

    public static int ordinal(int value) {
        return value - 1;
    }
}
