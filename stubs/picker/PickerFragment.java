// Stand-in for a renamed picture-selector class (the system picker fragment).
package picker;

import media.MediaSelector;

public class PickerFragment extends MediaSelector {}
