/*
 * Shows a teacher's course schedule screen: a month or week calendar above a pull-to-refresh list
 * of courses. The activity registers itself for all six calendar callbacks it implements, gives
 * days scheme labels, and keeps the title bar on the selected date plus a weekday string. A
 * refresh or load-more gesture posts the user id to the course schedule API and replaces the whole
 * list with the response. The inner adapter binds each item to a row whose buttons open the
 * lesson-preparation or classroom screens.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.graphics.Color;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.lanrerix.calendar.CalendarInfo;
import com.lanrerix.calendar.CalendarLayout;
import com.lanrerix.calendar.CalendarView;
import com.lanrerix.calendar.LunarUtils;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.common.stack.LogUtils;
import com.lanrerix.common.util.CallerLogger;
import com.lanrerix.common.util.ResourceUtils;
import com.lanrerix.common.v1.base.BaseActivity;
import com.lanrerix.common.v1.imageloader.glide.GlideImageLoader;
import com.lanrerix.common.v1.widget.calendar.CalendarLinearLayout;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.constants.UserSession;
import com.lanrerix.teacher.main.model.entity.CourseScheduleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程安排
 */
public class ClassScheduleCardActivity extends BaseActivity implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnCalendarLongClickListener,
        CalendarView.OnWeekChangeListener,
        CalendarView.OnViewChangeListener,
        CalendarView.OnCalendarInterceptListener {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.r_calendar)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.calendar)
    CalendarView mCalendar;
    @BindView(R.id.ll_content)
    CalendarLinearLayout ll_content;
    @BindView(R.id.scroll_switch)
    ImageView mScrollSwitch;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Created in initView; loadCourseSchedules replaces its whole list, so it must exist before
     * the first response arrives.
     */
    private ClassScheduleCardAdapter adapter;
    TextView tipView;
    View tipLayout;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_class_schedule_card;
    }

    /**
     * Builds the long-press toast text from the Gregorian month and day, the lunar month and day,
     * both festivals, the solar term and the leap-month flag, putting "无" in place of any empty
     * text. Example: getLeapMonth() 0 gives "否", while 4 gives "闰4月".
     */
    private static String formatCalendarInfo(CalendarInfo calendarInfo) {
        String format = "新历";
        format = format + "%s \n 农历%s \n 公历节日：%s \n 农历节日：%s \n 节气：%s \n 是否闰月：%s";
        return String.format(format,
                calendarInfo.getMonth() + "月" + calendarInfo.getDay() + "日",
                calendarInfo.getLunarCalendar().getMonth() + "月" + calendarInfo.getLunarCalendar().getDay() + "日",
                TextUtils.isEmpty(calendarInfo.getGregorianFestival()) ? "无" : calendarInfo.getGregorianFestival(),
                TextUtils.isEmpty(calendarInfo.getTraditionFestival()) ? "无" : calendarInfo.getTraditionFestival(),
                !TextUtils.isEmpty(calendarInfo.getSolarTerm()) ? calendarInfo.getSolarTerm() : "无",
                calendarInfo.getLeapMonth() == 0 ? "否" : String.format("闰%s月", calendarInfo.getLeapMonth()));
    }


    @Override
    protected void initView() {
        super.initView();
        adapter = new ClassScheduleCardAdapter();
        adapter.setAnimationEnable(true);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        // The adapter starts with an empty ArrayList, so this empty view shows until the first
        // response brings items.
        adapter.setEmptyView(R.layout.include_layout_course_empty);

        // Picks the array entry whose index equals getWeek(); if getWeek() is outside the array,
        // week stays empty. Example: getWeek() 2 takes weekString[2]. onCalendarSelect repeats
        // this lookup so the title follows each selection.
        CalendarInfo calendarInfo = mCalendar.getSelectedCalendar();
        String[] weekString = getResources().getStringArray(R.array.chinese_week_string_array);
        String week = "";
        for (int i = 0; i < weekString.length; i++) {
            if (i == calendarInfo.getWeek()) {
                week = weekString[i];
                break;
            }
        }
        titleBar.setMiddleMainText(calendarInfo.getYear() + "年" + calendarInfo.getMonth() + "月" + calendarInfo.getDay() + "日 " + week);

        initSchemeDates();
        mCalendar.setDefaultMonthViewSelectDay();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Refresh and load-more run the same request, and both replace the list, so load-more does
        // not append a further page.
        refreshLayout.setOnRefreshListener(refresh -> {
            //从服务器加载数据
            loadCourseSchedules();
        });
        refreshLayout.setOnLoadMoreListener(refresh -> {
            //从服务器加载数据
            loadCourseSchedules();
        });

        // Toggles between expanded and shrunk, showing ic_calendar_switch_up while expanded and
        // ic_calendar_switch while shrunk.
        mScrollSwitch.setOnClickListener(v -> {
            if (!mCalendarLayout.isExpand()) {
                mCalendarLayout.expand();
                mScrollSwitch.setImageResource(R.drawable.ic_calendar_switch_up);
            } else {
                mCalendarLayout.shrink();
                mScrollSwitch.setImageResource(R.drawable.ic_calendar_switch);
            }
        });

        mCalendar.setOnCalendarSelectListener(this);//日历选择监听
        mCalendar.setOnMonthChangeListener(this);//月份变化监听
        mCalendar.setOnCalendarLongClickListener(this, true);//日历长按监听
        mCalendar.setOnWeekChangeListener(this);//周变化监听
        mCalendar.setOnViewChangeListener(this);//月视图 -- 周视图（展开、收缩）
        mCalendar.setOnCalendarInterceptListener(this);//日历拦截
    }

    //获取学生排课安排
    private void loadCourseSchedules() {
        // The only request parameter is the user id under majorTeacherId, and that id is logged
        // first.
        Map<String, Object> params = new HashMap<>();
        CallerLogger.INSTANCE.logError(UserSession.getUserId());
        params.put("majorTeacherId", UserSession.getUserId());
        // bindToLifecycle ties the subscription to this activity's lifecycle; RxUtils schedulers
        // are applied before subscribing.
        ServiceFactory.getCourseScheduleApi(true)
                .getMajorTeacherCourseList(JsonBodyFactory.toRequestBody(params))
                .compose(bindToLifecycle())
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<CourseScheduleBean>() {
                    @Override
                    public void setLoading(boolean loading) {
                        super.setLoading(loading);
                        if (refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh();
                        } else if (refreshLayout.getState() == RefreshState.Loading) {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(CourseScheduleBean bean) {
                        CallerLogger.INSTANCE.logError(bean.getData().toString());
                        adapter.setList(bean.getData());
                    }
                });
    }

    /**
     * For every year 1997 through 2081 and each of the 12 months, puts five entries keyed by the
     * toString of one CalendarInfo and holding another built by createSchemeDay. That is 85 × 12 =
     * 1020 passes and 5100 puts before setSchemeDate hands the map to the calendar.
     */
    protected void initSchemeDates() {
        int year = mCalendar.getCurYear();
        int month = mCalendar.getCurMonth();

        Map<String, CalendarInfo> map = new HashMap<>();
        for (int y = 1997; y < 2082; y++) {
            for (int m = 1; m <= 12; m++) {
                map.put(createSchemeDay(y, m, 21, "1").toString(), createSchemeDay(y, m, 20, "2"));
                map.put(createSchemeDay(y, m, 19, "3").toString(), createSchemeDay(y, m, 18, "4"));
                map.put(createSchemeDay(y, m, 17, "5").toString(), createSchemeDay(y, m, 3, "6"));
                map.put(createSchemeDay(y, m, 4, "7").toString(), createSchemeDay(y, m, 4, "8"));
                map.put(createSchemeDay(y, m, 5, "9").toString(), createSchemeDay(y, m, 5, "9"));
            }
        }

        //设置日期集合（需要日期对应的自定义背景、标记文本）
        mCalendar.setSchemeDate(map);
    }


    /**
     * Every day built here gets the same #F6F6F6 scheme color, with the label as its scheme text;
     * other fields keep CalendarInfo's defaults.
     */
    private CalendarInfo createSchemeDay(int y, int m, int d, String label) {
        CalendarInfo calendarInfo = new CalendarInfo();
        calendarInfo.setYear(y);
        calendarInfo.setMonth(m);
        calendarInfo.setDay(d);
        calendarInfo.setSchemeColor(Color.parseColor("#F6F6F6"));
        calendarInfo.setScheme(label);
        return calendarInfo;
    }


    @Override
    public void onCalendarInterceptClick(CalendarInfo calendarInfo, boolean isClick) {
        showToastText(calendarInfo.toString() + "拦截不可点击");
    }

    /**
     * 日期拦截事件（可以根据自己的需求定制)
     *
     * @param calendarInfo
     * @return trur 拦截
     * false 不拦截
     */
    @Override
    public boolean onCalendarIntercept(CalendarInfo calendarInfo) {
        calendarInfo.toString();
        // Decides by day of month alone, in every month and year: days 1, 3, 6, 11, 12, 15, 20 and
        // 26 return true. Example: day 6 gives true, day 7 false.
        int day = calendarInfo.getDay();
        return (day == 1 || day == 3 || day == 6 || day == 11 || day == 12 || day == 15 || day == 20 || day == 26);
    }

    @Override
    public void onWeekChange(List<CalendarInfo> allSelectCalendars) {
        for (CalendarInfo calendarInfo : allSelectCalendars) {
            LogUtils.d("onWeekChange", calendarInfo.toString());
        }
    }

    @Override
    public void onCalendarLongClickOutOfRange(CalendarInfo calendarInfo) {
        showToastText(String.format("%s : LongClickOutOfRange", calendarInfo));
    }

    @Override
    public void onMonthChange(int year, int month) {
        LogUtils.d("onMonthChange", "  -- " + year + "  --  " + month);
        mCalendar.getSelectedCalendar();
    }

    @Override
    public void onCalendarSelect(CalendarInfo calendarInfo, boolean isClick) {
        LogUtils.d("onDateSelected", "  -- " + calendarInfo.getYear() + "  --  " + calendarInfo.getMonth() + "  -- " + calendarInfo.getDay() +
                "  --  " + isClick + "  --   " + calendarInfo.getScheme());
        LogUtils.d("onDateSelected", "  " + mCalendar.getSelectedCalendar().getScheme() + "  --  " + mCalendar
                .getSelectedCalendar().isCurrentDay());
        //设置干支
        LogUtils.d("干支年纪 ： ", " -- " + LunarUtils.getGanZhiYear(calendarInfo.getLunarCalendar().getYear()));

        String[] weekString = getResources().getStringArray(R.array.chinese_week_string_array);
        String week = "";
        for (int i = 0; i < weekString.length; i++) {
            if (i == calendarInfo.getWeek()) {
                week = weekString[i];
                break;
            }
        }
        titleBar.setMiddleMainText(calendarInfo.getYear() + "年" + calendarInfo.getMonth() + "月" + calendarInfo.getDay() + "日 " + week);

    }

    @Override
    public void onCalendarLongClick(CalendarInfo calendarInfo) {
        showToastText("长按不选择日期\n" + formatCalendarInfo(calendarInfo));
    }

    @Override
    public void onViewChange(boolean isMonthView) {
        LogUtils.d("onViewChange", "  ---  " + (isMonthView ? "月视图" : "周视图"));
    }

    @Override
    public void onCalendarOutOfRange(CalendarInfo calendarInfo) {
        showToastText(String.format("%s : OutOfRange", calendarInfo));
    }

    /**
     * Binds each CourseScheduleBean.DataBean to item_class_schedule_card; being an inner class, it
     * can call the activity's launchActivityDefault.
     */
    public class ClassScheduleCardAdapter extends BaseQuickAdapter<CourseScheduleBean.DataBean, BaseViewHolder> {

        public ClassScheduleCardAdapter() {
            super(R.layout.item_class_schedule_card, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder holder, CourseScheduleBean.DataBean bean) {
            holder.setText(R.id.tv_student, bean.getStudent_name());
            GlideImageLoader.with(getContext()).load(bean.getStudent_img()).placeholder(R.drawable.ic_xuesheng1)
                    .error(R.drawable.ic_xuesheng1)
                    .circleCrop().into(holder.<ImageView>getView(R.id.iv_head));
            // A null course length shows only "0", without the type. Otherwise length, "分钟" and
            // the type follow, with type 1 giving "固定课" and any other value "临时课". Example: length
            // 45 and type 2 give "45分钟临时课".
            holder.setText(R.id.tv_courseName, bean.getCourse_length() == null ? "0" :
                    bean.getCourse_length() + "分钟"
                            + (bean.getCourse_type() == 1 ? "固定课" : "临时课"));
            // Keeps the first 10 characters of start_time, so start_time must hold at least 10
            // characters or substring throws; the period time follows after two spaces.
            holder.setText(R.id.tv_times, bean.getStart_time().substring(0, 10) + "  "
                    + bean.getPeriod_time());
            holder.setText(R.id.tv_status, bean.getCourse_status());
            // Listeners are set on every bind, so a recycled row always acts on its current bean;
            // tv_bk passes it under "courseSchedule".
            holder.getView(R.id.tv_bk).setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putParcelable("courseSchedule", bean);
                launchActivityDefault(PrepareLessonsActivity.class, bundle, false);
            });
            TextView tv_enter = holder.getView(R.id.tv_enter);
            //当课程是已开始时显示进入上课界面的按钮
            tv_enter.setVisibility(ResourceUtils.INSTANCE.getString(R.string.already_begin).equals(bean.getCourse_status()) ? View.VISIBLE : View.GONE);
            // tv_bk is hidden only when the status equals the already_finish string, and tv_enter
            // shows only for already_begin; both need the status text to match those resources
            // exactly.
            holder.getView(R.id.tv_bk).setVisibility(
                    ResourceUtils.INSTANCE.getString(R.string.already_finish).equals(bean.getCourse_status()) ?
                            View.GONE : View.VISIBLE);
            // The classroom screen receives the bean under "CourseSchedule", capitalised, unlike
            // the key that tv_bk uses.
            tv_enter.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putParcelable("CourseSchedule", bean);
                launchActivityDefault(ClassroomActivity.class, bundle, false);
            });
        }
    }
}
