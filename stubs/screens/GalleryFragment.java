// Stands in for PictureSelector's PictureSelectorFragment (renamed): the gallery screen.
package screens;

public class GalleryFragment extends basic.BaseSelectorFragment {
}
