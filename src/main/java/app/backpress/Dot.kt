package app.backpress

/**
 * The owner of a back callback that starts enabled and whose cancel changes nothing (OnBackCallback type 0).
 */
class Dot
