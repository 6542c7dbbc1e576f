package bytestream;

import com.xiaomi.push.service.J0_2;

public abstract class Alphabets
{

	/**
	 * Only the bytes of the standard alphabet, taken from field a, are kept.
	 */
	public static final byte[] standardAlphabet = J0_2.m("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").a;

	// The URL-safe alphabet is encoded but not kept.
	static
	{
		J0_2.m("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
	}

}
