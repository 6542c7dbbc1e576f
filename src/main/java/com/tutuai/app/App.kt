/*
 * When the process starts, before any activity, starts the app's background services and then its
 * push client.
 */
package com.tutuai.app

import android.app.Application

/** The application: the manifest's `android:name`. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        app.startup.StartServices.start(this)
        app.push.client.PushStart.start(this)
    }
}
