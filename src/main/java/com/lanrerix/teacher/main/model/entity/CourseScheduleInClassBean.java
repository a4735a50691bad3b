/*
 * Holds a list of course sessions as an ApiResult, each a Parcelable DataBean with eleven fields.
 * The fields are a schedule name, date and duration descriptions, the student's name, gender, age
 * and photo URL, an assistant teacher name, and two overall evaluation levels. writeToParcel and
 * the Parcel constructor, reached through CREATOR, share one field order that follows the
 * declarations rather than the alphabetical getters. Gender and age are Integers here, whereas
 * CourseScheduleBean keeps student sex and age as Strings.
 */
package com.lanrerix.teacher.main.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrerix.common.v1.model.entity.ApiResult;

import java.util.List;

public class CourseScheduleInClassBean extends ApiResult {

    /**
     * Null until setData runs.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {

        /**
         * Declared and parcelled first; the write order follows these declarations, not the
         * alphabetical getter order below.
         */
        private Integer teacherEvaluationOverallLevel;
        private String courseDateDesc;
        private String assistantTeacherName;
        private String studentName;
        /**
         * An Integer rather than text; it is null when unset and is parcelled with writeValue.
         */
        private Integer userGender;
        private String courseDurationDesc;
        private Long id;
        private Integer studentEvaluationOverallLevel;
        private String userPhotoUrl;
        private Integer age;
        private String courseScheduleName;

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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Eleven writes: five writeValue calls for the Integer and Long fields and six writeString
         * calls for text. The Parcel constructor must read the same kinds at the same positions;
         * for example, the seventh value is id and the tenth is age.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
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

        public DataBean() {
        }

        /**
         * Reads back in the writeToParcel order. Each readValue result is cast to the boxed type
         * written at that position, and a mismatch throws ClassCastException.
         */
        protected DataBean(Parcel in) {
            this.teacherEvaluationOverallLevel = (Integer) in.readValue(Integer.class.getClassLoader());
            this.courseDateDesc = in.readString();
            this.assistantTeacherName = in.readString();
            this.studentName = in.readString();
            this.userGender = (Integer) in.readValue(Integer.class.getClassLoader());
            this.courseDurationDesc = in.readString();
            this.id = (Long) in.readValue(Long.class.getClassLoader());
            this.studentEvaluationOverallLevel = (Integer) in.readValue(Integer.class.getClassLoader());
            this.userPhotoUrl = in.readString();
            this.age = (Integer) in.readValue(Integer.class.getClassLoader());
            this.courseScheduleName = in.readString();
        }

        /**
         * The public static CREATOR that Android uses to rebuild DataBean instances and arrays;
         * newArray only allocates, leaving elements null.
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
