/*
 * Edits one course requirement, made of its text and an optional voice recording, and saves it to
 * the server. The requirement bean comes from the extras and is the shared state: the submit
 * click, the recorder popup, the playback controls and the upload callback all read and write it.
 * Submit takes one of two paths. A new recording is first uploaded to OSS, and only the upload
 * callback's success calls submitRequirement, with the presigned URL; otherwise submitRequirement
 * runs at once. Playback goes through the AudioPlayer singleton, while a shared Timer runs
 * PlaybackProgressTask every 200 ms to move the seek bar and the elapsed-time label.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lanrerix.common.core.event.Event;
import com.lanrerix.common.core.event.EventBus2;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.common.core.stack.AudioPlayer;
import com.lanrerix.common.v1.base.BaseActivity;
import com.lanrerix.common.v1.base.component.HeadBarHelper;
import com.lanrerix.common.v1.model.entity.ApiResult;
import com.lanrerix.common.v1.upload.alibabaoss.AbstractUploadListener;
import com.lanrerix.common.v1.upload.alibabaoss.UploadManager;
import com.lanrerix.common.v1.upload.alibabaoss.model.OssUploadParams;
import com.lanrerix.common.v1.upload.alibabaoss.common.UploadState;
import com.lanrerix.common.v1.widget.bubbleSeekBar.BubbleSeekBar;
import com.lanrerix.common.v1.widget.loadView.Loadable;
import com.lanrerix.common.v1.widget.loadView.LoadingFactory;
import com.lanrerix.teacher.main.Constants;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.constants.UserSession;
import com.lanrerix.teacher.main.model.entity.CourseScheduleDetailBean;
import com.lanrerix.teacher.main.ui.widget.RecordVoiceBottomPopup;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CourseRequirementsActivity extends BaseActivity {

    @BindView(R.id.et_courseRequired)
    EditText et_courseRequired;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.bsb_voiceComment)
    BubbleSeekBar bsb_voiceComment;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_sumbitComment)
    TextView tv_sumbitComment;
    /**
     * Set only by the long-press recorder and null until the user records; the null checks in
     * submit, the success handler and onHeadClick depend on that.
     */
    RecordVoiceBottomPopup voicePopup;
    /**
     * Bean from the "requirement" extra: text, audio URL or local file path, duration in seconds,
     * play and pause flags, and playback position in milliseconds.
     */
    private CourseScheduleDetailBean.MajorTeacherRequirementBean requirement;
    Long courseScheduleId;
    /**
     * One Timer for the whole screen: each start, resume and seek release schedules another
     * PlaybackProgressTask on it, and onDestroy cancels it.
     */
    private Timer timer = new Timer();
    private UploadManager ossUploader;
    private Loadable loadingView;
    /**
     * Registered through ServiceFactory.upload in initView; its success path finishes the submit
     * that the click handler started.
     */
    private final AbstractUploadListener uploadCallback = new AbstractUploadListener() {

        @Override
        public boolean onUploadStarted(OssUploadParams params) {
            return super.onUploadStarted(params);
        }

        @Override
        public void onSucceed(OssUploadParams params) {
            super.onSucceed(params);
            // onSucceed can still carry a failed state, so the state is checked before the object
            // key is used; on failure the queued files are cleared and the overlay is hidden
            // without submitting.
            if (params.getState() == UploadState.FAIlURE) {
                showToastText("文件上传失败");
                // 清除上传失败的文件
                ossUploader.clearFiles();
                loadingView.hide();
                return;
            }
            if (params.getState() == UploadState.SUCCESS) {
                // The local path in audioUrl is replaced by the presigned URL of the uploaded
                // object before submitRequirement sends it; the overlay stays up until that
                // request reports back.
                String absoluteUrl = ossUploader.getPresignedUrl(params.getObjectKey());
                requirement.setAudioUrl(absoluteUrl);
                submitRequirement();
                // 清除上传成功的文件
                ossUploader.clearFiles();
            }
        }

        @Override
        public void onFailed(OssUploadParams params, String code, String msg) {
            super.onFailed(params, code, msg);
            // A failed upload clears the queue and hides the overlay without submitting, so
            // audioUrl still holds the local path.
            ossUploader.clearFiles();
            loadingView.hide();
        }

        @Override
        public void onUploadRetryResume(OssUploadParams params) {
            super.onUploadRetryResume(params);
        }

        @Override
        public void onProgress(OssUploadParams params, long consumed, long total) {
            super.onProgress(params, consumed, total);
        }
    };
    /**
     * Set by the submit click when a new recording exists; it makes the click upload before
     * submitting and makes the submit success delete the local recording.
     */
    boolean uploadPending = false;

    // 取当前播放位置，最大为时长减一秒
    private int clampPosition(int durationMillis) {
        int limit = toSeekPosition(durationMillis);
        int current = (int) AudioPlayer.getInstance().getCurrentPosition();
        return limit > current ? current : limit;
    }

    @Override
    public void onHeadClick(HeadBarHelper.HeadArea area, View v) {
        super.onHeadClick(area, v);
        // A tap on the left area of the head bar deletes a recording that was never submitted.
        if (area == HeadBarHelper.HeadArea.LEFT) {
            if (voicePopup != null) {
                voicePopup.deleteRecordFile();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setMiddleMainText("课程要求");
        // The extras must carry a "requirement" parcelable, because the lines below dereference it
        // without a null check.
        requirement = extrasBundle.getParcelable("requirement");
        courseScheduleId  = requirement.getCourseScheduleId();
        et_courseRequired.setText(TextUtils.isEmpty(requirement.getRequirementInfo())?"":requirement.getRequirementInfo());
        if (!TextUtils.isEmpty(requirement.getAudioUrl())) {
            // The stored duration is in seconds. For 30 s this gives 30000 - 1000 = 29000 ms,
            // shown as "00:29" and used as the seek bar maximum, matching the cap in
            // clampPosition.
            float duration = (float) toSeekPosition(requirement.getAudioDuration() * 1000);
            tv_endTime.setText(formatTime(duration));
            bsb_voiceComment.getConfigBuilder().max(duration).build();
            bsb_voiceComment.setProgress((float) requirement.getCurrentPosition());
            tv_startTime.setText(formatTime((float) requirement.getCurrentPosition()));
            if (requirement.isPlay()){
                tv_start.setBackground(resolveDrawable(R.drawable.ic_voice));
            }else {
                tv_start.setBackground(resolveDrawable(R.drawable.ic_voice));
            }
        }
        // Created here so the callback is in place before any submit click can start an upload.
        ossUploader = ServiceFactory.upload(uploadCallback);
        loadingView = LoadingFactory.create(LoadingFactory.TYPE_ALT);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_sumbitComment.setOnClickListener(v -> {
            // The text is trimmed, so text made only of whitespace counts as empty in the check
            // below.
            requirement.setRequirementInfo(et_courseRequired.getText().toString().trim());
            // A recording made in the popup replaces any audio URL the bean already had with the
            // local file path and its duration.
            if (voicePopup != null && !TextUtils.isEmpty(voicePopup.getFilePath())) {
                requirement.setAudioUrl(voicePopup.getFilePath());
                requirement.setAudioDuration(voicePopup.getDuration());
                 uploadPending = true;
            }
            // Text or audio must be present; when both are missing, a toast is shown and no
            // request is made.
            if (TextUtils.isEmpty(requirement.getRequirementInfo())
             && TextUtils.isEmpty(requirement.getAudioUrl())){
                showToastText("课程要求或语音至少提交一项");
                return;
            }
            loadingView.show();
            if (uploadPending) {
                // 上传oss
                StringBuilder objectKey = new StringBuilder();
                objectKey.append("VIDEO/ASSISTANT/ANDROID/REQUIREMENT/");
                objectKey.append("C").append(courseScheduleId).append("_");
                objectKey.append("R").append(requirement.getId()==null?"0":requirement.getId()).append("_");
                objectKey.append(System.currentTimeMillis()).append(".mp3");
                ossUploader.addFile(requirement.getAudioUrl(), objectKey.toString());
                ossUploader.startUpload();
            }else{
                // 直接提交
                submitRequirement();
            }
        });
        tv_start.setOnClickListener(v -> {
            // Three states follow the bean's flags: playing pauses, paused resumes, and neither
            // starts playback from the stored position after resetting the end-time label and the
            // seek bar maximum.
            if (requirement!=null && !TextUtils.isEmpty(requirement.getAudioUrl())){
                if (requirement.isPlay()){
                    // Progress updates stop because PlaybackProgressTask checks isPlay and the
                    // player's playing state on each tick.
                    requirement.setPlay(false);
                    requirement.setPause(true);
                    timer.purge();
                    AudioPlayer.getInstance().pause();
                }else if (requirement.isPause()){
                    requirement.setPause(false);
                    requirement.setPlay(true);
                    // The new task starts at once and repeats every 200 ms, reading the same bean
                    // on each run.
                    timer.schedule(new PlaybackProgressTask(requirement),0,200);
                    AudioPlayer.getInstance().resume();
                }else {
                    timer.schedule(new PlaybackProgressTask(requirement),0,200);
                    requirement.setPlay(true);
                    float duration = (float) toSeekPosition(requirement.getAudioDuration() * 1000);
                    tv_endTime.setText(formatTime(duration));
                    bsb_voiceComment.getConfigBuilder().max(duration).build();
                    bsb_voiceComment.setProgress((float) requirement.getCurrentPosition());
                    AudioPlayer.getInstance().play(requirement.getAudioUrl(),requirement.getCurrentPosition());
                }
            }
        });
        // A long press opens the recording popup; its callback stores the file path and duration
        // in the bean and the formatted duration in the end-time label, before submit is pressed.
        tv_start.setOnLongClickListener(sv -> {
            // 录音
            voicePopup = new RecordVoiceBottomPopup(this, (filePath, duration, durStr) -> {
                requirement.setAudioUrl(filePath);
                requirement.setAudioDuration(duration);
                tv_endTime.setText(durStr);
            });
            // The popup gets a custom animator and a callback object built with this activity;
            // drag is disabled.
            new XPopup.Builder(this)
                    .setPopupCallback(new CourseRequirementsFileIdUpdater(this))
                    .enableDrag(false)
                    .customAnimator(new RecordVoicePopupAnimator())
                    .asCustom(voicePopup)
                    .show();
            // Returning true consumes the long press, so the click handler that toggles playback
            // does not also fire.
            return true;
        });
        bsb_voiceComment.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                tv_startTime.setText(formatTime(i));
                // Only a drag by the user (b true) pauses playback and clears the play flag;
                // progress set from code only refreshes the elapsed-time label.
                if (b){
                    timer.purge();
                    requirement.setPlay(false);
                    AudioPlayer.getInstance().pause();
                }
            }

            @Override
            public void onStartTracking(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }

            @Override
            public void onRelease(BubbleSeekBar bubbleSeekBar, int progress, float v) {
                // Releasing the bar restarts playback at the released position through seekAndPlay
                // and schedules a new progress task, which moves the bar to the player's position
                // on its next tick.
                timer.purge();
                timer.schedule(new PlaybackProgressTask(requirement),0,200);
                requirement.setCurrentPosition(0);
                requirement.setPlay(true);
                AudioPlayer.getInstance().seekAndPlay(progress,requirement.getAudioUrl());
                bsb_voiceComment.setProgress(requirement.getCurrentPosition());
            }
        });
        // These listeners are set on the singleton's player, so every completion or error of that
        // player acts on this screen's bean.
        tv.danmaku.ijk.media.player.IMediaPlayer mediaPlayer = AudioPlayer.getInstance().getPlayer();
        mediaPlayer.setOnCompletionListener(iMediaPlayer -> {
            // On completion the position and the bar return to zero, so the next start plays from
            // the beginning.
            if (requirement.isPlay()){
                requirement.setPlay(false);
                requirement.setCurrentPosition(0);
                bsb_voiceComment.setProgress(requirement.getCurrentPosition());
                timer.purge();
            }
        });
        mediaPlayer.setOnErrorListener((iMediaPlayer, i, i1) -> {
            // After an error during playback, playback restarts from zero; returning true marks
            // the error as handled.
            if (requirement.isPlay()){
                requirement.setCurrentPosition(0);
                bsb_voiceComment.setProgress(requirement.getCurrentPosition());
                AudioPlayer.getInstance().play(requirement.getAudioUrl(),0);
            }
            return true;
        });

    }

    private void submitRequirement() {
        // The request body is {"majorTeacherRequirement": {...}}, and id goes in even when null.
        // UserSession.getUserId must be numeric, or Long.parseLong throws NumberFormatException.
        Map<String,Object> majorTeacherRequirement = new HashMap<>();
        majorTeacherRequirement.put("id",requirement.getId());
        majorTeacherRequirement.put("courseScheduleId",courseScheduleId);
        majorTeacherRequirement.put("userId",Long.parseLong(UserSession.getUserId()));
        majorTeacherRequirement.put("requirementInfo",requirement.getRequirementInfo());
        majorTeacherRequirement.put("audioUrl",requirement.getAudioUrl());
        majorTeacherRequirement.put("audioDuration",requirement.getAudioDuration());
        Map<String,Object> params = new HashMap<>();
        params.put("majorTeacherRequirement",majorTeacherRequirement);
        ServiceFactory.getCourseScheduleApi()
                .saveCourseScheduleRequirement(JsonBodyFactory.toRequestBody(params))
                .compose(this.bindToLifecycle())
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<ApiResult>() {
                    @Override
                    public void setLoading(boolean isLoading) {
                        // Hides the overlay from the submit click, which stays up through any
                        // upload, on each loading change the observer reports.
                        super.setLoading(isLoading);
                        loadingView.hide();
                    }

                    @Override
                    public void onSuccess(ApiResult value) {
                        // Posts a CODE_1003 event on the bus, deletes the local recording only
                        // when it was uploaded, then closes the screen.
                        EventBus2.post(Event.create(Constants.ResultCodes.CODE_1003));
                        if (voicePopup!=null){
                            if (uploadPending) {
                                voicePopup.deleteRecordFile();
                            }
                        }
                        closeActivity();
                    }
                });
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.acitivty_course_requirements;
    }
    /**
     * Converts milliseconds to mm:ss by truncating. For example, 75500 gives 75.5 s, cast to 75,
     * which shows as "01:15". Minutes are not capped at 59, so 3700 s shows as "61:40".
     */
    private String formatTime(float millis) {
        float v = millis / 1000;
        return String.format("%02d:%02d", (int)v/60, (int)v%60);
    }

    // 时长减去一秒
    private int toSeekPosition(int millis) {
        return millis - 1000;
    }

    /**
     * Runs on the Timer thread, reads the player's position and posts it to the UI thread, because
     * the views can only be changed there.
     */
    class PlaybackProgressTask extends TimerTask {
        CourseScheduleDetailBean.MajorTeacherRequirementBean requirement;
        int duration;
       PlaybackProgressTask(CourseScheduleDetailBean.MajorTeacherRequirementBean requirement){
           this.requirement = requirement;
           // Fixed when the task is built, from the bean's duration in seconds.
           this.duration = requirement.getAudioDuration()*1000;
       }

        @Override
        public void run() {
            // Does nothing while paused or stopped, which is how progress updates halt between
            // states.
            if (AudioPlayer.getInstance().isPlaying() && requirement.isPlay()){
                final int pos = clampPosition(duration);
                requirement.setCurrentPosition(pos);
                runOnUiThread(()->{
                    bsb_voiceComment.setProgress((float) pos);
                    tv_startTime.setText(formatTime((float) pos));
                });
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Releases the shared player and cancels the timer, so no task touches the views after the
        // activity is gone.
        AudioPlayer.getInstance().release();
        timer.cancel();
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the screen leaves the foreground; the bean's play and pause flags
        // are left unchanged.
        AudioPlayer.getInstance().pause();
    }
}
