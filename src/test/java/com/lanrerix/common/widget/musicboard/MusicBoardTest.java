/*
 * Checks the drawing board laid over a music score. A swipe on one page goes over the RTM channel
 * as three point messages that another page can replay. A page's strokes survive being replaced
 * and recreated. Erasing follows the local and remote eraser switches, and remote points are
 * placed by their fraction of the board. Each test writes a white PNG score, hosts a page in Host,
 * drives MusicBoardView with synthetic touch events and reads pixels from its canvas bitmap;
 * native graphics mode makes those pixels really drawn.
 */
package com.lanrerix.common.widget.musicboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanrerix.common.R;
import com.lanrerix.common.base.rtmentity.BoardEntity;
import com.lanrerix.common.base.rtmentity.BoardEntityJsonAdapter;
import com.lanrerix.common.rtm.RealtimeTest;
import com.lanrerix.common.rtm.RtmManager;
import com.lanrerix.teacher.main.support.AppTestCase;
import com.lanrerix.teacher.main.ui.fragments.MusicBoardFragment;
import com.squareup.moshi.Moshi;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicBoardTest extends AppTestCase {
    /**
     * getPixel returns 0 where the canvas bitmap is fully transparent, that is, where no stroke
     * has been drawn.
     */
    private static final int TRANSPARENT = 0;

    /** Hosts one board page, as the classroom does. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // A fixed container id gives show() a view to replace pages into.
            content.setId(android.R.id.custom);
            setContentView(content);
        }

        void show(Fragment page) {
            // commitNow runs the replacement synchronously, so the page's view exists as soon as
            // show returns.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.custom, page).commitNow();
        }
    }

    private String score;

    @Before
    public void writeScorePage() throws Exception {
        // RtmManager is a singleton shared by all tests, so the previous test's session is dropped
        // first.
        RtmManager.getInstance().resetState();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "score.png");
        // The score is a 200 by 100 white bitmap written to the app's files dir; pages receive its
        // absolute path.
        Bitmap page = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        score = file.getAbsolutePath();
    }

    private static Host host(Fragment page) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.show(page);
        // Runs the work the page posted while starting, so the board has its size before tests
        // read it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return host;
    }

    private static MusicBoardView board(Fragment page) {
        return page.getView().findViewById(R.id.iv_music);
    }

    private static int pixel(MusicBoardView board, float x, float y) {
        // x and y are fractions of the board, so x 0.5 on a 400-pixel-wide board reads column 200.
        return board.getCanvasBitmap().getPixel((int) (x * board.getWidth()), (int) (y * board.getHeight()));
    }

    /** A finger across the board at half its height, from a quarter of its width to three quarters. */
    private static void swipe(MusicBoardView board) {
        long now = SystemClock.uptimeMillis();
        float y = board.getHeight() / 2f;
        // All three events share one timestamp; the stroke runs from a quarter to three quarters
        // of the width at half the height, so it crosses the board's centre.
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, board.getWidth() / 4f, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, board.getWidth() * 3 / 4f, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, board.getWidth() * 3 / 4f, y, 0));
    }

    private static MusicBoardBean point(TouchAction action, DrawMode mode, float x, float y) {
        // DRAWINGPOINT takes y first and x second, so the arguments are swapped here to match.
        return new MusicBoardBean(new MusicBoardBean.DRAWINGPOINT(y, x), action, mode, "#000000", "", 1, 4001);
    }

    @Test
    public void aStrokeGoesOnTheChannelAndIsDrawnOnTheOtherBoard() throws Exception {
        RealtimeTest.Peer student = new RealtimeTest.Peer("4001");
        student.join("3001");
        // The teacher logs into the app's singleton as 1001 and joins the same channel 3001 as the
        // student.
        RtmManager.getInstance().login(null, 1001, null);
        RtmManager.getInstance().joinChannel(Collections.singletonMap("channelId", "3001"));
        await(() -> student.heard.contains("joined 1001"));

        // The arguments are score path, channel, score number 2 and user 1001; the number and the
        // id come back in every sent point as MUSIC_NO and ID.
        MusicCourseFragment teacherPage = MusicCourseFragment.create(score, "3001", 2, 1001);
        host(teacherPage);
        teacherPage.enableDraw(true);
        swipe(board(teacherPage));
        // Four entries: the student's "joined 1001" first, then BEGAN, a move and END from the
        // swipe, which is why the loop reads indices 1 to 3.
        await(() -> student.heard.size() == 4);

        BoardEntityJsonAdapter adapter = new BoardEntityJsonAdapter(new Moshi.Builder()
                .add(new DrawStatusAdapter()).add(new DrawTypeAdapter()).build());
        List<MusicBoardBean> points = new ArrayList<>();
        for (String line : student.heard.subList(1, 4)) {
            // Strips the "1001: " prefix that Peer adds and parses the rest with the draw-state
            // and draw-type adapters.
            BoardEntity entity = adapter.fromJson(line.substring("1001: ".length()));
            assertEquals(1, entity.getMSG_TAG());
            points.add(entity.getDATE());
        }
        assertEquals(TouchAction.BEGAN, points.get(0).getDRAWING_STATE());
        // The points travel as fractions (0.25 of the width, 0.5 of the height), so the receiving
        // board scales them to its own size.
        assertEquals(0.25f, points.get(0).getDRAWING_POINT().getSCALE_WIDTH_POINT_X(), 0.01f);
        assertEquals(0.5f, points.get(0).getDRAWING_POINT().getSCALE_HEIGHT_POINT_Y(), 0.01f);
        assertEquals(2, points.get(0).getMUSIC_NO());
        assertEquals(1001, points.get(0).getID());
        assertEquals(TouchAction.END, points.get(2).getDRAWING_STATE());

        MusicCourseFragment studentPage = MusicCourseFragment.create(score, "3001", 2, 4001);
        host(studentPage);
        for (MusicBoardBean received : points) {
            studentPage.drawLine(received);
        }
        // On user 4001's page the replayed stroke shows in BoardColor.GREEN at the centre, while
        // 0.2 of the height, away from the stroke's line, stays transparent.
        assertEquals(Color.parseColor(BoardColor.GREEN.getStringColor()), pixel(board(studentPage), 0.5f, 0.5f));
        assertEquals(TRANSPARENT, pixel(board(studentPage), 0.5f, 0.2f));
    }

    @Test
    public void theTrackSavedOnDestroyComesBackWithThePage() {
        MusicCourseFragment page = MusicCourseFragment.create(score, "3001", 1, 1001);
        Host host = host(page);
        page.enableDraw(true);
        swipe(board(page));
        // Replacing the page with an empty Fragment destroys it, which is when the drawn track is
        // saved.
        host.show(new Fragment());

        MusicCourseFragment again = MusicCourseFragment.create(score, "3001", 1, 1001);
        host.show(again);
        // Polled with await rather than asserted at once, since the new page's restored stroke can
        // appear only after further looper turns; it is red for user 1001.
        await(() -> pixel(board(again), 0.5f, 0.5f) == Color.parseColor(BoardColor.RED.getStringColor()));
        assertEquals(TRANSPARENT, pixel(board(again), 0.1f, 0.1f));
    }

    @Test
    public void erasersClearOnlyWhileSwitchedOn() {
        MusicCourseFragment page = MusicCourseFragment.create(score, "3001", 1, 1001);
        host(page);
        MusicBoardView board = board(page);
        page.enableDraw(true);
        swipe(board);
        page.enableEraser(true);
        swipe(board);
        // With the eraser on, the second swipe along the same line clears the centre back to
        // transparent.
        assertEquals(TRANSPARENT, pixel(board, 0.5f, 0.5f));

        page.enableEraser(false);
        swipe(board);
        page.drawLine(point(TouchAction.BEGAN, DrawMode.ERASER, 0.5f, 0.5f));
        page.drawLine(point(TouchAction.END, DrawMode.ERASER, 0.5f, 0.5f));
        // Remote ERASER points have no effect while the remote eraser is off, so the third local
        // stroke stays.
        assertNotEquals(TRANSPARENT, pixel(board, 0.5f, 0.5f));
        page.enableRemoteEraser(true);
        page.drawLine(point(TouchAction.BEGAN, DrawMode.ERASER, 0.5f, 0.5f));
        page.drawLine(point(TouchAction.END, DrawMode.ERASER, 0.5f, 0.5f));
        // Once enableRemoteEraser(true) is called, the same two remote points clear the centre.
        assertEquals(TRANSPARENT, pixel(board, 0.5f, 0.5f));
    }

    @Test
    public void aRemotePointIsPlacedAtItsFractionOfTheBoard() {
        MusicBoardFragment page = MusicBoardFragment.newInstance(score, "3001", 1);
        host(page);
        // This drawLine takes a MotionEvent action and then x and y as fractions; a drawn point at
        // (0.5, 0.25) and a blank one at (0.25, 0.5) show that x and y are not swapped.
        page.drawLine(MotionEvent.ACTION_DOWN, 0.5f, 0.25f);
        page.drawLine(MotionEvent.ACTION_UP, 0.5f, 0.25f);
        MusicBoardView board = board(page);
        assertEquals(Color.parseColor(BoardColor.GREEN.getStringColor()), pixel(board, 0.5f, 0.25f));
        assertEquals(TRANSPARENT, pixel(board, 0.25f, 0.5f));
    }
}
