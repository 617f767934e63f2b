/*
 * Callback contract: implementers receive one value of any type through onValue.
 */
package unnamed;

public interface ValueCallback {

    void onValue(Object value);
}
