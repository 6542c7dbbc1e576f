package app.cache;

/** Identifies a cached resource (equal keys name the same resource). */
public interface Key {
}
