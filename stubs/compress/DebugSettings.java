// Stand-in for flutter_image_compress's debug switch (shortened package "compress").
package compress;

public class DebugSettings {
    public static boolean isDebug = false;
}
