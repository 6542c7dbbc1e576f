/*
 * Fixed, random-access list of ByteStrings backed by an array, with a parallel offsets array
 * stored alongside; lookups by value accept only ByteString elements.
 */
package bytestream;

import collections.Container;

import java.util.RandomAccess;

public final class ByteStringList extends Container implements RandomAccess
{

	public final int[] offsets;

	public final ByteString[] byteStrings;

	public ByteStringList(ByteString[] byteStrings, int[] offsets)
	{
		// Passes 0 to the Container; the size this list reports comes from getSize instead.
		super(0);
		this.byteStrings = byteStrings;
		this.offsets = offsets;
	}

	@Override
	public final int getSize()
	{
		return this.byteStrings.length;
	}

	@Override
	public final boolean contains(Object element)
	{
		// Any non-ByteString, null included, yields false without consulting the Container.
		return element instanceof ByteString && super.contains((ByteString) element);
	}

	@Override
	public final Object get(int index)
	{
		return this.byteStrings[index];
	}

	@Override
	public final int indexOf(Object element)
	{
		// Returns -1 for non-ByteString input, null included.
		return element instanceof ByteString ? super.indexOf((ByteString) element) : -1;
	}

	@Override
	public final int lastIndexOf(Object element)
	{
		return element instanceof ByteString ? super.lastIndexOf((ByteString) element) : -1;
	}
}
