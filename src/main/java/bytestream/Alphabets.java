package bytestream;

public abstract class Alphabets
{

	/**
	 * Only the bytes of the standard alphabet, taken from field data, are kept.
	 */
	public static final byte[] standardAlphabet = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;

	// The URL-safe alphabet is encoded but not kept.
	static
	{
		ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
	}

}
