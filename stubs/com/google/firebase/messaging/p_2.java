// Stands in for a shrunk Firebase callable (p_2): c() computes its value.
package com.google.firebase.messaging;

import java.util.concurrent.Callable;

public class p_2 {
    public final Callable<Object> callable;

    public p_2(Callable<Object> callable) {
        this.callable = callable;
    }

    public Object c() throws Exception {
        return callable.call();
    }
}
