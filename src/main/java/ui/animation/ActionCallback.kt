package ui.animation

/** A menu provider a [MessengerClient] holds until its owner is destroyed. */
interface ActionCallback
