/*
 * Factory Function0 whose kind picks what invoke returns: kind 0 fetches the object from
 * DiffDevOAuthFactory, kind 7 builds a new Camera4Handler(1), and all other kinds build new
 * NativeHandler instances.
 */
package app.ui;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;

import nativebridge.NativeHandler;

import camera.Camera4Handler;

import kotlin.jvm.functions.Function0;

public final class DelegateSupplier implements Function0 {
    public final int kind;

    public DelegateSupplier(int i) {
        this.kind = i;
    }

    @Override // functions.Action
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DiffDevOAuthFactory.getDiffDevOAuth();
            case 1:
                return new NativeHandler(0);
            case 2:
                return new NativeHandler(0);
            case 3:
                return new NativeHandler(1);
            case 4:
                return new NativeHandler(2);
            case 5:
                return new NativeHandler(2);
            case 6:
                return new NativeHandler(3);
            case 7:
                return new Camera4Handler(1);
            // Kinds 1 and 2 both give NativeHandler(0), and kinds 4 and 5 both give
            // NativeHandler(2); any kind above 7 or below 0 gives NativeHandler(4).
            default:
                return new NativeHandler(4);
        }
    }
}
