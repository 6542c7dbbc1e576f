/*
 * Interface that builds a LoaderResult for a named artifact, with a ModuleVersionSource supplying
 * versions.
 */
package app.media2;

import android.content.Context;

import loader.LoaderResult;

public interface ModuleLoaderFactory
{
    LoaderResult createLoader(Context context, String artifact, ModuleVersionSource versionSource);
}
