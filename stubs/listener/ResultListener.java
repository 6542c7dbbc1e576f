// Stands in for PictureSelector's system picker result callback (renamed): the uris picked.
package listener;

public interface ResultListener {
    void onFilesSelected(Object value);
}
