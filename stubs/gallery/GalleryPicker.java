// Stand-in for a renamed picture-selector class (the system-gallery picker fragment).
package gallery;

import picker.PickerFragment;

public class GalleryPicker extends PickerFragment {}
