/*
 * Checks two rules of CounterState and TagValueTable directly, with no Android setup.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The built SDK fragments that hold rules of their own. */
public class FragmentsTest {
    @Test
    public void counterUpdateLatchesFiredOnAnyPositiveAmountLikeAdd() {
        // update latches hasFired on the first positive amount and keeps it true, while value adds
        // up: 2 + 2 = 4.
        CounterState counter = new CounterState(null, (byte) 0);

        counter.update(2);
        assertTrue(counter.hasFired);
        counter.update(2);
        assertTrue(counter.hasFired);
        assertEquals(4, counter.value);
    }

    @Test
    public void tablesAreEqualOnlyWithTheSameTagsAndValues() {
        TagValueTable table = new TagValueTable(new int[] {8}, new Object[] {"a"}, false);

        // The boolean argument is ignored by equals and hashCode, and only the tag and value
        // contents count, so {8},{"a"} differs from {8},{"b"} and {16},{"a"}.
        assertEquals(table, new TagValueTable(new int[] {8}, new Object[] {"a"}, true));
        assertEquals(table.hashCode(), new TagValueTable(new int[] {8}, new Object[] {"a"}, true).hashCode());
        assertNotEquals(table, new TagValueTable(new int[] {8}, new Object[] {"b"}, false));
        assertNotEquals(table, new TagValueTable(new int[] {16}, new Object[] {"a"}, false));
        // A one-entry table never equals EMPTY.
        assertFalse(table.equals(TagValueTable.EMPTY));
    }
}
