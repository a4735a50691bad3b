/*
 * A screen where a teacher scores a lesson on five star scales, attaches lesson screenshots,
 * records a voice comment and a message, and submits them as one evaluation. On submit, each local
 * screenshot and audio path is queued on the upload manager under a generated object key. Once
 * every queued file reports success, ossUploadCallback maps each local path back to its presigned
 * URL in uploadfileList, and submitComment posts the evaluation. Two VoiceBeans, index 0 for the
 * voice comment and index 1 for the message, drive two seek bars. A single Timer runs
 * VoiceProgressTask every 200 ms to copy the player position into the bean and its labels.
 * initData relies on screenshotAdapter, footerView and voiceBeans, which initView creates.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.ornolfr.ratingview.RatingView;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lanrerix.common.core.event.Event;
import com.lanrerix.common.core.event.EventBus2;
import com.lanrerix.common.core.helper.ImageSelectHelper;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.common.core.stack.AudioPlayer;
import com.lanrerix.common.v1.base.BaseActivity;
import com.lanrerix.common.v1.base.component.HeadBarHelper;
import com.lanrerix.common.v1.imageloader.glide.GlideImageLoader;
import com.lanrerix.common.v1.model.entity.ApiResult;
import com.lanrerix.common.v1.upload.alibabaoss.AbstractUploadListener;
import com.lanrerix.common.v1.upload.alibabaoss.UploadManager;
import com.lanrerix.common.v1.upload.alibabaoss.common.UploadState;
import com.lanrerix.common.v1.upload.alibabaoss.model.OssUploadParams;
import com.lanrerix.common.v1.widget.bubbleSeekBar.BubbleSeekBar;
import com.lanrerix.common.v1.widget.loadView.Loadable;
import com.lanrerix.common.v1.widget.loadView.LoadingFactory;
import com.lanrerix.teacher.main.Constants;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.model.entity.CommentListBean;
import com.lanrerix.teacher.main.model.entity.VoiceBean;
import com.lanrerix.teacher.main.ui.widget.RecordVoiceBottomPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 编辑课堂评价
 */
public class CommentEditActivity extends BaseActivity {

