/*
 * Follows the task list's third task into my dynamics, publishes a dynamic from there and checks
 * that it is listed. After publishing, the intent that opened my dynamics is reused to build a
 * second instance, so the list is loaded fresh from the backend rather than updated in place.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belnetec.yinyuan.activity.MyDynamicActivity;
import com.belnetec.yinyuan.activity.PublishDynamicActivity;
import com.belnetec.yinyuan.activity.TaskListActivity;
import com.belnetec.yinyuan.fragment.DynamicFragment1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The first-dynamic task opens my dynamics, which publish a dynamic and then list it. */
@RunWith(RobolectricTestRunner.class)
public class MyDynamicTest {

    @Test
    public void myDynamicsListWhatIPublishFromThem() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13530000001");
        Flows.completeProfile(0, "记录者");
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        // Index 2 is the third task; the wait needs both the data and a bound row before the row's
        // button can be clicked.
        Flows.until(() -> tasks.taskAdapter.getData().size() > 2 && tasks.mRecyclerView.findViewHolderForAdapterPosition(2) != null);
        assertEquals("发布第一条动态", tasks.taskAdapter.getData().get(2).getTitle());
        tasks.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_button).performClick();
        Intent toMine = Flows.nextStarted(tasks);
        assertEquals(MyDynamicActivity.class.getName(), toMine.getComponent().getClassName());

        MyDynamicActivity mine = Robolectric.buildActivity(MyDynamicActivity.class, toMine).setup().get();
        // Calling the click handler with the publish icon starts the publish screen, whose intent
        // nextStarted returns.
        mine.onViewClicked(mine.findViewById(R.id.iv_publish));
        Intent toPublish = Flows.nextStarted(mine);
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class, toPublish).setup().get();
        publish.etPublishInstruction.setText("第一条动态");
        // The publish screen finishing marks the end of publishing, so the list is opened only
        // after that.
        publish.onViewClicked(publish.btPublilshSure);
        Flows.until(publish::isFinishing);

        // A second instance built from the same intent loads its list again, so the check sees
        // what the backend stored.
        MyDynamicActivity again = Robolectric.buildActivity(MyDynamicActivity.class, toMine).setup().get();
        DynamicFragment1 list = (DynamicFragment1) again.getSupportFragmentManager().findFragmentById(R.id.fragment_piazza);
        Flows.until(() -> list.adapter != null && !list.adapter.getData().isEmpty());
        assertEquals("第一条动态", list.adapter.getData().get(0).getPlazaInfo().getContent());
        // The user is new, so the dynamic just published is the only entry.
        assertTrue(list.adapter.getData().size() == 1);
    }
}
