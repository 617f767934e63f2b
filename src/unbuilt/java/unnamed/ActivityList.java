/*
 * Pairs an AppCompatActivity with a raw ArrayList of items. Iterating this object walks items
 * directly, so its iterator sees that list and can remove from it.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityList implements Iterable {
    public final AppCompatActivity activity;
    public final ArrayList items = new ArrayList();

    public ActivityList(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return this.items.iterator();
    }
}
