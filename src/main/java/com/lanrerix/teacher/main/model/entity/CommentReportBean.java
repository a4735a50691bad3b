/*
 * Holds a comment report response: an ApiResult plus one DataBean. The DataBean carries this
 * week's lesson count, total lesson minutes, a yearly count, recent evaluation levels and a nested
 * TeacherEvaluationBean. TeacherEvaluationBean holds the evaluation's levels, tags, audio and
 * screenshot URLs, and a list of UserPerms, each a three-level item with image URLs and a checked
 * flag. The three inner types nest on the wire: DataBean writes its TeacherEvaluationBean with
 * writeParcelable, and that bean writes its UserPerms with writeTypedList. Each Parcel constructor
 * must read in exactly the order its writeToParcel writes.
 */
package com.lanrerix.teacher.main.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrerix.common.v1.model.entity.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class CommentReportBean extends ApiResult {
    // region field
    private DataBean data;
    // endregion

    // region accessor
    public DataBean getData() {
        // Returns the held DataBean reference, so changes made through it are visible in this
        // response.
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
// endregion

    // region inner class
    public static class DataBean implements Parcelable {
        // region field
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            // Android calls this to unparcel a DataBean; all the reading happens in the protected
            // Parcel constructor.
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
         * Counts are boxed so a missing number stays null instead of turning into 0 across a
         * Parcel.
         */
        private Integer courseScheduleCountByCurrentWeek;
        private Integer courseScheduleMinuteCountByTotal;
        private TeacherEvaluationBean teacherEvaluation;
        private Integer opermCountByCurrentYear;
        /**
         * Integer evaluation levels; after unparceling this is always a fresh ArrayList, not the
         * instance that was written.
         */
        private List<Integer> recentEvaluations;
        // endregion

        // region ctors
        public DataBean() {
        }
        // endregion

        // region accessor
        public Integer getCourseScheduleCountByCurrentWeek() {
            return courseScheduleCountByCurrentWeek;
        }
        public Integer getCourseScheduleMinuteCountByTotal() {
            return courseScheduleMinuteCountByTotal;
        }
        public Integer getOpermCountByCurrentYear() {
            return opermCountByCurrentYear;
        }
        public List<Integer> getRecentEvaluations() {
            // Returns the held list, not a copy.
            return recentEvaluations;
        }
        public TeacherEvaluationBean getTeacherEvaluation() {
            return teacherEvaluation;
        }
        public void setCourseScheduleCountByCurrentWeek(Integer courseScheduleCountByCurrentWeek) {
            this.courseScheduleCountByCurrentWeek = courseScheduleCountByCurrentWeek;
        }
        public void setCourseScheduleMinuteCountByTotal(Integer courseScheduleMinuteCountByTotal) {
            this.courseScheduleMinuteCountByTotal = courseScheduleMinuteCountByTotal;
        }
        public void setOpermCountByCurrentYear(Integer opermCountByCurrentYear) {
            this.opermCountByCurrentYear = opermCountByCurrentYear;
        }
        public void setRecentEvaluations(List<Integer> recentEvaluations) {
            this.recentEvaluations = recentEvaluations;
        }
        public void setTeacherEvaluation(TeacherEvaluationBean teacherEvaluation) {
            this.teacherEvaluation = teacherEvaluation;
        }
// endregion

        // region parcelable
        protected DataBean(Parcel in) {
            // Mirrors writeToParcel step by step: value, value, parcelable, value, list. Reading
            // teacherEvaluation out of place would hand the wrong bytes to TeacherEvaluationBean's
            // constructor and corrupt every field after it.
            this.courseScheduleCountByCurrentWeek = (Integer) in.readValue(Integer.class.getClassLoader());
            this.courseScheduleMinuteCountByTotal = (Integer) in.readValue(Integer.class.getClassLoader());
            // writeParcelable stores the class name ahead of the data, so readParcelable needs a
            // class loader that can find TeacherEvaluationBean. A null written there reads back as
            // null.
            this.teacherEvaluation = in.readParcelable(TeacherEvaluationBean.class.getClassLoader());
            this.opermCountByCurrentYear = (Integer) in.readValue(Integer.class.getClassLoader());
            // readList fills an existing list rather than returning one, so a new ArrayList is
            // created first.
            this.recentEvaluations = new ArrayList<>();
            in.readList(this.recentEvaluations, Integer.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.courseScheduleCountByCurrentWeek);
            dest.writeValue(this.courseScheduleMinuteCountByTotal);
            // flags is passed through so the nested bean is written in the same context.
            dest.writeParcelable(this.teacherEvaluation, flags);
            dest.writeValue(this.opermCountByCurrentYear);
            // writeList writes each element with writeValue, matching readList on the read side.
            dest.writeList(this.recentEvaluations);
        }
// endregion

        // region inner class
        public static class TeacherEvaluationBean implements Parcelable {
            // region field
            public static final Creator<TeacherEvaluationBean> CREATOR = new Creator<TeacherEvaluationBean>() {
                // Unparcels through the protected Parcel constructor; DataBean reaches it by way
                // of readParcelable.
                @Override
                public TeacherEvaluationBean createFromParcel(Parcel source) {
                    return new TeacherEvaluationBean(source);
                }

                @Override
                public TeacherEvaluationBean[] newArray(int size) {
                    return new TeacherEvaluationBean[size];
                }
            };
            /**
             * Numbers are boxed so each can be null. courseScheduleId and id are Long, while the
             * other numbers are Integer, and the casts in the Parcel constructor depend on that
             * split.
             */
            private Integer evaluationOverallLevel;
            private Integer praiseFlowerCount;
            private Long courseScheduleId;
            private Integer evaluationMusicalNoteLevel;
            private List<String> evaluationTags;
            private Integer evaluationMusicalRhythmLevel;
            private Integer evaluationMusicalContinuityLevel;
            private String evaluationAudioUrl;
            private String toMajorTeacherAudioUrl;
            private Integer evaluationHandTypeLevel;
            private String evaluationDescription;
            private Long id;
            private List<String> screenshotUrls;
            /**
             * Entries use the outer class's UserPerms, whose own Parcelable code decides how each
             * entry crosses a Parcel.
             */
            private List<UserPerms> userPerms;
            // endregion

            // region ctors
            public TeacherEvaluationBean() {
            }
            // endregion

            // region accessor
            public Long getCourseScheduleId() {
                return courseScheduleId;
            }
            public String getEvaluationAudioUrl() {
                return evaluationAudioUrl;
            }
            public String getEvaluationDescription() {
                return evaluationDescription;
            }
            public Integer getEvaluationHandTypeLevel() {
                return evaluationHandTypeLevel;
            }
            public Integer getEvaluationMusicalContinuityLevel() {
                return evaluationMusicalContinuityLevel;
            }
            public Integer getEvaluationMusicalNoteLevel() {
                return evaluationMusicalNoteLevel;
            }
            public Integer getEvaluationMusicalRhythmLevel() {
                return evaluationMusicalRhythmLevel;
            }
            public Integer getEvaluationOverallLevel() {
                return evaluationOverallLevel;
            }
            public List<String> getEvaluationTags() {
                // Returns the held list, not a copy; it is null until something assigns it.
                return evaluationTags;
            }
            public Long getId() {
                return id;
            }
            public Integer getPraiseFlowerCount() {
                return praiseFlowerCount;
            }
            public List<String> getScreenshotUrls() {
                return screenshotUrls;
            }
            public String getToMajorTeacherAudioUrl() {
                return toMajorTeacherAudioUrl;
            }
            public List<UserPerms> getUserPerms() {
                return userPerms;
            }
            public void setCourseScheduleId(Long courseScheduleId) {
                this.courseScheduleId = courseScheduleId;
            }
            public void setEvaluationAudioUrl(String evaluationAudioUrl) {
                this.evaluationAudioUrl = evaluationAudioUrl;
            }
            public void setEvaluationDescription(String evaluationDescription) {
                this.evaluationDescription = evaluationDescription;
            }
            public void setEvaluationHandTypeLevel(Integer evaluationHandTypeLevel) {
                this.evaluationHandTypeLevel = evaluationHandTypeLevel;
            }
            public void setEvaluationMusicalContinuityLevel(Integer evaluationMusicalContinuityLevel) {
                this.evaluationMusicalContinuityLevel = evaluationMusicalContinuityLevel;
            }
            public void setEvaluationMusicalNoteLevel(Integer evaluationMusicalNoteLevel) {
                this.evaluationMusicalNoteLevel = evaluationMusicalNoteLevel;
            }
            public void setEvaluationMusicalRhythmLevel(Integer evaluationMusicalRhythmLevel) {
                this.evaluationMusicalRhythmLevel = evaluationMusicalRhythmLevel;
            }
            public void setEvaluationOverallLevel(Integer evaluationOverallLevel) {
                this.evaluationOverallLevel = evaluationOverallLevel;
            }
            public void setEvaluationTags(List<String> evaluationTags) {
                this.evaluationTags = evaluationTags;
            }
            public void setId(Long id) {
                this.id = id;
            }
            public void setPraiseFlowerCount(Integer praiseFlowerCount) {
                this.praiseFlowerCount = praiseFlowerCount;
            }
            public void setScreenshotUrls(List<String> screenshotUrls) {
                this.screenshotUrls = screenshotUrls;
            }
            public void setToMajorTeacherAudioUrl(String toMajorTeacherAudioUrl) {
                this.toMajorTeacherAudioUrl = toMajorTeacherAudioUrl;
            }
            public void setUserPerms(List<UserPerms> userPerms) {
                this.userPerms = userPerms;
            }
// endregion

            // region parcelable
            protected TeacherEvaluationBean(Parcel in) {
                // Mirrors writeToParcel entry by entry. readValue returns an Integer, a Long or
                // null, and each cast must match the type that was written. For example, reading
                // courseScheduleId as Integer would throw ClassCastException.
                this.evaluationOverallLevel = (Integer) in.readValue(Integer.class.getClassLoader());
                this.praiseFlowerCount = (Integer) in.readValue(Integer.class.getClassLoader());
                this.courseScheduleId = (Long) in.readValue(Long.class.getClassLoader());
                this.evaluationMusicalNoteLevel = (Integer) in.readValue(Integer.class.getClassLoader());
                // createStringArrayList pairs with writeStringList and builds a new ArrayList of
                // the written strings.
                this.evaluationTags = in.createStringArrayList();
                this.evaluationMusicalRhythmLevel = (Integer) in.readValue(Integer.class.getClassLoader());
                this.evaluationMusicalContinuityLevel = (Integer) in.readValue(Integer.class.getClassLoader());
                this.evaluationAudioUrl = in.readString();
                this.toMajorTeacherAudioUrl = in.readString();
                this.evaluationHandTypeLevel = (Integer) in.readValue(Integer.class.getClassLoader());
                this.evaluationDescription = in.readString();
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.screenshotUrls = in.createStringArrayList();
                // createTypedArrayList pairs with writeTypedList and builds each entry through
                // UserPerms.CREATOR, so any change to how UserPerms is parceled applies here too.
                this.userPerms = in.createTypedArrayList(UserPerms.CREATOR);
            }

            @Override
            public int describeContents() {
                return 0;
            }
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order is the wire format read by the Parcel constructor, so a new field
                // goes into both at the same position.
                dest.writeValue(this.evaluationOverallLevel);
                dest.writeValue(this.praiseFlowerCount);
                dest.writeValue(this.courseScheduleId);
                dest.writeValue(this.evaluationMusicalNoteLevel);
                dest.writeStringList(this.evaluationTags);
                dest.writeValue(this.evaluationMusicalRhythmLevel);
                dest.writeValue(this.evaluationMusicalContinuityLevel);
                dest.writeString(this.evaluationAudioUrl);
                dest.writeString(this.toMajorTeacherAudioUrl);
                dest.writeValue(this.evaluationHandTypeLevel);
                dest.writeString(this.evaluationDescription);
                dest.writeValue(this.id);
                dest.writeStringList(this.screenshotUrls);
                // writeTypedList calls each UserPerms entry's writeToParcel in list order.
                dest.writeTypedList(this.userPerms);
            }
            // endregion
        }
        // endregion
    }
    // endregion

    public static class UserPerms implements Parcelable {
        // region field
        public static final Creator<UserPerms> CREATOR = new Creator<UserPerms>() {
            // Unparcels through the protected Parcel constructor; TeacherEvaluationBean also uses
            // this CREATOR in createTypedArrayList.
            @Override
            public UserPerms createFromParcel(Parcel source) {
                return new UserPerms(source);
            }

            @Override
            public UserPerms[] newArray(int size) {
                return new UserPerms[size];
            }
        };
        /**
         * Strings go through writeString, but the boxed numbers and checked use explicit marker
         * bytes instead of writeValue, unlike the other beans in this file.
         */
        private String opermFirstLevel;
        private String opermSecondLevel;
        private String opermName;
        private String lastUpdateUser;
        private Integer userType;
        private Long id;
        private Long userId;
        private Integer opermThirdLevel;
        private String lastUpdateTime;
        private List<String> permImageUrls;
        /**
         * The field can hold null, true or false, but getChecked and unparceling both reduce null
         * to false.
         */
        private Boolean checked;
        private Long courseScheduleUserOpermId;
        // endregion

        // region ctors
        public UserPerms() {
        }
        // endregion

        // region accessor
        public Boolean getChecked() {
            // Never returns null: an unset flag reads as false, so callers can unbox it without a
            // check. For example, a bean with no checked value returns false here while the field
            // stays null.
            if (checked == null) {
                return false;
            }
            return checked;
        }
        public Long getCourseScheduleUserOpermId() {
            return courseScheduleUserOpermId;
        }
        public Long getId() {
            return id;
        }
        public String getLastUpdateTime() {
            return lastUpdateTime;
        }
        public String getLastUpdateUser() {
            return lastUpdateUser;
        }
        public String getOpermFirstLevel() {
            return opermFirstLevel;
        }
        public String getOpermName() {
            return opermName;
        }
        public String getOpermSecondLevel() {
            return opermSecondLevel;
        }
        public Integer getOpermThirdLevel() {
            return opermThirdLevel;
        }
        public List<String> getPermImageUrls() {
            return permImageUrls;
        }
        public Long getUserId() {
            return userId;
        }
        public Integer getUserType() {
            return userType;
        }
        public void setChecked(Boolean checked) {
            this.checked = checked;
        }
        public void setCourseScheduleUserOpermId(Long courseScheduleUserOpermId) {
            this.courseScheduleUserOpermId = courseScheduleUserOpermId;
        }
        public void setId(Long id) {
            this.id = id;
        }
        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }
        public void setLastUpdateUser(String lastUpdateUser) {
            this.lastUpdateUser = lastUpdateUser;
        }
        public void setOpermFirstLevel(String opermFirstLevel) {
            this.opermFirstLevel = opermFirstLevel;
        }
        public void setOpermName(String opermName) {
            this.opermName = opermName;
        }
        public void setOpermSecondLevel(String opermSecondLevel) {
            this.opermSecondLevel = opermSecondLevel;
        }
        public void setOpermThirdLevel(Integer opermThirdLevel) {
            this.opermThirdLevel = opermThirdLevel;
        }
        public void setPermImageUrls(List<String> permImageUrls) {
            this.permImageUrls = permImageUrls;
        }
        public void setUserId(Long userId) {
            this.userId = userId;
        }
        public void setUserType(Integer userType) {
            this.userType = userType;
        }
// endregion

        // region parcelable

        @Override
        public String toString() {
            // Prints the raw fields, so checked shows as null when unset even though getChecked
            // reports false; courseScheduleUserOpermId is not printed.
            final StringBuilder sb = new StringBuilder("UserPerms{");
            sb.append("opermFirstLevel='").append(opermFirstLevel).append('\'');
            sb.append(", opermSecondLevel='").append(opermSecondLevel).append('\'');
            sb.append(", opermName='").append(opermName).append('\'');
            sb.append(", lastUpdateUser='").append(lastUpdateUser).append('\'');
            sb.append(", userType=").append(userType);
            sb.append(", id=").append(id);
            sb.append(", userId=").append(userId);
            sb.append(", opermThirdLevel=").append(opermThirdLevel);
            sb.append(", lastUpdateTime='").append(lastUpdateTime).append('\'');
            sb.append(", permImageUrls=").append(permImageUrls);
            sb.append(", checked=").append(checked);
            sb.append('}');
            return sb.toString();
        }

        /**
         * Reads four strings, then four presence-byte numbers, then time, image urls, checked and
         * the course schedule perm id, in the order writeToParcel writes them.
         */
        protected UserPerms(Parcel in) {
            // writeString and readString carry null strings through unchanged, so these four need
            // no marker byte.
            this.opermFirstLevel = in.readString();
            this.opermSecondLevel = in.readString();
            this.opermName = in.readString();
            this.lastUpdateUser = in.readString();
            // Each marker byte decides whether a value follows. A 0 means the field was null and
            // nothing else was written for it; a 1 means an int or long follows. Skipping the
            // byte, or reading a value after a 0, would shift every later read.
            if (in.readByte() == 0) {
                userType = null;
            } else {
                userType = in.readInt();
            }
            if (in.readByte() == 0) {
                id = null;
            } else {
                // id and userId are read with readLong to match the writeLong calls.
                id = in.readLong();
            }
            if (in.readByte() == 0) {
                userId = null;
            } else {
                userId = in.readLong();
            }
            if (in.readByte() == 0) {
                opermThirdLevel = null;
            } else {
                opermThirdLevel = in.readInt();
            }
            this.lastUpdateTime = in.readString();
            // Pairs with writeStringList in writeToParcel.
            this.permImageUrls = in.createStringArrayList();
            // Only byte 1 yields true. Both 0, written for null, and 2, written for false, read
            // back as false, so a null flag comes back as false rather than null.
            byte tmpChecked = in.readByte();
            checked = tmpChecked != 0 && tmpChecked == 1;
            // Marker byte for the last field, which is written after the flag byte.
            if (in.readByte() == 0) {
                courseScheduleUserOpermId = null;
            } else {
                courseScheduleUserOpermId = in.readLong();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any field added here needs the same position in the Parcel constructor.
            dest.writeString(this.opermFirstLevel);
            dest.writeString(this.opermSecondLevel);
            dest.writeString(this.opermName);
            dest.writeString(this.lastUpdateUser);
            // A lone 0 byte stands for null; otherwise a 1 byte is followed by the value. A null
            // costs one byte, and the reader knows whether to read an int.
            if (userType == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.userType);
            }
            if (id == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(this.id);
            }
            if (userId == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(this.userId);
            }
            if (opermThirdLevel == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.opermThirdLevel);
            }
            dest.writeString(this.lastUpdateTime);
            dest.writeStringList(this.permImageUrls);
            // Packs three states into one byte: null becomes 0, true becomes 1 and false becomes
            // 2.
            dest.writeByte((byte) (checked == null ? 0 : checked ? 1 : 2));
            if (courseScheduleUserOpermId == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(this.courseScheduleUserOpermId);
            }
        }
        // endregion
    }
}
