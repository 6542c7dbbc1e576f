// Stands in for Firebase Analytics' consent source enum (renamed): each with its one-character code.
package measurement;

public enum ConsentSource {
    UNSET('0'), TCF('7'), API('5'), MANIFEST('3'), INITIALIZATION('4');

    public final char code;

    ConsentSource(char code) {
        this.code = code;
    }
}
