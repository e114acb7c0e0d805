/*
 * Pairs one SendReviewLowEntity with one Android View through plain accessors. Because the View
 * reference is held, that view stays reachable for as long as this object is.
 */
package com.ralnerix.office.health580.localentity;

import android.view.View;

import com.ralnerix.office.health580.entity.send.SendReviewLowEntity;

/**
 * 回复的实体
 */
public class ReviewHelperEntity {
    private SendReviewLowEntity sendReviewLowEntity;
    private View view;

    public SendReviewLowEntity getSendReviewLowEntity() {
        return sendReviewLowEntity;
    }

    public void setSendReviewLowEntity(SendReviewLowEntity sendReviewLowEntity) {
        this.sendReviewLowEntity = sendReviewLowEntity;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
