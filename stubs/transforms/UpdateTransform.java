// Stand-in for an R8-merged Kotlin lambda (DataStore updateData's transform wrapper).
package transforms;

import kotlin.jvm.functions.Function2;

public class UpdateTransform implements Function2<Object, Object, Object> {
    public final Function2 transform;
    public final Object state;

    public UpdateTransform(Function2 transform, Object state) {
        this.transform = transform;
        this.state = state;
    }

    @Override
    public Object invoke(Object value, Object continuation) {
        return transform.invoke(value, continuation);
    }
}
