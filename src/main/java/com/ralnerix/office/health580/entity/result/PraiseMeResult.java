/*
 * Wraps a paged result made of a page-count string and a list of entries, where each entry holds
 * one LikeArrayData.
 */
package com.ralnerix.office.health580.entity.result;

import java.util.ArrayList;

public class PraiseMeResult {

    /**
     * sum_page is a String, so callers must parse it before comparing it with a numeric page
     * index.
     */
    private String sum_page;
    private ArrayList<PraiseMeData> data;

    public String getSum_page() {
        return sum_page;
    }

    public void setSum_page(String sum_page) {
        this.sum_page = sum_page;
    }

    public ArrayList<PraiseMeData> getData() {
        return data;
    }

    public void setData(ArrayList<PraiseMeData> data) {
        this.data = data;
    }


    /**
     * PraiseMeData is a non-static inner class, so each instance is bound to an enclosing
     * PraiseMeResult. Code outside must create it through an outer instance, as in outer.new
     * PraiseMeData().
     */
    public class PraiseMeData {
        private LikeArrayData like_array;

        public LikeArrayData getLike_array() {
            return like_array;
        }

        public void setLike_array(LikeArrayData like_array) {
            this.like_array = like_array;
        }
    }
}
