// Stand-in for an R8-merged class (kind-selected roles): hints by id and openers by name.
package io.sentry.hints;

import model.HintData;

public class i_2 {
    public final int kind;

    public i_2(int kind) {
        this.kind = kind;
    }

    public HintData a(int id) {
        return new HintData(id);
    }

    public Object j(String name) {
        return name;
    }
}
