/*
 * Receives a lesson's student evaluation and, when the reply carries data, opens a bottom dialog
 * showing it: the lesson's date, duration and name ending, the assistant's name, the rating, the
 * description, the disappointment reason and each evaluation tag as a label. The adapter gives it
 * a Context and, through its fragment field, the host activity and colors; the bean is the lesson
 * row that was tapped. A reply with null data opens nothing.
 */
package com.lanrerix.teacher.main.ui.fragments;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ornolfr.ratingview.RatingView;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.stack.DimenUtils;
import com.lanrerix.common.dialog.BottomDialog;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.model.entity.CommentStudent;
import com.lanrerix.teacher.main.model.entity.CourseScheduleInClassBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class LookupCommentCallback extends BaseObserver<CommentStudent> {
    /**
     * Reached for the dialog's activity, the tag views' Context and resources, and the fragment's
     * text color.
     */
    final InClassFragment.InClassAdapter adapter;
    final CourseScheduleInClassBean.DataBean bean;

    LookupCommentCallback(InClassFragment.InClassAdapter adapter, CourseScheduleInClassBean.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onSuccess(CommentStudent result) {
        CommentStudent.DataBean data = result.getData();
        // With null data no dialog is shown and nothing else happens.
        if (data != null) {
            BottomDialog.Companion.create(adapter.fragment.hostActivity, R.layout.dialog_lookup_comment)
                    .configure(bottomDialog -> {
                        bottomDialog.findViewById(R.id.iv_close).setOnClickListener(v -> bottomDialog.dismiss());

                        TextView tv_timeAndCourseType = bottomDialog.findViewById(R.id.tv_timeAndCourseType);
                        TextView tv_title = bottomDialog.findViewById(com.lanrerix.common.R.id.tv_title);
                        // Takes the characters at index 5 through 9 of the date text and the last
                        // three of the course name; either substring throws
                        // StringIndexOutOfBoundsException if its text is shorter (under 10 or
                        // under 3 characters).
                        tv_timeAndCourseType.setText(String.format("%s  %s  %s", bean.getCourseDateDesc().substring(5, 10), bean.getCourseDurationDesc(), bean.getCourseScheduleName().substring(bean.getCourseScheduleName().length() - 3, bean.getCourseScheduleName().length())));
                        RatingView rb_satisfaction = bottomDialog.findViewById(R.id.rb_satisfaction);
                        TextView tv_satisfaction = bottomDialog.findViewById(R.id.tv_satisfaction);
                        TextView tv_disappointReason = bottomDialog.findViewById(R.id.tv_disappointReason);
                        tv_title.setText(String.format("学生对助教%s的评价：", bean.getAssistantTeacherName()));
                        rb_satisfaction.setRating(data.getEvaluationOverallLevel());
                        tv_satisfaction.setText(data.getEvaluationDescription());
                        // A null or empty reason is shown as "无".
                        tv_disappointReason.setText(TextUtils.isEmpty(data.getDisappointReason()) ? "无" : data.getDisappointReason());

                        List<String> commentLabelList = new ArrayList<>();
                        String evaluationTags = data.getEvaluationTags();
                        // Tags come as one comma-separated string; for example "a,b" gives two
                        // labels, while a null or empty string leaves the list empty and adds no
                        // labels.
                        if (!TextUtils.isEmpty(evaluationTags)) {
                            commentLabelList = Arrays.asList(evaluationTags.split(","));
                        }
                        if (commentLabelList != null) {
                            LinearLayout ll_commentLabel = bottomDialog.findViewById(R.id.ll_commentLabel);
                            // Old labels are removed first so they are not added twice.
                            ll_commentLabel.removeAllViews();
                            for (String label : commentLabelList) {
                                Integer leftRightPadding = DimenUtils.toPx(adapter.getContext().getResources().getDimension(R.dimen.qb_px_14));
                                Integer topBottomPadding = DimenUtils.toPx(adapter.getContext().getResources().getDimension(R.dimen.qb_px_4));
                                Integer marginRight = DimenUtils.toPx(adapter.getContext().getResources().getDimension(R.dimen.qb_px_17));

                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                TextView textView = new TextView(adapter.getContext());
                                // Only a right margin is set, which spaces the labels apart along
                                // the row.
                                lp.setMargins(0, 0, marginRight, 0);
                                textView.setLayoutParams(lp);
                                textView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
                                textView.setBackgroundResource(R.drawable.shape_comment_label);
                                textView.setTextColor(adapter.fragment.getColorRes(R.color.black_text));
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                textView.setText(label);

                                // Each label gets its own params object, so the margins of one
                                // never change another.
                                ll_commentLabel.addView(textView, lp);
                            }
                        }

                        return null;
                    })
                    .show();
        }
    }
}
