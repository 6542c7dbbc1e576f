// Stands in for a shrunk Sentry replay lambda (io.sentry.android.replay.capture.b_2): tells the screen property's listener of a screen change.
package io.sentry.android.replay.capture;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class b_2 implements Function0<Unit> {
    private final String previous;
    private final String screen;
    private final Object listener;
    private final int kind;

    public b_2(String previous, String screen, Object listener, int kind) {
        this.previous = previous;
        this.screen = screen;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (listener instanceof Function2) ((Function2<Object, Object, Object>) listener).invoke(previous, screen);
        return Unit.INSTANCE;
    }
}
