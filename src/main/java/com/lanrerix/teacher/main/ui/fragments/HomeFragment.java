/*
 * Builds the teacher home screen from a profile header, today's courses and a grid of feature
 * shortcuts. The profile header shows photo, name and level read from UserSession. Today's courses
 * come from the course schedule API, and the shortcuts come from a fixed static list. initNetWork
 * sets up views and adapters and starts the first load, and onLazyLoad then adds the refresh and
 * grid click listeners that use those adapters. The fourth shortcut runs startSmallClass, which
 * either enters an existing online class or opens a dialog where students are picked and
 * createTemporaryCourse creates one. Both routes give SmallClassActivity the same bundle keys.
 */
package com.lanrerix.teacher.main.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.lanrerix.common.dialog.BottomDialog;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.common.network.ResponseObserver;
import com.lanrerix.common.stack.AppManager;
import com.lanrerix.common.util.ExtraKeys;
import com.lanrerix.common.util.ToastUtils;
import com.lanrerix.common.v1.widget.loadView.LoadingFactory;
import com.lanrerix.common.util.CallerLogger;
import com.lanrerix.common.v1.base.BaseFragment;
import com.lanrerix.common.v1.imageloader.glide.GlideImageLoader;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.constants.UserSession;
import com.lanrerix.teacher.main.model.entity.CourseScheduleBean;
import com.lanrerix.teacher.main.model.entity.CreateTemporaryCourseBean;
import com.lanrerix.teacher.main.model.entity.HomeEntity;
import com.lanrerix.teacher.main.model.entity.HomeStudents;
import com.lanrerix.teacher.main.ui.activitys.ClassScheduleCardActivity;
import com.lanrerix.teacher.main.ui.activitys.ClassroomActivity;
import com.lanrerix.teacher.main.ui.activitys.CommentStudentActivity;
import com.lanrerix.teacher.main.ui.activitys.MyAssistantActivity;
import com.lanrerix.teacher.main.ui.activitys.MyStudentActivity;
import com.lanrerix.teacher.main.ui.activitys.PrepareLessonsActivity;
import com.lanrerix.teacher.main.ui.activitys.SmallClassActivity;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {

    /**
     * Shared by every HomeFragment instance and filled once when the class loads; its order fixes
     * grid positions, so the click handler's special case for position 3 relies on the fourth
     * entry staying the online class one.
     */
    private static final List<HomeEntity> homeEntries = new ArrayList<>();

    static { // 首页的功能条目
        // Each entry pairs a label and icon with the activity opened on tap; a null activity makes
        // the click handler show a not-yet-available toast instead.
        homeEntries.add(HomeEntity.create("我的学生", R.drawable.ic_my_student, MyStudentActivity.class));
        homeEntries.add(HomeEntity.create("我的助教", R.drawable.ic_teacher_main, MyAssistantActivity.class));
        homeEntries.add(HomeEntity.create("助教课程", R.drawable.ic_my_class_schedule, ClassScheduleCardActivity.class));
        homeEntries.add(HomeEntity.create("我的网课", R.drawable.wangke, SmallClassActivity.class));
        homeEntries.add(HomeEntity.create("学生评价", R.drawable.ic_student_comment, CommentStudentActivity.class));
    }

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.rv_today_courses)
    RecyclerView rv_today_courses;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Both are created in initNetWork, so onLazyLoad's listeners and every loadTodayCourses
     * callback depend on that having run first.
     */
    private TodayCourseAdapter todayCourseAdapter;
    private HomeFuncAdapter funcAdapter;

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initNetWork() {
        super.initNetWork();
        //初始化头像 姓名 等级
        GlideImageLoader.with(this)
                .load(UserSession.getUserPhotoUrl())
                .placeholder(R.drawable.ic_teacher_demo)
                .error(R.drawable.ic_teacher_demo)
                .circleCrop().into(iv_head);
        tv_name.setText(UserSession.getMajorTeacherDisplayName());
        // Shown as the fixed prefix, a vertical bar, then the value returned by
        // getMajorTeacherName.
        tv_level.setText(String.format("等级|%s", UserSession.getMajorTeacherName()));

        todayCourseAdapter = new TodayCourseAdapter();
        todayCourseAdapter.setAnimationEnable(true);
        rv_today_courses.setNestedScrollingEnabled(false);
        rv_today_courses.setAdapter(todayCourseAdapter);
        rv_today_courses.setLayoutManager(new LinearLayoutManager(hostContext));

        rv_list.setNestedScrollingEnabled(false);
        rv_list.setLayoutManager(new GridLayoutManager(hostContext, 2));
        funcAdapter = new HomeFuncAdapter();
        rv_list.setAdapter(funcAdapter);

        // 顶部刷新
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // 设置SwipeRefreshLayout触发刷新的视图距离屏幕顶部的距离
        refreshLayout.setProgressViewOffset(true, getResources().getDimensionPixelSize(R.dimen.qb_px_30),
                getResources().getDimensionPixelSize(R.dimen.qb_px_30) + refreshLayout.getProgressViewEndOffset());
        // The first load does not come from a pull, so the spinner is shown by hand; the observer
        // in loadTodayCourses hides it.
        refreshLayout.setRefreshing(true);
        loadTodayCourses(); // 今日课程
    }

    @Override
    protected ImmersionBar configureImmersionBar(ImmersionBar immersionBar) {
        // With fitsSystemWindows off the content starts under the transparent status bar, which is
        // what the progress offset set in initNetWork keeps the spinner clear of.
        return super.configureImmersionBar(immersionBar).transparentStatusBar().fitsSystemWindows(false);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        //顶部刷新
        refreshLayout.setOnRefreshListener(this::loadTodayCourses);// 今日课程

        funcAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Position 3 is the fourth static entry; it needs server state before navigating, so
            // startSmallClass runs instead of a direct navigate.
            if (position == 3) startSmallClass();
            else {
                Class activityClazz = funcAdapter.getItem(position).getActivity();
                if (activityClazz == null) {
                    showToastText("功能暂未开放，敬请期待！");
                    return;
                }
                AppManager.navigate(hostActivity, activityClazz,
                        null, 0, false, false);
            }
        });
    }

    /**
     * 今日课程
     */
    private void loadTodayCourses() {
        final Map<String, Object> param = new HashMap<>();
        // Only the teacher's user id is sent.
        param.put("majorTeacherId", UserSession.getUserId());

        final BaseObserver<CourseScheduleBean> observer = new BaseObserver<CourseScheduleBean>() {
            @Override
            public void setLoading(boolean loading) {
                super.setLoading(loading);
                // Every loading change, start or end, clears the refresh spinner, while the base
                // class still receives the real flag.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(CourseScheduleBean bean) {
                // A null data list and an empty one both take the empty branch.
                if (bean.getData() != null && bean.getData().size() > 0) {
                    todayCourseAdapter.setList(bean.getData());
                } else {
                    // 今日无课显示布局
                    todayCourseAdapter.setList(null);
                    todayCourseAdapter.setEmptyView(R.layout.include_layout_today_course_empty);
                }
            }
        };
        // The lifecycle binding ends the subscription along with the fragment, which matters
        // because both callbacks touch views.
        ServiceFactory
                .getCourseScheduleApi(true)
                .getMajorTeacherCourseListToDay(JsonBodyFactory.toRequestBody(param))
                .compose(bindToLifecycle())
                .compose(RxUtils.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 今日课程适配器
     */
    public class TodayCourseAdapter extends BaseQuickAdapter<CourseScheduleBean.DataBean, BaseViewHolder> {

        public TodayCourseAdapter() {
            // Starts with its own empty list; rows arrive only through setList in
            // loadTodayCourses.
            super(R.layout.item_class_schedule_today, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder holder, CourseScheduleBean.DataBean bean) {
            holder.setText(R.id.tv_student, bean.getStudent_name());
            GlideImageLoader
                    .with(getContext())
                    .load(bean.getStudent_img())
                    .placeholder(R.drawable.ic_xuesheng1)
                    .error(R.drawable.ic_xuesheng1)
                    .circleCrop()
                    .into(holder.<ImageView>getView(R.id.iv_head));
            // After the length in minutes, course_type 1 is labelled as a fixed course and any
            // other value as a temporary one.
            holder.setText(R.id.tv_courseName, bean.getCourse_length() == null ? "0" : bean.getCourse_length() + "分钟" + (bean.getCourse_type() == 1 ? "固定课" : "临时课"));
            // The first ten characters of start_time are taken as the date, so start_time must be
            // non-null and at least ten characters long or substring throws.
            holder.setText(R.id.tv_times, bean.getStart_time().substring(0, 10) + "  " + bean.getPeriod_time());
            holder.setText(R.id.tv_status, bean.getCourse_status());
            // 备课
            holder.getView(R.id.tv_bk).setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // Bundle keys are case-sensitive; this one starts lower case, while the classroom
                // bundle below uses a capitalised key.
                bundle.putParcelable("courseSchedule", bean);
                AppManager.navigate(HomeFragment.this.hostActivity, PrepareLessonsActivity.class,
                        bundle, 0, false, false);
            });
            // 隔行背景色
            holder.setBackgroundColor(R.id.item_root, holder.getLayoutPosition() % 2 == 0 ? Color.parseColor("#FFFFF7ED") : Color.parseColor("#FFF5FCFF"));
            // 进入事件
            TextView tv_enter = holder.getView(R.id.tv_enter);
            // Server status text is compared exactly with the string resources: enter shows only
            // for the already-begun text, prepare hides only for the already-finished text, and
            // any other status shows prepare alone.
            tv_enter.setVisibility(getStringRes(R.string.already_begin).equals(bean.getCourse_status()) ? View.VISIBLE : View.GONE);
            holder.getView(R.id.tv_bk).setVisibility(getStringRes(R.string.already_finish).equals(bean.getCourse_status()) ? View.GONE : View.VISIBLE);
            tv_enter.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putParcelable("CourseSchedule", bean);
                AppManager.navigate(HomeFragment.this.hostActivity, ClassroomActivity.class,
                        bundle, 0, false, false);
            });
        }
    }

    /**
     * 首页的每一个vh显示
     */
    private class HomeFuncAdapter extends BaseQuickAdapter<HomeEntity, BaseViewHolder> {
        public HomeFuncAdapter() {
            // The shared static list is passed as the data, so the grid shows the five fixed
            // entries in their declared order.
            super(R.layout.item_home_func, homeEntries);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeEntity entry) {
            holder.setImageResource(R.id.iv_func, entry.getImageResource());
            holder.setText(R.id.tv_funcTitle, entry.getName());
        }
    }

    /**
     * 创建临时课程
     * @param studentList 学生列表
     * @param dialog 选择学生的弹窗，创建成功后关闭
     */
    private void createTemporaryCourse(List<HomeStudents.DataBean.StudentListBean> studentList, BottomDialog dialog) {
        final Map<String, Object> param = new HashMap<>();
        param.put("majorTeacherId", UserSession.getUserId());
        // The chosen student beans go into the JSON body as they are, alongside the teacher id.
        param.put("studentList", studentList);

        // The call runs through ioToMain and the RxUtils loading transformer of type TYPE_ALT, so
        // callbacks arrive on the main thread.
        ServiceFactory
                .getTestService()
                .createDoublePlatformClassRoom(JsonBodyFactory.toRequestBody(param))
                .compose(bindToLifecycle())
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.loadingFor(LoadingFactory.TYPE_ALT))
                .subscribe(new ResponseObserver<CreateTemporaryCourseBean>() {
                    @Override
                    public void onError(@NotNull String message) {
                        // Failures are logged and shown, and the dialog is left open so the
                        // teacher can try again.
                        CallerLogger.INSTANCE.logError(message);
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onSuccess(CreateTemporaryCourseBean bean) {
                        // A delivered response is not enough; the body's own success flag decides
                        // between entering the class and showing the server's message.
                        if (bean.isSuccess()) {
                            Bundle params = new Bundle();
                            // The selection is copied into an ArrayList because
                            // putParcelableArrayList accepts only that type.
                            params.putParcelableArrayList("students", new ArrayList<>(studentList));
                            params.putString(ExtraKeys.USER_ID, UserSession.getUserId());
                            // The new course schedule id becomes the channel id, the same key
                            // startSmallClass fills when a class already exists.
                            params.putString(ExtraKeys.CHANNEL_ID, bean.getData().getCourseScheduleId());
                            params.putString("createTime", bean.getData().getCreateTime());
                            AppManager.navigate(HomeFragment.this.hostActivity, SmallClassActivity.class,
                                    params, 0, false, false);
                            // The dialog closes only on this success path, after navigation
                            // starts.
                            dialog.dismiss();
                        } else {
                            ToastUtils.showToast(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Asks the server for the teacher's online class state and students before anything opens, so
     * the choice between creating and entering a class follows the reply.
     */
    private void startSmallClass() {
        final Map<String, Object> param = new HashMap<>();
        param.put("majorTeacherId", UserSession.getUserId());

        final BaseObserver<HomeStudents> observer = new BaseObserver<HomeStudents>() {
            @Override
            public void onSuccess(HomeStudents bean) {
                // getSuccess is checked first so data is read only on success; a successful reply
                // with no students falls through to the message toast.
                if (bean.getSuccess() && bean.getData().getStudentList().size() > 0) {
                    // 创建临时课程
                    if (TextUtils.isEmpty(bean.getData().getCourseScheduleId())) showStudentDialog(bean);
                    // 进入临时课程
                    else {
                        // 过滤选中进入教室的学生列表
                        List<HomeStudents.DataBean.StudentListBean> studentListBeans = Stream.of(bean.getData().getStudentList()).filter(studentListBean -> studentListBean.getOnlineClassesChose() == 1).toList();
                        // Only students flagged with onlineClassesChose 1 are passed on; e.g. of
                        // three students flagged 1, 0, 1, the first and third go to the class.
                        Bundle params = new Bundle();
                        params.putParcelableArrayList("students", new ArrayList<>(studentListBeans));
                        params.putString(ExtraKeys.USER_ID, UserSession.getUserId());
                        params.putString(ExtraKeys.CHANNEL_ID, bean.getData().getCourseScheduleId());
                        params.putString("createTime", bean.getData().getCreateTime());
                        AppManager.navigate(HomeFragment.this.hostActivity, SmallClassActivity.class,
                                params, 0, false, false);
                    }
                } else ToastUtils.showToast(bean.getMsg());
            }
        };
        ServiceFactory.getTestService().getDoublePlatformStudentClassSituation(JsonBodyFactory.toRequestBody(param))
                .compose(bindToLifecycle())
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.loadingFor(LoadingFactory.TYPE_ALT))
                .subscribe(observer);
    }

    public class StudentListAdapter extends BaseQuickAdapter<HomeStudents.DataBean.StudentListBean, BaseViewHolder> {
        public StudentListAdapter() {
            // No initial list is given; showStudentDialog supplies the beans through setList.
            super(R.layout.recyclerview_student_item);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, HomeStudents.DataBean.StudentListBean bean) {
            holder.setText(R.id.tv_name, bean.getStudentName());
            final CheckBox cb_choose = holder.getView(R.id.cb_choose);
            // The selection is kept on the bean itself; the dialog's enter button reads isChecked
            // from these same beans.
            // A recycled row shows this bean's choice, not the last one's, and the old row's
            // listener is dropped before the state is set.
            cb_choose.setOnCheckedChangeListener(null);
            cb_choose.setChecked(bean.isChecked());
            cb_choose.setOnCheckedChangeListener((buttonView, isChecked) -> bean.setChecked(isChecked));
            GlideImageLoader.with(HomeFragment.this).load(bean.getStudentPhoto())
                    .circleCrop().error(R.drawable.head_img).into(holder.<ImageView>getView(R.id.iv_student_head));
        }
    }

    /**
     * Shows every student in the reply with a checkbox; the enter button builds a temporary course
     * from the ticked ones and sends nothing if none are ticked.
     */
    private void showStudentDialog(HomeStudents bean) {
        BottomDialog.Companion.create(hostContext, R.layout.dialog_student_list).configure(dialog -> {
            // Not cancelable, so back and outside taps do nothing; only the close icon or a
            // successful creation dismisses it.
            dialog.setCancelable(false);
            dialog.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.btn_enter_temporary_course).setOnClickListener(v -> {
                // List order is kept; e.g. ticks on the first and third of four students yield a
                // two-item list in that order.
                List<HomeStudents.DataBean.StudentListBean> studentLists = Stream.of(bean.getData().getStudentList()).filter(studentListBean -> studentListBean.isChecked()).toList();
                if (studentLists.size() > 0) {
                    createTemporaryCourse(studentLists, dialog);
                } else ToastUtils.showToastResource(R.string.choose_students_hint);
            });
            // 学生列表显示
            final RecyclerView rv_students = dialog.findViewById(R.id.rv_students);
            // Three students per row.
            rv_students.setLayoutManager(new GridLayoutManager(hostContext, 3));
            final StudentListAdapter studentListAdapter = new StudentListAdapter();
            studentListAdapter.setList(bean.getData().getStudentList());
            rv_students.setAdapter(studentListAdapter);
            // The configure callback must return a value, and null is returned since nothing is
            // taken from it.
            return null;
        }).show();
    }
}
