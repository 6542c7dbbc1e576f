package tencent.splash;

/**
 * Concrete subclass that adds nothing to its parent plugin class.
 */
public final class BasicAdEventTracker extends TencentSplashAdPlugin {}
