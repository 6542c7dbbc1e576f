/*
 * Groups app events into one AppSession per AccessTokenAppIdPair, creating sessions on demand from
 * fetched settings and the app id. Every public method synchronizes on the instance, and
 * getEventCount also locks each session while reading it. A batch or session already tracked by
 * CrashGuard is skipped. A throw while reading one is handed to CrashGuard and counts as empty.
 */
package app.events

import app.context.AppContextProvider
import app.crash.CrashGuard
import app.identity.AppIdentity
import app.settings.SettingsFetcher
import app.store.AccessTokenAppIdPair
import app.store.AppEvent
import app.store.AppSession
import app.store.EventBatch

class SessionStateMap(@Suppress("UNUSED_PARAMETER") kind: Int) {

    /**
     * Maps each token and app id pair to its session; entries are added only by
     * getOrCreateSessionState.
     */
    val stateMap = HashMap<AccessTokenAppIdPair, AppSession>()

    @Synchronized
    fun addEvents(eventsMap: EventBatch) {
        var entries: Set<Map.Entry<AccessTokenAppIdPair, List<AppEvent>>>? = null
        if (!CrashGuard.isTracked(eventsMap)) {
            try {
                entries = eventsMap.events.entries
            } catch (e: Throwable) {
                CrashGuard.reportAndTrack(e, eventsMap)
            }
        }
        // A null entries set, from a tracked batch or a failed read, ends the call without adding
        // anything.
        for ((key, value) in entries ?: return) {
            val currentSessionState = getOrCreateSessionState(key)

            // Events for a pair whose session cannot be created, because settings came back null,
            // are dropped.
            if (currentSessionState != null) {
                for (appEvent in value) {
                    currentSessionState.addEvent(appEvent)
                }
            }
        }
    }

    @Synchronized
    fun getSessionState(accessTokenAppIdPair: AccessTokenAppIdPair): AppSession? {
        return stateMap[accessTokenAppIdPair]
    }

    @Synchronized
    fun getEventCount(): Int {
        var count = 0
        for (sessionState in stateMap.values) {
            // Example: sessions holding 3 and 2 events plus one that throws give 5, since the
            // failing one counts as 0.
            val size = synchronized(sessionState) {
                if (CrashGuard.isTracked(sessionState)) {
                    0
                } else {
                    try {
                        sessionState.trackedEvents.size
                    } catch (e: Throwable) {
                        CrashGuard.reportAndTrack(e, sessionState)
                        0
                    }
                }
            }
            count += size
        }
        return count
    }

    @Synchronized
    fun getOrCreateSessionState(accessTokenAppIdPair: AccessTokenAppIdPair,): AppSession? {
        var sessionState = stateMap[accessTokenAppIdPair]

        // Settings are fetched only on a miss; if they are null, nothing is stored and null is
        // returned.
        if (sessionState == null) {
            val appContext = AppContextProvider.get()
            val appSettings = SettingsFetcher.fetch(appContext)

            if (appSettings != null) {
                sessionState = AppSession(appSettings, AppIdentity.getAppId(appContext))
            }
        }

        if (sessionState == null) {
            return null
        }

        stateMap[accessTokenAppIdPair] = sessionState
        return sessionState
    }

    @Synchronized
    fun getAccessTokenAppIdPairs(): Set<AccessTokenAppIdPair> {
        return stateMap.keys
    }


    companion object
    {
        var instance: SessionStateMap? = null
    }
}
