// Stand-in for the Flutter embedding's accessibility channel (shortened package "channel"): holds the engine handle that receives accessibility feature flags.
package channel;

import io.flutter.embedding.engine.FlutterJNI;

public class FeatureChannel {

    public final FlutterJNI jni;

    public FeatureChannel(FlutterJNI jni) {
        this.jni = jni;
    }
}
