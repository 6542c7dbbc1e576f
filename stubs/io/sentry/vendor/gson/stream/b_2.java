// Stands in for Sentry's vendored Gson JsonToken (shrunk name b_2).
package io.sentry.vendor.gson.stream;

public enum b_2 {
    BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
}
