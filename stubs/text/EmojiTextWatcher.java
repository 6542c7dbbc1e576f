// Stand-in for a renamed emoji2 class (EmojiTextWatcher): watches an EditText's text (no emoji processing offline).
package text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public int changes;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changes++;
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
