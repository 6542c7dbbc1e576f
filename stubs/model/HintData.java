// Stand-in for a renamed class: one hint.
package model;

public class HintData {
    public final int id;

    public HintData(int id) {
        this.id = id;
    }
}
