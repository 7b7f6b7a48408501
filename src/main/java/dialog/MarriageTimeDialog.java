/*
 * Feeds BasicDataDialog the marriage-time list of the basic data fetched under the "marriageTime"
 * key. Each entry's id decides the checked row and its name is the shown label.
 */
package dialog;

import android.app.Activity;

import com.belnetec.yinyuan.bean.juyuan.BasicData;
import com.belnetec.yinyuan.bean.juyuan.MarriageTimeBean;

import java.util.List;

/** Picks the 期望结婚时间. */
public class MarriageTimeDialog extends BasicDataDialog<MarriageTimeBean> {

    public MarriageTimeDialog(Activity activity) {
        super(activity, "marriageTime");
    }

    @Override
    List<MarriageTimeBean> listOf(BasicData data) {
        return data.getMarriageTime();
    }

    @Override
    int idOf(MarriageTimeBean item) {
        return item.getId();
    }

    @Override
    String nameOf(MarriageTimeBean item) {
        return item.getName();
    }
}
