/*
 * Closeable, flushable byte destination written from a Buffer, exposing a timeout.
 */
package bytestream;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable
{

	void write(long byteCount, Buffer sink);

	@Override
	void flush();

	ScheduledPool timeout();

	@Override
	void close();

}
