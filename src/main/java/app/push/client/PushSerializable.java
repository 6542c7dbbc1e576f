/*
 * Marker interface that only extends Serializable and adds no members.
 */
package app.push.client;

import java.io.Serializable;

public interface PushSerializable extends Serializable {
}
