package analytics.measurement

import android.net.Uri
import android.view.InputEvent

/** A source registration: the source URIs to register and the input event that led to them (SourceRegistrationRequest role). */
class Preconditions(@JvmField val registrationUris: List<Uri>, @JvmField val inputEvent: InputEvent?)
