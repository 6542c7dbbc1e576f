package app.events;

/** A loaded resource the engine hands out and takes back. */
public interface Resource {
}
