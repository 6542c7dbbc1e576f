// Stands in for Firebase Auth's client options (renamed options).
package options;

public class ClientOptions {
}
