/*
 * Shows one scheduled lesson before class starts: the student, the assistant teacher, the attached
 * score files, and the requirements from the main teacher, the student and the assistant, each
 * with text and an optional voice clip. initView reads the schedule item passed in the extras and
 * sets up the score list. initData wires every click handler and the pull-to-refresh callback, and
 * that callback is the only caller of loadCourseSchedule, whose result fills detailData and then
 * the views. Event codes 1001, 1002, 1003 and 1007 trigger the same refresh. The three voice rows
 * share the AudioPlayer singleton and use each requirement bean's play flag to track which clip is
 * running; onPause clears the flags and stops playback, and onDestroy releases the player.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.lanrerix.common.dialog.BottomDialog;
import com.lanrerix.common.config.enums.UserTypeEnum;
import com.lanrerix.common.core.event.Event;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.common.core.stack.AudioPlayer;
import com.lanrerix.common.core.stack.DividerHelper;
import com.lanrerix.common.stack.DimenUtils;
import com.lanrerix.common.util.ResourceUtils;
import com.lanrerix.common.v1.base.BaseActivity;
import com.lanrerix.common.v1.imageloader.glide.GlideImageLoader;
import com.lanrerix.teacher.main.Constants;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.constants.UserSession;
import com.lanrerix.teacher.main.model.entity.CourseScheduleBean;
import com.lanrerix.teacher.main.model.entity.CourseScheduleDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 准备上课
 */
public class PrepareLessonsActivity extends BaseActivity {

