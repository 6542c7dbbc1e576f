// Stands in for the item type SimplePool.push stores (renamed pooled.PooledItem): a plain holder.
package pooled;

public class PooledItem {
    public Object value;

    public PooledItem() {
    }

    public PooledItem(Object value) {
        this.value = value;
    }
}
