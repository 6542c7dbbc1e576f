// Stands in for Adjust's async task executor (attribution SDK).
package com.adjust.sdk.scheduler;

public abstract class AsyncTaskExecutor {
    public abstract Object doInBackground(Object[] params);
}
