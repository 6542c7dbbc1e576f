/*
 * Zero-argument callback that logs one ad lifecycle event on its plugin, chosen by kind. Kind 0
 * logs the close with the current paused flag and then finishes with "dismissed"; kind 1 logs
 * presented, kind 2 clicked, and any other value exposed. Every branch returns Unit.INSTANCE.
 */
package tencent.splash;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class EventDispatchAction implements Function0 {
    public final int kind;
    public final TencentSplashAdPlugin tracker;

    public EventDispatchAction(TencentSplashAdPlugin tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                tracker.logEvent("close_received platform=android paused=" + tracker.paused);
                tracker.finish("dismissed");
                
                break;
            case 1:
                tracker.logEvent("presented");
                
                break;
            case 2:
                tracker.logEvent("clicked");
                
                break;
            default:
                tracker.logEvent("exposed");
                
                break;
        }
        return Unit.INSTANCE;
    }
}
