/*
 * Holds a list response: an ApiResult plus a list of DataBean records. Each record carries a
 * lesson entry with student, assistant, date, duration, age, photo URL and two overall evaluation
 * levels. DataBean implements Parcelable so records can be passed between Android components. Its
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them, because
 * a Parcel carries values with no field names.
 */
package com.lanrerix.teacher.main.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrerix.common.v1.model.entity.ApiResult;

import java.util.List;

public class CommentListBean extends ApiResult {
    // region field
    private List<DataBean> data;
    // endregion

    // region accessor
    public List<DataBean> getData() {
        // Returns the held list itself, not a copy; it stays null until setData assigns one.
        return data;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }
// endregion

    // region inner class
    public static class DataBean implements Parcelable {
        // region field
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            // Android calls CREATOR to rebuild a DataBean from a Parcel, and all reading is
            // delegated to the protected Parcel constructor.
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the requested length, as Parcelable.Creator
                // requires.
                return new DataBean[size];
            }
        };
        /**
         * Numbers are boxed so each one can be null, and writeValue with readValue carries that
         * null through a Parcel unchanged.
         */
        private Integer teacherEvaluationOverallLevel;
        private String courseDateDesc;
        private String assistantTeacherName;
        private String studentName;
        private Integer userGender;
        private String courseDurationDesc;
        private Long id;
        private Integer studentEvaluationOverallLevel;
        private String userPhotoUrl;
        private Integer age;
        private String courseScheduleName;
        // endregion

        // region ctors
        public DataBean() {
        }
        // endregion

        // region accessor
        public Integer getAge() {
            return age;
        }
        public String getAssistantTeacherName() {
            return assistantTeacherName;
        }
        public String getCourseDateDesc() {
            return courseDateDesc;
        }
        public String getCourseDurationDesc() {
            return courseDurationDesc;
        }
        public String getCourseScheduleName() {
            return courseScheduleName;
        }
        public Long getId() {
            return id;
        }
        public Integer getStudentEvaluationOverallLevel() {
            return studentEvaluationOverallLevel;
        }
        public String getStudentName() {
            return studentName;
        }
        public Integer getTeacherEvaluationOverallLevel() {
            return teacherEvaluationOverallLevel;
        }
        public Integer getUserGender() {
            // Gender is an Integer in this record, while UserSession stores gender as a string.
            return userGender;
        }
        public String getUserPhotoUrl() {
            return userPhotoUrl;
        }
        public void setAge(Integer age) {
            this.age = age;
        }
        public void setAssistantTeacherName(String assistantTeacherName) {
            this.assistantTeacherName = assistantTeacherName;
        }
        public void setCourseDateDesc(String courseDateDesc) {
            this.courseDateDesc = courseDateDesc;
        }
        public void setCourseDurationDesc(String courseDurationDesc) {
            this.courseDurationDesc = courseDurationDesc;
        }
        public void setCourseScheduleName(String courseScheduleName) {
            this.courseScheduleName = courseScheduleName;
        }
        public void setId(Long id) {
            this.id = id;
        }
        public void setStudentEvaluationOverallLevel(Integer studentEvaluationOverallLevel) {
            this.studentEvaluationOverallLevel = studentEvaluationOverallLevel;
        }
        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }
        public void setTeacherEvaluationOverallLevel(Integer teacherEvaluationOverallLevel) {
            this.teacherEvaluationOverallLevel = teacherEvaluationOverallLevel;
        }
        public void setUserGender(Integer userGender) {
            this.userGender = userGender;
        }
        public void setUserPhotoUrl(String userPhotoUrl) {
            this.userPhotoUrl = userPhotoUrl;
        }
// endregion

        // region parcelable
        protected DataBean(Parcel in) {
            // Reads in the same order writeToParcel writes. Swapping two reads, such as
            // courseDateDesc and assistantTeacherName, would silently put one string in the
            // other's field. Mixing a readValue with a readString would misalign every later
            // field. readValue returns a boxed Integer or null, which is then cast.
            this.teacherEvaluationOverallLevel = (Integer) in.readValue(Integer.class.getClassLoader());
            this.courseDateDesc = in.readString();
            this.assistantTeacherName = in.readString();
            this.studentName = in.readString();
            this.userGender = (Integer) in.readValue(Integer.class.getClassLoader());
            this.courseDurationDesc = in.readString();
            // id was written with writeValue as a Long, so it comes back as a Long; casting it to
            // Integer would throw ClassCastException.
            this.id = (Long) in.readValue(Long.class.getClassLoader());
            this.studentEvaluationOverallLevel = (Integer) in.readValue(Integer.class.getClassLoader());
            this.userPhotoUrl = in.readString();
            this.age = (Integer) in.readValue(Integer.class.getClassLoader());
            this.courseScheduleName = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are part of the flattened data.
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order defines the wire format, so a new field must be added here and in the
            // Parcel constructor at the same position.
            dest.writeValue(this.teacherEvaluationOverallLevel);
            dest.writeString(this.courseDateDesc);
            dest.writeString(this.assistantTeacherName);
            dest.writeString(this.studentName);
            dest.writeValue(this.userGender);
            dest.writeString(this.courseDurationDesc);
            dest.writeValue(this.id);
            dest.writeValue(this.studentEvaluationOverallLevel);
            dest.writeString(this.userPhotoUrl);
            dest.writeValue(this.age);
            dest.writeString(this.courseScheduleName);
        }
        // endregion
    }
    // endregion

}
