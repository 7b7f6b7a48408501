/*
 * Feeds BasicDataDialog the marriage list of the basic data fetched under the "marriage" key. Each
 * entry's id decides the checked row and its name is the label.
 */
package dialog;

import android.app.Activity;

import com.belnetec.yinyuan.bean.juyuan.BasicData;
import com.belnetec.yinyuan.bean.juyuan.MarriageBean;

import java.util.List;

/** Picks the 婚姻状况. */
public class MarriageDialog extends BasicDataDialog<MarriageBean> {

    public MarriageDialog(Activity activity) {
        super(activity, "marriage");
    }

    @Override
    List<MarriageBean> listOf(BasicData data) {
        return data.getMarriage();
    }

    @Override
    int idOf(MarriageBean item) {
        return item.getId();
    }

    @Override
    String nameOf(MarriageBean item) {
        return item.getName();
    }
}
