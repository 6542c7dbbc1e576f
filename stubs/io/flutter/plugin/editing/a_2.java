// Stand-in for the Flutter embedding (no engine runs here): io.flutter.plugin.editing.a_2, an R8-shortened editing callback interface.
package io.flutter.plugin.editing;

/** No member is called through this type; implementers keep their own methods. */
public interface a_2 {}
