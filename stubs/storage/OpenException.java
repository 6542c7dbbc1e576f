// Stand-in for a renamed exception: a source could not be opened.
package storage;

public class OpenException extends Exception {
    public OpenException(String message) {
        super(message);
    }
}
