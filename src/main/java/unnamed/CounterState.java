package unnamed;

public final class CounterState {
    public final byte callbackType;
    public Object args;
    public boolean hasFired;
    public boolean settled;
    public int value;
    public int secondaryValue;

    public CounterState(Object obj, byte b) {
        this.callbackType = b;
        this.args = obj;
    }

    public void add(int i) {
        switch (this.callbackType) {
            case 0:
                // hasFired latches true after the first positive amount and is never cleared by
                // add; value sums every amount, negatives included.
                this.hasFired |= i > 0;
                this.value += i;
                return;
            default:
                this.hasFired |= i > 0;
                this.value += i;
                return;
        }
    }

    public void update(int i) {
        this.hasFired |= i > 0;
        this.value += i;
    }
}
