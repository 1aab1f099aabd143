package com.selmenix.herowang.ui.fragment;

import static com.selmenix.herowang.Courses.confirm;
import static com.selmenix.herowang.Courses.onServer;
import static com.selmenix.herowang.TestViews.count;
import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.bean.net.ContentBean;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.ui.UploadingBean;
import com.selmenix.herowang.bean.ui.VedioCreateBean;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.observe.base_observe.IObserver;
import com.selmenix.herowang.observe.upload_observe.UploadObserverService;
import com.selmenix.herowang.type.UploadStatusType;
import com.selmenix.herowang.ui.activity.course_make_list.MyAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

/**
 * Queue resume: a queued audio whose upload died after its first 5 MiB part is resumed from the
 * list (retry, "continue?") from the next part, and the stored file is whole.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadResumeTest {

    /** 6 MiB: parts of 5 and 1 MiB; the upload dies in part 2, so the resume sends the short last part. */
    static final int SIZE = 6 * 1024 * 1024;

    @Test
    public void diedUploadResumesFromTheNextPart() throws Exception {
        TestServer.signIn();
        TestServer.oss();
        FlowMachinStatus.getInstance().setFlowType(null);
        // MP3 frames (96 bytes) numbered in their data, so that every part differs.
        byte[] audio = new byte[SIZE];
        for (int at = 0, n = 0; at < SIZE; at += 96, n++) {
            audio[at] = (byte) 0xFF;
            audio[at + 1] = (byte) 0xFB;
            audio[at + 2] = (byte) 0x14;
            audio[at + 3] = (byte) 0xC0;
            audio[at + 4] = (byte) (n >> 16);
            audio[at + 5] = (byte) (n >> 8);
            audio[at + 6] = (byte) n;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "0" + System.nanoTime() + "11aa.mp3");
        Files.write(file.toPath(), audio);
        // Queued as the audio editor queues a new course.
        String creatId = String.valueOf(System.currentTimeMillis());
        VedioCreateBean queued = new VedioCreateBean();
        queued.setId(creatId);
        queued.setCreatId(creatId);
        queued.setTitle("长曝光全讲");
        queued.setPrice("0");
        queued.setState(2);
        queued.setType(1);
        queued.setVisitNum(100);
        queued.setChannels(new ArrayList<>());
        queued.setResourcePath(file.getPath());
        ContentBean content = new ContentBean();
        content.setUrl(file.getPath());
        content.setSize(SIZE);
        queued.setContent(content);
        queued.setUploadStatus(UploadStatusType.STADYTOUPLOAD.getUploadStatus());
        DBUploadHelper.getInstance().saveVedioToDb(queued);

        // The list starts the upload; it dies once part 2 is under way (as when the app is killed).
        IObserver<UploadingBean> kill = (bean, action, code) -> {
            if (code == 5400 && bean.getCurrentPartNum() == 2) {
                throw new IllegalStateException("upload killed");
            }
        };
        UploadObserverService.getInstance().registerObserver(kill);
        ActivityController<MyAudioActivity> first = Robolectric.buildActivity(MyAudioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAudioActivity.class)).setup();
        try {
            TestServer.await(() -> DBUploadHelper.getInstance().queryUploadItem(creatId).getUploadingBean() != null
                    && DBUploadHelper.getInstance().queryUploadingItem(file.getPath()).getCurrentPartNum() == 1);
            Thread.sleep(2000); // the retries of part 2 die too
        } finally {
            UploadObserverService.getInstance().unRegisterObserver(kill);
        }
        first.pause().stop().destroy();

        // Opened again later: the row offers to upload; it asks to continue, and goes on from part 2.
        ActivityController<MyAudioActivity> again = Robolectric.buildActivity(MyAudioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAudioActivity.class)).setup();
        View list = again.get().getWindow().getDecorView();
        TestServer.await(() -> count(list, R.id.rv) > 0 && "点击开始上传".equals(text(row(list, R.id.rv, 0), R.id.upload_tv)));
        row(list, R.id.rv, 0).findViewById(R.id.re_load_iv).performClick();
        confirm();
        TestServer.await(() -> DBUploadHelper.getInstance().queryUploadItem(creatId) == null);
        CoursesBean made = onServer(1).get(0);
        assertEquals("长曝光全讲", made.getTitle());
        String url = (String) ((Map<?, ?>) made.getContent()).get("url");
        assertTrue(url, url.startsWith("http://media.oss-cn-local.aliyuncs.com/course-audio/"));
        assertArrayEquals(audio, TestServer.oss().bytes(url));
        again.pause().stop().destroy();
    }
}
