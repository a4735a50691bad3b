/*
 * Holds one student evaluation as an ApiResult whose data field carries a single DataBean.
 * DataBean keeps seven evaluation fields and implements Parcelable so an instance can be passed
 * between Android components. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The outer class itself
 * is not Parcelable, so only the DataBean travels in a Parcel.
 */
package com.lanrerix.teacher.main.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrerix.common.v1.model.entity.ApiResult;

public class CommentStudent extends ApiResult {

    /**
     * Null until setData is called, so callers of getData must handle a missing value.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }




    public static class DataBean implements Parcelable {

        private String evaluationTags;
        /**
         * A primitive int, so it reads 0 when never set, unlike the Long fields, which stay null.
         */
        private int evaluationOverallLevel;
        private String disappointReason;
        private Long courseScheduleId;
        private String overallLevelName;
        private String evaluationDescription;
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

        public int getEvaluationOverallLevel() {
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

        public void setEvaluationOverallLevel(int evaluationOverallLevel) {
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
         * Writes the fields in the exact sequence the Parcel constructor reads them. Moving,
         * adding or removing one write without the matching read shifts every later field; for
         * example, dropping the writeInt would make the constructor read disappointReason's bytes
         * as the level.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.evaluationTags);
            dest.writeInt(this.evaluationOverallLevel);
            dest.writeString(this.disappointReason);
            // writeValue rather than writeLong lets a null Long survive, since it records a type
            // tag and readValue returns null for it.
            dest.writeValue(this.courseScheduleId);
            dest.writeString(this.overallLevelName);
            dest.writeString(this.evaluationDescription);
            dest.writeValue(this.id);
        }

        public DataBean() {
        }

        /**
         * Must mirror writeToParcel one to one; readValue takes the Long class loader and its
         * Object result is cast back to Long.
         */
        protected DataBean(Parcel in) {
            this.evaluationTags = in.readString();
            this.evaluationOverallLevel = in.readInt();
            this.disappointReason = in.readString();
            this.courseScheduleId = (Long) in.readValue(Long.class.getClassLoader());
            this.overallLevelName = in.readString();
            this.evaluationDescription = in.readString();
            this.id = (Long) in.readValue(Long.class.getClassLoader());
        }

        /**
         * Android looks up this public static field by the name CREATOR to rebuild DataBean
         * objects and arrays from a Parcel.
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
