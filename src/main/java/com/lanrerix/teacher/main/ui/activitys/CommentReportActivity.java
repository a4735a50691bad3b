/*
 * Shows a teacher's report for one lesson. The lesson entry passed in under "comment" supplies the
 * student's photo, name and time text and the schedule id. Each pull-to-refresh posts that id to
 * the course-schedule summary endpoint. The reply is stored in reportData, and bindReportData
 * fills the counters, an eight-slot strip of recent levels, four rated skills, a checkable list of
 * pieces that drives the song name and image row, screenshots and a flower row. The shared
 * AudioPlayer singleton plays the teacher's audio comment; it is paused in onPause and released in
 * onDestroy.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.ornolfr.ratingview.RatingView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.lanrerix.common.BaseApp;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.common.core.stack.AudioPlayer;
import com.lanrerix.common.stack.DimenUtils;
import com.lanrerix.common.v1.base.BaseActivity;
import com.lanrerix.common.v1.base.component.HeadBarHelper;
import com.lanrerix.common.v1.imageloader.glide.GlideImageLoader;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.model.entity.CommentListBean;
import com.lanrerix.teacher.main.model.entity.CommentReportBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The header fields come from the commentData extra and the body from reportData. Both must be set
 * before bindReportData runs: the first in initView, the second by a successful request.
 */
public class CommentReportActivity extends BaseActivity {

