// Stand-in for a renamed Glide exception (DefaultImageHeaderParser.Reader.EndOfFileException).
package reader;

public class EndOfStreamException extends Exception {}
