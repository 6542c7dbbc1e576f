/*
 * Holds a shared Logger, used here for socket-close warnings.
 */
package bytestream;

import java.util.logging.Logger;

public abstract class Logs
{

	public static final Logger LOGGER = Logger.getLogger("okio.Okio");

}
