/*
 * Feeds BasicDataDialog the education list of the basic data fetched under the "education" key.
 * Each entry's id decides the checked row and its name is the label.
 */
package dialog;

import android.app.Activity;

import com.belnetec.yinyuan.bean.juyuan.BasicData;
import com.belnetec.yinyuan.bean.juyuan.EducationBean;

import java.util.List;

/** Picks the 学历. */
public class EducationDialog extends BasicDataDialog<EducationBean> {

    public EducationDialog(Activity activity) {
        super(activity, "education");
    }

    @Override
    List<EducationBean> listOf(BasicData data) {
        return data.getEducation();
    }

    @Override
    int idOf(EducationBean item) {
        return item.getId();
    }

    @Override
    String nameOf(EducationBean item) {
        return item.getName();
    }
}
