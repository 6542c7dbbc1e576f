/*
 * Serializable, comparable contract for adding and removing a BinaryProtocol; each operation can
 * throw.
 */
package app.device;

import java.io.Serializable;

public interface IStatListener extends Serializable, Comparable {
    void addListener(BinaryProtocol cmd) throws ProtocolException;
    void removeListener(BinaryProtocol cmd) throws EndOfStreamException;
}
