package annotations.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Qualifies the lightweight Executor a component container binds. */
@Retention(RetentionPolicy.RUNTIME)
public @interface LightweightQualifier {}
