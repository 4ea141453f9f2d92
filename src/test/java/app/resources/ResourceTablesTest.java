/*
 * Pins a few resource ids in the Drawables, Layouts and Strings tables to fixed values. It also
 * checks that each table's fields, taken in name order, hold strictly rising values.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class ResourceTablesTest {
    /** Every value is distinct and the values rise with the names' alphabetical order. */
    private static void assertDistinctAndAscending(Class<?> table) throws IllegalAccessException {
        Map<String, Integer> byName = new TreeMap<>();
        // Every declared field must be a static int readable from here; any other field makes
        // getInt throw.
        for (Field field : table.getDeclaredFields()) {
            byName.put(field.getName(), field.getInt(null));
        }
        int previous = Integer.MIN_VALUE;
        for (int value : byName.values()) {
            // Strict greater-than catches both duplicates and out-of-order values; a first value
            // equal to Integer.MIN_VALUE would also fail.
            assertTrue(value > previous);
            previous = value;
        }
    }

    @Test
    public void tablesKeepTheirValues() throws IllegalAccessException {
        assertEquals(2131099649, Drawables.abc_ab_share_pack_mtrl_alpha);
        assertEquals(2131099733, Drawables.abc_textfield_search_material);
        assertEquals(2131099883, Drawables.tooltip_frame_light);
        assertEquals(2131361792, Layouts.abc_action_bar_title_item);
        assertEquals(2131361852, Layouts.support_simple_spinner_dropdown_item);
        assertEquals(2131623937, Strings.abc_action_bar_up_description);
        assertEquals(2131624006, Strings.status_bar_notification_info_overflow);
        assertDistinctAndAscending(Drawables.class);
        assertDistinctAndAscending(Layouts.class);
        assertDistinctAndAscending(Strings.class);
    }
}
