/*
 * Holds a course schedule's detail record as a subclass of ApiResult whose one added field, data,
 * is a DetailData. DetailData groups the schedule's times and status, an assistant teacher, three
 * requirement records, a student and a list of permission entries. The nested types are
 * getter/setter holders. Apart from their Parcel code and UserPerms.toString, the only logic is
 * the null default in UserPerms.getChecked. Each Parcelable type's writeToParcel and Parcel
 * constructor must move the same fields in the same order. DetailData and StudentBean are only
 * Serializable, so moving one of them whole relies on Java serialization of every object it
 * reaches.
 */
package com.lanrerix.teacher.main.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrerix.common.v1.model.entity.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds nothing to ApiResult except the data payload; a new instance starts with data null until
 * setData is called or the field is filled by whatever builds the object.
 */
public class CourseScheduleDetailBean extends ApiResult {
    /**
     * Null until set; getData hands back this same reference, so changes made through it show up
     * in this object.
     */
    private DetailData data;

    public DetailData getData() {
        return data;
    }

    public void setData(DetailData data) {
        this.data = data;
    }

    /**
     * Serializable but not Parcelable, so to move a whole DetailData it is serialized; this works
     * only if every object stored in its fields, including the elements of userPerms, is
     * Serializable too.
     */
    public static class DetailData implements Serializable {
        /**
         * Kept as raw text; nothing in this class parses it or restricts it to a set of values.
         */
        private String status;
        private String courseScheduleId;

        /**
         * Times are plain strings here; no format is checked and no duration is worked out from
         * them, so any parsing or comparison happens in callers.
         */
        private String startTime;
        private String endTime;
        /**
         * A ready-made description string, stored as given and not derived from startTime and
         * endTime in this class.
         */
        private String courseDurationDesc;
        /**
         * One assistant teacher object, not a list; it can be null when the record has none.
         */
        private AssistantTeacherBean assistantTeacher;

        /**
         * The three requirement fields use three separate classes that have identical fields and
         * identical Parcel layouts, so a change to one layout should be made in all three.
         */
        private MajorTeacherRequirementBean majorTeacherRequirement;
        private AssistantTeacherRequirementBean assistantTeacherRequirement;
        private StudentRequirementBean studentRequirement;
        /**
         * Permission entries for the schedule; the list may be null or empty, and its order is
         * whatever the setter or builder supplied.
         */
        private List<UserPerms> userPerms;
        private String courseScheduleName;
        /**
         * Uses StudentBean, which is only Serializable, so this field cannot be written into a
         * Parcel by itself the way the requirement beans can.
         */
        private StudentBean student;

        public AssistantTeacherBean getAssistantTeacher() {
            return assistantTeacher;
        }

