package app.ui;

import app.util.PrefStore;

import base.BillingResultBuilder;

import channels.EventChannel;

public final class ApiHolder {

    /**
     * Both delegates are built lazily on first access; the launcher receives this holder.
     */
    public final BillingResultBuilder launcher$delegate = PrefStore.lazy(new ClickListener(this, 0));

    public final BillingResultBuilder oauth$delegate = PrefStore.lazy(new DelegateSupplier(0));

    public final EventChannel context;

    public ApiHolder(EventChannel context) {
        this.context = context;
    }
}
