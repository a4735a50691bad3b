/*
 * Serializable record for one audio clip: its URL and duration, its playback flags and position,
 * and the course schedule id and type it is tied to.
 */
package com.lanrerix.teacher.main.model.entity;

import java.io.Serializable;

public class VoiceBean implements Serializable {
    private String audioUrl;
    private int audioDuration;
    /**
     * isPlay and isPause are separate flags that the class never links, so callers must set each
     * one themselves.
     */
    private boolean isPlay = false;
    private boolean isPause = false;
    /**
     * Starts at 0 and changes only through setCurrentPosition.
     */
    private int currentPosition=0;
    /**
     * A boxed Long, so it is null after the no-argument constructor, and unboxing it to a long
     * then throws NullPointerException.
     */
    private Long courseScheduleId;
    private String type;

    public VoiceBean() {
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public Long getCourseScheduleId() {
        return courseScheduleId;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public String getType() {
        return type;
    }

    public boolean isPause() {
        return isPause;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setCourseScheduleId(Long courseScheduleId) {
        this.courseScheduleId = courseScheduleId;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets only the schedule id and type. The URL stays null, the duration and position stay 0,
     * and both flags stay false.
     */
    public VoiceBean(Long courseScheduleId, String type) {
        this.courseScheduleId = courseScheduleId;
        this.type = type;
    }
}
