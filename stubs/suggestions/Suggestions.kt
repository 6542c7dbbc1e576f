// Stands in for the Facebook SDK's suggested-events pieces (click listener, feature extractor, prediction history).
package suggestions

import org.json.JSONObject

class ClickListener(@JvmField val screenName: String)

object FeatureExtractor {
    /**
     * Always null; the SDK builds features from the view JSON.
     */
    @JvmStatic
    fun denseFeatures(appName: String, json: JSONObject): FloatArray? = null

    @JvmStatic
    fun textFeature(buttonText: String, screenName: String, appName: String): String = "$screenName | $buttonText, $appName"

    @JvmStatic
    fun processPrediction(prediction: String, buttonText: String, dense: FloatArray) = Unit
}

object PredictionHistory {
    val history = LinkedHashMap<String, String>()

    @JvmStatic
    fun add(key: String, prediction: String) {
        history[key] = prediction
    }
}
