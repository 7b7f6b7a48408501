/*
 * Holds app-wide settings: a share configuration, two url strings, an index tab string and three
 * boolean switches. The boolean getters are named get, not is. ShareConfigBean describes one share
 * with its posters and photos. IndexTabBean splits tab lists into a woman list and a man list, and
 * each tab holds an int type and a name. Every class here implements Serializable, which Java
 * serialization requires for each nested non-transient object.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

public class GlobalBean implements Serializable {
    /**
     * Has a getter but no setter, unlike every field declared after it.
     */
    private ShareConfigBean shareConfig;

    public ShareConfigBean getShareConfig() {
        return shareConfig;
    }

    private String urlPact;
    private String urlPolicy;
    /**
     * Kept as plain text. Nothing in this class turns it into the IndexTabBean declared below.
     */
    private String indexTab;
    private boolean auditMode;
    /**
     * Each boolean switch defaults to false when it is never set.
     */
    private boolean wxEnabled;
    private boolean msgSwitchBlur;

    public String getUrlPact() {
        return urlPact;
    }

    public void setUrlPact(String urlPact) {
        this.urlPact = urlPact;
    }

    public String getUrlPolicy() {
        return urlPolicy;
    }

    public void setUrlPolicy(String urlPolicy) {
        this.urlPolicy = urlPolicy;
    }

    public String getIndexTab() {
        return indexTab;
    }

    public void setIndexTab(String indexTab) {
        this.indexTab = indexTab;
    }

    public boolean getAuditMode() {
        return auditMode;
    }

    public void setAuditMode(boolean auditMode) {
        this.auditMode = auditMode;
    }

    public boolean getWxEnabled() {
        return wxEnabled;
    }

    public void setWxEnabled(boolean wxEnabled) {
        this.wxEnabled = wxEnabled;
    }

    public boolean getMsgSwitchBlur() {
        return msgSwitchBlur;
    }

    public void setMsgSwitchBlur(boolean msgSwitchBlur) {
        this.msgSwitchBlur = msgSwitchBlur;
    }

    /**
     * One share configuration: an int type and viewType, a url, title, image url, content, one
     * poster and a list of posters, an invite code and a photo list. type has a getter but no
     * setter.
     */
    public static class ShareConfigBean implements Serializable {
        private int type;
        private String url;
        private String title;
        /**
         * Snake_case, unlike its camelCase siblings. A mapper that matches keys to field names,
         * such as Gson, would stop filling this field if it were renamed.
         */
        private String img_url;
        private String content;
        private int viewType;
        private String poster;
        private String inviteCode;
        /**
         * Both lists are null until set, so callers iterating them must check for null first.
         */
        private List<String> posters;
        private List<PhotoListBean> photoList;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public List<String> getPosters() {
            return posters;
        }

        public void setPosters(List<String> posters) {
            this.posters = posters;
        }

        public List<PhotoListBean> getPhotoList() {
            return photoList;
        }

        public void setPhotoList(List<PhotoListBean> photoList) {
            this.photoList = photoList;
        }

        /**
         * One media item of a share: a url paired with a fileType string.
         */
        public static class PhotoListBean implements Serializable {
            private String url;
            private String fileType;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getFileType() {
                return fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }
        }
    }

    /**
     * Tab lists split into a woman list and a man list. Each list is null until set and keeps its
     * elements in the order they were added.
     */
    public static class IndexTabBean implements Serializable {
        private List<IndexBean> woman;
        private List<IndexBean> man;

        public List<IndexBean> getWoman() {
            return woman;
        }

        public void setWoman(List<IndexBean> woman) {
            this.woman = woman;
        }

        public List<IndexBean> getMan() {
            return man;
        }

        public void setMan(List<IndexBean> man) {
            this.man = man;
        }

        /**
         * One tab: an int type and a tabName string.
         */
        public static class IndexBean implements Serializable {
            private int type;
            private String tabName;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTabName() {
                return tabName;
            }

            public void setTabName(String tabName) {
                this.tabName = tabName;
            }
        }
    }
}
