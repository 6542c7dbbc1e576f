// Stands in for a renamed unit of work run with a sampling context.
package work;

import sampling.SamplingContext;

public interface WorkItem {
    void run(SamplingContext context);
}
