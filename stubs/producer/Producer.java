// Stand-in for a renamed interface (javax.inject.Provider role).
package producer;

public interface Producer {
    Object get();
}
