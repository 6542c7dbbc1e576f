// Stands in for Firebase Analytics' app info parcel (renamed measurement).
package measurement;

public class AppInfo {
}
