// Stands in for Firebase Analytics' runtime logger (renamed measurement).
package measurement;

public class MeasurementLogger extends EventTable {
}
