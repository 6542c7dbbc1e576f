// Stand-in for a renamed emoji2 class (EmojiEditableFactory): the shared editable factory.
package text;

import android.text.Editable;
import android.text.SpannableStringBuilder;

public class EditableFactoryImpl extends Editable.Factory {
    public static volatile EditableFactoryImpl instance;
    public static final Object lock = new Object();
    public static Class<?> watcherClass;

    @Override
    public Editable newEditable(CharSequence source) {
        // Ignores watcherClass, which emoji2 uses when set.
        return new SpannableStringBuilder(source);
    }
}