    /**
     * Bound to the title bar's middle text view; initView recolours it white against the
     * theme-coloured bar.
     */
    @BindView(R.id.middleMainView)
    TextView tv_title;

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_courseName)
    TextView tv_courseName;
    @BindView(R.id.tv_times)
    TextView tv_times;

    @BindView(R.id.tv_studentName)
    TextView tv_studentName;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;

    @BindView(R.id.iv_teacherAssistant)
    ImageView iv_teacherAssistant;
    @BindView(R.id.tv_teacherAssistantName)
    TextView tv_teacherAssistantName;
    @BindView(R.id.tv_assistantCount)
    TextView tv_AssistantCount;
    @BindView(R.id.tv_teacherAssistantDetail)
    TextView tv_teacherAssistantDetail;  // 助教老师详情
    @BindView(R.id.tv_switchTeacherAssistant)
    TextView tv_switchTeacherAssistant;  // 切换助教老师
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.tv_teacherMainRequirement)
    TextView tv_teacherMainRequirement; // 主课老师课程要求
    @BindView(R.id.tv_imp_teacherMainRequired)
    TextView tv_imp_assistantRequired;  // 重要要求
    @BindView(R.id.tv_teacherMainRequiredEdit)
    TextView tv_assistantRequiredEdit;  // 重要要求编辑
    @BindView(R.id.rl_teacherMainVoiceRequirement)
    RelativeLayout rl_teacherMainVoiceRequirement;
    @BindView(R.id.tv_teacherMainVoiceRequired)
    TextView tv_teacherMainVoiceRequired;

    @BindView(R.id.tv_studentRequirement)
    TextView tv_studentRequirement; //学生课程要求
    @BindView(R.id.rl_studentVoiceRequirement)
    RelativeLayout rl_studentVoiceRequirement;
    @BindView(R.id.tv_studentVoiceRequired)
    TextView tv_studentVoiceRequired;

    @BindView(R.id.tv_assistantRequirement)
    TextView tv_assistantRequirement;   //助教课程要求
    @BindView(R.id.rl_assistantVoiceRequirement)
    RelativeLayout rl_assistantVoiceRequirement;
    @BindView(R.id.tv_assistantVoiceRequirement)
    TextView tv_assistantVoiceRequirement;

    @BindView(R.id.tv_cancelCourse)
    TextView tv_cancelCourse;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_addCourseScore)
    TextView tv_addCourseScore;     //添加乐谱

    @BindView(R.id.tv_hisComment)
    TextView tv_hisComment; //点击查看历史评价



    /**
     * Taken from the passed schedule item in initView; used as the detail request key and passed
     * in the bundles for the history, assistant, score and upload screens.
     */
    private Long courseScheduleId;
    /**
     * The student's photo, name, age and gender, and the course length and type, are read from
     * this item rather than from the loaded detail.
     */
    private CourseScheduleBean.DataBean courseSchedule;
    private CourseAdapter courseAdapter;

    /**
     * Null until the first successful load and replaced on each later one. The click handlers
     * check it before use, and the voice handlers toggle play flags on the requirement beans it
     * holds.
     */
    private CourseScheduleDetailBean.DetailData detailData;


    @Override
    protected boolean isEventBusEnabled() {
        // Returning true is what lets onEvent below receive events.
        return true;
    }

    /**
     * 收到相关事件时刷新页面
     *
     * @param event
     */
    @Override
    protected void onEvent(Event event) {
        super.onEvent(event);
        // Each of the four listed codes calls autoRefresh, which runs the refresh listener set in
        // initData and so reloads the detail. Any other code is left to the base class.
        switch (event.getCode()) {
            case Constants.ResultCodes.CODE_1001:
            case Constants.ResultCodes.CODE_1002:
            case Constants.ResultCodes.CODE_1003:
            case Constants.ResultCodes.CODE_1007:
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.acitivty_prepare_lessions;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setMiddleMainText(getString(R.string.prepare_lessons_title));
        titleBar.getToolbar().setBackgroundColor(resolveColor(R.color.themcolor));
        titleBar.getRootLayout().setBackgroundColor(resolveColor(R.color.themcolor));
        titleBar.setLeftImageResource(R.drawable.head_back_white_icon);

        tv_title.setTextColor(resolveColor(R.color.white));

        // The "courseSchedule" parcelable is required, because its id is read on the next line
        // with no null check.
        courseSchedule = extrasBundle.getParcelable("courseSchedule");
        courseScheduleId = courseSchedule.getId();

        // The adapter is created here so that initData, which runs afterwards, can attach its item
        // click listener.
        courseAdapter = new CourseAdapter();
        courseAdapter.setAnimationEnable(true);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // 创建分割线
        DividerItemDecoration divider = DividerHelper.createDivider(
                rv_list,
                -1,
                DimenUtils.dp(1.0F),
                resolveColor(R.color.graycolor)
        );

        rv_list.addItemDecoration(divider);
        rv_list.setAdapter(courseAdapter);

        /**
         * 页面隐藏上拉加载更多
         */
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        super.initData();
        /**
         * 下拉刷新
         */
        refreshLayout.setOnRefreshListener(refreshLayout -> loadCourseSchedule());

        /**
         * 历史评价
         */
        tv_hisComment.setOnClickListener((v) -> {
            // pendingBundle is shared with the requirement-edit handler, so a launched screen may
            // also receive keys that the other handler put in earlier.
            pendingBundle.putLong("courseScheduleId", courseScheduleId);
            launchActivityDefault(CommentsHistoryActivity.class, pendingBundle, false);
        });

        tv_switchTeacherAssistant.setOnClickListener((v) -> {
            // Ignored until the detail has loaded, because the assistant id comes from the loaded
            // detail, and for a lesson without an assistant.
            if (detailData == null || detailData.getAssistantTeacher() == null) {
                return;
            }
            Bundle b = new Bundle();
            // The assistant id is sent as a string here. The detail handler below sends it as an
            // int.
            b.putString("assistantId", detailData.getAssistantTeacher().getId());
            // The schedule id goes to this screen as a string, not as a long.
            b.putString("courseScheduleId", String.valueOf(courseScheduleId));
            launchActivityDefault(ChangeTeacherAssistantActivity.class, b, false);
        });

        tv_teacherAssistantDetail.setOnClickListener((v) -> {
            if (detailData == null || detailData.getAssistantTeacher() == null) {
                return;
            }
            Bundle b = new Bundle();
            // Integer.parseInt throws if the assistant id is not a plain decimal number.
            b.putInt("assistantId", Integer.parseInt(detailData.getAssistantTeacher().getId()));
            launchActivityDefault(AssistantTeacherDetailActivity.class, b, false);
        });


        // region 课程乐谱 查看乐谱
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The list holds UserPerms items, so the item at the tapped position is cast to that
            // type.
            CourseScheduleDetailBean.UserPerms userPerms = (CourseScheduleDetailBean.UserPerms) adapter.getItem(position);

            Bundle b = new Bundle();
            // The cast requires getPermImageUrls to return an ArrayList; any other List type
            // throws ClassCastException.
            b.putStringArrayList("data", (ArrayList<String>) userPerms.getPermImageUrls());
            b.putString("title", userPerms.getOpermName());
            // Position 0 opens the viewer on the first image.
            b.putInt("position", 0);
            b.putLong("courseScheduleId", courseScheduleId);
            b.putLong("opermId", userPerms.getId());
            b.putString("opermName", userPerms.getOpermName());
            // Editing is allowed only when the score's uploader type matches the signed-in user's
            // type. The detach button in the adapter follows the same rule.
            b.putBoolean("editable", userPerms.getUserType() == UserSession.getUserType());
            launchActivityDefault(CatalogDetailsActivity.class, b, false);
        });
        // endregion

        rl_teacherMainVoiceRequirement.setOnClickListener((v) -> {
            // Ignored until the detail has loaded.
            if (detailData == null) {
                return;
            }

            // All three beans are read because starting one clip has to clear the other two flags.
            CourseScheduleDetailBean.MajorTeacherRequirementBean bean = detailData.getMajorTeacherRequirement();
            CourseScheduleDetailBean.StudentRequirementBean studentRequirementBean = detailData.getStudentRequirement();
            CourseScheduleDetailBean.AssistantTeacherRequirementBean assistantTeacherRequirementBean = detailData.getAssistantTeacherRequirement();

            // Playback stops on every tap, before any check, so tapping a playing row acts as a
            // stop even when nothing new starts.
            AudioPlayer.getInstance().stop();

            if (bean == null) return;

            // Tapping a row that is already flagged, or that has no audio URL, only clears its
            // flag. For example, a second tap on the playing main-teacher clip stops it and leaves
            // no row flagged.
            if (bean.isPlay() || TextUtils.isEmpty(bean.getAudioUrl())) {
                bean.setPlay(false);
            } else {
                // The other two flags are cleared so that at most one bean is marked as playing
                // when the new clip starts.
                if (studentRequirementBean != null && studentRequirementBean.isPlay()) {
                    studentRequirementBean.setPlay(false);
                    AudioPlayer.getInstance().pause();
                }
                if (assistantTeacherRequirementBean != null && assistantTeacherRequirementBean.isPlay()) {
                    assistantTeacherRequirementBean.setPlay(false);
                    AudioPlayer.getInstance().pause();
                }

                bean.setPlay(true);
                // The clip URL is handed to the shared player, and the flag set just above marks
                // this row as the one playing.
                AudioPlayer.getInstance().play(bean.getAudioUrl());
            }
        });

        rl_studentVoiceRequirement.setOnClickListener((v) -> {
            if (detailData == null) {
                return;
            }
            CourseScheduleDetailBean.MajorTeacherRequirementBean bean = detailData.getMajorTeacherRequirement();
            CourseScheduleDetailBean.StudentRequirementBean studentRequirementBean = detailData.getStudentRequirement();
            CourseScheduleDetailBean.AssistantTeacherRequirementBean assistantTeacherRequirementBean = detailData.getAssistantTeacherRequirement();

            AudioPlayer.getInstance().stop();

            // Unlike the main-teacher handler, a missing bean or an empty URL returns without
            // changing any flag.
            if (studentRequirementBean == null || TextUtils.isEmpty(studentRequirementBean.getAudioUrl())) {
                return;
            }
            // The toggle works the same way as in the main-teacher handler, with the student bean
            // as the active one.
            if (studentRequirementBean.isPlay()) {
                studentRequirementBean.setPlay(false);
            } else {
                if (bean != null && bean.isPlay()) {
                    bean.setPlay(false);
                    AudioPlayer.getInstance().pause();
                }
                if (assistantTeacherRequirementBean != null && assistantTeacherRequirementBean.isPlay()) {
                    assistantTeacherRequirementBean.setPlay(false);
                    AudioPlayer.getInstance().pause();
                }

                studentRequirementBean.setPlay(true);
                AudioPlayer.getInstance().play(studentRequirementBean.getAudioUrl());
            }
        });

        rl_assistantVoiceRequirement.setOnClickListener((v) -> {
            if (detailData == null) {
                return;
            }
            CourseScheduleDetailBean.MajorTeacherRequirementBean bean = detailData.getMajorTeacherRequirement();
            CourseScheduleDetailBean.StudentRequirementBean studentRequirementBean = detailData.getStudentRequirement();
            CourseScheduleDetailBean.AssistantTeacherRequirementBean assistantTeacherRequirementBean = detailData.getAssistantTeacherRequirement();

            AudioPlayer.getInstance().stop();
            // A missing bean or an empty URL ends the tap here, after the stop above.
            if (assistantTeacherRequirementBean == null || TextUtils.isEmpty(assistantTeacherRequirementBean.getAudioUrl())) {
                return;
            }
            if (assistantTeacherRequirementBean.isPlay()) {
                assistantTeacherRequirementBean.setPlay(false);
            } else {
                if (bean != null && bean.isPlay()) {
                    bean.setPlay(false);
                    AudioPlayer.getInstance().pause();
                }
                if (studentRequirementBean != null && studentRequirementBean.isPlay()) {
                    studentRequirementBean.setPlay(false);
                    AudioPlayer.getInstance().pause();
                }

                assistantTeacherRequirementBean.setPlay(true);
                AudioPlayer.getInstance().play(assistantTeacherRequirementBean.getAudioUrl());
            }
        });


        //添加乐谱
        tv_addCourseScore.setOnClickListener((v) -> {
            Bundle b = new Bundle();
            // Opens the score editor in upload mode for this lesson, starting from an empty image
            // list.
            b.putString("title", "乐谱上传");
            b.putLong("courseScheduleId", courseScheduleId);
            b.putStringArrayList("data", new ArrayList<>());
            launchActivityDefault(ScoreEditorActivity.class, b, false);
        });

        // region 重要要求编辑
        tv_assistantRequiredEdit.setOnClickListener((v) -> {
            if (detailData == null) {
                return;
            }
            CourseScheduleDetailBean.MajorTeacherRequirementBean bean = detailData.getMajorTeacherRequirement();
            // With no main-teacher requirement yet, the editor gets a new bean that carries only
            // the schedule id, so a requirement can be created from scratch.
            if (bean == null) {
                bean = new CourseScheduleDetailBean.MajorTeacherRequirementBean();
                bean.setCourseScheduleId(courseScheduleId);
            }
            pendingBundle.putParcelable("requirement", bean);
            launchActivityDefault(CourseRequirementsActivity.class, pendingBundle, false);
        });
        // endregion

        // region 重要要求
        tv_imp_assistantRequired.setOnClickListener((v) -> {

        });
        // endregion

        // region 课程取消界面
        tv_cancelCourse.setOnClickListener((v) -> {
            // The leave screen is opened with no bundle, so it is not given the schedule id.
            launchActivityDefault(LeaveActivity.class, null, false);
        });
        // endregion

        // region 课程声音播放监听
        tv.danmaku.ijk.media.player.IMediaPlayer player = AudioPlayer.getInstance().getPlayer();
        // The completion callback does nothing, so a bean's play flag stays set after its clip
        // ends. The next tap on that row takes the "already playing" branch and only clears the
        // flag.
        player.setOnCompletionListener(mediaPlayer -> {
        });

        // On a playback error, the clip of whichever bean is still flagged is started again.
        // Returning true reports the error as handled.
        player.setOnErrorListener((mediaPlayer, what, extra) -> {
            CourseScheduleDetailBean.MajorTeacherRequirementBean bean = detailData.getMajorTeacherRequirement();
            CourseScheduleDetailBean.StudentRequirementBean studentRequirementBean = detailData.getStudentRequirement();
            CourseScheduleDetailBean.AssistantTeacherRequirementBean assistantTeacherRequirementBean = detailData.getAssistantTeacherRequirement();

            if (bean != null && bean.isPlay()) AudioPlayer.getInstance().play(bean.getAudioUrl());
            if (studentRequirementBean != null && studentRequirementBean.isPlay()) AudioPlayer.getInstance().play(studentRequirementBean.getAudioUrl());
            if (assistantTeacherRequirementBean != null && assistantTeacherRequirementBean.isPlay())
                AudioPlayer.getInstance().play(assistantTeacherRequirementBean.getAudioUrl());
            return true;
        });
        // endregion

    }

    @Override
    protected void onDestroy() {
        // The shared player is released before the base class tears the activity down.
        AudioPlayer.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All play flags are cleared and playback is stopped, so after the user returns, the first
        // tap on a voice row starts its clip instead of clearing a leftover flag.
        if (detailData != null ) {
            CourseScheduleDetailBean.MajorTeacherRequirementBean bean = detailData.getMajorTeacherRequirement();
            CourseScheduleDetailBean.StudentRequirementBean studentRequirementBean = detailData.getStudentRequirement();
            CourseScheduleDetailBean.AssistantTeacherRequirementBean assistantTeacherRequirementBean = detailData.getAssistantTeacherRequirement();
            if (bean != null) {
                bean.setPlay(false);
            }
            if (studentRequirementBean != null) {
                studentRequirementBean.setPlay(false);
            }
            if (assistantTeacherRequirementBean != null) {
                assistantTeacherRequirementBean.setPlay(false);
            }
        }
        AudioPlayer.getInstance().stop();
    }

    private void loadCourseSchedule() {
        Map<String, Object> map = new HashMap<>();
        // The request body is a JSON object that holds only the schedule id.
        map.put("courseScheduleId", courseScheduleId);
        // The lifecycle binding drops the response if the activity is destroyed first.
        // applySchedulers is applied to the request before it is subscribed.
        ServiceFactory.getCourseScheduleApi()
                .getCourseScheduleDetail(JsonBodyFactory.toRequestBody(map))
                .compose(bindToLifecycle())
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<CourseScheduleDetailBean>() {

                    @Override
                    public void setLoading(boolean loading) {
                        // The pull-to-refresh spinner is ended only while the layout is in the
                        // Refreshing state, so loading calls made in any other state do not touch
                        // the layout.
                        super.setLoading(loading);
                        if (refreshLayout.getState() == RefreshState.Refreshing)
                            refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(CourseScheduleDetailBean bean) {
                        // The new detail replaces the old one before the views are filled, so the
                        // click handlers always see the latest response.
                        detailData = bean.getData();
                        fillDetailViews();
                    }
                });
    }

    private void fillDetailViews() {

        // The student in the response is replaced by one built from the passed schedule item, so
        // the header always reflects the schedule list's values.
        CourseScheduleDetailBean.StudentBean studentBean = new CourseScheduleDetailBean.StudentBean();
        studentBean.setUserPhotoUrl(courseSchedule.getStudent_img());
        studentBean.setStudentName(courseSchedule.getStudent_name());
        studentBean.setAge(courseSchedule.getStudent_age());
        studentBean.setUserGender(courseSchedule.getStudent_sex());
        detailData.setStudent(studentBean);

        CourseScheduleDetailBean.StudentBean student = detailData.getStudent();
        // The course line shows "0" when the length is null. Otherwise it shows the minutes and a
        // type label; for example, a length of 45 with type 1 gives "45分钟固定课", and any other type
        // gives "临时课".
        if (student != null) {
            // 头像
            GlideImageLoader.with(this)
                    .load(student.getUserPhotoUrl())
                    .placeholder(R.drawable.ic_xuesheng1)
                    .error(R.drawable.ic_xuesheng1)
                    .circleCrop()
                    .into(iv_head);
            // 如果课程时间为null，那么就显示“0”
            tv_courseName.setText(courseSchedule.getCourse_length() == null ? "0" : courseSchedule.getCourse_length() + "分钟" + (courseSchedule.getCourse_type() == 1 ? "固定课" : "临时课"));     // 课程的长度
            // The duration description from the detail is shown as is, or left blank when it is
            // empty.
            tv_times.setText(TextUtils.isEmpty(detailData.getCourseDurationDesc()) ? "" : detailData.getCourseDurationDesc());
            // A student with an empty name is shown as "匿名".
            tv_studentName.setText("姓名：" + (TextUtils.isEmpty(student.getStudentName()) ? "匿名" : student.getStudentName()));

            // 1男，其他女
            tv_sex.setText("性别：" + (TextUtils.isEmpty(student.getUserGender())
                            ?
                            "--"
                            :
                            (student.getUserGender().equals("1") ? "男" : "女")
                    )
            );

            // An empty age shows "年龄：0"; an age of "12" shows "年龄：12岁".
            tv_age.setText("年龄：" + (TextUtils.isEmpty(student.getAge()) ? "0" : student.getAge() + "岁"));
        }


        // A null assistant is allowed: the photo gets an empty URL so the default drawable shows,
        // the name is left blank, and the count is 0.
        CourseScheduleDetailBean.AssistantTeacherBean assistantTeacherBean = detailData.getAssistantTeacher();
        // 头像
        GlideImageLoader.with(this)
                .load(assistantTeacherBean != null ? assistantTeacherBean.getUserPhotoUrl() : "")
                .placeholder(R.drawable.ic_teacher_default)
                .error(R.drawable.ic_teacher_default)
                .circleCrop()
                .into(iv_teacherAssistant);
        // name
        tv_teacherAssistantName.setText(
                assistantTeacherBean != null && !TextUtils.isEmpty(assistantTeacherBean.getAssistantTeacherName())
                        ?
                        assistantTeacherBean.getAssistantTeacherName()
                        :
                        ""
        );
        // 教学次数
        tv_AssistantCount.setText(String.format("对该学生教学%d次", assistantTeacherBean == null ? 0 : assistantTeacherBean.getTeachStudentCount()));

        // region 课程附件列表
        List<CourseScheduleDetailBean.UserPerms> dataset = detailData.getUserPerms();
        // An empty or null list empties the adapter, so earlier items go, and shows the empty
        // layout.
        if (dataset == null || dataset.size() == 0) {
            courseAdapter.setList(null);
            courseAdapter.setEmptyView(R.layout.include_layout_userperms_empty);
        } else {
            // setList replaces the adapter's items with the new scores instead of adding to the
            // old ones.
            courseAdapter.setList(dataset);
        }
        // endregion

        // region 主课老师课堂要求
        CourseScheduleDetailBean.MajorTeacherRequirementBean majorTeacherRequirementBean = detailData.getMajorTeacherRequirement();
        // The placeholder text is shown when the bean is null or its text is empty.
        tv_teacherMainRequirement.setText(majorTeacherRequirementBean != null && !TextUtils.isEmpty(majorTeacherRequirementBean.getRequirementInfo()) ? majorTeacherRequirementBean.getRequirementInfo() : "主课老师暂时没有要求");
        // A null bean gives "0秒"; a duration of 15 gives "15秒".
        tv_teacherMainVoiceRequired.setText((majorTeacherRequirementBean == null ? "0" : majorTeacherRequirementBean.getAudioDuration()) + "秒");
        // endregion

        // region 课程要求
        CourseScheduleDetailBean.StudentRequirementBean studentRequirementBean = detailData.getStudentRequirement();
        // Only a null bean shows the placeholder; a bean with empty text shows blank, unlike the
        // other two requirement sections.
        tv_studentRequirement.setText(studentRequirementBean == null ? "学生暂时没有课程要求" : studentRequirementBean.getRequirementInfo());
        tv_studentVoiceRequired.setText((studentRequirementBean == null ? "0" : studentRequirementBean.getAudioDuration()) + "秒");
        //endregion

        // region 助教要求
        CourseScheduleDetailBean.AssistantTeacherRequirementBean assistantTeacherRequirementBean = detailData.getAssistantTeacherRequirement();
        // Falls back to the placeholder for a null bean or empty text, as the main-teacher section
        // does.
        tv_assistantRequirement.setText(assistantTeacherRequirementBean == null || TextUtils.isEmpty(assistantTeacherRequirementBean.getRequirementInfo()) ? "助教老师暂时没有要求" : assistantTeacherRequirementBean.getRequirementInfo());
        tv_assistantVoiceRequirement.setText((
                assistantTeacherRequirementBean == null
                        ?
                        "0"
                        :
                        assistantTeacherRequirementBean.getAudioDuration()
        ) + "秒");
        // endregion
    }

    /**
     * 课程乐谱的适配器
     */
    public class CourseAdapter extends BaseQuickAdapter<CourseScheduleDetailBean.UserPerms, BaseViewHolder> {
        /**
         * The adapter starts with an empty list, which fillDetailViews later replaces.
         */
        public CourseAdapter() {
            super(R.layout.item_course_score, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseScheduleDetailBean.UserPerms bean) {
            // Each row shows the score's name, with an empty name shown as blank.
            helper.setText(R.id.tv_courseUnit, TextUtils.isEmpty(bean.getOpermName()) ? "" : bean.getOpermName());
            // The uploader type picks the label: the assistant code gives the assistant label, the
            // major code gives the main-teacher label, and any other value gives the student
            // label.
            helper.setText(R.id.tv_scoreType,
                    bean.getUserType() == UserTypeEnum.ASSISTANT.code
                            ?
                            "助教老师曲谱"
                            :
                            bean.getUserType() == UserTypeEnum.MAJOR.code
                                    ?
                                    "主课老师曲谱" : "学生曲谱"
            );
            // The detach button is shown only on scores uploaded by the same user type as the
            // signed-in user.
            helper.setVisible(R.id.tv_detach, bean.getUserType() == UserSession.getUserType());
            // The listener is set again on each bind, so it always removes the bean currently
            // shown in that row.
            helper.getView(R.id.tv_detach).setOnClickListener((v) -> {
                BottomDialog.Companion.create(PrepareLessonsActivity.this,
                        R.layout.dialog_remind)
                        .configure((dialog) -> {
                            // The dialog layout is shared; this section is made visible and filled
                            // with the remove-score warning.
                            dialog.findViewById(R.id.ll_end_course_dialog).setVisibility(View.VISIBLE);
                            dialog.findViewById(R.id.btn_cancel).setOnClickListener((view) -> dialog.dismiss());
                            ((TextView) dialog.findViewById(R.id.tv_msg)).setText(ResourceUtils.INSTANCE.getString(R.string.remove_music_score_warn));
                            Button confirm = dialog.findViewById(R.id.btn_confirm);
                            confirm.setText(ResourceUtils.INSTANCE.getString(R.string.btn_confirm));
                            confirm.setOnClickListener((view) -> {
                                // remove score
                                Map<String, Object> bodyParams = new HashMap<>();
                                // The key sent is courseScheduleUserPermId, and its value comes
                                // from the bean's getCourseScheduleUserOpermId.
                                bodyParams.put("courseScheduleUserPermId", bean.getCourseScheduleUserOpermId());
                                // Unlike the detail load, this request also shows a loading
                                // indicator. Its result goes to CourseRemoveObserver, which is
                                // given the adapter, the removed bean and the open dialog.
                                ServiceFactory.getCourseScheduleApi().deleteUserOperm(
                                        JsonBodyFactory.toRequestBody(bodyParams)
                                )
                                        .compose(bindToLifecycle())
                                        .compose(RxUtils.applySchedulers())
                                        .compose(RxUtils.loading())
                                        .subscribe(new CourseRemoveObserver(CourseAdapter.this, bean, dialog));
                            });
                            // The configure callback needs a return value, so it returns null.
                            return null;
                        }).show();
            });
        }
    }

    @Override
    protected ImmersionBar configureImmersionBar(ImmersionBar config) {
        // The status bar gets the same theme colour that initView gives the title bar.
        return super.configureImmersionBar(config).statusBarColor(R.color.themcolor);
    }

}
