/*
 * Holds an EventChannel and two lazily created values: a CaptureSurfaceCallbackSuccess built on
 * first access, and the object returned by DiffDevOAuthFactory.getDiffDevOAuth().
 */
package app.ui;

import kotlin.Lazy;
import kotlin.LazyKt;

import channels.EventChannel;

public final class ApiHolder {

    public final Lazy launcher$delegate = LazyKt.lazy(new ClickListener(this, 0));

    public final Lazy oauth$delegate = LazyKt.lazy(new DelegateSupplier(0));

    public final EventChannel context;

    public ApiHolder(EventChannel context) {
        this.context = context;
    }
}
