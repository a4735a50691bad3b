/*
 * Shows one student's evaluation of a course schedule in a bottom dialog once the lookup request
 * succeeds. The header joins parts of the schedule's date, duration and name. The body shows the
 * overall rating, its description and the disappointment reason. The comma-separated tag string
 * becomes a row of label views built in code. Nothing is shown when the response has no data.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ornolfr.ratingview.RatingView;
import com.lanrerix.common.dialog.BottomDialog;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.stack.DimenUtils;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.model.entity.CommentStudent;
import com.lanrerix.teacher.main.model.entity.CourseScheduleInClassBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查看评论信息
 */
class LookupCommentObserver extends BaseObserver<CommentStudent> {
    final CourseScheduleBadActivity.BadCourseAdapter adapter;

    final CourseScheduleInClassBean.DataBean courseSchedule;

    LookupCommentObserver(CourseScheduleBadActivity.BadCourseAdapter adapter, CourseScheduleInClassBean.DataBean courseSchedule) {
        this.adapter = adapter;
        this.courseSchedule = courseSchedule;
    }

    @Override
    public void onSuccess(CommentStudent bean) {
        CommentStudent.DataBean data = bean.getData();
        if (data != null) {
            BottomDialog dialog = BottomDialog.Companion.create(adapter.getContext(), R.layout.dialog_lookup_comment);
            dialog.configure(
                    dia -> {
                        dia.findViewById(R.id.iv_close).setOnClickListener(v -> dia.dismiss());
                        TextView tv_timeAndCourseType = dia.findViewById(R.id.tv_timeAndCourseType);

                        // The title view id comes from the common module's R class, not this
                        // module's.
                        TextView tv_title = dia.findViewById(com.lanrerix.common.R.id.tv_title);
                        // The header joins three pieces with two spaces between them: the
                        // characters at indexes 5 to 9 of the date description, the duration
                        // description, and the last three characters of the schedule name. The
                        // date description must be at least 10 characters long and the name at
                        // least 3, otherwise substring throws StringIndexOutOfBoundsException.
                        String timeAndCourseType = courseSchedule.getCourseDateDesc().substring(5, 10) + "  " +
                                courseSchedule.getCourseDurationDesc() + "  " +
                                courseSchedule.getCourseScheduleName().substring(
                                        courseSchedule.getCourseScheduleName().length() - 3, courseSchedule.getCourseScheduleName().length());
                        tv_timeAndCourseType.setText(timeAndCourseType);
                        RatingView rb_satisfaction = dia.findViewById(R.id.rb_satisfaction);
                        TextView tv_satisfaction = dia.findViewById(R.id.tv_satisfaction);
                        TextView tv_disappointReason = dia.findViewById(R.id.tv_disappointReason);

                        // The assistant teacher's name fills the %s placeholder; a null name is
                        // formatted as the text "null".
                        String title = String.format("学生对助教%s的评价：", courseSchedule.getAssistantTeacherName());
                        tv_title.setText(title);
                        rb_satisfaction.setRating(data.getEvaluationOverallLevel());
                        tv_satisfaction.setText(data.getEvaluationDescription());
                        // An empty or null reason is shown as 无 rather than a blank line.
                        tv_disappointReason.setText(TextUtils.isEmpty(data.getDisappointReason()) ? "无" : data.getDisappointReason());
                        // 评价标签
                        String evaluationTags = data.getEvaluationTags();
                        List<String> commentTagList = new ArrayList<>();
                        // An empty or null tag string leaves the list empty, so no labels are
                        // added. "a,b" gives two labels, and "a,,b" gives an empty label in the
                        // middle.
                        if (!TextUtils.isEmpty(evaluationTags)) {
                            commentTagList = Arrays.asList(evaluationTags.split(","));
                        }
                        if (commentTagList != null) {
                            LinearLayout ll_commentLabel = dia.findViewById(R.id.ll_commentLabel);
                            // 删除全部
                            ll_commentLabel.removeAllViews();
                            for (String tag : commentTagList) {
                                // The three spacing values come from dimension resources converted
                                // by DimenUtils.toPx. They are looked up again for each tag, but
                                // they are the same for every tag.
                                Integer pxMarginRight = DimenUtils.toPx(adapter.getContext().getResources().getDimension(R.dimen.qb_px_17));
                                Integer pxPaddingHor = DimenUtils.toPx(adapter.getContext().getResources().getDimension(R.dimen.qb_px_14));
                                Integer pxPaddingVer = DimenUtils.toPx(adapter.getContext().getResources().getDimension(R.dimen.qb_px_4));

                                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                TextView textView = new TextView(adapter.getContext());
                                lps.setMargins(0, 0, pxMarginRight, 0);
                                textView.setLayoutParams(lps);
                                textView.setPadding(pxPaddingHor, pxPaddingVer, pxPaddingHor, pxPaddingVer);
                                textView.setBackgroundResource(R.drawable.shape_comment_label);
                                textView.setTextColor(adapter.activity.resolveColor(R.color.black_text));
                                // Each label uses 12 scaled pixels of text and is exactly one line
                                // tall.
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                textView.setLines(1);
                                textView.setText(tag);

                                // lps is passed again here, so the right margin set on it keeps
                                // the labels apart.
                                ll_commentLabel.addView(textView, lps);
                            }
                        }
                        // As above, the configure callback must return a value.
                        return null;
                    }
            ).show();
        }
    }
}
