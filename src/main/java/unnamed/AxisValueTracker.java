/*
 * Records integer X/Y updates, treating Integer.MIN_VALUE as "no value" for an axis. Each update
 * stores the raw pair in lastX/lastY and sets hasNewValues, then copies the non-missing values
 * into x/y, crossing the axes when swapAxes is set.
 */
package unnamed;

public final class AxisValueTracker {
    public boolean hasNewValues;
    public int lastX;
    public int lastY;
    public int scratchX;
    public int scratchY;

    public boolean swapAxes;
    public int x;
    public int y;

    public final void update(int valueX, int valueY) {
        this.lastX = valueX;
        this.lastY = valueY;
        this.hasNewValues = true;
        // With swapAxes set, valueY goes to x and valueX goes to y: update(5, Integer.MIN_VALUE)
        // leaves x unchanged and sets y to 5.
        if (this.swapAxes) {
            if (valueY != Integer.MIN_VALUE) {
                this.x = valueY;
            }
            if (valueX != Integer.MIN_VALUE) {
                this.y = valueX;
                return;
            }
            return;
        }
        if (valueX != Integer.MIN_VALUE) {
            this.x = valueX;
        }
        if (valueY != Integer.MIN_VALUE) {
            this.y = valueY;
        }
    }
}
