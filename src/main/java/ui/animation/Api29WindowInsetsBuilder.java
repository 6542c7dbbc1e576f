/*
 * Adds no behavior; every call goes to the inherited API 30 builder.
 */
package ui.animation;

/** The API 29 insets builder: the same platform WindowInsets.Builder as API 30. */
public class Api29WindowInsetsBuilder extends Api30WindowInsetsBuilder {
    public Api29WindowInsetsBuilder(WindowInsetsCompat insets) {
        super(insets);
    }
}
