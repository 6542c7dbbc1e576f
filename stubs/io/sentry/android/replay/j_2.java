// Stands in for Sentry replay's shrunk buffer-trimming predicate (io.sentry.android.replay.j_2): kind 0 drops cached frames older than the limit (deleting
// their files, remembering the last dropped frame's screen), kind 1 drops buffered segments older than the limit (noting that some were removed).
package io.sentry.android.replay;

import io.sentry.android.replay.capture.j_2.Segment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class j_2 implements Function1<Object, Boolean> {
    private final long limit;
    private final Object owner;
    private final Object ref;
    private final int kind;

    public j_2(long limit, Object owner, Object ref, int kind) {
        this.limit = limit;
        this.owner = owner;
        this.ref = ref;
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Object item) {
        if (kind == 0) {
            k.Frame frame = (k.Frame) item;
            if (frame.timestamp >= limit) return false;
            if (frame.screenshot != null) frame.screenshot.delete();
            ((Ref.ObjectRef<String>) ref).element = frame.screen;
            return true;
        }
        Segment segment = (Segment) item;
        if (segment.a.timestamp >= limit) return false;
        ((Ref.BooleanRef) ref).element = true;
        return true;
    }
}
