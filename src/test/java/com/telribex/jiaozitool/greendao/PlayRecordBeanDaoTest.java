/*
 * Checks the play-record delete that the history list's delete button runs: records are stored
 * through the DAO of the shared application session, a query-built delete by video id is run, and
 * only the other video's record must be left, with its fields unchanged.
 */
package com.telribex.jiaozitool.greendao;

import static org.junit.Assert.assertEquals;

import com.telribex.jiaozitool.MyApplication;
import com.telribex.jiaozitool.video.bean.PlayRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayRecordBeanDaoTest {

    @Test
    public void videoIdDeleteRemovesOnlyThatVodsRecords() {
        PlayRecordBeanDao dao = MyApplication.getDaoSession().getPlayRecordBeanDao();
        // Clears rows left in the shared session so the counts below start from these three
        // inserts.
        dao.deleteAll();
        dao.insert(new PlayRecordBean(null, "101", "科目二倒车入库教学", "30000", "120000", "http://127.0.0.1/pic/101.png"));
        dao.insert(new PlayRecordBean(null, "101", "科目二倒车入库教学", "60000", "120000", null));
        dao.insert(new PlayRecordBean(null, "102", "科目二侧方停车教学", "0", "90000", null));
        // Two rows share "101", so the delete must remove every record of that video, not just
        // one.
        assertEquals(2, dao.queryBuilder().where(PlayRecordBeanDao.Properties.VideoId.eq("101")).count());

        // the delete HistoricalRecordsAdapter's delete button builds
        dao.queryBuilder().where(PlayRecordBeanDao.Properties.VideoId.eq("101"))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // Joining the remaining row's fields checks all four of them in one assertion.
        List<PlayRecordBean> left = dao.loadAll();
        assertEquals(1, left.size());
        PlayRecordBean record = left.get(0);
        assertEquals("102 科目二侧方停车教学 0 90000",
                record.getVideoId() + " " + record.getVideoName() + " " + record.getCurrentPosition() + " " + record.getDuration());
    }
}
