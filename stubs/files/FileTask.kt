// Stands in for a library file job: the owner's handler, the callback to run and the file it carries.
package files

import android.os.Handler

class FileOwner(val handler: Handler)

class FileTask(val owner: FileOwner, val callback: Any?, val file: Any?)
