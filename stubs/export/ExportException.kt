// Stands in for media3 transformer's ExportException (an export failure with its error code).
package export

class ExportException(message: String?, cause: Throwable?, @JvmField val errorCode: Int) : Exception(message, cause)
