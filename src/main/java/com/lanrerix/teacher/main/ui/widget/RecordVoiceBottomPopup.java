/*
 * Records a voice clip in a bottom sheet while the user holds one button, then lets them save or
 * discard it. Pressing checks the microphone permission, builds a fresh file path in the voice
 * directory for fileId, and starts the shared AudioRecordManager; releasing stops it, or cancels
 * it if it was held for less than about one second. Two timers started in onCreate() tick on
 * background threads and post numbered messages to a main-thread handler. That handler redraws the
 * elapsed time and the mirrored volume bars, and forces a stop at five minutes. Saving passes the
 * path and duration to RecordCallback; any other dismissal deletes the file.
 */
package com.lanrerix.teacher.main.ui.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.BottomPopupView;
import com.lanrerix.common.stack.AppManager;
import com.lanrerix.common.utils.stack.AudioRecordManager;
import com.lanrerix.common.utils.stack.FileUtils;
import com.lanrerix.common.util.ToastUtils;
import com.lanrerix.teacher.main.R;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Bottom popup with one press-and-hold button: holding it records to a new file, releasing stops,
 * and the user then saves or cancels. Only a saved recording is handed to RecordCallback;
 * otherwise onDismiss() deletes the file.
 */
public class RecordVoiceBottomPopup extends BottomPopupView {
    /**
     * Receives the finished recording from the save button's click listener, before the popup
     * dismisses itself.
     */
    public interface RecordCallback {
        /**
         * 录音保存
         * @param fileUrl 录音文件路径
         * @param recordTimeSecond 录音时长(秒)
         * @param recordTime 录音时长(mm:ss)
         */
        void onRecordSaved(String fileUrl, int recordTimeSecond, String recordTime);
    }
    /**
     * Checked by the duration task; when durationSeconds reaches 300, the handler's message 3
     * stops the recording.
     */
    private static final int MAX_DURATION_SECONDS = 5 * 60; // 录音时长最多为5分钟(second)
    /**
     * 录音准备阶段
     */
    public static final int STATE_PROMPT = 0;
    /**
     * 录音中
     */
    public static final int STATE_RECORDING = 1;
    /**
     * 录音完成
     */
    public static final int STATE_RECORDED = 2;
    private TextView timeText;//录音时间/标题
    private ImageView leftVolumeView;//左声音大小
    private ImageView rightVolumeView;//右声音大小
    private ImageButton voiceButton;//录音按键
    private TextView speakHintText;//长按录音/松开保存录音
    private TextView cancelText;//取消
    private TextView saveText;//完成
    /**
     * Volatile because both TimerTasks read it on their timer threads while the touch listener and
     * handler write it on the main thread; it decides whether a tick counts.
     */
    private volatile boolean recording = false;//是否正在录音
    /**
     * Set only by the save button; onDismiss() keeps the file when this is true and deletes it
     * otherwise.
     */
    private boolean saved = false;//是否点击保存
    /**
     * Incremented once per second by the duration task, and reset on each press and by
     * deleteRecordFile(); read on the main thread to format mm:ss.
     */
    private volatile int durationSeconds = 0;//持续时间
    private final static int MSG_UPDATE_LEVEL = 1;
    private final static int MIN_CLICK_INTERVAL_MS = 500;
    private Timer durationTimer = new Timer();
    private TimerTask durationTask = new TimerTask() {
        @Override
        public void run() {
            // Ticks start from onCreate(), not from the press, so they only count while recording is set.
            if (!recording) {
                return;
            }
            // The timer runs freely from onCreate(), so the first tick after a press can land
            // anywhere within the first second, and the count can differ from the real held time
            // by up to a second.
            ++durationSeconds;
            // Message 2 redraws the mm:ss text on the main thread.
            handler.sendEmptyMessage(2);
            if (durationSeconds >= MAX_DURATION_SECONDS) {
                // Message 3 ends the recording once the five-minute cap is reached.
                handler.sendEmptyMessage(3);
            }
        }
    };

