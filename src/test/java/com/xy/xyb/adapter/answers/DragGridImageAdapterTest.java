package com.xy.xyb.adapter.answers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DragGridImageAdapterTest {

    /** The grid shows the paths it was given, and a drag moves an image to where it is dropped. */
    @Test
    public void showsItsImagesAndMovesADraggedOne() {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg"));
        DragGridImageAdapter adapter = new DragGridImageAdapter(RuntimeEnvironment.getApplication(), paths);
        assertEquals(3, adapter.getCount());
        adapter.reorderItem(0, 2);
        assertEquals(Arrays.asList("b.jpg", "c.jpg", "a.jpg"), paths);
    }
}
