// Stand-in for Firebase encoders-proto's AtProtobuf value (renamed): a @ProtoTag instance made in code.
package proto;

import java.lang.annotation.Annotation;

public final class ProtoTagImpl implements ProtoTag {
    private final int tag;

    public ProtoTagImpl(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ProtoTag.class;
    }
}
