/*
 * Bottom sheet for choosing up to three hobbies from a list fetched from the basic-data API. Each
 * tap toggles a HobbyBean's opt flag and keeps selectedHobbies in step, and confirm hands that
 * list to the listener. When the data arrives, names passed in as preselected are marked and
 * reported before the rows are shown.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.juyuan.HobbyAdapter;
import com.belnetec.yinyuan.bean.juyuan.BasicData;
import com.belnetec.yinyuan.bean.juyuan.HobbyBean;
import com.belnetec.yinyuan.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

import app.net.error.ApiErrorConsumer;

import listener.OnViewClickListener;

import app.util.ToastHelper;

import ui.util.ToastUtils2;

import state.AppState;

public class HobbyDialog extends BaseDialog implements OnViewClickListener {

    public OnHobbiesSelectedListener listener;

    public ArrayList<HobbyBean> hobbies;

    /**
     * Holds the HobbyBean objects from hobbies whose opt flag is true; the click handler and
     * selectPreset keep the two in step.
     */
    public ArrayList<HobbyBean> selectedHobbies;

    public HobbyAdapter adapter;

    /**
     * Hobby names matched against HobbyBean.getName(). The field is assigned after the super
     * constructor returns, so it is still null while initViews runs.
     */
    public String[] preselected;

    /**
     * Raw list from the response. Its beans are the same objects added to hobbies, so opt flags
     * set on them show up in the adapter.
     */
    public List<HobbyBean> hobbyList;

    public HobbyDialog(@NonNull Context context, String[] preselected) {
        super(context);
        this.preselected = preselected;
    }

    public interface OnHobbiesSelectedListener {
        void onHobbiesSelected(ArrayList<HobbyBean> selectedHobbies);
    }

    public void setListener(OnHobbiesSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_jiemu;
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
        hobbies = new ArrayList<>();
        selectedHobbies = new ArrayList<>();
        viewHolder.setText(R.id.titile_tv, "兴趣爱好");
        adapter = new HobbyAdapter(R.layout.item_jiemu, hobbies);
        viewHolder.setupRecyclerView(R.id.recycler_view, new LinearLayoutManager(getContext())).setAdapter(adapter);
        viewHolder.setClickListener(this, R.id.quxiao_tv, R.id.queding_tv);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Blocks a fourth selection with a toast, but an already chosen row can still be
            // deselected when three are chosen.
            if (selectedHobbies.size() >= 3 && !hobbies.get(position).isOpt()) {
                ToastUtils2.showToast("最多只能选择3个兴趣爱好");
                return;
            }
            hobbies.get(position).setOpt(!hobbies.get(position).isOpt());
            if (hobbies.get(position).isOpt()) {
                selectedHobbies.add(hobbies.get(position));
            } else {
                selectedHobbies.remove(hobbies.get(position));
            }
            baseQuickAdapter.notifyDataSetChanged();
        });
        loadHobbies();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao_tv:
                dismiss();
                break;
            case R.id.queding_tv:
                // Passes the selectedHobbies field itself to the listener.
                listener.onHobbiesSelected(selectedHobbies);
                dismiss();
                break;
        }
    }

    public final void loadHobbies() {
        // Failures go to ApiErrorConsumer, whose handleForestError override shows the server
        // message centred, or a fixed fallback text when the message is empty.
        AppApi.getInstance().fetchBasicData(AppState.TOKEN)
                .subscribe(new HobbyDataConsumer(this), new ApiErrorConsumer("/v3/blind-date/get-basic-data"){
                    @Override
                    public void handleForestError(ForestException e) {
                        String msg = e.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(msg) ? "获取爱好信息失败" : msg);
                    }
                });
    }

    /**
     * Holds the dialog weakly so the pending request does not keep it reachable. If the dialog has
     * been collected, or the response has no hobby list, the result is dropped.
     */
    public static class HobbyDataConsumer implements Consumer<BasicData> {
        public WeakReference<HobbyDialog> dialogRef;

        public HobbyDataConsumer(HobbyDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void accept(BasicData basicData) {
            if (dialogRef == null || dialogRef.get() == null) {
                return;
            }
            HobbyDialog dialog = dialogRef.get();
            if (basicData == null || basicData.getHobby() == null) {
                return;
            }
            dialog.hobbyList = basicData.getHobby();
            // selectPreset runs before addAll, so the opt flags are already set when the adapter
            // first draws the rows.
            if (dialog.preselected != null) {
                dialog.selectPreset();
            }
            dialog.hobbies.addAll(dialog.hobbyList);
            dialog.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the selection with every bean whose name appears in preselected, then reports it at
     * once. The three-item cap from the click handler is not checked here.
     */
    public final void selectPreset() {
        selectedHobbies.clear();
        for (int i = 0; i < hobbyList.size(); i++) {
            for (int j = 0; j < preselected.length; j++) {
                if (preselected[j].equals(hobbyList.get(i).getName())) {
                    hobbyList.get(i).setOpt(true);
                    selectedHobbies.add(hobbyList.get(i));
                }
            }
        }
        listener.onHobbiesSelected(selectedHobbies);
    }
}
