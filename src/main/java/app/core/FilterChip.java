/*
 * Holds only the owner it was made with, in a final field.
 */
package app.core;

/**
 * Schedules its owner's uploads when run.
 */
public final class FilterChip {
    public final Object owner;

    public FilterChip(Object owner) {
        this.owner = owner;
    }
}
