// Stands in for in_app_purchase's Translator: billing result and purchases to pigeon values.
package convert;

import billing.BillingOutcome;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Translator {
    private Translator() {}

    public static List<Object> fromBillingResult(BillingOutcome result) {
        return Arrays.asList(result.responseCode, result.debugMessage);
    }

    public static List<Object> fromPurchaseList(List<?> purchases) {
        return purchases == null ? new ArrayList<>() : new ArrayList<>(purchases);
    }
}
