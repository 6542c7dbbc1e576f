package app.camera3

/** Which onboarding art and copy to show: the domestic (Chinese) or the overseas app. */
enum class Market { DOMESTIC, OVERSEAS }
