/*
 * Builds a space-separated version string from a fixed set of library versions, and on request
 * appends whatever versions the registry currently holds.
 */
package library.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class VersionInfo
{

	public final String versionString;

	public final ReceiverHolder registry;

	public VersionInfo(final Set<LibraryVersion> libraryVersionSet, final ReceiverHolder registry)
	{
		this.versionString = joinVersions(libraryVersionSet);
		this.registry = registry;
	}

	public static String joinVersions(final Set<LibraryVersion> versions)
	{
		// Each entry becomes name/version with single spaces between, in iterator order; {a/1,
		// b/2} gives "a/1 b/2", and an empty set gives an empty string.
		final StringBuilder joinedVersions = new StringBuilder();
		final Iterator<LibraryVersion> iterator = versions.iterator();
		while (iterator.hasNext())
		{
			final LibraryVersion version = iterator.next();
			joinedVersions.append(version.libraryName).append('/').append(version.version);
			if (iterator.hasNext())
			{
				joinedVersions.append(' ');
			}
		}
		return joinedVersions.toString();
	}

	public final String getVersionString()
	{
		final String versionString = this.versionString;
		final ReceiverHolder registry = this.registry;
		final Set deliveryExtensionLibraryVersions;
		// Each access to the registry's set is wrapped in a lock on that set.
		synchronized ((HashSet) registry.libraryVersions)
		{
			deliveryExtensionLibraryVersions = Collections.unmodifiableSet((HashSet) registry.libraryVersions);
		}
		// With nothing registered, the base string is returned without a trailing space.
		if (deliveryExtensionLibraryVersions.isEmpty())
		{
			return versionString;
		}
		final Set registeredVersions;
		synchronized ((HashSet) registry.libraryVersions)
		{
			registeredVersions = Collections.unmodifiableSet((HashSet) registry.libraryVersions);
		}
		return versionString + ' ' + joinVersions(registeredVersions);
	}

}
