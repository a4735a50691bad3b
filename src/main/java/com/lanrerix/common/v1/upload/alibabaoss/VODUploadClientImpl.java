/*
 * Runs a sequential upload queue against one OSS client. addFile appends a task in INIT state and
 * builds the client on its first call; start marks the client STARTED, and uploadNext takes the
 * first INIT task, uploads it asynchronously and, back on the main thread, records the result and
 * moves to the next. currentTask marks the one upload in flight, and the client and task states
 * are read and changed both by callers and by those main-thread callbacks. Credentials live in
 * config, which setCredentials fills and pushes into an existing client.
 */
package com.lanrerix.common.v1.upload.alibabaoss;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lanrerix.common.core.config.AppConfig;
import com.lanrerix.common.v1.upload.alibabaoss.common.ClientState;
import com.lanrerix.common.v1.upload.alibabaoss.common.UploadState;
import com.lanrerix.common.v1.upload.alibabaoss.model.OssStsCredentials;
import com.lanrerix.common.v1.upload.alibabaoss.model.OssUploadCallback;
import com.lanrerix.common.v1.upload.alibabaoss.model.OssUploadParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the listed files to OSS one after another. A task keeps its local file, the OSS
 * endpoint, the bucket and the object key, in the order addFile takes them. The listener is called
 * on the main thread.
 */
