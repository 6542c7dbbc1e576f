/*
 * Value pair of library name and version, compared, hashed and printed by both fields.
 */
package library.version;

public final class LibraryVersion
{

	public final String libraryName;

	public final String version;

	public LibraryVersion(final String libraryName, final String version)
	{
		this.libraryName = libraryName;
		// Only the version is checked; the name is stored as given.
		if (version == null)
		{
			throw new NullPointerException("Null version");
		}
		this.version = version;
	}

	@Override
	public final boolean equals(final Object o)
	{
		if (o == this)
		{
			return true;
		}
		if (o instanceof LibraryVersion)
		{
			final LibraryVersion other = (LibraryVersion) o;
			return this.libraryName.equals(other.libraryName) && this.version.equals(other.version);
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		// Mixes the name hash with the constant 1000003 before folding in the version hash, so
		// objects equal under equals hash alike.
		return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
	}

	@Override
	public final String toString()
	{
		return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
	}

}
