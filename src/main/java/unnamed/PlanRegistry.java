/*
 * Holds one mutable plan list in a static field, shared across the process.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PlanRegistry {
    public static List<RechargePlan> planList = new ArrayList<>();
}
