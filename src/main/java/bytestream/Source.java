/*
 * Closeable byte origin that reads into a Buffer and exposes a timeout.
 */
package bytestream;

import java.io.Closeable;

public interface Source extends Closeable
{

	long read(long byteCount, Buffer sink);

	ScheduledPool timeout();

}
