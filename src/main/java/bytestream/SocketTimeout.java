/*
 * Timeout that reacts to expiry by closing its socket, logging close failures rather than throwing
 * them, and builds SocketTimeoutException instances for callers.
 */
package bytestream;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketTimeout extends TimeoutBase
{

	public final Socket socket;

	public SocketTimeout(Socket socket)
	{
		this.socket = socket;
	}

	@Override
	public final void timedOut()
	{
		Socket socket = this.socket;
		try
		{
			socket.close();
		}
		catch (Exception e)
		{
			Logs.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
		}
		catch (AssertionError e)
		{
			// Only AssertionErrors the helper classifies as the Android getsockname error are
			// logged and swallowed; any other is rethrown.
			if (AssertionErrors.isAndroidGetsocknameError(e))
			{
				Logs.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
				return;
			}
			throw e;
		}
	}

	public final IOException newTimeoutException(IOException cause)
	{
		SocketTimeoutException t = new SocketTimeoutException("timeout");
		// A null cause leaves the exception without one.
		if (cause != null)
		{
			t.initCause(cause);
		}
		return t;
	}
}
