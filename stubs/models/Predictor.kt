// Stands in for the Facebook SDK's on-device model runner; with no model downloaded it predicts nothing.
package models

enum class ModelTask { MTML_APP_EVENT_PREDICTION }

object Predictor {
    @JvmStatic
    fun predict(task: ModelTask, dense: Array<FloatArray>, texts: Array<String>): Array<String>? = null
}
