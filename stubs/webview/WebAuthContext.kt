// Stands in for webview_flutter_android's WebViewClient proxy (renamed webview.WebAuthContext): its pigeon API holder, whose receiver is the registrar.
package webview

class WebAuthContext(@JvmField val holder: AuthHolder)

class AuthHolder(@JvmField val receiver: Any?)
