// Stands in for appcompat's AppCompatTextClassifierHelper (renamed): holds the TextView.
package text;

import android.widget.TextView;

public class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
