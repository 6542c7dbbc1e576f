/*
 * Turns a comma-separated mime type string into a get-content intent and turns the picker's answer
 * back into one Uri or a list of Uris. createIntent and parseResult both decide through
 * multiple(), so one instance always asks for and parses the same shape of result.
 */
package app.mediapicker;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system picker for the mime types given as "type[,type...]". Kinds 0 and 2 allow several
 * items and give a List of Uri (empty when cancelled); kinds 1 and 3 give one Uri or null.
 */
public final class PickerContract extends ActivityResultContract<String, Object> {
    public final int kind;

    public PickerContract(int kind) {
        this.kind = kind;
    }

    private boolean multiple() {
        return kind == 0 || kind == 2;
    }

    @Override
    public Intent createIntent(Context context, String input) {
        String[] types = input.split(",");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(types.length == 1 ? types[0] : "*/*");
        if (types.length > 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        return intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple());
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        // Any result code other than RESULT_OK, a cancel included, is handled as if no data came
        // back.
        Intent data = resultCode == android.app.Activity.RESULT_OK ? intent : null;
        if (!multiple()) {
            return data == null ? null : data.getData();
        }
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    // Multi-select answers list their items in ClipData; items without a Uri and
                    // repeated Uris are skipped, so first-seen order is kept.
                    if (uri != null && !uris.contains(uri)) uris.add(uri);
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        return uris;
    }
}
