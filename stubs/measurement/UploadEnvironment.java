// Stands in for Firebase Analytics' upload environment (renamed measurement).
package measurement;

public class UploadEnvironment {
}
