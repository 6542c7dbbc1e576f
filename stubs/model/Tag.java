// Stands in for a pigeon data class of the plugin that replies through ResultForwarder.
package model;

public class Tag {
}