    /**
     * Taken from the passed comment's id in initView, then reused as the courseScheduleId of the
     * submitted evaluation, of both VoiceBeans and of the screenshot viewer bundle.
     */
    Long courseScheduleId;
    @BindView(R.id.middleMainView)
    TextView tv_title;
    @BindView(R.id.rv_courseScreensho)
    RecyclerView rv_courseScreensho;
    /**
     * Each item is a map read by key: "img" holds the local path, "del_flag" shows the delete
     * icon, and "isContent", "isCut" and "isCompressed" choose how the image is loaded.
     */
    CommentImageAdapter screenshotAdapter;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_times)
    TextView tv_times;
    @BindView(R.id.tv_courseName)
    TextView tv_courseName;
    @BindView(R.id.tv_hisComment)
    TextView tv_hisComment;
    @BindView(R.id.tv_studentName)
    TextView tv_studentName;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_sex)
    TextView tv_sex;

    @BindView(R.id.rb_classPerformance)
    RatingView rb_classPerformance;
    @BindView(R.id.tv_classPerformanceDesc)
    TextView tv_classPerformanceDesc;
    @BindView(R.id.rb_noteAccuracy)
    RatingView rb_noteAccuracy;
    @BindView(R.id.tv_noteAccuracyDesc)
    TextView tv_noteAccuracyDesc;
    @BindView(R.id.rb_rhythmAccuracy)
    RatingView rb_rhythmAccuracy;
    @BindView(R.id.tv_rhythmAccuracyDesc)
    TextView tv_rhythmAccuracyDesc;
    @BindView(R.id.rb_coheren)
    RatingView rb_coheren;
    @BindView(R.id.tv_coherenDesc)
    TextView tv_coherenDesc;
    @BindView(R.id.rb_handShape)
    RatingView rb_handShape;
    @BindView(R.id.tv_handShapeDesc)
    TextView tv_handShapeDesc;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.bsb_voiceComment)
    BubbleSeekBar bsb_voiceComment;

    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;

    @BindView(R.id.tv_endTime1)
    TextView tv_endTime1;
    @BindView(R.id.tv_startTime1)
    TextView tv_startTime1;
    @BindView(R.id.bsb_leaveMsg)
    BubbleSeekBar bsb_leaveMsg;
    @BindView(R.id.tv_start1)
    TextView tv_start1;
    @BindView(R.id.tv_sumbitComment)
    TextView tv_sumbitComment;


    /**
     * Shown when submit passes validation, and hidden either on an upload failure or when the save
     * request's observer reports a loading change.
     */
    private Loadable loadingView;

    //录音弹窗
    RecordVoiceBottomPopup voiceCommentPopup;
    /**
     * A new popup replaces the old one on each long press, so only the latest recording of each
     * kind is deleted on back or after a successful save.
     */
    RecordVoiceBottomPopup leaveMessagePopup;

    /**
     * Zero means not yet rated, and the submit handler refuses to proceed while any of these five
     * levels is zero.
     */
    private int overallLevel = 0; //总体评价等级
    private int noteAccuracyLevel = 0; //音符准确率等级评价
    private int rhythmAccuracyLevel = 0; //节奏准确率等级评价
    private int coherenceLevel = 0; //连贯性等级评价
    private int handShapeLevel = 0; //手型等级评价

    /**
     * One Timer serves both players. Timer.purge only removes tasks that were already cancelled,
     * so scheduled VoiceProgressTasks stay queued until timer.cancel in onDestroy. Each task
     * checks isPlay before writing to the bean or the UI.
     */
    private Timer timer = new Timer();
    /**
     * Holds exactly two beans, added in initView. Index 0 has type "1" (voice comment) and index 1
     * has type "2" (message), and the index selects which seek bar VoiceProgressTask updates.
     */
    private List<VoiceBean> voiceBeans = new ArrayList<>();//语音媒体文件, UI显示每个语音文件使用一个播放控件
    /**
     * Key "0" maps to a List of screenshot URLs, and keys "1" and "2" map to the audio URL of the
     * VoiceBean of that type. submitComment reads exactly these three keys.
     */
    private Map<String, Object> uploadfileList = new HashMap<>();

    private CommentListBean.DataBean comment;
    private UploadManager ossUploader;

    //上传监听
    private final AbstractUploadListener ossUploadCallback = new AbstractUploadListener() {
        @Override
        public boolean onUploadStarted(OssUploadParams params) {
            return super.onUploadStarted(params);
        }

        @Override
        public void onSucceed(OssUploadParams params) {
            // Each success callback rescans the whole file list. For example, with three queued
            // files, the first two callbacks find 1 and then 2 successes and do nothing, and the
            // third finds 3 of 3 and submits.
            super.onSucceed(params);

            boolean hasFailure = false;
            int success = 0;
            for (OssUploadParams item : ossUploader.getFileList()) {
                if (item.getState() == UploadState.FAIlURE) {
                    hasFailure = true;
                    break;
                } else if (item.getState() == UploadState.SUCCESS) {
                    success++;
                }
            }

            // Only a fully successful queue gets past this check, so a partial queue never posts
            // URLs for a subset of the files.
            if (success == ossUploader.getFileList().size()) {
                //成功后提交评论数据

                //处理原始课堂截图
                // 循环所有ui课堂截图文件
                for (Map<String, Object> screenshot : screenshotAdapter.getData()) {
                    //遍历全部上传的文件，找到等于ui文件的
                    String img = screenshot.get("img").toString();
                    if (!TextUtils.isEmpty(img)) {
                        // Uploaded files are matched back to UI items by local path. The presigned
                        // URL of the object key is what gets submitted.
                        for (OssUploadParams item : ossUploader.getFileList()) {
                            //根据本地文件路径匹配
                            if (img.equals(item.getFilePath())) {
                                String url = ossUploader.getPresignedUrl(item.getObjectKey());
                                List<String> imgList;
                                //如果集合中已存在截图列表
                                if (uploadfileList.containsKey("0") && (uploadfileList.containsKey("0") && uploadfileList.get("0") != null)) {
                                    imgList = (List<String>) uploadfileList.get("0");
                                } else {
                                    imgList = new ArrayList<>();
                                }
                                imgList.add(url);
                                uploadfileList.put("0", imgList);
                                break;
                            }
                        }
                    }
                }

                //循环所有音频媒体文件(课堂评论)
                for (VoiceBean voice : voiceBeans) {
                    //遍历全部上传的文件，找到等于ui文件的
                    String audioUrl = voice.getAudioUrl();
                    String audioType = voice.getType();
                    if (!TextUtils.isEmpty(audioUrl)) {
                        for (OssUploadParams item : ossUploader.getFileList()) {
                            if (audioUrl.equals(item.getFilePath())) {
                                String url = ossUploader.getPresignedUrl(item.getObjectKey());
                                uploadfileList.put(audioType, url);
                                break;
                            }
                        }
                    }
                }

                //提交
                submitComment();

                //清空文件列表
                ossUploader.clearFiles();

            } else {
                if (hasFailure) {
                    showToastText("文件上传失败");
                }
            }
        }

        @Override
        public void onFailed(OssUploadParams params, String code, String message) {
            super.onFailed(params, code, message);
            //取消上传提交
            ossUploader.clearFiles();
            loadingView.hide();
        }

        @Override
        public void onUploadRetryResume(OssUploadParams params) {
            super.onUploadRetryResume(params);

        }

        @Override
        public void onProgress(OssUploadParams params, long currentSize, long totalSize) {
            super.onProgress(params, currentSize, totalSize);
        }
    };

    private View footerView;

    /**
     * 提交评论
     */
    private void submitComment() {
        Map<String, Object> submitParams = new HashMap<>();
        submitParams.put("courseScheduleId", courseScheduleId);
        submitParams.put("evaluationOverallLevel", overallLevel);
        submitParams.put("evaluationMusicalNoteLevel", noteAccuracyLevel);
        submitParams.put("evaluationMusicalRhythmLevel", rhythmAccuracyLevel);
        submitParams.put("evaluationMusicalContinuityLevel", coherenceLevel);
        submitParams.put("evaluationHandTypeLevel", handShapeLevel);
        submitParams.put("screenshotUrls", uploadfileList.containsKey("0") ? uploadfileList.get("0") : new ArrayList<>());
        submitParams.put("evaluationAudioUrl", uploadfileList.containsKey("1") ? uploadfileList.get("1").toString() : "");
        submitParams.put("toMajorTeacherAudioUrl", uploadfileList.containsKey("2") ? uploadfileList.get("2").toString() : "");

        Map<String, Object> params = new HashMap<>();
        params.put("teacherEvaluation", submitParams);
        // The request is bound to the activity lifecycle, and its scheduling comes from
        // RxUtils.applySchedulers.
        ServiceFactory.getCourseScheduleApi().saveTeacherEvaluation(JsonBodyFactory.toRequestBody(params))
                .compose(bindToLifecycle())
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<ApiResult>() {
                    @Override
                    public void setLoading(boolean isLoading) {
                        super.setLoading(isLoading);
                        // Hides the loading view on every loading change the observer reports, so
                        // a failed save also leaves the form usable for another try.
                        loadingView.hide();
                    }

                    @Override
                    public void onSuccess(ApiResult data) {
                        // Posts the CODE_1005 event on the shared bus for subscribers elsewhere in
                        // the app. The temporary recordings are then removed, since the uploaded
                        // copies now back the saved evaluation.
                        EventBus2.post(Event.create(Constants.ResultCodes.CODE_1005));
                        //删除临时语音录音文件
                        if (voiceCommentPopup != null) {
                            voiceCommentPopup.deleteRecordFile();
                        }
                        if (leaveMessagePopup != null) {
                            leaveMessagePopup.deleteRecordFile();
                        }
                        //关闭Activity
                        closeActivity();
                    }
                });
    }

    /**
     * Turns milliseconds into "mm:ss". The cast applies to seconds before the division, so 75500
     * gives 75.5 s, then minutes 1 and seconds 15, and the result is "01:15". The minutes are not
     * capped, so 3600000 gives "60:00".
     */
    private String formatTime(float base) {
        float seconds = base / 1000;
        int minutes = (int) seconds / 60;
        float secondsOfMinute = seconds % 60;
        return String.format("%02d:%02d", minutes, (int) secondsOfMinute);
    }

    private int clampProgress(int candidate) {
        // The player's position, at most the candidate less one second. Example: a candidate of
        // 8000 gives 7000; a position of 6500 gives 6500.
        int progress = progressOffset(candidate);
        int position = (int) AudioPlayer.getInstance().getCurrentPosition();
        return progress > position ? position : progress;
    }

    /**
     * The distance from one second. For example, 8000 gives 7000, and 0 gives 1000 because of the
     * absolute value.
     */
    private int progressOffset(int candidate) {
        return Math.abs(candidate - 1000);
    }

    /**
     * Loads the circular avatar with a placeholder and fills the labels. The name is set twice,
     * and the second, prefixed text is the one that stays. Gender 1 shows male and any other value
     * female, and a null age shows 0.
     */
    private void bindStudentInfo() {
        GlideImageLoader.with(this)
                .load(comment.getUserPhotoUrl())
                .placeholder(R.drawable.ic_xuesheng1)
                .error(R.drawable.ic_xuesheng1)
                .circleCrop()
                .into(iv_head);
        tv_studentName.setText(TextUtils.isEmpty(comment.getStudentName()) ? "匿名" : comment.getStudentName());
        // Null or empty date and duration descriptions become "", so the label never shows the
        // word "null".
        tv_times.setText((TextUtils.isEmpty(comment.getCourseDateDesc()) ? "" : comment.getCourseDateDesc()) + " " + (TextUtils.isEmpty(comment.getCourseDurationDesc()) ? "" : comment.getCourseDurationDesc()));
        tv_studentName.setText("姓名：" + (TextUtils.isEmpty(comment.getStudentName()) ? "匿名" : comment.getStudentName()));
        tv_sex.setText("性别：" + (comment.getUserGender() == 1 ? "男" : "女"));
        tv_age.setText("年龄：" + (comment.getAge() == null ? 0 : comment.getAge()) + "岁");
    }

    /**
     * Wires the message player (index 1). Its seek bar max starts at 0 until a play tap sets the
     * real length, and a long press opens the recorder, whose result stores the file path and
     * duration in the bean.
     */
    private void setupLeaveMessagePlayer(VoiceBean voiceBean, int index) {
        tv_endTime1.setText(formatTime(0));
        bsb_leaveMsg.getConfigBuilder().max(0).build();
        bsb_leaveMsg.setProgress(voiceBean.getCurrentPosition());
        tv_startTime1.setText(formatTime(voiceBean.getCurrentPosition()));
        if (voiceBean.isPlay()) {
            tv_start1.setBackground(resolveDrawable(R.drawable.ic_voice));
        } else {
            tv_start1.setBackground(resolveDrawable(R.drawable.ic_voice));
        }
        tv_start1.setOnClickListener(new VoicePlayClickListener(voiceBean, index));
        tv_start1.setOnLongClickListener(view -> {
            //长按录制留言
            leaveMessagePopup = new RecordVoiceBottomPopup(this, (audioUrl, audioDuration, duration) -> {
                // The recorder callback fills the bean. Submit uploads only beans with a non-empty
                // audio path, and the play listener returns early without one.
                voiceBean.setAudioUrl(audioUrl);
                voiceBean.setAudioDuration(audioDuration);
                tv_endTime1.setText(duration);
            });
            new XPopup.Builder(this).setPopupCallback(new LeaveMessageFileIdUpdater(this)).enableDrag(false).
                    customAnimator(new RecordVoicePopupAnimator()).asCustom(leaveMessagePopup).show();
            return true;
        });

        // Releasing the seek thumb starts playback at the released position. Other playing beans
        // are marked stopped and rewound to 0 first, so at most one bean is flagged as playing.
        bsb_leaveMsg.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                //开始播放，如果存在其他播放的语音，则暂停
                timer.purge();
                // Polls every 200 ms so the thumb and the start label follow the player while this
                // clip plays.
                timer.schedule(new VoiceProgressTask(voiceBean, index), 0, 200);
                for (int otherIndex = 0; otherIndex < voiceBeans.size(); otherIndex++) {
                    VoiceBean other = voiceBeans.get(otherIndex);
                    if (other.isPlay() && otherIndex != index) {
                        //如果存在播放的语音，暂停播放
                        other.setPlay(false);
                        //关闭播放后，重置播放的进度
                        other.setCurrentPosition(0);
                    }
                }
                voiceBean.setPlay(true);
                //播放并设置播放进度
                AudioPlayer.getInstance().seekAndPlay(progress, voiceBean.getAudioUrl());
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                tv_startTime1.setText(formatTime(progress));
                // Playback is paused and the bean marked stopped only when fromUser is true. Otherwise
                // only the start label is refreshed.
                if (fromUser) {
                    //如果移动悬浮球，音频停止播放
                    timer.purge();
                    voiceBean.setPlay(false);
                    AudioPlayer.getInstance().pause();
                }
            }
        });
    }

    /**
     * Same wiring as setupLeaveMessagePlayer, but for the voice comment (index 0): its own button,
     * seek bar and time labels, and the voiceCommentPopup recorder.
     */
    private void setupVoiceCommentPlayer(VoiceBean voiceBean, int index) {
        tv_endTime.setText(formatTime(0));
        bsb_voiceComment.getConfigBuilder().max(0).build();
        bsb_voiceComment.setProgress(voiceBean.getCurrentPosition());
        tv_startTime.setText(formatTime(voiceBean.getCurrentPosition()));
        if (voiceBean.isPlay()) {
            tv_start.setBackground(resolveDrawable(R.drawable.ic_voice));
        } else {
            tv_start.setBackground(resolveDrawable(R.drawable.ic_voice));
        }
        tv_start.setOnClickListener(new VoicePlayClickListener(voiceBean, index));
        tv_start.setOnLongClickListener(view -> {
            //长按录制语音评价
            voiceCommentPopup = new RecordVoiceBottomPopup(this, (audioUrl, audioDuration, duration) -> {
                voiceBean.setAudioUrl(audioUrl);
                voiceBean.setAudioDuration(audioDuration);
                tv_endTime.setText(duration);
            });
            new XPopup.Builder(this).setPopupCallback(new VoiceCommentFileIdUpdater(this)).enableDrag(false).
                    customAnimator(new RecordVoicePopupAnimator()).asCustom(voiceCommentPopup).show();
            return true;

        });

        bsb_voiceComment.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                //开始播放，如果存在其他播放的语音，则暂停
                timer.purge();
                // Polls every 200 ms so the thumb and start label track the player while the voice
                // comment plays.
                timer.schedule(new VoiceProgressTask(voiceBean, index), 0, 200);
                for (int otherIndex = 0; otherIndex < voiceBeans.size(); otherIndex++) {
                    VoiceBean other = voiceBeans.get(otherIndex);
                    if (other.isPlay() && otherIndex != index) {
                        //如果存在播放的语音，暂停播放
                        other.setPlay(false);
                        //关闭播放后，重置播放的进度
                        other.setCurrentPosition(0);
                    }
                }
                voiceBean.setPlay(true);
                //播放并设置播放进度
                AudioPlayer.getInstance().seekAndPlay(progress, voiceBean.getAudioUrl());
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                tv_startTime.setText(formatTime(progress));
                // Dragging the thumb pauses the shared player and marks the bean stopped. Playback
                // resumes only when the thumb is released, in getProgressOnActionUp.
                if (fromUser) {
                    //如果移动悬浮球，音频停止播放
                    timer.purge();
                    voiceBean.setPlay(false);
                    AudioPlayer.getInstance().pause();
                }
            }
        });
    }


    /**
     * 点击返回时删除临时录音文件
     */
    @Override
    public void onHeadClick(HeadBarHelper.HeadArea where, View view) {
        super.onHeadClick(where, view);
        // Only the left (back) area triggers the cleanup; other title bar areas are left to the
        // base class.
        if (where == HeadBarHelper.HeadArea.LEFT) {
            if (voiceCommentPopup != null) {
                //删除临时语音录音文件
                voiceCommentPopup.deleteRecordFile();
            }
            if (leaveMessagePopup != null) {
                //删除临时语音录音文件
                leaveMessagePopup.deleteRecordFile();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setMiddleMainText(getString(R.string.comments_edit_title));
        titleBar.getToolbar().setBackgroundColor(resolveColor(R.color.themcolor));
        titleBar.getDivider().setBackgroundColor(resolveColor(R.color.themcolor));
        //设置左边按钮
        titleBar.setLeftImageResource(R.drawable.head_back_white_icon);
        //设置右边按钮
        titleBar.setRightLayoutVisible(true);
        titleBar.setRightImageResource(R.drawable.ic_share);
        tv_title.setTextColor(resolveColor(R.color.white));
        // The launching screen must pass a parcelable under "comment"; its id becomes
        // courseScheduleId.
        comment = extrasBundle.getParcelable("comment");
        courseScheduleId = comment.getId();
        screenshotAdapter = new CommentImageAdapter();
        screenshotAdapter.setAnimationEnable(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        rv_courseScreensho.setLayoutManager(layoutManager);

        // Inflated against the RecyclerView but not attached to it, so the adapter owns it as a
        // footer; initData uses it as the add-image button.
        footerView = getLayoutInflater().inflate(R.layout.item_course_screensho_footer, rv_courseScreensho, false);

        screenshotAdapter.addFooterView(footerView);
        rv_courseScreensho.setAdapter(screenshotAdapter);
        // These type strings are the uploadfileList keys that submitComment reads for the two
        // audio URLs.
        voiceBeans.add(new VoiceBean(courseScheduleId, "1"));
        voiceBeans.add(new VoiceBean(courseScheduleId, "2"));
        // The uploader reports to ossUploadCallback, which is how a finished upload leads to
        // submitComment.
        ossUploader = ServiceFactory.upload(ossUploadCallback);
        loadingView = LoadingFactory.create(LoadingFactory.TYPE_ALT);

        //绑定学生信息
        bindStudentInfo();
        setupVoiceCommentPlayer(voiceBeans.get(0), 0);
        setupLeaveMessagePlayer(voiceBeans.get(1), 1);

    }

    @Override
    protected void initData() {
        super.initData();
        tv_hisComment.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("COURSR_ID", "1231");
            launchActivityDefault(CommentsHistoryActivity.class, bundle, false);
        });
        // 点击事件监听
        screenshotAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clears every delete flag before opening the viewer, so no delete icon is still
            // showing when the user returns. It then passes all local paths with the tapped
            // position in read-only mode.
            List<Map<String, Object>> data = (List<Map<String, Object>>) adapter.getData();
            //重置所有删除标识，避免进入查看时显示仍然删除标识
            for (Map<String, Object> item : data) {
                item.put("del_flag", false);
            }
            ArrayList<String> imgList = new ArrayList<>();
            for (Map<String, Object> item : data) {
                imgList.add(item.get("img").toString());
            }
            adapter.notifyDataSetChanged();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("data", imgList);
            bundle.putString("title", "课堂截图");
            bundle.putInt("position", position);
            bundle.putBoolean("editable", false);
            bundle.putLong("courseScheduleId", courseScheduleId);
            launchActivityDefault(CatalogDetailsActivity.class, bundle, false);
        });
        //长按显示删除按钮
        screenshotAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            Map<String, Object> item = (Map<String, Object>) adapter.getItem(position);
            item.put("del_flag", true);
            ((BaseQuickAdapter<Map<String, Object>, ?>) adapter).setData(position, item);
            // Consumed, so the tap that clears every flag and opens the viewer does not follow.
            return true;
        });

        //添加图片
        footerView.setOnClickListener((view -> {
            // Opens the image picker. PictureSelectCallback receives the chosen images.
            ImageSelectHelper.select(this, new PictureSelectCallback(this));
        }));

        // The player is a shared singleton, so these listeners serve both voice clips, and each
        // finds the active clip by its isPlay flag.
        tv.danmaku.ijk.media.player.IMediaPlayer player = AudioPlayer.getInstance().getPlayer();

        // When a clip ends, the playing bean is marked stopped and rewound, so the next tap plays
        // it from the start.
        player.setOnCompletionListener(iMediaPlayer -> {
            //播放完毕的回调
            for (int i = 0; i < voiceBeans.size(); i++) {
                VoiceBean voiceBean = voiceBeans.get(i);
                if (voiceBean.isPlay()) {
                    //如果存在播放的语音，暂停播放
                    voiceBean.setPlay(false);
                    //关闭播放后，重置播放的进度
                    voiceBean.setCurrentPosition(0);
                    timer.purge();
                }
            }
        });

        // Restarts the clip that was playing from position 0. Returning true reports the error as
        // handled to the player.
        player.setOnErrorListener((mediaPlayer, what, extra) -> {
            //播放出错的回调
            for (int j = 0; j < voiceBeans.size(); j++) {
                VoiceBean bean = voiceBeans.get(j);
                if (bean.isPlay()) {
                    //重置播放进度
                    bean.setCurrentPosition(0);
                    //重新播放
                    AudioPlayer.getInstance().play(bean.getAudioUrl(), 0);
                }
            }
            return true;
        });

        //五星评价回显(总体评价)
        rb_classPerformance.setOnRatingChangedListener((oldRating, currentRating) -> {
            overallLevel = (int) currentRating;
            tv_classPerformanceDesc.setText(scoreToText((int) currentRating));
        });
        //音符准确率
        rb_noteAccuracy.setOnRatingChangedListener((oldRating, currentRating) -> {
            noteAccuracyLevel = (int) currentRating;
            tv_noteAccuracyDesc.setText(scoreToText((int) currentRating));
        });
        //节奏准确率
        rb_rhythmAccuracy.setOnRatingChangedListener((oldRating, currentRating) -> {
            rhythmAccuracyLevel = (int) currentRating;
            tv_rhythmAccuracyDesc.setText(scoreToText((int) currentRating));
        });
        //连贯性
        rb_coheren.setOnRatingChangedListener((oldRating, currentRating) -> {
            coherenceLevel = (int) currentRating;
            tv_coherenDesc.setText(scoreToText((int) currentRating));
        });
        //手型
        rb_handShape.setOnRatingChangedListener((oldRating, currentRating) -> {
            handShapeLevel = (int) currentRating;
            tv_handShapeDesc.setText(scoreToText((int) currentRating));
        });


        //提交评价
        tv_sumbitComment.setOnClickListener(view -> {
            // Checks the five ratings in a fixed order and shows a toast only for the first one
            // still at zero.
            if (overallLevel <= 0) {
                showToastText("请打分上课表现");
                return;
            }
            if (noteAccuracyLevel <= 0) {
                showToastText("请打分音符准确率");
                return;
            }
            if (rhythmAccuracyLevel <= 0) {
                showToastText("请打分节奏准确率");
                return;
            }
            if (coherenceLevel <= 0) {
                showToastText("请打分连贯性");
                return;
            }
            if (handShapeLevel <= 0) {
                showToastText("请打分手型");
                return;
            }

            // uploadfileList is cleared so URLs from an earlier failed attempt are never sent with
            // this one.
            loadingView.show();
            uploadfileList.clear();
            //循环所有ui课堂截图文件
            for (Map<String, Object> screenshot : screenshotAdapter.getData()) {
                String img = screenshot.get("img").toString();
                if (!TextUtils.isEmpty(img)) {
                    Calendar instance = Calendar.getInstance();
                    String yearStr = "" + instance.get(Calendar.YEAR);
                    String monthStr = "" + (instance.get(Calendar.MONTH) + 1);
                    // Key layout is
                    // image/courseScheduleEvaluation/<year><month>/ANDROID-<millis>-<n>.jpg. A
                    // one-digit month is padded, so month 3 gives "03" and month 11 stays "11".
                    // The file count n keeps files added in the same millisecond apart.
                    String key = "image/courseScheduleEvaluation"
                            + "/"
                            + yearStr
                            + (monthStr.length() == 1 ? "0" : "")
                            + monthStr
                            + "/ANDROID-" + System.currentTimeMillis()
                            + "-" + ossUploader.getFileList().size()
                            + ".jpg";
                    ossUploader.addFile(img, key);
                }
            }
            //循环所有音频媒体文件(课堂评论)
            for (VoiceBean voice : voiceBeans) {
                String audioUrl = voice.getAudioUrl();

                if (!TextUtils.isEmpty(audioUrl)) {
                    Calendar instance = Calendar.getInstance();
                    String yearStr = "" + instance.get(Calendar.YEAR);
                    String monthStr = "" + (instance.get(Calendar.MONTH) + 1);
                    String key = "audio/courseScheduleEvaluation"
                            + "/"
                            + yearStr
                            + (monthStr.length() == 1 ? "0" : "")
                            + monthStr
                            + "/ANDROID-" + System.currentTimeMillis()
                            + "-" + ossUploader.getFileList().size()
                            + ".mp3";
                    ossUploader.addFile(audioUrl, key);
                }

            }

            //有 音频、图片 则开始上传
            if (ossUploader.getFileList().size() == 0) {
                submitComment();
            } else {
                //加入oss上传队列后，开始上传
                ossUploader.startUpload();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the shared player and the progress timer before the base class tears down.
        AudioPlayer.getInstance().release();
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps audio from playing in the background. The beans keep their isPlay flags.
        AudioPlayer.getInstance().pause();//暂停播放
    }


    /**
     * 自定义ImmersionBar
     */
    @Override
    protected ImmersionBar configureImmersionBar(final ImmersionBar immersionBar) {
        return super.configureImmersionBar(immersionBar)
                .statusBarColor(R.color.themcolor);
    }

    //将评分转化为文本
    private String scoreToText(int score) {
        switch (score) {
            case 1:
                return "还要努力";
            case 2:
                return "继续加油";
            case 3:
                return "不错哦";
            case 4:
                return "很棒";
            case 5:
                return "非常棒";
            default:
                return "未评价";
        }
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.acitivty_comments_edit;
    }

    /**
     * 课堂截图adapter
     */
    class CommentImageAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
        public CommentImageAdapter() {
            super(R.layout.item_song_image_edit, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder holder, Map<String, Object> item) {
            String img = item.get("img").toString();
            // When all three flags are false, the path is parsed as a Uri. Otherwise the plain
            // path string is loaded.
            GlideImageLoader.with(appContext)
                    .load(!((Boolean) item.get("isContent")) &&
                            !((Boolean) item.get("isCut")) &&
                            !((Boolean) item.get("isCompressed")) ? Uri.parse(img) : img)
                    .into((ImageView) holder.getView(R.id.iv_songImage));

            holder.setVisible(R.id.iv_delete, (Boolean) item.get("del_flag"));
            //删除图片
            holder.getView(R.id.iv_delete).setOnClickListener(view -> {
                // Removes the item by identity from the adapter's data, so the next submit no
                // longer queues it.
                CommentImageAdapter.this.remove(item);
            });
        }
    }

    /**
     * A timer job that copies the player position into one bean and, on the UI thread, into that
     * bean's seek bar and start label. Index 0 updates the voice comment controls and index 1 the
     * message controls.
     */
    class VoiceProgressTask extends TimerTask {
        int durationMs = 0;
        VoiceBean voiceBean;
        private int voiceIndex;

        VoiceProgressTask(VoiceBean voiceBean, int index) {
            this.voiceBean = voiceBean;
            this.voiceIndex = index;
            // The recorded duration is multiplied by 1000 to get milliseconds, so an 8 s clip
            // gives 8000, and clampProgress then caps positions at 7000.
            this.durationMs = voiceBean.getAudioDuration() * 1000;
        }

        @Override
        public void run() {
            if (AudioPlayer.getInstance().isPlaying()) {
                // Runs on the timer thread. UI writes are posted through runOnUiThread, and only
                // the bean flagged as playing updates anything.
                if (voiceBean.isPlay()) {
                    //如果播放则更新UI显示
                    int realDurationMs = clampProgress(durationMs);
                    voiceBean.setCurrentPosition(realDurationMs);//实时记录录音播放的进度
                    runOnUiThread(() -> {
                        if (voiceIndex == 0) {
                            bsb_voiceComment.setProgress(realDurationMs);
                            tv_startTime.setText(formatTime(realDurationMs));
                        } else if (voiceIndex == 1) {
                            bsb_leaveMsg.setProgress(realDurationMs);
                            tv_startTime1.setText(formatTime(realDurationMs));
                        }
                    });
                }
            }
        }
    }


    /**
     * Toggles one clip. A tap always pauses the shared player first, then either leaves the clip
     * stopped or resumes it from its stored position.
     */
    class VoicePlayClickListener implements View.OnClickListener {
        VoiceBean voiceBean;
        int voiceIndex;
        float maxProgress = 0;
        VoicePlayClickListener(VoiceBean voiceBean, int index) {
            this.voiceBean = voiceBean;
            this.voiceIndex = index;
            this.maxProgress = (voiceBean.getAudioDuration() - 1) * 1000;
        }

        @Override
        public void onClick(View view) {
            timer.purge();
            //如果audioUrl为空就以啥也不做
            AudioPlayer.getInstance().pause();//先暂停当前正在播放的语音
            if (TextUtils.isEmpty(voiceBean.getAudioUrl())) {
                return;
            }

            // Scheduled before the play or stop branch, so a tap on a clip with audio always adds
            // one more polling task.
            timer.schedule(new VoiceProgressTask(voiceBean, voiceIndex), 0, 200);
            if (voiceBean.isPlay()) {
                //如果点击时已经播放，则停止播放
                voiceBean.setPlay(false);
            } else {
                //开始播放
                // 判断播放状态，如果存在播放的语音，停止播放改变Ui
                for (int i = 0; i < voiceBeans.size(); i++) {
                    VoiceBean other = voiceBeans.get(i);
                    if (other.isPlay() && i != voiceIndex) {
                        other.setPlay(false);
                        other.setCurrentPosition(0);
                    }
                }

                //当前播放的语音时长
                float progress = progressOffset(voiceBean.getAudioDuration() * 1000);

                if (voiceIndex == 0) {
                    //设置语音时长
                    tv_endTime.setText(formatTime(progress));
                    bsb_voiceComment.getConfigBuilder().max(progress).build();
                    bsb_voiceComment.setProgress(voiceBean.getCurrentPosition());
                } else {
                    tv_endTime1.setText(formatTime(progress));
                    bsb_leaveMsg.getConfigBuilder().max(progress).build();
                    bsb_leaveMsg.setProgress(voiceBean.getCurrentPosition());
                }
                voiceBean.setPlay(true);

                //从当前播放进度位置播放
                AudioPlayer.getInstance().play(voiceBean.getAudioUrl(), voiceBean.getCurrentPosition());
            }
        }
    }



}
