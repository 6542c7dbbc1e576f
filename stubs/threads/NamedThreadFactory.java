// Stand-in for a scheduler library's thread factory (shortened package "threads"): threads named prefix + id.
package threads;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    public final Object namePrefix;

    public NamedThreadFactory(String name) {
        this.namePrefix = name + "-";
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName((String) namePrefix + thread.getId());
        return thread;
    }
}
