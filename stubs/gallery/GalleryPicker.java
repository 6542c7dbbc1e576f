// Stand-in for a renamed picture-selector class (the system-gallery picker fragment).
package gallery;

import picker.BasePicker;

public class GalleryPicker extends BasePicker {}
