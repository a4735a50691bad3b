/*
 * Lets a teacher name a score and manage its page images for one course schedule, then saves it
 * through the course schedule API. Images arrive as string paths in the launch extras and are held
 * in trackItems as flag maps, shown in a horizontal list. The list's footer opens image selection,
 * a long press shows an item's delete icon, and a tap opens a preview. On submit, items flagged
 * isNew are queued on the upload manager and the rest keep their path; once every queued file
 * succeeds, their presigned urls are appended and submitTrack posts the list. Success posts an
 * event chosen by whether an opermId existed, then closes the screen.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrerix.common.core.event.Event;
import com.lanrerix.common.core.event.EventBus2;
import com.lanrerix.common.core.helper.ImageSelectHelper;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.common.v1.base.BaseActivity;
import com.lanrerix.common.v1.imageloader.glide.GlideImageLoader;
import com.lanrerix.common.v1.model.entity.ApiResult;
import com.lanrerix.common.v1.upload.alibabaoss.AbstractUploadListener;
import com.lanrerix.common.v1.upload.alibabaoss.UploadManager;
import com.lanrerix.common.v1.upload.alibabaoss.common.UploadState;
import com.lanrerix.common.v1.upload.alibabaoss.model.OssUploadParams;
import com.lanrerix.common.v1.widget.loadView.Loadable;
import com.lanrerix.common.v1.widget.loadView.LoadingFactory;
import com.lanrerix.teacher.main.Constants;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.constants.AppConstants;
import com.lanrerix.teacher.main.constants.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:添加/编辑曲谱
 */
public class ScoreEditorActivity extends BaseActivity {
    @BindView(R.id.et_trackTitle)
    EditText et_trackTitle;
    @BindView(R.id.rv_trackList)
    RecyclerView rv_trackList;
    @BindView(R.id.tv_sumbit)
    TextView tv_sumbit;


    /**
     * Id of the score being edited. Null means a new score: the saved id is null, a different
     * success event is posted, and the id appears as 0 in upload object keys.
     */
    private Long opermId;

    private String opermName;

    /**
     * Only used when saving a new score, where it adds a fixedId event before the normal result
     * event.
     */
    private boolean firstUpload;

    private Loadable loadDialog;

    /**
     * Backing list shared with TrackAdapter, so removals in the adapter change what submit uploads
     * and sends. Each map holds img, a path or url string, plus the flags del_flag, isContent,
     * isCut, isCompressed and isNew. convert and submit read these flags as booleans, so every map
     * needs all of them.
     */
    private List<Map<String, Object>> trackItems = new ArrayList<>();
    private View footerView;
    TrackAdapter trackAdapter;

