/*
 * Takes the images picked in the picture selector for the score editor and adds one map per image
 * to the activity's track adapter. The path used for each image is chosen from its crop and
 * compression flags. A cancelled pick only shows a toast.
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

class ImageSelectCallback implements OnResultCallbackListener<LocalMedia> {

    final ScoreEditorActivity activity;

    ImageSelectCallback(ScoreEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        LogUtils.showToast("曲谱选择已取消！");
    }

    @Override
    public void onResult(List<LocalMedia> list) {
        LogUtils.debug("PictureSelector:" + JsonUtils.toJson(list));
        for (LocalMedia media : list) {
            String img;
            // A cropped image that is not compressed uses its crop path. In the else branch, the
            // condition reduces to "not compressed", so an uncompressed, uncropped image uses its
            // original path. Any compressed image uses its compressed path, so compression wins
            // over cropping. For example, cut and compressed gives getCompressPath.
            if (media.isCut() && !media.isCompressed()) { // 裁剪过
                img = media.getCutPath();// 取裁剪后路径
            } else {
                // 未压缩取原路径，否则取压缩路径
                img = (!media.isCompressed() && (!media.isCut() || !media.isCompressed()))
                        ? media.getPath() : media.getCompressPath();
            }
            Map<String, Object> param = new HashMap<>();
            param.put("img", img);
            param.put("del_flag", false);
            // Whether the chosen path is a content URI is stored with the entry, next to the crop
            // and compression flags it was chosen from.
            param.put("isContent", PictureMimeType.isContent(img));
            param.put("isCut", media.isCut());
            param.put("isCompressed", media.isCompressed());
            param.put("isNew", true);
            activity.trackAdapter.addData(param);
        }
    }
}
