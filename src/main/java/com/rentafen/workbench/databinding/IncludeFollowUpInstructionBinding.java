/*
 * Exposes the views of a follow-up instruction block: a background RelativeLayout, an EditText, a
 * word-count TextView and a nested little-title binding. The nested binding is stored and
 * registered as contained by this one, so its rebinds are driven through this parent.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class IncludeFollowUpInstructionBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout backgroundLayout;
    public final android.widget.EditText instructionEditText;
    public final com.rentafen.workbench.databinding.IncludeFollowUpLittleTitleBinding littleTitleBinding;
    public final android.widget.TextView wordNumTextView;

    protected IncludeFollowUpInstructionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout backgroundLayout
        , android.widget.EditText instructionEditText
        , com.rentafen.workbench.databinding.IncludeFollowUpLittleTitleBinding littleTitleBinding
        , android.widget.TextView wordNumTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundLayout = backgroundLayout;
        this.instructionEditText = instructionEditText;
        this.littleTitleBinding = littleTitleBinding;
        // Registering the nested binding as contained makes its rebind requests go through this
        // binding, so both update in the same pass.
        setContainedBinding(this.littleTitleBinding);
        this.wordNumTextView = wordNumTextView;
    }

}
