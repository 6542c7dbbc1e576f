/*
 * Empty abstract Sink; subclasses supply every Sink method.
 */
package bytestream;

public abstract class SinkBase implements Sink
{

}
