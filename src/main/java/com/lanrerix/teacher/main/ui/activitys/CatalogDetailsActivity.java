/*
 * Shows a catalog's page images in a full-screen zoomable viewer with a page counter, and can pass
 * those pages on to ScoreEditorActivity for editing. initView reads the title, URL list, start
 * position and editable flag from the extras and opens the viewer. The viewer and the page label
 * share the imageUrls list and currentPosition, which the image-change listener, the 1002 event
 * and saved state all update. A 1002 event refills the list in place and returns to the first
 * page, so the viewer must already exist when such an event arrives.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.lanrerix.common.core.event.Event;
import com.lanrerix.common.v1.base.BaseActivity;
import com.lanrerix.common.v1.base.component.HeadBarHelper;
import com.lanrerix.teacher.main.Constants;
import com.lanrerix.teacher.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CatalogDetailsActivity extends BaseActivity {
    private static final String KEY_IS_DIALOG_SHOWN = "IS_DIALOG_SHOWN";
    private static final String KEY_CURRENT_POSITION = "CURRENT_POSITION";
    @BindView(R.id.rl_imageList)
    RelativeLayout rl_imageList;
    @BindView(R.id.tv_pageNum)
    TextView tv_pageNum;
    private StfalconImageViewer<String> imageViewer;
    /**
     * One list instance is given to both the viewer and the editor; it is cleared and refilled but
     * never reassigned, which keeps the ArrayList cast in onHeadClick valid.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Saved and restored with the instance state; when it is true on restore the viewer is
     * reopened, and it also decides whether show animates.
     */
    private boolean isDialogShown = false;
    /**
     * Zero-based index of the page in view; the label shows it plus one.
     */
    private int currentPosition = 0;

    @Override
    protected void onEvent(Event<?> event) {
        super.onEvent(event);
        // 1002 carries a new title and page list for this catalog
        if (event.getCode() == Constants.ResultCodes.CODE_1002) {
            Map<String, Object> eventData = (Map<String, Object>) event.getData();
            titleBar.setMiddleMainText(eventData.get("permName").toString());
            // Clearing and refilling the same list and then calling updateImages keeps the
            // existing viewer bound to imageUrls instead of building a new one.
            imageUrls.clear();
            imageUrls.addAll(((List<String>) eventData.get("urlList")));
            currentPosition = 0;
            imageViewer.setCurrentPosition(currentPosition);
            imageViewer.updateImages(imageUrls);
            // With three new URLs the label becomes 1/3.
            tv_pageNum.setText(String.format("%s/%s", Integer.toString(currentPosition + 1), imageUrls.size()));
        }
    }

    /**
     * Builds and shows a new viewer over imageUrls starting at position, with rl_imageList laid
     * over the images as the page-count overlay, zoom on and swipe-to-dismiss off.
     */
    public void showImageViewer(int position) {
        imageViewer = new StfalconImageViewer.Builder<>(
                CatalogDetailsActivity.this, imageUrls, (imageView, imageUrl) ->
                Glide.with(appContext).load(imageUrl).into(imageView))
                .withOverlayView(rl_imageList)
                .withStartPosition(position)
                .withBackgroundColor(resolveColor(R.color.white))
                .withContainerPadding(R.dimen.dp_15, R.dimen.dp_15, R.dimen.dp_15, R.dimen.dp_15)
                .withHiddenStatusBar(false)
                .allowZooming(true)
                .allowSwipeToDismiss(false)
                .withImageChangeListener(pos -> {
                    // Tracked so that saved state can reopen the viewer on the same page.
                    currentPosition = pos;
                    tv_pageNum.setText(String.format("%s/%s", Integer.toString(pos + 1), imageUrls.size()));
                })
                .show(!isDialogShown);
    }

    @Override
    public void onHeadClick(HeadBarHelper.HeadArea area, View v) {
        super.onHeadClick(area, v);
        // The right header area is the edit action, which is visible only when the extras set
        // editable.
        if (area == HeadBarHelper.HeadArea.RIGHT) {
            pendingBundle.putString("title", "曲谱编辑");
            // Ids and the name pass through unchanged from this activity's extras; a missing long
            // key reads as 0.
            pendingBundle.putLong("courseScheduleId", extrasBundle.getLong("courseScheduleId"));
            pendingBundle.putLong("opermId", extrasBundle.getLong("opermId"));
            pendingBundle.putString("opermName", extrasBundle.getString("opermName"));
            pendingBundle.putStringArrayList("data", (ArrayList<String>) imageUrls);
            launchActivityDefault(ScoreEditorActivity.class, pendingBundle, false);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        String title = extrasBundle.getString("title", "曲目详情");
        ArrayList<String> data = extrasBundle.getStringArrayList("data");
        // Without a position extra the current value of 0 is kept.
        currentPosition = extrasBundle.getInt("position", currentPosition);
        boolean editable = extrasBundle.getBoolean("editable", false);
        titleBar.setMiddleMainText(title);
        titleBar.setRightText(getString(R.string.edit));
        titleBar.setRightLayoutVisible(editable);
        imageUrls.addAll(data);
        showImageViewer(currentPosition);
        // With start position 2 and five URLs the label shows 3/5.
        tv_pageNum.setText(String.format("%s/%s", Integer.toString(currentPosition + 1), imageUrls.size()));
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getExtraLayoutRes() {
        // Supplies the orange edit text view for the header's right area.
        return R.layout.head_right_textview_orange_edit;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Turns on event delivery so that onEvent receives the 1002 update.
        return true;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            isDialogShown = savedInstanceState.getBoolean(KEY_IS_DIALOG_SHOWN);
            currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION);
        }
        if (isDialogShown) {
            showImageViewer(currentPosition);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Both keys are written before super so they are in the bundle that the system keeps.
        outState.putBoolean(KEY_IS_DIALOG_SHOWN, isDialogShown);
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.acitivty_catalog_details;
    }
}
