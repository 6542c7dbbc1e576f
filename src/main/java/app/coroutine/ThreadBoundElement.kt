package app.coroutine

import context.Element

/** An element whose value is installed on the thread while a coroutine runs (ThreadContextElement role). */
interface ThreadBoundElement : Element
