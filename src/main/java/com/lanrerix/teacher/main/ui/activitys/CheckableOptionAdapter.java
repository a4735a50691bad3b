/*
 * Binds option rows that are stored as maps with "checked", "label" and "value" keys. Each row's
 * icon background follows its checked flag. Tapping a row flips that row's flag and clears the
 * flag on the other entries in options, matched by "value", so at most one stays checked. It then
 * redraws every row.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrerix.teacher.main.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

class CheckableOptionAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
    final List options;

    CheckableOptionAdapter(HandleOptionsObserver owner, int layoutResId, List<Map<String, Object>> data, List options) {
        super(layoutResId, data);
        this.owner = owner;
        this.options = options;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, final Map<String, Object> item) {
        // The cast unboxes a Boolean, so every map must hold a non-null value under "checked", or
        // binding throws.
        boolean checked = (boolean) item.get("checked");
        helper.setBackgroundResource(R.id.v_icon,
                checked ?
                        R.drawable.shape_circular_greydb_10 :
                        R.drawable.shape_circular_yellow_fdbb01_10);
        helper.setText(R.id.tv_label, (String) item.get("label"));

        View rl_option = helper.getView(R.id.rl_option);
        rl_option.setOnClickListener(v -> {
            // Flips the value that was captured at bind time. notifyDataSetChanged rebinds the
            // row, so the next tap sees the new value.
            item.put("checked", !checked);
            // 单选：取消其余选项
            for (Map m : (List<Map>) options) {
                // Entries whose value equals the tapped one are skipped, so duplicates of the
                // tapped value keep their flag. A null "value" in the tapped map throws here.
                if (item.get("value").equals(m.get("value"))) {
                    continue;
                }
                m.put("checked", false);
            }
            notifyDataSetChanged();
        });
    }

    final HandleOptionsObserver owner;
}
