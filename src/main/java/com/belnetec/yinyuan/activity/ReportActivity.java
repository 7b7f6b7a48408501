/*
 * Report screen where the user picks one reason from a server list, adds optional text and
 * submits. onCreate reads plazaId and uid from the intent, sets up a single-choice list backed by
 * selectList and requests the reasons. Each reason becomes a SelectBean; the one at selectedIndex
 * starts selected, and row taps move the selection. Submitting sends the selected index with the
 * trimmed text. It finishes on success and stays open on failure.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.ReportListAdapter;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.SelectBean;
import com.belnetec.yinyuan.comment.CustomLinearLayoutManager;
import com.belnetec.yinyuan.exception.ForestException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

/**
 * @描述: 匿名举报
 */

public class ReportActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.et_input_message)
    public EditText etInputMessage;

    public ReportListAdapter adapter;
    /**
     * The adapter is built on this very list, so adding beans here and calling
     * notifyDataSetChanged updates the screen; replacing the list would break that link.
     */
    public List<SelectBean> selectList = new ArrayList<>();
    /**
     * Starts at 0, so the first reason loaded is pre-selected; this index, not the reason text, is
     * what submitReport sends.
     */
    public int selectedIndex = 0;
    public int plazaId, uid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // Both extras fall back to 0 when the intent does not carry them.
        plazaId = getIntent().getIntExtra("plazaId", 0);
        uid = getIntent().getIntExtra("uid", 0);
        txtTitle.setText(getString(R.string.anonymous_reporting));
        btnRight.setText(R.string.submit);
        // The adapter must exist before the list response arrives, because the success callback
        // calls adapter.notifyDataSetChanged.
        setupRecyclerView();
        loadReportList();
    }

    @OnClick({R.id.iv_image, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                finish();
                break;
            case R.id.btn_right:
                submitReport();
                break;
        }
    }

    public final void loadReportList() {
        Disposable disposable = AppApi.getInstance().fetchReportList(1)
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> list) throws Exception {
                        for (int i = 0; i < list.size(); i++) {
                            SelectBean bean = new SelectBean();
                            // Marks only the entry equal to selectedIndex; with three reasons and
                            // index 0, only the first bean is selected.
                            bean.setSelect(i == selectedIndex);
                            bean.setContent(list.get(i));
                            selectList.add(bean);
                            adapter.notifyDataSetChanged();
                        }

                    }
                }, new ApiErrorConsumer("/v3/report/report-list") {
                    @Override
                    public void handleForestError(ForestException e) {
                        // Without reasons to choose from, the screen shows the error message and
                        // closes.
                        super.handleForestError(e);
                        ToastHelper.showCenter(App.getInstance(), e.getMessage());
                        finish();
                    }
                });
        disposables.add(disposable);
    }

    public final void setupRecyclerView() {
        adapter = new ReportListAdapter(ReportActivity.this, R.layout.item_report, selectList);
        CustomLinearLayoutManager layoutManager1 = new CustomLinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager1.setScrollEnabled(true);
        rvList.setLayoutManager(layoutManager1);
        rvList.setAdapter(adapter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected row does nothing. Otherwise every bean is cleared and the
                // tapped one set, so exactly one stays selected: tapping row 2 clears row 0 and
                // sets selectedIndex to 2.
                if (!selectList.get(position).isSelect()) {
                    selectedIndex = position;
                    for (SelectBean bean : selectList) {
                        bean.setSelect(false);
                    }
                    selectList.get(position).setSelect(true);
                    ReportActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public final void submitReport() {

        // The trimmed text may be empty; it is sent anyway.
        String content = etInputMessage.getText().toString().trim();
        // The arguments go in the order uid, reason index, text, plazaId.
        Disposable disposable = AppApi.getInstance().reportRadio(uid, selectedIndex, content, plazaId)
                .subscribe(new Consumer<ResultObject>() {
                    @Override
                    public void accept(ResultObject o) throws Exception {
                        ToastHelper.showCenterRes(App.getInstance(), R.string.report_success_tips);
                        finish();
                    }
                }, new ApiErrorConsumer("/v3/report/radio-report") {
                    @Override
                    public void handleForestError(ForestException e) {
                        // On failure only a toast is shown and the screen stays open, so the user
                        // can submit again.
                        ToastHelper.showCenter(App.getInstance(), e.getMessage());
                    }
                });
        disposables.add(disposable);
    }


}
