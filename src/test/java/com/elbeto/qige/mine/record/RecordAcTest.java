/*
 * Runs the play-record screen over the app's greenDAO store. Two inserted records are listed with
 * the later insert first. A long press on the second row opens an appcompat confirm dialog naming
 * that vod, and confirming removes only that record from both the database and the list.
 */
package com.elbeto.qige.mine.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telribex.jiaozitool.MyApplication;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.greendao.PlayRecordBeanDao;
import com.telribex.jiaozitool.video.bean.PlayRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordAcTest {

    @Test
    public void listsRecordsAndALongPressDeletesAfterConfirming() {
        PlayRecordBeanDao dao = MyApplication.getDaoSession().getPlayRecordBeanDao();
        // Milliseconds as strings: 30 s watched of 120 s here and 0 of 90 s next, with no cover.
        dao.insert(new PlayRecordBean(null, "101", "科目二倒车入库教学", "30000", "120000", null));
        dao.insert(new PlayRecordBean(null, "102", "科目二侧方停车教学", "0", "90000", null));
        RecordAc record = Robolectric.buildActivity(RecordAc.class).setup().visible().get();
        RecyclerView list = record.findViewById(R.id.rlv_list);
        // Row 0 holds the record inserted last, so the list shows the newest first.
        assertEquals("科目二侧方停车教学", text(list, 0, R.id.tv_vod_name));
        assertEquals("科目二倒车入库教学", text(list, 1, R.id.tv_vod_name));

        // performLongClick returns true only when a long-click listener consumed it, so this also
        // checks that one is attached.
        assertTrue(list.getChildAt(1).findViewById(R.id.ll_wml_box).performLongClick());
        // An appcompat dialog: ShadowAlertDialog tracks only android.app.AlertDialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().contains("科目二倒车入库教学"));
        // Nothing is deleted until the positive button is pressed.
        assertEquals(2, dao.count());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work posted by the click before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dao.queryBuilder().where(PlayRecordBeanDao.Properties.VideoId.eq("101")).count());
        assertEquals(1, dao.count());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
