/*
 * Interface that supplies a local module version, with an isTest flag, and a remote version for an
 * artifact.
 */
package app.media2;

import android.content.Context;

public interface ModuleVersionSource
{
    int getModuleVersion(Context context, String artifact, boolean isTest);

    int getRemoteVersion(Context context, String artifact);
}