    /**
     * Created in initView with uploadListener. Its file list is the queue of pending uploads and
     * is cleared after a full success or any failure callback.
     */
    private UploadManager uploadManager;
    private Long courseScheduleId;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.acitivty_score_editor;
    }

    @Override
    protected void initView() {
        super.initView();
        String title = extrasBundle.getString("title", "乐谱编辑");
        // getLong returns 0 when the key is absent, and that value goes into both the request and
        // the object keys.
        courseScheduleId = extrasBundle.getLong("courseScheduleId");
        // A new score comes with no "opermId".
        opermId = extrasBundle.containsKey("opermId") ? extrasBundle.getLong("opermId") : null;
        firstUpload = extrasBundle.getBoolean(AppConstants.firstUpload, false);
        opermName = extrasBundle.getString("opermName", "");
        // Existing images arrive here. Each one is marked as not new, so submit sends its path
        // unchanged instead of uploading it.
        ArrayList<String> data = extrasBundle.getStringArrayList("data");
        for (String img : data) {
            Map<String, Object> map = new HashMap<>();
            map.put("img", img);
            map.put("del_flag", false);
            map.put("isContent", false);
            map.put("isCut", false);
            map.put("isCompressed", false);
            map.put("isNew", false);
            trackItems.add(map);
        }
        titleBar.setMiddleMainText(title);
        et_trackTitle.setText(opermName);
        trackAdapter = new TrackAdapter(trackItems);
        trackAdapter.setAnimationEnable(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_trackList.setLayoutManager(layoutManager);
        footerView = getLayoutInflater().inflate(R.layout.item_course_track_footer, rv_trackList, false);
        // The footer sits after the last image and serves as the add button wired in initData.
        trackAdapter.addFooterView(footerView);
        rv_trackList.setAdapter(trackAdapter);
        // Upload results come back through uploadListener, which starts the final save.
        uploadManager = ServiceFactory.upload(uploadListener);
        loadDialog = LoadingFactory.create(LoadingFactory.TYPE_ALT);
    }

    /**
     * Binds each item map to the item_course_track layout and handles removal through the item's
     * delete icon, working on trackItems directly.
     */
    class TrackAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

        public TrackAdapter(List<Map<String, Object>> data) {
            super(R.layout.item_course_track, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, Object> item) {
            // If any of isContent, isCut or isCompressed is true, img is handed to the loader as a
            // plain string; otherwise it is parsed as a Uri. For example, all three false loads
            // Uri.parse(path), while isCut true alone loads path as is.
            String path = item.get("img").toString();
            GlideImageLoader
                    .with(appContext)
                    .load((boolean) item.get("isContent") || (boolean)
                            item.get("isCut") || (boolean) item.get("isCompressed") ? path : Uri.parse(path))
                    .into((ImageView) helper.getView(R.id.iv_courseTrack));
            // The delete icon shows only while del_flag is true; a long press sets the flag and a
            // tap clears it.
            helper.setVisible(R.id.iv_delete, (Boolean) item.get("del_flag"));
            helper.getView(R.id.iv_delete).setOnClickListener(v -> {
                // The position is looked up at click time rather than taken from binding, since
                // earlier removals can shift it.
                remove(getItemPosition(item));
            });
        }
    }

    /**
     * Builds the save request: the score (id, trimmed title, url list) nested as userPerm,
     * alongside the schedule id and the current user. trackList is uploadedUrls, so kept images
     * come first, then new uploads in queue order.
     */
    private void submitTrack(List<String> trackList) {
        Map<String, Object> permMap = new HashMap<>();
        // Null for a new score.
        permMap.put("id", opermId);
        permMap.put("permName", et_trackTitle.getText().toString().trim());
        permMap.put("permImageUrls", trackList);
        Map<String, Object> map = new HashMap<>();
        map.put("courseScheduleId", courseScheduleId);
        // Throws NumberFormatException if the stored user id is not a numeric string.
        map.put("userId", Long.parseLong(UserSession.getUserId()));
        map.put("userType", UserSession.getUserType());
        map.put("userPerm", permMap);
        ServiceFactory.getCourseScheduleApi().saveUserOperm(JsonBodyFactory.toRequestBody(map))
                .compose(bindToLifecycle())
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<ApiResult>() {

                    @Override
                    public void setLoading(boolean isLoading) {
                        super.setLoading(isLoading);
                        loadDialog.hide();
                    }

                    @Override
                    public void onSuccess(ApiResult result) {
                        // A new score posts CODE_1001, preceded by the fixedId event when
                        // firstUpload is set. An edited score posts CODE_1002 carrying the new
                        // name and url list.
                        if (opermId == null) {
                            if (firstUpload) {
                                EventBus2.post(Event.create(AppConstants.fixedId));
                            }
                            EventBus2.post(Event.create(Constants.ResultCodes.CODE_1001));
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            map.put("permName", et_trackTitle.getText().toString().trim());
                            map.put("urlList", trackList);
                            EventBus2.post(Event.create(Constants.ResultCodes.CODE_1002, map));
                        }
                        closeActivity();
                    }
                });
    }

    /**
     * Holds the urls to save for one submit. It is cleared at the start of each submit, then
     * filled first with kept paths and later with presigned urls of new uploads.
     */
    private List<String> uploadedUrls = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        // A long press marks only this item for deletion and rebinds it so its delete icon
        // appears.
        trackAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            Map<String, Object> item = (Map<String, Object>) adapter.getItem(position);
            item.put("del_flag", true);
            ((BaseQuickAdapter) adapter).setData(position, item);
            // Consumed, so the tap that would clear the flag and open the preview does not follow.
            return true;
        });

        // A tap clears every delete mark, then opens a read-only preview of all images, starting
        // at the tapped one.
        trackAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<Map<String, Object>> data = (List<Map<String, Object>>) adapter.getData();
            for (Map<String, Object> datum : data) {
                datum.put("del_flag", false);
            }
            trackAdapter.notifyDataSetChanged();
            List<String> list = new ArrayList<>();
            for (Map<String, Object> trackItem : trackItems) {
                list.add(trackItem.get("img").toString());
            }
            pendingBundle.putStringArrayList("data", (ArrayList<String>) list);
            // An empty title falls back to a fixed preview title.
            pendingBundle.putString("title", et_trackTitle.getText().toString().trim().length() == 0 ?
                    "曲谱预览" : et_trackTitle.getText().toString().trim());
            pendingBundle.putInt("position", position);
            pendingBundle.putBoolean("editable", false);
            pendingBundle.putLong("courseScheduleId", courseScheduleId);
            if (opermId != null) {
                // Left out for a new score, matching how initView reads this key.
                pendingBundle.putLong("opermId", opermId);
            }
            pendingBundle.putString("opermName", opermName);
            launchActivityDefault(CatalogDetailsActivity.class, pendingBundle, false);
        });

        footerView.setOnClickListener(v -> {
            // Picking images is delegated to ImageSelectHelper, with a callback bound to this
            // activity.
            ImageSelectHelper.select(this, new ImageSelectCallback(this));
        });

        tv_sumbit.setOnClickListener(v -> {
            // A title and at least one image are both required before anything is uploaded.
            if (et_trackTitle.getText().toString().trim().length() == 0) {
                showToastText("请输入曲谱名称");
                return;
            }
            if (trackItems.size() == 0) {
                showToastText("请选择至少一张曲谱");
                return;
            }
            loadDialog.show();
            // Cleared here so a repeated submit does not carry urls over from the previous
            // attempt.
            uploadedUrls.clear();
            for (Map<String, Object> trackItem : trackItems) {
                Boolean isNew = (Boolean) trackItem.get("isNew");
                String path = trackItem.get("img").toString();
                if (isNew) {
                    // new images are uploaded first, existing ones keep their url
                    String objectKey = new StringBuilder()
                            .append("IMAGES/ASSISTANT/ANDROID/USERPERMS/C").append(courseScheduleId)
                            .append("_O").append(opermId == null ? 0 : opermId).append("_")
                            .append(System.currentTimeMillis()).append("_")
                            .append(uploadManager.getFileList().size()).append(".jpg").toString();
                    // Example: schedule 12, no opermId, time 1700000000000, first file gives a key
                    // ending in "C12_O0_1700000000000_0.jpg"; the file count keeps files added in
                    // the same millisecond apart.
                    uploadManager.addFile(path, objectKey);
                } else uploadedUrls.add(path);
            }
            // When no item is new, the request is sent at once. Otherwise submitTrack waits until
            // uploadListener sees every queued file succeed.
            if (uploadManager.getFileList().size() == 0) {
                submitTrack(uploadedUrls);
            } else uploadManager.startUpload();
        });
    }


    /**
     * Receives callbacks for each queued file. Only onSucceed and onFailed add behaviour beyond
     * the base class.
     */
    private final AbstractUploadListener uploadListener = new AbstractUploadListener() {
        @Override
        public boolean onUploadStarted(OssUploadParams params) {
            return super.onUploadStarted(params);
        }

        @Override
        public void onSucceed(OssUploadParams params) {
            super.onSucceed(params);
            // Scans the whole queue on each file success, because files finish separately and only
            // the last success may submit. Example: with three files, after the second succeeds
            // the count is 2 of 3 and nothing happens; when the third succeeds it is 3 of 3 and
            // the save runs. A FAIlURE state stops the scan and shows a toast instead.
            int successCount = 0;
            boolean hasFailure = false;
            for (OssUploadParams uploadParams : uploadManager.getFileList()) {
                if (uploadParams.getState() == UploadState.FAIlURE) {
                    hasFailure = true;
                    break;
                }
                if (uploadParams.getState() == UploadState.SUCCESS) {
                    successCount++;
                }
            }
            if (successCount == uploadManager.getFileList().size()) {
                for (OssUploadParams uploadParams : uploadManager.getFileList()) {
                    // Urls are presigned from each object key in queue order and appended after
                    // the kept paths.
                    String url = uploadManager.getPresignedUrl(uploadParams.getObjectKey());
                    uploadedUrls.add(url);
                }
                submitTrack(uploadedUrls);
                // Cleared after submitting, so the next submit starts with an empty queue and its
                // key numbering starts again from 0.
                uploadManager.clearFiles();
            } else if (hasFailure) {
                showToastText("文件上传失败");
            }
        }

        @Override
        public void onFailed(OssUploadParams params, String errorCode, String errorMessage) {
            super.onFailed(params, errorCode, errorMessage);
            // Any failed file empties the whole queue and hides the dialog. The user must then
            // submit again, and every new image is uploaded afresh.
            uploadManager.clearFiles();
            loadDialog.hide();
        }

        @Override
        public void onProgress(OssUploadParams params, long currentSize, long totalSize) {
            super.onProgress(params, currentSize, totalSize);
        }
    };


}
