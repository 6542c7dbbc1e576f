// Stand-in for a renamed emoji2 class (EmojiEditTextHelper): the edit text and its watcher.
package emoji;

import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextHelper {
    public EditText editText;
    public TextWatcher watcher;
}
