/*
 * Fills the title field, image list and submit button of a ScoreEditorActivity by id from its
 * layout, and nulls them again on unbind. Lookups throw if a required id is missing or holds
 * another view type, and unbind throws if called a second time.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrerix.teacher.main.R;

public class ScoreEditorActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind so the three fields can be cleared exactly once.
     */
    private ScoreEditorActivity target;

    @UiThread
    public ScoreEditorActivity_ViewBinding(ScoreEditorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScoreEditorActivity_ViewBinding(ScoreEditorActivity target, View source) {
        this.target = target;

        target.et_trackTitle = Utils.findRequiredViewAsType(source, R.id.et_trackTitle, "field 'et_trackTitle'", EditText.class);
        target.rv_trackList = Utils.findRequiredViewAsType(source, R.id.rv_trackList, "field 'rv_trackList'", RecyclerView.class);
        target.tv_sumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tv_sumbit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreEditorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind fails the check above.
        this.target = null;

        target.et_trackTitle = null;
        target.rv_trackList = null;
        target.tv_sumbit = null;
    }
}
