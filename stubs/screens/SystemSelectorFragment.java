// Stands in for PictureSelector's PictureSelectorSystemFragment (renamed): the system picker screen.
package screens;

public class SystemSelectorFragment extends basic.BaseSelectorFragment {
}
