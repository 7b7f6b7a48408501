/*
 * Bottom sheet listing heights from 140CM to 230CM, where tapping a row reports that string and
 * closes the dialog. A preset height given through setSelectedHeight is matched against the list
 * when the dialog is shown and then reported to the listener.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.juyuan.HeightAdapter;

import java.util.ArrayList;

public class HeightDialog extends BaseDialog {

    public interface OnHeightSelectedListener {
        void onHeightSelected(String height);
    }

    public OnHeightSelectedListener listener;

    public ArrayList<String> heights;

    public HeightAdapter adapter;

    public String selectedHeight;

    public HeightDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(OnHeightSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedHeight(String height) {
        this.selectedHeight = height;
    }

    /**
     * Selection runs after super.show() so that a height set after construction is still matched;
     * initViews ran during construction, when selectedHeight was still null.
     */
    @Override
    public void show() {
        super.show();
        if (selectedHeight != null) {
            selectHeight();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    public void initViews() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content height,
        // anchored to the bottom edge.
        params.width = -1;
        params.height = -2;
        params.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(params);
        this.setCanceledOnTouchOutside(true);
        viewHolder.setText(R.id.titile_tv, "选择身高");
        heights = new ArrayList<>();
        adapter = new HeightAdapter(R.layout.item_common, heights);
        viewHolder.setupRecyclerView(R.id.recycler_view, new LinearLayoutManager(getContext())).setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            listener.onHeightSelected(heights.get(position));
            dismiss();
        });
        populateHeights();
    }

    public final void populateHeights() {
        // Builds 91 entries, 140 through 230 inclusive, each with "CM" added, so 175 becomes
        // "175CM".
        for (int i = 140; i <= 230; i++) {
            heights.add(String.valueOf(i) + "CM");
        }
        adapter.notifyDataSetChanged();
        if (selectedHeight != null) {
            selectHeight();
        }
    }

    /**
     * The preset must use the same form as the entries ("175CM"). A match calls the listener but
     * neither dismisses nor scrolls, and no match does nothing.
     */
    public final void selectHeight() {
        for (int i = 0; i < heights.size(); i++) {
            if (selectedHeight.equals(heights.get(i))) {
                listener.onHeightSelected(heights.get(i));
            }
        }
    }
}
