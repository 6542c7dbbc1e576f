package app.measurement;

/** Batch options passed along when user properties are fetched. */
public final class UploadBatch {
}