        public void setAssistantTeacher(AssistantTeacherBean assistantTeacher) {
            this.assistantTeacher = assistantTeacher;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCourseScheduleName() {
            return courseScheduleName;
        }

        public void setCourseScheduleName(String courseScheduleName) {
            this.courseScheduleName = courseScheduleName;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getCourseScheduleId() {
            return courseScheduleId;
        }

        public void setCourseScheduleId(String courseScheduleId) {
            this.courseScheduleId = courseScheduleId;
        }

        public MajorTeacherRequirementBean getMajorTeacherRequirement() {
            return majorTeacherRequirement;
        }

        public void setMajorTeacherRequirement(MajorTeacherRequirementBean majorTeacherRequirement) {
            this.majorTeacherRequirement = majorTeacherRequirement;
        }

        public AssistantTeacherRequirementBean getAssistantTeacherRequirement() {
            return assistantTeacherRequirement;
        }

        public void setAssistantTeacherRequirement(AssistantTeacherRequirementBean assistantTeacherRequirement) {
            this.assistantTeacherRequirement = assistantTeacherRequirement;
        }

        public StudentRequirementBean getStudentRequirement() {
            return studentRequirement;
        }

        public void setStudentRequirement(StudentRequirementBean studentRequirement) {
            this.studentRequirement = studentRequirement;
        }

        /**
         * Returns the stored list itself, not a copy, and may return null; callers should check
         * before iterating.
         */
        public List<UserPerms> getUserPerms() {
            return userPerms;
        }

        public void setUserPerms(List<UserPerms> userPerms) {
            this.userPerms = userPerms;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getCourseDurationDesc() {
            return courseDurationDesc;
        }

        public void setCourseDurationDesc(String courseDurationDesc) {
            this.courseDurationDesc = courseDurationDesc;
        }

        public StudentBean getStudent() {
            return student;
        }

        public void setStudent(StudentBean student) {
            this.student = student;
        }
    }

    /**
     * Requirement entry for the student side: audio metadata and text plus three playback-state
     * fields that start as false, false and 0. Implements both Parcelable and Serializable, so it
     * can be passed either way.
     */
    public static class StudentRequirementBean implements Parcelable, Serializable {
        /**
         * isPlay, isPause and currentPosition are ordinary fields, not transient, so they are
         * included in both Java serialization and the Parcel written below and keep their values
         * across either.
         */
        private boolean isPlay = false;
        private boolean isPause = false;
        private int currentPosition = 0;
        private String audioUrl;
        /**
         * A primitive int, so a missing value reads as 0 rather than null; the unit is not fixed
         * by this class.
         */
        private int audioDuration;
        /**
         * Boxed Long so that a missing id stays null; writeToParcel uses writeValue for it, which
         * records the null case.
         */
        private Long courseScheduleId;
        private String requirementInfo;
        private String userType;
        /**
         * Boxed like courseScheduleId and parceled the same way, so null survives a round trip.
         */
        private Long id;
        private String userId;

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public int getAudioDuration() {
            return audioDuration;
        }

        public void setAudioDuration(int audioDuration) {
            this.audioDuration = audioDuration;
        }

        public Long getCourseScheduleId() {
            return courseScheduleId;
        }

        public void setCourseScheduleId(Long courseScheduleId) {
            this.courseScheduleId = courseScheduleId;
        }

        public String getRequirementInfo() {
            return requirementInfo;
        }

        public void setRequirementInfo(String requirementInfo) {
            this.requirementInfo = requirementInfo;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Getter and setter follow the bean pattern for a boolean named play (isPlay/setPlay),
         * while the field itself is named isPlay.
         */
        public boolean isPlay() {
            return isPlay;
        }

        public void setPlay(boolean play) {
            isPlay = play;
        }

        public boolean isPause() {
            return isPause;
        }

        public void setPause(boolean pause) {
            isPause = pause;
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        /**
         * Returning 0 declares that the parcel holds no file descriptors, which holds here because
         * every field is a string, number or flag.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes ten values in a fixed order: audioUrl, audioDuration, courseScheduleId, userType,
         * id, requirementInfo, userId, then the two flags and currentPosition. The Parcel
         * constructor reads in exactly this order; swapping any two lines on one side only would
         * shift every later read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.audioUrl);
            dest.writeInt(this.audioDuration);
            // writeValue writes a type tag before the number, so a null Long is recorded as null
            // and a value such as 42 comes back as Long 42 from readValue.
            dest.writeValue(this.courseScheduleId);
            dest.writeString(this.userType);
            dest.writeValue(this.id);
            dest.writeString(this.requirementInfo);
            dest.writeString(this.userId);
            // Booleans become one byte each, 1 for true and 0 for false; the constructor treats
            // any non-zero byte as true.
            dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isPause ? (byte) 1 : (byte) 0);
            dest.writeInt(this.currentPosition);
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
         * this empty one keeps plain construction with new and the default field values available.
         */
        public StudentRequirementBean() {
        }

        /**
         * Used only by CREATOR; reads fields back in the order writeToParcel wrote them, so the
         * two methods must be edited together.
         */
        protected StudentRequirementBean(Parcel in) {
            this.audioUrl = in.readString();
            this.audioDuration = in.readInt();
            // readValue returns the tagged object or null, and the cast to Long matches the
            // writeValue call for the same field; passing Long's class loader is enough since the
            // value is a platform type.
            this.courseScheduleId = (Long) in.readValue(Long.class.getClassLoader());
            this.userType = in.readString();
            this.id = (Long) in.readValue(Long.class.getClassLoader());
            this.requirementInfo = in.readString();
            this.userId = in.readString();
            // Any non-zero byte counts as true, which matches the 1/0 encoding written above.
            this.isPlay = in.readByte() != 0;
            this.isPause = in.readByte() != 0;
            // Last field read; anything written after currentPosition in writeToParcel would have
            // to be read after this line.
            this.currentPosition = in.readInt();
        }

        /**
         * Android looks up this public static field by the name CREATOR to rebuild instances from
         * a Parcel, so it must keep that exact name and type.
         */
        public static final Creator<StudentRequirementBean> CREATOR = new Creator<StudentRequirementBean>() {
            @Override
            public StudentRequirementBean createFromParcel(Parcel source) {
                return new StudentRequirementBean(source);
            }

            @Override
            public StudentRequirementBean[] newArray(int size) {
                return new StudentRequirementBean[size];
            }
        };
    }

    /**
     * Main teacher requirement entry; same fields, defaults and Parcel layout as
     * StudentRequirementBean, so bytes written by one of these classes read back correctly with
     * either of the other two.
     */
    public static class MajorTeacherRequirementBean implements Parcelable, Serializable {
        private boolean isPlay = false;
        private boolean isPause = false;
        private int currentPosition = 0;
        private String audioUrl;
        private int audioDuration;
        private Long courseScheduleId;
        private String requirementInfo;
        private String userType;
        private Long id;
        private String userId;

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public int getAudioDuration() {
            return audioDuration;
        }

        public void setAudioDuration(int audioDuration) {
            this.audioDuration = audioDuration;
        }

        public Long getCourseScheduleId() {
            return courseScheduleId;
        }

        public void setCourseScheduleId(Long courseScheduleId) {
            this.courseScheduleId = courseScheduleId;
        }

        public String getRequirementInfo() {
            return requirementInfo;
        }

        public void setRequirementInfo(String requirementInfo) {
            this.requirementInfo = requirementInfo;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public void setPlay(boolean play) {
            isPlay = play;
        }

        public boolean isPause() {
            return isPause;
        }

        public void setPause(boolean pause) {
            isPause = pause;
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same ten-value order as the student bean; keep it in step with the Parcel constructor
         * below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.audioUrl);
            dest.writeInt(this.audioDuration);
            dest.writeValue(this.courseScheduleId);
            dest.writeString(this.userType);
            dest.writeValue(this.id);
            dest.writeString(this.requirementInfo);
            dest.writeString(this.userId);
            // isPlay and isPause are stored as 1 or 0 bytes and read back with a non-zero test.
            dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isPause ? (byte) 1 : (byte) 0);
            dest.writeInt(this.currentPosition);
        }

        /**
         * Kept explicitly because the Parcel constructor would otherwise remove the default
         * constructor.
         */
        public MajorTeacherRequirementBean() {
        }

        /**
         * Mirrors writeToParcel field for field; the read order is the only thing that ties each
         * value to its field.
         */
        protected MajorTeacherRequirementBean(Parcel in) {
            this.audioUrl = in.readString();
            this.audioDuration = in.readInt();
            // Cast matches the writeValue call for courseScheduleId; a written null comes back as
            // null.
            this.courseScheduleId = (Long) in.readValue(Long.class.getClassLoader());
            this.userType = in.readString();
            this.id = (Long) in.readValue(Long.class.getClassLoader());
            this.requirementInfo = in.readString();
            this.userId = in.readString();
            this.isPlay = in.readByte() != 0;
            this.isPause = in.readByte() != 0;
            this.currentPosition = in.readInt();
        }

        /**
         * Must be public, static and named CREATOR for the Parcel machinery to find it.
         */
        public static final Creator<MajorTeacherRequirementBean> CREATOR = new Creator<MajorTeacherRequirementBean>() {
            @Override
            public MajorTeacherRequirementBean createFromParcel(Parcel source) {
                return new MajorTeacherRequirementBean(source);
            }

            @Override
            public MajorTeacherRequirementBean[] newArray(int size) {
                return new MajorTeacherRequirementBean[size];
            }
        };
    }

    /**
     * Assistant teacher requirement entry; structurally the same as the other two requirement
     * beans, down to the byte order of its Parcel form.
     */
    public static class AssistantTeacherRequirementBean implements Parcelable, Serializable {
        private boolean isPlay = false;
        private boolean isPause = false;
        private int currentPosition = 0;
        private String audioUrl;
        private int audioDuration;
        private Long courseScheduleId;
        private String requirementInfo;
        private String userType;
        private Long id;
        private String userId;

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public int getAudioDuration() {
            return audioDuration;
        }

        public void setAudioDuration(int audioDuration) {
            this.audioDuration = audioDuration;
        }

        public Long getCourseScheduleId() {
            return courseScheduleId;
        }

        public void setCourseScheduleId(Long courseScheduleId) {
            this.courseScheduleId = courseScheduleId;
        }

        public String getRequirementInfo() {
            return requirementInfo;
        }

        public void setRequirementInfo(String requirementInfo) {
            this.requirementInfo = requirementInfo;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public void setPlay(boolean play) {
            isPlay = play;
        }

        public boolean isPause() {
            return isPause;
        }

        public void setPause(boolean pause) {
            isPause = pause;
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same write order as the other requirement beans; the constructor relies on it position
         * by position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.audioUrl);
            dest.writeInt(this.audioDuration);
            dest.writeValue(this.courseScheduleId);
            dest.writeString(this.userType);
            dest.writeValue(this.id);
            dest.writeString(this.requirementInfo);
            dest.writeString(this.userId);
            dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isPause ? (byte) 1 : (byte) 0);
            dest.writeInt(this.currentPosition);
        }

        public AssistantTeacherRequirementBean() {
        }

        /**
         * Reads in the order written above; a value read in the wrong order would land in the
         * wrong field or fail on a type mismatch.
         */
        protected AssistantTeacherRequirementBean(Parcel in) {
            this.audioUrl = in.readString();
            this.audioDuration = in.readInt();
            this.courseScheduleId = (Long) in.readValue(Long.class.getClassLoader());
            this.userType = in.readString();
            this.id = (Long) in.readValue(Long.class.getClassLoader());
            this.requirementInfo = in.readString();
            this.userId = in.readString();
            this.isPlay = in.readByte() != 0;
            this.isPause = in.readByte() != 0;
            // currentPosition is the final int; playback position is restored along with the
            // flags.
            this.currentPosition = in.readInt();
        }

        /**
         * Entry point Android uses to recreate this type from a Parcel; createFromParcel delegates
         * to the protected constructor.
         */
        public static final Creator<AssistantTeacherRequirementBean> CREATOR = new Creator<AssistantTeacherRequirementBean>() {
            @Override
            public AssistantTeacherRequirementBean createFromParcel(Parcel source) {
                return new AssistantTeacherRequirementBean(source);
            }

            @Override
            public AssistantTeacherRequirementBean[] newArray(int size) {
                return new AssistantTeacherRequirementBean[size];
            }
        };
    }

    /**
     * Student profile holder; only Serializable, with no Parcel support, so it can only be moved
     * as part of a serialized object graph or on its own through Java serialization.
     */
    public static class StudentBean implements Serializable {
        private String id;
        private String studentName;
        private String temporaryAccount;
        private String loginNumber;
        private String registerType;
        private String userPhone;
        private String registerCode;
        private String userWxOpenid;
        private String userWxUnionid;
        private String userPhotoUrl;
        private String artPhotoUrl;
        /**
         * Age is a String, not a number, so numeric comparisons need explicit parsing by the
         * caller.
         */
        private String age;
        private String userGender;
        private String userBirthday;
        private String userLivingAddress;
        private String selfIntroduction;
        private String deliveryAddress;
        private String userState;
        private String registerDate;
        private String lastLoginEquipment;
        private String lastLoginTime;
        private String systemType;
        private String accociatedId;
        /**
         * Lists are typed as Object, so this class gives no structure for their elements; for Java
         * serialization to succeed, whatever objects they hold must themselves be Serializable.
         */
        private List<Object> majorTeachers;
        private List<Object> assistantTeachers;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getTemporaryAccount() {
            return temporaryAccount;
        }

        public void setTemporaryAccount(String temporaryAccount) {
            this.temporaryAccount = temporaryAccount;
        }

        public String getLoginNumber() {
            return loginNumber;
        }

        public void setLoginNumber(String loginNumber) {
            this.loginNumber = loginNumber;
        }

        public String getRegisterType() {
            return registerType;
        }

        public void setRegisterType(String registerType) {
            this.registerType = registerType;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getRegisterCode() {
            return registerCode;
        }

        public void setRegisterCode(String registerCode) {
            this.registerCode = registerCode;
        }

        public String getUserWxOpenid() {
            return userWxOpenid;
        }

        public void setUserWxOpenid(String userWxOpenid) {
            this.userWxOpenid = userWxOpenid;
        }

        public String getUserWxUnionid() {
            return userWxUnionid;
        }

        public void setUserWxUnionid(String userWxUnionid) {
            this.userWxUnionid = userWxUnionid;
        }

        public String getUserPhotoUrl() {
            return userPhotoUrl;
        }

        public void setUserPhotoUrl(String userPhotoUrl) {
            this.userPhotoUrl = userPhotoUrl;
        }

        public String getArtPhotoUrl() {
            return artPhotoUrl;
        }

        public void setArtPhotoUrl(String artPhotoUrl) {
            this.artPhotoUrl = artPhotoUrl;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getUserGender() {
            return userGender;
        }

        public void setUserGender(String userGender) {
            this.userGender = userGender;
        }

        public String getUserBirthday() {
            return userBirthday;
        }

        public void setUserBirthday(String userBirthday) {
            this.userBirthday = userBirthday;
        }

        public String getUserLivingAddress() {
            return userLivingAddress;
        }

        public void setUserLivingAddress(String userLivingAddress) {
            this.userLivingAddress = userLivingAddress;
        }

        public String getSelfIntroduction() {
            return selfIntroduction;
        }

        public void setSelfIntroduction(String selfIntroduction) {
            this.selfIntroduction = selfIntroduction;
        }

        public String getDeliveryAddress() {
            return deliveryAddress;
        }

        public void setDeliveryAddress(String deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
        }

        public String getUserState() {
            return userState;
        }

        public void setUserState(String userState) {
            this.userState = userState;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }

        public String getLastLoginEquipment() {
            return lastLoginEquipment;
        }

        public void setLastLoginEquipment(String lastLoginEquipment) {
            this.lastLoginEquipment = lastLoginEquipment;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public String getSystemType() {
            return systemType;
        }

        public void setSystemType(String systemType) {
            this.systemType = systemType;
        }

        public String getAccociatedId() {
            return accociatedId;
        }

        public void setAccociatedId(String accociatedId) {
            this.accociatedId = accociatedId;
        }

        public List<Object> getMajorTeachers() {
            return majorTeachers;
        }

        public void setMajorTeachers(List<Object> majorTeachers) {
            this.majorTeachers = majorTeachers;
        }

        public List<Object> getAssistantTeachers() {
            return assistantTeachers;
        }

        public void setAssistantTeachers(List<Object> assistantTeachers) {
            this.assistantTeachers = assistantTeachers;
        }
    }

    /**
     * Assistant teacher profile; implements Parcelable by hand with a write order that differs
     * from the field declaration order, so the order in writeToParcel, not the field list, defines
     * the Parcel layout.
     */
    public static class AssistantTeacherBean implements Parcelable, Serializable {
        private String id;
        private String userPhone;
        private String loginNumber;
        private String registerType;
        private String assistantTeacherName;
        private String assistantTeacherSchool;
        private String assistantTeacherExperience;
        private String assistantTeacherLevel;
        private String registerCode;
        private String userWxOpenid;
        private String userWxUnionid;
        private String userPhotoUrl;
        private String idcardNumber;
        private String courseOpenSchedule;
        private String idcardFontUrl;
        private String idcardBackUrl;
        private String idcardHandHoldUrl;
        private String certificateUrl;
        private String comment;
        private String userState;
        private String registerDate;
        private String lastLoginEquipment;
        private String lastLoginTime;
        private String systemType;
        private String accociatedId;
        private String selfIntroduction;
        private String userBirthday;
        private String userLivingAddress;
        private String userGender;
        /**
         * Boxed so a missing count stays null; it is parceled with writeValue and read back with
         * readValue, which keeps null intact.
         */
        private Integer teachStudentCount;//教学学生人数
        /**
         * These three lists are parceled with writeList, which writes each element through
         * writeValue, so elements must be of types a Parcel can write.
         */
        private List<Object> students;
        private List<Object> majorTeachers;
        private List<Object> assistantTeacherStuffs;


        /**
         * Declared before the constructors but used the same way: createFromParcel calls the
         * protected Parcel constructor further down.
         */
        public static final Creator<AssistantTeacherBean> CREATOR = new Creator<AssistantTeacherBean>() {
            @Override
            public AssistantTeacherBean createFromParcel(Parcel source) {
                return new AssistantTeacherBean(source);
            }

            @Override
            public AssistantTeacherBean[] newArray(int size) {
                return new AssistantTeacherBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getLoginNumber() {
            return loginNumber;
        }

        public void setLoginNumber(String loginNumber) {
            this.loginNumber = loginNumber;
        }

        public String getRegisterType() {
            return registerType;
        }

        public void setRegisterType(String registerType) {
            this.registerType = registerType;
        }

        public String getAssistantTeacherName() {
            return assistantTeacherName;
        }

        public void setAssistantTeacherName(String assistantTeacherName) {
            this.assistantTeacherName = assistantTeacherName;
        }

        public String getAssistantTeacherSchool() {
            return assistantTeacherSchool;
        }

        public void setAssistantTeacherSchool(String assistantTeacherSchool) {
            this.assistantTeacherSchool = assistantTeacherSchool;
        }

        public String getAssistantTeacherExperience() {
            return assistantTeacherExperience;
        }

        public void setAssistantTeacherExperience(String assistantTeacherExperience) {
            this.assistantTeacherExperience = assistantTeacherExperience;
        }

        public String getAssistantTeacherLevel() {
            return assistantTeacherLevel;
        }

        public void setAssistantTeacherLevel(String assistantTeacherLevel) {
            this.assistantTeacherLevel = assistantTeacherLevel;
        }

        public String getRegisterCode() {
            return registerCode;
        }

        public void setRegisterCode(String registerCode) {
            this.registerCode = registerCode;
        }

        public String getUserWxOpenid() {
            return userWxOpenid;
        }

        public void setUserWxOpenid(String userWxOpenid) {
            this.userWxOpenid = userWxOpenid;
        }

        public String getUserWxUnionid() {
            return userWxUnionid;
        }

        public void setUserWxUnionid(String userWxUnionid) {
            this.userWxUnionid = userWxUnionid;
        }

        public String getUserPhotoUrl() {
            return userPhotoUrl;
        }

        public void setUserPhotoUrl(String userPhotoUrl) {
            this.userPhotoUrl = userPhotoUrl;
        }

        public String getIdcardNumber() {
            return idcardNumber;
        }

        public void setIdcardNumber(String idcardNumber) {
            this.idcardNumber = idcardNumber;
        }

        public String getCourseOpenSchedule() {
            return courseOpenSchedule;
        }

        public void setCourseOpenSchedule(String courseOpenSchedule) {
            this.courseOpenSchedule = courseOpenSchedule;
        }

        public String getIdcardFontUrl() {
            return idcardFontUrl;
        }

        public void setIdcardFontUrl(String idcardFontUrl) {
            this.idcardFontUrl = idcardFontUrl;
        }

        public String getIdcardBackUrl() {
            return idcardBackUrl;
        }

        public void setIdcardBackUrl(String idcardBackUrl) {
            this.idcardBackUrl = idcardBackUrl;
        }

        public String getIdcardHandHoldUrl() {
            return idcardHandHoldUrl;
        }

        public void setIdcardHandHoldUrl(String idcardHandHoldUrl) {
            this.idcardHandHoldUrl = idcardHandHoldUrl;
        }

        public String getCertificateUrl() {
            return certificateUrl;
        }

        public void setCertificateUrl(String certificateUrl) {
            this.certificateUrl = certificateUrl;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getUserState() {
            return userState;
        }

        public void setUserState(String userState) {
            this.userState = userState;
        }


        public List<Object> getStudents() {
            return students;
        }

        public void setStudents(List<Object> students) {
            this.students = students;
        }

        public List<Object> getMajorTeachers() {
            return majorTeachers;
        }

        public void setMajorTeachers(List<Object> majorTeachers) {
            this.majorTeachers = majorTeachers;
        }

        public List<Object> getAssistantTeacherStuffs() {
            return assistantTeacherStuffs;
        }

        public void setAssistantTeacherStuffs(List<Object> assistantTeacherStuffs) {
            this.assistantTeacherStuffs = assistantTeacherStuffs;
        }

        /**
         * Needed because the Parcel constructor would otherwise leave the class with no
         * no-argument constructor.
         */
        public AssistantTeacherBean() {
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }

        public String getLastLoginEquipment() {
            return lastLoginEquipment;
        }

        public void setLastLoginEquipment(String lastLoginEquipment) {
            this.lastLoginEquipment = lastLoginEquipment;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public String getSystemType() {
            return systemType;
        }

        public void setSystemType(String systemType) {
            this.systemType = systemType;
        }

        public String getAccociatedId() {
            return accociatedId;
        }

        public void setAccociatedId(String accociatedId) {
            this.accociatedId = accociatedId;
        }

        public String getSelfIntroduction() {
            return selfIntroduction;
        }

        public void setSelfIntroduction(String selfIntroduction) {
            this.selfIntroduction = selfIntroduction;
        }

        public String getUserBirthday() {
            return userBirthday;
        }

        public void setUserBirthday(String userBirthday) {
            this.userBirthday = userBirthday;
        }

        public String getUserLivingAddress() {
            return userLivingAddress;
        }

        public void setUserLivingAddress(String userLivingAddress) {
            this.userLivingAddress = userLivingAddress;
        }

        public String getUserGender() {
            return userGender;
        }

        public void setUserGender(String userGender) {
            this.userGender = userGender;
        }

        /**
         * May return null; unboxing the result straight into an int would throw
         * NullPointerException when the count was never set.
         */
        public Integer getTeachStudentCount() {
            return teachStudentCount;
        }

        public void setTeachStudentCount(Integer teachStudentCount) {
            this.teachStudentCount = teachStudentCount;
        }
        /**
         * No file descriptors are written, so 0 is the correct content description.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 33 values in an order unrelated to the field declarations: strings, the three
         * lists at fixed positions, and teachStudentCount last. The Parcel constructor reads the
         * same sequence, so inserting or moving a field means changing both methods at the same
         * position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.idcardHandHoldUrl);
            dest.writeString(this.idcardBackUrl);
            dest.writeString(this.assistantTeacherExperience);
            dest.writeString(this.assistantTeacherLevel);
            dest.writeString(this.userPhone);
            // First of three writeList calls; lists sit between strings at positions 6, 10 and 12,
            // and the constructor reads them back at the same points.
            dest.writeList(this.students);
            dest.writeString(this.certificateUrl);
            dest.writeString(this.registerType);
            dest.writeString(this.idcardFontUrl);
            dest.writeList(this.assistantTeacherStuffs);
            dest.writeString(this.userPhotoUrl);
            dest.writeList(this.majorTeachers);
            dest.writeString(this.userState);
            dest.writeString(this.systemType);
            dest.writeString(this.id);
            dest.writeString(this.userLivingAddress);
            dest.writeString(this.registerCode);
            dest.writeString(this.userBirthday);
            dest.writeString(this.registerDate);
            dest.writeString(this.assistantTeacherName);
            dest.writeString(this.lastLoginEquipment);
            dest.writeString(this.selfIntroduction);
            dest.writeString(this.userWxOpenid);
            dest.writeString(this.idcardNumber);
            dest.writeString(this.assistantTeacherSchool);
            dest.writeString(this.accociatedId);
            dest.writeString(this.loginNumber);
            dest.writeString(this.lastLoginTime);
            dest.writeString(this.userWxUnionid);
            dest.writeString(this.comment);
            dest.writeString(this.userGender);
            dest.writeString(this.courseOpenSchedule);
            // Written last with a type tag so that null is preserved; the constructor's final
            // readValue expects it here.
            dest.writeValue(this.teachStudentCount);
        }

        /**
         * Restores the fields in exactly the order writeToParcel produced them; the three lists
         * are created empty first and then filled.
         */
        protected AssistantTeacherBean(Parcel in) {
            this.idcardHandHoldUrl = in.readString();
            this.idcardBackUrl = in.readString();
            this.assistantTeacherExperience = in.readString();
            this.assistantTeacherLevel = in.readString();
            this.userPhone = in.readString();
            // A fresh ArrayList is created before readList fills it, so after a round trip each
            // list is non-null; a null list written by writeList comes back as an empty list here.
            this.students = new ArrayList<Object>();
            in.readList(this.students, Object.class.getClassLoader());
            this.certificateUrl = in.readString();
            this.registerType = in.readString();
            this.idcardFontUrl = in.readString();
            this.assistantTeacherStuffs = new ArrayList<Object>();
            in.readList(this.assistantTeacherStuffs, Object.class.getClassLoader());
            this.userPhotoUrl = in.readString();
            this.majorTeachers = new ArrayList<Object>();
            in.readList(this.majorTeachers, Object.class.getClassLoader());
            this.userState = in.readString();
            this.systemType = in.readString();
            // id is read at the fifteenth position, matching its place in writeToParcel rather
            // than its place in the field list.
            this.id = in.readString();
            this.userLivingAddress = in.readString();
            this.registerCode = in.readString();
            this.userBirthday = in.readString();
            this.registerDate = in.readString();
            this.assistantTeacherName = in.readString();
            this.lastLoginEquipment = in.readString();
            this.selfIntroduction = in.readString();
            this.userWxOpenid = in.readString();
            this.idcardNumber = in.readString();
            this.assistantTeacherSchool = in.readString();
            this.accociatedId = in.readString();
            this.loginNumber = in.readString();
            this.lastLoginTime = in.readString();
            this.userWxUnionid = in.readString();
            this.comment = in.readString();
            this.userGender = in.readString();
            this.courseOpenSchedule = in.readString();
            // Final read; the cast pairs with writeValue(teachStudentCount), and a written null
            // yields null.
            this.teachStudentCount = (Integer) in.readValue(Integer.class.getClassLoader());
        }

    }

    /**
     * One permission entry with three level fields, a name, audit text, ids, image urls and a
     * nullable checked flag. Its Parcel form marks each nullable number with a presence byte and
     * puts the checked flag in a single byte.
     */
    public static class UserPerms implements Parcelable, Serializable {

        private String opermFirstLevel;
        private String opermSecondLevel;
        private String opermName;
        private String lastUpdateUser;
        /**
         * Numeric fields are boxed so each can be absent; writeToParcel guards every one with a
         * presence byte instead of using writeValue.
         */
        private Integer userType;
        private Long id;
        private Long userId;
        private Integer opermThirdLevel;
        private String lastUpdateTime;
        private Long courseScheduleUserOpermId;
        /**
         * Parceled with writeStringList and rebuilt with createStringArrayList, so the restored
         * list is an ArrayList of the same strings.
         */
        private List<String> permImageUrls;
        /**
         * Boxed, so three states can be stored; getChecked collapses null to false for callers.
         */
        private Boolean checked;

        public String getOpermFirstLevel() {
            return opermFirstLevel;
        }

        public void setOpermFirstLevel(String opermFirstLevel) {
            this.opermFirstLevel = opermFirstLevel;
        }

        public String getOpermSecondLevel() {
            return opermSecondLevel;
        }

        public void setOpermSecondLevel(String opermSecondLevel) {
            this.opermSecondLevel = opermSecondLevel;
        }

        public String getOpermName() {
            return opermName;
        }

        public void setOpermName(String opermName) {
            this.opermName = opermName;
        }

        public String getLastUpdateUser() {
            return lastUpdateUser;
        }

        public void setLastUpdateUser(String lastUpdateUser) {
            this.lastUpdateUser = lastUpdateUser;
        }

        public Integer getUserType() {
            return userType;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public Integer getOpermThirdLevel() {
            return opermThirdLevel;
        }

        public void setOpermThirdLevel(Integer opermThirdLevel) {
            this.opermThirdLevel = opermThirdLevel;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public Long getCourseScheduleUserOpermId() {
            return courseScheduleUserOpermId;
        }

        public void setCourseScheduleUserOpermId(Long courseScheduleUserOpermId) {
            this.courseScheduleUserOpermId = courseScheduleUserOpermId;
        }

        public List<String> getPermImageUrls() {
            return permImageUrls;
        }

        public void setPermImageUrls(List<String> permImageUrls) {
            this.permImageUrls = permImageUrls;
        }

        /**
         * Null-safe getter: an unset flag reads as false, so callers can unbox the result without
         * a null check. For example, a fresh UserPerms reports false here while the field itself
         * is still null.
         */
        public Boolean getChecked() {
            return checked == null ? false : checked;
        }

        public void setChecked(Boolean checked) {
            this.checked = checked;
        }

        /**
         * Public static CREATOR field that Android uses to rebuild UserPerms from a Parcel through
         * the protected constructor.
         */
        public static final Creator<UserPerms> CREATOR = new Creator<UserPerms>() {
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
         * Explicit no-argument constructor, kept alongside the Parcel constructor so plain
         * construction still works.
         */
        public UserPerms() {
        }

        /**
         * Builds a one-line description for logging; string fields are wrapped in single quotes
         * and a null field prints as null.
         */
        @Override
        public String toString() {
            return "UserPerms{" +
                    "opermFirstLevel='" + opermFirstLevel + '\'' +
                    ", opermSecondLevel='" + opermSecondLevel + '\'' +
                    ", opermName='" + opermName + '\'' +
                    ", lastUpdateUser='" + lastUpdateUser + '\'' +
                    ", userType=" + userType +
                    ", id=" + id +
                    ", userId=" + userId +
                    ", opermThirdLevel=" + opermThirdLevel +
                    ", lastUpdateTime='" + lastUpdateTime + '\'' +
                    ", permImageUrls=" + permImageUrls +
                    ", checked=" + checked +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Layout: four strings, four presence-guarded numbers, lastUpdateTime, the url list, the
         * checked byte, then the guarded courseScheduleUserOpermId. The Parcel constructor reads
         * in that same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.opermFirstLevel);
            dest.writeString(this.opermSecondLevel);
            dest.writeString(this.opermName);
            dest.writeString(this.lastUpdateUser);
            // Presence pattern: a 0 byte alone means null; a 1 byte is followed by the value. For
            // userType 3 the parcel gets byte 1 then int 3; for null it gets only byte 0, and the
            // reader must skip the int in that case.
            if (this.userType == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.userType);
            }
            // Same pattern for a long: byte 1 and then the eight-byte value, or byte 0 alone when
            // id is null.
            if (this.id == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(this.id);
            }
            // userId uses the same presence byte, so the reader knows whether a long follows.
            if (this.userId == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(this.userId);
            }
            // opermThirdLevel is an Integer, so the value after the presence byte is written as an
            // int, not a long.
            if (this.opermThirdLevel == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.opermThirdLevel);
            }
            // writeString handles null itself, so lastUpdateTime needs no presence byte.
            dest.writeString(this.lastUpdateTime);
            // writeStringList writes a length and then the strings; a null list is recorded as
            // null rather than empty.
            dest.writeStringList(this.permImageUrls);
            // The nullable Boolean goes into one byte: 0 for null, 1 for true, 2 for false. The
            // constructor reads this byte right after the image urls.
            dest.writeByte(this.checked == null ? (byte) 0 : this.checked ? (byte) 1 : (byte) 2);
            // Written after the checked byte, so it is the last value in the parcel and the
            // constructor reads it last.
            if (this.courseScheduleUserOpermId == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(this.courseScheduleUserOpermId);
            }
        }

        /**
         * Reads back the layout of writeToParcel step by step; every if on readByte consumes the
         * presence byte first and reads a value only when that byte is non-zero.
         */
        protected UserPerms(Parcel in) {
            this.opermFirstLevel = in.readString();
            this.opermSecondLevel = in.readString();
            this.opermName = in.readString();
            this.lastUpdateUser = in.readString();
            // A 0 byte means userType was null and no int follows; any other byte is followed by
            // the int.
            if (in.readByte() == 0) {
                this.userType = null;
            } else {
                this.userType = in.readInt();
            }
            // Same check for id; reading a long when the byte was 0 would shift every later field.
            if (in.readByte() == 0) {
                this.id = null;
            } else {
                this.id = in.readLong();
            }
            if (in.readByte() == 0) {
                this.userId = null;
            } else {
                this.userId = in.readLong();
            }
            // opermThirdLevel is read as an int to match the writeInt on the writing side.
            if (in.readByte() == 0) {
                this.opermThirdLevel = null;
            } else {
                this.opermThirdLevel = in.readInt();
            }
            this.lastUpdateTime = in.readString();
            // Pairs with writeStringList; it gives a new ArrayList, or null when null was written.
            this.permImageUrls = in.createStringArrayList();
            // The byte here is 0, 1 or 2 as written by writeToParcel, and it must be read before
            // courseScheduleUserOpermId.
            byte checkedVal = in.readByte();
            // Only byte 1 gives true; both 0 and 2 give false. So a flag that was null before
            // writing comes back as false rather than null, the same value getChecked would have
            // returned for null.
            this.checked = checkedVal != (byte) 0 && checkedVal == (byte) 1;
            // Final presence-guarded long; a 1 byte means eight more bytes of
            // courseScheduleUserOpermId follow.
            if (in.readByte() == 0) {
                this.courseScheduleUserOpermId = null;
            } else {
                this.courseScheduleUserOpermId = in.readLong();
            }
        }
    }
}