    private Timer levelTimer = new Timer();
    private TimerTask levelTask = new TimerTask() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            // Counts held time in tenths: ten 100 ms ticks bring it to 1.0, the threshold that
            // both the release check and the time display test.
            levelValue += 0.1f;

            // Only a signal is sent; the handler then polls the recorder for the current volume
            // itself.
            handler.sendEmptyMessage(MSG_UPDATE_LEVEL);

        }
    };
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages queued by the timers can arrive after the host activity is gone, and this
            // skips touching its views in that case.
            if (!AppManager.isActivityAlive(getContext())) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_LEVEL://声音大小变化
                    int level = AudioRecordManager.getInstance().getVolume();
                    updateVolumeBars(level);

                    break;
                case 2:
                    // Keeps the title unchanged until about one second has been held, matching the
                    // minimum length that release enforces.
                    if (levelValue < 1.0f) {
                        return;
                    }
                    Integer minute = durationSeconds/60;//换算分钟
                    Integer second = durationSeconds%60;//换算秒
                    // Zero-pads both parts: 125 seconds gives minute 2 and second 5, shown as
                    // 02:05; the five-minute cap keeps the minute part to two digits.
                    timeText.setText((minute<10 ? "0"+minute : minute+"" ) +":"+ (second<10? "0"+second : second+""));
                    break;
                case 3:
                    ToastUtils.showToast("录音时长最多为5分钟");
                    // Clearing recording stops both tasks from counting, and when the finger is
                    // later released, ACTION_UP finds recording false and issues no second stop.
                    recording = false;
                    showState(STATE_RECORDED);
                    AudioRecordManager.getInstance().stopRecord();
                    break;
            }
        }
    };
    private long lastClickTime = 0;
    private LayerDrawable leftVolumeDrawable;
    private LayerDrawable rightVolumeDrawable;
    /**
     * Reset to 0 on each press; it is written on the level task's thread and read on the main
     * thread, hence volatile.
     */
    private volatile float levelValue;//按下后已过的秒数，每100ms累加0.1
    /**
     * Absolute path of the current recording: set on each press, handed to the callback on save,
     * and deleted through getFile() when the recording is not saved.
     */
    private String filePath;
    /**
     * Passed to FileUtils.getVoiceDir() to choose the directory, so set it with setFileId() before
     * the first press.
     */
    private String fileId;
    private static final int COLOR_BAR_DARK = Color.parseColor("#ff353535");
    private static final int COLOR_BAR_LIGHT = Color.parseColor("#ffdbdbdb");
    private final RecordCallback callback;
    public RecordVoiceBottomPopup(@NonNull Context context, RecordCallback callback) {
        super(context);
        // Both drawables must be LayerDrawables with at least ten GradientDrawable layers, because
        // updateVolumeBars() recolors layers 0 to 9 in place.
        this.leftVolumeDrawable = (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.record_voice_volume_left);
        this.rightVolumeDrawable = (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.record_voice_volume_right);
        this.callback = callback;

    }

    /**
     * Only asks for the permission; a grant starts nothing, so the user has to press again to
     * record.
     */
    private void requestRecordPermission() {
        AndPermission.with(getContext()).runtime().permission(Manifest.permission.RECORD_AUDIO).onGranted(data -> {
        }).onDenied(data -> ToastUtils.showToast("请打开录音权限")).start();
    }

    private String createFileName() {
        Long tsLong = System.currentTimeMillis() ;
        // A random UUID plus the current millisecond time keeps the names of separate presses
        // distinct in the same directory.
        return UUID.randomUUID().toString()+tsLong+".mp3";
    }

    /**
     * The RECORDED branch also disables the record button and no branch turns it back on, so the
     * touch listener takes no further press once a recording finishes.
     */
    private void showState(int state) {
        switch (state) {
            case STATE_PROMPT:
                timeText.setText("请说话");
                leftVolumeView.setVisibility(View.GONE);
                rightVolumeView.setVisibility(View.GONE);
                voiceButton.setImageResource(R.drawable.ic_voice_normal);
                speakHintText.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.GONE);
                saveText.setVisibility(View.GONE);
                speakHintText.setText("长按录音");
                break;
            case STATE_RECORDING:
                timeText.setText("00.00");
                leftVolumeView.setVisibility(View.VISIBLE);
                rightVolumeView.setVisibility(View.VISIBLE);
                voiceButton.setImageResource(R.drawable.ic_voice_seleced);
                speakHintText.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.GONE);
                saveText.setVisibility(View.GONE);
                speakHintText.setText("松开保存录音");
                break;
            case STATE_RECORDED:

                // timeText is left untouched here, so the final mm:ss length stays visible.
                leftVolumeView.setVisibility(View.GONE);
                rightVolumeView.setVisibility(View.GONE);
                voiceButton.setImageResource(R.drawable.ic_voice_normal);
                voiceButton.setClickable(false);
                voiceButton.setEnabled(false);
                speakHintText.setVisibility(View.GONE);
                cancelText.setVisibility(View.VISIBLE);
                saveText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the volume to between 1 and 10 dark bars and mirrors them: the right image darkens from
     * layer 0 upward and the left from layer 9 downward. For volume 75 the level is 2, so right
     * layers 0 and 1 and left layers 8 and 9 turn dark and the rest stay light.
     */
    private void updateVolumeBars(int volume) {

        int level;
        if (volume <= 50) {
            level = 1;
        } else if (volume > 50 && volume <= 100) {
            level = 2;
        } else if (volume > 10 && volume <= 200) {
            level = 3;
        } else if (volume > 200 && volume <= 300) {
            level = 4;
        } else if (volume > 300 && volume <= 400) {
            level = 5;
        } else if (volume > 400 && volume <= 600) {
            level = 6;
        } else if (volume > 600 && volume <= 800) {
            level = 7;
        } else if (volume > 800 && volume <= 1100) {
            level = 8;
        } else if (volume > 1100 && volume <= 1800) {
            level = 9;
        } else {
            level = 10;
        }

        // Every layer is recolored on each call, so bars darkened by an earlier, louder reading
        // return to the light color.
        for (int i = 0; i < 10; i++) {
            int colorLeft = COLOR_BAR_LIGHT; // 未响应Bar的颜色
            if (9 - i < level) {
                colorLeft = COLOR_BAR_DARK;
            }
            GradientDrawable gd = (GradientDrawable) leftVolumeDrawable.getDrawable(i);
            gd.setColor(colorLeft);
            leftVolumeDrawable.setDrawableByLayerId(leftVolumeDrawable.getId(i), gd);
            leftVolumeView.setImageDrawable(leftVolumeDrawable);

            int colorRight = COLOR_BAR_LIGHT; // 未响应Bar的颜色
            if (i < level) {
                colorRight = COLOR_BAR_DARK;
            }
            gd = (GradientDrawable) rightVolumeDrawable.getDrawable(i);
            gd.setColor(colorRight);
            rightVolumeDrawable.setDrawableByLayerId(rightVolumeDrawable.getId(i), gd);
            rightVolumeView.setImageDrawable(rightVolumeDrawable);

        }
    }
    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Any dismissal other than through save, including the cancel button, removes the
        // recording.
        if (!saved) {
            int rs = deleteRecordFile();
            if (rs == 1) {//删除文件
                ToastUtils.showToast("未点击保存，文件已删除");
            }
        }
        // Cancelling stops both timer threads, and a cancelled Timer cannot be rescheduled, so
        // duration and level counting never resume on this instance.
        durationTask.cancel();
        durationTimer.cancel();

        levelTask.cancel();
        levelTimer.cancel();

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_record_voice;
    }

    /**
     * 删除文件
     * @return -1文件不存在
     *          0删除失败
     *          1删除成功
     */
    public int deleteRecordFile() {
        // Stays -1 when the file is missing or getFile() returned null.
        int rs = -1;
        File file = getFile();
        try {
            if (file != null && file.exists()) {
                rs = file.delete() ? 1 : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also resets the path and the duration, so getFilePath() and getDuration() no longer
        // describe the removed recording.
        filePath = "";
        durationSeconds = 0;
        return rs;
    }

    public boolean isClickTooFast() {
        long currentTime = System.currentTimeMillis();
        // Only an accepted press updates lastClickTime: after an accepted press at 1000 ms, a
        // press at 1300 ms is rejected and one at 1550 ms is accepted.
        if (currentTime - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public int getDuration() {
        return durationSeconds;
    }
    public File getFile() {
        try {
            // Before any press filePath is null, so the File constructor throws
            // NullPointerException and this returns null.
            return new File(filePath);
        } catch (Exception exception) {
            return null;
        }
    }
    public String getFilePath() {
        return filePath;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        //获取控件
        timeText = findViewById(R.id.tv_titleOrTimes);
        leftVolumeView = findViewById(R.id.iv_left);
        rightVolumeView = findViewById(R.id.iv_right);
        voiceButton = findViewById(R.id.iv_voice);
        speakHintText = findViewById(R.id.tv_speak);
        cancelText = findViewById(R.id.tv_cancel);
        saveText = findViewById(R.id.tv_save);

        // A Timer or TimerTask cannot be scheduled twice, so onCreate() must run only once per instance.
        durationTimer.schedule(durationTask, 0, 1000);
        // Level ticks every 100 ms and duration every second; both start at once and do nothing
        // until recording is set.
        levelTimer.schedule(levelTask, 0, 100);

        voiceButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (isClickTooFast()) {
                        ToastUtils.showToast("请不要频繁点击哦");
                        return true;
                    }
                    //检查当前权限，如果没打开去申请
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestRecordPermission();
                        // Rewriting the action to a cancel and returning true consumes the press
                        // without starting a recording.
                        event.setAction(MotionEvent.ACTION_CANCEL);//将事件转为取消
                        return true;
                    }
                    // Resetting the counters before setting recording makes both tasks count this
                    // press from zero.
                    levelValue = 0;
                    durationSeconds = 0;
                    recording = true;
                    showState(STATE_RECORDING);
                    File file = new File(FileUtils.getVoiceDir(fileId));//获取路径
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    filePath = new File(file, createFileName()).getAbsolutePath();
                    AudioRecordManager.getInstance().setOutputPath(filePath);
                    AudioRecordManager.getInstance().startRecord();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // A release before the level task reaches 1.0, about one second, discards the
                    // take: releasing at 600 ms leaves levelValue near 0.6, so the recording is
                    // cancelled and the prompt returns.
                    if (levelValue < 1) {
                        recording = false;
                        ToastUtils.showToast("时间太短，录音失败");
                        showState(STATE_PROMPT);
                        AudioRecordManager.getInstance().cancelRecord();
                        break;
                    }
                    // recording is already false when the five-minute limit stopped the take, so
                    // stopRecord() is not called twice.
                    if (recording) {

                        showState(STATE_RECORDED);

                        recording = false;
                        AudioRecordManager.getInstance().stopRecord();
                    }
                    break;
                }
            }
            // Returning false lets the button's own touch handling see the event as well.
            return false;
        });
        //取消
        cancelText.setOnClickListener(v -> {
            dismiss();
        });

        //保存录音
        saveText.setOnClickListener(v -> {
            Integer minute = durationSeconds/60;//换算分钟
            Integer second = durationSeconds%60;//换算秒
            // Uses the same mm:ss padding as the handler's message 2, so 65 seconds is passed as
            // 01:05.
            String recordTime = (minute<10 ? "0"+minute : minute+"" ) +":"+ (second<10? "0"+second : second+"");
            // The callback runs before saved is set. saved must be true before onDismiss() so the file is
            // kept.
            callback.onRecordSaved(filePath, durationSeconds, recordTime);
            saved = true;
            dismiss();
        });
        // Starts in the prompt layout, with the volume bars and the save and cancel texts hidden.
        showState(STATE_PROMPT);

    }
}
