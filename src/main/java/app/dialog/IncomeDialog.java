/*
 * Bottom sheet listing income options loaded from the basic-data API, where tapping a row reports
 * that IncomeBean and closes the dialog. A preset id set with setSelectedId before the data
 * arrives is matched by id and reported to the listener when the list loads.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.juyuan.OptionAdapter1;
import com.belnetec.yinyuan.bean.juyuan.BasicData;
import com.belnetec.yinyuan.bean.juyuan.IncomeBean;
import com.belnetec.yinyuan.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;

import state.AppState;

public class IncomeDialog extends BaseDialog {

    public interface OnIncomeSelectedListener {
        void onIncomeSelected(IncomeBean incomeBean);
    }

    public ArrayList<IncomeBean> incomes;

    public OptionAdapter1 adapter;

    public OnIncomeSelectedListener listener;

    /**
     * Zero means no preset; only positive ids trigger selectIncome.
     */
    public int selectedId = 0;

    /**
     * The title is set and loading starts here, after the super constructor has run initViews, so
     * incomes and adapter already exist when the response is handled.
     */
    public IncomeDialog(@NonNull Context context) {
        super(context);
        viewHolder.setText(R.id.titile_tv, "请选择收入");
        loadIncomes();
    }

    public void setSelectedId(int id) {
        this.selectedId = id;
    }

    public void setListener(OnIncomeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    public void initViews() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = -1;
        params.height = -2;
        params.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(params);
        this.setCanceledOnTouchOutside(true);
        incomes = new ArrayList<>();
        adapter = new OptionAdapter1(R.layout.item_common, incomes);
        viewHolder.setupRecyclerView(R.id.recycler_view, new LinearLayoutManager(getContext())).setAdapter(adapter);
        // position indexes incomes directly, because the adapter was built on that same list.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            listener.onIncomeSelected(incomes.get(position));
            dismiss();
        });
    }

    public final void loadIncomes() {
        // Errors show the server message centred, or a fixed fallback text when the message is
        // empty; the path string is passed to ApiErrorConsumer.
        AppApi.getInstance().fetchBasicData(AppState.USER_ID)
                .subscribe(new IncomeDataConsumer(this), new ApiErrorConsumer("/v3/blind-date/get-basic-data") {
                    @Override
                    public void handleForestError(ForestException e) {
                        String msg = e.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(msg) ? "获取信息失败" : msg);
                    }
                });
    }

    /**
     * Holds the dialog weakly so the request does not keep it reachable. A collected dialog, or a
     * response without an income list, leaves the list empty.
     */
    public static class IncomeDataConsumer implements Consumer<BasicData> {

        public WeakReference<IncomeDialog> dialogRef;

        public IncomeDataConsumer(IncomeDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void accept(BasicData basicData) {
            if (dialogRef == null || dialogRef.get() == null) {
                return;
            }
            IncomeDialog dialog = dialogRef.get();
            if (basicData == null || basicData.getIncome() == null) {
                return;
            }
            List<IncomeBean> incomeList = basicData.getIncome();
            // Incomes are added before selectIncome runs so it searches the loaded entries;
            // notifyDataSetChanged then shows them.
            dialog.incomes.addAll(incomeList);
            if (dialog.selectedId > 0) {
                dialog.selectIncome();
            }
            dialog.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports every entry whose id equals selectedId, so selectedId 3 matches the bean whose
     * getId() is 3. Nothing is dismissed, and no match means no call.
     */
    public final void selectIncome() {
        for (int i = 0; i < incomes.size(); i++) {
            if (selectedId == incomes.get(i).getId()) {
                listener.onIncomeSelected(incomes.get(i));
            }
        }
    }
}
