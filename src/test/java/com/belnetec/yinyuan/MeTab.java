package com.belnetec.yinyuan;

import android.content.Intent;

import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.fragment.NewUserFragment;

import org.robolectric.Robolectric;

/** The me tab's entries, as the job tests open them. */
final class MeTab {

    private MeTab() {
    }

    /** Opens the me tab and taps the entry with the given id; the screen it starts. */
    static Intent open(int entry) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRbUser.setChecked(true);
        Flows.until(() -> main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_user)) != null);
        NewUserFragment me = (NewUserFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_user));
        Flows.until(() -> me.getView() != null);
        me.onViewClicked(me.getView().findViewById(entry));
        return Flows.nextStarted(main);
    }
}
