// Stands in for androidx.activity.result ActivityResult / ActivityResultCallback as the shrunk library names them.
package result

import android.content.Intent

class ActivityResult(val resultCode: Int, val data: Intent?)

interface Listener<T> {
    fun dispatchResult(result: T)
}
