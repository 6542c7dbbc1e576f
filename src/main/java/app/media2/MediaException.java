/*
 * Checked exception carrying a message and, optionally, a cause.
 */
package app.media2;

public final class MediaException extends Exception
{
    public MediaException(String message)
    {
        super(message);
    }

    public MediaException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
