/*
 * Wraps the returned batch list as given, untyped and uncopied.
 */
package app.measurement;

import java.util.List;

/** The upload batches the service returned. */
public final class UploadBatchList {
    public final List batches;

    public UploadBatchList(List batches) {
        this.batches = batches;
    }
}
