/*
 * Each constant's extension ends a cache filename, coming after ".temp" for temporary files.
 */
package app.core2;

/** The formats an animation file is cached in, with the file extension each one uses. */
public enum AnimationFileType {
    JSON(".json"),
    GZIP(".gz"),
    ZIP(".zip");

    public final String extension;

    AnimationFileType(String extension) {
        this.extension = extension;
    }
}
