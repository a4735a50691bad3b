/*
 * Turns each picked image into a map that holds its final file path and processing flags, and
 * appends it to the activity's screenshot adapter, marked new and not deleted. Cancelling the
 * picker only logs.
 */
package com.lanrerix.teacher.main.ui.activitys;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lanrerix.common.stack.JsonUtils;
import com.lanrerix.common.stack.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PictureSelectCallback implements OnResultCallbackListener<LocalMedia> {
    PictureSelectCallback(CommentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        LogUtils.debug("PictureSelector:" + JsonUtils.toJson(result));
        for (LocalMedia media : result) {
            String img;
            // Chooses the path in this order: an image that was cropped but not compressed uses
            // the crop path, any compressed image uses the compressed path, and an untouched image
            // uses its original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                img = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                img = media.getCompressPath();
            } else {
                // 原图
                img = media.getPath();
            }
            Map<String, Object> map = new HashMap<>();
            map.put("img", img);
            map.put("del_flag", false);
            // Records whether the chosen path is a content URI rather than a plain file path, as
            // judged by PictureMimeType.isContent.
            map.put("isContent", PictureMimeType.isContent(img));
            map.put("isCut", media.isCut());
            map.put("isCompressed", media.isCompressed());
            map.put("isNew", true);
            // addData appends one entry per picked image, so picking the same image twice adds two
            // entries.
            activity.screenshotAdapter.addData(map);
        }
    }

    @Override
    public void onCancel() {
        LogUtils.info("曲谱选择已取消！");
    }

    final CommentEditActivity activity;
}
