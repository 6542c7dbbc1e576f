// Stands in for the Facebook SDK's FeatureManager (renamed): holds the feature → class-prefix table.
package feature

object FeatureManager {
    /**
     * This map stays empty here, while the Facebook SDK fills it before lookups.
     */
    val featureMapping: MutableMap<FeatureType, Array<String>> = HashMap()
}
