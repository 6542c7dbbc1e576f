// Stands in for Sentry replay's node-masking lambda (renamed): paints each traversed view node's
// bounds on the recorder's canvas; returning true continues into its children.
package render;

import android.graphics.Canvas;
import android.graphics.Paint;
import io.sentry.android.replay.viewhierarchy.e_2;
import io.sentry.android.replay.x_2;
import kotlin.jvm.functions.Function1;

public class NodeRenderer implements Function1<e_2, Boolean> {
    public final int kind;
    public final x_2 recorder;
    public final Canvas canvas;
    private final Paint paint = new Paint();

    public NodeRenderer(int kind, x_2 recorder, Canvas canvas) {
        this.kind = kind;
        this.recorder = recorder;
        this.canvas = canvas;
    }

    @Override
    public Boolean invoke(e_2 node) {
        canvas.drawRect(0f, 0f, node.width, node.height, paint);
        return Boolean.TRUE;
    }
}
