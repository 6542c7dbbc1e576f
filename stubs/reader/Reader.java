// Stand-in for a renamed library interface with a reset callback.
package reader;

public interface Reader {
    void onReset();
}
