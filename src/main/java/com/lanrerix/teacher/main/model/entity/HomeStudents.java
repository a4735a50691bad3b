/*
 * Holds a response that Gson fills from JSON: the inherited ApiResult fields, a code, and a data
 * object naming a course schedule, its creation time and its students. Each student entry is
 * Parcelable, so a list of them can travel in an Intent or Bundle. A Parcel stores values without
 * names, so the Parcel constructor must read the fields in exactly the order writeToParcel writes
 * them.
 */
package com.lanrerix.teacher.main.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanrerix.common.v1.model.entity.ApiResult;

import java.util.List;

public class HomeStudents extends ApiResult {

    /**
     * The JSON key "code" is stored under the Java name codeX. Renaming the field keeps the
     * mapping, but removing the annotation would make Gson look for a key named codeX instead.
     */
    @SerializedName("code")
    private int codeX;
    /**
     * Null when the response has no data key or sends null for it, so read it only after a null
     * check.
     */
    private DataBean data;

    public int getCodeX() {
        return codeX;
    }

    public DataBean getData() {
        return data;
    }

    public void setCodeX(int codeX) {
        this.codeX = codeX;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The schedule id and the creation time are kept as the raw strings the server sends;
         * nothing here parses them.
         */
        private String courseScheduleId;
        private String createTime;
        /**
         * Null if the key is absent and empty if the server sends an empty array. Gson builds the
         * list in JSON array order.
         */
        private List<StudentListBean> studentList;

        public String getCourseScheduleId() {
            return courseScheduleId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<StudentListBean> getStudentList() {
            return studentList;
        }

        public void setCourseScheduleId(String courseScheduleId) {
            this.courseScheduleId = courseScheduleId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setStudentList(List<StudentListBean> studentList) {
            this.studentList = studentList;
        }

        /**
         * One student row; Parcelable lets it be passed between Android components without Java
         * serialization.
         */
        public static class StudentListBean implements Parcelable {

            private int userId;
            private int studentId;
            private String studentName;
            private String studentPhone;
            /**
             * Typed Object, so Gson stores whatever JSON value arrives: a String for a string, a
             * map for an object, or null. Callers must check its runtime type before use.
             */
            private Object studentPhoto;
            private int onlineClassesPermissions;
            private int onlineClassesChose;
            /**
             * Defaults to false, and setChecked changes it. The value survives parcelling as a
             * single byte.
             */
            private boolean isChecked;
            private String sourceType;
            private int vfunUserId;

            public StudentListBean() {
            }

            // studentPhoto is not parcelled
            protected StudentListBean(Parcel in) {
                userId = in.readInt();
                studentId = in.readInt();
                studentName = in.readString();
                studentPhone = in.readString();
                onlineClassesPermissions = in.readInt();
                onlineClassesChose = in.readInt();
                // Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel
                // stores.
                isChecked = in.readByte() != 0;
                sourceType = in.readString();
                vfunUserId = in.readInt();
            }


            /**
             * Android looks up this field by name when unparcelling, so it must stay public static
             * final and be named exactly CREATOR.
             */
            public static final Creator<StudentListBean> CREATOR = new Creator<StudentListBean>() {
                @Override
                public StudentListBean createFromParcel(Parcel in) {
                    return new StudentListBean(in);
                }

                @Override
                public StudentListBean[] newArray(int size) {
                    return new StudentListBean[size];
                }
            };

            public int getOnlineClassesChose() {
                return onlineClassesChose;
            }

            public int getOnlineClassesPermissions() {
                return onlineClassesPermissions;
            }

            public String getSourceType() {
                return sourceType;
            }

            public int getStudentId() {
                return studentId;
            }

            public String getStudentName() {
                return studentName;
            }

            public String getStudentPhone() {
                return studentPhone;
            }

            public Object getStudentPhoto() {
                return studentPhoto;
            }

            public int getUserId() {
                return userId;
            }

            public int getVfunUserId() {
                return vfunUserId;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public void setOnlineClassesChose(int onlineClassesChose) {
                this.onlineClassesChose = onlineClassesChose;
            }

            public void setOnlineClassesPermissions(int onlineClassesPermissions) {
                this.onlineClassesPermissions = onlineClassesPermissions;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public void setStudentId(int studentId) {
                this.studentId = studentId;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public void setStudentPhone(String studentPhone) {
                this.studentPhone = studentPhone;
            }

            public void setStudentPhoto(Object studentPhoto) {
                this.studentPhoto = studentPhoto;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setVfunUserId(int vfunUserId) {
                this.vfunUserId = vfunUserId;
            }

            @Override
            public String toString() {
                return "StudentListBean{" +
                        "userId=" + userId +
                        ", studentId=" + studentId +
                        ", studentName='" + studentName + '\'' +
                        ", studentPhone='" + studentPhone + '\'' +
                        ", studentPhoto=" + studentPhoto +
                        ", onlineClassesPermissions=" + onlineClassesPermissions +
                        ", onlineClassesChose=" + onlineClassesChose +
                        ", isChecked=" + isChecked +
                        ", sourceType='" + sourceType + '\'' +
                        ", vfunUserId=" + vfunUserId +
                        '}';
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order must match the read order in the Parcel constructor. A new
                // field has to go in at the same position on both sides, or every later field
                // reads the wrong bytes.
                dest.writeInt(userId);
                dest.writeInt(studentId);
                dest.writeString(studentName);
                dest.writeString(studentPhone);
                dest.writeInt(onlineClassesPermissions);
                dest.writeInt(onlineClassesChose);
                dest.writeByte((byte) (isChecked ? 1 : 0));
                // writeString accepts null and readString gives null back for it, so an unset
                // sourceType round-trips as null.
                dest.writeString(sourceType);
                dest.writeInt(vfunUserId);
            }

            @Override
            public int describeContents() {
                // 0 means the parcel holds no file descriptors.
                return 0;
            }
        }
    }
}
