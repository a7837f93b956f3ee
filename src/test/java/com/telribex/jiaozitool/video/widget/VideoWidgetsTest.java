/*
 * Checks two widgets built straight from the application context. DiscoverCategoryView adds a 全部
 * button ahead of the given labels and reports the tapped label. CustomRadioButton's
 * getRadioButton reports the index it was given, as text, only for an existing button. JUnit makes
 * a new instance for each test, so mReported starts empty in both.
 */
package com.telribex.jiaozitool.video.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telribex.jiaozitool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoWidgetsTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private final List<String> mReported = new ArrayList<>();

    @Test
    public void categoryViewPrependsAllAndReportsTheTappedLabel() {
        DiscoverCategoryView view = new DiscoverCategoryView(mContext);
        view.setListener(mReported::add);
        view.setData(Arrays.asList("科目一", "科目二", "科目三"));

        RadioGroup box = view.findViewById(R.id.rg_box);
        // Three labels give four buttons because 全部 comes first, so index 2 is 科目二, not 科目三.
        assertEquals(4, box.getChildCount());
        assertEquals("全部", ((TextView) box.getChildAt(0)).getText().toString());
        box.getChildAt(2).performClick();
        assertEquals(Arrays.asList("科目二"), mReported);
    }

    @Test
    public void getRadioButtonClicksTheIthAndReportsItsIndex() {
        CustomRadioButton view = new CustomRadioButton(mContext);
        view.setListener(mReported::add);
        for (int i = 0; i < 3; i++) {
            // setData is called for indexes 0 to 2, so three lessons exist.
            view.setData(i, null, "第" + (i + 1) + "课", false, 0, 0);
        }
        view.getRadioButton(2);
        // Index 3 is past the last lesson and reports nothing, so only "2" is recorded.
        view.getRadioButton(3);
        assertEquals(Arrays.asList("2"), mReported);
    }
}
