/*
 * An activity-result callback that acts only for kind 11. It passes each result to a new
 * SamplingContext built from the stored value with mode 7. Other kinds ignore results.
 */
package app.device;

import androidx.activity.result.ActivityResultCallback;

import app.fileio.SamplingContext;

/**
 * Holds one value for the job its kind names. Kind 11: the picker fragment whose multiple-pick
 * result (a list of Uri) it hands on.
 */
public final class MultiWrapper implements ActivityResultCallback<Object> {
    public final int kind;
    public Object value;

    public MultiWrapper(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void onActivityResult(Object result) {
        if (kind == 11) {
            new SamplingContext(value, 7).onActivityResult(result);
        }
    }
}
