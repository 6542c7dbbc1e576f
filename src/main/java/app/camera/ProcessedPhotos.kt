package app.camera

/** The encoded result of one shot: the main JPEG and, when a border was drawn, the borderless copy. */
class ProcessedPhotos(val main: ByteArray, val borderless: ByteArray?)