public class VODUploadClientImpl implements UploadClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Tasks in insertion order; getFileList returns this same list, so changes made through it
     * change the queue.
     */
    private final List<OssUploadParams> files = new ArrayList<>();
    private final OssStsCredentials config = new OssStsCredentials();
    private OSS oss;
    private UploadListener listener;
    private ClientState state = ClientState.INIT;
    /**
     * Non-null only while an upload is in flight; start and resumeFile check it so that no second
     * upload begins.
     */
    private OSSAsyncTask<PutObjectResult> currentTask;

    public VODUploadClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public OSS getOss() {
        return oss;
    }

    @Override
    public void initialize(String accessKeyId, String accessKeySecret, String securityToken, String expiration, UploadListener listener) {
        setCredentials(accessKeyId, accessKeySecret, securityToken, expiration);
        this.listener = listener;
    }

    @Override
    public void initializeWithBucket(String endpoint, String bucket, UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public OssStsCredentials getConfig() {
        return config;
    }

    @Override
    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCredentials(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        config.setAccessKeyId(accessKeyId);
        config.setAccessKeySecret(accessKeySecret);
        config.setSecurityToken(securityToken);
        config.setExpiration(expiration);
        if (oss != null) {
            // Only a client that already exists needs the new provider; a client built later by
            // addFile takes it from config, which already holds the new values.
            oss.updateCredentialProvider(config.createCredentialProvider());
        }
    }

    @Override
    public List<OssUploadParams> getFileList() {
        return files;
    }

    @Override
    public void addFile(String filePath, String endpoint, String bucket, String objectKey) {
        OssUploadParams params = new OssUploadParams();
        params.setFilePath(filePath);
        params.setEndpoint(endpoint);
        params.setBucket(bucket);
        params.setObjectKey(objectKey);
        params.setState(UploadState.INIT);
        files.add(params);
        // the OSS client is built for the first endpoint; the setting "app.server" replaces it. An
        // address given by IP takes the object key as its path, with the Host header naming it.
        if (oss == null) {
            String url = AppConfig.serverUrl("https://" + endpoint).replaceAll("/+$", "");
            ClientConfiguration conf = new ClientConfiguration();
            // The authority is the host plus any port of the final URL; later files with other
            // endpoints are still sent through this same client.
            conf.setIpWithHeader(Uri.parse(url).getEncodedAuthority());
            oss = new OSSClient(context, url, config.createCredentialProvider(), conf);
        }
    }

    @Override
    public void updateFile(String filePath, OssUploadCallback params) {
        for (OssUploadParams file : files) {
            // Every task with that path is updated, since the list may hold the same path more
            // than once.
            if (filePath.equals(file.getFilePath())) {
                file.setCallback(params);
            }
        }
    }

    @Override
    public void updateFileWithParams(String filePath, String endpoint, String bucket, String objectKey, OssUploadCallback params) {
        for (OssUploadParams file : files) {
            if (filePath.equals(file.getFilePath())) {
                file.setEndpoint(endpoint);
                file.setBucket(bucket);
                file.setObjectKey(objectKey);
                file.setCallback(params);
            }
        }
    }

    @Override
    public void cancelFile(int index) {
        OssUploadParams file = files.get(index);
        // Only an UPLOADING task has a live request to cancel; a task in any other state is just
        // marked CANCELED, and uploadNext then skips it.
        if (file.getState() == UploadState.UPLOADING && currentTask != null) {
            currentTask.cancel();
        }
        file.setState(UploadState.CANCELED);
    }

    @Override
    public void resumeFile(int index) {
        // Back in INIT the task is eligible again; it starts at once only if the client is running
        // and idle, otherwise it waits for its turn in the queue.
        files.get(index).setState(UploadState.INIT);
        if (state == ClientState.STARTED && currentTask == null) {
            uploadNext();
        }
    }

    @Override
    public void removeFile(int index) {
        cancelFile(index);
        // cancelFile runs first so an upload in flight for this index is cancelled before the
        // entry leaves the list; the entries after it move down by one index.
        files.remove(index);
    }

    @Override
    public void clearFiles() {
        files.clear();
    }

    @Override
    public void cancelUpload(String filePath) {
        // Every task whose path matches is cancelled, by index, since cancelFile works on
        // positions.
        for (int i = 0; i < files.size(); i++) {
            if (filePath.equals(files.get(i).getFilePath())) {
                cancelFile(i);
            }
        }
    }

    @Override
    public void reportFailure(OssUploadParams uploadParams, String code, String message) {
        uploadParams.setState(UploadState.FAIlURE);
        if (listener != null) {
            listener.onFailed(uploadParams, code, message);
        }
    }

    @Override
    public void start() {
        // resume calls this too, so resuming starts again from the first INIT task in the list.
        state = ClientState.STARTED;
        if (currentTask == null) {
            uploadNext();
        }
    }

    @Override
    public void pause() {
        // Pausing lets the running upload finish; its callback then finds the state not STARTED,
        // and uploadNext returns without starting another.
        state = ClientState.PAUSED;
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void stop() {
        // Unlike pause, this also cancels the request in flight.
        state = ClientState.STOPED;
        if (currentTask != null) {
            currentTask.cancel();
        }
    }

    @Override
    public ClientState getState() {
        return state;
    }

    private void uploadNext() {
        // Each start of a task goes through this check, so a paused, stopped or finished client
        // starts nothing.
        if (state != ClientState.STARTED) {
            return;
        }
        OssUploadParams next = null;
        for (OssUploadParams file : files) {
            if (file.getState() == UploadState.INIT) {
                next = file;
                break;
            }
        }
        if (next == null) {
            // With no INIT task left the client turns FINISHED; a later start sets STARTED again
            // and scans the list anew.
            state = ClientState.FINISHED;
            return;
        }
        final OssUploadParams task = next;
        // A listener that returns false skips the task by marking it CANCELED, and the recursive
        // call moves on, one level deeper for each skipped task.
        if (listener != null && !listener.onUploadStarted(task)) {
            task.setState(UploadState.CANCELED);
            uploadNext();
            return;
        }
        task.setState(UploadState.UPLOADING);
        PutObjectRequest request = new PutObjectRequest(task.getBucket(), task.getObjectKey(), task.getFilePath());
        // Progress is posted to the main thread, so the listener is called there, like the
        // completion callbacks.
        request.setProgressCallback((req, currentSize, totalSize) -> mainHandler.post(() -> {
            if (listener != null) listener.onProgress(task, currentSize, totalSize);
        }));
        currentTask = oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mainHandler.post(() -> {
                    // Cleared first so that uploadNext, or a resumeFile called from the listener,
                    // sees the client as idle.
                    currentTask = null;
                    task.setState(UploadState.SUCCESS);
                    if (listener != null) listener.onSucceed(task);
                    uploadNext();
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                mainHandler.post(() -> {
                    currentTask = null;
                    // A service error gives its error code and raw message; otherwise the code is
                    // "ClientException" and the message is the client exception's, or empty when
                    // there is none.
                    String code = serviceException != null ? serviceException.getErrorCode() : "ClientException";
                    String message = serviceException != null ? serviceException.getRawMessage()
                            : clientException != null ? clientException.getMessage() : "";
                    // An expired token gets onExpired before onFailed, where the listener can call
                    // setCredentials; the task still ends in FAIlURE and runs again only after
                    // resumeFile.
                    if ("SecurityTokenExpired".equals(code) && listener != null) {
                        listener.onExpired(task);
                    }
                    reportFailure(task, code, message);
                    // A failed task does not stop the queue; the next INIT task starts right away.
                    uploadNext();
                });
            }
        });
    }
}
