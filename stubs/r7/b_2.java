// Stands in for AppGallery Connect's route policy (region) as R8 renamed it: unknown, China, Germany, Russia, Singapore.
package r7;

public final class b_2 {
    public static final b_2 b = new b_2("UNKNOWN");
    public static final b_2 c = new b_2("CN");
    public static final b_2 d = new b_2("DE");
    public static final b_2 e = new b_2("RU");
    public static final b_2 f = new b_2("SG");

    public final String name;

    private b_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
