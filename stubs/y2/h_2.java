// Stand-in for Play Billing's purchases-query listener under its shrunk name (not served), whose
// method is f(List); it is the same listener as billing.PurchasesListener.
package y2;

import java.util.List;

import billing.PurchasesListener;

public interface h_2 extends PurchasesListener {

    void f(List list);

    @Override
    default void onPurchasesLoaded(List list) {
        f(list);
    }
}
