// Stand-in for a renamed RecyclerView type (DefaultItemAnimator's move/add/removal bookkeeping).
package list;

import java.util.List;

public interface MoveAnimator {
    boolean animateMove(ItemHolder holder, int fromX, int fromY, int toX, int toY);

    void resetAnimation(ItemHolder holder);

    List<ItemHolder> getPendingAdditions();

    List<ItemHolder> getPendingMoves();

    List<ItemHolder> getPendingRemovals();
}
