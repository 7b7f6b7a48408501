/*
 * Holds one plaza entry: its id, type, text, image list and video, meeting details, plus like and
 * comment state with counts and lists. Most fields are read-only. Only the like, comment and apply
 * fields have setters, so after loading, code can change likeStatus, likeNum, commentStatus,
 * isComment, commentNum and isApply in place, while everything else keeps the loaded values.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

public class PlazaInfo implements Serializable {
    /**
     * plazaId is an Integer rather than an int, as is meetDate below, so either can be null;
     * unboxing a null one into an int throws NullPointerException.
     */
    private Integer plazaId;
    private int type;
    private String typeName;
    private String content;
    private List<String> imgList;
    private String video;
    private long createTime;
    private String meetCityName;
    private Integer meetDate;
    private String meetTimeName;
    private String atypeName;
    private int meetNum;
    /**
     * Each status field has a matching count field with its own setter. Nothing here keeps a
     * status and its count in step, so code that changes one must change the other itself.
     */
    private int likeStatus;
    private int likeNum;
    /**
     * The like and comment lists have no setters, and their getters return the stored reference
     * rather than a copy, so changes a caller makes to them show up in this object.
     */
    private List<LikeListBean> likeList;
    private int commentStatus;
    private int isComment;
    private int commentNum;
    private List<CommentListBean> commentList;
    private int isApply;

    public Integer getPlazaId() {
        return plazaId;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getVideo() {
        return video;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getMeetCityName() {
        return meetCityName;
    }

    public Integer getMeetDate() {
        return meetDate;
    }

    public String getMeetTimeName() {
        return meetTimeName;
    }

    public String getAtypeName() {
        return atypeName;
    }

    public int getMeetNum() {
        return meetNum;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public List<LikeListBean> getLikeList() {
        return likeList;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public int getIsApply() {
        return isApply;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    /**
     * One comment: an int id, a uid, nickname and avatar, the text and a long createTime, all
     * read-only because there are no setters.
     */
    public static class CommentListBean implements Serializable {
        private int commentId;
        private long uid;
        private String nickname;
        private String avatar;
        private String content;
        private long createTime;

        public int getCommentId() {
            return commentId;
        }

        public long getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
