// Stands in for Sentry's JsonObjectDeserializer (renamed support.NumberReader), whose number reading the
// caller runs; it holds nothing the caller reads.
package support;

public class NumberReader {
}