    @BindView(R.id.middleMainView)
    TextView tv_title;
    @BindView(R.id.iv_shareScore)
    ImageView iv_shareScore;
    @BindView(R.id.tv_studentName)
    TextView tv_studentName;
    @BindView(R.id.tv_times)
    TextView tv_times;
    @BindView(R.id.tv_practiceNum)
    TextView tv_practiceNum;
    @BindView(R.id.tv_weekPracticeNum)
    TextView tv_weekPracticeNum;
    @BindView(R.id.tv_practiceDuration)
    TextView tv_practiceDuration;
    @BindView(R.id.tv_songName)
    TextView tv_songName;
    @BindView(R.id.rv_scoreList)
    RecyclerView rv_scoreList;
    @BindView(R.id.tv_noteAccuracy)
    TextView tv_noteAccuracy;
    @BindView(R.id.tv_rhythmAccuracy)
    TextView tv_rhythmAccuracy;
    @BindView(R.id.tv_coheren)
    TextView tv_coheren;
    @BindView(R.id.tv_handShape)
    TextView tv_handShape;
    @BindView(R.id.tv_voiceComment)
    TextView tv_voiceComment;
    @BindView(R.id.rv_songImages)
    RecyclerView rv_songImages;
    @BindView(R.id.rv_classPerformance)
    RecyclerView rv_classPerformance;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.srl_load)
    RefreshLayout refreshLayout;
    @BindView(R.id.tv_harvestFlowersHint)
    TextView tv_harvestFlowersHint;
    @BindView(R.id.rv_harvestFlowers)
    RecyclerView rv_harvestFlowers;
    @BindView(R.id.rv_courseScreensho)
    RecyclerView rv_courseScreensho;
    @BindView(R.id.rl_voiceComment)
    RelativeLayout rl_voiceComment;
    @BindView(R.id.rb_noteAccuracy)
    RatingView rb_noteAccuracy;
    @BindView(R.id.rb_rhythmAccuracy)
    RatingView rb_rhythmAccuracy;
    @BindView(R.id.rb_coheren)
    RatingView rb_coheren;
    @BindView(R.id.rb_handShape)
    RatingView rb_handShape;

    /**
     * Two font runs; %d takes the flower count, so String.format with 3 yields the label followed
     * by "3朵" in the highlight color. It is filled with 0 in initView and with the real count in
     * bindReportData.
     */
    private static final String flowerCountHtmlFormat = "<font size='16' color='#353535'>收到鲜花&nbsp;</font><font size='16' color='#FFBC01'>%d朵</font>";
    /**
     * These sizes are resolved once, when the class loads, so BaseApp.mAppContext must already
     * be set by then.
     */
    private static final Integer sizePx22 = DimenUtils.toPx(BaseApp.mAppContext.getResources().getDimension(R.dimen.qb_px_22));
    private static final Integer sizePx42 = DimenUtils.toPx(BaseApp.mAppContext.getResources().getDimension(R.dimen.qb_px_42));
    private static final Integer sizePx65 = DimenUtils.toPx(BaseApp.mAppContext.getResources().getDimension(R.dimen.qb_px_65));
    private static final Integer sizePx72 = DimenUtils.toPx(BaseApp.mAppContext.getResources().getDimension(R.dimen.qb_px_72));
    private static final Integer sizePx82 = DimenUtils.toPx(BaseApp.mAppContext.getResources().getDimension(R.dimen.qb_px_82));

    /**
     * The two SongImageAdapter instances share one class but hold different lists: the selected
     * piece's images, and the lesson screenshots.
     */
    private ScoreAdapter scoreListAdapter;
    private SongImageAdapter songImagesAdapter;
    private ClassPerformanceAdapter classPerformanceAdapter;
    private HarvestFlowersAdapter harvestFlowersAdapter;
    private SongImageAdapter courseScreenshotAdapter;
    /**
     * Null until the first successful response; the voice-comment click checks it before use.
     */
    private CommentReportBean.DataBean reportData;
    private CommentListBean.DataBean commentData;
    /**
     * Copied from commentData in initView. It is the only value sent in the summary request.
     */
    private Long courseScheduleId;

    @Override
    public void onHeadClick(HeadBarHelper.HeadArea area, View view) {
        super.onHeadClick(area, view);
        if (area == HeadBarHelper.HeadArea.RIGHT) {
            showToastText("功能暂未开放，敬请期待！");
        }
    }

    @Override
    protected int getExtraLayoutRes() {
        // Supplies the right-hand image view in the title bar that initView fills with the share
        // icon.
        return R.layout.head_right_imageview;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.acitivty_comments_report;
    }

    @Override
    protected ImmersionBar configureImmersionBar(ImmersionBar immersionBar) {
        return super.configureImmersionBar(immersionBar).statusBarColor(R.color.themcolor);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setMiddleMainText(getString(R.string.comments_report_title));
        titleBar.getRootLayout().setBackgroundColor(resolveColor(R.color.themcolor));
        titleBar.getToolbar().setBackgroundColor(resolveColor(R.color.themcolor));
        titleBar.setLeftImageResource(R.drawable.head_back_white_icon);
        titleBar.setRightLayoutVisible(true);
        titleBar.setRightImageResource(R.drawable.ic_share);
        tv_title.setTextColor(resolveColor(R.color.white));
        // The starting intent must carry a parcelable under "comment". The next line dereferences
        // it, so a missing extra fails here.
        commentData = extrasBundle.getParcelable("comment");
        courseScheduleId = commentData.getId();
        // Every list on this screen scrolls horizontally and starts with an empty ArrayList, so it
        // is safe to bind before any data arrives.
        classPerformanceAdapter = new ClassPerformanceAdapter();
        classPerformanceAdapter.setAnimationEnable(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_classPerformance.setLayoutManager(manager);
        rv_classPerformance.setAdapter(classPerformanceAdapter);
        scoreListAdapter = new ScoreAdapter();
        scoreListAdapter.setAnimationEnable(true);
        rv_scoreList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_scoreList.setAdapter(scoreListAdapter);
        songImagesAdapter = new SongImageAdapter();
        songImagesAdapter.setAnimationEnable(true);
        LinearLayoutManager songImagesManager = new LinearLayoutManager(this);
        songImagesManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_songImages.setLayoutManager(songImagesManager);
        rv_songImages.setAdapter(songImagesAdapter);
        courseScreenshotAdapter = new SongImageAdapter();
        courseScreenshotAdapter.setAnimationEnable(true);
        LinearLayoutManager screenshotManager = new LinearLayoutManager(this);
        screenshotManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_courseScreensho.setLayoutManager(screenshotManager);
        rv_courseScreensho.setAdapter(courseScreenshotAdapter);

        // Shows a count of zero until a response with an evaluation replaces it.
        tv_harvestFlowersHint.setText(Html.fromHtml(String.format(flowerCountHtmlFormat, 0)));
        harvestFlowersAdapter = new HarvestFlowersAdapter();
        harvestFlowersAdapter.setAnimationEnable(true);
        LinearLayoutManager flowersManager = new LinearLayoutManager(this);
        flowersManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_harvestFlowers.setLayoutManager(flowersManager);
        rv_harvestFlowers.setAdapter(harvestFlowersAdapter);

        // The report is a single response with no pages, so only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Every pull sends a fresh request. The spinner is closed in the observer's setLoading.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            requestReport();
        });
        iv_shareScore.setOnClickListener(v -> showToastText("功能暂未开放，敬请期待！"));
        // Tapping a piece image opens CatalogDetailsActivity read-only. It passes the whole URL
        // list, the tapped position and the current song name as title, and skips empty lists.
        songImagesAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<String> imageUrls = (List<String>) adapter.getData();
            if (imageUrls != null && imageUrls.size() != 0) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("data", (ArrayList<String>) imageUrls);
                bundle.putString("title", tv_songName.getText().toString().trim());
                bundle.putInt("position", position);
                bundle.putBoolean("editable", false);
                launchActivityDefault(CatalogDetailsActivity.class, bundle, false);
            }
        });

        // Same viewer as the song images, but titled with the song name and passing the adapter's
        // data without a size check.
        courseScreenshotAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<String> data = (List<String>) adapter.getData();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("data", (ArrayList<String>) data);
            bundle.putString("title", tv_songName.getText().toString().trim());
            bundle.putInt("position", position);
            bundle.putBoolean("editable", false);
            launchActivityDefault(CatalogDetailsActivity.class, bundle, false);
        });

        // One tap toggles playback. Because the player is a shared singleton, isPlaying reflects
        // whatever it is currently playing, so any playing audio is paused instead of starting
        // this URL. With no report, no evaluation or an empty URL, nothing happens.
        rl_voiceComment.setOnClickListener(v -> {
            if (reportData != null && reportData.getTeacherEvaluation() != null) {
                String url = reportData.getTeacherEvaluation().getEvaluationAudioUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().pause();
                } else {
                    AudioPlayer.getInstance().play(url);
                }
            }
        });
        // Listeners go on the singleton's underlying ijkplayer instance. The error listener
        // returns true, reporting each playback error to the player as handled.
        tv.danmaku.ijk.media.player.IMediaPlayer player = AudioPlayer.getInstance().getPlayer();
        player.setOnCompletionListener(mediaPlayer -> {

        });
        player.setOnErrorListener((mediaPlayer, what, extra) -> true);
    }

    @Override
    protected void onDestroy() {
        // Released before super, so the singleton's player is freed while the activity still
        // exists.
        AudioPlayer.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the voice comment when the screen leaves the foreground. Playback resumes only on
        // another tap.
        AudioPlayer.getInstance().pause();
    }

    private void requestReport() {
        // The body is a JSON object with the single key courseScheduleId, for example
        // {"courseScheduleId": 42}. bindToLifecycle ties the subscription to this activity's
        // lifecycle.
        Map<String, Object> data = new HashMap<>();
        data.put("courseScheduleId", courseScheduleId);
        ServiceFactory.getCourseScheduleApi().getCourseScheduleSummary(JsonBodyFactory.toRequestBody(data)).compose(bindToLifecycle()).
                compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<CommentReportBean>() {
            @Override
            public void setLoading(boolean isLoading) {
                super.setLoading(isLoading);
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(CommentReportBean reportBean) {
                // Replaces any earlier report, then rebinds every section from it.
                reportData = reportBean.getData();
                bindReportData();
            }
        });
    }

    private void bindReportData() {
        // The photo, name and time always come from the passed-in lesson entry, not from the
        // response. The same student icon serves as placeholder and error image, cropped to a
        // circle.
        GlideImageLoader.with(this).load(commentData.getUserPhotoUrl()).
                placeholder(R.drawable.ic_xuesheng1).error(R.drawable.ic_xuesheng1).circleCrop().into(iv_head);
        tv_studentName.setText(TextUtils.isEmpty(commentData.getStudentName()) ?
                "匿名" : commentData.getStudentName());
        // Missing parts become empty strings joined by a space. A date text "D" with no duration
        // gives "D ".
        tv_times.setText((TextUtils.isEmpty(commentData.getCourseDateDesc())? "" :
                commentData.getCourseDateDesc()) + " " + (TextUtils.isEmpty(commentData.getCourseDurationDesc())?
                "" : commentData.getCourseDurationDesc()));
        // A null count is shown as 0; appending "" turns the number into text.
        tv_practiceNum.setText((reportData.getOpermCountByCurrentYear() == null? 0 :
                reportData.getOpermCountByCurrentYear()) + "");
        tv_weekPracticeNum.setText((reportData.getCourseScheduleCountByCurrentWeek() == null? 0 :
                reportData.getCourseScheduleCountByCurrentWeek()) + "");
        tv_practiceDuration.setText(
                (reportData.getCourseScheduleMinuteCountByTotal() == null? 0 :
                        reportData.getCourseScheduleMinuteCountByTotal())+ "");

        //bind class performance
        List<Map<String, Object>> data = new ArrayList<>();
        // Always eight slots. With recentEvaluations [3,5,2], size is 3: slots 0 to 2 get levels
        // 3, 5 and 2, slot 2 is marked current, and slots 3 to 7 get level -1 and show no icon.
        // With a null or empty list no slot is current, since i never equals -1; with more than
        // eight entries only the first eight appear and none is current.
        for (int i = 0; i < 8; i++) {
            List<Integer> evaluations = reportData.getRecentEvaluations();
            int size = evaluations == null ? 0 : evaluations.size();
            int level = i >= size ? -1 : evaluations.get(i);
            data.add(buildFlagItem(level, i == size - 1));
        }
        classPerformanceAdapter.setList(data);

        CommentReportBean.DataBean.TeacherEvaluationBean evaluation = reportData.
                getTeacherEvaluation();
        // A lesson the teacher has not evaluated yet has nothing more to show.
        if (evaluation == null) {
            // Returning here leaves the ratings, piece list, screenshots and flower row as they
            // were before this bind.
            return;
        }
        // Each skill sets both the star rating and, through getLevelText, the matching label from
        // the same level.
        rb_noteAccuracy.setRating(evaluation.getEvaluationMusicalNoteLevel());
        tv_noteAccuracy.setText(getLevelText(evaluation.getEvaluationMusicalNoteLevel()));
        rb_rhythmAccuracy.setRating(evaluation.getEvaluationMusicalRhythmLevel());
        tv_rhythmAccuracy.setText(getLevelText(evaluation.getEvaluationMusicalRhythmLevel()));
        rb_coheren.setRating(evaluation.getEvaluationMusicalContinuityLevel());
        tv_coheren.setText(getLevelText(evaluation.getEvaluationMusicalContinuityLevel()));
        rb_handShape.setRating(evaluation.getEvaluationHandTypeLevel());
        tv_handShape.setText(getLevelText(evaluation.getEvaluationHandTypeLevel()));
        List<CommentReportBean.UserPerms> userPerms = evaluation.getUserPerms();
        // The first entry is marked checked in the model before setList, so its checkbox binds as
        // checked, and its song name and images are shown.
        if (userPerms != null && userPerms.size() > 0) {
            CommentReportBean.UserPerms perms = userPerms.get(0);
            if (perms != null) {
                perms.setChecked(true);
                tv_songName.setText(perms.getOpermName());
                songImagesAdapter.setList(perms.getPermImageUrls() == null ? new ArrayList<>() : perms.getPermImageUrls());
            }
        }
        // A non-null list, even an empty one, shows the piece rows; only null hides all three.
        if (userPerms != null ) {
            scoreListAdapter.setList(userPerms);
            rv_scoreList.setVisibility(View.VISIBLE);
            tv_songName.setVisibility(View.VISIBLE);
            rv_songImages.setVisibility(View.VISIBLE);
        } else {
            rv_scoreList.setVisibility(View.GONE);
            tv_songName.setVisibility(View.GONE);
            rv_songImages.setVisibility(View.GONE);
        }
        // A null or empty list clears the adapter and shows the shared empty layout instead.
        List<String> screenshotUrls = evaluation.getScreenshotUrls();
        if (screenshotUrls == null || screenshotUrls.size() == 0) {
            courseScreenshotAdapter.setList(null);
            courseScreenshotAdapter.setEmptyView(R.layout.include_layout_item_empty);
        } else {
            courseScreenshotAdapter.setList(screenshotUrls);
        }
        // A null count is treated as 0. For example, 3 gives the label "收到鲜花 3朵" and three icon
        // items below.
        int flowerCount = evaluation.getPraiseFlowerCount() == null?
                0 : evaluation.getPraiseFlowerCount();
        tv_harvestFlowersHint.setText(Html.fromHtml(String.format(flowerCountHtmlFormat, flowerCount)));

        // One identical drawable id per flower. HarvestFlowersAdapter draws one icon for each
        // entry.
        List<Integer> images = new ArrayList<>();
        for (int i = 0 ; i < flowerCount; i ++) {
            images.add(R.drawable.ic_harvest_flowers);
        }
        // With no flowers the row shows the empty layout rather than an empty strip.
        if (flowerCount == 0) {
            harvestFlowersAdapter.setList(null);
            harvestFlowersAdapter.setEmptyView(R.layout.include_layout_item_empty);
        } else {
            harvestFlowersAdapter.setList(images);
        }

        if (reportData != null && reportData.getTeacherEvaluation() != null) {
            // The duration text is fixed at zero seconds; it does not depend on the audio URL.
            tv_voiceComment.setText("0" + "秒");
        }
    }

    /**
     * Converts a level into the item map that ClassPerformanceAdapter reads through the keys
     * "isCur", "ic_flag" and "offset". Level 5 gives the green circle with an 82px offset, and 1
     * gives grey with 22px. Any other value, including -1 for an empty slot, keeps -1 for both,
     * which the adapter reads as "hide the icon" and "leave the margin".
     */
    private Map<String, Object> buildFlagItem(int level, boolean isCur) {
        int drawableId = -1;
        int sizePx = -1;
        switch (level) {
            case 5:
                drawableId = R.drawable.shape_circular_green_2abc6f_10;
                // The sizePx constants are Integer and are unboxed here.
                sizePx = sizePx82;
                break;
            case 4:
                drawableId = R.drawable.shape_circular_blue_ff0899ff_10;
                sizePx = sizePx72;
                break;
            case 3:
                drawableId = R.drawable.shape_circular_yellow_fdbb01_10;
                sizePx = sizePx65;
                break;
            case 2:
                drawableId = R.drawable.shape_circular_orange_fd5e01_10;
                sizePx = sizePx42;
                break;
            case 1:
                drawableId = R.drawable.shape_circular_greydb_10;
                sizePx = sizePx22;
                break;

        }
        Map<String, Object> item = new HashMap<>();
        item.put("isCur", isCur);
        item.put("ic_flag", drawableId);
        item.put("offset", sizePx);
        return item;
    }

    /**
     * Levels 1 to 5 map to labels from "还要努力" to "非常棒". Any other value, such as 0, keeps the
     * default "未评价".
     */
    private String getLevelText(int level) {
        String value = "未评价";
        switch (level) {
            case 5:
                value = "非常棒";
                break;
            case 4:
                value = "很棒";
                break;
            case 3:
                value = "不错哦";
                break;
            case 2:
                value = "继续加油";
                break;
            case 1:
                value = "还要努力";
                break;
        }
        return value;
    }

    /**
     * Each item is a drawable resource id rather than a URL.
     */
    private class HarvestFlowersAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public HarvestFlowersAdapter() {
            super(R.layout.item_harvest_flowers_image, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder holder, Integer imageId) {
            holder.setImageResource(R.id.iv_harvest_flowers, imageId);
        }
    }

    /**
     * Used for both the piece images and the screenshots. Each item is an image URL, loaded with
     * appContext rather than the activity.
     */
    private class SongImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SongImageAdapter() {
            super(R.layout.item_song_image, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            GlideImageLoader.with(appContext).load(item).into((ImageView)helper.getView(R.id.iv_songImage));
        }
    }

    private class ClassPerformanceAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

        public ClassPerformanceAdapter() {
            super(R.layout.item_class_rerformance, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, Object> item) {
            // isCur is stored as a Boolean, so its text form is compared. Only the current slot
            // shows the tv_cur marker; the others keep their space as INVISIBLE.
            if (item.get("isCur").toString().equals("false"))
                helper.getView(R.id.tv_cur).setVisibility(View.INVISIBLE);
            else
                helper.getView(R.id.tv_cur).setVisibility(View.VISIBLE);
            Integer iconId = (Integer) item.get("ic_flag");
            Integer offset = (Integer) item.get("offset");
            // -1 from buildFlagItem means an empty slot. No image is set and the flag view is
            // hidden.
            if(iconId != -1) {
                helper.setImageResource(R.id.iv_flag, iconId);
            }
            helper.setVisible(R.id.iv_flag, iconId != -1);
            // The bottom margin lifts the flag by its level's offset, so a level-5 flag sits 82px
            // up and a level-1 flag 22px up.
            if (offset != -1) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((ImageView)helper.getView(R.id.iv_flag)).getLayoutParams();
                lp.setMargins(0, 0, 0, offset);
            }
        }
    }

    /**
     * The list of pieces acts as a single-choice group. Checking one row unchecks the others in
     * the model and shows that piece's name and images.
     */
    private class ScoreAdapter extends BaseQuickAdapter<CommentReportBean.UserPerms, BaseViewHolder> {

        public ScoreAdapter() {
            super(R.layout.item_report_score, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder holder, CommentReportBean.UserPerms item) {
            // The row text is the piece name and the check state comes from the model.
            CheckBox ckScore = holder.getView(R.id.ck_score);
            ckScore.setText(item.getOpermName());
            // The model's state is bound before this item's listener is attached, so binding
            // neither runs a listener nor changes the model.
            ckScore.setOnCheckedChangeListener(null);
            ckScore.setChecked(item.getChecked());
            ckScore.setOnCheckedChangeListener((buttonView, isChecked)-> {
                // 先判断rv 是否在计算布局
                if (rv_scoreList.isComputingLayout()) {
                    // Calling notifyDataSetChanged while RecyclerView is computing layout throws
                    // IllegalStateException, so the same work is posted to run after the current
                    // pass.
                    rv_scoreList.post(() -> {
                        // 当前ck选中状态写回
                        item.setChecked(isChecked);
                        // Every other item is unchecked, so at most one piece is checked after
                        // each change.
                        for (CommentReportBean.UserPerms iitem : (List<CommentReportBean.UserPerms>) getData()) {
                            if (item != iitem) {
                                iitem.setChecked(false);
                            }
                        }
                        // 刷新相关View
                        if (isChecked) {
                            tv_songName.setText(item.getOpermName());
                            songImagesAdapter.setList(item.getPermImageUrls() == null? new ArrayList<>() : item.getPermImageUrls());
                        }
                        // Rebinds every row from the model. Because convert detaches the listener
                        // before setChecked, rebinding does not re-enter this listener.
                        notifyDataSetChanged();
                    });
                } else {
                    // Same steps as the posted branch, run at once because no layout pass is in
                    // progress.
                    item.setChecked(isChecked);
                    for (CommentReportBean.UserPerms iitem : (List<CommentReportBean.UserPerms>) getData()) {
                        if (item != iitem) {
                            iitem.setChecked(false);
                        }
                    }
                    // 刷新相关View
                    if (isChecked) {
                        tv_songName.setText(item.getOpermName());
                        // A null image list is replaced with an empty one, so the image row is
                        // cleared rather than left with the previous piece's images.
                        songImagesAdapter.setList(item.getPermImageUrls() == null? new ArrayList<>() : item.getPermImageUrls());
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
