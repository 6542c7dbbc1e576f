// Stands in for media3's VideoCompositorSettings.DEFAULT (renamed effect.NoOpInterceptor).
package effect;

public final class NoOpInterceptor {
    public static final NoOpInterceptor INSTANCE = new NoOpInterceptor();

    private NoOpInterceptor() {}
}
