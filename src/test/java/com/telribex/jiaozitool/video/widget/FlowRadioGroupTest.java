/*
 * Measures and lays out a FlowRadioGroup holding three 100×40 children with 10 px padding on a 300
 * px exact width. It checks that the third child wraps into a second row and that layout puts each
 * child where measuring counted it.
 */
package com.telribex.jiaozitool.video.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowRadioGroupTest {

    @Test
    public void wrapsIntoANewRowAndPlacesChildrenWhereMeasured() {
        FlowRadioGroup group = new FlowRadioGroup(RuntimeEnvironment.getApplication());
        group.setPadding(10, 10, 10, 10);
        for (int i = 0; i < 3; i++) {
            group.addView(new View(RuntimeEnvironment.getApplication()), new RadioGroup.LayoutParams(100, 40));
        }
        // Two children fill 200 of 280; the third would pass the width and opens a second row.
        group.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(300, group.getMeasuredWidth());
        // Height is 10 top padding + two 40 px rows + 10 bottom padding = 100, with no gap between
        // rows.
        assertEquals(10 + 40 + 40 + 10, group.getMeasuredHeight());

        group.layout(0, 0, 300, 100);
        // The second child follows the first: 10 padding + 100 width = 110.
        assertEquals(110, group.getChildAt(1).getLeft());
        assertEquals(10, group.getChildAt(1).getTop());
        // The third child starts the second row at the left padding, with top 10 + 40 = 50.
        assertEquals(10, group.getChildAt(2).getLeft());
        assertEquals(50, group.getChildAt(2).getTop());
    }
}
