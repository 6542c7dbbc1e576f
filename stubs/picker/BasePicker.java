// Stand-in for a renamed picture-selector class (PictureCommonFragment): builds items for picked uris and reports the outcome.
package picker;

public class BasePicker extends androidx.fragment.app.Fragment {
    public final Selection selection = new Selection();
    public int addedReports;
    public int nothingPickedReports;

    public PickedItem createItem(String uri) {
        return new PickedItem(uri);
    }

    public void onItemsAdded() {
        addedReports++;
    }

    public void onNothingPicked() {
        nothingPickedReports++;
    }
}
