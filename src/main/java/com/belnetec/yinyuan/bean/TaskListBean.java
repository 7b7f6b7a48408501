/*
 * Holds two lists with the same row type, noviceList and dailyList, exposed through getters only.
 * ListBean both carries task data and implements MultiItemEntity, so one multi-item adapter can
 * draw task rows and section titles from a single list.
 */
package com.belnetec.yinyuan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's tasks: novice tasks (done once) and daily tasks.
 */
public class TaskListBean implements Serializable {
    private List<ListBean> noviceList;
    private List<ListBean> dailyList;

    public List<ListBean> getNoviceList() {
        return noviceList;
    }

    public List<ListBean> getDailyList() {
        return dailyList;
    }

    /**
     * A task row (item type 0) or a section title (1). Status 1 to do, 2 to claim, 3 claimed, 4 under
     * review; viewType 1 novice, 2 daily.
     */
    public static class ListBean implements MultiItemEntity, Serializable {
        /**
         * itemType and viewType have setters, so a section-title entry can be built in code with
         * itemType 1 and a title. type, reward and both progress values have no setters.
         */
        private int itemType;
        private int viewType;
        private int type;
        private String title;
        private int reward;
        private int status;
        private int currentProgress;
        private int overallProgress;

        /**
         * The multi-item adapter calls this to choose a layout. currentProgress and
         * overallProgress are plain ints with no checks, so a caller that turns them into a
         * fraction, such as 2 of 5 = 0.4, must handle an overall value of 0 itself.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getReward() {
            return reward;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCurrentProgress() {
            return currentProgress;
        }

        public int getOverallProgress() {
            return overallProgress;
        }
    }
}
