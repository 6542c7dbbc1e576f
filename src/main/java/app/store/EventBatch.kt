package app.store

/** A batch of events per key, handed to SessionStateMap.addEvents. */
class EventBatch(@JvmField val events: Map<AccessTokenAppIdPair, List<AppEvent>>)
