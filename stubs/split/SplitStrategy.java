// Stands in for a renamed Guava Splitter.Strategy: splits on a fixed separator text; owner is the splitter using it.
package split;

public class SplitStrategy {
    public Object owner;
    public final String separator;

    public SplitStrategy(String separator) {
        this.separator = separator;
    }
}
