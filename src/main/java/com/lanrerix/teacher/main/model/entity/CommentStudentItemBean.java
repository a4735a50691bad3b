/*
 * Carries a list of student evaluations in an ApiResult, each element a Parcelable DataBean with
 * the same seven field names as CommentStudent.DataBean. Here the overall level is a nullable
 * Integer, and the parcel layout writes evaluationDescription before overallLevelName. A Parcel
 * written by one DataBean type therefore cannot be read by the other, even though their fields
 * share names. Within this class, writeToParcel and the Parcel constructor follow one shared
 * order.
 */
package com.lanrerix.teacher.main.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrerix.common.v1.model.entity.ApiResult;

import java.util.List;

public class CommentStudentItemBean extends ApiResult {
    /**
     * Null until setData is called; a null list and an empty list are different states for
     * callers.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {

        private String evaluationTags;
        /**
         * An Integer, so a missing level stays null; for that reason it is parcelled with
         * writeValue rather than writeInt.
         */
        private Integer evaluationOverallLevel;
        private String disappointReason;
        private Long courseScheduleId;
        private String evaluationDescription;
        private String overallLevelName;
        private Long id;

        public Long getCourseScheduleId() {
            return courseScheduleId;
        }

        public String getDisappointReason() {
            return disappointReason;
        }

        public String getEvaluationDescription() {
            return evaluationDescription;
        }

        public Integer getEvaluationOverallLevel() {
            return evaluationOverallLevel;
        }

        public String getEvaluationTags() {
            return evaluationTags;
        }

        public Long getId() {
            return id;
        }

        public String getOverallLevelName() {
            return overallLevelName;
        }

        public void setCourseScheduleId(Long courseScheduleId) {
            this.courseScheduleId = courseScheduleId;
        }

        public void setDisappointReason(String disappointReason) {
            this.disappointReason = disappointReason;
        }

        public void setEvaluationDescription(String evaluationDescription) {
            this.evaluationDescription = evaluationDescription;
        }

        public void setEvaluationOverallLevel(Integer evaluationOverallLevel) {
            this.evaluationOverallLevel = evaluationOverallLevel;
        }

        public void setEvaluationTags(String evaluationTags) {
            this.evaluationTags = evaluationTags;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setOverallLevelName(String overallLevelName) {
            this.overallLevelName = overallLevelName;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Seven writes in a fixed order: four writeString calls for text and three writeValue
         * calls for the nullable numbers. The constructor below must read them in the same
         * sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.evaluationTags);
            dest.writeValue(this.evaluationOverallLevel);
            dest.writeString(this.disappointReason);
            dest.writeValue(this.courseScheduleId);
            dest.writeString(this.evaluationDescription);
            dest.writeString(this.overallLevelName);
            dest.writeValue(this.id);
        }

        public DataBean() {
        }

        /**
         * Mirrors writeToParcel read for read; readValue returns Object, hence the casts to
         * Integer and Long with their class loaders.
         */
        protected DataBean(Parcel in) {
            this.evaluationTags = in.readString();
            this.evaluationOverallLevel = (Integer) in.readValue(Integer.class.getClassLoader());
            this.disappointReason = in.readString();
            this.courseScheduleId = (Long) in.readValue(Long.class.getClassLoader());
            this.evaluationDescription = in.readString();
            this.overallLevelName = in.readString();
            this.id = (Long) in.readValue(Long.class.getClassLoader());
        }

        /**
         * The public static CREATOR is what Android uses to rebuild DataBean instances and arrays
         * from a Parcel.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
