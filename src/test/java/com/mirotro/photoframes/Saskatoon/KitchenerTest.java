/*
 * Checks the local filter list against what Sarnia needs: 46 filters titled 1 to 46 in order, only
 * the first of NORMAL type, and every one, NORMAL included, with a raw curve file whose header
 * declares four curves and whose first curve has at least two points.
 */
package com.mirotro.photoframes.Saskatoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirotro.photoframes.ChathamKent.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KitchenerTest {

    @Test
    public void fortySixFiltersInOrderEachWithACurveFile() throws Exception {
        List<Regina> filters = Kitchener.getInst().getLocalFilters();
        assertEquals(46, filters.size());
        for (int i = 0; i < filters.size(); i++) {
            Regina filter = filters.get(i);
            assertEquals(String.valueOf(i + 1), filter.getTitle());
            assertEquals(i == 0, filter.getType() == FilterType.NORMAL);
            try (DataInputStream curve = new DataInputStream(RuntimeEnvironment.getApplication()
                    .getResources().openRawResource(filter.getFilterfileRaw()))) {
                // Skips the version.
                curve.readShort();
                assertEquals(4, curve.readShort());
                // Two points are the fewest that give the composite curve a line to interpolate
                // on.
                assertTrue(curve.readShort() >= 2);
            }
        }
    }
}
