/*
 * Holds one news comment as a plain bean: its ids, text, creation time and the author's id, name
 * and logo, plus a list of replies. Replies use the nested Class2List type, which repeats every
 * field of the outer type except the list, so a comment carries at most one level of replies.
 * Lists of this type are what NewsDetailActivity hands to its adapter when comment pages arrive.
 * Each field is exposed through a plain getter and setter with no checks, so any field stays null
 * or zero until it is set.
 */
package com.ralbevan.doctor.home.model;

import java.util.List;

public class NewsCommentModel {

    private int id;
    private int bone_dynamic_id;
    private String content;
    private long create_time;
    private String user_real_name;
    private int user_id;
    private String user_logo;

    /**
     * Separate from bone_dynamic_id above; the two fields are set and read independently, so
     * filling one leaves the other at 0.
     */
    private int boneDynamic_id;
    private int parentDynamicId;

    /**
     * Null until setList is called, so code reading the replies must allow for a missing list as
     * well as an empty one.
     */
    private List<Class2List> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBone_dynamic_id() {
        return bone_dynamic_id;
    }

    public void setBone_dynamic_id(int bone_dynamic_id) {
        this.bone_dynamic_id = bone_dynamic_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getParentDynamicId() {
        return parentDynamicId;
    }

    public void setParentDynamicId(int parentDynamicId) {
        this.parentDynamicId = parentDynamicId;
    }

    public String getUser_real_name() {
        return user_real_name;
    }

    public void setUser_real_name(String user_real_name) {
        this.user_real_name = user_real_name;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public int getBoneDynamic_id() {
        return boneDynamic_id;
    }

    public void setBoneDynamic_id(int boneDynamic_id) {
        this.boneDynamic_id = boneDynamic_id;
    }

    public List<Class2List> getList() {
        return list;
    }

    public void setList(List<Class2List> list) {
        this.list = list;
    }

    /**
     * Static, so replies can be created without an outer instance; having no list field of its
     * own, it ends the nesting at one level.
     */
    public static class Class2List {

        private int id;
        private int bone_dynamic_id;
        private String content;
        private long create_time;
        private String user_real_name;
        private int user_id;
        private String user_logo;

        /**
         * Kept apart from bone_dynamic_id just as in the outer type, so each one defaults to 0
         * independently.
         */
        private int boneDynamic_id;
        private int parentDynamicId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBone_dynamic_id() {
            return bone_dynamic_id;
        }

        public void setBone_dynamic_id(int bone_dynamic_id) {
            this.bone_dynamic_id = bone_dynamic_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public int getParentDynamicId() {
            return parentDynamicId;
        }

        public void setParentDynamicId(int parentDynamicId) {
            this.parentDynamicId = parentDynamicId;
        }

        public String getUser_real_name() {
            return user_real_name;
        }

        public void setUser_real_name(String user_real_name) {
            this.user_real_name = user_real_name;
        }

        public String getUser_logo() {
            return user_logo;
        }

        public void setUser_logo(String user_logo) {
            this.user_logo = user_logo;
        }

        public int getBoneDynamic_id() {
            return boneDynamic_id;
        }

        public void setBoneDynamic_id(int boneDynamic_id) {
            this.boneDynamic_id = boneDynamic_id;
        }
    }
}
