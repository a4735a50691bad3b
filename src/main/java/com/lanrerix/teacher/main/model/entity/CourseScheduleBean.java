/*
 * Represents a list of scheduled course sessions returned as an ApiResult, each session a
 * Parcelable DataBean. Each DataBean has seventeen fields covering the assistant teacher, the
 * student, timing and course status. DataBean writes its fields to a Parcel in declaration order,
 * and the Parcel constructor, called by CREATOR, reads them back in that same order. The two
 * sequences must change together.
 */
package com.lanrerix.teacher.main.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrerix.common.v1.model.entity.ApiResult;

import java.util.List;

public class CourseScheduleBean extends ApiResult {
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
         * Identifiers and numbers are boxed as Long or Integer, so absent values stay null. The
         * student fields, including student_id and student_age, are plain Strings, unlike id,
         * which is a Long.
         */
        private Long assistant_teacher_id;
        private String assistant_teacher_img;
        private String assistant_teacher_name;
        private Integer course_length;
        /**
         * course_status is a String while course_state further down is an Integer; each is stored,
         * read and parcelled on its own, so changing one never updates the other.
         */
        private String course_status;
        private Integer course_type;
        private Integer day_in_week;
        private String end_time;
        private Long id;
        private String period_time;
        private String start_time;
        private String student_id;
        private String student_img;
        private String student_name;
        private String student_sex;
        private String student_age;
        /**
         * Declared last and written last. A new field inserted anywhere must take the same
         * position in both writeToParcel and the Parcel constructor.
         */
        private Integer course_state;

        public Long getAssistant_teacher_id() {
            return assistant_teacher_id;
        }

        public String getAssistant_teacher_img() {
            return assistant_teacher_img;
        }

        public String getAssistant_teacher_name() {
            return assistant_teacher_name;
        }

        public Integer getCourse_length() {
            return course_length;
        }

        public Integer getCourse_state() {
            return course_state;
        }

        public String getCourse_status() {
            return course_status;
        }

        public Integer getCourse_type() {
            return course_type;
        }

        public Integer getDay_in_week() {
            return day_in_week;
        }

        public String getEnd_time() {
            return end_time;
        }

        public Long getId() {
            return id;
        }

        public String getPeriod_time() {
            return period_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStudent_age() {
            return student_age;
        }

        public String getStudent_id() {
            return student_id;
        }

        public String getStudent_img() {
            return student_img;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getStudent_sex() {
            return student_sex;
        }

        public void setAssistant_teacher_id(Long assistant_teacher_id) {
            this.assistant_teacher_id = assistant_teacher_id;
        }

        public void setAssistant_teacher_img(String assistant_teacher_img) {
            this.assistant_teacher_img = assistant_teacher_img;
        }

        public void setAssistant_teacher_name(String assistant_teacher_name) {
            this.assistant_teacher_name = assistant_teacher_name;
        }

        public void setCourse_length(Integer course_length) {
            this.course_length = course_length;
        }

        public void setCourse_state(Integer course_state) {
            this.course_state = course_state;
        }

        public void setCourse_status(String course_status) {
            this.course_status = course_status;
        }

        public void setCourse_type(Integer course_type) {
            this.course_type = course_type;
        }

        public void setDay_in_week(Integer day_in_week) {
            this.day_in_week = day_in_week;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setPeriod_time(String period_time) {
            this.period_time = period_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStudent_age(String student_age) {
            this.student_age = student_age;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }

        public void setStudent_img(String student_img) {
            this.student_img = student_img;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public void setStudent_sex(String student_sex) {
            this.student_sex = student_sex;
        }

        /**
         * Returning 0 tells Android the parcel holds no file descriptors or other special objects.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Seventeen writes: six writeValue calls for the Long and Integer fields, which keep nulls
         * through a type tag, and eleven writeString calls, which also carry null. The sequence
         * matches the field declarations; for example, course_length is the fourth value written
         * and must be the fourth read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.assistant_teacher_id);
            dest.writeString(this.assistant_teacher_img);
            dest.writeString(this.assistant_teacher_name);
            dest.writeValue(this.course_length);
            dest.writeString(this.course_status);
            dest.writeValue(this.course_type);
            dest.writeValue(this.day_in_week);
            dest.writeString(this.end_time);
            dest.writeValue(this.id);
            dest.writeString(this.period_time);
            dest.writeString(this.start_time);
            dest.writeString(this.student_id);
            dest.writeString(this.student_img);
            dest.writeString(this.student_name);
            dest.writeString(this.student_sex);
            dest.writeString(this.student_age);
            dest.writeValue(this.course_state);
        }

        public DataBean() {
        }

        /**
         * Reads in exactly the writeToParcel order. A read of the wrong kind at any position, such
         * as readString where writeValue was used, misaligns every field after it.
         */
        protected DataBean(Parcel in) {
            // readValue returns Object and needs a class loader; the cast to Long fails at run
            // time if the value written at this position is not a Long.
            this.assistant_teacher_id = (Long) in.readValue(Long.class.getClassLoader());
            this.assistant_teacher_img = in.readString();
            this.assistant_teacher_name = in.readString();
            this.course_length = (Integer) in.readValue(Integer.class.getClassLoader());
            this.course_status = in.readString();
            this.course_type = (Integer) in.readValue(Integer.class.getClassLoader());
            this.day_in_week = (Integer) in.readValue(Integer.class.getClassLoader());
            this.end_time = in.readString();
            this.id = (Long) in.readValue(Long.class.getClassLoader());
            this.period_time = in.readString();
            this.start_time = in.readString();
            this.student_id = in.readString();
            this.student_img = in.readString();
            this.student_name = in.readString();
            this.student_sex = in.readString();
            this.student_age = in.readString();
            this.course_state = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        /**
         * Android finds this public static field by name to rebuild DataBean instances and arrays
         * from a Parcel; it only delegates to the protected constructor.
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
