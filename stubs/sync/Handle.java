// Stand-in for a renamed marker interface.
package sync;

public interface Handle {}
