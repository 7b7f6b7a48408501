/*
 * A screen with only a back button that closes itself soon after it returns to the foreground.
 * hasResumed tells the first resume after creation apart from later ones.
 */
package com.belnetec.yinyuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.yinyuan.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ShareFuncActivity extends BaseActivity {
    @BindView(R.id.tx_title)
    public TextView mTxtTitle;
    /**
     * False until the first onResume, then true for the rest of the activity's life.
     */
    public boolean hasResumed = false;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish explicitly after the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_func);
        ButterKnife.bind(this);
        hasResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Close shortly after coming back to this screen
        if(hasResumed){
            // The timer fires on the main thread, so finish runs there about 5 ms after this
            // resume, not inside it.
            Completable.timer(5L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(this::finish);
        }
        // Set after the check, so the first resume only sets the flag and does not close the
        // screen.
        hasResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}
