/*
 * Models a three-level category tree. The top-level bean and each ClassifyItemOne hold an id, a
 * term, an icon and a list of children. ClassifyItemTwo ends the tree, and its classify_genres is
 * a plain String rather than a list. Only the top level has the secect flag. Both nested types are
 * non-static inner classes, so each instance holds a hidden reference to a ProductClassifyBean and
 * must be created through one, as in outer.new ClassifyItemOne(). Serializing a nested item
 * therefore also serializes its enclosing bean.
 */
package com.fendelix.obsaza.bean;

import java.io.Serializable;
import java.util.List;

public class ProductClassifyBean implements Serializable {

    private String classify_id;
    private String classify_term;
    private String classify_ico;
    /**
     * Null until setClassify_genres is called. The setter stores the list reference it is given,
     * so later changes to that list show through the getter.
     */
    private List<ClassifyItemOne> classify_genres;

//    保持选中
    private  Boolean  secect = false;

    public Boolean getSecect() {
        return secect;
    }

    public void setSecect(Boolean secect) {
        this.secect = secect;
    }

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public String getClassify_term() {
        return classify_term;
    }

    public void setClassify_term(String classify_term) {
        this.classify_term = classify_term;
    }

    public String getClassify_ico() {
        return classify_ico;
    }

    public void setClassify_ico(String classify_ico) {
        this.classify_ico = classify_ico;
    }

    public List<ClassifyItemOne> getClassify_genres() {
        return classify_genres;
    }

    public void setClassify_genres(List<ClassifyItemOne> classify_genres) {
        this.classify_genres = classify_genres;
    }

    /**
     * Middle level, with the same id, term and icon fields as the top level and children typed as
     * ClassifyItemTwo.
     */
    public class ClassifyItemOne implements Serializable {
        private String classify_id;
        private String classify_term;
        private String classify_ico;

        private List<ClassifyItemTwo> classify_genres;

        public String getClassify_id() {
            return classify_id;
        }

        public void setClassify_id(String classify_id) {
            this.classify_id = classify_id;
        }

        public String getClassify_term() {
            return classify_term;
        }

        public void setClassify_term(String classify_term) {
            this.classify_term = classify_term;
        }

        public String getClassify_ico() {
            return classify_ico;
        }

        public void setClassify_ico(String classify_ico) {
            this.classify_ico = classify_ico;
        }

        public List<ClassifyItemTwo> getClassify_genres() {
            return classify_genres;
        }

        public void setClassify_genres(List<ClassifyItemTwo> classify_genres) {
            this.classify_genres = classify_genres;
        }
    }

    /**
     * Leaf level: classify_genres is a String here, so nothing nests below this type.
     */
    public class ClassifyItemTwo implements Serializable {
        private String classify_id;
        private String classify_term;
        private String classify_ico;
        private String classify_genres;

        public String getClassify_id() {
            return classify_id;
        }

        public void setClassify_id(String classify_id) {
            this.classify_id = classify_id;
        }

        public String getClassify_term() {
            return classify_term;
        }

        public void setClassify_term(String classify_term) {
            this.classify_term = classify_term;
        }

        public String getClassify_ico() {
            return classify_ico;
        }

        public void setClassify_ico(String classify_ico) {
            this.classify_ico = classify_ico;
        }

        public String getClassify_genres() {
            return classify_genres;
        }

        public void setClassify_genres(String classify_genres) {
            this.classify_genres = classify_genres;
        }
    }
}
