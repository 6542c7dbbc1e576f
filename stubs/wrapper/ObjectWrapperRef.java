// Stand-in for gms IObjectWrapper (renamed): a binder-backed object reference.
package wrapper;

import android.os.IInterface;

public interface ObjectWrapperRef extends IInterface {
}
