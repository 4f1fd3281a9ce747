/*
 * Concrete binding that locates the editor screen's views by id and hands them to
 * ActivityVideoEditorBinding. mapBindings fills a 16-slot array using viewIdsMap, slot 0 being the
 * root RelativeLayout and slots 1 to 15 the mapped views. The layout has no binding variables or
 * expressions, so the dirty flags are the only state: invalidateAll sets them, executeBindings
 * clears them, and nothing else is bound.
 */
package com.rentafen.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rentafen.video.R;
import com.rentafen.video.commonview.SelectMusicView;
import com.zenvelor.core.preview.CustomGLSurfaceView;

public class ActivityVideoEditorBindingImpl extends ActivityVideoEditorBinding {

    /**
     * Maps each view resource id to its slot in the array built by mapBindings; these slot numbers
     * are the indices the private constructor casts from.
     */
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    static {
        viewIdsMap.put(R.id.wbvideoapp_editor_preview, 1);
        viewIdsMap.put(R.id.ll_control, 2);
        viewIdsMap.put(R.id.iv_playControl, 3);
        viewIdsMap.put(R.id.tv_currentTime, 4);
        viewIdsMap.put(R.id.sb_play, 5);
        viewIdsMap.put(R.id.tv_totalTime, 6);
        viewIdsMap.put(R.id.btn_rephotograph, 7);
        viewIdsMap.put(R.id.btn_affirm, 8);
        viewIdsMap.put(R.id.iv_cancel, 9);
        viewIdsMap.put(R.id.rl_editor_prompt, 10);
        viewIdsMap.put(R.id.iv_prompt1, 11);
        viewIdsMap.put(R.id.iv_prompt2, 12);
        viewIdsMap.put(R.id.iv_prompt3, 13);
        viewIdsMap.put(R.id.video_editor_settings, 14);
        viewIdsMap.put(R.id.broker_editor_choice_music, 15);
    }

    private final RelativeLayout rootLayout;

    /**
     * -1 has every bit set, so a binding counts as pending from creation; invalidateAll later
     * replaces it with 1.
     */
    private long dirtyFlags = -1;

    public ActivityVideoEditorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 slots: index 0 for the root plus the 15 ids in viewIdsMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIdsMap));
    }

    private ActivityVideoEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindingValues) {
        // Indices must match viewIdsMap, e.g. btn_affirm is put at slot 8, so bindingValues[8] is
        // cast to the affirmButton TextView.
        super(bindingComponent, root, 0, (SelectMusicView) bindingValues[15], (TextView) bindingValues[8],
                (TextView) bindingValues[7], (ImageView) bindingValues[9], (ImageView) bindingValues[3],
                (ImageView) bindingValues[11], (ImageView) bindingValues[12], (ImageView) bindingValues[13],
                (LinearLayout) bindingValues[2], (RelativeLayout) bindingValues[10], (SeekBar) bindingValues[5],
                (TextView) bindingValues[4], (TextView) bindingValues[6], (Button) bindingValues[14],
                (CustomGLSurfaceView) bindingValues[1]);
        this.rootLayout = (RelativeLayout) bindingValues[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules a rebind, which here only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing, always reporting success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags to zero under the lock, so hasPendingBindings reports false afterwards;
        // no views are updated.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
