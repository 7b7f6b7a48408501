/*
 * Reads the parcelable list from the intent and hands it to an AppoointmentGiveAdapter shown in a
 * five-column grid. A tapped position maps back to the same list to open PersonalDetailsActivity.
 */
package com.belnetec.yinyuan.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.AppoointmentGiveAdapter;
import com.belnetec.yinyuan.bean.LikeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Everyone who liked a plaza program (the "give_list" extra), as a grid of avatars; a tap opens
 * that user's profile.
 */
public class GiveListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_list);
        // An intent without the extra gives null; an empty list is used instead, so list.size()
        // and the adapter still work and the grid is empty.
        List<LikeListBean> likes = getIntent().getParcelableArrayListExtra("give_list");
        if (likes == null) {
            likes = new ArrayList<>();
        }
        // likes is reassigned above, so the lambda below captures this final copy.
        final List<LikeListBean> list = likes;
        AppoointmentGiveAdapter adapter = new AppoointmentGiveAdapter(this, R.layout.item_appoinment_user_ic, list, list.size());
        adapter.setOnItemClickListener((a, view, position) -> PersonalDetailsActivity.startDetailSimple(this,
                list.get(position).getAvatar(), list.get(position).getNickname(), list.get(position).getUid(), 7));
        RecyclerView recyclerView = findViewById(R.id.rv_give_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
