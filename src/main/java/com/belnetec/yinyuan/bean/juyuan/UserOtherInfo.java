/*
 * Wraps a single InfoBean that groups four values (income, education, marriage and marriage time)
 * whose types come from this package, as nothing imports them; only getters exist, so no code
 * shown here assigns these fields.
 */
package com.belnetec.yinyuan.bean.juyuan;

import java.io.Serializable;

/** A profile's marriage information (get-marriage-info). */
public class UserOtherInfo implements Serializable {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean implements Serializable {
        private IncomeBean income;
        private EducationBean education;
        private MarriageBean marriage;
        private MarriageTimeBean marriageTime;

        public IncomeBean getIncome() {
            return income;
        }

        public EducationBean getEducation() {
            return education;
        }

        public MarriageBean getMarriage() {
            return marriage;
        }

        public MarriageTimeBean getMarriageTime() {
            return marriageTime;
        }
    }
}
