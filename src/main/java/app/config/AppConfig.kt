/*
 * lookupKeyForAsset("img/a.png") gives "flutter_assets/img/a.png"; no slashes are trimmed.
 */
package app.config

/** The Flutter asset lookup (as FlutterLoader.getLookupKeyForAsset): assets live under flutter_assets/. */
class AppConfig(private val assetsDir: String = "flutter_assets") {
    fun lookupKeyForAsset(asset: String): String = "$assetsDir/$asset"
}
