/*
 * Adds int amounts to a running value and records in hasFired whether any positive amount was ever
 * added. add and update change state the same way for every callbackType.
 */
package unnamed;

public final class CounterState {
    public final byte callbackType;
    public Object args;
    public boolean hasFired;
    public boolean settled;
    public int value;
    public int secondaryValue;

    public CounterState(Object args, byte callbackType) {
        this.callbackType = callbackType;
        this.args = args;
    }

    public void add(int amount) {
        switch (this.callbackType) {
            case 0:
                // hasFired only turns on and never resets: add(3) then add(-3) leaves value at 0
                // but hasFired true; a zero or negative amount alone never sets it.
                this.hasFired |= amount > 0;
                this.value += amount;
                return;
            default:
                this.hasFired |= amount > 0;
                this.value += amount;
                return;
        }
    }

    public void update(int amount) {
        this.hasFired |= amount > 0;
        this.value += amount;
    }
}
