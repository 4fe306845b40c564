// Stand-in for Play Billing's client options (BillingClient.Builder's settings; not served): the
// stand-in connection takes none.
package billingsetup;

public class ClientOptions {
}
